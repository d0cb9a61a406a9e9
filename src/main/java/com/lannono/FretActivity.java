/*
 * Base screen for a scrolling fretboard. A subclass assigns the resource fields and then calls
 * onCreate, which applies the play-mode preference and the layout. onCreate then starts a worker
 * thread that shows the loading picture, runs initialize, loads every sample in sounds, and
 * returns to the main thread to drop the loading overlay, enable touch and size the thumbnail's
 * highlight. initialize starts a poller that mirrors Globals.soundsProgress into the progress bar.
 * It also wires the thumbnail so that a touch scrolls both views by the same fraction. Keys and
 * menu items handle volume, an exit confirmation, switching to changeViewActivity, the about and
 * upgrade dialogs, and the settings screen.
 */
package com.lannono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import pl.weldevo.lannono.R;

public class FretActivity extends Activity {
	
	/**
	 * Thumbnail of the whole fretboard; touching it scrolls iView, and its highlight marks the
	 * part iView shows.
	 */
	private MyThumbView thumbView; // miniaturka gryfu
	private MyGuitarView iView; // widok z gitarą
	/**
	 * Indexed [string][fret] and set by the subclass; passed both to the guitar view and to
	 * Statics.initFretSounds.
	 */
	protected int [][] sounds = null; // dzwięki gitary
	
	// dane charakterystyczne dla poszczególnych gitar:
	protected int  view; // ID widoku gitary (na main)
	protected int layout; // R.layout.main dla danej gitary
	protected int dimensionFile; // R.raw.x_dim
	protected int holdButtonId; // ID przycisku w fret_menu
	protected int srcBitmap; // grafika
	/**
	 * When null, onCreateOptionsMenu adds no items and the view-switch item does nothing.
	 */
	protected Class<?> changeViewActivity = null; // activity, do którego się przechodzi po naciśnięciu przycisku w menu
	protected int thumbViewRes; // miniaturka gryfu
	/**
	 * Picture on the loading overlay, decoded at screen size before the sounds load.
	 */
	protected int loadingRes;
	// ~ dane charakterystyczne...
	
	private Context context = null;
	/**
	 * Overlay that covers the screen until the sounds are loaded, then fades out and is set GONE.
	 */
	private RelativeLayout loading = null;
	private Animation fadeOutAnim = null;
	private boolean loaded = false;
	private ImageView loadingImage = null;
	private ProgressBar mProgress;
	private AudioManager audio = null; // do zmiany głośtości za pomocą przycisków
	/**
	 * Created with the activity on the main thread, so runnables posted to it update the progress
	 * bar there.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.d ("state", "FretActivity - onCreate");
		Statics.logHeap();
		
		context = this;
		// The volume keys use both while the screen still loads, so they are set before the
		// loading thread starts.
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		Globals.context = context;
		
		Globals.settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		// An unset preference falls back to "MODE_DOWN"; any stored value other than "MODE_DOWN"
		// selects sound on release.
		if(Globals.settings.getString("play_mode", "MODE_DOWN").equals("MODE_DOWN")) {
			Fretboard.setMode(Fretboard.Mode.SOUND_ON_DOWN);
		} else {
			Fretboard.setMode(Fretboard.Mode.SOUND_ON_UP);
		}
		
		Log.d("init_time", "ustawiamy content");
		// layout comes from the subclass, so it must be assigned before super.onCreate; every
		// findViewById below depends on this view tree.
		setContentView(layout);
		Log.d("init_time", "content ustawiony");
		
		loading = (RelativeLayout) findViewById(R.id.loading2);
		
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		
		// Decoding pictures and loading every sample happen here, off the main thread, in a fixed
		// order: loading picture, initialize, sounds, then the main-thread finish.
		Thread thd = new Thread(new Runnable() {
			public void run() {
				Display display = getWindowManager().getDefaultDisplay();
		        int width = display.getWidth();
		        int height = display.getHeight();
		       
				loadingImage = (ImageView) findViewById(R.id.imageView2);
	        	Statics.setImageBitmap(FretActivity.this, loadingImage, Statics.decodeSampledBitmapFromResource(getResources(), loadingRes, width, height));
				
	            ////////////////////////////
				initialize();
				Log.d("init_time", "inicjacja dzwiekow");
				// Blocks this thread until the samples are loaded; meanwhile the poller started in
				// initialize reads Globals.soundsProgress.
				Statics.initFretSounds(sounds, context);
				Log.d("init_time", "koniec inicjacji dziwiekow");
				Statics.logHeap();
				////
				runOnUiThread(new Runnable() {
					public void run() {				
						loading.startAnimation(fadeOutAnim);
						loading.setVisibility(View.GONE);
						
						loaded = true;
						// Touch is enabled only now, so a tap cannot play a sample before
						// initFretSounds has returned.
						iView.setTouchable(true);
						
						// The highlight needs both views' sizes, so it is posted to the view: before
						// the window's first layout the view holds it until then. Posted from the
						// main thread, so it cannot slip past the attach that runs it.
						thumbView.post(new Runnable() {
							public void run() {
						Log.d("thumb", "width = " + iView.getEndBmWidth() + "  " +
		        				"viewWidth = " + iView.getViewWidth() + " ratio = " + 
		        				(float)iView.getEndBmWidth()/iView.getViewWidth());

						// Fraction of the fretboard that the view shows, computed in float so the
						// integer sizes don't divide to 0. For example, an 800 px view over a 3200
						// px picture gives 0.25.
						thumbView.setHighlight((float)iView.getViewWidth()/(float)iView.getEndBmWidth());
						Statics.logHeap();
							}
						});
					}
				});
			}
		});

		thd.start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d ("state", "FretActivity - onResume");
		// Set on every resume, so the tag names this screen again after returning from another
		// one.
		Globals.activityTAG = "fret";
		
	}
	
	// BANNER -------------------------------------------------
	public void onBannerClick(View view) {
		// Opens the address held in the weldevo_market string with whatever app handles
		// ACTION_VIEW.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.weldevo_market))));
	}

	/////////////////////////// MENU /////////////////////////////////////
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Without a screen to switch to, the menu stays empty, though true is still returned.
		if(changeViewActivity != null) 
			getMenuInflater().inflate(R.menu.main, menu); // Inflate the menu; this adds items to the action bar if it is present.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // obsluga przysiskow
	    // Volume and back are consumed here; any other key goes to the default handling.
	    boolean handled = true;
	    
	    switch (keyCode) {
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	// Changes the music stream, which carries the samples, and shows the system volume
	        	// bar; Statics.changeVolume is then told of the change.
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI); 
				Statics.changeVolume();
	            break;
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        	audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,  AudioManager.FLAG_SHOW_UI);
	        	Statics.changeVolume();
	            break;
	        // Back asks for confirmation instead of simply closing this screen.
	        case KeyEvent.KEYCODE_BACK: {
	            	View exitView = LayoutInflater.from(this).inflate(R.layout.exit, null);
	    	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	        builder.setTitle(getString(R.string.exit));
	    			builder.setView(exitView);
	    			builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
	    			    public void onClick(DialogInterface dialog, int which) {
	    				      Intent startMain = new Intent(FretActivity.this, StartActivity.class); 
	    				      // CLEAR_TOP returns to an existing StartActivity and closes the
	    				      // screens above it; the "Exit me" extra is passed along for it to
	    				      // read.
	    				      startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				      startMain.putExtra("Exit me", true);
	    				      startActivity(startMain);
	    				      // Closes this screen as well, in case it is not among the screens
	    				      // cleared above.
	    				      finish();
	    			    }
	    			});
	    			builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
	    			    public void onClick(DialogInterface dialog, int which) {
	    			    	// nic nie rob - zostań
	    			    }
	    			});
	    			AlertDialog ad = builder.create();
	    	        ad.show();
	            }
	            break;
	        default:
	            handled = super.onKeyDown(keyCode, event);
	            break;
	    }
	    
	    return handled;
	}
	
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	    // The base result is ignored; every item, handled or not, returns true.
	    super.onOptionsItemSelected(item);
	    
	    // Handler MENU -----------------------------

	    switch (item.getItemId()) {
	    case R.id.view:
	    	if(changeViewActivity != null) {
				 Intent newActivity = new Intent(FretActivity.this, changeViewActivity);	// przełączamy ekran
				 // REORDER_TO_FRONT brings an existing instance of the target screen to the front
				 // instead of stacking a new one, so the two paired screens keep their state.
				 newActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 startActivity(newActivity);  
			  }
			  
	      break; case R.id.about: // O autorze
	    	  View aboutView = LayoutInflater.from(this).inflate(R.layout.about, null);
	  	      	AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
	  	      	aboutDialog.setTitle(getString(R.string.about));
	  	      	aboutDialog.setView(aboutView);
	  	      	aboutDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	  	      		public void onClick(DialogInterface dialog, int which) {
	  	              // nic nie rob - zostań
	  	          }
	  	      });
	  	      AlertDialog ad = aboutDialog.create();
	  	      ad.show();
	    
		   break; case R.id.go_pro:
		   	   		// wyskakuje okno z zapytaniem czy chce przejść do wersji pro
		   			View goPro = LayoutInflater.from(this).inflate(R.layout.go_pro, null);
		   			AlertDialog.Builder goProDialog = new AlertDialog.Builder(FretActivity.this); 
		   			goProDialog.setTitle(getString(R.string.go_pro_title));
		   			goProDialog.setView(goPro);
		   			goProDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
		   			    public void onClick(DialogInterface dialog, int which) {
		   			      // Opens the address held in the go_to_market string.
		   			      Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.go_to_market)));
		   			 	  startActivity(goToMarket);
		   			 }
		   			});
		   			goProDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		   			    public void onClick(DialogInterface dialog, int which) {
		   			    	// nic nie rób - zostań
		   			 }
		   			});
		   			AlertDialog ad2 = goProDialog.create();
		   			ad2.show();
		   break; case R.id.enter_pref:
		   	      Intent openSettings = new Intent(FretActivity.this, Preferences.class); 
		   	      startActivity(openSettings);
		   break;       
	      }
	  
	    // ~ Handler dla MENU
	    return true;
	  }  
	 //////////////////////////////////////////////////////
	
	private void initialize() {
		
		// initialize runs on the worker thread started in onCreate.
		mProgress = (ProgressBar) findViewById(R.id.fret_progress);
		mProgress.setProgress(50);
		if(mProgress != null) {
			new Thread(new Runnable() {
			    public void run() {
			    	// Progress is reset before polling, so a value left from an earlier load does
			    	// not end the loop at once.
			    	Globals.soundsProgress = 0;
			    	// Polls until progress reaches 99 percent. For example, 0.985 gives 98 and the
			    	// loop continues, while 0.99 gives 99 and it stops.
			    	while(((int)(100.0 * Globals.soundsProgress))<99) {
			        	mHandler.post(new Runnable() {
			            	public void run() {
			            		mProgress.setProgress((int)(100.0 * Globals.soundsProgress));
			            	}
			        	});
			        	// odstep miedzy aktualizacjami paska postepu
			        	try {
			        		Thread.sleep(100);
			        	} catch (InterruptedException e) {
			        		// An interrupt ends polling at once.
			        		break;
			        	}
			    	}
			    	try {
						Thread.currentThread().sleep(100);
						Statics.logHeap();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
			    }
			}).start();	
		} else {
			Log.d("loading", "mProgress = null");
		}

		
		Log.d("init_time", "ustawiamy widok gitary");

		// view is the id the subclass chose for the guitar view in its layout.
		iView = (MyGuitarView) findViewById(view);	
		
		Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

		iView.setScrollable(true);
		
		Log.d("memory", "max memory (in KB): " + (int)(Runtime.getRuntime().maxMemory()/1024)); // max ram dla apki
		Log.d("memory", "free memory before setImageBitmap (in KB): " + (int)(Runtime.getRuntime().freeMemory()/1024));
		// Decoded at screen width and height.
		final Bitmap fretBitmap = Statics.decodeSampledBitmapFromResource( getResources(), srcBitmap, width, height);

		Log.d("memory", "free memory after setImageBitmap (in KB): " + (int)(Runtime.getRuntime().freeMemory()/1024));
		// Gives the view the dimension data and the sound table it plays from on touch.
		iView.setFretboard(this, dimensionFile, sounds);
		// Set on the main thread, after the fretboard that its first scaling prepares.
		Statics.setImageBitmap(this, iView, fretBitmap);
		Log.d("init_time", "widok gitary ustawiony");
		
		////////////////////////////
		thumbView = (MyThumbView)findViewById(R.id.miniak);		
		
		// Decoded for a tenth of the screen; for example, a 1280 x 720 display asks for 128 x 72.
		final Bitmap thumbBitmap = Statics.decodeSampledBitmapFromResource( getResources(), thumbViewRes, width/10, height/10);
		// The picture and the listener are set on the main thread, after the fretboard's picture.
		runOnUiThread(new Runnable() {
			public void run() {
		thumbView.setImageBitmap(thumbBitmap);
		
		thumbView.setOnTouchListener(new View.OnTouchListener() {	
            public boolean onTouch(View v, MotionEvent event) { // przewijanie za pomocą thumbView
            	float width = ((MyThumbView)v).getViewWidth();
            	float x; // lewy górny róg highlight
            	
            	// Centres the highlight on the finger: for a 300 px thumbnail with a 60 px
            	// highlight, a touch at 150 gives x = 120 and percX = 0.4. A touch near the left
            	// edge gives a negative fraction, which is passed on as it is.
            	x = event.getX() - thumbView.getHighlightWidth()/2;
            	float percX = (float)x/(float)width; // oblicznie procenta przesunięcia
            	Log.d("thumb", "W onTouchListenerze thumbView: " + 
				"width = " + width + " x = " + x + " percX = " +
				percX);
            	// Both views get the same fraction, so the fretboard and the highlight stay in
            	// step.
            	iView.scrollTo(percX);
            	thumbView.scrollTo(percX);

				return true;
            }
		});
			}
		});
        
		// Playing is enabled here, but touch stays off until the sounds are loaded in onCreate.
		iView.setPlayable(true);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d ("state", "FretActivity - onDestroy");
		
		// Either view may still be null if the screen is destroyed before the worker thread has
		// assigned it.
		if(iView != null) iView.onDestroy();
		if(thumbView != null) thumbView.onDestroy();
		
		loadingImage = null;
		loaded = true;
		
		// Only requests a collection; the runtime decides whether to run one.
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d ("state", "FretActivity - onPause");
		
		
	}

	/**
	 * Only logs; the subclass adds its EasyTracker stop after this.
	 */
	@Override
	public void onStop() {
		super.onStop();
		Log.d ("state", "FretActivity - onStop");
		
	}
	
	/**
	 * Only logs; the subclass adds its EasyTracker start after this.
	 */
	@Override
	public void onStart() {
	   super.onStart();
	   Log.d ("state", "FretActivity - onStart");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		Log.d ("state", "FretActivity - onRestart");
	}
	
}

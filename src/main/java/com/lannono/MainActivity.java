/*
 * Runs a guitar-playing screen: onCreate shows a loading overlay, then a background thread sets up
 * the guitar view, the sounds and the grips, and finally posts back to the main thread to hide the
 * overlay and enable touches. The resource ids in the protected fields (layout, pictures, sounds,
 * button ids, chord pictures) are read during onCreate and are never assigned in this class, so
 * they must be set before it runs. A toggle opens a grip menu whose list assigns a grip to the
 * first checked chord button through GripChanger. The grip chosen for each button is saved to
 * shared preferences when the screen is destroyed and read back during setup.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import pl.weldevo.lannono.R;

public class MainActivity extends Activity 
{

	/**
	 * Activity class started by the "view" menu item; nothing in this class sets it.
	 */
	protected Class<?> fretBoardActivity = null;
	/**
	 * srcBitmap is the 16:9 fretboard picture and stays in use unless initialize finds the 3:2,
	 * 4:3 or 5:4 picture closer to the screen shape. layout goes to setContentView, guitarView is
	 * the id of the MyGuitarView, loadingRes is the loading picture, and dimensionFile is handed
	 * to Fretboard.
	 */
	protected int srcBitmap, srcBitmap32, srcBitmap43, srcBitmap54, layout, guitarView, loadingRes, dimensionFile;
	protected int[][] guitarSound = null, gripSound = null;
	/**
	 * Indexed like gripName: chordImageChanger takes a gripName position and shows chordsRes at
	 * that same position.
	 */
	protected int[] chordsRes = null;
	
	
	private MyGuitarView iView = null;
	private GripChanger grips;
	protected String[] gripName = null;
	/**
	 * Ids of the chord ToggleButtons; must hold at least buttonsCount entries, because initialize
	 * reads that many.
	 */
	protected int[] buttony = null;
	private AudioManager audio;
	private Context context = null;
	private RelativeLayout loading = null;
	private Animation fadeOutAnim = null;
	
	/**
	 * Stays false until the posted runnable at the end of loading runs; until then onGripChange
	 * ignores every click.
	 */
	private boolean loaded = false;

	private ImageView loadingImage = null;
	
	private ProgressBar mProgress;

	private static final int buttonsCount = 8;
	/**
	 * Static, so all instances of this activity share one array; each initialize replaces it.
	 */
	private static ToggleButton []buttons;
	
	/**
	 * Set and cleared only by gripMenuOn and gripMenuOff; it decides what the back key and grip
	 * clicks do.
	 */
	private boolean inGripMenu = false;
	private ListView gripsList = null;
	private ArrayAdapter<String> listAdapter = null;
	private ImageView chordImage = null;
	
	/**
	 * Created when the activity is constructed, which happens on the main thread, so runnables
	 * posted to it update views there.
	 */
	private Handler mHandler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		Log.d("state", "MainActivity - onCreate");
		Statics.logHeap();
		context = this;
		// The volume keys use both while the screen still loads, so they are set before the
		// loading thread starts.
		audio = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		Globals.context = context;
				
		Globals.settings = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Any stored value other than MODE_DOWN selects sounding on release.
		if(Globals.settings.getString("play_mode", "MODE_DOWN").equals("MODE_DOWN"))Fretboard.setMode(Fretboard.Mode.SOUND_ON_DOWN);
		else Fretboard.setMode(Fretboard.Mode.SOUND_ON_UP);
		
		// layout must already hold a valid id; every findViewById below depends on it.
		setContentView(layout);
		
		loading = (RelativeLayout)findViewById(R.id.loading);
		loading.setVisibility(View.VISIBLE);
		
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		
		// Bitmap decoding and sound loading run off the main thread, view setup on it. The loading
		// overlay stays up until the posted runnable below clears it.
		Thread thd = new Thread(new Runnable(){
            public void run(){    

            	// Screen size is used only to sample the loading picture down to fit the display.
            	Display display = getWindowManager().getDefaultDisplay(); 
				
				int width = display.getWidth();
				int height = display.getHeight();
			
				loadingImage = (ImageView)findViewById(R.id.imageView1);
				Statics.setImageBitmap(MainActivity.this, loadingImage, Statics.decodeSampledBitmapFromResource(getResources(), loadingRes, width, height));


            	// Runs on this background thread; initialize posts its own main-thread work and
            	// starts the progress poller.
            	initialize();
            	Log.d("init_time", "inicjacja dzwiekow");
            	// Sounds and grips load after the view is set up, and the progress bar follows
            	// their progress values.
            	Statics.initMainSounds(guitarSound, context);
            	Statics.initGrips(gripSound);

            	Log.d("init_time", "koniec inicjacji dzwiekow");
            	Statics.logHeap();
	            runOnUiThread(new Runnable(){
					public void run() 
					{
						loading.startAnimation(fadeOutAnim);
						loading.setVisibility(View.GONE);
						// From here grip clicks are handled and the guitar view takes touches.
						loaded = true;
						iView.setTouchable(true);
						Statics.logHeap();
					} 
	            });                
           }
		});
		thd.start();
	}
	
	public void onResume()
	{
		super.onResume();
		Log.d("state", "MainActivity - onResume");
		Globals.activityTAG = "main";
	}
	
	/**
	 * Click handler for the grip buttons and the gripSetter toggle. GripChanger sees every click
	 * first; a gripSetter click then opens or closes the menu, and while the menu is open its
	 * contents are refreshed to match the checked button.
	 */
	public void onGripChange(View view)
	{
		if(loaded)
		{
			if(grips == null) Log.d("test", "obiekt nie zainicjalizowany");
			else{
				grips.onGripListener(view.getId());
				
				if(view.getId() == R.id.gripSetter)
				{
					if(!inGripMenu) gripMenuOn();
					else gripMenuOff();
				}
				
				if(inGripMenu) 
				{
					Log.d("grips", "sprawdzam zmiane chwytu w menu");
					checkGripsMenuVisibility();
				}
			}
		}
	}
	
	/**
	 * Looks for the first checked chord button. If there is one, its text is matched against
	 * gripName to pick the chord picture: for example, buttons[2] checked with a text equal to
	 * gripName[5] shows chordsRes[5]. Then the picture, text and list are shown and the list
	 * highlight is set. With no button checked, all three are hidden and a centred toast is shown.
	 */
	private void checkGripsMenuVisibility()
	{
		int i;
		i = -1;
		int gripSelected;
		gripSelected = i;
		for(i=0; i<buttonsCount; i++)
		{
			if(buttons[i].isChecked())
			{				
				gripSelected = i;
				break;
			}
		}

		if(gripSelected != -1)
		{
			String buttonText = buttons[gripSelected].getText().toString(); 
			// If no name matches, the chord picture keeps whatever it showed before, but the views
			// are still made visible.
			for(i=0;i<gripName.length;i++)
			{
				if(buttonText.equals(gripName[i]))
				{
					chordImageChanger(i);
					break;
				}
			}
			
			findViewById(R.id.chord_image).setVisibility(View.VISIBLE);
			findViewById(R.id.txtView).setVisibility(View.VISIBLE);
			findViewById(R.id.lista).setVisibility(View.VISIBLE);
			checkGripHighlight();
		}
		else 
		{
			findViewById(R.id.chord_image).setVisibility(View.INVISIBLE);
			findViewById(R.id.txtView).setVisibility(View.INVISIBLE);

			findViewById(R.id.lista).setVisibility(View.INVISIBLE);
			
			int duration = Toast.LENGTH_SHORT;

			Toast toast = Toast.makeText(context, getString(R.string.toast), duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	private void chordImageChanger(int i)
	{
		chordImage.setImageResource(chordsRes[i]);
	}

	/**
	 * Runs on the loading thread. It starts the progress poller, picks and decodes the fretboard
	 * picture, then gives the button, grip and list setup to the main thread.
	 */
	private void initialize()
	{
		Log.d("state", "inicjalizuje MainActivity");
		
		mProgress = (ProgressBar)findViewById(R.id.main_progress);
		
		if(mProgress != null)
		{
			
	        // Reset before the poller starts, so it does not stop early on values left over from
	        // an earlier load.
	        Globals.soundsProgress = 0.0;
	        Globals.gripsProgress = 0.0;
	        // Start lengthy operation in a background thread
	        new Thread(new Runnable() {
	            public void run() 
	            {
	                // Polls every 100 ms until the average of the two progress values, scaled to
	                // 0..100, reaches 99. For example, 1.0 and 0.9 give 95 and the loop goes on,
	                // while 1.0 and 1.0 give 100 and it ends. If the values never get that high,
	                // only an interrupt ends the loop.
	                while (((int)(100*((Globals.gripsProgress + Globals.soundsProgress)/2))) < 99) 
	                {
	                    // Update the progress bar
	                    mHandler.post(new Runnable() {
	                        public void run() 
	                        {
	                            mProgress.setProgress((int)(100*((Globals.gripsProgress + Globals.soundsProgress)/2)));
	                        }
	                    });
	                    // odstep miedzy aktualizacjami paska postepu
	                    try {
	                    	Thread.sleep(100);
	                    } catch (InterruptedException e) {
	                    	break;
	                    }
	                }
	                try {
						Thread.currentThread().sleep(100);
						Statics.logHeap();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
	            }
	        }).start();
		}
		
		iView = (MyGuitarView)findViewById(guitarView);
		if(iView == null)Log.d("error", "nie znaleziono widoku!");
		
				
		Display display = getWindowManager().getDefaultDisplay(); 
		
		int width = display.getWidth();
		int height = display.getHeight();
		
		// Starts from 16:9 and switches to 5:4, 4:3 or 3:2 only when that one is strictly closer
		// to the screen ratio. For 1024x768 (1.333), 5:4 (delta 0.083) beats 16:9 (0.444), then
		// 4:3 (delta 0) beats 5:4, and 3:2 (0.167) loses. For 800x480 (1.667), none beats 16:9
		// (0.111).
		float ratio = (float)width/height;
		float curRatioDelta = Math.abs(ratio-(16/(float)9));
		String chosenRatio = "16:9";
		if(Math.abs(ratio-(5/(double)4))<curRatioDelta)
		{
			curRatioDelta = Math.abs(ratio-(5/(float)4));
			srcBitmap = srcBitmap54;
			chosenRatio = "5:4";
		}
		if(Math.abs(ratio-(4/(double)3))<curRatioDelta)
		{
			curRatioDelta = Math.abs(ratio-(4/(float)3));
			srcBitmap = srcBitmap43;
			chosenRatio = "4:3";
		}
		if(Math.abs(ratio-(3/(double)2))<curRatioDelta)
		{
			curRatioDelta = Math.abs(ratio-(3/(float)2));
			srcBitmap = srcBitmap32;
			chosenRatio = "3:2";
		}
		
		Log.d("screen", "width: " + width +"  height: " + height);
		Log.d("screen", "ratio: " + ratio);
		Log.d("screen", "current ratio delta: " + curRatioDelta);
		Log.d("screen", "chosen ratio: " + chosenRatio);
		
		Log.d("memory", "max memory (in KB): " + (int)(Runtime.getRuntime().maxMemory()/1024));
		Log.d("memory", "free memory before setImageBitmap (in KB): " + (int)(Runtime.getRuntime().freeMemory()/1024));
		
		// Decoded and sampled down toward the screen size to limit memory.
		final Bitmap guitarBitmap = Statics.decodeSampledBitmapFromResource(this.getResources(), srcBitmap, width, height);
		
		Log.d("memory", "free memory after setImageBitmap (in KB): " + (int)(Runtime.getRuntime().freeMemory()/1024));
		
		iView.setFretboard(this, dimensionFile, guitarSound);
		// A size change before the picture waits for it, so the picture comes after the fretboard.
		Statics.setImageBitmap(this, iView, guitarBitmap);
		// Playable means touches go to the fretboard instead of scrolling the picture.
		iView.setPlayable(true);
		
		this.buttons = new ToggleButton[buttonsCount];
		for(int i=0;i<buttonsCount;i++){
			buttons[i] = (ToggleButton)findViewById(buttony[i]);
		}
		
		// The buttons, the menu and its list are set up on the main thread.
		runOnUiThread(new Runnable() {
			public void run() {
		try{
			// If construction throws, grips stays null and onGripChange only logs.
			grips = new GripChanger(buttons, gripSound, gripName, guitarSound);
		}catch(Exception e){
			Log.d("error", "nie utworzono obiektu klasy GripChanger");
			e.printStackTrace();
		}
		// Needs grips; it restores the saved grip number for each button.
		loadChords();
		
	
		// The menu contents stay hidden until a chord button is checked.
		findViewById(R.id.chord_image).setVisibility(View.INVISIBLE);
		findViewById(R.id.txtView).setVisibility(View.INVISIBLE);

		findViewById(R.id.lista).setVisibility(View.INVISIBLE);
				
		((ToggleButton)findViewById(R.id.gripSetter)).setChecked(false);
		
		setGripsMenu();
			}
		});
		
		
		// Used by chordImageChanger whenever a chord picture is shown.
		this.chordImage = (ImageView)findViewById(R.id.chord_image);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Volume keys change the music stream with the system volume UI and then call
	 * Statics.changeVolume, and they return true so the key is consumed. Back opens an exit
	 * dialog, or closes the grip menu if it is open. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_VOLUME_UP:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
						AudioManager.ADJUST_RAISE, 
						AudioManager.FLAG_SHOW_UI);
				Statics.changeVolume();
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
						AudioManager.ADJUST_LOWER, 
						AudioManager.FLAG_SHOW_UI);
				Statics.changeVolume();
				break;
			case KeyEvent.KEYCODE_BACK:
				if(!inGripMenu)
				{
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = (View)inflater.inflate(R.layout.exit, null);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
										
					
					builder.setTitle(getString(R.string.exit));
					builder.setView(view);
					builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) 
						{
							// Goes back to StartActivity with CLEAR_TOP and an "Exit me" extra,
							// then finishes this screen.
							Intent intent = new Intent(MainActivity.this, StartActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("Exit me", true);
							startActivity(intent);
							MainActivity.this.finish();
						}	
					});
					builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
						
						public void onClick(DialogInterface dialog, int which) 
						{
							
						}
					});
					AlertDialog ad = builder.create(); 
					ad.show();
				}
				else gripMenuOff();
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Returns true for every item, including ids that match no case.
		super.onOptionsItemSelected(item);
		
		switch (item.getItemId()) 
		{
			case R.id.about:
				LayoutInflater inflater = LayoutInflater.from(this);
				View aboutView = (View)inflater.inflate(R.layout.about, null);
				
				AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(this);
									
				
				aboutBuilder.setTitle(getString(R.string.about));
				aboutBuilder.setView(aboutView);
				aboutBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) 
					{
					}	
				});
				AlertDialog aboutAlert = aboutBuilder.create(); 
				aboutAlert.show();
				
				break;
			case R.id.go_pro:
				LayoutInflater builder = LayoutInflater.from(this);
				View builderView = (View)builder.inflate(R.layout.go_pro, null);
				
				AlertDialog.Builder builderBuilder = new AlertDialog.Builder(this);
									
				
				builderBuilder.setTitle(getString(R.string.go_pro_title));
				builderBuilder.setView(builderView);
				builderBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) 
					{
						// Opens the address from the go_to_market string with a VIEW intent.
						Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.go_to_market)));
						startActivity(browserIntent);
					}	
				});
				builderBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) 
					{
						
					}
				});
				AlertDialog builderAlert = builderBuilder.create(); 
				builderAlert.show();
				
				break;
			case R.id.view:
				Intent intent = new Intent(this, fretBoardActivity);
				// REORDER_TO_FRONT brings an existing instance of that activity forward instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				break;
			case R.id.enter_pref:
				Intent openSettings = new Intent(this, Preferences.class); //tworzymy niezbedne obiekty
				startActivity(openSettings); //uruchamiamy Activity
				break;
		}
		
		return true;
	}
	
	/**
	 * Fills the list with gripName as checkable rows. A row click assigns that position to the
	 * first checked chord button through grips.assign and shows its chord picture. With no button
	 * checked, the click does nothing.
	 */
	private void setGripsMenu()
	{
		gripsList = (ListView)findViewById(R.id.lista);
		if(gripsList == null)Log.d("error", "ListView nie zainicjalizowane");
		listAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, gripName);
		gripsList.setAdapter(listAdapter);
		
		gripsList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView parent, View view, int pos, long id)
			{
				int i;
				i = -1;
				int gripSelected;
				gripSelected = i;
				for(i=0; i<buttonsCount; i++)
				{
					if(buttons[i].isChecked())
					{				
						gripSelected = i;
						break;
					}
				}

				if(gripSelected != -1)
				{
					Log.d("grips", "zmiana chwytu " + buttons[gripSelected].getText() + " na chwyt " + gripName[pos]);
					grips.assign(buttons[gripSelected].getId(), pos);
					
					chordImageChanger(pos);					
				}
			}
		});
	}
	
	/**
	 * gripMenuOn and gripMenuOff both call showNext, so the flipper only matches inGripMenu if the
	 * two calls alternate, which the inGripMenu checks in the callers ensure.
	 */
	public void gripMenuOn()
	{

		inGripMenu = true;	
		Animation gripMenuOn = AnimationUtils.loadAnimation(this, R.anim.grip_on);
		iView.startAnimation(gripMenuOn);
		// The guitar takes no touches while the menu covers it.
		iView.setTouchable(false);
		ViewFlipper vf2 = (ViewFlipper) findViewById(R.id.viewFlipper2);
		vf2.showNext();
		
		checkGripsMenuVisibility();
		
		((ToggleButton)findViewById(R.id.gripSetter)).setChecked(true);
	}
	
	public void gripMenuOff()
	{
		inGripMenu = false;
		Animation gripMenuOff = AnimationUtils.loadAnimation(this, R.anim.grip_off);
		iView.startAnimation(gripMenuOff);
		iView.setTouchable(true);
		ViewFlipper vf2 = (ViewFlipper) findViewById(R.id.viewFlipper2);
		vf2.showNext();
		
		((ToggleButton)findViewById(R.id.gripSetter)).setChecked(false);
	}
	
	/**
	 * For each checked button, marks the list row of the grip assigned to it and scrolls the list
	 * to that row.
	 */
	private void checkGripHighlight()
	{
		for(int i=0; i<buttonsCount; i++) 
		{
			if(buttons[i].isChecked())
			{
				gripsList.setItemChecked(grips.getGripNr(i), true);
				gripsList.setSelection(grips.getGripNr(i));
				Log.d("list", "przycisk nr " + i + "zwraca akord nr " + grips.getGripNr(i));

			}
		}
	}
	
	private void setHighlight(int pos)
	{
		// Counts only the list rows that currently exist as child views, so pos is a visible-child
		// index, not an adapter position.
		for(int i=0; i<gripsList.getChildCount(); i++) 
		{			
			if(i != pos)
			{
				gripsList.getChildAt(i).setSelected(false);
			}
			else
			{
				gripsList.getChildAt(pos).setSelected(true);
				Log.d("list", "ustawiam tlo dla elementu " + pos);
			}
		}
	}
	
	@Override
	public void onDestroy()
	{	
		super.onDestroy();
		// Assignments are saved before the view is released; this is skipped if grips was never
		// created.
		if(grips != null) saveSelectedChords();
		Log.d("state", "MainActivity - onDestroy");
		if(iView != null) iView.onDestroy();
		loadingImage = null;
		chordImage = null;
		loaded = false;
		System.gc();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		Log.d("state", "MainActivity - onPause");
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		Log.d("state", "MainActivity - onStart");
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		Log.d("state", "MainActivity - onRestart");
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		Log.d("state", "MainActivity - onStop");
	}
	
	/**
	 * Stores each button's grip number under the keys "button0" to "button7", committing each key
	 * separately.
	 */
	public void saveSelectedChords()
	{
		for(int i=0; i<buttonsCount; i++)
		{
			Globals.settings.edit().putInt("button"+i, grips.getGripNr(i)).commit(); 
			Log.d("settings", "dodano do ustawien tag: " + "button"+i + "; oraz wartosc: "+ grips.getGripNr(i));
		}
	}
	
	public void loadChords()
	{
		int gripNr;
		for(int i=0; i<buttonsCount; i++)
		{	
			// The default is the grip GripChanger already holds, so a missing key leaves that
			// button unchanged.
			gripNr = Globals.settings.getInt("button"+i, grips.getGripNr(i));
			grips.assign(buttons[i].getId(), gripNr);
			Log.d("settings", "odczytano z ustawien tag: " + "button"+i + "; oraz wartosc: "+ gripNr);
		}
	}
}

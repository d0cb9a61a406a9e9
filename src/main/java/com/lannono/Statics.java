/*
 * Keeps the app's sound state in Globals. Init loads one SoundPool per string for the main or the
 * fret screen and records which one in activityTAG; playSound and stopSound dispatch on that tag,
 * and release clears it. Init must run before play or stop, and initGrips must run after
 * initMainSounds because it loads with the context that call stores. Loading counters feed
 * getLoadingProgress. The other helpers decode down-sampled pictures, hand them to the main thread
 * and log heap use.
 */
package com.lannono;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Debug;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;

import java.text.DecimalFormat;

public class Statics {

	/**
	 * soundRaws has one row per string and one column per note, and every row is read as if it
	 * were as long as row 0. Each string gets its own single-stream pool, so a new note on a
	 * string takes that string's only stream. Progress counts load calls, not finished loads: 6
	 * rows of 20 give 120 calls, and after 30 calls soundsProgress is 0.25.
	 */
	static void initMainSounds(int[][] soundRaws , Context context) {
		
		Statics.releaseMainSounds();
		
		// The tag is set after the release call, because that call clears it.
		Globals.activityTAG = "main";
		Globals.context = context;		
		Globals.mainSoundPool = new SoundPool[soundRaws.length];
		
		for ( int i = 0; i < soundRaws.length; i++)
			Globals.mainSoundPool[i] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		Globals.mainSounds = new int[soundRaws.length][soundRaws[0].length];
		
		int loadingNumber = 0;
		int loadingMaxNumber = soundRaws.length * soundRaws[0].length; 
		
		for ( int i = 0; i < soundRaws.length; i++)
			for ( int y = 0; y < soundRaws[0].length; y++) {
			Globals.mainSounds[i][y] = Globals.mainSoundPool[i].load(Globals.context, soundRaws[i][y], 1);
			loadingNumber++;
			Globals.soundsProgress = ((double)loadingNumber/(double)loadingMaxNumber);
		}
		
		Statics.changeVolume();
		Globals.vibrator =  (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * gripSounds has one row per grip and one column per string, and the pools are made per column
	 * to match the per-string main pools. The entries -1 and 0 are stored as they are instead of
	 * being loaded, because playMainSound reads them as markers.
	 */
	static void initGrips( int[][] gripSounds ) {
		
		Globals.gripPool = new SoundPool[gripSounds[0].length];	
		
		for( int i = 0; i < gripSounds[0].length; i++ )
			Globals.gripPool[i] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		Globals.gripSounds = new int[gripSounds.length][gripSounds[0].length];

		int loadingNumber = 0;
		int loadingMaxNumber = gripSounds.length * gripSounds[0].length; 

		for( int i = 0; i < Globals.gripSounds.length; i++ )
			for( int y = 0; y < Globals.gripSounds[0].length; y++ ) {
				if ( gripSounds[i][y] == -1 )
					Globals.gripSounds[i][y] = -1;
				else if ( gripSounds[i][y] == 0)
					Globals.gripSounds[i][y] = 0;
				else 
					Globals.gripSounds[i][y] = Globals.gripPool[y].load(Globals.context, gripSounds[i][y], 1);
				loadingNumber++;
				Globals.gripsProgress = ((double)loadingNumber/(double)loadingMaxNumber);
			}

		// This flag lets stopMainSound pause the grip pools as well; releaseMainSounds clears it.
		Globals.isGripInit = true;
	}

	static void playMainSound(int soundID, int stringNr) {
		
		// The bare else belongs to the inner if. With a grip set, an entry of -1 falls back to the
		// string's main sound, 0 plays nothing, and any other id plays from that string's grip
		// pool. With no grip set, the main sound plays.
		if ( Globals.isGripSet && Globals.gripSounds[Globals.gripNr][stringNr] != -1 )
			if ( Globals.gripSounds[Globals.gripNr][stringNr] != 0 )
				Globals.gripPool[stringNr].play(Globals.gripSounds[Globals.gripNr][stringNr], Globals.volume, Globals.volume, 1, 0, 1f);
			else;
		else 
			Globals.mainSoundPool[stringNr].play(Globals.mainSounds[stringNr][soundID],  Globals.volume, Globals.volume, 1, 0, 1f);
		// Vibrates for 30 ms on every call while the setting is on (it defaults to on), even when
		// nothing plays.
		if(Globals.settings.getBoolean("vibration_enable", true)) Globals.vibrator.vibrate(30);
	}

	static void stopMainSound(int stringNr) {
		// autoPause pauses every active stream in this string's pool; with one stream per pool,
		// that is the single note on the string.
		Globals.mainSoundPool[stringNr].autoPause();
		if ( Globals.isGripInit==true ) Globals.gripPool[stringNr].autoPause();		
	}

	static void releaseMainSounds() {
		
		// With the tag cleared, playSound and stopSound only log until the next init, and
		// getLoadingProgress reports 0.5.
		Globals.activityTAG = null;
		Globals.soundsProgress = 0.0d;
		Globals.gripsProgress = 0.0d;
		Globals.isGripInit = false;
		
		if ( Globals.mainSoundPool != null && Globals.mainSounds != null) {
			for ( int i = 0; i < Globals.mainSoundPool.length; i++ ) {
				for ( int y = 0; y < Globals.mainSounds[i].length; y++ )
					Globals.mainSoundPool[i].unload(Globals.mainSounds[i][y]);				
				Globals.mainSoundPool[i].release();
			}
		}		
		if ( Globals.gripPool != null && Globals.gripSounds != null) {
			// Grip pools are indexed by column, so this loop walks columns on the outside and
			// grips on the inside.
			for(int y = 0; y < Globals.gripSounds[0].length; y++ ) {
				for ( int i = 0; i < Globals.gripSounds.length; i++ )
					Globals.gripPool[y].unload(Globals.gripSounds[i][y]);
				Globals.gripPool[y].release();
			}
		}
		Globals.isGripSet=false;
		Globals.gripPool=null;
		Globals.gripSounds=null;
		Globals.mainSoundPool=null;
		Globals.mainSounds=null;		
	}

	static void changeVolume() {
		AudioManager mgr = (AudioManager) Globals.context.getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Scales the stream volume to the 0..1 range SoundPool takes, used for both channels; for
		// example, 9 of 15 gives 0.6. Every play call reads the value stored here.
		Globals.volume = streamVolumeCurrent / streamVolumeMax;
	}

	static void playSound(int soundID, int stringNr) {
		if ( Globals.activityTAG != null ) {
			// Any tag other than "main" is routed to the fret methods.
			if ( Globals.activityTAG.equals("main") ) 
				playMainSound(soundID, stringNr);
			else
				playFretSound(soundID, stringNr);
		}
		else
			Log.d("error","wywolanie playSound dla niewiadomej aktywnosci");
	}

	static void stopSound(int stringNr) {
		if ( Globals.activityTAG != null ) {
			if ( Globals.activityTAG.equals("main") ) 
				stopMainSound(stringNr);
			else
				stopFretSound(stringNr);
		}
		else
			Log.d("error","wywolanie stopSound dla niewiadomej aktywnosci");
	}

	/**
	 * The loading threads decode their pictures and hand them to the main thread here, since only
	 * that thread may change a view.
	 */
	static void setImageBitmap(Activity activity, final ImageView view, final Bitmap bitmap) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				view.setImageBitmap(bitmap);
			}
		});
	}

	// dostosowuje przeskalowanie bitmapy
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // Takes the smaller of the two rounded side ratios, so neither decoded side falls far
	    // below its request. For example, 2000×1000 requested as 500×400 gives ratios 4 and
	    // round(2.5) = 3, so 3 is used. A side under half its request rounds to 0, which the
	    // decoder treats as 1.
	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = Math.round(((float)height / (float)reqHeight));
	        final int halfWidth = Math.round(((float)width / (float)reqWidth));

	        if (halfHeight < halfWidth)
	            inSampleSize = halfHeight;
	        else
	            inSampleSize = halfWidth;
	    }
	    return inSampleSize;
	}

	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
	    // First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call decodes no pixels; it only fills outWidth and
		// outHeight for the size calculation.
		BitmapFactory.decodeResource(res, resId, options);

	    // Calculate inSampleSize
	    options.inSampleSize = Statics.calculateInSampleSize(options, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    options.inPreferredConfig = Bitmap.Config.RGB_565; // kazdy piksel ma 2 bajty zamiast 4 - zmniejsza zuzycie RAM o polowe
	    Bitmap bitmap = null;
	    // Decoding is tried up to 10 times. If every try returns null, the caller gets null.
	    for ( int i = 0; i < 10; i++ ) {
	    	bitmap = BitmapFactory.decodeResource(res, resId, options);
	    	if (bitmap != null)
	    		break;
	    	Log.d("error","nie udana proba nr. "+i+" wykonania \"decodeResource\"");
	    }
	    return bitmap;
	}


	public static double getLoadingProgress() {
		// For the main screen this averages sound and grip loading, so 1.0 and 0.5 give 0.75. The
		// fret screen has no grips, so only sound loading counts. With no tag, the method reports
		// 0.5.
		if ( Globals.activityTAG != null && Globals.activityTAG.equals("main")) 
			return (Globals.soundsProgress + Globals.gripsProgress) / 2.d;
		else if ( Globals.activityTAG != null && Globals.activityTAG.equals("fret"))
			return Globals.soundsProgress;
		else
			return 0.5d;
	}

	static void initFretSounds( int[][] soundRaws , Context context) {

		// Only the fret pools are released here. The tag is then set to "fret", so playSound
		// routes to playFretSound.
		Statics.releaseFretSounds();

		Globals.activityTAG = "fret";
		Globals.context = context;		
		Globals.fretSoundPool = new SoundPool[soundRaws.length];

		for ( int i = 0; i < soundRaws.length; i++)
			Globals.fretSoundPool[i] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		Globals.fretSounds = new int[soundRaws.length][soundRaws[0].length];

		int loadingNumber = 0;
		int loadingMaxNumber = soundRaws.length * soundRaws[0].length; 

		for ( int i = 0; i < soundRaws.length; i++)
			for ( int y = 0; y < soundRaws[0].length; y++) {
				Globals.fretSounds[i][y] = Globals.fretSoundPool[i].load(Globals.context, soundRaws[i][y], 1);
				loadingNumber++;
				Globals.soundsProgress = ((double)loadingNumber/(double)loadingMaxNumber);
			}

		Statics.changeVolume();
		Globals.vibrator =  (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	static void playFretSound(int soundID, int stringNr) {
		// There is no grip lookup here; the note always comes from the string's fret pool.
		Globals.fretSoundPool[stringNr].play(Globals.fretSounds[stringNr][soundID],  Globals.volume, Globals.volume, 1, 0, 1f);
		if(Globals.settings.getBoolean("vibration_enable", true)) Globals.vibrator.vibrate(30);
	}

	static void stopFretSound(int stringNr) {
		Globals.fretSoundPool[stringNr].autoPause();		
	}

	static void releaseFretSounds() {

		Globals.activityTAG = null;
		Globals.soundsProgress = 0.0d;
		Globals.gripsProgress = 0.0d;

		if ( Globals.fretSoundPool != null && Globals.fretSounds != null) {
			for ( int i = 0; i < Globals.fretSoundPool.length; i++ ) {
				for ( int y = 0; y < Globals.fretSounds[i].length; y++ )
					Globals.fretSoundPool[i].unload(Globals.fretSounds[i][y]);				
				Globals.fretSoundPool[i].release();
			}
		}		
		Globals.fretSoundPool=null;
		Globals.fretSounds=null;		
	}
	
	public static void logHeap() {
		     // Sizes are divided by 1048576 bytes to give megabytes with two decimals. The Runtime
		     // figures on the last line are divided as longs first, so they show whole megabytes.
		     Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / new Double(1048576.0);
		     Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
		     Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
		     DecimalFormat df = new DecimalFormat();
		     df.setMaximumFractionDigits(2);
		     df.setMinimumFractionDigits(2);

		     Log.d("heap", "debug. =================================");
		     Log.d("heap", "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
		     Log.d("heap", "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory()/1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory()/1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory()/1048576)) + "MB free)");
		}	
}

package com.calravio.pickit.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.calravio.pickit.commonui.PickitActivity;
import com.calravio.ppvp.DeviceButtonListener;

/**
 * Tracks app activity through static state shared by all activities.
 */
public class PickitApplication extends Application {
	public static boolean applicationActive = false;
	private static boolean activityVisible = false;
	/**
	 * Time in ms the app still counts as active after the last pause
	 */
	public static int activeTimeout = 60000;
	
	/**
	 * Holds the last paused time of any class in the app to check for activity
	 */
	static long lastPausedTime = 0;

	/**
	 * Current activity for button listening
	 */
	public static PickitActivity currentActivity;

	/**
	 * Device button listener for the current activity
	 */
	static DeviceButtonListener deviceButtonListener;

	static boolean sessionFlag = false;

	/**
	 * Activity paused from OS
	 */
	public static void activityPaused(){
		// Cancels any pending poll so that no timeoutRunnable stays queued while nothing is
		// visible.
		timeoutHandler.removeCallbacks(timeoutRunnable);
		activityVisible = false;
		currentActivity = null;
		lastPausedTime = System.currentTimeMillis();
	}


	/**
	 * Activity resumed from OS
	 */
	public static void activityResumed(PickitActivity activity){
		deviceButtonListener  = DeviceButtonListener.getInstance(activity);
		currentActivity = activity;
		// Polling starts only on the change from hidden to visible. Removing first ensures that
		// repeated resumes leave a single pending runnable.
		if(!activityVisible){
			timeoutHandler.removeCallbacks(timeoutRunnable);
			timeoutHandler.postDelayed(timeoutRunnable, 5000);
		}
		activityVisible = true;
	}

	/**
	 * Whether an activity of the app is currently visible
	 */
	public static boolean getActivityVisible(){
		return activityVisible;
	}

	/**
	 * Start launching activity
	 */
	public static void startActivityWithGallery(Context context){
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setAction(Intent.ACTION_VIEW);
		intent.putExtra("ShowGallery", true);
		ComponentName cn = ComponentName.unflattenFromString(context.getPackageName() + "/com.calravio.pickit.LandingActivity");
		intent.setComponent(cn);
		context.startActivity(intent);
	}

	/**
	 * Check if activity is visible or the timeout hasn't expired
	 */
	public static boolean stillActive(){
		if(getActivityVisible()){
			return true;
		} else {
			long now = System.currentTimeMillis();
			long elapsed = now - lastPausedTime;
			// An elapsed time equal to the timeout still counts as active. With 60000 ms, a pause
			// 60000 ms ago is active and one 60001 ms ago is not.
			return (elapsed > PickitApplication.activeTimeout) ? false : true;
		}
	}

	/**
	 * Handler() binds to the thread that first initializes this class, so that thread must have a
	 * Looper.
	 */
	static Handler timeoutHandler = new Handler();

	static Runnable timeoutRunnable = new Runnable() {
		public void run() {
			// Reposts itself every 5000 ms while an activity is visible. The chain stops after the
			// first run following a pause.
			if(activityVisible){
				//Keep polling while an activity is visible
				timeoutHandler.postDelayed(timeoutRunnable, 5000);
			}
		}
	};

}

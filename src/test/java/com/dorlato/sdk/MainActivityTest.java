package com.dorlato.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The jobs of ../shared/JOBS.md, through MainActivity as Robolectric starts it and the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/** What reached the game (the Unity stand-in's log) or the SDK (the LeiTing stand-in's log). */
	static List<String> logs(String tag)
	{
		List<String> found = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) found.add(item.msg);
		return found;
	}

	static void assertLogged(String tag, String... messages)
	{
		List<String> found = logs(tag);
		for (String message : messages)
			assertTrue(message + " not in " + found, found.stream().anyMatch(m -> m.startsWith(message)));
	}

	@Test
	public void lifecycleAndInputReachUnityAndTheSdk()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.pause().stop().restart().start().resume().windowFocusChanged(true).configurationChange(landscape);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dorlato://open")));
		activity.onActivityResult(2404, 0, null);
		activity.onRequestPermissionsResult(1, new String[] {"android.permission.VIBRATE"}, new int[] {0});
		controller.pause().stop().destroy();
		assertLogged("Unity", "pause", "resume", "configurationChanged 2", "windowFocusChanged true",
				"injectEvent KeyEvent { action=ACTION_DOWN", "injectEvent KeyEvent { action=ACTION_MULTIPLE",
				"injectEvent MotionEvent { action=ACTION_DOWN", "injectEvent MotionEvent { action=ACTION_HOVER_MOVE", "quit");
		assertLogged("LeitingSDK", "onStart", "onResume", "onPause", "onStop", "onRestart", "onConfigurationChanged [2]",
				"onNewIntent [Intent { act=android.intent.action.VIEW", "onActivityResult [2404, 0, null]",
				"onRequestPermissionsResult [1, [android.permission.VIBRATE], [0]]", "onDestroy");
	}
}

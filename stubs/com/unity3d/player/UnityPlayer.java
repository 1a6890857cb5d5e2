package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

/**
 * Stand-in for the Unity engine's player view: not Unity. It shows nothing and runs no game;
 * UnitySendMessage writes each message to the Android log under the tag "Unity", so that a run
 * or a test can read what reached the game.
 */
public class UnityPlayer extends View
{
	public static final String TAG = "Unity";

	public UnityPlayer(Context context)
	{
		super(context);
		setFocusable(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i(TAG, gameObject + " " + method + " " + message);
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration config)
	{
		Log.i(TAG, "configurationChanged " + config.orientation);
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event)
	{
		Log.i(TAG, "injectEvent " + event);
		return true;
	}
}

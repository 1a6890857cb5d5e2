package com.dorlato.sdk;

/**
 * The bridge's round trip: each call sends its param straight back to Lua.
 */
public class TestUtil
{
	private MainActivity activity;

	public TestUtil(MainActivity activity)
	{
		this.activity = activity;
	}

	public static void Test1(MainActivity activity, String param)
	{
		activity.CallLuaByJsonStr("Test1Result", param);
	}

	// Answers on the UI thread, through the activity it was built with.
	public void Test2(final String param)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.CallLuaByJsonStr("Test2Result", param);
			}
		});
	}
}

/*
 * initSDK stores the activity in the one shared instance, and getPropertiesValue later reads that
 * activity, so initSDK has to run before any property lookup. Where a callback is called at all,
 * it is called before the method returns.
 */
package com.leiting.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.leiting.sdk.callback.Callable;
import com.leiting.sdk.callback.ILeiTingCallback;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the LeiTing SDK, a sign-in, billing and ad service: not the SDK. Each call writes
 * its name and arguments to the log under the tag "LeitingSDK". Calls that have an answer give it
 * at once, saying that the call was not done: no sign-in, never paid, a failure code for connect.
 * getPropertiesValue reads the application's meta-data; getDeviceInfo reads android.os.Build.
 */
public class LeitingSDK
{
	public static final String TAG = "LeitingSDK";
	public static final int NOT_DONE = -1;
	private static LeitingSDK instance = new LeitingSDK();
	private Activity activity;

	public static void initSDK(Activity activity, ILeiTingCallback callback)
	{
		instance.activity = activity;
		log("initSDK", activity);
	}

	public static LeitingSDK getInstance()
	{
		return instance;
	}

	private static void log(String call, Object... args)
	{
		Log.i(TAG, call + " " + Arrays.deepToString(args));
	}

	/** The answer of a call that the stand-in does not do: {"call":name,"status":"fail"}. */
	private static String notDone(String call)
	{
		try
		{
			return new JSONObject().put("call", call).put("status", "fail").toString();
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void login(ILeiTingCallback callback) { log("login"); callback.loginCallBack(notDone("login")); }
	public void qqLogin(ILeiTingCallback callback) { log("qqLogin"); callback.loginCallBack(notDone("qqLogin")); }
	public void wxLogin(ILeiTingCallback callback) { log("wxLogin"); callback.loginCallBack(notDone("wxLogin")); }
	public void switchAccount(ILeiTingCallback callback) { log("switchAccount"); callback.loginCallBack(notDone("switchAccount")); }
	public void logout(ILeiTingCallback callback) { log("logout"); callback.loginOutCallBack(notDone("logout")); }
	public void pay(String data, ILeiTingCallback callback) { log("pay", data); callback.payCallBack(notDone("pay")); }
	public void quit(ILeiTingCallback callback) { log("quit"); callback.quitCallBack(notDone("quit")); }
	public void accountCenter(ILeiTingCallback callback) { log("accountCenter"); }
	public void activate(ILeiTingCallback callback) { log("activate"); }
	public void helper(String roleLevel, String roleName, String zone, ILeiTingCallback callback) { log("helper", roleLevel, roleName, zone); }
	public void levelUpReport(String data, ILeiTingCallback callback) { log("levelUpReport", data); }
	public void loginReport(String data, ILeiTingCallback callback) { log("loginReport", data); }
	public void createRoleReport(String data, ILeiTingCallback callback) { log("createRoleReport", data); }
	public void showHelpPage() { log("showHelpPage"); }
	public void showWebView(String param) { log("showWebView", param); }
	public void showLeaderboards(String manner) { log("showLeaderboards", manner); }
	public void showAchievements(String manner) { log("showAchievements", manner); }
	public void submitScore(String manner, String id, long score) { log("submitScore", manner, id, score); }
	public void unlockAchievement(String manner, String achievement, int step) { log("unlockAchievement", manner, achievement, step); }

	public void eventReport(String plugName, String eventKey, String eventValue, Callable<Object> callable)
	{
		log("eventReport", plugName, eventKey, eventValue);
		callable.call(notDone("eventReport"));
	}

	public void share(String manner, String params, Callable<String> callable) { log("share", manner, params); callable.call(notDone("share")); }
	public void invite(String manner, String params, Callable<String> callable) { log("invite", manner, params); callable.call(notDone("invite")); }
	public void request(String manner, String params, Callable<String> callable) { log("request", manner, params); callable.call(notDone("request")); }
	public void getChannelExtInfo(String channelName, String params, Callable<String> callable) { log("getChannelExtInfo", channelName, params); callable.call(notDone("getChannelExtInfo")); }
	public void start(String plugName, Callable<Object> callable, String param) { log("start", plugName, param); callable.call(notDone("start")); }
	public void connect(String channelName, Callable<Integer> callable) { log("connect", channelName); callable.call(NOT_DONE); }
	public void disconnect(String channelName, Callable<Integer> callable) { log("disconnect", channelName); callable.call(NOT_DONE); }

	/** The application's meta-data of that name from the manifest, "" when it has none. */
	public String getPropertiesValue(String key)
	{
		log("getPropertiesValue", key);
		try
		{
			Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return meta != null && meta.containsKey(key) ? String.valueOf(meta.get(key)) : "";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	public String getDeviceInfo()
	{
		log("getDeviceInfo");
		try
		{
			return new JSONObject().put("brand", Build.BRAND).put("model", Build.MODEL).put("osVer", Build.VERSION.RELEASE).put("sdk", Build.VERSION.SDK_INT).toString();
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { log("onRequestPermissionsResult", requestCode, permissions, grantResults); }
	public void onActivityResult(int requestCode, int resultCode, Intent data) { log("onActivityResult", requestCode, resultCode, data); }
	public void onNewIntent(Intent intent) { log("onNewIntent", intent); }
	public void onConfigurationChanged(Configuration config) { log("onConfigurationChanged", config.orientation); }
	public void onStart() { log("onStart"); }
	public void onRestart() { log("onRestart"); }
	public void onResume() { log("onResume"); }
	public void onPause() { log("onPause"); }
	public void onStop() { log("onStop"); }
	public void onDestroy() { log("onDestroy"); }
}

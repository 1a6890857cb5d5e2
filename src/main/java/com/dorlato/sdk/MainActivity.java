/*
 * Hosts the Unity player as the activity's only view and bridges game script code to the native
 * platform. Public methods take string or JSON arguments and hand the work to the LeitingSDK
 * singleton or to the OriginalShare and TestUtil helpers. Most SDK calls are posted to the UI
 * thread and share one LeitingCallback instance. Named results are wrapped by CallLuaByJsonStr or
 * CallLua into a {func_name, param} message for the Unity object "SDK", method "CallLua", while a
 * few go straight to the "LeitingSdk" object. Lifecycle, input, permission and activity-result
 * events are forwarded to the player and/or the SDK. Two broadcast receivers, registered in
 * onCreate and unregistered in onDestroy, push battery state and incoming messages to script, and
 * URL-scheme data is read from the intent on each resume until script clears it.
 */
package com.dorlato.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.leiting.sdk.LeitingSDK;
import com.leiting.sdk.callback.Callable;
import com.leiting.sdk.callback.ILeiTingCallback;
import com.leiting.sdk.util.PhoneUtil;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity 
{
	/**
	 * Set true in onResume and false in onPause and onStart; being static, it can be read without
	 * an activity reference and holds whatever the last instance set.
	 */
	public static boolean isForeground = false;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    public static final String MESSAGE_RECEIVED_ACTION = "com.dorlato.sdk.MESSAGE_RECEIVED_ACTION";
    public TestUtil test_util;
    /**
     * Handles all share, call and HTML requests; it is created in onCreate, so those methods must
     * not run before it.
     */
    public OriginalShare original_share;
	/**
	 * Created in onCreate and used by every lifecycle and input override below, so none of them
	 * may run before onCreate.
	 */
	protected UnityPlayer mUnityPlayer; 
	/**
	 * Set from a VIEW intent by CheckAndGetSchemeInfo and reset to empty by CleanUrlSchemeInfo;
	 * GetUrlSchemeInfo reports only when both this and scheme are non-empty.
	 */
	String scheme_param = "";
	String scheme = "";
	BatteryChangedReceiver batteryChangedReceiver;
	/**
	 * Built at construction, unlike the battery receiver, then registered in onCreate and
	 * unregistered in onDestroy.
	 */
	MessageReceiver messageReceiver = new MessageReceiver();
	/**
	 * Cached percentage and charging flag from the latest battery broadcast; they stay 100 and
	 * false until the first one arrives, and GetBatterPowerInfo resends them.
	 */
	float last_batter_power = 100;
	boolean is_charging = false;
    /**
     * requestWindowFeature must come before any content is set, hence before setContentView. The
     * battery receiver is built before registBatter because registBatter registers that field, and
     * activity is assigned just before initSDK, which receives it.
     */
    protected void onCreate(Bundle icicle) 
    {
		Log.e("minigame_sdk", "onCreate"); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        getWindow().setFormat(PixelFormat.RGBX_8888);
		mUnityPlayer = new UnityPlayer(this); 
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		InitSDK();
		batteryChangedReceiver = new BatteryChangedReceiver();
		registBatter();
		registerMessageReceiver();
		test_util = new TestUtil(this);
		original_share = new OriginalShare(this);
		original_share.OnCreate();
		activity = this;
		LeitingSDK.initSDK(activity,callback);
	}

	/**
	 * Sends {"have": true} only for ConnectionResult.SUCCESS and false for any other status. When
	 * the user can resolve the problem, a dialog with request code 2404 is shown first; the result
	 * is sent without waiting for it.
	 */
	public void CheckHaveGooglePlayServices(String param)
	{
        GoogleApiAvailability check = GoogleApiAvailability.getInstance();
        int status = check.isGooglePlayServicesAvailable(this);
		boolean is_ok = false;
        if (status == ConnectionResult.SUCCESS)
		{
			is_ok = true;
		}
		else
		{
			if(check.isUserResolvableError(status))
			{
				check.getErrorDialog(this, status, 2404).show();
			}
		}
		try 
		{
			JSONObject result = new JSONObject(); 
			result.put("have",is_ok);
			CallLua("poly.CheckHaveGooglePlayServicesResult",result);
		} 
		catch (Exception e) 
		{
			CatchError("SetClipboardResult", e);
		}
	}

	/**
	 * The share methods pass the raw param string unchanged to OriginalShare, which does any
	 * parsing.
	 */
	public void ShareText(String param)
	{
		original_share.ShareText(param);
	}

	public void ShareImage(String param)
	{
		original_share.ShareImage(param);
	}

	public void ShareLink(String param)
	{
		original_share.ShareLink(param);
	}

	public void CallNumber(String param)
	{
		original_share.CallNumber(param);
	}

	public void ShowHtml(String param)
	{
		original_share.ShowHtml(param);
	}

	public void ShareUrl(String param)
	{
		original_share.ShareUrl(param);
	}

	public void ShareWeChat(String param)
	{
		original_share.ShareWeChat(param);
	}

	public void ShareWeChatText(String param)
	{
		original_share.ShareWeChatText(param);
	}

	public void ShareApp(String param)
	{
		original_share.ShareApp(param);
	}

	/**
	 * InitSDK and DestroySDK have empty bodies, though onCreate and onDestroy still call them.
	 */
	public void InitSDK()
	{

	}

	public void DestroySDK()
	{

	}

	/**
	 * Set to this in onCreate right before LeitingSDK.initSDK receives it.
	 */
	private Activity activity;
	/**
	 * One object handles the results of initSDK and of the login, pay, account, helper, activate,
	 * report and quit calls below.
	 */
	private ILeiTingCallback callback = new LeitingCallback();

	/**
	 * param is ignored. Like the other wrappers, the SDK call goes through runOnUiThread, which
	 * runs it at once on the main thread and otherwise queues it, so the method can return before
	 * the SDK acts.
	 */
	public void Login(String param)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().login(callback);
			}
		});
	}

	public void QQLogin()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().qqLogin(callback);
			}
		});
	}

	public void WxLogin()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().wxLogin(callback);
			}
		});
	}

	/**
	 * data is captured by the Runnable and passed to pay unchanged.
	 */
	public void Pay(String data)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().pay(data,callback);
			}
		});
	}

	public void AccountCenter()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().accountCenter(callback);
			}
		});
	}

	public void SwitchAccount()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().switchAccount(callback);
			}
		});
	}

	public void Logout()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().logout(callback);
			}
		});
	}

	public void Helper(String roleLevel, String roleName, String zone)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().helper(roleLevel,roleName,zone,callback);
			}
		});
	}

	public void Activate()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().activate(callback);
			}
		});
	}

	public void ShowHelpPage()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().showHelpPage();
			}
		});
	}

	public void Quit()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().quit(callback);
			}
		});
	}

	/**
	 * Runs on the caller's thread and returns synchronously. Four keys are answered locally:
	 * terminInfo gives Build.MODEL, osVer the Android release string, plus imei and mac. Any other
	 * key, null included, goes to getPropertiesValue.
	 */
	public String GetProperties(String param)
	{
		String result = "";
		if("terminInfo".equals(param))
		{
			result = Build.MODEL;
		}
		else if("osVer".equals(param))
		{
			result = Build.VERSION.RELEASE;
		}
		else if("imei".equals(param))
		{
            result = PhoneUtil.getImei(this);
		}
		else if("mac".equals(param))
		{
            result = PhoneUtil.getMac(this);
		}
		else
		{
			result = LeitingSDK.getInstance().getPropertiesValue(param);
		}
		return result;
	}

	public void LevelUpReport(String data)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().levelUpReport(data,callback);
			}
		});
	}

	public void LoginReport(String data)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().loginReport(data,callback);
			}
		});
	}

	public void CreateRoleReport(String data)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().createRoleReport(data,callback);
			}
		});
	}

	/**
	 * All four fields are read from param on the caller's thread before posting. When callback is
	 * empty the SDK result is dropped, and String.valueOf turns a null result into "null".
	 */
	public void EventReport(String param)
	{
		final String plugName = JsonUtil.GetJsonString(param, "plugName");
        final String eventKey = JsonUtil.GetJsonString(param, "eventKey");
		final String eventValue =JsonUtil.GetJsonString(param, "eventValue");
		final String callback = JsonUtil.GetJsonString(param, "callback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().eventReport(plugName, eventKey, eventValue, new Callable<Object>() {
					@Override
					public void call(Object result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, String.valueOf(result));
						}
					}
				});
			}
		});
	}

	/**
	 * The superclass runs first, then the SDK sees every permission result whatever its request
	 * code.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LeitingSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * The whole params JSON goes to share along with the manner taken from it; the reply is routed
	 * only if params held a non-empty callback name.
	 */
	public void Share(String params)
	{
		final String manner = JsonUtil.GetJsonString(params, "manner");
        final String callback = JsonUtil.GetJsonString(params, "callback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().share(manner, params, new Callable<String>() {
					@Override
					public void call(String result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, result);
						}
					}
				});
			}
		});
	}

	/**
	 * Unlike Share, manner arrives as its own argument while callback is still read from params.
	 */
	public void Invite(String manner, String params)
	{
		final String callback = JsonUtil.GetJsonString(params, "callback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().invite(manner, params, new Callable<String>() {
					@Override
					public void call(String result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, result);
						}
					}
				});
			}
		});
	}

	/**
	 * callback is given directly rather than read from JSON; the Integer result is sent as its
	 * decimal string, so 0 becomes "0".
	 */
	public void Connect(String channelName, String callback)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().connect(channelName, new Callable<Integer>() {
					@Override
					public void call(Integer result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, String.valueOf(result));
						}
					}
				});
			}
		});
	}

	public void Disconnect(String channelName, String callback)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().disconnect(channelName, new Callable<Integer>() {
					@Override
					public void call(Integer result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, String.valueOf(result));
						}
					}
				});
			}
		});
	}

	public void ShowLeaderboards(String manner)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().showLeaderboards(manner);
			}
		});
	}

	/**
	 * score is parsed as a long and, in UnlockAchievement, step as an int, both before the UI
	 * post.
	 */
	public void SubmitScore(String param)
	{
		final String manner = JsonUtil.GetJsonString(param, "manner");
		final String id = JsonUtil.GetJsonString(param, "id");
        final long score = JsonUtil.GetJsonLong(param, "score");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().submitScore(manner, id,score);
			}
		});
	}

	public void UnlockAchievement(String param)
	{
		final String manner = JsonUtil.GetJsonString(param, "manner");
		final String achievement = JsonUtil.GetJsonString(param, "achievement");
        final int step = JsonUtil.GetJsonInt(param, "step");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().unlockAchievement(manner, achievement,step);
			}
		});
	}

	public void ShowAchievements(String manner)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().showAchievements(manner);
			}
		});
	}

	/**
	 * The reply goes straight to method callback on the Unity object "LeitingSdk" as the raw
	 * result string, skipping the CallLua envelope that most wrappers use.
	 */
	public void Request(String params)
	{
		final String manner = JsonUtil.GetJsonString(params, "manner");
		final String callback = JsonUtil.GetJsonString(params, "callback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().request(manner, params, new Callable<String>() {
					@Override
					public void call(String result) {
						if (!TextUtils.isEmpty(callback)) {
							UnityPlayer.UnitySendMessage("LeitingSdk", callback, result);
						}
					}
				});
			}
		});
	}

	/**
	 * Each result is also logged before it is routed.
	 */
	public void GetChannelExtInfo(String params)
	{
		final String channelName = JsonUtil.GetJsonString(params, "channelName");
		final String callback = JsonUtil.GetJsonString(params, "callback");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().getChannelExtInfo(channelName, params, new Callable<String>() {
					@Override
					public void call(String result) {
						Log.e("minigame_sdk", "GetChannelExtInfo = " + result);
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, result);
						}
					}
				});
			}
		});
	}

	/**
	 * Synchronous, on the caller's thread.
	 */
	public String GetDeviceInfo()
	{
		return LeitingSDK.getInstance().getDeviceInfo();
	}

	/**
	 * Always reports to the fixed method AdCallBack on "LeitingSdk". The three-argument overload
	 * lets the caller name the method and drops the result when that name is empty.
	 */
	@Deprecated
	public void ShowAd(final String plugName, final String param)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().start(plugName, new Callable<Object>() {
					@Override
					public void call(Object result) {
						UnityPlayer.UnitySendMessage("LeitingSdk", "AdCallBack", String.valueOf(result));
					}
				}, param);
			}
		});
	}

	public void ShowAd(final String plugName, final String param, final String callback)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().start(plugName, new Callable<Object>() {
					@Override
					public void call(Object result) {
						if (!TextUtils.isEmpty(callback)) {
							UnityPlayer.UnitySendMessage("LeitingSdk", callback, String.valueOf(result));
						}
					}
				}, param);
			}
		});
	}

	public void ShowWebView(String param)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().showWebView(param);
			}
		});
	}

	/**
	 * Same SDK start call as ShowAd, but the result goes through CallLuaByJsonStr to script.
	 */
	public void Start(final String plugName, final String param, final String callback)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LeitingSDK.getInstance().start(plugName, new Callable<Object>() {
					@Override
					public void call(Object result) {
						if (!TextUtils.isEmpty(callback)) {
							MainActivity.this.CallLuaByJsonStr(callback, String.valueOf(result));
						}
					}
				}, param);
			}
		});
	}

	/**
	 * param is stored as a string, so its JSON is escaped inside the message.
	 * CallLuaByJsonStr("f", "{\"a\":1}") sends {"func_name":"f","param":"{\"a\":1}"}, while
	 * CallLua with an equal JSONObject nests it as {"func_name":"f","param":{"a":1}}.
	 */
	public void CallLuaByJsonStr(String func_name,String param)
	{
		try 
		{
			JSONObject message = new JSONObject(); 
			message.put("func_name",func_name);
			message.put("param",param);
			UnityPlayer.UnitySendMessage("SDK","CallLua",message.toString());
		} 
		catch (JSONException e) 
		{
			CatchError("CallLua", e);
		}
	}

	/**
	 * setIntent replaces the stored intent, so CheckAndGetSchemeInfo in the next onResume reads
	 * the new link data through getIntent.
	 */
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		LeitingSDK.getInstance().onNewIntent(intent);
		setIntent(intent);
	}
	public void HandlerIntent(Intent intent)
	{

	}
	
	public void Test1(String param)
	{
		TestUtil.Test1(this, param);
	}
	
	public void Test2(String param)
	{
		test_util.Test2(param);
	}

	/**
	 * If either field is empty nothing is sent, so script gets no reply when there is no link
	 * data.
	 */
	public void GetUrlSchemeInfo()
	{
		if(!TextUtils.isEmpty(scheme_param) && !"".equals(scheme))
		{
			JSONObject param = new JSONObject(); 
			try 
			{
				param.put("param",scheme_param);
				param.put("scheme",scheme);
				CallLua("GetUrlSchemeResult",param);
			} 
			catch (Exception e) 
			{
				CatchError("GetUrlSchemeResult onReceive", e);
			}
		}
		
	}
	
	/**
	 * Runs on every onResume, so one link is re-sent on each resume until CleanUrlSchemeInfo
	 * clears it. A VIEW intent without data leaves the earlier values in place.
	 */
	private void CheckAndGetSchemeInfo()
	{
		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) 
			{
				scheme_param = uri.getQueryParameter("param");
				scheme = uri.getScheme();
				GetUrlSchemeInfo();
			}
		}
	}
	
	/**
	 * Clearing the intent's data makes getData return null on later resumes, so the link stops
	 * being re-read.
	 */
	public void CleanUrlSchemeInfo()
	{
		scheme_param = "";
		scheme = "";
		Intent intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) 
		{
			intent.setData(null);
		}
	}

    /**
     * Logs the current call stack at debug level. Both receivers are unregistered before the
     * player quits, and the SDK's onDestroy runs last, after super.onDestroy.
     */
    @Override protected void onDestroy () 
    {
		Log.e("minigame_sdk", "onDestroy"); 
		Log.d("minigame_sdk", Log.getStackTraceString(new Throwable())); 
		DestroySDK();
		unRegistBatter();
		unregisterReceiver(messageReceiver);
        mUnityPlayer.quit();
        super.onDestroy();
		LeitingSDK.getInstance().onDestroy();
    }


    /**
     * isForeground is cleared before the player and SDK pause.
     */
    @Override protected void onPause() 
    {
		Log.e("minigame_sdk", "onPause"); 
		isForeground = false;
        	mUnityPlayer.pause();
			LeitingSDK.getInstance().onPause();
        	super.onPause();
    }
    
    /**
     * Link data is checked on every resume, before the player and SDK resume.
     */
    @Override protected void onResume() 
    {
		Log.e("minigame_sdk", "onResume"); 
		isForeground = true;
		CheckAndGetSchemeInfo();
        	mUnityPlayer.resume();
			LeitingSDK.getInstance().onResume();
        	super.onResume();
    }

	
	/**
	 * onStart also clears isForeground; it becomes true only in onResume.
	 */
	@Override public void onStart()
	{
		Log.e("minigame_sdk", "onStart");
		isForeground = false;
		LeitingSDK.getInstance().onStart();
		super.onStart();
	}
	
    @Override public void onStop()
    {
		Log.e("minigame_sdk", "onStop"); 
			LeitingSDK.getInstance().onStop();
      		super.onStop(); 

    }
    
    /**
     * Lifecycle order is restart, start, resume, so the player is resumed here and again in the
     * onResume that follows.
     */
    @Override protected void onRestart()
    {
		Log.e("minigame_sdk", "onRestart"); 
       	mUnityPlayer.resume();
		LeitingSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
		LeitingSDK.getInstance().onConfigurationChanged(newConfig);
    }
    
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * ACTION_MULTIPLE events go straight into Unity; all others take normal dispatch, which
     * reaches the onKeyDown and onKeyUp overrides below.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    
    /**
     * Key, touch and generic-motion events all go to the player, and its return value decides
     * whether the event counts as consumed.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

	/**
	 * Static, so the receivers can call it. param is nested as a JSON object, and a JSONException
	 * is passed to CatchError rather than thrown.
	 */
	public static void CallLua(String func_name,JSONObject param)
	{
		try 
		{
			JSONObject message = new JSONObject(); 
			message.put("func_name",func_name);
			message.put("param",param);
			UnityPlayer.UnitySendMessage("SDK","CallLua",message.toString());
		} 
		catch (JSONException e) 
		{
			CatchError("CallLua", e);
		}
	}

	/**
	 * Sends {"type": type, "err": full stack trace text} to method "CatchError" on the Unity
	 * object "SDK". If building that message fails, the failure is only printed and nothing is
	 * sent.
	 */
	public static void CatchError(String type,Exception e)
	{
		JSONObject param = null;
		try 
		{
			e.printStackTrace();
			param = new JSONObject();
			param.put("type",type); 

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);

			e.printStackTrace(pw);
			param.put("err",sw.toString());
			sw.close();
			pw.close();
			UnityPlayer.UnitySendMessage("SDK", "CatchError",param.toString());
		} 
		catch (JSONException e1) 
		{
			e1.printStackTrace();
		} 
		catch (IOException e1) 
		{
			e1.printStackTrace();
		}
	}

	/**
	 * System.exit ends the process at once, so onPause, onDestroy and the Unity and SDK shutdown
	 * calls do not run.
	 */
	public void SDKQuitGame()
	{
		System.exit(0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Log.e("minigame_sdk", "[MainActivity] onActivityResult:"+requestCode+" "+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		LeitingSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}
	
	/**
	 * Expects param like {"str":"abc"} and echoes the same object with "is_ok" added, giving
	 * {"str":"abc","is_ok":true}. Invalid JSON or a missing "str" throws into CatchError, so no
	 * SetClipboardResult is sent.
	 */
	public void SetClipboard(String param)
	{
		try 
		{
			JSONObject json_object = new JSONObject(param);
			String str = json_object.getString("str");
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData data = ClipData.newPlainText("data", str);
			clipboard.setPrimaryClip(data);
			json_object.put("is_ok",true);
			CallLua("SetClipboardResult", json_object);
		} 
		catch (Exception e) 
		{
			CatchError("SetClipboardResult", e);
		}
	}

	/**
	 * Reads only plain-text clips and only their first item; with no clip or another MIME type, ""
	 * is sent. The read runs outside the try, so only failures while building the reply reach
	 * CatchError.
	 */
	public void GetClipboard()
	{
		String resultStr="";
		ClipboardManager myClipboard;
		myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		if (myClipboard != null && myClipboard.hasPrimaryClip()) 
		{
			ClipDescription clipDescription = myClipboard.getPrimaryClipDescription();
			if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) 
			{
				ClipData cd = myClipboard.getPrimaryClip();
				ClipData.Item item = cd.getItemAt(0);
				resultStr = item.getText().toString();
			}
		}
		try 
		{
			JSONObject param = new JSONObject(); 
			param.put("str",resultStr);
			CallLua("GetClipboardResult", param);
		} 
		catch (Exception e) 
		{
			CatchError("GetClipboardResult", e);
		}
	}

	/**
	 * Receives the changed, low and okay broadcasts that registBatter asks for; each one updates
	 * the cached values and pushes them to script.
	 */
	public class BatteryChangedReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// Low and okay carry no level, scale or status, so the sticky last battery change is read.
			if (!Intent.ACTION_BATTERY_CHANGED.equals(action))
				intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			// Missing extras default to -1.
			int level = intent.getIntExtra("level", -1);// 获得当前电量
			int scale = intent.getIntExtra("scale", -1);// 获得手机总电量
			// The cast makes this float division: level 45 of scale 100 gives 45.0, and level 3 of
			// scale 4 gives 75.0. With both extras missing, -1 / -1 * 100 gives 100.0.
			float power = (float) level / scale * 100;
			last_batter_power = power;
			int status = intent.getIntExtra("status", -1);
			// Only BATTERY_STATUS_CHARGING counts, so a battery that reports BATTERY_STATUS_FULL
			// while plugged in sends false.
			is_charging = (status == BatteryManager.BATTERY_STATUS_CHARGING);
			SendBatteryInfoToLua(power,is_charging);
		}
	}

	/**
	 * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state right
	 * away and script gets an OnBatteryChange shortly after onCreate.
	 */
	public void registBatter()
	{
		IntentFilter intentFilter = getFilter();
		registerReceiver(batteryChangedReceiver, intentFilter);
	}

	public void unRegistBatter()
	{
		unregisterReceiver(batteryChangedReceiver);
	}

	public void GetBatterPowerInfo()
	{
		SendBatteryInfoToLua(last_batter_power,is_charging);
	}

	private IntentFilter getFilter()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
		intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
		return intentFilter;
	}
	/**
	 * Sends {"power": percent as float, "is_charging": bool} to script function OnBatteryChange.
	 */
	public void SendBatteryInfoToLua(float power,boolean is_charging)
	{
		JSONObject param = new JSONObject();
		try
		{
			param.put("power",power);
			param.put("is_charging",is_charging);
			CallLua("OnBatteryChange", param);
		}
		catch (Exception e)
		{
			CatchError("BatteryChangedReceiver onReceive",e);
		}
	}

	/**
	 * Expects {"duration": ms}, plus "amplitude" from Android 8.0 (API 26), for example
	 * {"duration":50,"amplitude":128}. There, a missing amplitude, an amplitude outside 1–255
	 * other than DEFAULT_AMPLITUDE (-1), or a non-positive duration throws into CatchError. Older
	 * versions ignore amplitude.
	 */
	public void FeedbackVibrator(String param)
	{
		try
		{

			Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
			JSONObject json = new JSONObject(param);
			int duration = json.getInt("duration");
			Log.e("FeedbackVibrator", param);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				int amplitude = json.getInt("amplitude");
				Log.e("FF hasAmplitudeControl", param);
				vib.vibrate(VibrationEffect.createOneShot(duration, amplitude));
			}
			else
			{
				vib.vibrate(duration);
			}
		}
		catch (Exception e)
		{
			CatchError("FeedbackVibrator",e);
		}
	}

    /**
     * Registered in onCreate for MESSAGE_RECEIVED_ACTION only.
     */
    public void registerMessageReceiver() {
		registerReceiver(messageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }

    /**
     * Forwards the message and extras strings of each matching broadcast to script function
     * OnReceiveMessage under keys "messge" and "extras". An absent extra is null, and put then
     * leaves that key out. Failures are only logged, not passed to CatchError.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
			Log.e("minigame_sdk","1111111111111");
			try
			{
				Log.e("minigame_sdk","22222222222222222");
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) 
				{
					Log.e("minigame_sdk","333333333333333");
					String message = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					JSONObject p = new JSONObject();
					p.put("messge",message);
					p.put("extras",extras);
					CallLua("OnReceiveMessage",p);
					Log.e("minigame_sdk","444444444444444444");
				}
				
			}
			catch (Exception e)
			{
				Log.e("minigame_sdk","555555555555555");
			}
        }
    }
}

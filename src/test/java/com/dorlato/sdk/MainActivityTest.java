/*
 * Starts MainActivity under Robolectric and checks what each call sends out. The UnityPlayer and
 * LeitingSDK classes on the test path write each call to the Android log under the tags "Unity"
 * and "LeitingSDK", and ShadowLog keeps those lines. The helpers logs, assertLogged and sent read
 * the lines back, and the tests assert on prefixes or counts of those lines. start gives a fully
 * resumed activity. broadcast runs the queued receivers before the caller checks the log.
 */
package com.dorlato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The jobs of ../shared/JOBS.md, through MainActivity as Robolectric starts it and the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/** What reached the game (the Unity stand-in's log) or the SDK (the LeiTing stand-in's log). */
	static List<String> logs(String tag)
	{
		List<String> found = new ArrayList<>();
		// Keeps only the message text, in the order it was logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) found.add(item.msg);
		return found;
	}

	static void assertLogged(String tag, String... messages)
	{
		// Each expected message is checked on its own as a prefix, so order is not tested, and one
		// log line can match several expected prefixes.
		List<String> found = logs(tag);
		for (String message : messages)
			assertTrue(message + " not in " + found, found.stream().anyMatch(m -> m.startsWith(message)));
	}

	/** How many messages to the game hold the text. */
	static long sent(String text)
	{
		// Counts lines that contain the text, not occurrences: a line holding it twice counts
		// once.
		return logs("Unity").stream().filter(m -> m.contains(text)).count();
	}

	static MainActivity start()
	{
		// setup() runs create, start, postCreate, resume and visible, so anything MainActivity
		// sends on resume is already logged when this returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void broadcast(Context context, Intent intent)
	{
		context.sendBroadcast(intent);
		// Idling the main looper runs the receivers queued by the broadcast, so their messages are
		// in the log before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startSetsUpTheGameScreen()
	{
		MainActivity activity = start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The player view has to be the first child of the content view.
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertLogged("LeitingSDK", "initSDK [com.dorlato.sdk.MainActivity");
		// Exactly one receiver per action: a second registration, or none, fails here.
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
		assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)).size());
		assertTrue(activity.test_util != null && activity.original_share != null);
	}

	@Test
	public void lifecycleAndInputReachUnityAndTheSdk()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// ORIENTATION_LANDSCAPE is 2, which is why the expected lines below read
		// "configurationChanged 2" and "onConfigurationChanged [2]".
		controller.pause().stop().restart().start().resume().windowFocusChanged(true).configurationChange(landscape);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		// This constructor builds an ACTION_MULTIPLE event carrying the characters "ab".
		activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		// The arguments are downTime, eventTime, action, x, y and metaState.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dorlato://open")));
		// The request code and result are passed through unchanged, so the SDK line shows them as
		// given.
		activity.onActivityResult(2404, 0, null);
		activity.onRequestPermissionsResult(1, new String[] {"android.permission.VIBRATE"}, new int[] {0});
		// Destroy is expected to end in "quit" on the player and "onDestroy" on the SDK.
		controller.pause().stop().destroy();
		assertLogged("Unity", "pause", "resume", "configurationChanged 2", "windowFocusChanged true",
				"injectEvent KeyEvent { action=ACTION_DOWN", "injectEvent KeyEvent { action=ACTION_MULTIPLE",
				"injectEvent MotionEvent { action=ACTION_DOWN", "injectEvent MotionEvent { action=ACTION_HOVER_MOVE", "quit");
		// The bracketed forms come from Arrays.deepToString in the SDK's logging, which also
		// prints nested arrays, as in [1, [android.permission.VIBRATE], [0]].
		assertLogged("LeitingSDK", "onStart", "onResume", "onPause", "onStop", "onRestart", "onConfigurationChanged [2]",
				"onNewIntent [Intent { act=android.intent.action.VIEW", "onActivityResult [2404, 0, null]",
				"onRequestPermissionsResult [1, [android.permission.VIBRATE], [0]]", "onDestroy");
	}

	@Test
	public void playServicesCheckAnswersAndShowsTheErrorDialog()
	{
		start().CheckHaveGooglePlayServices("");
		// Under Robolectric the check answers have:false, and the test expects both that answer
		// and an error dialog that is showing.
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"poly.CheckHaveGooglePlayServicesResult\",\"param\":{\"have\":false}}");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
	}

	@Test
	public void nativeShareStartsTheMatchingActivity()
	{
		MainActivity activity = start();
		// Each row holds the method name, its JSON param and two substrings that must both appear
		// in the intent text plus its extras; an empty fourth entry always matches, because
		// contains("") is true.
		String[][] calls = {
			{"ShareText", "{\"text\":\"hi\"}", "act=android.intent.action.SEND typ=text/plain", "android.intent.extra.TEXT=hi"},
			{"ShareImage", "{\"path\":\"/sdcard/a.png\"}", "act=android.intent.action.SEND typ=image/*", "STREAM=file:///sdcard/a.png"},
			{"ShareLink", "{\"title\":\"T\",\"text\":\"go\",\"url\":\"http://x\"}", "act=android.intent.action.SEND", "TEXT=go http://x"},
			{"ShareUrl", "{\"url\":\"http://x\"}", "act=android.intent.action.SEND", "TEXT=http://x"},
			{"ShowHtml", "{\"url\":\"http://x\"}", "act=android.intent.action.VIEW dat=http://x", ""},
			{"CallNumber", "{\"number\":\"10086\"}", "act=android.intent.action.DIAL dat=tel:", ""},
			{"ShareWeChat", "{\"path\":\"/sdcard/a.png\"}", "pkg=com.tencent.mm", "STREAM=file:///sdcard/a.png"},
			{"ShareWeChatText", "{\"text\":\"hi\"}", "typ=text/plain pkg=com.tencent.mm", "TEXT=hi"},
			{"ShareApp", "{\"package\":\"com.example.chat\",\"text\":\"hi\"}", "typ=text/plain pkg=com.example.chat", "TEXT=hi"},
		};
		for (String[] call : calls)
		{
			try
			{
				// getMethod finds only public methods, so each share method must be public and
				// take exactly one String.
				MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
			}
			catch (ReflectiveOperationException e)
			{
				// A missing or throwing method fails the test instead of being skipped.
				throw new AssertionError(e);
			}
			Intent started = shadowOf(activity).getNextStartedActivity();
			// Chooser starts carry the real intent in EXTRA_INTENT. Unwrapping it lets the same
			// substrings be checked for chooser and direct starts.
			Intent shown = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
			String seen = shown + " " + shown.getExtras();
			assertTrue(call[0] + ": " + seen, seen.contains(call[2]) && seen.contains(call[3]));
		}
		// No CatchError line means that none of the nine starts threw.
		assertEquals(0, sent("CatchError"));
	}

	@Test
	public void signInAndOutAnswersReachLua()
	{
		MainActivity activity = start();
		activity.Login("");
		activity.QQLogin();
		activity.WxLogin();
		activity.SwitchAccount();
		activity.Logout();
		activity.AccountCenter();
		activity.Activate();
		// Login, QQLogin, WxLogin and SwitchAccount each answer through loginCallBack, giving four
		// lines. AccountCenter and Activate are only logged, since the SDK never answers them.
		assertEquals(4, sent("SDK CallLua {\"func_name\":\"leiting.LoginCallBack\""));
		assertEquals(1, sent("SDK CallLua {\"func_name\":\"leiting.LogoutCallBack\""));
		assertLogged("LeitingSDK", "login", "qqLogin", "wxLogin", "switchAccount", "logout", "accountCenter", "activate");
	}

	@Test
	public void payAnswersUnpaid()
	{
		start().Pay("{\"productId\":\"gem60\"}");
		assertLogged("LeitingSDK", "pay [{\"productId\":\"gem60\"}]");
		// The SDK's fail answer arrives as a string nested under param.param, hence the escaped
		// quotes.
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"leiting.PayCallBack\",\"param\":{\"param\":\"{\\\"call\\\":\\\"pay\\\",\\\"status\\\":\\\"fail\\\"}\"}}");
	}

	@Test
	public void quitAnswersLua()
	{
		start().Quit();
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"leiting.QuitCallBack\"");
	}

	@Test
	public void helpAndWebPagesAreHandedToTheSdk()
	{
		MainActivity activity = start();
		activity.Helper("10", "hero", "z1");
		activity.ShowHelpPage();
		activity.ShowWebView("http://x");
		assertLogged("LeitingSDK", "helper [10, hero, z1]", "showHelpPage", "showWebView [http://x]");
	}

	@Test
	public void propertiesComeFromThePhoneOrTheSdk()
	{
		MainActivity activity = start();
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// terminInfo, osVer, imei and mac come from the phone. Only gameId and the unknown key
		// reach the SDK, which is why the count below is 2.
		assertEquals(Build.MODEL, activity.GetProperties("terminInfo"));
		assertEquals(Build.VERSION.RELEASE, activity.GetProperties("osVer"));
		assertEquals("356938035643809", activity.GetProperties("imei"));
		assertEquals("02:00:00:aa:bb:cc", activity.GetProperties("mac"));
		// The SDK reads this value from the application's manifest meta-data. A key that is not
		// there, like "nothing", gives "".
		assertEquals("g1001", activity.GetProperties("gameId"));
		assertEquals("", activity.GetProperties("nothing"));
		assertEquals(2, logs("LeitingSDK").stream().filter(m -> m.startsWith("getPropertiesValue")).count());
		assertTrue(activity.GetDeviceInfo().contains("\"model\":\"" + Build.MODEL + "\""));
	}

	@Test
	public void reportsAreHandedToTheSdk()
	{
		MainActivity activity = start();
		activity.LevelUpReport("{\"level\":3}");
		activity.LoginReport("{\"role\":\"hero\"}");
		activity.CreateRoleReport("{\"role\":\"mage\"}");
		assertLogged("LeitingSDK", "levelUpReport [{\"level\":3}]", "loginReport [{\"role\":\"hero\"}]", "createRoleReport [{\"role\":\"mage\"}]");
	}

	@Test
	public void sdkAnswersGoToTheNamedCallbackAndNoneWhenItIsEmpty()
	{
		MainActivity activity = start();
		// Each of the seven calls is made once with a named callback and once with an empty one.
		for (String callback : new String[] {"lua.Answer", ""})
		{
			activity.EventReport("{\"plugName\":\"p\",\"eventKey\":\"k\",\"eventValue\":\"v\",\"callback\":\"" + callback + "\"}");
			activity.Share("{\"manner\":\"wx\",\"callback\":\"" + callback + "\"}");
			activity.Invite("wx", "{\"callback\":\"" + callback + "\"}");
			activity.GetChannelExtInfo("{\"channelName\":\"c\",\"callback\":\"" + callback + "\"}");
			activity.Connect("c", callback);
			activity.Disconnect("c", callback);
			activity.Start("ads", "{}", callback);
		}
		// All seven answer the named callback, and Connect and Disconnect pass the SDK's integer
		// code on as the string "-1".
		assertEquals(7, sent("SDK CallLua {\"func_name\":\"lua.Answer\""));
		assertEquals(2, sent("SDK CallLua {\"func_name\":\"lua.Answer\",\"param\":\"-1\"}"));
		// An empty callback sends nothing, not a call to an empty name.
		assertEquals(0, sent("\"func_name\":\"\""));
		assertLogged("LeitingSDK", "eventReport [p, k, v]", "share [wx,", "invite [wx,", "getChannelExtInfo [c,", "connect [c]", "disconnect [c]", "start [ads, {}]");
	}

	@Test
	public void requestAndAdsAnswerTheLeitingSdkObject()
	{
		MainActivity activity = start();
		activity.Request("{\"manner\":\"m\",\"callback\":\"OnRequest\"}");
		activity.Request("{\"manner\":\"m\",\"callback\":\"\"}");
		activity.ShowAd("ads", "{}", "OnAd");
		activity.ShowAd("ads", "{}", "");
		activity.ShowAd("ads", "{}");
		// Request and ShowAd answer through a message to the object "LeitingSdk", naming the
		// callback as the method. ShowAd without a callback argument uses AdCallBack, and an empty
		// callback sends nothing, which leaves three lines in all.
		assertEquals(1, sent("LeitingSdk OnRequest {\"call\":\"request\""));
		assertEquals(1, sent("LeitingSdk OnAd {\"call\":\"start\""));
		assertEquals(1, sent("LeitingSdk AdCallBack {\"call\":\"start\""));
		assertEquals(3, sent("LeitingSdk "));
	}

	@Test
	public void leaderboardAndAchievementFieldsReachTheSdk()
	{
		MainActivity activity = start();
		activity.ShowLeaderboards("gp");
		// 12345678901 does not fit in an int, so the score arrives intact only if it is read as a
		// long.
		activity.SubmitScore("{\"manner\":\"gp\",\"id\":\"board\",\"score\":12345678901}");
		activity.UnlockAchievement("{\"manner\":\"gp\",\"achievement\":\"a1\",\"step\":2}");
		activity.ShowAchievements("gp");
		assertLogged("LeitingSDK", "showLeaderboards [gp]", "submitScore [gp, board, 12345678901]", "unlockAchievement [gp, a1, 2]", "showAchievements [gp]");
	}

	@Test
	public void deepLinkIsSentOnResumeAgainOnAskingAndNotAfterCleaning()
	{
		String result = "SDK CallLua {\"func_name\":\"GetUrlSchemeResult\",\"param\":{\"param\":\"7\",\"scheme\":\"dorlato\"}}";
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("dorlato://open?param=7"))).setup();
		// The link's param 7 and its scheme are sent once during setup, on resume.
		assertEquals(1, sent(result));
		controller.get().GetUrlSchemeInfo();
		assertEquals(2, sent(result));
		controller.get().CleanUrlSchemeInfo();
		// After CleanUrlSchemeInfo, neither the next resume nor asking again sends anything, so
		// the count stays at 2.
		controller.pause().resume().get().GetUrlSchemeInfo();
		assertEquals(2, sent(result));
	}

	@Test
	public void deepLinkByNewIntentIsSentAndOneWithoutParamIsNot()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The link comes in through onNewIntent while the activity is paused, and it is sent on
		// the next resume.
		controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dorlato://open?param=9"))).resume();
		assertEquals(1, sent("SDK CallLua {\"func_name\":\"GetUrlSchemeResult\",\"param\":{\"param\":\"9\",\"scheme\":\"dorlato\"}}"));
		// A link without a param query is sent neither on resume nor on asking, so the only
		// GetUrlSchemeResult line is the one for 9.
		controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("dorlato://open"))).resume().get().GetUrlSchemeInfo();
		assertEquals(1, sent("GetUrlSchemeResult"));
	}

	@Test
	public void clipboardTextGoesInAndComesBack()
	{
		MainActivity activity = start();
		activity.SetClipboard("{\"str\":\"hi\",\"id\":3}");
		activity.GetClipboard();
		assertEquals("hi", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
		// SetClipboard echoes its whole param back, with "id" kept and is_ok added.
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"SetClipboardResult\",\"param\":{\"str\":\"hi\",\"id\":3,\"is_ok\":true}}",
				"SDK CallLua {\"func_name\":\"GetClipboardResult\",\"param\":{\"str\":\"hi\"}}");
	}

	@Test
	public void clipboardWithoutStrReportsAndEmptyClipboardGivesEmptyText()
	{
		MainActivity activity = start();
		activity.SetClipboard("{\"text\":\"hi\"}");
		activity.GetClipboard();
		// Without "str", the set reports an error under SetClipboardResult and sends no result.
		// The clipboard then stays empty, and an empty clipboard reads back as "".
		assertLogged("Unity", "SDK CatchError {\"type\":\"SetClipboardResult\"", "SDK CallLua {\"func_name\":\"GetClipboardResult\",\"param\":{\"str\":\"\"}}");
		assertEquals(0, sent("\"func_name\":\"SetClipboardResult\""));
	}

	static Intent battery(int level, int status)
	{
		// Scale is fixed at 100, so the expected power equals the level given, e.g. level 45 gives
		// power 45.
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100).putExtra("status", status);
	}

	@Test
	public void batteryChangeReachesLua()
	{
		MainActivity activity = start();
		broadcast(activity, battery(45, BatteryManager.BATTERY_STATUS_CHARGING));
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"OnBatteryChange\",\"param\":{\"power\":45,\"is_charging\":true}}");
		// A low-battery broadcast carries no level: the last battery change is reported, not 100.
		activity.sendStickyBroadcast(battery(25, BatteryManager.BATTERY_STATUS_DISCHARGING));
		broadcast(activity, new Intent(Intent.ACTION_BATTERY_LOW));
		List<String> unity = logs("Unity");
		assertEquals("SDK CallLua {\"func_name\":\"OnBatteryChange\",\"param\":{\"power\":25,\"is_charging\":false}}", unity.get(unity.size() - 1));
	}

	@Test
	public void batteryFullIsNotChargingIsRepeatedOnAskingAndUnheardAfterUnregistering()
	{
		MainActivity activity = start();
		String full = "SDK CallLua {\"func_name\":\"OnBatteryChange\",\"param\":{\"power\":100,\"is_charging\":false}}";
		// Status FULL counts as not charging, even at power 100.
		broadcast(activity, battery(100, BatteryManager.BATTERY_STATUS_FULL));
		activity.GetBatterPowerInfo();
		// GetBatterPowerInfo repeats the last report, which makes two identical lines.
		assertEquals(2, sent(full));
		activity.unRegistBatter();
		broadcast(activity, battery(45, BatteryManager.BATTERY_STATUS_CHARGING));
		// After unRegistBatter the charging broadcast reaches no receiver, so no third
		// OnBatteryChange line appears.
		assertEquals(2, sent("OnBatteryChange"));
	}

	@Test
	public void vibratorVibratesForTheDuration()
	{
		MainActivity activity = start();
		// Both duration and amplitude are required, and the shadow records the 300 ms duration.
		activity.FeedbackVibrator("{\"duration\":300,\"amplitude\":128}");
		assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void vibratorWithoutAmplitudeReportsAndDoesNotVibrate()
	{
		MainActivity activity = start();
		activity.FeedbackVibrator("{\"duration\":300}");
		// The amplitude is read before vibrating, so its absence stops the vibration and is
		// reported instead.
		assertFalse(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertLogged("Unity", "SDK CatchError {\"type\":\"FeedbackVibrator\"");
	}

	@Test
	public void pushMessageReachesLua()
	{
		MainActivity activity = start();
		broadcast(activity, new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra("message", "hello").putExtra("extras", "{\"k\":1}"));
		// Extras stay a string inside the JSON, so their quotes arrive escaped.
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"OnReceiveMessage\",\"param\":{\"messge\":\"hello\",\"extras\":\"{\\\"k\\\":1}\"}}");
	}

	@Test
	public void bridgeRoundTripSendsTheParamBack()
	{
		MainActivity activity = start();
		// Test1 answers at once. Test2 goes through runOnUiThread, which runs immediately here
		// because the test itself runs on the main thread.
		activity.Test1("ping");
		activity.Test2("pong");
		assertLogged("Unity", "SDK CallLua {\"func_name\":\"Test1Result\",\"param\":\"ping\"}", "SDK CallLua {\"func_name\":\"Test2Result\",\"param\":\"pong\"}");
	}

	@Test
	public void badJsonGivesEmptyValuesAndReportsEachError()
	{
		// Each call gives its type's empty value and reports one error: a missing key, text that
		// is not JSON, a missing key, and an array where an object is expected, which makes four
		// reports.
		assertEquals(0, JsonUtil.GetJsonInt("{}", "step"));
		assertEquals(0, JsonUtil.GetJsonLong("not json", "score"));
		assertEquals("", JsonUtil.GetJsonString("{\"a\":1}", "callback"));
		assertFalse(JsonUtil.GetJsonBoolean("[]", "ok"));
		assertEquals(4, sent("SDK CatchError {\"type\":\"Json Error\",\"err\":\"org.json.JSONException"));
	}

	@Test
	public void shareToAnAppThatIsNotThereReports()
	{
		MainActivity activity = start();
		// With checkActivities on, a start that no installed activity resolves throws
		// ActivityNotFoundException, which ShareApp reports with its own name as the type.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.ShareApp("{\"package\":\"com.example.none\",\"text\":\"hi\"}");
		assertLogged("Unity", "SDK CatchError {\"type\":\"ShareApp\",\"err\":\"android.content.ActivityNotFoundException");
	}
}

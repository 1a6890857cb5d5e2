/*
 * Builds Android intents from fields of a JSON param, read with JsonUtil.GetJsonString, and hands
 * them to the activity. ShareText, ShareImage, ShareLink and ShareUrl wrap their intent in a
 * system chooser. The other calls start their intent directly, and the WeChat and ShareApp calls
 * pin it to one package. Every start goes through Start, which uses the public method's name as
 * the error type.
 */
package com.dorlato.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

/**
 * Android's own share, without the SDK. Each param is a JSON object; each call starts an activity,
 * and a failure goes to MainActivity.CatchError.
 */
public class OriginalShare
{
	public static final String WECHAT_PACKAGE = "com.tencent.mm";
	private MainActivity activity;

	public OriginalShare(MainActivity activity)
	{
		this.activity = activity;
	}

	// Lets a file:// Uri be handed to another app, which ShareImage and ShareWeChat need from Android 7 on.
	public void OnCreate()
	{
		// An empty builder turns off every VM-policy check for the whole process, not only the one
		// on file Uris.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
	}

	public void ShareText(String param)
	{
		StartChooser("ShareText", SendText(JsonUtil.GetJsonString(param, "text")));
	}

	public void ShareImage(String param)
	{
		StartChooser("ShareImage", SendImage(JsonUtil.GetJsonString(param, "path")));
	}

	public void ShareLink(String param)
	{
		Intent intent = SendText(JsonUtil.GetJsonString(param, "text") + " " + JsonUtil.GetJsonString(param, "url"));
		// The title goes only into the subject extra, never into the shared text.
		intent.putExtra(Intent.EXTRA_SUBJECT, JsonUtil.GetJsonString(param, "title"));
		StartChooser("ShareLink", intent);
	}

	public void ShareUrl(String param)
	{
		StartChooser("ShareUrl", SendText(JsonUtil.GetJsonString(param, "url")));
	}

	public void ShowHtml(String param)
	{
		Start("ShowHtml", new Intent(Intent.ACTION_VIEW, Uri.parse(JsonUtil.GetJsonString(param, "url"))));
	}

	public void CallNumber(String param)
	{
		// ACTION_DIAL opens the dialer with "tel:" plus the number filled in, but the user still
		// has to place the call.
		Start("CallNumber", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + JsonUtil.GetJsonString(param, "number"))));
	}

	public void ShareWeChat(String param)
	{
		// With the package set and no chooser, a phone without that app gets an
		// ActivityNotFoundException, which Start catches and reports.
		Start("ShareWeChat", SendImage(JsonUtil.GetJsonString(param, "path")).setPackage(WECHAT_PACKAGE));
	}

	public void ShareWeChatText(String param)
	{
		Start("ShareWeChatText", SendText(JsonUtil.GetJsonString(param, "text")).setPackage(WECHAT_PACKAGE));
	}

	public void ShareApp(String param)
	{
		Start("ShareApp", SendText(JsonUtil.GetJsonString(param, "text")).setPackage(JsonUtil.GetJsonString(param, "package")));
	}

	private Intent SendText(String text)
	{
		return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
	}

	private Intent SendImage(String path)
	{
		return new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
	}

	private void StartChooser(String type, Intent intent)
	{
		// A null title lets the system show its default chooser heading.
		Start(type, Intent.createChooser(intent, null));
	}

	private void Start(String type, Intent intent)
	{
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			// The type is the public method's name, so the report to Lua says which call failed.
			MainActivity.CatchError(type, e);
		}
	}
}

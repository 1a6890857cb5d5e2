/*
 * Reads one typed value by key from a JSON text, reparsing the whole text on every call. A parse
 * failure, missing key or unconvertible value is reported through MainActivity.CatchError and
 * yields zero, an empty string or false, so callers cannot tell a failure from a real default.
 */
package com.dorlato.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	public static int GetJsonInt(String json, String key)
	{
		int value = 0;
		try
		{
			JSONObject reader = new JSONObject(json);
			// getInt also converts numeric strings, so {"n":"7"} gives 7, while {"n":"x"} throws
			// and leaves 0.
			value = reader.getInt(key);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return value;
	}
	
	public static long GetJsonLong(String json, String key)
	{
		long value = 0;
		try
		{
			JSONObject reader = new JSONObject(json);
			value = reader.getLong(key);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return value;
	}
	
	public static String GetJsonString(String json, String key)
	{
		String value = "";
		try
		{
			JSONObject reader = new JSONObject(json);
			value = reader.getString(key);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return value;
	}
	
	public static Boolean GetJsonBoolean(String json, String key)
	{
		Boolean value = false;
		try
		{
			JSONObject reader = new JSONObject(json);
			value = reader.getBoolean(key);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return value;
	}
}

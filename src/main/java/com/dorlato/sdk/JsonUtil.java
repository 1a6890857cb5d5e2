package com.dorlato.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each getter reports a parse or lookup failure through CatchError rather than throwing, so
 * callers cannot tell a real 0, "" or false from a failure.
 */
public class JsonUtil
{
	public static int GetJsonInt(String json, String tip)
	{
		int ccc = 0;
		try
		{
			JSONObject reader = new JSONObject(json);
			ccc = reader.getInt(tip);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return ccc;
	}
	
	public static long GetJsonLong(String json, String tip)
	{
		long ccc = 0;
		try
		{
			JSONObject reader = new JSONObject(json);
			ccc = reader.getLong(tip);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return ccc;
	}
	
	public static String GetJsonString(String json, String tip)
	{
		String ccc = "";
		try
		{
			JSONObject reader = new JSONObject(json);
			ccc = reader.getString(tip);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return ccc;
	}
	
	public static Boolean GetJsonBoolean(String json, String tip)
	{
		// Boxed but never null here: it starts as false, and only a successful getBoolean replaces
		// it.
		Boolean ccc = false;
		try
		{
			JSONObject reader = new JSONObject(json);
			ccc = reader.getBoolean(tip);
		}
		catch(JSONException e)
		{
			MainActivity.CatchError("Json Error", e);
		}
		return ccc;
	}
}

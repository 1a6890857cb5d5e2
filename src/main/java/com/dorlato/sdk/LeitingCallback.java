/*
 * Relays the four SDK events (login, logout, pay and quit) to Lua functions named under leiting.,
 * passing each raw message string unchanged inside a one-field JSON object.
 */
package com.dorlato.sdk;

import com.leiting.sdk.callback.ILeiTingCallback;

import org.json.JSONObject;

public class LeitingCallback implements ILeiTingCallback
{
	@Override
	public void loginCallBack(String loginMessage)
	{
		CallLuaByParamString("leiting.LoginCallBack", loginMessage);
	}

	@Override
	public void loginOutCallBack(String logoutMessage)
	{
		CallLuaByParamString("leiting.LogoutCallBack", logoutMessage);
	}

	@Override
	public void payCallBack(String payMessage)
	{
		CallLuaByParamString("leiting.PayCallBack", payMessage);
	}

	@Override
	public void quitCallBack(String quitMessage)
	{
		CallLuaByParamString("leiting.QuitCallBack", quitMessage);
	}
	
	// Wraps the SDK result as {"param": data} and passes it to the named Lua function
	public static void CallLuaByParamString(String func_name, String data)
	{
		JSONObject json = new JSONObject();
		try
		{
			json.put("param", data);
			MainActivity.CallLua(func_name, json);
		}
		catch(Exception e)
		{
			// Errors from building the object or from the Lua call are reported here rather than
			// propagating back into the SDK callback.
			MainActivity.CatchError("CallLuaByParamStaring onReceive", e);
		}
	}
}

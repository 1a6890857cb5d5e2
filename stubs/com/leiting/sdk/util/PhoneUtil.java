package com.leiting.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/** Small working replacement for the LeiTing SDK's phone helper: the IMEI and the Wi-Fi MAC address. */
public class PhoneUtil
{
	public static String getImei(Context context)
	{
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			String imei = telephony.getDeviceId();
			return imei == null ? "" : imei;
		}
		catch (SecurityException e)
		{
			return "";
		}
	}

	public static String getMac(Context context)
	{
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String mac = wifi.getConnectionInfo().getMacAddress();
		return mac == null ? "" : mac;
	}
}

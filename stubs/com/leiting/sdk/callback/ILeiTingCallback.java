package com.leiting.sdk.callback;

/** Stand-in for the LeiTing SDK's account and payment callback: the members MainActivity's callback implements. */
public interface ILeiTingCallback
{
	void loginCallBack(String message);

	void loginOutCallBack(String message);

	void payCallBack(String message);

	void quitCallBack(String message);
}

package com.leiting.sdk.callback;

/** Stand-in for the LeiTing SDK's one-answer callback. */
public interface Callable<T>
{
	void call(T result);
}

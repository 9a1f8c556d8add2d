/*
 * Carries one request's result from the worker thread to the Handler thread. Tasks set the
 * response or a status code and call onSuccess while still on the worker. Subclasses' run() then
 * executes on the Handler thread, followed by showErrorToast if the status is not 0.
 */
package com.obnelin.dothing.network;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.SoftReference;

public abstract class ResponseCallback implements Runnable 
{
	/**
	 * 0 until a task records a failure: 1 I/O, 2 bad URI, 3 protocol.
	 */
	private int mStatusCode;
	private byte[] mResponse;
	private Context context;
	/**
	 * Static, so all callbacks reuse one Toast until the garbage collector clears it.
	 */
	private static SoftReference<Toast> toastRef;

	public ResponseCallback() {}
	
	public ResponseCallback(Context context) 
	{
		this.context = context;
	}

	public int getStatusCode() 
	{
		return mStatusCode;
	}

	public void setStatusCode(int statusCode) 
	{
		this.mStatusCode = statusCode;
	}

	public byte[] getResponse() 
	{
		return mResponse;
	}

	public void setResponse(byte[] response) 
	{
		this.mResponse = response;
	}
	
	public void onSuccess()
	{}
	
	public void showErrorToast()
	{
		// Callbacks built without a Context show nothing.
		if(context != null)
		{
			Toast toast = null;
			if(toastRef == null || (toast = toastRef.get()) == null)
			{
				toast = Toast.makeText(context, "Connection error!", Toast.LENGTH_SHORT);
				toastRef = new SoftReference<Toast>(toast);
			}
			toast.show();
		}
	}
}

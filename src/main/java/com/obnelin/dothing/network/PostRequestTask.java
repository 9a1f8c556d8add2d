/*
 * Runs one HTTP POST on an executor thread and hands the outcome back to the thread that built the
 * task. The map passed as headers is sent by HttpUtils.postBytes as the form body. run() stores
 * the bytes or an error code in the ResponseCallback. It then posts a PostResultPoster to the
 * Handler captured at construction, which must happen on a thread that has a Looper.
 */
package com.obnelin.dothing.network;

import android.os.Handler;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

class PostRequestTask implements Runnable
{
	ResponseCallback callback;
	private int priority;
	private String url;
	private Handler handler;
	private Map<String, String> headers;

	public PostRequestTask(String url, ResponseCallback callback)
	{
		this(url, callback, 4);
	}

	public PostRequestTask(String url, Map<String, String> headers, ResponseCallback callback)
	{
		this(url, headers, callback, 4);
	}

	public PostRequestTask(String url, ResponseCallback callback, int priority)
	{
		this(url, null, callback, priority);
	}

	public PostRequestTask(String url, Map<String, String> headers, ResponseCallback callback, int priority)
	{
		this.url = url;
		this.headers = headers;
		this.callback = callback;
		this.handler = new Handler();
		this.priority = priority; 
	}

	@Override
	public void run()
	{
		// Pool threads are reused, so this priority stays on the thread for later tasks.
		Thread.currentThread().setPriority(priority);
		try
		{
			byte[] result = HttpUtils.postBytes(url, headers);
			if (callback != null)
			{
				callback.setResponse(result);
				callback.onSuccess();
			}
		}
		// Status codes: 3 protocol error, 2 bad URI, 1 I/O error
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
			if(callback != null)
				callback.setStatusCode(3);
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
			if(callback != null)
				callback.setStatusCode(2);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if(callback != null)
				callback.setStatusCode(1);
		}
		// Reached after success and after each caught failure, so the Handler thread sees either
		// the response or a status from 1 to 3.
		if(callback != null)
			handler.post(new PostResultPoster(this));
	}


}

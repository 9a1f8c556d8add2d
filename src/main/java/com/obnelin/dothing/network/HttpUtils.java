/*
 * Static entry point for HTTP traffic, built on one lazily created Apache HttpClient that every
 * call shares. The async methods wrap a URL and ResponseCallback in a GetRequestTask or
 * PostRequestTask and submit it to one of several executors; these executors differ only in pool
 * shape. Those tasks call back into the blocking fetchBytesWithHeaders or postBytes. Every
 * blocking method gets the client from getHttpClient, turns any status other than 200 into an
 * IOException, and trims expired pooled connections when it finishes. downloadFileWithHeaders also
 * updates lastSpeed.
 */
package com.obnelin.dothing.network;

import android.util.Log;

import com.obnelin.dothing.util.MiscUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public class HttpUtils
{
	private static final int MAX_CONNECTIONS = 10;
	private static final boolean DEBUG = false;
	/**
	 * Downloads of 10240 bytes or less leave lastSpeed unchanged.
	 */
	public static final long SPEED_THRESHOLD_BYTES = 10*1024;
	// Last measured download speed in bits per second, -1 if not measured yet
	public static double lastSpeed = -1;
	
	private static final String TAG = DEBUG ? HttpUtils.class.getSimpleName() : null;
	
	private static ExecutorService serialExecutor;
	private static ExecutorService postExecutor;
	private static ExecutorService getExecutor;
	private static ExecutorService backgroundExecutor;
	private static ExecutorService cachedExecutor;
	private static ExecutorService fetchExecutor;
	private static ExecutorService taskExecutor;
	private static ExecutorService queuedExecutor;
	
	/**
	 * Each pool is created once, at class load. The fixed pools run at most three tasks at a time
	 * and queue the rest. The single-thread pools run tasks one after another in submission order.
	 * cachedExecutor starts a new thread whenever none is idle.
	 */
	static
	{
		serialExecutor = Executors.newSingleThreadExecutor();
		postExecutor = Executors.newSingleThreadExecutor();
		getExecutor = Executors.newFixedThreadPool(3);
		backgroundExecutor = Executors.newFixedThreadPool(3);
		cachedExecutor = Executors.newCachedThreadPool();
		fetchExecutor = Executors.newFixedThreadPool(3);
		taskExecutor = Executors.newFixedThreadPool(3);
		queuedExecutor = Executors.newFixedThreadPool(3);
	}
	
	public static void getAsync(String url, ResponseCallback callback)
	{
		// Holds the class lock so the submit cannot interleave with resetGetExecutor, which swaps
		// getExecutor under the same lock.
		synchronized(HttpUtils.class)
		{
			getExecutor.submit(new GetRequestTask(url, callback));
		}
	}
	
	public static Future getAsyncFuture(String url, ResponseCallback callback)
	{
		return cachedExecutor.submit(new GetRequestTask(url, null, callback));
	}
	
	public static Future getAsyncWithHeaders(String url, Map<String, String> recordHeaders, ResponseCallback callback)
	{
		return cachedExecutor.submit(new GetRequestTask(url, recordHeaders, callback));
	}
	
	public static Future<?> getAsyncPooled(String url, ResponseCallback callback)
	{
		return taskExecutor.submit(new GetRequestTask(url, callback));
	}
	
	/**
	 * Re-encodes text with the platform default charset, then reads those bytes back as UTF-8.
	 */
	public static String decodeUtf8(String text)
	{
		return EncodingUtils.getString(text.getBytes(), "utf-8");
	}
	
	public static Future<?> getAsyncBackground(String url, ResponseCallback callback)
	{
		return backgroundExecutor.submit(new GetRequestTask(url, callback));
	}
	
	/**
	 * Single-thread pool, so POSTs are sent one at a time in call order; param becomes the form
	 * body, not HTTP headers.
	 */
	public static Future<?> postAsync(String url, Map<String, String> param, ResponseCallback callback)
	{
		return postExecutor.submit(new PostRequestTask(url, param, callback));
	}
	
	/**
	 * shutdown lets tasks already queued or running finish on the old pool but rejects new
	 * submissions to it; later calls go to the fresh pool.
	 */
	public static synchronized void resetGetExecutor()
	{
		getExecutor.shutdown();
		getExecutor = Executors.newFixedThreadPool(3);
	}

	public static Future<?> getAsyncQueued(String url, ResponseCallback callback)
	{
		return queuedExecutor.submit(new GetRequestTask(url, callback));
	}
	
	/**
	 * Same swap as resetGetExecutor, applied to the pool used by getAsyncFetch.
	 */
	public static synchronized void resetFetchExecutor()
	{
		fetchExecutor.shutdown();
		fetchExecutor = Executors.newFixedThreadPool(3);
	}

	public static byte[] fetchBytes(String url) throws URISyntaxException, ClientProtocolException, IOException
	{
		return fetchBytesWithHeaders(url, null);
	}
	
	public static Future<?> getAsyncFetch(String url, ResponseCallback callback)
	{
		synchronized(HttpUtils.class)
		{
			return fetchExecutor.submit(new GetRequestTask(url, callback));
		}
	}
	
	/**
	 * Blocking GET that returns the whole body of a 200 response; it runs on the calling thread.
	 */
	public static byte[] fetchBytesWithHeaders(String url, Map<String, String> headerMap) throws URISyntaxException, ClientProtocolException, IOException
	{
		HttpClient client = getHttpClient();
		// getHttpClient does not set the connect timeout, so each request method applies it here
		// (10000 ms) on the shared client's params.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MS);
		try
		{
			// Parsing through URL first rejects a missing or unknown protocol with
			// MalformedURLException, which is an IOException. A string such as "example" therefore
			// ends as status 1 in the tasks, not 2.
			URL u = new URL(url);
			URI uri = new URI(u.toString());
			HttpGet request = new HttpGet(uri);
			if(headerMap != null)
			{
				for(String key : headerMap.keySet())
				{
					request.addHeader(key, headerMap.get(key));
					Log.i(key, headerMap.get(key));
				}
			}
			HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() != 200)
            {
            	// The error body is drained so the pooled connection can be reused. The status
            	// line becomes the message, e.g. "HTTP/1.1 404 Not Found".
            	if(response.getEntity() != null) response.getEntity().consumeContent();
            	throw new IOException(response.getStatusLine().toString());
            }
			InputStream inputStream = response.getEntity().getContent();
			byte[] result;
			try
			{
				result = MiscUtils.readAllBytes(inputStream);
			}
			finally
			{
				// Closed even when reading fails.
				inputStream.close();
			}
			response.getEntity().consumeContent();
			return result;
		}
		finally
		{
			// Runs on success and on failure alike; it only drops expired connections from the
			// shared pool and leaves the client usable.
			client.getConnectionManager().closeExpiredConnections();
		}
	}
	
	/**
	 * Sends the map as a UTF-8 application/x-www-form-urlencoded body. For example, {a=1, b=x y}
	 * becomes a=1&b=x+y, in the order of the map's key set.
	 */
	public static byte[] postBytes(String url, Map<String, String> recordHeaders) throws URISyntaxException, ClientProtocolException, IOException
	{
		HttpClient client = getHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MS);
		try
		{
			URL u = new URL(url);
			URI uri = new URI(u.toString());
			HttpPost request = new HttpPost(uri);
			List<NameValuePair> postData = new ArrayList<NameValuePair>(2);
			if(recordHeaders != null)
			{
				for(String key : recordHeaders.keySet())
				{
					postData.add(new BasicNameValuePair(key, recordHeaders.get(key)));
					Log.i(key, recordHeaders.get(key));
				}
			}
			request.setEntity(new UrlEncodedFormEntity(postData, "UTF-8"));
			HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() != 200)
            {
            	response.getEntity().consumeContent();
            	throw new IOException(response.getStatusLine().toString());
            }
			InputStream inputStream = response.getEntity().getContent();
			byte[] result = MiscUtils.readAllBytes(inputStream);
			inputStream.close();
			response.getEntity().consumeContent();
			return result;
		}
		finally
		{
			client.getConnectionManager().closeExpiredConnections();
		}
	}
	
	/**
	 * Built by getHttpClient on first use and then reused by every request method and thread, so
	 * go through that method.
	 */
	static HttpClient client;
	static final int TIMEOUT_MS = 10000;
	
	/**
	 * synchronized so concurrent first calls build only one client; later calls return the cached
	 * one. ThreadSafeClientConnManager lets that one client serve every executor thread, with up
	 * to 10 connections in total and 10 per route.
	 */
	public static synchronized HttpClient getHttpClient()
	{
		if(client != null) return client;
	    try
	    {
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        trustStore.load(null, null);

	        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	        sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

	        HttpParams params = new DefaultHttpClient().getParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS));
	        ConnManagerParams.setMaxTotalConnections(params, MAX_CONNECTIONS);
	        // The manager timeout bounds the wait for a free pooled connection, and the socket
	        // timeout bounds each read; both are 10000 ms.
	        ConnManagerParams.setTimeout(params, TIMEOUT_MS);
	        HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
	        HttpConnectionParams.setTcpNoDelay(params, true);

	        // Ports 80 and 443 are used for URLs that name no port.
	        SchemeRegistry schemeRegistry = new SchemeRegistry();
	        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        schemeRegistry.register(new Scheme("https", sf, 443));

	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
	        client = new DefaultHttpClient(ccm, params);
	        return client;
	    }
	    catch (Exception e)
	    {
	        client = new DefaultHttpClient(); // Добили случай, когда установить настригойки SSL не удалось.
	        return client;
	    }
	}
	
	public static void downloadFile(String url, File targetFile) throws URISyntaxException, ClientProtocolException, IOException 
	{
		downloadFileWithHeaders(url, null, targetFile);
	}

	// Skips the download when the local file already has the remote content length
	public static void downloadFileWithHeaders(String url, Map<String, String> headerMap, File targetFile) throws URISyntaxException, ClientProtocolException, IOException 
	{
		HttpClient client = getHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT_MS);
		try
		{
			URL u = new URL(url);
			URI uri = new URI(u.toString());
			HttpGet request = new HttpGet(uri);
			if(headerMap != null)
			{
				for(String key : headerMap.keySet())
				{
					request.addHeader(key, headerMap.get(key));
				}
			}
			HttpResponse response = client.execute(request);
            if(response.getStatusLine().getStatusCode() != 200)
            {
            	response.getEntity().consumeContent();
            	throw new IOException(response.getStatusLine().toString());
            }
            // getContentLength is negative when the server sends no length. The comparison then
            // fails, so the file is always rewritten, and lastSpeed stays unchanged because the
            // length is below the threshold.
            long remote = response.getEntity().getContentLength();
            if(targetFile.length() != remote)
            {
				long start = System.currentTimeMillis();
				InputStream inputStream = response.getEntity().getContent();
				try
				{
					// Opening the stream truncates any existing file before the body is written.
					FileOutputStream fos = new FileOutputStream(targetFile);
					try
					{
						byte[] buff = new byte[8192];
						int read = inputStream.read(buff);
						while (read != - 1)
						{
							fos.write(buff, 0, read);
							buff = new byte[8192];
							read = inputStream.read(buff);
						}
					}
					finally
					{
						fos.close();
					}
				}
				finally
				{
					inputStream.close();
				}
				long end = System.currentTimeMillis();
				// Example: 1048576 bytes in 2000 ms gives 524288 bytes/s, stored as 4194304
				// bits/s.
				double speed = remote * 1000.0 / (end - start);
				lastSpeed = remote > SPEED_THRESHOLD_BYTES ? speed * 8 : lastSpeed ;
            }
			// Also runs when the download was skipped, which releases the unread body.
			response.getEntity().consumeContent();
		}
		finally
		{
			client.getConnectionManager().closeExpiredConnections();
		}
	}
	
}

/*
 * Fetches a URL with a GET request and returns the response body as one string, or null when the
 * status is not 200 or reading fails.
 */
package com.obnelin.dothing.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

	/**
     * 根据url，从互联网上读取文本内容
     * @param httpUrl
     * @return
     * @throws Exception
     */
    public static String fetchText(String httpUrl) throws Exception {
        URL url = new URL(httpUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        // Only the connect phase is given a 5000 ms limit here.
        httpConn.setConnectTimeout(5 * 1000);
        httpConn.setRequestMethod("GET");

        try {
            // The body is read inside the try, so the finally block disconnects only after
            // readStream has returned.
            if(httpConn.getResponseCode() == 200)
            {
                return readStream(httpConn.getInputStream());
            }
        } finally {
            httpConn.disconnect();
        }

        return null;
    }
	
	 private static String readStream(InputStream is) {
	     try {
	         if(is != null)
	         {
	             BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	             StringBuffer sb = new StringBuffer();
	             String line = new String("");
	             // readLine strips line terminators, so the lines are joined with no separators
	             // between them.
	             while((line=reader.readLine())!=null){
	                 sb.append(line);
	             }
	             reader.close();
	             return sb.toString();
	         }
	     } catch (Exception e) {
	     e.printStackTrace();
	     }
	
	     return null;
	 }
}

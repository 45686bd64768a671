package com.zalvanex.ecatalogue_cbd.helper;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {
	private static String TAG = "HttpHandler";

	/**
	 * Makes a GET request to the url
	 * @param reqUrl url of the service
	 * @return body of the response, or null when the call fails
	 */
	public String makeServiceCall(String reqUrl) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
			conn.setRequestMethod("GET");
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			// The body is read in 1024-byte chunks and decoded as UTF-8 only once, so a character
			// split across chunks still decodes whole.
			while ((read = in.read(buffer)) != -1) {
				body.write(buffer, 0, read);
			}
			in.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any failure gives null, including an HTTP error status, for which getInputStream
			// throws.
			Log.e(TAG, "Service call failed: " + e.getMessage());
			return null;
		}
	}
}

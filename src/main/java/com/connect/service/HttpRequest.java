/*
 * Posts form fields to a URL and reads the whole reply back as UTF-8 text in one blocking call.
 */
package com.connect.service;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
	
	public static final String POST = "POST";
	
	/** Sends the parameters form-encoded and gives the answer's body, or null when the request fails. */
	public static String Request(String url, HttpParameter params, String method) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method);
			// Output has to be enabled before getOutputStream, or that call throws.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.encode().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status such as 404, which lands in the catch.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and failure alike, releasing the connection.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

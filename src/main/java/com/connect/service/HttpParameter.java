/*
 * Collects request fields in insertion order and turns them into a form-encoded body for
 * HttpRequest.Request.
 */
package com.connect.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParameter {
	
	private Map<String, String> params = new LinkedHashMap<String, String>();
	
	public void setParam(String name, String value) {
		// Setting a name again replaces its value but keeps its first position in the body.
		params.put(name, value);
	}
	
	/** The parameters as an application/x-www-form-urlencoded body. */
	public String encode() throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// A null value still sends its name, as "name=".
			String value = param.getValue() == null ? "" : param.getValue();
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return body.toString();
	}
}

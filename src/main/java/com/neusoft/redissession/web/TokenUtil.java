/*
 * Carries the session token in a "token" header: it is read from the request, written to the
 * response, and cleared by writing an empty value.
 */
package com.neusoft.redissession.web;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TokenUtil {

	public static String getToken(HttpServletRequest request) {
		return request.getHeader("token");
	}

	public static void setToken(HttpServletResponse response, String token) {
		response.setHeader("token", token);
	}

	public static void delToken(HttpServletResponse response, String token) {
		setToken(response, "");
	}
}

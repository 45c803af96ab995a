/*
 * Serves sessions from Redis for one request: the token read at construction selects the key
 * "session:" plus token, and an existing key reloads that session. When creation is allowed and no
 * stored session matches, a new session's id is written back as the token; each resolved session
 * is wrapped in a proxy and cached.
 */
package com.neusoft.redissession.web;

import com.neusoft.redissession.redis.RedisConnection;
import com.neusoft.redissession.redis.RedisManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;

public class RedisSessionRequestWrapper extends HttpServletRequestWrapper {

	private HttpServletRequest request;
	private HttpServletResponse response;
	private String token;
	/**
	 * Borrowed when the wrapper is constructed, even if getSession is never called; it is closed
	 * only through close().
	 */
	private RedisConnection connection = RedisManager.getInstance().getConnection();

	private HttpSession session;

	public RedisSessionRequestWrapper(HttpServletRequest request, HttpServletResponse response) {
		super(request);
		this.request = request;
		this.response = response;
		this.token = TokenUtil.getToken(request);
	}

	@Override
	public HttpSession getSession(boolean create) {
		// Returns the cached proxy whatever create says; null results are not cached, so later
		// calls check Redis again.
		if (session != null) {
			return session;
		}
		if (create) {
			if (StringUtils.isNotBlank(token)) {
				if (connection.exists("session:" + token)) {
					session = RedisHttpSession.createExist(getServletContext(),
							connection, token, response);
				} else {
					session = RedisHttpSession.createNew(getServletContext(),
							connection, response);
					TokenUtil.setToken(response, session.getId());
				}
			} else {
				session = RedisHttpSession.createNew(getServletContext(), connection,
						response);
				TokenUtil.setToken(response, session.getId());
			}
		} else {
			if (StringUtils.isNotBlank(token)) {
				if (connection.exists("session:" + token)) {
					session = RedisHttpSession.createExist(getServletContext(),
							connection, token, response);
				} else {
					// The token names no stored session, so it is removed from the client before
					// reporting no session.
					TokenUtil.delToken(response, token);
					return null;
				}
			} else {
				return null;
			}
		}
		RedisSessionProxyHandler handler = new RedisSessionProxyHandler();
		session = (HttpSession) handler.bind(session);
		return session;
	}

	@Override
	public HttpSession getSession() {
		return getSession(true);
	}

	@Override
	public String getRequestedSessionId() {
		// Returns the raw client token even when no stored session matches it.
		return token;
	}

	public void close() {
		connection.close();
	}

}

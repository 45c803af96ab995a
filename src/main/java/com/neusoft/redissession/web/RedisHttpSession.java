/*
 * Implements HttpSession with its attributes held in a Redis hash named "session:" plus the id.
 * createNew uses a random UUID and marks the session new, while createExist reuses a known id.
 * Attributes share the hash with a reserved "creationTime" field. invalidate deletes the hash and
 * blanks the token header of the response.
 */
package com.neusoft.redissession.web;

import com.neusoft.redissession.redis.RedisConnection;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.UUID;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class RedisHttpSession implements HttpSession {

	private ServletContext servletContext;
	private RedisConnection connection;
	private String id;
	private String key;
	private HttpServletResponse response;
	private boolean isNew;
	private int maxInactiveInterval;
	/**
	 * Set when this object is built and never stored in Redis, so it holds the time of
	 * construction and not an earlier access.
	 */
	private long lastAccessedTime = System.currentTimeMillis();

	private RedisHttpSession(ServletContext servletContext, RedisConnection connection, String id,
			HttpServletResponse response, boolean isNew) {
		this.servletContext = servletContext;
		this.connection = connection;
		this.id = id;
		this.key = "session:" + id;
		this.response = response;
		this.isNew = isNew;
		// Only new sessions write creationTime, so existing sessions keep their first value. The
		// write has to come before the expiry below, because Redis EXPIRE has no effect on a key
		// that does not exist yet.
		if (isNew) {
			connection.hset(key, "creationTime", lastAccessedTime);
		}
		// Runs for new and existing sessions alike, so each construction resets the hash's time to
		// live to 1800 seconds (30 minutes).
		setMaxInactiveInterval(1800);
	}

	public static RedisHttpSession createNew(ServletContext servletContext, RedisConnection connection,
			HttpServletResponse response) {
		return new RedisHttpSession(servletContext, connection, UUID.randomUUID().toString(), response, true);
	}

	public static RedisHttpSession createExist(ServletContext servletContext, RedisConnection connection, String id,
			HttpServletResponse response) {
		return new RedisHttpSession(servletContext, connection, id, response, false);
	}

	public long getCreationTime() {
		return (Long) connection.hget(key, "creationTime");
	}

	public String getId() {
		return id;
	}

	public long getLastAccessedTime() {
		return lastAccessedTime;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public void setMaxInactiveInterval(int interval) {
		maxInactiveInterval = interval;
		connection.expire(key, interval);
	}

	public int getMaxInactiveInterval() {
		return maxInactiveInterval;
	}

	public HttpSessionContext getSessionContext() {
		return null;
	}

	public Object getAttribute(String name) {
		return connection.hget(key, name);
	}

	public Object getValue(String name) {
		return getAttribute(name);
	}

	public Enumeration<String> getAttributeNames() {
		Set<String> names = connection.hkeys(key);
		// Removes the reserved field so callers see only their own attribute names.
		names.remove("creationTime");
		return Collections.enumeration(names);
	}

	public String[] getValueNames() {
		return Collections.list(getAttributeNames()).toArray(new String[0]);
	}

	public void setAttribute(String name, Object value) {
		// Values must be Serializable, otherwise the cast throws ClassCastException.
		connection.hset(key, name, (Serializable) value);
	}

	public void putValue(String name, Object value) {
		setAttribute(name, value);
	}

	public void removeAttribute(String name) {
		connection.hdel(key, name);
	}

	public void removeValue(String name) {
		removeAttribute(name);
	}

	public void invalidate() {
		connection.del(key);
		TokenUtil.delToken(response, id);
	}

	public boolean isNew() {
		return isNew;
	}
}

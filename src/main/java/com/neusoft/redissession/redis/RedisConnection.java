/*
 * Declares a connection abstraction over Redis: hash field reads and writes with Serializable
 * values, key and field deletion, expiry in seconds, existence checks and closing.
 */
package com.neusoft.redissession.redis;

import java.io.Serializable;
import java.util.Set;

public interface RedisConnection {

	public void close();

	public Boolean isConnected();

	public Long hset(String key, String field, Serializable value);

	public Object hget(String key, String field);

	public Long del(String... keys);

	public Long hdel(final String key, final String... fields);

	public Long expire(String key, int seconds);

	public Set<String> hkeys(String key);

	public Boolean exists(String key);
}

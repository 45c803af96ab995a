/*
 * Implements RedisConnection over a single Jedis client, forwarding each call. Hash values use
 * Java serialization: hset stores the serialized bytes of a value and hget deserializes them.
 * SafeEncoder turns keys and field names into UTF-8, so the String-based del, hdel and hkeys reach
 * the same entries.
 */
package com.neusoft.redissession.redis;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.SerializationUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.util.SafeEncoder;

public class SingleRedisConnection implements RedisConnection {

	private Jedis jedis;

	public SingleRedisConnection(Jedis jedis) {
		this.jedis = jedis;
	}

	public void close() {
		jedis.close();
	}

	public Boolean isConnected() {
		return jedis.isConnected();
	}

	public Long hset(String key, String field, Serializable value) {
		return jedis.hset(SafeEncoder.encode(key), SafeEncoder.encode(field), SerializationUtils.serialize(value));
	}

	public Object hget(String key, String field) {
		byte[] value = jedis.hget(SafeEncoder.encode(key), SafeEncoder.encode(field));
		// A missing key or field gives null, and deserialization is not attempted.
		return value == null ? null : SerializationUtils.deserialize(value);
	}

	public Long del(String... keys) {
		return jedis.del(keys);
	}

	public Long hdel(String key, String... fields) {
		return jedis.hdel(key, fields);
	}

	public Long expire(String key, int seconds) {
		return jedis.expire(key, seconds);
	}

	public Set<String> hkeys(String key) {
		return jedis.hkeys(key);
	}

	public Boolean exists(String key) {
		return jedis.exists(key);
	}
}

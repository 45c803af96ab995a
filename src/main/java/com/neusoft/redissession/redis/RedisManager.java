/*
 * Holds one process-wide Jedis connection pool, built eagerly when the class loads from the
 * settings RedisPropertyUtil supplies, and hands out connections that each wrap a resource
 * borrowed from that pool.
 */
package com.neusoft.redissession.redis;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisManager {

	private JedisPool jedisPool;
	private static final RedisManager instance = new RedisManager();

	private RedisManager() {
		RedisPropertyUtil.RedisConfig redisConfig = RedisPropertyUtil.getRedisConfig();
		JedisPoolConfig jedisPoolConfig = new JedisPoolConfig();
		jedisPoolConfig.setMaxIdle(redisConfig.getMaxIdle());
		jedisPoolConfig.setMaxTotal(redisConfig.getMaxTotal());
		jedisPoolConfig.setMaxWaitMillis(redisConfig.getMaxWait());
		// Pooled connections are validated on borrow, so a dropped one is discarded rather than
		// handed out.
		jedisPoolConfig.setTestOnBorrow(true);
		jedisPool = new JedisPool(jedisPoolConfig, redisConfig.getHost(), redisConfig.getPort(),
				redisConfig.getTimeOut(), redisConfig.getPassword());
	}

	public static RedisManager getInstance() {
		return instance;
	}

	public RedisConnection getConnection() {
		return new SingleRedisConnection(jedisPool.getResource());
	}

}

/*
 * Reads Redis connection settings from the "redis" resource bundle, which is loaded once when the
 * class initialises. Each getter looks its key up on every call, so a missing key throws
 * MissingResourceException and a non-numeric value throws NumberFormatException only at that call.
 */
package com.neusoft.redissession.redis;

import java.util.ResourceBundle;

import org.apache.commons.lang3.StringUtils;

public class RedisPropertyUtil {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("redis");

	public static RedisConfig getRedisConfig() {
		return new RedisConfig();
	}

	public static class RedisConfig {

		public String getHost() {
			return bundle.getString("host");
		}

		public Integer getPort() {
			return Integer.valueOf(bundle.getString("port"));
		}

		public String getPassword() {
			// Blank passwords become null, e.g. "  " gives null and " pw " gives "pw".
			return StringUtils.trimToNull(bundle.getString("password"));
		}

		public Integer getTimeOut() {
			return Integer.valueOf(bundle.getString("timeout"));
		}

		public Integer getMaxIdle() {
			return Integer.valueOf(bundle.getString("maxIdle"));
		}

		public Integer getMaxTotal() {
			return Integer.valueOf(bundle.getString("maxTotal"));
		}

		public Long getMaxWait() {
			return Long.valueOf(bundle.getString("maxWait"));
		}
	}
}

// Stand-in for the com.we.core framework interface of this name, which cannot be had here.
package com.we.core.redis;

/**
 * String values in Redis.
 */
public interface IRedisDao {

	void set(String key, String value);

	String get(String key);

	Long incr(String key);

	Long decr(String key);
}

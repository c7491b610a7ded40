// Stand-in for the com.we.core framework's IRedisDao implementation, which cannot be had here.
package com.we.core.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * IRedisDao on the Redis server that Spring's redis settings point at.
 */
@Component
public class RedisDao implements IRedisDao {

	@Autowired
	private StringRedisTemplate redis;

	@Override
	public void set(String key, String value) {
		redis.opsForValue().set(key, value);
	}

	@Override
	public String get(String key) {
		return redis.opsForValue().get(key);
	}

	@Override
	public Long incr(String key) {
		return redis.opsForValue().increment(key);
	}

	@Override
	public Long decr(String key) {
		return redis.opsForValue().decrement(key);
	}
}

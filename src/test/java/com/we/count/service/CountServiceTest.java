/*
 * Checks each CountService operation against both stores. The row is read through CountDao and the
 * Redis key, named type-id, through StringRedisTemplate, so the tests see what was written, not
 * only what the service reports. The last test builds a context with no IRedisDao bean to show the
 * service counting on the database alone.
 */
package com.we.count.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.we.count.dao.CountDao;
import com.we.count.entity.CountEntity;
import com.we.count.example.CountExampleApplication;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * The counter jobs on the real MariaDB and Redis; each test takes ids of its own.
 */
@SpringBootTest(classes = CountExampleApplication.class)
class CountServiceTest {

	@Autowired
	private CountService countService;

	@Autowired
	private CountBaseService countBaseService;

	@Autowired
	private CountDao countDao;

	@Autowired
	private StringRedisTemplate redis;

	private static long newId() {
		return ThreadLocalRandom.current().nextLong(1, 1L << 50);
	}

	/**
	 * Null means there is no row, which a count of 0 would hide.
	 */
	private Integer row(long id, String type) {
		CountEntity entity = countDao.getCount(new CountEntity(id, type));
		return entity == null ? null : entity.getCount();
	}

	@Test
	void incrAddsOneToCacheAndCreatesTheRow() {
		long id = newId();
		countService.incr(id, "like");
		countService.incr(id, "like");
		assertEquals(2, countService.getCache(id, "like"));
		assertEquals(2, row(id, "like"));
		redis.delete("like-" + id);
		// With the key gone, incr brings the cache back to the row's total of 3 instead of
		// restarting at 1.
		countService.incr(id, "like");
		assertEquals(3, countService.getCache(id, "like"));
	}

	@Test
	void incrByNumAddsNumAndTheCacheFollows() {
		long id = newId();
		countService.incr(id, "like");
		countService.incr(id, "like", 3);
		assertEquals(4, row(id, "like"));
		assertEquals(4, countService.getCache(id, "like"));
		assertEquals(4, countService.get(id, "like"));
	}

	@Test
	void decrTakesOneAndCreatesNoRow() {
		long id = newId();
		countService.incr(id, "like", 2);
		countService.decr(id, "like");
		assertEquals(1, row(id, "like"));
		assertEquals(1, countService.getCache(id, "like"));
		long none = newId();
		// decr on an id without a row creates none, and the cache still reads 0.
		countService.decr(none, "like");
		assertNull(row(none, "like"));
		assertEquals(0, countService.getCache(none, "like"));
	}

	@Test
	void updateSetsCacheAndRowEvenWithoutARow() {
		long id = newId();
		// Creates the row at 7; a later incr adds to it, and a second update overwrites 8 with 2.
		countService.updateCacheCountEntity(id, "view", 7);
		assertEquals(7, row(id, "view"));
		assertEquals(7, countService.getCache(id, "view"));
		countService.incr(id, "view");
		assertEquals(8, row(id, "view"));
		countService.updateCacheCountEntity(id, "view", 2);
		assertEquals(2, row(id, "view"));
	}

	@Test
	void getPrefersACacheAboveZeroElseReadsAndCachesTheRow() {
		long id = newId();
		assertEquals(0, countService.get(id, "like"));
		countService.incr(id, "like", 5);
		// A cached 9 wins over the row's 5 because get takes the cache when it is above zero. Once
		// the key is gone, get reads 5 from the row and writes it back to Redis.
		redis.opsForValue().set("like-" + id, "9");
		assertEquals(9, countService.get(id, "like"));
		redis.delete("like-" + id);
		assertEquals(5, countService.get(id, "like"));
		assertEquals("5", redis.opsForValue().get("like-" + id));
	}

	@Test
	void getCacheIsZeroWithoutAKey() {
		long id = newId();
		assertEquals(0, countService.getCache(id, "like"));
		countService.incr(id, "like");
		assertEquals(1, countService.getCache(id, "like"));
	}

	@Test
	void getOfAListSumsTheIds() {
		long a = newId(), b = newId();
		countService.incr(a, "like", 2);
		countService.incr(b, "like", 3);
		countService.incr(b, "view", 100);
		// Only like counts are summed: 2 + 3, the unknown id adds 0 and b's view count of 100 is
		// not included.
		assertEquals(5, countService.get(List.of(a, b, newId()), "like"));
		assertEquals(0, countService.get(List.of(), "like"));
	}

	@Test
	void getCountListLeavesOutIdsWithoutARow() {
		long a = newId(), b = newId(), none = newId();
		countService.incr(a, "like", 2);
		countService.incr(b, "like", 3);
		// Map equality needs Long keys and Integer counts; the id without a row is left out.
		assertEquals(Map.of(a, 2, b, 3), countService.getCountList(List.of(a, b, none), "like"));
		assertEquals(Map.of(), countService.getCountList(List.of(), "like"));
	}

	@Test
	void getCountGroupTypeByIdGivesEveryType() {
		long id = newId();
		countService.incr(id, "like", 2);
		countService.incr(id, "view", 5);
		// List equality is order-sensitive, so the types must come back with like before view.
		assertEquals(List.of(Map.of("type", "like", "count", 2), Map.of("type", "view", "count", 5)),
				countService.getCountGroupTypeById(id));
	}

	@Test
	void invalidIdOrEmptyTypeIsRefusedBeforeAnyChange() {
		long id = newId();
		assertThrows(IllegalArgumentException.class, () -> countService.incr(0, "like"));
		assertThrows(IllegalArgumentException.class, () -> countService.decr(-1, "like"));
		assertThrows(IllegalArgumentException.class, () -> countService.get(0, "like"));
		assertThrows(IllegalArgumentException.class, () -> countService.incr(id, ""));
		assertThrows(IllegalArgumentException.class, () -> countService.get(id, null));
		// The refused calls wrote nothing: no row and no key for id 0, and no type for the valid
		// id that was given an empty type.
		assertNull(row(0, "like"));
		assertEquals(List.of(), countService.getCountGroupTypeById(id));
		assertNull(redis.opsForValue().get("like-0"));
	}

	@Test
	void withoutIRedisDaoTheDatabaseAloneCounts() {
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// Only the shared CountBaseService and CountService are in this context, so no
			// IRedisDao can be injected.
			context.getBeanFactory().registerSingleton("countBaseService", countBaseService);
			context.register(CountService.class);
			context.refresh();
			CountService withoutCache = context.getBean(CountService.class);
			long id = newId();
			withoutCache.incr(id, "like");
			withoutCache.incr(id, "like", 2);
			withoutCache.decr(id, "like");
			// 1 + 2 - 1 = 2 from the database alone; the cache reads 0 and no key is made.
			assertEquals(2, withoutCache.get(id, "like"));
			assertEquals(0, withoutCache.getCache(id, "like"));
			assertNull(redis.opsForValue().get("like-" + id));
		}
	}
}

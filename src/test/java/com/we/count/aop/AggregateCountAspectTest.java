/*
 * Runs the @AggregateCount aspect through the example application's context, on the real database
 * and Redis. Counts are first written with CountService; then ArticleService's annotated methods
 * are called, and each result is compared with a map that has one typeCount entry per requested
 * type. The aspect's own aggregate method is also called directly, for values it gives back
 * untouched.
 */
package com.we.count.aop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.we.count.annotation.AggregateCount;
import com.we.count.example.ArticleService;
import com.we.count.example.CountExampleApplication;
import com.we.count.service.CountService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * AggregateCount on the example's bean, through the Spring context, on the real MariaDB and Redis;
 * each test takes ids of its own.
 */
@SpringBootTest(classes = CountExampleApplication.class)
class AggregateCountAspectTest {

	@Autowired
	private ArticleService articles;

	@Autowired
	private CountService countService;

	@Autowired
	private AggregateCountAspect aspect;

	private static long newId() {
		// Ids lie between 1 and 2^50. They are positive, as CountService requires, and random, so
		// rows left by earlier runs are unlikely to be hit.
		return ThreadLocalRandom.current().nextLong(1, 1L << 50);
	}

	@Test
	void oneObjectGetsACountPerType() {
		long id = newId(), articleId = newId();
		countService.incr(id, "like", 3);
		countService.incr(id, "view", 8);
		assertEquals(Map.of("id", id, "title", "article " + id, "likeCount", 3, "viewCount", 8),
				articles.getArticle(id));
		countService.incr(articleId, "like", 4);
		// This id already has a like count of 3, so getting 4 shows the count is looked up by
		// articleId, the property that attr names.
		assertEquals(Map.of("id", id, "articleId", articleId, "likeCount", 4), articles.getComment(id, articleId));
	}

	@Test
	void everyElementOfAListGetsItsCountsInOneBatch() {
		long a = newId(), b = newId(), none = newId();
		countService.incr(a, "like", 3);
		countService.incr(b, "like", 5);
		assertEquals(List.of(Map.of("id", a, "title", "article " + a, "likeCount", 3),
				Map.of("id", b, "title", "article " + b, "likeCount", 5),
				Map.of("id", none, "title", "article " + none, "likeCount", 0)),
				articles.listArticles(List.of(a, b, none)));
	}

	@Test
	void nullStringsAndNumbersComeBackUnchanged() throws NoSuchMethodException {
		assertEquals("article 1", articles.getTitle(1));
		AggregateCount like = ArticleService.class.getMethod("getTitle", long.class).getAnnotation(AggregateCount.class);
		assertNull(aspect.aggregate(null, like));
		assertEquals(5L, aspect.aggregate(5L, like));
	}
}

/*
 * Starts the example application and puts known counts on ids 1 to 3 and on an id with no row. It
 * then prints what each CountService read and each annotated ArticleService method gives back.
 */
package com.we.count.example;

import com.we.count.service.CountService;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * An application that includes the count module: it scans com.we, maps com.we.count.dao and runs
 * bc_count.sql at start (application.yml). main counts a few ids and prints what comes back.
 */
@SpringBootApplication(scanBasePackages = "com.we")
@MapperScan("com.we.count.dao")
public class CountExampleApplication {

	public static void main(String[] args) {
		// The context is closed when main ends, which shuts the application down once everything
		// is printed.
		try (ConfigurableApplicationContext context = SpringApplication.run(CountExampleApplication.class, args)) {
			CountService counts = context.getBean(CountService.class);
			ArticleService articles = context.getBean(ArticleService.class);
			// Ids 1 to 3 start from 0, so every run prints the same.
			for (long id = 1; id <= 3; id++) {
				counts.updateCacheCountEntity(id, "like", 0);
				counts.updateCacheCountEntity(id, "view", 0);
			}
			// After these calls id 1 has like 2 and view 10, id 2 has like 4 (5, then one taken
			// off) and id 3 has view 42.
			counts.incr(1, "like");
			counts.incr(1, "like");
			counts.incr(2, "like", 5);
			counts.decr(2, "like");
			counts.incr(1, "view", 10);
			counts.updateCacheCountEntity(3, "view", 42);
			long unknown = System.currentTimeMillis();
			// The current time serves as an id with no row; decr leaves no row behind, so the
			// later get prints 0.
			counts.decr(unknown, "like");
			System.out.println("get(1, like) = " + counts.get(1, "like"));
			System.out.println("getCache(2, like) = " + counts.getCache(2, "like"));
			System.out.println("get(3, view) = " + counts.get(3, "view"));
			System.out.println("get(" + unknown + ", like) after decr = " + counts.get(unknown, "like"));
			// Sums like over the three ids: 2 + 4 + 0 = 6.
			System.out.println("get([1, 2, 3], like) = " + counts.get(List.of(1L, 2L, 3L), "like"));
			// The unknown id has no row, so it is absent from the printed map.
			System.out.println("getCountList([1, 2, " + unknown + "], like) = "
					+ counts.getCountList(List.of(1L, 2L, unknown), "like"));
			System.out.println("getCountGroupTypeById(1) = " + counts.getCountGroupTypeById(1));
			try {
				counts.incr(0, "like");
			} catch (IllegalArgumentException e) {
				System.out.println("incr(0, like) refused: " + e.getMessage());
			}
			System.out.println("@AggregateCount getArticle(1) = " + articles.getArticle(1));
			System.out.println("@AggregateCount listArticles([1, 2, " + unknown + "]) = "
					+ articles.listArticles(List.of(1L, 2L, unknown)));
			System.out.println("@AggregateCount getComment(7, 2) = " + articles.getComment(7, 2));
			System.out.println("@AggregateCount getTitle(1) = " + articles.getTitle(1));
		}
	}
}

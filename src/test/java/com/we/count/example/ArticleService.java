/*
 * Example bean whose methods return plain objects. Each @AggregateCount names the count types to
 * attach and, where attr is set, the property that holds the id to count.
 */
package com.we.count.example;

import com.we.count.annotation.AggregateCount;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * A bean of the example application whose methods ask for counts with @AggregateCount.
 */
@Service
public class ArticleService {

	@AggregateCount(type = {"like", "view"})
	public Object getArticle(long id) {
		return new Article(id, "article " + id);
	}

	@AggregateCount(type = "like")
	public List<?> listArticles(List<Long> ids) {
		return ids.stream().map(id -> new Article(id, "article " + id)).toList();
	}

	/**
	 * Counts are fetched for the articleId entry, not for id.
	 */
	@AggregateCount(type = "like", attr = "articleId")
	public Object getComment(long id, long articleId) {
		return Map.of("id", id, "articleId", articleId);
	}

	@AggregateCount(type = "like")
	public Object getTitle(long id) {
		return "article " + id;
	}

	/**
	 * Its getters supply the id and title entries of the map the aspect returns.
	 */
	public static class Article {
		private final long id;
		private final String title;

		public Article(long id, String title) {
			this.id = id;
			this.title = title;
		}

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}

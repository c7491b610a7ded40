/*
 * Provides the public counter API, with an optional Redis cache in front of CountBaseService.
 * Cache keys are the type, a hyphen and the source id, for example "like-42", and each holds the
 * count as a string. Writes update the database and then adjust or reset the cache. get reads the
 * cache first and falls back to the database only when the cached value is missing or not
 * positive, then stores that result. When no IRedisDao bean exists, every cache step is skipped
 * and all reads go to the database.
 */
package com.we.count.service;

import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.redis.IRedisDao;
import com.we.core.web.annotation.NotValid;
import com.we.count.entity.CountEntity;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CountService {

    @Autowired
    private CountBaseService countBaseService;

    /**
     * With required=false the field stays null when no bean exists, which is what isRedisNotNull
     * checks.
     */
    @Autowired(required = false)
    private IRedisDao redisDao;

    public void updateCacheCountEntity(long sourceId, String type, int num){
        CountEntity countEntity = new CountEntity(sourceId, type);
        countEntity.setCount(num);
        // The cache is written before the row, and the row is overwritten through update rather
        // than incremented.
        updateCache(sourceId, type, num);
        countBaseService.updateCountEntity(countEntity);
    }

    private void updateCache(long sourceId, String type, int num) {
        if(isRedisNotNull()) {
            String key = type + "-" + sourceId;
            redisDao.set(key, String.valueOf(num));
        }
    }

    public void incr(long sourceId, String type) {
		valid(sourceId, type);
        Long cached = null;
        if(isRedisNotNull()) {
            // Redis INCR on a missing key starts from 0, so a cached 1 is set to the row's count below.
            cached = redisDao.incr(type + "-" + sourceId);
        }
        countBaseService.incre(new CountEntity(sourceId, type));
        // cached is null without Redis, and && short-circuits, so the unboxing comparison runs
        // only after a cache increment.
        if (cached != null && cached == 1) {
            updateCache(sourceId, type, countBaseService.getCount(new CountEntity(sourceId, type)));
        }
    }

    private boolean isRedisNotNull() {
        return redisDao!=null;
    }

    /**
     * 计数增加指定值
     */
    public void incr(long sourceId, String type, int num) {
        // The cache is then set to the row's new count.
        countBaseService.incre(new CountEntity(sourceId, type), num);
        updateCache(sourceId, type, countBaseService.getCount(new CountEntity(sourceId, type)));
    }

	/**
	 * 计数减更新
	 */
    public void decr(long sourceId, String type) {
		valid(sourceId, type);
        Long cached = null;
        if (isRedisNotNull()) {
            // Redis DECR on a missing key starts from 0, so a cached -1 is set to the row's count below.
            cached = redisDao.decr(type + "-" + sourceId);
        }
        countBaseService.decr(new CountEntity(sourceId, type));
        if (cached != null && cached == -1) {
            updateCache(sourceId, type, countBaseService.getCount(new CountEntity(sourceId, type)));
        }
    }

	/**
	 * Returns 0 both for a missing key and when Redis is absent; a cached string that is not a
	 * number makes Integer.parseInt throw.
	 */
	public int getCache(long sourceId, String type) {
		if(isRedisNotNull()) {
			String cacheKey = type + "-" + sourceId;
			String s = redisDao.get(cacheKey);
			if(!Util.isEmpty(s)){
				return Integer.parseInt(s);
			}
		}
		return 0;
	}

	/**
	 * 获取计数值（优先取缓存值）
	 */
    public int get(long sourceId, String type) {
		valid(sourceId, type);
		int cache = getCache(sourceId, type);
		// A cached 0 or negative value counts as a miss, so a counter at zero hits the database on
		// every get and rewrites the cache.
		if(cache>0){
			return cache;
		}
		int count = countBaseService.getCount(new CountEntity(sourceId, type));
        updateCache(sourceId, type, count);
        return count;
    }

	/**
	 * 获取计数
	 */
    public int get(@NotValid List<Long> sourceIdList, String type) {
        // Returns the single aggregate from getCountByIds and never touches the cache.
        return countBaseService.getCount(sourceIdList, type);
    }

	/**
	 * 获取同一id下各类型的计数值
	 */
	public List<Map<String, Object>> getCountGroupTypeById(long sourceId) {
		return countBaseService.getCountGroupTypeById(sourceId);
	}

	public Map<Long, Integer> getCountList(@NotValid List<Long> sourceIdList, String type){
        return countBaseService.getCountList(sourceIdList, type);
    }

	private void valid(long sourceId, String type) {
		// The single-step incr, decr and single-id get call this; the incr overload that takes num
		// does not.
		ExceptionUtil.checkId(sourceId, "计数源");
		ExceptionUtil.checkEmpty(type, "类型不能为空");
	}
}

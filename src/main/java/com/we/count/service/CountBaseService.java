/*
 * Handles counter storage for CountService. Increments first create a missing row through the
 * inherited add, then apply the delta through countDao.incr. Decrements skip a missing row, so a
 * decrement never creates a counter. Single reads return 0 when no row matches, and the list read
 * turns mapper rows into an id-to-count map that has no entry for absent ids.
 */
package com.we.count.service;

import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.service.BaseService;
import com.we.core.web.annotation.NotValid;
import com.we.count.dao.CountDao;
import com.we.count.entity.CountEntity;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CountBaseService extends BaseService<CountDao, CountEntity>{

	private static final int INCR_COUNT = 1;

	private static final int REDUCE_COUNT = -1;

	@Autowired
    private CountDao countDao;

    public void updateCountEntity(CountEntity countEntity) {
        countDao.update(countEntity);
    }

    public void incre(CountEntity count) {
		incre(count, INCR_COUNT);
	}

	/**
	 * 计数增加指定值
	 */
    public void incre(CountEntity count, int num) {
		ExceptionUtil.checkEmpty(count, "计数参数不能为空");
		// An unknown counter is first added as a row and then incremented by num, so it takes two
		// writes plus the lookup.
		if (notExist(count)) {
            add(count);
        }
        // setCount overwrites the caller's entity, so after this call the entity carries num
        // rather than any earlier value.
        countDao.incr(count.setCount(num));
    }

	/**
	 * 计数-1
	 */
    public void decr(CountEntity count) {
		ExceptionUtil.checkEmpty(count, "计数参数不能为空");
		// With no row there is nothing to decrement, so the call returns without creating one.
		if (notExist(count)) {
            return;
        }
        countDao.incr(count.setCount(REDUCE_COUNT));
    }

    /**
     * 获取计数值
     */
    public int getCount(CountEntity count) {
		ExceptionUtil.checkEmpty(count, "计数参数不能为空");
		CountEntity countEntity = countDao.getCount(count);
        if(Util.isEmpty(countEntity)){
			return 0;
		}
		return countEntity.getCount();
    }

	/**
	 * 获取计数值
	 */
    public int getCount(@NotValid List<Long> sourceIdList, String type) {
		if(Util.isEmpty(sourceIdList)){
			return 0;
		}
		// The mapper yields one entity for the whole id list; its count is returned, or 0 when
		// nothing matched.
		CountEntity countEntity = countDao.getCountByIds(sourceIdList,type);
		if(Util.isEmpty(countEntity)){
			return 0;
		}
		return countEntity.getCount();
    }

    private boolean notExist(CountEntity count) {
        return Util.isEmpty(countDao.getCount(count));
    }

    public Map<Long, Integer> getCountList(@NotValid List<Long> sourceIdList, String type) {
        if(Util.isEmpty(sourceIdList)){
            return MapUtil.map();
        }
        List<CountEntity> countList = countDao.getCountList(sourceIdList, type);
        Map<Long, Integer> countMap = MapUtil.map();
        // If the same sourceId appears twice, the later row's count replaces the earlier one in
        // the map.
        countList.stream().forEach((countEntity -> {
            countMap.put(countEntity.getSourceId(), countEntity.getCount());
        }));
        return countMap;
    }

	/**
	 * 获取同一id下各类型的计数值
	 */
	public List<Map<String, Object>> getCountGroupTypeById(long sourceId) {
		return countDao.getCountGroupTypeById(sourceId);
	}
}

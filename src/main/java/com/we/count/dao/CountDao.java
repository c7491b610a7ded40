/*
 * MyBatis mapper for count rows, used by CountBaseService; callers put the delta or new value in
 * the entity's count field. getCountByIds returns a single entity for a whole id list, while
 * getCountList returns one entity per row.
 */
package com.we.count.dao;

import com.we.core.db.base.BaseMapper;
import com.we.count.entity.CountEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CountDao extends BaseMapper<CountEntity>{

    /**
     * 计数增减
     */
    void incr(CountEntity count);

    /**
     * 直接修改值
     */
    void update(CountEntity count);

    /**
     * 按类别和目标获取计数
     */
    CountEntity getCount(CountEntity count);

	/**
	 * 获取多个目标的计数
	 */
	CountEntity getCountByIds(@Param("sourceIdList") List<Long> sourceIdList, @Param("type") String type);

	/**
	 * 获取某id下所有类别的计数
	 */
	List<Map<String, Object>> getCountGroupTypeById(@Param("sourceId") long sourceId);

    /**
     * CountBaseService folds the sourceId and count of each returned entity into an id-to-count
     * map.
     */
    List<CountEntity> getCountList(@Param("sourceIdList")List<Long> sourceIdList, @Param("type")String type);
}

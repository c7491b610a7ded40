/*
 * Wraps every method annotated with AggregateCount, runs it, and replaces its result with map
 * copies that carry extra count entries. A single object becomes one map and a collection becomes
 * a list of maps, while null, strings and numbers pass through unchanged. For a single object each
 * type costs one CountService.get call, which may read Redis first; for a list each type costs one
 * batched getCountList query over all ids.
 */
package com.we.count.aop;

import com.we.core.common.util.BeanUtil;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.ConvertUtil;
import com.we.core.web.util.AspectUtil;
import com.we.count.annotation.AggregateCount;
import com.we.count.service.CountService;
import com.we.count.util.CountUtil;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class AggregateCountAspect {

	private static final String COUNT_SUFFIX = "Count";

	@Autowired
	private CountService countService;

	@Around("@annotation(com.we.count.annotation.AggregateCount)")
	public Object count(ProceedingJoinPoint pjp) throws Throwable {
		Method method = AspectUtil.getMethod(pjp);
		// The target runs first, and counts are added only to its returned value, so callers
		// receive maps rather than the declared return type.
		Object obj = pjp.proceed();
		return aggregate(obj, method.getAnnotation(AggregateCount.class));
	}

	/**
	 * 填充计数值
	 */
	public Object aggregate(Object obj, AggregateCount aggregate) {
		if (null == obj || obj instanceof String || obj instanceof Number) {
			return obj;
		}
		if (obj instanceof Collection) { // 列表
			List<Map<String, Object>> list = CollectionUtil.list();
			Iterator<Object> it = ((Collection<Object>) obj).iterator();
			while (it.hasNext()) {
				list.add(BeanUtil.obj2Map(it.next()));
			}
			return fillCount4List(list, aggregate);
		}
		return fillCount(obj, aggregate);
	}

	/**
	 * 对一个对象进行计数赋值
	 */
	private Object fillCount(Object obj, AggregateCount aggregate) {
		Map<String, Object> result = BeanUtil.obj2Map(obj);
		// The id goes through its string form, so a missing attr becomes "null" and Long.valueOf
		// throws NumberFormatException.
		Object sourceId = result.get(aggregate.attr());
		Stream.of(aggregate.type()).forEach(type -> {
			result.put(type + COUNT_SUFFIX,
					countService.get(Long.valueOf(String.valueOf(sourceId)), type));
		});
		return result;
	}

	/**
	 * 列表计数赋值
	 */
	private Object fillCount4List(List<Map<String, Object>> list, AggregateCount aggregate) {
		String attr = aggregate.attr();
		// Every element must hold a non-null attr value that parses as a long, or toLongList
		// throws.
		List<Long> sourceIdList = CountUtil.toLongList(list, attr);
		Stream.of(aggregate.type()).forEach(type -> {
			Map<Long, Integer> countMap = countService.getCountList(sourceIdList, type);
			list.stream().forEach(map -> {
				// Ids with no stored row get 0; for example, id 7 absent from countMap gives
				// likeCount 0 for type "like".
				map.put(type + COUNT_SUFFIX,
						CountUtil.getInt(countMap, ConvertUtil.obj2long(map.get(attr))));
			});
		});
		return list;
	}
}

/*
 * Helpers for AggregateCountAspect: toLongList reads one field from each map as a long, and getInt
 * reads a map value, giving 0 for missing keys.
 */
package com.we.count.util;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CountUtil {

	public static List<Long> toLongList(List<Map<String, Object>> list, String fieldName){
		return list.stream().map(map-> Long.parseLong(map.get(fieldName).toString())).collect(Collectors.toList());
	}

	public static <K> int getInt(Map<K, Integer> map, K key){
		Integer value = map.get(key);
		return value==null?0:value;
	}
}

// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

public class BeanUtil {

	/**
	 * A new mutable map of the bean's readable properties, inherited ones too; a Map is copied.
	 */
	public static Map<String, Object> obj2Map(Object obj) {
		if (obj instanceof Map) {
			return new LinkedHashMap<>((Map<String, Object>) obj);
		}
		Map<String, Object> map = new LinkedHashMap<>();
		BeanWrapper bean = new BeanWrapperImpl(obj);
		for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
			String name = property.getName();
			if (property.getReadMethod() != null && !"class".equals(name)) {
				map.put(name, bean.getPropertyValue(name));
			}
		}
		return map;
	}
}

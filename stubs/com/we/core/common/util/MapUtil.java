// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

	public static <K, V> Map<K, V> map() {
		return new HashMap<>();
	}
}

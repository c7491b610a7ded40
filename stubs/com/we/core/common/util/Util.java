// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

import org.springframework.util.ObjectUtils;

public class Util {

	/**
	 * Null, an empty string, collection, map or array.
	 */
	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}
}

// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

public class ConvertUtil {

	/**
	 * A number's long value, or the long parsed from the value's string form.
	 */
	public static long obj2long(Object obj) {
		if (obj instanceof Number) {
			return ((Number) obj).longValue();
		}
		return Long.parseLong(String.valueOf(obj));
	}
}

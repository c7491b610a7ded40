// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

import org.springframework.util.Assert;

public class ExceptionUtil {

	/**
	 * Throws IllegalArgumentException with the message when the value is empty (see Util.isEmpty).
	 */
	public static void checkEmpty(Object obj, String message) {
		Assert.isTrue(!Util.isEmpty(obj), message);
	}

	/**
	 * Throws IllegalArgumentException when the id is not positive.
	 */
	public static void checkId(long id, String name) {
		Assert.isTrue(id > 0, name + " id must be positive: " + id);
	}
}

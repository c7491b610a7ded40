// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.common.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

	public static <T> List<T> list() {
		return new ArrayList<>();
	}
}

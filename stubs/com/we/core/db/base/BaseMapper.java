// Stand-in for the com.we.core framework interface of this name, which cannot be had here.
package com.we.core.db.base;

import tk.mybatis.mapper.common.Mapper;

/**
 * A mapper of entity T, with tk.mybatis's generic methods (insert, select, ...).
 */
public interface BaseMapper<T> extends Mapper<T> {
}

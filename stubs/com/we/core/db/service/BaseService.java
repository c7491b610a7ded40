// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.db.service;

import com.we.core.db.base.BaseMapper;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * A service over the mapper D of entity T.
 */
public abstract class BaseService<D extends BaseMapper<T>, T> {

	@Autowired
	protected D mapper;

	/**
	 * Inserts the entity; a generated id is set on it.
	 */
	public void add(T entity) {
		mapper.insert(entity);
	}
}

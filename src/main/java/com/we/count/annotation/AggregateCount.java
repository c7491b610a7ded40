/*
 * Marks a method whose return value AggregateCountAspect enriches with counts: one "<type>Count"
 * entry for each listed type, keyed by the id read from attr.
 */
package com.we.count.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AggregateCount {
	/**
	 * 计数类型
	 */
	String[] type();

	/**
	 * 作为数据源id的属性
	 */
	String attr() default "id";
}

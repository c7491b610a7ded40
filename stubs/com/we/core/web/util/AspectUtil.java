// Stand-in for the com.we.core framework class of this name, which cannot be had here.
package com.we.core.web.util;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;

public class AspectUtil {

	/**
	 * The advised method as the target's class declares it, where its annotations are.
	 */
	public static Method getMethod(ProceedingJoinPoint pjp) {
		Method method = ((MethodSignature) pjp.getSignature()).getMethod();
		return AopUtils.getMostSpecificMethod(method, pjp.getTarget().getClass());
	}
}

/*
 * Wraps an object in a JDK dynamic proxy over the interfaces its class directly declares. invoke
 * forwards each call unchanged to the bound object through reflection.
 */
package com.neusoft.redissession.web;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RedisSessionProxyHandler implements InvocationHandler {

	private Object target;

	public Object bind(Object target) {
		this.target = target;
		return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), this);
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return method.invoke(target, args);
	}
}

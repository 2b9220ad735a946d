/*
 * Holds a target object and reflected Method, plus the owning dispatcher.
 */
package com.tencent.pengyou.manager.base;

import java.lang.reflect.Method;

final class MethodBinding
{

	public Object target;

	public Method method;
	
	private ServiceCmdDispatcher owner;

	MethodBinding(ServiceCmdDispatcher owner)
	{
		this.owner = owner;
	}
}

/*
 * Marks a method with a command string; runtime retention lets reflection read it.
 */
package com.tencent.pengyou.manager.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceCommand {
	String command();
}

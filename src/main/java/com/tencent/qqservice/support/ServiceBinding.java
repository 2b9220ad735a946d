/*
 * Marks a String command-ID field with the handler class that ServiceRegistry creates for that ID;
 * kept at runtime for reflection.
 */
package com.tencent.qqservice.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 二级业务模块与业务实现类之间映射关系
 * 作用对象为String 类型的二级业务ID字段
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ServiceBinding {  
    Class serviceClass();
}

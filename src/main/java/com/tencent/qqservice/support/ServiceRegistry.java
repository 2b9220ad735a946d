/*
 * Maps command IDs to handler classes by scanning PengyouCommands and IMCommand for ServiceBinding
 * fields, and creates a fresh CachedServiceHandler for each lookup.
 */
package com.tencent.qqservice.support;

import com.tencent.qqservice.sub.im.IMCommand;
import com.tencent.qqservice.sub.pengyou.PengyouCommands;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 二级业务注册类
 * 
 *
 */
@SuppressWarnings("unchecked")
public final class ServiceRegistry {

	private HashMap services;

	public ServiceRegistry() {
		services = new HashMap();
	    registerFields(PengyouCommands.class);
	    registerFields(IMCommand.class);
	}
	
    private void registerFields(Class fieldsClass) {
    	System.currentTimeMillis();
        Field[] fields = fieldsClass.getDeclaredFields();
        if(fields != null) {
	        for(int i = 0; i < fields.length; i++) {
	            try {
	                Field field = fields[i];
	                // get(null) reads a static value; fields that throw are skipped by the empty
	                // catch. IMCommand is registered last, so its binding wins when both classes
	                // use the same ID.
	                Object obj = field.get(null);
	                if(obj instanceof String) {
	                	String idString = (String)obj;
	                    ServiceBinding annotation = field.getAnnotation(ServiceBinding.class);
	                    if(idString != null && annotation != null) {
	                    	Class cls = annotation.serviceClass();
	                    	services.put(idString, cls);
	                    }
	                }
	            }
	            catch(Exception exception) { }
	        }
        }

    }
	
	/**
	 * 根据二级业务ID创建二级业务实例
	 * @param serviceId 二级业务ID
	 * @return 二级业务处理类
	 */
	public final CachedServiceHandler newService(String serviceId) {
		Class cls = (Class)services.get(serviceId);
		if(cls != null) {
			try {
				// Needs an accessible no-arg constructor; an unknown ID or a failed construction
				// yields null. Each call creates a new instance, so per-request cache state is not
				// shared.
				Object obj = cls.newInstance();
				return (CachedServiceHandler)obj;
			} catch (Exception e) {
			}
		}
		return null;
	}
}

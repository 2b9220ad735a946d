/*
 * Routes incoming service replies to annotated methods by command name. register scans a class for
 * @ServiceCommand methods and records each one with its target in a shared map. dispatch then
 * looks up the reply's serviceCmd there and reflectively calls the bound method with the reply and
 * a Handler, so register must run before matching replies arrive.
 */
package com.tencent.pengyou.manager.base;

import android.os.Handler;
import android.os.Message;

import com.tencent.qphone.base.remote.FromServiceMsg;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class ServiceCmdDispatcher {

    private HashMap handlers;

    public ServiceCmdDispatcher()
    {
        handlers = new HashMap();
    }

    // Binds every @ServiceCommand method of the given class to its command name.
    public final void register(Object target, Class type)
    {
        Method methods[] = type.getMethods();
        int i = methods.length;
        for(int j = 0; j < i; j++)
        {
            Method method = methods[j];
            if(!method.isAnnotationPresent(ServiceCommand.class))
                continue;
            method.setAccessible(true);
            ServiceCommand servicecommand = method.getAnnotation(ServiceCommand.class);
            MethodBinding methodbinding = new MethodBinding(this);
            methodbinding.target = target;
            methodbinding.method = method;
            // A later method with the same command replaces the earlier binding, including one
            // registered from another target.
            handlers.put(servicecommand.command(), methodbinding);
        }

    }

    public final Message dispatch(FromServiceMsg fromservicemsg, Handler handler)
    {
        Message message = null;
        if(fromservicemsg != null) {
            MethodBinding methodbinding = (MethodBinding)handlers.get(fromservicemsg.serviceCmd);
            if(methodbinding != null)
            {
                try
                {
                    // The bound method must accept (FromServiceMsg, Handler) and return a Message
                    // or null; any mismatch, and any exception the method throws, is caught below
                    // and null is returned.
                    message = (Message)methodbinding.method.invoke(methodbinding.target, new Object[] {
                        fromservicemsg, handler
                    });
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
        return message;
    }
}

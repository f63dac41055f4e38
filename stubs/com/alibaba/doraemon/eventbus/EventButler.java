package com.alibaba.doraemon.eventbus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the vendor Doraemon event butler (artifact "EVENTBUTLER"): wraps a callback so its
 * calls reach it on the main thread, and only while its owner activity is alive.
 */
public class EventButler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Object newCallback(final Object callback, Class<?> type, final Activity owner) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(callback, args);
            }
            mainHandler.post(() -> {
                if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                    return;
                }
                try {
                    method.invoke(callback, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
            });
            return null;
        });
    }
}

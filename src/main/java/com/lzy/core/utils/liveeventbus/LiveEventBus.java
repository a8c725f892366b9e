/*
 * Keeps one shared LiveEvent per key, so callers asking for the same string key, or for the same
 * class when no key is given, get the same instance. Entries are created lazily on first request,
 * and no method here removes them.
 */
package com.lzy.core.utils.liveeventbus;

import java.util.concurrent.ConcurrentHashMap;

public class LiveEventBus {

    private final ConcurrentHashMap<Object, LiveEvent<Object>> mEventMap = new ConcurrentHashMap<>();

    /**
     * The holder class is initialised on the first get(), which creates the singleton exactly once
     * without explicit locking.
     */
    private static final class SingleHolder {
        private static final LiveEventBus INSTANCE = new LiveEventBus();
    }

    public static LiveEventBus get() {
        return SingleHolder.INSTANCE;
    }

    private LiveEventBus() {
    }

    public <T> LiveEvent<T> with(final String key, final Class<T> clazz) {
        return realWith(key, clazz);
    }

    public <T> LiveEvent<T> with(final Class<T> clazz) {
        return realWith(null, clazz);
    }

    /**
     * A non-null key takes precedence and clazz is then ignored, so with("a", X.class) and
     * with("a", Y.class) return the same event under different unchecked casts.
     */
    private <T> LiveEvent<T> realWith(final String key, final Class<T> clazz) {
        Object keyObj;
        if (key != null) {
            keyObj = key;
        } else {
            if (clazz != null) {
                keyObj = clazz;
            } else {
                throw new IllegalArgumentException("key and clazz, one of which must not be null");
            }
        }

        // This lock-free fast path serves existing keys. The synchronized recheck below stops two
        // racing first calls from creating two events for the same key.
        LiveEvent<T> currentEvent = (LiveEvent<T>) mEventMap.get(keyObj);
        if (currentEvent != null) {
            return currentEvent;
        }

        synchronized (mEventMap) {
            currentEvent = (LiveEvent<T>) mEventMap.get(keyObj);
            if (currentEvent == null) {
                currentEvent = new LiveEvent<>();
                mEventMap.put(keyObj, (LiveEvent<Object>) currentEvent);
            }
            return currentEvent;
        }
    }

}

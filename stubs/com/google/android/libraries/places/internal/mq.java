// Stand-in (compile-only shape) for protobuf-lite's GeneratedMessageLite inside the Places SDK
// (obfuscated name mq), as ll.java extends it.
package com.google.android.libraries.places.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class mq<M extends mq<M, B>, B extends mq.a_2<M, B>> {
    private static final Map<Class<?>, mq<?, ?>> defaultInstances = new ConcurrentHashMap<>();

    /** What a(d_2, Object) is asked for, in ordinal order. */
    public enum d_2 {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** The builder of a message, made from its default instance. */
    public static class a_2<M extends mq<M, B>, B extends a_2<M, B>> {
        protected final M defaultInstance;

        protected a_2(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public abstract Object a(d_2 method, Object obj);

    /** Records the default instance of a message class. */
    protected static <T extends mq<?, ?>> void a(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** The schema of a message (its default instance, info string and field objects). */
    protected static Object a(nx defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }
}

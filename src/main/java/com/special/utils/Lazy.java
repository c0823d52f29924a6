package com.special.utils;

/**
 * A value made once, on the first {@link #get()}. Subclasses name their factory
 * {@code create}, {@code createInstance} or {@code createValue}: each falls back to the next.
 */
public abstract class Lazy<T> {

    private volatile T value;

    protected T create() {
        return createInstance();
    }

    protected T createInstance() {
        return createValue();
    }

    protected T createValue() {
        throw new IllegalStateException("Lazy has no factory");
    }

    public final T get() {
        T result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    result = create();
                    value = result;
                }
            }
        }
        return result;
    }
}

/*
 * Stand-in for GeckoView's GeckoResult (the GeckoView browser engine is not served): a value that is
 * completed once, later, and handed to the consumers waiting for it.
 */
package org.mozilla.geckoview;

import java.util.ArrayList;
import java.util.List;

public class GeckoResult<T> {
    public interface Consumer<T> {
        void accept(T t);
    }

    private final List<Consumer<T>> consumers = new ArrayList<>();
    private boolean completed;
    private T value;

    public static <U> GeckoResult<U> fromValue(U value) {
        GeckoResult<U> result = new GeckoResult<>();
        result.complete(value);
        return result;
    }

    public synchronized void complete(T value) {
        if (completed) throw new IllegalStateException("result already completed");
        completed = true;
        this.value = value;
        for (Consumer<T> consumer : consumers) consumer.accept(value);
        consumers.clear();
    }

    public synchronized void accept(Consumer<T> consumer) {
        if (completed) consumer.accept(value);
        else consumers.add(consumer);
    }
}

package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Routes each event to the handlers registered for its exact type, each on its own executor;
 * events wait in b until a() drains it.
 */
class q implements com.google.firebase.events.Publisher, com.google.firebase.events.Subscriber {
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.events.EventHandler<Object>, Executor>> a;
    // Holds events published before the queue is drained; null afterwards.
    private Queue<com.google.firebase.events.Event<?>> b;
    private final Executor c;

    q(Executor executor) {
        this.a = new HashMap<>();
        this.b = new ArrayDeque<>();
        this.c = executor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publish(com.google.firebase.events.Event<?> event) {
        com.google.firebase.components.Preconditions.checkNotNull(event);
        // The queue check is locked, so an event is either queued before the drain or dispatched
        // after it.
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }

        for (Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(() -> ((com.google.firebase.events.EventHandler) entry.getKey()).handle(event));
        }
    }

    private synchronized Set<Map.Entry<com.google.firebase.events.EventHandler<Object>, Executor>> b(
            com.google.firebase.events.Event<?> event) {
        Map<com.google.firebase.events.EventHandler<Object>, Executor> ret = a.get(event.getType());
        // Iterated after the lock is released; the ConcurrentHashMap view tolerates subscriptions
        // made meanwhile.
        return ret == null ? Collections.emptySet() : ret.entrySet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void subscribe(
            Class<T> type, Executor executor, com.google.firebase.events.EventHandler<? super T> handler) {
        com.google.firebase.components.Preconditions.checkNotNull(type);
        com.google.firebase.components.Preconditions.checkNotNull(handler);
        com.google.firebase.components.Preconditions.checkNotNull(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<>());
        }
        // Registering the same handler again only replaces its executor.
        a.get(type).put((com.google.firebase.events.EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, com.google.firebase.events.EventHandler<? super T> handler) {
        subscribe(type, this.c, handler);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, com.google.firebase.events.EventHandler<? super T> handler) {
        com.google.firebase.components.Preconditions.checkNotNull(type);
        com.google.firebase.components.Preconditions.checkNotNull(handler);
        if (a.containsKey(type)) {
            a.get(type).remove(handler);
        }
    }

    void a() {
        Queue<com.google.firebase.events.Event<?>> pendingEventsCpy = null;
        synchronized (this) {
            if (b != null) {
                // b is null before the replay, so replayed events dispatch instead of requeueing,
                // and later calls do nothing.
                pendingEventsCpy = b;
                b = null;
            }
        }
        if (pendingEventsCpy != null) {
            for (com.google.firebase.events.Event<?> event : pendingEventsCpy) {
                publish(event);
            }
        }
    }
}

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
class q implements com.google.firebase.a.c_2, com.google.firebase.a.d_2 {
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b_2<Object>, Executor>> a;
    // Holds events published before the queue is drained; null afterwards.
    private Queue<com.google.firebase.a.a_2<?>> b;
    private final Executor c;

    q(Executor executor) {
        this.a = new HashMap<>();
        this.b = new ArrayDeque<>();
        this.c = executor;
    }

    @SuppressWarnings("unchecked")
    public void a(com.google.firebase.a.a_2<?> event) {
        com.google.android.gms.common.internal.q.a(event);
        // The queue check is locked, so an event is either queued before the drain or dispatched
        // after it.
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }

        for (Map.Entry<com.google.firebase.a.b_2<Object>, Executor> entry : b(event)) {
            entry.getValue().execute(() -> ((com.google.firebase.a.b_2) entry.getKey()).a(event));
        }
    }

    private synchronized Set<Map.Entry<com.google.firebase.a.b_2<Object>, Executor>> b(
            com.google.firebase.a.a_2<?> event) {
        Map<com.google.firebase.a.b_2<Object>, Executor> ret = a.get(event.a());
        // Iterated after the lock is released; the ConcurrentHashMap view tolerates subscriptions
        // made meanwhile.
        return ret == null ? Collections.emptySet() : ret.entrySet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void a(
            Class<T> type, Executor executor, com.google.firebase.a.b_2<? super T> handler) {
        com.google.android.gms.common.internal.q.a(type);
        com.google.android.gms.common.internal.q.a(handler);
        com.google.android.gms.common.internal.q.a(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<>());
        }
        // Registering the same handler again only replaces its executor.
        a.get(type).put((com.google.firebase.a.b_2<Object>) handler, executor);
    }

    @Override
    public <T> void a(Class<T> type, com.google.firebase.a.b_2<? super T> handler) {
        a(type, this.c, handler);
    }

    void a() {
        Queue<com.google.firebase.a.a_2<?>> pendingEventsCpy = null;
        synchronized (this) {
            if (b != null) {
                // b is null before the replay, so replayed events dispatch instead of requeueing,
                // and later calls do nothing.
                pendingEventsCpy = b;
                b = null;
            }
        }
        if (pendingEventsCpy != null) {
            for (com.google.firebase.a.a_2<?> event : pendingEventsCpy) {
                a(event);
            }
        }
    }
}

/*
 * Implements both publishing and subscribing over one handler table keyed by event type.
 * Subscriptions change the table under the object lock. Publishing either queues the event or
 * takes a snapshot of the handler entries under that lock, then releases it and submits one task
 * per handler to that handler's executor. Handlers run on those executors, not on the publishing
 * thread, and no call here waits for them to finish.
 */
package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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
 * events wait in pendingEvents until enablePublishingAndFlushPending() drains it.
 */
class q implements Publisher, Subscriber {
    /**
     * Each type maps to a concurrent map, so publish can iterate a type's handlers outside the
     * lock while another thread subscribes or unsubscribes.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap;
    // Holds events published before the queue is drained; null afterwards.
    private Queue<Event<?>> pendingEvents;
    private final Executor defaultExecutor;

    q(Executor executor) {
        this.handlerMap = new HashMap<>();
        this.pendingEvents = new ArrayDeque<>();
        this.defaultExecutor = executor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        // getHandlers returns a live entry set; its iterator is weakly consistent, so concurrent
        // changes never throw ConcurrentModificationException, but a handler added mid-loop may or
        // may not get this event.
        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
            Event<?> event) {
        Map<EventHandler<Object>, Executor> ret = handlerMap.get(event.getType());
        return ret == null ? Collections.emptySet() : ret.entrySet();
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> void subscribe(
            Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<>());
        }
        // Subscribing the same handler again for a type replaces its executor, so it is still
        // called once per event.
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, this.defaultExecutor, handler);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        if (handlerMap.containsKey(type)) {
            // Unsubscribing an unknown type or handler does nothing; the type's map stays in place
            // even when it becomes empty.
            handlerMap.get(type).remove(handler);
        }
    }

    void enablePublishingAndFlushPending() {
        Queue<Event<?>> pendingEventsCpy = null;
        synchronized (this) {
            if (pendingEvents != null) {
                // pendingEvents is null before the replay, so replayed events dispatch instead of
                // requeueing, and later calls do nothing.
                pendingEventsCpy = pendingEvents;
                pendingEvents = null;
            }
        }
        if (pendingEventsCpy != null) {
            // ArrayDeque iterates in insertion order, so queued events are dispatched in the order
            // they were published.
            for (Event<?> event : pendingEventsCpy) {
                publish(event);
            }
        }
    }
}

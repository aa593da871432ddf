/*
 * Posts go to one static PublishRelay. Each subscriber of toObservable sees only posts made after
 * it subscribed, and the stream never terminates.
 */
package com.dravevan.events;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

/**
 * Process-wide event bus: events posted here reach every current subscriber.
 */
public final class EventBus {
    private static final PublishRelay<Object> bus = PublishRelay.create();

    public static void post(Object event) {
        bus.accept(event);
    }

    public static Observable<Object> toObservable() {
        return bus;
    }
}

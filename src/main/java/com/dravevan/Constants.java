package com.dravevan;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

public interface Constants {
    /**
     * One instance for the whole process, created when Constants is first initialized.
     */
    PublishRelay<Boolean> booleanSubject = PublishRelay.create();

    /**
     * Hands booleanSubject to a screen for as long as the screen's lifecycle transformer lets it.
     */
    final class LifecycleTransformer {
        public static Observable<Boolean> transform(com.trello.rxlifecycle3.LifecycleTransformer<Boolean> transformer) {
            return booleanSubject.compose(transformer);
        }
    }
}

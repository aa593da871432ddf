package com.dravevan;

public interface Constants {
    /**
     * One instance for the whole process, created when Constants is first initialized.
     */
    com.jakewharton.rxrelay2.PublishRelay<Boolean> booleanSubject = com.jakewharton.rxrelay2.PublishRelay.create();

    /**
     * Hands booleanSubject to a screen for as long as the screen's lifecycle transformer lets it.
     */
    final class LifecycleTransformer {
        public static io.reactivex.Observable<Boolean> transform(com.trello.rxlifecycle3.LifecycleTransformer<Boolean> transformer) {
            return booleanSubject.compose(transformer);
        }
    }
}

package com.dravevan.commons.util;

import com.google.a.d.c_2;
import com.google.a.f_2;
import com.google.a.v;
import com.google.a.w;

import java.io.IOException;

public class NullSafeTypeAdapterFactory implements w {

    @Override
    public <T> v<T> a(f_2 gson, com.google.a.c.a_2<T> type) {
        final v<T> delegate = gson.a(this, type);

        return new v<T>() {

            @Override
            public void a(c_2 out, T value) throws IOException {
                // Writes pass straight through; only reads are guarded.
                delegate.a(out, value);
            }

            @Override
            public T b(com.google.a.d.a_2 in) throws IOException {
                // Any Throwable from the delegate, Errors included, is swallowed; in.n() runs and
                // the value becomes null instead of propagating.
                try {
                    return delegate.b(in);
                } catch (Throwable t) {
                    in.n();
                    return null;
                }
            }
        };
    }
}

package com.dravevan.commons.util;

import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;

public class NullSafeTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writes pass straight through; only reads are guarded.
                delegate.write(out, value);
            }

            @Override
            public T read(com.google.gson.stream.JsonReader in) throws IOException {
                // Any Throwable from the delegate, Errors included, is swallowed; in.skipValue() runs and
                // the value becomes null instead of propagating.
                try {
                    return delegate.read(in);
                } catch (Throwable t) {
                    in.skipValue();
                    return null;
                }
            }
        };
    }
}

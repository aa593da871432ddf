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
                // The whole value is read first, so the reader moves past it even when the delegate
                // fails part-way. Any Throwable from the delegate, Errors included, is swallowed and
                // the value becomes null instead of propagating.
                com.google.gson.JsonElement value = gson.getAdapter(com.google.gson.JsonElement.class).read(in);
                try {
                    return delegate.fromJsonTree(value);
                } catch (Throwable t) {
                    return null;
                }
            }
        };
    }
}

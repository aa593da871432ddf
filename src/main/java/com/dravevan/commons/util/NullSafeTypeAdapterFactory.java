package com.dravevan.commons.util;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.io.IOException;

public class NullSafeTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);

        return new TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writes pass straight through; only reads are guarded.
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is read first, so the reader moves past it even when the delegate
                // fails part-way. Any Throwable from the delegate, Errors included, is swallowed and
                // the value becomes null instead of propagating.
                JsonElement value = gson.getAdapter(JsonElement.class).read(in);
                try {
                    return delegate.fromJsonTree(value);
                } catch (Throwable t) {
                    return null;
                }
            }
        };
    }
}

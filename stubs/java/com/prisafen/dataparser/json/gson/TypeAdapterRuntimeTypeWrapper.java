// Stand-in for the dataparser library's element adapter wrapper (com.prisafen.dataparser, not
// served; Gson keeps its own package-private): reads with the declared type's adapter and writes a
// value with the adapter of its runtime type when that is more specific than the declared one.
package com.prisafen.dataparser.json.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)
                && value.getClass() != type) {
            TypeAdapter<T> runtime = (TypeAdapter<T>) context.getAdapter(TypeToken.get(value.getClass()));
            if (!(runtime instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtime;
            }
        }
        chosen.write(out, value);
    }
}

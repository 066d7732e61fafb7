/*
 * Hooks into Gson's adapter chain. For any requested type whose raw class can be assigned to the
 * configured class, it returns a wrapper around the next adapter Gson would have used. Writing
 * turns the value into a tree with that delegate, lets `beforeWrite` edit it for non-null values,
 * then writes the tree. Reading parses a whole tree first, lets `afterRead` edit it only when it
 * is a JSON object, then hands it to the delegate.
 */
package com.bratetro.ox.plugins.realm.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps Gson's own adapter for every type assignable to the given class, so a subclass can edit
 * the JSON tree after it is written from an object and before it is read into one.
 */
public abstract class CustomTypeAdapterFactory<C> implements TypeAdapterFactory {
    private final Class<C> customizedClass;

    public CustomTypeAdapterFactory(Class<C> customizedClass) {
        this.customizedClass = customizedClass;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null for unrelated types tells Gson to ask the next factory in its list.
        return customizedClass.isAssignableFrom(type.getRawType())
                ? (TypeAdapter<T>) customizeMyClassAdapter(gson, (TypeToken<C>) type)
                : null;
    }

    private TypeAdapter<C> customizeMyClassAdapter(Gson gson, TypeToken<C> type) {
        // `getDelegateAdapter` skips this factory, so the delegate is not this wrapper again,
        // which would recurse without end.
        final TypeAdapter<C> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<C>() {
            @Override
            public void write(JsonWriter out, C value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                // A null value becomes a JSON null tree and is written without the hook being
                // called.
                if (value != null) {
                    beforeWrite(value, tree);
                }
                elementAdapter.write(out, tree);
            }

            @Override
            public C read(JsonReader in) throws IOException {
                JsonElement tree = elementAdapter.read(in);
                // Arrays, primitives and JSON null are passed to the delegate untouched.
                if (tree.isJsonObject()) {
                    afterRead(tree);
                }
                return delegate.fromJsonTree(tree);
            }
        };
    }

    protected void beforeWrite(C source, JsonElement toSerialize) {
    }

    protected void afterRead(JsonElement deserialized) {
    }
}

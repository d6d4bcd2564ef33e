/*
 * Builds Gson adapters for Collection types that read a JSON array into a new collection element
 * by element, and that treat a non-array value as null instead of failing. create() filters out a
 * fixed list of scalar and value classes, array types and every non-Collection raw type by
 * returning null, so Gson moves on to other factories for them. For the rest it resolves the
 * element type, fetches that type's adapter from the same Gson instance and pairs it with an
 * ObjectConstructor in an Adapter. The Adapter's read logs and consumes any mismatched token, and
 * re-parses a string shaped like "[...]" as an array.
 */
package com.prisafen.dataparser.json.gson;

import com.prisafen.dataparser.json.CommonJsonBuilder;
import com.prisafen.dataparser.utils.LogTagsUtils;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Source of the ObjectConstructor that creates each collection instance in read(); it is held
     * for the factory's lifetime and used on every create() call.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    /**
     * Returning null tells Gson this factory does not handle the type, so the filters below decide
     * which types reach Adapter.
     */
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {

        Type type = typeToken.getType();
        Class<? super T> rawType = typeToken.getRawType();

        // The exclusion list is rebuilt on every create() call and is matched by exact raw class,
        // so a subclass of a listed class is not excluded by it.
        ArrayList<Class<?>> mArray = new ArrayList<Class<?>>();
        mArray.add(String.class);
        mArray.add(Integer.class);
        mArray.add(Boolean.class);
        mArray.add(Byte.class);
        mArray.add(Short.class);
        mArray.add(Long.class);
        mArray.add(Double.class);
        mArray.add(Float.class);
        mArray.add(Number.class);
        mArray.add(AtomicInteger.class);
        mArray.add(AtomicBoolean.class);
        mArray.add(AtomicLong.class);
        mArray.add(AtomicLongArray.class);
        mArray.add(AtomicIntegerArray.class);
        mArray.add(Character.class);
        mArray.add(StringBuilder.class);
        mArray.add(StringBuffer.class);
        mArray.add(BigDecimal.class);
        mArray.add(BigInteger.class);
        mArray.add(URL.class);
        mArray.add(URI.class);
        mArray.add(UUID.class);
        mArray.add(Currency.class);
        mArray.add(Locale.class);
        mArray.add(InetAddress.class);
        mArray.add(BitSet.class);
        mArray.add(Date.class);
        mArray.add(GregorianCalendar.class);
        mArray.add(Calendar.class);
        mArray.add(Time.class);
        mArray.add(java.sql.Date.class);
        mArray.add(Timestamp.class);
        mArray.add(Class.class);

        //filter the Class
        if (mArray.contains(rawType)) {
            return null;
        }

        // Catches both a generic array such as List<String>[] and a plain array class such as
        // String[].
        if (typeToken.getType() instanceof GenericArrayType || (typeToken.getType() instanceof Class<?> && ((Class<?>) typeToken.getType()).isArray())) {
            return null;
        }

        //filter the Class by Collection or not
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // For a parameterized type such as List<String> this yields String, so the element adapter
        // below is Gson's String adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(elementType));
        // Typed as T because Gson asks for the full collection type, although the Adapter treats
        // it as a constructor of Collection<E>.
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        // The unchecked raw construction is needed because Adapter's element type E cannot be tied
        // to T inside create().
        @SuppressWarnings({"unchecked", "rawtypes"}) // create() doesn't define a type parameter
                TypeAdapter<T> result = new Adapter(gson, elementType, elementTypeAdapter, constructor);
        return result;
    }

    /**
     * Adapt a TypeAdapter<T> to TypeAdapter<Collection<T>>
     */
    private static final class Adapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementTypeAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        public Adapter(Gson context, Type elementType,
                       TypeAdapter<E> elementTypeAdapter,
                       ObjectConstructor<? extends Collection<E>> constructor) {
            // The element adapter is wrapped together with the declared element type before use,
            // and both read and write go through the wrapper.
            this.elementTypeAdapter =
                    new TypeAdapterRuntimeTypeWrapper<E>(context, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        /**
         * Every early branch consumes the offending token before returning null, so the reader
         * stays positioned for the next value in the enclosing document.
         */
        public Collection<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // The log message names the expected BEGIN_ARRAY token and the token that was
                // actually received.
                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,JsonToken.NULL));
                in.nextNull();
                return null;
            }

            if (in.peek() == JsonToken.BEGIN_OBJECT) {
                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查", JsonToken.BEGIN_ARRAY, JsonToken.BEGIN_OBJECT));
                // The object is handed to GsonTypeAdapterTools.readObject instead of being mapped
                // to elements, and null is returned.
                GsonTypeAdapterTools.readObject(in);

                return null;
            }

            if (in.peek() == JsonToken.NUMBER) {
                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,JsonToken.NUMBER));
                in.nextDouble();
                return null;
            }

            if (in.peek() == JsonToken.STRING) {
                String value = in.nextString();

                //解析后端可能错误放进来的array,string类型数据
                if (value.startsWith("[") && value.endsWith("]")) {
                    LogTagsUtils.i(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,JsonToken.STRING) + "\nvalue:" + value);
                    JsonReader arrayReader = new JsonReader(new StringReader(value));
                    arrayReader.setLenient(true);
                    Collection<E> collection = read(arrayReader);
                    return collection;
                }

                Object jsonToken = JsonToken.STRING;
                // The case-insensitive check for "true" only changes the token label written to
                // the log, and null is returned either way.
                if ("true".equalsIgnoreCase(value)) {
                    jsonToken = JsonToken.STRING + "_" + JsonToken.BOOLEAN;
                }

                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,jsonToken) + "\nvalue:" + value);
                return null;
            }

            if (in.peek() == JsonToken.NAME) {
                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,JsonToken.NAME));
                in.nextName();
                return null;
            }

            if (in.peek() == JsonToken.BOOLEAN) {
                LogTagsUtils.e(String.format("client要的是%1$s类型,server给的是%2$s类型，请检查",JsonToken.BEGIN_ARRAY,JsonToken.BOOLEAN));
                in.nextBoolean();
                return null;
            }

            // Tokens not handled above, such as END_ARRAY or END_DOCUMENT, also reach here, and
            // beginArray() then throws because no array starts at this position.
            Collection<E> collection = constructor.construct();
            in.beginArray();
            while (in.hasNext()) {
                E instance = elementTypeAdapter.read(in);
                // Elements are added in document order, and a null returned by the element adapter
                // is added as-is.
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        public void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, the counterpart of the null that read()
            // returns for a JSON null.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            // Elements are written in the collection's iteration order, each through the wrapped
            // element adapter.
            for (E element : collection) {
                elementTypeAdapter.write(out, element);
            }
            out.endArray();
        }
    }


}

package c.c.c.y;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Comparable by its type: equality and hashing depend only on type, so two instances built from the
 * same type agree even if created through different constructors.
 */
public class a_2<T> {
    public final Type type;
    public final Class<? super T> rawType;
    /**
     * Cached once from type, which is final, so hashCode never changes after construction.
     */
    public final int hash;

    public a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) throw new RuntimeException("Missing type parameter.");
        ParameterizedType parameterized = (ParameterizedType) superclass;
        this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hash = type.hashCode();
    }

    public a_2(Type type) {
        if (type == null) throw new NullPointerException();
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override public final boolean equals(Object o) {
        // Any a_2, including a subclass instance, can match. Only type is compared; rawType and
        // hash are derived from type.
        return o instanceof a_2<?> && $Gson$Types.equals(type, ((a_2<?>)o).type);
    }

    @Override public final int hashCode() {
        return this.hash;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}

package c.c.c.y;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Comparable by its type: equality and hashing depend only on b, so two instances built from the
 * same type agree even if created through different constructors.
 */
public class a_2<T> {
    public final Type b;
    public final Class<? super T> a;
    /**
     * Cached once from b, which is final, so hashCode never changes after construction.
     */
    public final int c_4;

    public a_2() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) throw new RuntimeException("Missing type parameter.");
        ParameterizedType parameterized = (ParameterizedType) superclass;
        this.b = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        this.a = (Class<? super T>) $Gson$Types.getRawType(b);
        this.c_4 = b.hashCode();
    }

    public a_2(Type type) {
        if (type == null) throw new NullPointerException();
        this.b = $Gson$Types.canonicalize(type);
        this.a = (Class<? super T>) $Gson$Types.getRawType(this.b);
        this.c_4 = this.b.hashCode();
    }

    @Override public final boolean equals(Object o) {
        // Any a_2, including a subclass instance, can match. Only b is compared; a and c_4 are
        // derived from b.
        return o instanceof a_2<?> && $Gson$Types.equals(b, ((a_2<?>)o).b);
    }

    @Override public final int hashCode() {
        return this.c_4;
    }

    @Override public final String toString() {
        return $Gson$Types.typeToString(b);
    }
}

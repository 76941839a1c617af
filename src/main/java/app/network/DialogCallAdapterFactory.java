/*
 * Lets a Retrofit service method return DialogCall<T>. For that raw type, the adapter reports T as
 * the response type and wraps each plain Call in a DialogCallImpl.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class DialogCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, DialogCall<?>> get(
            Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null makes Retrofit try the next registered factory, such as CheckoutCallAdapterFactory.
        if (getRawType(returnType) != DialogCall.class) {
            return null;
        }

        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "MyCall must have generic type (e.g., MyCall<ResponseBody>)");
        }

        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call call) {
                return new DialogCallImpl<>(call);
            }
        };

    }
}

/*
 * Lets a Retrofit service method declare a CheckoutDialogCall<T> return type. For that raw type,
 * the adapter reports T as the response type and wraps each plain Call in a
 * CheckoutDialogCallImpl.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CheckoutCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, CheckoutDialogCall<?>> get(
            Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null makes Retrofit ask the next registered factory, so other return types are
        // left to it.
        if (getRawType(returnType) != CheckoutDialogCall.class) {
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
                return new CheckoutDialogCallImpl<>(call);
            }
        };

    }
}

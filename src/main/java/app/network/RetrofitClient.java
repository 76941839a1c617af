/*
 * Creates Retrofit services from one shared static builder with Gson conversion and both dialog
 * call adapters. createService attaches a new OkHttp client carrying the auth header interceptor,
 * logging and long timeouts. setBaseUrl swaps in a new builder, which affects only services
 * created afterwards.
 */
package app.network;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new DialogCallAdapterFactory())
                    .addCallAdapterFactory(new CheckoutCallAdapterFactory());

    public static <S> S createService(Context context, Class<S> serviceClass) {
        // Read once into a local, so the lock and the build below use the same builder even if
        // setBaseUrl replaces the field meanwhile.
        Retrofit.Builder builder = retrofitBuilder;
            OkHttpClient.Builder httpClient =new  OkHttpClient.Builder();
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{new OrderItemAdapter()};

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            AuthHeaderInterceptor authorizationInterceptor = new AuthHeaderInterceptor(context);
            httpClient.addInterceptor(authorizationInterceptor);
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
// set your desired log level
            boolean debuggable = context != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            // Bodies are logged only for a debuggable app; a null context turns logging off.
            logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
            httpClient.addInterceptor(logging);
            // With two-hour timeouts, a stalled request can keep the progress dialog up that long.
            httpClient.connectTimeout(2, TimeUnit.HOURS);
            httpClient.readTimeout(2, TimeUnit.HOURS);

        }catch (Exception e){
            // the client is built with whatever was configured so far
        }

        // client() changes the shared builder, so setting it and building happen under one lock.
        synchronized (builder) {
            return builder.client(httpClient.build()).build().create(serviceClass);
        }
    }

    public static void setBaseUrl(@NonNull String baseUrl) {
        ApiConfig.baseUrl = baseUrl;
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new DialogCallAdapterFactory())
                .addCallAdapterFactory(new CheckoutCallAdapterFactory());
    }
}

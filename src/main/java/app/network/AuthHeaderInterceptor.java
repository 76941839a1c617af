/*
 * Adds the app's standard headers to each outgoing OkHttp request: JSON content type, Basic
 * authorization, login state, access key, device identity and type, language, app version and push
 * token. Values are read on each call from PrefsHelper preferences and from static AppUtils state,
 * and the rebuilt request then continues down the chain.
 */
package app.network;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;

import com.welvivel.hkionline.R;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.UUID;

import app.prefs.PrefsHelper;
import app.util.AppUtils;

public class AuthHeaderInterceptor implements Interceptor {

  public final Context context;

  public AuthHeaderInterceptor(Context context) {
    this.context = context;
  }

  @Override
  public Response intercept(Chain chain) throws IOException {
    Request original = chain.request();
    Request.Builder requestBuilder = original.newBuilder();
    requestBuilder.header("Content-Type", "application/json; charset=utf-8");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Basic ");
    // The static AppUtils.userId is loaded from the "authorization" preference only while it is
    // null or empty, so later requests reuse the cached value; the header reads "Basic " followed
    // by it.
    if (AppUtils.userId == null || AppUtils.userId.equals(""))
      AppUtils.userId =
          PrefsHelper.getInstance()
              .getPrefs(context)
              .getString("authorization", "");
    stringBuilder.append(AppUtils.userId);
    requestBuilder.header("Authorization", stringBuilder.toString());

    final String auth_token =
        PrefsHelper.getInstance().getString2(context, "auth_token");
    // IsPassword is "1" when no auth_token is stored and "0" once one exists.
    String is_login = (auth_token.equals("")) ? "1" : "0";
    requestBuilder.header("IsPassword", is_login);

    requestBuilder.header("ApiAccessKey", "YOUR_API_ACCESS_KEY");
    // Device id derived from build properties, combined with the serial when it can be read
    String m_szDevIDShort =
        "35"
            + (Build.BOARD.length() % 10)
            + (Build.BRAND.length() % 10)
            + (Build.CPU_ABI.length() % 10)
            + (Build.DEVICE.length() % 10)
            + (Build.MANUFACTURER.length() % 10)
            + (Build.MODEL.length() % 10)
            + (Build.PRODUCT.length() % 10);

    // Each digit is a Build field length modulo 10, so a seven-letter BOARD gives 7. The short id
    // is "35" plus seven digits. Any failure while reading SERIAL falls to the catch, which pairs
    // the short id's hash with a fixed value instead.
    String serial = null;

    try {
      serial = android.os.Build.class.getField("SERIAL").get(null).toString();

      UUID uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode());
      serial = uuid.toString();
    } catch (Exception e) {
      serial = new UUID(m_szDevIDShort.hashCode(), -1193981076).toString();
    }
    requestBuilder.header("DeviceId", serial);
    // DeviceType is 3 when the device_type resource equals "tablet", otherwise 1.
    requestBuilder.header(
        "DeviceType",
        String.valueOf(
            context.getResources().getString(R.string.device_type).equals("tablet") ? 3 : 1));
    requestBuilder.header("DeviceModel", AppUtils.getDeviceName());

    String deviceName = "";
    try {
      // getDefaultAdapter returns null on devices without Bluetooth, and the resulting exception
      // is caught. getDeviceName is then used, as it also is when the adapter name is null or
      // empty.
      deviceName = BluetoothAdapter.getDefaultAdapter().getName();
      if ((deviceName == null) || (deviceName.equals(""))) deviceName = AppUtils.getDeviceName();
    } catch (Exception e) {
      deviceName = AppUtils.getDeviceName();
    }

    requestBuilder.header("DeviceName", deviceName);
    requestBuilder.header("Language", AppUtils.getSelectedLanguageCode());
    requestBuilder.header("AppVersion", AppUtils.getAppVersionName(context));
    requestBuilder.header(
        "PushToken",
        PrefsHelper.getInstance().getString2(context, "push_token"));
    requestBuilder.method(original.method(), original.body());
    original = requestBuilder.build();

    // Proceeding with the stream allocation, stream and connection requires the chain to be
    // OkHttp's internal RealInterceptorChain; any other chain fails the cast.
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    return realChain.proceed(
        original, realChain.streamAllocation(), realChain.httpStream(), (okhttp3.internal.connection.RealConnection) realChain.connection());
  }
}

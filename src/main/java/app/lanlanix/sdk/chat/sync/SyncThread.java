package app.lanlanix.sdk.chat.sync;

import android.content.SharedPreferences;

import com.common.data.json.util.HashtableJson;

import app.api.ApiEndpoints;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.livechat.messaging.PushConnection;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Brings the push connection up, or back after the chat session was reset, so pushed chats keep
 * arriving. A session without the visitor's push details (its "annonid" and "wms_server_url")
 * registers this device with the chat server first.
 */
public class SyncThread extends Thread {

    /** One sync at a time: a second one finds the push connecting or up and leaves it. */
    @Override
    public void run() {
        synchronized (SyncThread.class) {
            try {
                SharedPreferences prefs = Fonts.getPreferences();
                if (!prefs.contains("annonid") || !prefs.contains("wms_server_url")) {
                    register(prefs);
                }
                PushConnection.connect();
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }
    }

    /** Stores what the server gives this device's visitor: its ids, the push address and the app's channel. */
    static void register(SharedPreferences prefs) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiEndpoints.getBaseUrl() + "/visitor/v2/register").openConnection();
        ChatUtils.setRequestHeaders(connection);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceid", ChatUtils.getDeviceId());
        connection.getOutputStream().write(ChatUtils.encodeParams(params).getBytes(StandardCharsets.UTF_8));
        if (connection.getResponseCode() == 200) {
            Hashtable answer = (Hashtable) HashtableJson.parse(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            Hashtable data = (Hashtable) answer.get("data");
            SharedPreferences.Editor editor = prefs.edit();
            for (Object key : data.keySet()) {
                Object value = data.get(key);
                editor.putString((String) key, value instanceof String ? (String) value : HashtableJson.serialize(value));
            }
            editor.commit();
        }
        connection.disconnect();
    }
}

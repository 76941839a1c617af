/*
 * Posts a join-chat request to the portal's joinchat.ls endpoint on its own thread, sending the
 * session id, chat id, visitor id and wms id as a form-encoded body. Callers pass the four values
 * to the constructor and start the thread; run makes one POST, reads the status code without using
 * it, and logs any failure instead of throwing.
 */
package app.livechat.messaging;

import android.util.Log;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class JoinChatRequest extends Thread {



    public String sessionId;
    public String chatId;
    public String visitorId;
    public String wmsId;



    public JoinChatRequest(String sessionId, String chatId, String visitorId, String wmsId)
    {

        this.sessionId = sessionId;
        this.chatId = chatId;
        this.visitorId = visitorId;
        this.wmsId = wmsId;
    }






    @Override
    public void run() {
        OutputStream output = null;
        HttpURLConnection conn = null;
        try {
            // Built from the configured server URL and the portal name on each run.
            String urlString = ApiEndpoints.getServerUrl() + "/" + ChatUtils.getPortalName() + "/joinchat.ls";
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // Send POST data request

            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Connecting and reading each time out after 30 seconds, so a stalled server ends this
            // thread with a logged exception.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);



            HashMap<String,String> request = new HashMap<>();
            request.put("sid",sessionId);
            request.put("chid",chatId);
            request.put("visitorid",visitorId);
            request.put("wmsid",wmsId);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The length is taken from a separate encodeParams call on the same map, so both calls
            // must produce the same string for the header to match the body.
            conn.setRequestProperty("Content-Length", "" +
                    Integer.toString( ChatUtils.encodeParams(request).getBytes().length));

             output = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(output, "UTF-8"));
            writer.write(ChatUtils.encodeParams(request));

            writer.flush();
            writer.close();



            // Reading the response code makes the request complete and the response get read; the
            // returned code is ignored, so a non-success status is not reported.
            conn.getResponseCode();





        } catch (Exception ex) {
            Log.e("Mobilisten", ex.getMessage(), ex);
        } finally {
            // Runs after both success and failure; the writer was already closed on success, and
            // any close error is only logged.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ex) {
                    Log.e("Mobilisten", ex.getMessage(), ex);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }




    }
}

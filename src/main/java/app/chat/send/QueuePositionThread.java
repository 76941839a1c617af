/*
 * Asks the server for the queue positions of a list of conversations on a background thread. The
 * constructor stores the ids, send() starts the thread, and run() POSTs them to the visitor's
 * queue/position endpoint. On a 200 reply the "data" object is handed to
 * ChatHelper.syncWorker.updateQueuePosition. Any other status or exception is only read or logged,
 * with no broadcast and no state change.
 */
package app.chat.send;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatUtils;
import app.chat.util.ChatState;
import app.api.ApiEndpoints;
import chat.ui.ChatHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class QueuePositionThread extends Thread
{
    public String response = "";
    /**
     * Serialized as a JSON array, so ids "c1" and "c2" give {"conversation_ids":["c1","c2"]}.
     */
    public ArrayList conversationIds = null;

    @Override
    public void run()
    {
        try
        {
            String url = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/queue/position", ChatUtils.getVisitorId());
            URL mUrl = new URL(url);
            HttpURLConnection mConnection = (HttpURLConnection) mUrl.openConnection();
            ChatUtils.setRequestHeaders(mConnection);
            mConnection.setRequestMethod("POST");
            mConnection.setDoOutput(true);

            HashMap map = new HashMap();
            map.put("conversation_ids", conversationIds);

            OutputStream os = mConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write((new JSONObject(map)).toString());
            writer.flush();
            writer.close();

            int responseCode = ((HttpURLConnection) mConnection).getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                InputStream is = mConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String tmpResponse;
                while ((tmpResponse = br.readLine()) != null)
                    response += tmpResponse;
                br.close();

                boolean paused = ChatState.paused;

                // The reply is unwrapped to its "data" object first; when that key is absent, null
                // is passed to updateQueuePosition.
                Hashtable responseTable = (Hashtable) ((Hashtable) HashtableJson.parse(response)).get("data");
                ChatHelper.syncWorker.updateQueuePosition(responseTable);
            }
            else
            {
                InputStream is = mConnection.getErrorStream();
                // getErrorStream returns null when the server sent no error body, so the read is
                // skipped.
                if (is != null)
                {
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String s;
                    while ((s = br.readLine()) != null)
                    {
                        response += s;
                    }
                    br.close();

                    boolean paused = ChatState.paused;
                }
            }

        }
        catch (Exception e)
        {
            // Failures are only logged; the caller gets no signal that positions were not updated.
            ChatUtils.logException(e);
        }
    }

    public QueuePositionThread(ArrayList conversationIds)
    {
        this.conversationIds = conversationIds;
    }

    /**
     * Starts the thread so run() executes off the caller's thread; calling it a second time throws
     * IllegalThreadStateException, as Thread.start does.
     */
    public void send()
    {
        start();
    }
}

/*
 * Runs an article search for the current visitor on a background thread. Each returned article is
 * stored through MessageSyncer into the content provider, and then "search_articles" is broadcast
 * with the query. A missing visitor id or an empty query returns without a request or a broadcast.
 * The broadcast is also sent after a non-200 response, but any exception skips it.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatUtils;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.LiveChatSdk;
import app.api.ApiEndpoints;
import app.chat.model.ArticleData;
import app.provider.MessageSyncer;

public class SearchArticlesThread extends Thread {

    public String searchQuery;

    public SearchArticlesThread(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    @Override
    public void run() {
        String visitorId = ChatUtils.getVisitorId();
        if(visitorId == null || TextUtils.isEmpty(searchQuery)) {
            return;
        }
        InputStream is = null;
        try {
            // The raw query goes to buildSearchUrl, which builds the full request URL.
            URL url = new URL(ApiEndpoints.buildSearchUrl(searchQuery));

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            ChatUtils.setRequestHeaders(urlConnection);

            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setInstanceFollowRedirects(true);
            int responseCode = urlConnection.getResponseCode();

            StringBuilder chatResp = new StringBuilder();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    chatResp.append(inputLine);
                }
                // The body is expected to be a JSON array. If parsing returns null, the loop
                // condition ends the loop at once and only the broadcast follows.
                ArrayList data = (ArrayList) HashtableJson.parse(chatResp.toString());
                for (int z = 0; (data != null && z < data.size()); z++) {
                    // Each entry is cast to Hashtable, so a non-object entry throws. That stops
                    // the loop and skips the broadcast.
                    Hashtable ht = (Hashtable) data.get(z);
                    // entries carrying "res_count" are result counters, not articles
                    if(!ht.containsKey("res_count")) {
                        MessageSyncer.INSTANCE.syncArticles(LiveChatSdk.getInstance().context.getContentResolver(), new ArticleData(ht));
                    }
                }
            }

            // Receivers get the query back so they can tell which search finished.
            Intent gcmIntent = new Intent("receivearticles");
            gcmIntent.putExtra("message", "search_articles");
            gcmIntent.putExtra("search_query", searchQuery);
            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(gcmIntent);
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
    }
}

/*
 * Fetches one article by id on its own thread, stores it through MessageSyncer, and broadcasts
 * receivearticles with that article id. Nothing runs without both a portal name and an article id,
 * and only a 200 response is read; any other status or any exception leaves storage unchanged and
 * sends no broadcast, with exceptions logged.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.model.ArticleData;
import app.api.ApiEndpoints;
import app.provider.MessageSyncer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

public class SingleArticleFetcher extends Thread {
    public String articleId;
    public SingleArticleFetcher(String articleId) {
        this.articleId = articleId;
    }
    public void run() {
        if(ChatUtils.getPortalName() !=null && articleId!=null) {
            InputStream in = null;
            try {
                // Example: portal acme and article 55 give base + /visitor/v2/acme/articles/55,
                // with no app id or query parameters, unlike the list request.
                String visitorURL = ApiEndpoints.getBaseUrl() +String.format("/visitor/v2/%1$s/articles/%2$s", ChatUtils.getPortalName(), articleId);
                URL url = new URL(visitorURL);
                boolean isDebugMode = ChatState.debugMode;
                HttpURLConnection statusURLConn = (HttpURLConnection) url.openConnection();
                ChatUtils.setRequestHeaders(statusURLConn);
                statusURLConn.setConnectTimeout(30000);
                statusURLConn.setReadTimeout(30000);
                statusURLConn.setInstanceFollowRedirects(true);
                int status  = statusURLConn.getResponseCode();
                StringBuilder response = new StringBuilder("");
                String inputLine;
                isDebugMode = ChatState.debugMode;
                // A non-200 response is never opened, so its error stream is left unread and no
                // failure is reported to anyone.
                if(status == 200) {
                    in = statusURLConn.getInputStream();
                    BufferedReader in1 = new BufferedReader(new InputStreamReader(in));
                    while ((inputLine = in1.readLine()) != null) {
                        response.append(inputLine);
                    }
                    String result = response.toString();
                    isDebugMode = ChatState.debugMode;
                    Hashtable<String, Object> jsonResult = (Hashtable<String, Object>) HashtableJson.parse(result);
                    // The article comes from the data object of the response and is stored by the
                    // same ArticleData path the list fetch uses.
                    Hashtable<String, Object> data = (Hashtable<String, Object>) jsonResult.get("data");
                    MessageSyncer.INSTANCE.syncArticles(LiveChatSdk.getInstance().context.getContentResolver(), new ArticleData(data));
                    Intent intent = new Intent("receivearticles");
                    intent.putExtra("message", "articles");
                    // The article_id extra lets receivers tell a single-article update from a list
                    // refresh, which carries only the message extra.
                    intent.putExtra("article_id", articleId);
                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                }
            } catch(Exception e) {
                ChatUtils.logException(e);
            } finally {
                // The stream is closed here on every path once it has been opened.
                if(in!=null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        ChatUtils.logException(e);
                    }
                }
            }
        }
    }
}

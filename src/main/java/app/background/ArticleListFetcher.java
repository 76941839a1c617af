/*
 * Fetches the portal's article list on its own thread, optionally filtered by category and capped
 * by a limit, and stores each returned article locally through MessageSyncer. On a 200 response
 * whose object field is list, stored articles for the category are cleared and replaced, and the
 * listener, if set, is given the articles read back from local storage. Any 200 response also
 * records the category in ChatState.loadedCategories and broadcasts receivearticles. A non-200
 * JSON error body is mapped to listener failure 608 for two specific server error shapes, and
 * every exception is only logged.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.listeners.FAQListener;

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
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The fields are public and are read only when run executes, so the listener must be assigned
 * before start for any callback to reach it.
 */
public class ArticleListFetcher extends java.lang.Thread {
    public String categoryId;
    public FAQListener listener = null;
    /**
     * Zero leaves the limit parameter off the request; any other value, negatives included, is
     * sent as given.
     */
    public int limit;
    public ArticleListFetcher(String categoryId, int limit) {
        this.categoryId = categoryId;
        this.limit = limit;
    }

    public void run() {
        // Without a portal name no URL can be built, so the thread ends with no request, no
        // callback and no broadcast.
        if(ChatUtils.getPortalName() ==null)
            return;
        InputStream in = null;
        try {
            // Example: portal acme, app id 42, category 7 and limit 10 give base +
            // /visitor/v2/acme/articles?app_id=42&category_id=7&limit=10.
            String visitorURL = ApiEndpoints.getBaseUrl() +String.format("/visitor/v2/%1$s/articles",ChatUtils.getPortalName());
            visitorURL += "?app_id="+ChatUtils.getAppId();
            // A null or empty category id leaves category_id off the request.
            if (categoryId != null && categoryId.length() > 0)
                visitorURL += "&" + "category_id" + "=" + categoryId;
            if (limit != 0)
                visitorURL += "&limit=" + limit;
            boolean isDebugMode = ChatState.debugMode;
            URL url = new URL(visitorURL);
            HttpURLConnection statusURLConn = (HttpURLConnection) url.openConnection();
            ChatUtils.setRequestHeaders(statusURLConn);
            statusURLConn.setConnectTimeout(30000);
            statusURLConn.setReadTimeout(30000);
            statusURLConn.setInstanceFollowRedirects(true);
            // getResponseCode sends the request and blocks until the response headers arrive or a
            // 30 second timeout expires.
            int status  = statusURLConn.getResponseCode();
            StringBuilder response = new StringBuilder("");
            String inputLine;
            isDebugMode = ChatState.debugMode;
            BufferedReader in1;
            if (status == 200) {
                in = statusURLConn.getInputStream();
                in1 = new BufferedReader(new InputStreamReader(in));
            } else {
                // the error stream is also closed in the finally block
                in = statusURLConn.getErrorStream();
                in1 = new BufferedReader(new InputStreamReader(in));
            }
            // Success and error bodies are both read fully, and their lines are joined with the
            // line breaks dropped.
            while ((inputLine = in1.readLine()) != null) {
                response.append(inputLine);
            }
            String result = response.toString();
            isDebugMode = ChatState.debugMode;

            if (status == 200) {
                Hashtable<String, Object> jsonResult = (Hashtable<String, Object>) HashtableJson.parse(result);
                String objString = ChatUtils.asString(jsonResult.get("object"));
                // Only a body whose object field is list replaces stored articles and reaches the
                // listener; any other 200 body skips both but still marks the category loaded and
                // broadcasts below.
                if("list".equalsIgnoreCase(objString)) {
                    // Old rows for the category are cleared first, so articles the server no
                    // longer returns are not kept after the sync.
                    ChatUtils.clearArticles(categoryId);
                    ArrayList<Hashtable<String, Object>> data = (ArrayList<Hashtable<String, Object>>) jsonResult.get("data");
                    if(data!=null) {
                        int length = data.size();
                        isDebugMode = ChatState.debugMode;
                        for (int i = 0; i < data.size(); i++) {
                            Hashtable<String, Object> article = data.get(i);
                            // Each article is written one at a time; a failure part way leaves the
                            // earlier rows stored and skips the callbacks, ending in the catch.
                            MessageSyncer.INSTANCE.syncArticles(LiveChatSdk.getInstance().context.getContentResolver(), new ArticleData(article));
                        }
                    }
                    // The listener receives articles read back from local storage, filtered by
                    // category, rather than the parsed response.
                    if(listener !=null)
                    {
                        if(categoryId == null || categoryId.length() == 0)
                        {
                            ArrayList<ArticleData> articleData = ChatUtils.getArticles(null);
                            listener.onSuccess(articleData);
                        }
                        else {
                            // Even after a successful fetch, a category that
                            // ChatUtils.isValidCategory rejects is reported as failure 608.
                            boolean isvalid = ChatUtils.isValidCategory(categoryId);
                            if(!isvalid)
                                listener.onFailure(608,"invalid category id");
                            else
                            {
                               ArrayList<ArticleData> articleData = ChatUtils.getArticles(categoryId);
                                listener.onSuccess(articleData);
                            }
                        }
                    }
                }
                // The key all marks the uncategorised list as loaded; this and the broadcast run
                // on every 200, whether or not a listener is set.
                if(categoryId == null || categoryId.length() == 0)
                    ChatState.loadedCategories.add("all");
                else
                    ChatState.loadedCategories.add(categoryId);
                // Receivers registered for receivearticles learn that new rows are stored; when no
                // listener is set, this is the only notice.
                Intent intent = new Intent("receivearticles");
                intent.putExtra("message", "articles");
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
            }
            else
            {
                // The error body is expected to be JSON with an error object holding code, message
                // and param; any other shape produces no callback.
                Hashtable<String, Object> jsonResult = (Hashtable<String, Object>) HashtableJson.parse(result);
                if(jsonResult.containsKey("error"))
                {
                    Hashtable<String,Object> errorinfo = (Hashtable<String, Object>) jsonResult.get("error");
                    if(errorinfo.containsKey("code"))
                    {
                        // both server error codes are reported as an invalid category
                        if(17001==(ChatUtils.toInteger(errorinfo.get("code")).intValue()))
                        {
                            if(errorinfo.containsKey("message")) {
                                if("Invalid Category Id".equalsIgnoreCase(ChatUtils.asString(errorinfo.get("message")))) {
                                    if (listener != null)
                                        listener.onFailure(608, "invalid category id");
                                }
                            }
                        }
                        else if(1007==(ChatUtils.toInteger(errorinfo.get("code")).intValue())) {
                            if("category_id".equalsIgnoreCase(ChatUtils.asString(errorinfo.get("param")))) {
                                if (listener != null)
                                    listener.onFailure(608, "invalid category id");
                            }
                        }
                    }
                }
                in1.close();
            }
        } catch(Exception e) {
            // Network, parse and cast failures all end here, and the listener is not told of them.
            ChatUtils.logException(e);
        } finally {
            // The stream is closed here on every path, including after a read fails part way.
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

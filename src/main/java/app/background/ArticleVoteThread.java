/*
 * Sends one vote action for an article to the server on a background thread. When the reply names
 * the same article with a type other than 2, it writes the rated type and an incremented like or
 * dislike count to the articles content provider. Unless the action is "viewed", it then
 * broadcasts the result locally, with a flag saying whether the local row was updated. Callers
 * start it with start(), and run does all the work. Any exception is logged and ends the run; if
 * it is thrown before the broadcast, no broadcast is sent.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

import app.chat.LiveChatSdk;
import app.api.ApiEndpoints;
import app.provider.ProviderContract;

public class ArticleVoteThread extends Thread {

    public String articleId;
    public String action;
    /**
     * The caller's current like or dislike tally for the article; the stored value is this plus
     * one.
     */
    public int count;

    public ArticleVoteThread(String articleId, String action, int count) {
        this.articleId = articleId;
        this.action = action;
        this.count = count;
    }

    @Override
    public void run() {
        String visitorId = ChatUtils.getVisitorId();
        // Without a visitor id, nothing is sent and no broadcast goes out.
        if (visitorId == null) return;
        try {
            // The path holds the visitor id and the article id, for example
            // /visitor/v2/{visitor}/articles/{article}/vote.
            String siqApiEndPoint = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/articles/%2$s/vote", ChatUtils.getVisitorId(), articleId);
            boolean isUpdated = false;
            URL url = new URL(siqApiEndPoint);
            if(ChatState.debugMode) {
            }
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            ChatUtils.setRequestHeaders(httpConn);
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.setRequestMethod("POST");
            httpConn.setConnectTimeout(10000);
            httpConn.setReadTimeout(30000);
            // The request body is a JSON object with a single "action" field.
            JSONObject requestJson = new JSONObject();
            requestJson.put("action", action);

            // The body has to be written and closed before getResponseCode, which is what sends
            // the request and waits for the reply.
            OutputStreamWriter os = new OutputStreamWriter(httpConn.getOutputStream());
            os.write(requestJson.toString());
            os.flush();
            os.close();

            int responseCode = httpConn.getResponseCode();
            if(ChatState.debugMode) {
            }

            // Any status other than 200 skips parsing, so isUpdated stays false and the broadcast
            // still reports a failure.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    InputStream is = httpConn.getInputStream();
                    StringBuilder chatResp = new StringBuilder();
                    int ch;
                    while ((ch = is.read()) != -1) {
                        chatResp.append((char) ch);
                    }
                    is.close();
                    String response = chatResp.toString();
                    // The body is trimmed so that a reply made only of whitespace counts as empty
                    // and is not parsed.
                    response = response.trim();
                    if (response.length() > 0) {
                        if(ChatState.debugMode) {
                        }
                        Hashtable respMap = (Hashtable) HashtableJson.parse(response);
                        if (respMap != null) {
                            // If the reply has no "type", type stays 0. A matching id still counts
                            // as updated, and only RATED_TYPE 0 is written, with no count change.
                            int type = 0;
                            ArrayList typeArr = (ArrayList) respMap.get("type");
                            if (typeArr != null) {
                                type = ChatUtils.asInt(typeArr.get(0));
                            }
                            // The "id" value is itself a JSON string that is parsed again into a
                            // list; only its first element is compared.
                            ArrayList idArr = (ArrayList) HashtableJson.parse(ChatUtils.asString(respMap.get("id")));
                            if (idArr != null) {
                                // This local variable hides the field, so the comparison below
                                // uses this.articleId explicitly.
                                String articleId = String.valueOf(idArr.get(0));
                                if (articleId.equals(this.articleId) && type != 2) {
                                    isUpdated = true;

                                    // store the vote locally; type 3 adds a like, type 4 a dislike
                                    ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                    ContentValues values = new ContentValues();
                                    values.put("RATED_TYPE", type);
                                    // Worked example: with count 5 and type 3, the row gets
                                    // RATED_TYPE 3 and LIKES 6, and DISLIKES is left unchanged.
                                    if (type == 3)
                                        values.put("LIKES", count + 1);
                                    else if (type == 4)
                                        values.put("DISLIKES", count + 1);

                                    // Rows are matched on ARTICLE_ID. The number of rows updated
                                    // is not checked, so isUpdated is already true even if no row
                                    // matched.
                                    resolver.update(ProviderContract.ArticlesTable.contentUri, values, "ARTICLE_ID =? ", new String[]{articleId});
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A read or parse failure is only logged; the connection is still closed and
                    // the broadcast carries whatever isUpdated was.
                    ChatUtils.logException(e);

                }
            }
            httpConn.disconnect();
            // The comparison ignores case, so "Viewed" also suppresses the broadcast.
            if (!action.equalsIgnoreCase("viewed")) {
                Intent gcmIntent = new Intent("receivearticles");
                gcmIntent.putExtra("message", "articles_vote");
                gcmIntent.putExtra("articleId", articleId);
                gcmIntent.putExtra("action", action);
                gcmIntent.putExtra("status", isUpdated);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(gcmIntent);
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}

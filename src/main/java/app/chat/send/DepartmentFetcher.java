/*
 * Runs as a worker thread that fetches department presence for one app, merges each department's
 * status into the cached channel details in SharedPreferences, and stores an overall availability
 * flag. After a 200 response it reports departments to the optional listener, sends a local
 * "appstatus" broadcast and posts an availability refresh to the main handler. Any other status
 * reports the cached departments to the listener, when one is set, without touching the cache. The
 * listener is read inside run(), so it must be assigned before start().
 */
package app.chat.send;

import com.common.data.json.util.HashtableJson;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.ChatOption;
import app.chat.LiveChatSdk;
import app.chat.util.ChatUtils;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.api.ApiEndpoints;
import app.chat.model.Department;


import com.zoho.livechat.android.listeners.DepartmentListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class DepartmentFetcher extends Thread {

    /**
     * Inserted as the second path segment of the presence URL.
     */
    public String appId;

    /**
     * Optional; when null, run() still updates preferences and broadcasts but makes no onSuccess
     * call.
     */
    public DepartmentListener listener = null;

    public DepartmentFetcher(String appId) {
        this.appId = appId;
    }

    public void run() {
        InputStream is = null;
        HttpURLConnection c = null;
        try {

            // With portal name "acme" and appId "42" this gives the base URL plus
            // "/visitor/v2/acme/apps/42/presence".
            String connurl = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/apps/%2$s/presence", ChatUtils.getPortalName(), appId);

            URL url = new URL(connurl);
            c = (HttpURLConnection) url.openConnection();

            ChatUtils.setRequestHeaders(c);

            // A connect or read timeout throws, is logged by the outer catch, and leaves the
            // listener uncalled.
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setInstanceFollowRedirects(true);

            c.setRequestMethod("GET");

            String str = "";
            int status = c.getResponseCode();

            // Only 200 is treated as success; statuses such as 404 or 500 take the fallback branch
            // below.
            if (status == 200) {
                StringBuilder responseString = new StringBuilder();
                is = c.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));

                // readLine strips line breaks, so the JSON text is rebuilt without separators.
                while ((str = in.readLine()) != null) {
                    responseString.append(str);
                }

                // Becomes true once any department reports "available" (case-insensitive) and
                // stays false if none do.
                boolean available = false;

                // Starts as an empty map so that, when no cached channel exists, a new one holding
                // just "departments" is saved.
                Hashtable details = new Hashtable();
                SharedPreferences prefs = Fonts.getPreferences();
                ArrayList deptArray = new ArrayList();
                if (prefs != null) {
                    String chatDetails = prefs.getString("android_channel", null);
                    if (chatDetails != null) {
                        details = (Hashtable) HashtableJson.parse(chatDetails);
                        if (details != null) {
                            // deptArray is the cached list itself, so status edits below change
                            // the entries inside details.
                            ArrayList cachedDepts = (ArrayList) details.get("departments");
                            if (cachedDepts != null) {
                                deptArray = cachedDepts;
                            }
                        }
                    }
                }

                // The response is expected as {"data":{"departments":[{"id":..,"status":..},..]}}.
                Hashtable responsehash = (Hashtable) HashtableJson.parse(responseString.toString());

                // Copy each department's status into the cached channel details
                if (responsehash != null) {
                    if (responsehash.containsKey("data")) {
                        Hashtable data = (Hashtable) responsehash.get("data");
                        if (data.containsKey("departments")) {
                            ArrayList array_departments = (ArrayList) data.get("departments");
                            if (array_departments != null) {
                                for (int i = 0; i < array_departments.size(); i++) {
                                    Hashtable details_deptData = (Hashtable) array_departments.get(i);
                                    // Entries without a status neither affect the availability
                                    // flag nor touch the cache.
                                    if (details_deptData.containsKey("status")) {

                                        String statusValue = ChatUtils.asString(details_deptData.get("status"));
                                        if (statusValue.equalsIgnoreCase("available")) {
                                            available = true;
                                        }

                                        String departmentID = ChatUtils.asString(details_deptData.get("id"));

                                        // Searches the cached list for a case-insensitive id match
                                        // and updates only the first one; departments not already
                                        // cached are not added. Example: server
                                        // {"id":"7","status":"available"} sets the cached entry
                                        // with id "7" to "available" and flips available to true.
                                        for (int j = 0; j < deptArray.size(); j++) {
                                            Hashtable chat_deptData = (Hashtable) deptArray.get(j);
                                            if ( departmentID.equalsIgnoreCase(ChatUtils.asString(chat_deptData.get("id")))) {
                                                chat_deptData.put("status",statusValue);
                                                deptArray.set(j, chat_deptData);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                details.put("departments", deptArray);

                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.putBoolean("embedstatus", available);
                    editor.putString("android_channel", HashtableJson.serialize(details));
                    editor.apply();
                }

                if (listener != null) {
                    final ArrayList<ChatOption> depts = new ArrayList<>();
                    // Each Department becomes a ChatOption of id, name and status; an empty list
                    // is still delivered.
                    ArrayList<Department> departments = ChatUtils.getDepartments(false, null);
                    if (departments.size() > 0) {
                        for (int i = 0; i < departments.size(); i++) {
                            Department dept = departments.get(i);
                            depts.add(new ChatOption(dept.id, dept.name, dept.getStatus()));
                        }
                    }

                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        // Records the time of this fetch under DEPARTMENT_API_TIME before the
                        // callback.
                        editor.putLong("DEPARTMENT_API_TIME", ChatHelper.getElapsedTime());
                        editor.apply();
                    }

                    // Called on this worker thread, not the main thread.
                    listener.onSuccess(depts);
                }

                // Sent whether or not a listener is set.
                Intent local_intent = new Intent("receivelivechat");
                local_intent.putExtra("message", "appstatus");
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(local_intent);
                try {
                    // Both a failing post and a failing refresh are logged and not rethrown.
                    LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                        public void run() {
                            try {
                                LiveChatSdk.refreshAvailability();
                            } catch (Exception exp) {
                                ChatUtils.logException(exp);
                            }
                        }
                    });
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            } else if (listener != null) {
                // Report the cached departments when the presence request fails
                ArrayList<ChatOption> depts = new ArrayList<>();
                ArrayList<Department> departments = ChatUtils.getDepartments(false, null);
                if (departments.size() > 0) {
                    for (int i = 0; i < departments.size(); i++) {
                        Department dept = departments.get(i);
                        depts.add(new ChatOption(dept.id, dept.name, dept.getStatus()));
                    }
                }

                SharedPreferences prefs = Fonts.getPreferences();
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("DEPARTMENT_API_TIME", ChatHelper.getElapsedTime());
                    editor.apply();
                }

                listener.onSuccess(depts);
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        } finally {
            // The finally block closes the stream and disconnects on every path, including
            // exceptions.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
            if (c != null) {
                c.disconnect();
            }
        }
    }
}

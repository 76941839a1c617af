/*
 * Dispatches realtime chat events by a numeric status code and, for status 114, by a module
 * string. Each event becomes local database writes, preference updates and in-app broadcasts. Most
 * module branches follow one pattern: resolve the conversation from the event's chid, store the
 * event's msg table as a delivered message, update the conversation's timestamp and attender
 * fields in memory, persist it through MessageSyncer, then broadcast refreshchat with the chat id.
 * Status 113 with END_SUPPORT and status 35 with leavesupport pass the chat id to the sync worker
 * and may play a notification sound. Inside this class the single-thread executor runs only the
 * END_SUPPORT work sent by the local user.
 */
package app.livechat.messaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.ChatNotifier;
import app.chat.LiveChatSdk;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.chat.util.ShutdownTask;

import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ChatEventHandler {
    /**
     * Single worker thread, so tasks submitted to it run one at a time in submission order; it is
     * exposed both as a public field and through getExecutor.
     */
    public ThreadPoolExecutor executor;

    public ChatEventHandler() {
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor; a pool
        // size of 1 gives sequential execution.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * Tells in-app receivers of the receivelivechat action that the connection is up, with message
     * wmsconnect and status true; LocalBroadcastManager keeps delivery inside the app process.
     */
    public void broadcastConnected()
    {
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "wmsconnect");
        intent.putExtra("status", true);
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
    }


    /**
     * Routes one event. The status picks the family, and within status 114 the module string picks
     * the branch. Unknown statuses or modules have no effect. Values in data are read through
     * ChatUtils converters, but nested entries such as msg and opruser are cast to Hashtable, so
     * they must have that type where a branch reads them. Conversation branches that find no
     * conversation return early before any write.
     */
    public void handleEvent(int status, Hashtable data)
    {
        if (status == 114)
        {



            // Compared case-sensitively for blockip, acctranschat, addsupportrep and
            // VISITORNAMECHANGE, and case-insensitively for every later module.
            final String module = ChatUtils.asString(data.get("module"));
            // Tears down the whole session: every conversation row gets STATUS 4 and zero unread,
            // embedding is flagged as not allowed, notifications are cleared, the UI is told to
            // close, push is unregistered if registered, the sync worker is shut down and the SDK
            // is stopped.
            if (module.equals("blockip"))
            {



                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                ContentValues contentValues = new ContentValues();
                contentValues.put("STATUS", 4);
                contentValues.put("UNREAD_COUNT", 0);
                String selection = ChatUtils.buildSelection();
                String[] selectionArgs = ChatUtils.buildSelectionArgs();

                // With a null selection the update applies to every row of the conversation table,
                // not only the current chat.
                contentResolver.update(ProviderContract.ChatConversationTable.contentUri, contentValues, null, null);
                SharedPreferences chatPreferences;

                chatPreferences = Fonts.getPreferences();
                SharedPreferences.Editor editor = chatPreferences.edit();
                // Stored in preferences so the flag outlasts this process; apply writes it
                // asynchronously.
                editor.putBoolean("embednotallowed",true);
                editor.apply();





                // Deletes every stored notification row (null selection) and then clears the
                // posted system notifications, so both the stored and the shown notifications go.
                MessageSyncer.INSTANCE.delete(contentResolver, ProviderContract.ChatNotificationTable.contentUri, null, null);
                ChatNotifier.clearAll(LiveChatSdk.getInstance().context);

                Intent intent = new Intent("receivelivechat");
                // closeui asks any open chat screen listening on receivelivechat to close.
                intent.putExtra("message", "closeui");
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);

                // Push is unregistered only when preferences hold both an fcmid and a pushstatus
                // entry.
                if (Fonts.getPreferences().contains("fcmid") && Fonts.getPreferences().contains("pushstatus")) {
                    ChatUtils.unregisterPush();

                }


                // Posted rather than run inline, so the ShutdownTask runs on the main handler's
                // thread when its looper reaches it, not necessarily before the stop call below.
                LiveChatSdk.getInstance().mainHandler.post(new ShutdownTask(ChatHelper.syncWorker));

                LiveChatSdk.stop();


            }
            else if (module.equals("acctranschat"))
            {


                // The chat id is normalized before lookup; with no matching conversation this
                // branch writes nothing and sends no broadcast.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));

                if (conversation != null) {

                    ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                    // msg must be present here. Its time is used both as the message timestamp and
                    // as the conversation's last-modified time, and the whole table is also passed
                    // to Attachment.
                    Hashtable messageData = (Hashtable) data.get("msg");
                    long time = ChatUtils.asLong(messageData.get("time"));
                    // Built with an empty sender, type 5, the text from msg.msg when that key
                    // exists (else null), delivered send state and an attachment built from the
                    // msg table.
                    ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, "", null, null, time, 0L,
                            5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                            ProviderContract.SendState.DELIVERED.value(), false, null,
                            new Attachment(messageData), null);
                    MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                    conversation.lastModifiedTime = time;

                    // Only the in-memory conversation changes here; nothing reaches the database
                    // until syncConversation below.
                    conversation.waiting = false;

                    if(data.containsKey("attenderemail"))
                    {
                        // The attender email is kept both on the conversation and in preferences
                        // under the same key attenderemail.
                        conversation.attenderEmail = ChatUtils.asString(data.get("attenderemail"));

                        String attenderemail = ChatUtils.asString(data.get("attenderemail"));
                        SharedPreferences chatPreferences = Fonts.getPreferences();
                        SharedPreferences.Editor editor = chatPreferences.edit();
                        editor.putString("attenderemail", attenderemail);
                        editor.apply();
                    }



                    if(data.containsKey("msg"))
                    {
                        Hashtable msg = (Hashtable) data.get("msg");

                        // Attender name, id and image key are replaced only when opruser has an
                        // lsuid key; dname and image_fkey are then copied through asString whether
                        // or not those keys exist.
                        if(msg.containsKey("opruser"))
                        {
                            Hashtable opruser = (Hashtable) msg.get("opruser");
                            if(opruser.containsKey("lsuid"))
                            {
                                conversation.attenderName = ChatUtils.asString(opruser.get("dname"));
                                conversation.attenderId = ChatUtils.asString(opruser.get("lsuid"));
                                conversation.attenderImageKey = ChatUtils.asString(opruser.get("image_fkey"));
                            }

                        }
                    }




                    // The three-argument form with true is used in every branch that changes
                    // attender details; addsupportrep and the END_SUPPORT paths call the
                    // two-argument form.
                    MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation, true);


                    // Sent after the database writes so the matching chat screen reloads data that
                    // is already stored.
                    Intent intent = new Intent("receivelivechat");
                    intent.putExtra("message", "refreshchat");
                    intent.putExtra("chid", conversation.chatId);
                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


                }




            }else if (module.equals("addsupportrep"))
            {
                // Stores the event message and updates the timestamp only; waiting and the
                // attender fields stay as they were.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));



                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, "", null, null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }else if (module.equals("VISITORNAMECHANGE")) {
                // Only stores the visitor's new name from msg.VISITORDATA.name in preferences
                // under livechatname; no conversation is touched and nothing is broadcast. Both
                // nested tables must be present.
                Hashtable msgTable = (Hashtable) data.get("msg");
                Hashtable visitorData = (Hashtable) msgTable.get("VISITORDATA");

                // A direct cast rather than asString, so the name value must be a String or null.
                String name = (String) visitorData.get("name");

                SharedPreferences chatPreferences = Fonts.getPreferences();
                SharedPreferences.Editor editor = chatPreferences.edit();
                editor.putString("livechatname",name);
                editor.apply();


            }else  if (module.equalsIgnoreCase("acceptforward")) {

                // Targets the currently active conversation instead of looking up the event's
                // chid.
                Conversation conversation = ChatUtils.getActiveConversation();


                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                // Unlike the acctranschat and addsupportrep messages, sender and dname are taken
                // from the event, so the stored message records who sent it.
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.asString(data.get("sender")), ChatUtils.asString(data.get("dname")), null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;

                conversation.waiting = false;

                // opruser is read from the msg table itself; as in acctranschat, all three
                // attender fields change only when lsuid is present.
                if(messageData.containsKey("opruser"))
                {
                    Hashtable opruser = (Hashtable) messageData.get("opruser");
                    if(opruser.containsKey("lsuid"))
                    {
                        conversation.attenderName = ChatUtils.asString(opruser.get("dname"));
                        conversation.attenderId = ChatUtils.asString(opruser.get("lsuid"));
                        conversation.attenderImageKey = ChatUtils.asString(opruser.get("image_fkey"));
                    }
                }

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation, true);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }else  if (module.equalsIgnoreCase("forwardsupport")) {
                // Stores the message with sender and display name and updates the timestamp, but
                // leaves waiting and the attender fields untouched.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));



                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.asString(data.get("sender")), ChatUtils.asString(data.get("dname")), null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation,true);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }else  if (module.equalsIgnoreCase("joinsupport")) {
                // The sender is stored on the message, but the top-level dname goes to the
                // conversation's attender name rather than onto the message.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));



                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.asString(data.get("sender")), null, null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;
                // Set unconditionally, so an event without dname still overwrites the attender
                // name with whatever asString returns.
                conversation.attenderName = ChatUtils.asString(data.get("dname"));

                conversation.waiting = false;

                if(messageData.containsKey("opruser"))
                {
                    Hashtable opruser = (Hashtable) messageData.get("opruser");

                    // Each field needs both the key and a non-null value; for example an opruser
                    // with lsuid but no image_fkey updates the attender id and keeps the previous
                    // image key.
                    if(opruser.containsKey("image_fkey") && opruser.get("image_fkey") != null)
                    conversation.attenderImageKey = ChatUtils.asString(opruser.get("image_fkey"));

                    if(opruser.containsKey("lsuid") && opruser.get("lsuid") != null)
                    conversation.attenderId = ChatUtils.asString(opruser.get("lsuid"));
                }

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation, true);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }else  if (module.equalsIgnoreCase("updatechatparticipant")) {
                // Handled the same way as joinsupport: message stored with sender, attender name
                // from dname, image key and id replaced only when non-null.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));



                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.asString(data.get("sender")), null, null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;
                conversation.attenderName = ChatUtils.asString(data.get("dname"));

                conversation.waiting = false;

                if(messageData.containsKey("opruser"))
                {
                    Hashtable opruser = (Hashtable) messageData.get("opruser");

                    if(opruser.containsKey("image_fkey") && opruser.get("image_fkey") != null)
                        conversation.attenderImageKey = ChatUtils.asString(opruser.get("image_fkey"));

                    if(opruser.containsKey("lsuid") && opruser.get("lsuid") != null)
                        conversation.attenderId = ChatUtils.asString(opruser.get("lsuid"));
                }

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation, true);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }
            else  if (module.equalsIgnoreCase("transchat")) {
                // Same handling as joinsupport and updatechatparticipant.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));



                if (conversation == null)
                    return;

                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                Hashtable messageData = (Hashtable) data.get("msg");
                long time = ChatUtils.asLong(messageData.get("time"));
                ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.asString(data.get("sender")), null, null, time, 0L,
                        5, messageData.containsKey("msg") ? ChatUtils.asString(messageData.get("msg")) : null,
                        ProviderContract.SendState.DELIVERED.value(), false, null,
                        new Attachment(messageData), null);
                MessageSyncer.INSTANCE.syncMessage(contentResolver, chatMessage);


                conversation.lastModifiedTime = time;
                conversation.attenderName = ChatUtils.asString(data.get("dname"));

                conversation.waiting = false;

                if(messageData.containsKey("opruser"))
                {
                    Hashtable opruser = (Hashtable) messageData.get("opruser");

                    if(opruser.containsKey("image_fkey") && opruser.get("image_fkey") != null)
                        conversation.attenderImageKey = ChatUtils.asString(opruser.get("image_fkey"));

                    if(opruser.containsKey("lsuid") && opruser.get("lsuid") != null)
                        conversation.attenderId = ChatUtils.asString(opruser.get("lsuid"));
                }

                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation, true);


                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message", "refreshchat");
                intent.putExtra("chid", conversation.chatId);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);


            }

        } else if (status == 113) {
            // msg and its mode are read before any check, so a status 113 event must carry both;
            // only END_SUPPORT with a chid leads to any action.
            Hashtable msgTable = (Hashtable) data.get("msg");
            String mode = (String) msgTable.get("mode");

            if (data.containsKey("chid") && mode.equalsIgnoreCase("END_SUPPORT")) {
                // When the local user ended the chat the update is queued on the single-thread
                // executor; otherwise it runs inline on the calling thread. Both paths set
                // lastModifiedTime from ChatHelper.getElapsedTime, persist the conversation and
                // then call onChatEnded even when no conversation was found.
                if (ChatUtils.isSelf(ChatUtils.asString(data.get("sender")))) {

                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            String chid = ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid")));
                            Conversation conversation = ChatUtils.findConversation(chid);

                            ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                            if (conversation != null) {
                                conversation.lastModifiedTime = ChatHelper.getElapsedTime();
                                MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);
                            }

                            ChatHelper.syncWorker.onChatEnded(chid);
                        }
                    });
                } else {
                    String chid = ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid")));
                    Conversation conversation = ChatUtils.findConversation(chid);

                    ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();

                    if (conversation != null) {
                        conversation.lastModifiedTime = ChatHelper.getElapsedTime();
                        MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);
                    }
                    ChatHelper.syncWorker.onChatEnded(chid);
                }

                // Looked up again after the branch. In the queued case this can run before the
                // worker task, and the sound call gets whatever the lookup returns, including
                // null.
                Conversation conversation = ChatUtils.findConversation(ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid"))));

                ChatUtils.playNotificationSound(LiveChatSdk.getInstance().application, conversation);

            }
        }else if (status == 35)
        {
            // With a module only leavesupport is handled; without one the event only clears the
            // typing indicator.
            if(data.containsKey("module"))
            {
                final String msg = ChatUtils.asString(data.get("module"));

                if (msg.equalsIgnoreCase("leavesupport")) {
                    String chid = ChatUtils.normalizeChatId(ChatUtils.asString(data.get("chid")));
                    Conversation conversation = ChatUtils.findConversation(chid);


                    // The sound plays by default and is suppressed only when msg.action equals
                    // content_moderation_end ignoring case; action can be any object because
                    // toString is used.
                    boolean playsound = true;
                    if(data.containsKey("msg"))
                    {
                        Hashtable chatmsg = (Hashtable)data.get("msg");
                        if(chatmsg.containsKey("action"))
                        {
                            Object action = chatmsg.get("action");
                            String actionStr = action.toString();

                            if (actionStr.equalsIgnoreCase("content_moderation_end"))
                                playsound = false;
                        }
                    }




                    if (playsound)
                    ChatUtils.playNotificationSound(LiveChatSdk.getInstance().application, conversation);
                    // Called whether or not the conversation was found or the sound played.
                    ChatHelper.syncWorker.onChatLeft(chid);
                }
            }else
            {
                // Broadcasts ontyping with typing false so listeners stop showing the typing
                // indicator.
                Intent intent = new Intent("receivelivechat");
                intent.putExtra("message","ontyping");
                intent.putExtra("typing",false);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
            }
        }
    }
}

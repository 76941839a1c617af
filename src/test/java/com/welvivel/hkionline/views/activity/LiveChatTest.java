package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvivel.hkionline.R;
import com.zoho.livechat.android.ViewBotCardImageActivity;
import com.zoho.livechat.android.ViewChatImagesActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.ZoomableImageView;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.ui.activities.ChatHomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.LiveChatSdk;
import app.chat.dialog.ChatFragment;
import app.chat.dialog.PreChatFormFragment;
import app.chat.ui.Fonts;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.livechat.messaging.PushConnection;
import app.provider.MessageProvider;
import app.provider.ProviderContract;
import app.util.AppUtils;
import chat.ChatServer;

/** The live chat of a chat user (bram), from his login into HomeActivity, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    static ChatServer chat;

    @BeforeClass
    public static void startServers() throws Exception {
        // the chat's screens leave cursors to the collector (the window's checks among them): no stack kept for each
        dalvik.system.CloseGuard.setEnabled(false);
        HomeActivityTest.startServer();
        chat = ChatServer.start();
    }

    @After
    public void uninstall() throws Exception {
        // the FileProvider keeps its folders for the process; the next test's app has its own
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        for (org.robolectric.android.controller.ActivityController<ChatActivity> shown : windows) {
            if (shown.get().getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED) {
                shown.pause();
            }
        }
        windows.clear();
        // the rows' image downloads end before the chat goes
        for (Thread download : Thread.getAllStackTraces().keySet()) {
            if (download instanceof app.background.ImageDownloadThread) {
                waitFor(() -> !download.isAlive());
            }
        }
        // the next test is a new process: this one's push goes without telling the chat
        PushConnection.stop();
        if (PushConnection.client != null && PushConnection.client.socket != null) {
            PushConnection.client.listener = null;
            PushConnection.client.socket.disconnect();
        }
        PushConnection.client = null;
        PushConnection.state = PushConnection.ConnectionState.DISCONNECTED;
        chat.chats.clear();
        chat.available("d-100", true);
        chat.available("d-200", true);
        chat.available("d-300", true);
        if (MessageProvider.database != null) {
            MessageProvider.database.close();
            MessageProvider.database = null;
        }
        new LoginActivityTest().uninstall();
    }

    /** bram's first login stores his chat keys and asks to restart; the next start begins the chat and opens home. */
    static HomeActivity bram() {
        LoginActivityTest login = new LoginActivityTest();
        LoginActivity first = login.start();
        login.logIn(first, "bram", "secret2");
        LoginActivityTest.dialogShowing(first.getString(R.string.restart_message));
        // the next start: the chat begins with the stored keys and the login screen logs in by itself
        AppUtils.initZohoChat(RuntimeEnvironment.getApplication());
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(next::isFinishing);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(next).getNextStartedActivity()).setup().get();
        waitFor(() -> HomeActivityTest.grid(home).getAdapter() != null);
        return home;
    }

    /** The chat on the help tab: its push comes up and logs in; dropped, it comes back with its session. */
    @Test
    public void thePushComesUpWithTheChatAndBackAfterADrop() {
        HomeActivity home = bram();
        home.findViewById(R.id.tab_help).performClick();
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && ChatUtils.getSessionId() != null);
        ChatServer.Visitor visitor = chat.visitors.get(ChatUtils.getVisitorId());
        assertNotNull(visitor);
        assertEquals(visitor.sid, ChatUtils.getSessionId());
        assertEquals("hkisupport", ChatUtils.getPortalName());
        assertEquals(chat.pushAddress, Fonts.getPreferences().getString("wms_server_url", null));

        chat.drop(visitor.id);
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.RECONNECT);
        // the first retry comes after 5 s and logs the same session in again
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && visitor.connections >= 2);
        waitFor(() -> visitor.logins >= 2);
        assertEquals(visitor.sid, ChatUtils.getSessionId());
    }

    /** The launcher on the help tab opens the chat window: ChatActivity with the chat fragment and its input bar. */
    @Test
    public void theLauncherOpensTheChatWindow() {
        ChatFragment window = window();
        assertTrue(window.getActivity() instanceof ChatActivity);
        assertTrue(window.views.sendButton.isShown());
    }

    /** The chat window opened from the launcher on the help tab, its push up. */
    static ChatFragment window() {
        return window(helpTab());
    }

    /** bram's home on the help tab, the chat's push up. */
    static HomeActivity helpTab() {
        HomeActivity home = bram();
        home.findViewById(R.id.tab_help).performClick();
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && ChatUtils.getSessionId() != null);
        return home;
    }

    /** The chat window the launcher on home's help tab opens. */
    static ChatFragment window(HomeActivity home) {
        launcher(home).performClick();
        return window(shadowOf(home).getNextStartedActivity());
    }

    /** The last window shown, to leave it; all shown, left after the test (else they would take the next test's chats). */
    static org.robolectric.android.controller.ActivityController<ChatActivity> shownWindow;
    static final java.util.List<org.robolectric.android.controller.ActivityController<ChatActivity>> windows = new java.util.ArrayList<>();

    static ChatFragment window(android.content.Intent intent) {
        shownWindow = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        windows.add(shownWindow);
        return (ChatFragment) shownWindow.get().getSupportFragmentManager().findFragmentById(R.id.siq_articles_framelayout);
    }

    /** The chat's home the launcher opens, once its list shows the number of conversations. */
    static ChatHomeActivity chats(HomeActivity home, int count) {
        launcher(home).performClick();
        ChatHomeActivity chats = Robolectric.buildActivity(ChatHomeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = find(chats.getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return chats;
    }

    /** The window a tap on the chat's row in the list opens. */
    static ChatFragment open(ChatHomeActivity chats, String text) {
        RecyclerView list = find(chats.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (LoginActivityTest.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
            }
        }
        return window(shadowOf(chats).getNextStartedActivity());
    }

    /** The first message asks for a department and the chat's terms, then starts a chat with it on the server. */
    @Test
    public void theFirstMessageStartsAChatWithTheDepartmentChosen() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Hello, my fryer is broken");
        assertEquals("Hello, my fryer is broken", started.question);
        assertEquals("d-200", started.departmentId);
        // the visitor's message is the chat's, listed in the window
        waitFor(() -> ChatUtils.getLastMessage(started.id) != null);
        assertEquals("Hello, my fryer is broken", ChatUtils.getLastMessage(started.id).text);
        assertEquals(1, window.views.recyclerView.getAdapter().getItemCount());
    }

    /** The window's first message, to the second department with the terms accepted (asked once): the chat started. */
    static ChatServer.Chat start(ChatFragment window, String question) {
        return start(window, question, 1);
    }

    /** The window's first message, to the department at the index (0 Orders, 1 Spare parts, 2 Service, the bot's). */
    static ChatServer.Chat start(ChatFragment window, String question, int department) {
        window.views.messageInput.setText(question);
        window.views.sendButton.performClick();
        android.app.Dialog departments = LoginActivityTest.dialogShowing("Spare parts");
        ListView list = find(departments.getWindow().getDecorView(), ListView.class);
        boolean asked = !Fonts.getPreferences().getBoolean("chat_consent", false);
        list.performItemClick(list.getAdapter().getView(department, null, list), department, department);
        if (asked) {
            AlertDialog consent = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_gdpr_chatconsent_accept));
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitFor(() -> chat.chats.values().stream().anyMatch(known -> question.equals(known.question)));
        ChatServer.Chat started = chat.chats.values().stream().filter(known -> question.equals(known.question)).findFirst().get();
        waitFor(() -> ChatUtils.findConversation(started.id) != null);
        return started;
    }

    /** The window's first message started a chat, which Anna took and answered; both listed. */
    static ChatServer.Chat answered(ChatFragment window, String question, String reply) {
        ChatServer.Chat started = start(window, question);
        chat.accept(started.id, "Anna Berg");
        chat.reply(started.id, reply);
        waitFor(() -> window.views.recyclerView.getAdapter().getItemCount() == 2);
        return started;
    }

    /** An operator takes the chat; his typing shows, his replies and the visitor's answers go both ways. */
    @Test
    public void theOperatorAndTheVisitorTalkWithTypingShown() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Hello, my fryer is broken");
        chat.accept(started.id, "Anna Berg");
        waitFor(() -> window.conversation.status == 2 && "Anna Berg".equals(window.conversation.attenderName));

        chat.typing(started.id, true);
        waitFor(() -> window.getString(R.string.livechat_messages_operator_typing).equals(String.valueOf(window.actionBar.getSubtitle())));
        chat.reply(started.id, "Which model is it?");
        waitFor(() -> window.actionBar.getSubtitle() == null && window.views.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Which model is it?", ChatUtils.getLastMessage(started.id).text);
        // the operator's name stands above his words
        waitFor(() -> LoginActivityTest.texts(window.views.recyclerView).contains("Anna Berg"));

        // what the visitor types reaches the operator before it is sent
        window.views.messageInput.setText("The FR-200");
        waitFor(() -> "The FR-200".equals(started.draft));
        window.views.sendButton.performClick();
        waitFor(() -> started.messages.size() == 3);
        assertEquals("The FR-200", started.messages.get(2)[1]);
        waitFor(() -> ChatUtils.getLastMessage(started.id).status == ProviderContract.SendState.SENT.value());
        chat.reply(started.id, "A new thermostat is on its way.");
        waitFor(() -> window.views.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("visitor", started.messages.get(0)[0]);
        assertEquals("op-anna-berg", started.messages.get(3)[0]);

        // the operator ends it: the window says so and takes no more messages
        chat.end(started.id);
        waitFor(() -> window.conversation.status == 4 && !window.views.messageInput.isShown());
        // a row asks for a rating, and the row of the end (at its place in time) says the chat ended
        waitFor(() -> {
            window.views.recyclerView.scrollToPosition(position(started.id, "end_" + started.id));
            return LoginActivityTest.texts(window.views.recyclerView).contains(window.getString(R.string.livechat_messages_info_endchat));
        });
    }

    /** The window's row of the message (its chat's messages listed newest first); -1 for none. */
    static int position(String chatId, String messageId) {
        try (android.database.Cursor rows = ChatUtils.getMessagesCursor(chatId, null)) {
            while (rows.moveToNext()) {
                if (messageId.equals(rows.getString(rows.getColumnIndex("MSGID")))) {
                    return rows.getPosition();
                }
            }
        }
        return -1;
    }

    /** The visitor ends the chat from the window's menu, then rates it and says why. */
    @Test
    public void theVisitorEndsTheChatAndRatesIt() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Is part 4711 in stock?");
        chat.accept(started.id, "Anna Berg");
        waitFor(() -> window.conversation.status == 2);
        window.getActivity().invalidateOptionsMenu();
        assertTrue(shadowOf(window.getActivity()).clickMenuItem(2));
        AlertDialog confirm = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_messages_endchat_confirmation));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> started.ended && window.conversation.status == 4);

        // the chat's last row asks for a rating
        waitFor(() -> LoginActivityTest.texts(window.views.recyclerView).contains(window.getString(R.string.livechat_feedback_ask_rating)));
        window.views.recyclerView.findViewById(R.id.siq_feedback_button_parent).performClick();
        AlertDialog feedback = (AlertDialog) LoginActivityTest.dialogShowing("Happy");
        feedback.getListView().performItemClick(null, 2, 2);
        find(feedback.getWindow().getDecorView(), EditText.class).setText("Quick and clear");
        feedback.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> started.rating == 3 && "Quick and clear".equals(started.feedback));
        waitFor(() -> LoginActivityTest.texts(window.views.recyclerView).contains(window.getString(R.string.livechat_feedback_rate_happy)));
    }

    /** A card number is masked before it goes when the visitor asks; a long press copies a message. */
    @Test
    public void aCardNumberIsMaskedOnRequestAndALongPressCopies() {
        ChatFragment window = window();
        ChatServer.Chat started = answered(window, "Can I pay by card?", "Yes, send me the number.");
        window.views.messageInput.setText("Charge 4111 1111 1111 1111 please");
        window.views.sendButton.performClick();
        AlertDialog mask = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_gdpr_creditcardmask_ok));
        mask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> started.messages.size() == 3);
        assertEquals("Charge XXXX-XXXX-XXXX-1111 please", started.messages.get(2)[1]);

        waitFor(() -> LoginActivityTest.texts(window.views.recyclerView).contains("Charge XXXX-XXXX-XXXX-1111 please"));
        find(window.views.recyclerView, TextView.class, "Charge XXXX-XXXX-XXXX-1111 please").performLongClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) window.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("Charge XXXX-XXXX-XXXX-1111 please", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(window.getString(R.string.livechat_messages_action_copy_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** A message to a chat the server ended while the push was away is refused: marked failed, its menu deletes it. */
    @Test
    public void aRefusedMessageIsMarkedFailedAndItsMenuDeletesIt() {
        ChatFragment window = window();
        ChatServer.Chat started = answered(window, "Where is my order 5512?", "Let me look.");
        int connections = started.visitor.connections;
        chat.drop(started.visitor.id);
        chat.end(started.id);
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && started.visitor.connections > connections);

        window.views.messageInput.setText("Hello?");
        window.views.sendButton.performClick();
        waitFor(() -> "Hello?".equals(ChatUtils.getLastMessage(started.id).text)
                && ChatUtils.getLastMessage(started.id).status == ProviderContract.SendState.FAILURE.value());
        waitFor(() -> shown(window.views.recyclerView, R.id.siq_message_status_failed) != null);
        shown(window.views.recyclerView, R.id.siq_message_status_failed).performClick();
        android.app.Dialog menu = LoginActivityTest.dialogShowing(window.getString(R.string.livechat_messages_action_delete));
        menu.findViewById(R.id.siq_delete_layout).performClick();
        waitFor(() -> "Let me look.".equals(ChatUtils.getLastMessage(started.id).text));
        assertEquals(2, started.messages.size());
    }

    /** Nobody online in the department chosen: the first message is left for it, kept by the server and shown as sent. */
    @Test
    public void aMessageIsLeftForADepartmentNobodyIsOnlineIn() {
        chat.available("d-200", false);
        ChatFragment window = window();
        // a blank message goes nowhere
        window.views.messageInput.setText("   ");
        window.views.sendButton.performClick();
        assertNull(ChatUtils.getLastConversation());
        ChatServer.Chat left = start(window, "Please call me about part 4711");
        assertTrue(left.ended);
        assertEquals("d-200", left.departmentId);
        waitFor(() -> window.conversation.status == 3
                && ChatUtils.getLastMessage(left.id).status == ProviderContract.SendState.SENT.value());
        assertEquals("Please call me about part 4711", ChatUtils.getLastMessage(left.id).text);
        // the next start with the same keys keeps the chat
        AppUtils.initZohoChat(RuntimeEnvironment.getApplication());
        assertEquals("Please call me about part 4711", ChatUtils.getLastMessage(left.id).text);
    }

    /**
     * Anna takes one spare-parts chat at a time: the visitor's chat waits in the queue with its wait
     * shown, moves up while the push is away, leaves the queue once she is free and is joined when she takes it.
     */
    @Test
    public void aChatWaitsInTheQueueUntilTheOperatorTakesIt() {
        ChatServer.Chat first = chat.visit("d-200", "Do you repair mixers?");
        ChatServer.Chat second = chat.visit("d-200", "Where is my order?");
        ChatFragment window = window();
        ChatServer.Chat mine = start(window, "Is part 4711 in stock?");
        assertEquals(2, mine.queuePosition);
        // two chats ahead, 45 s each
        waitFor(() -> window.views.queueBanner.isShown() && window.views.queueBanner.getText().toString().matches("About 01:2\\d m left"));

        int connections = mine.visitor.connections;
        chat.drop(mine.visitor.id);
        chat.end(second.id);
        assertEquals(1, mine.queuePosition);
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && mine.visitor.connections > connections);
        waitFor(() -> ChatUtils.findConversation(mine.id).queuePosition == 1
                && window.views.queueBanner.getText().toString().matches("About \\d\\d s left"));

        chat.end(first.id);
        waitFor(() -> !window.views.queueBanner.isShown() && !ChatUtils.findConversation(mine.id).showQueue);
        chat.accept(mine.id, "Anna Berg");
        waitFor(() -> mine.visitor.sid.equals(mine.joined) && window.conversation.status == 2);
    }

    /**
     * The bot takes a chat in its department: a tap answers its single choice; its multiple choice
     * refuses a third pick and sends two; its slider sends the tick touched, its range the two.
     */
    @Test
    public void theBotsChoicesAreAnsweredInTheWindow() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "I need a part for my fryer", 2);
        tap(window, "Fryer");
        tap(window, "Basket");
        tap(window, "Lid");
        tap(window, "Thermostat");
        assertEquals(window.getString(R.string.livechat_widgets_select_limit_exceed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shown(window.views.recyclerView, R.id.siq_chat_card_button).performClick();
        slide(window, started, 2);
        slide(window, started, 1, 3);
        waitFor(() -> "Thank you, the parts are noted.".equals(ChatUtils.getLastMessage(started.id).text));
        String[] single = started.messages.get(2), multiple = started.messages.get(4);
        assertEquals("Fryer", single[1]);
        assertTrue(single[4], single[4].contains("\"select\""));
        assertEquals("Basket, Lid", multiple[1]);
        assertTrue(multiple[4], multiple[4].contains("p-1") && multiple[4].contains("p-2") && !multiple[4].contains("p-3"));
        assertEquals(java.util.Arrays.asList("3", "10:00 - 14:00"), java.util.Arrays.asList(started.messages.get(6)[1], started.messages.get(8)[1]));
    }

    /** Touches the shown slider card's ticks (of five) and sends what it shows. */
    static void slide(ChatFragment window, ChatServer.Chat started, int... ticks) {
        View bar = ready(window, started, R.id.siq_slider_seekbar);
        int sent = started.messages.size();
        for (int tick : ticks) {
            float x = 24 + (bar.getWidth() - 48) * tick / 4f;
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        }
        shown(window.views.recyclerView, R.id.siq_chat_card_button).performClick();
        waitFor(() -> started.messages.size() >= sent + 2);
    }

    /** The shown view with the id in the bot's last step, once the window shows it last. */
    static View ready(ChatFragment window, ChatServer.Chat started, int id) {
        waitFor(() -> {
            String said = started.messages.get(started.messages.size() - 1)[1];
            return said.equals(ChatUtils.getLastMessage(started.id).text) && last(window, id) != null && last(window, id).isShown()
                    && (last(window, R.id.siq_chat_card_text) == null || said.equals(((TextView) last(window, R.id.siq_chat_card_text)).getText().toString()));
        });
        return last(window, id);
    }

    /** The view with the id in the window's last message; null for none. */
    static View last(ChatFragment window, int id) {
        RecyclerView.ViewHolder last = window.views.recyclerView.findViewHolderForAdapterPosition(0);
        return last == null ? null : last.itemView.findViewById(id);
    }

    /**
     * The bot's input cards: an empty name, an invalid e-mail, website or phone number and an empty
     * password each show their message and send nothing; filled in, each goes; a card is skipped.
     */
    @Test
    public void theBotsInputCardsRefuseWhatTheyCheckAndSendTheRest() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Please call me back", 2);
        answer(window, R.id.siq_chat_card_input_name_edittext, "  ", "Bram Visser", R.string.livechat_messages_prechatform_traditional_name_error);
        answer(window, R.id.siq_chat_card_input_email_edittext, "bram@", "bram@example.com", R.string.livechat_messages_prechatform_traditional_email_error);
        answer(window, R.id.siq_chat_card_input_url_edittext, "no site", "https://hki.example.com", R.string.livechat_widgets_input_url_error);
        // the phone's country picked from the card's
        ready(window, started, R.id.siq_chat_card_input_phone_code).performClick();
        RecyclerView countries = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> countries.findViewHolderForAdapterPosition(1) != null);
        countries.findViewHolderForAdapterPosition(1).itemView.performClick();
        answer(window, R.id.siq_chat_card_input_phone_edittext, "12", "470 12 34 56", R.string.livechat_messages_prechatform_traditional_phone_error);
        answer(window, R.id.siq_chat_card_input_password_edittext, "", "fryer-4711", R.string.livechat_widgets_input_password_error);
        // a card that may be skipped
        ready(window, started, R.id.siq_skip_view).performClick();
        waitFor(() -> "Thank you, we will call you.".equals(ChatUtils.getLastMessage(started.id).text));
        assertTrue(started.messages.get(12)[4], "-".equals(started.messages.get(12)[1]) && started.messages.get(12)[4].contains("skip"));
        assertEquals(java.util.Arrays.asList("Bram Visser", "bram@example.com", "https://hki.example.com", "+32470123456", "********"),
                java.util.Arrays.asList(started.messages.get(2)[1], started.messages.get(4)[1], started.messages.get(6)[1], started.messages.get(8)[1], started.messages.get(10)[1]));
        assertTrue(started.messages.get(10)[4], started.messages.get(10)[4].contains("fryer-4711"));
        assertTrue(started.messages.get(8)[4], started.messages.get(8)[4].contains("phone"));
    }

    /** The bot's ratings: a face, a thumb and a number of stars tapped go back as the answers. */
    @Test
    public void theBotsRatingsAreAnsweredWithATap() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "I want to rate the delivery", 2);
        tapShown(window, started, R.id.siq_chat_card_happiness_happy);
        tapShown(window, started, R.id.siq_chat_card_like_parent);
        tapShown(window, started, R.id.siq_star_4_parent);
        waitFor(() -> "Thank you for rating us.".equals(ChatUtils.getLastMessage(started.id).text));
        assertEquals(java.util.Arrays.asList(window.getString(R.string.livechat_feedback_rate_happy), ":thumbsup:", "4"),
                java.util.Arrays.asList(started.messages.get(2)[1], started.messages.get(4)[1], started.messages.get(6)[1]));
        assertTrue(started.messages.get(6)[4], started.messages.get(6)[4].contains("star-rating"));
    }

    /** The bot's drop-down lets its preselected store go, refuses a pick past its limit and sends the stores picked; a tap on a suggestion sends it. */
    @Test
    public void theBotsDropDownAndSuggestionsAreAnswered() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "A question about my order", 2);
        waitFor(() -> shown(window.views.recyclerView, R.id.siq_chat_card_dropdown_parent) != null);
        shown(window.views.recyclerView, R.id.siq_chat_card_dropdown_parent).performClick();
        android.app.Dialog stores = LoginActivityTest.dialogShowing("Utrecht");
        // the store picked beforehand is taken out with its chip's cross
        ((View) find(stores.findViewById(R.id.siq_dropdown_flowlayout), TextView.class, "Amsterdam").getParent()).findViewById(R.id.siq_dropdown_chipview_icon).performClick();
        for (String store : new String[]{"Rotterdam", "Utrecht", "Amsterdam"}) {
            ((View) find(stores.getWindow().getDecorView().findViewById(R.id.siq_dialog_dropdown_recyclerview), TextView.class, store).getParent()).performClick();
        }
        assertEquals(window.getString(R.string.livechat_widgets_select_limit_exceed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        find(stores.getWindow().getDecorView(), TextView.class, "Done").performClick();
        tap(window, "Track my order");
        waitFor(() -> "Your order is on its way.".equals(ChatUtils.getLastMessage(started.id).text));
        assertEquals(java.util.Arrays.asList("Rotterdam, Utrecht", "Track my order"), java.util.Arrays.asList(started.messages.get(2)[1], started.messages.get(4)[1]));
    }

    /**
     * The bot's links open their pages; its image card's and product card's actions open their
     * links, a product list's copies its link, an article offered or shared opens, a video plays; the
     * visitor's words move the bot on.
     */
    @Test
    public void theBotsLinkProductArticleAndVideoCardsOpenWhatTheyShow() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Where is the fryer manual?", 2);
        ready(window, started, R.id.siq_chat_card_links_list);
        ((View) find(window.views.recyclerView, TextView.class, "Fryer manual").getParent()).performClick();
        assertEquals("https://hki.example.com/manuals/fryer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        window.views.messageInput.setText("Thanks. And the catalogue?");
        window.views.sendButton.performClick();
        ((View) ready(window, started, R.id.siq_chat_card_action_label).getParent()).performClick();
        assertEquals("https://hki.example.com/catalogue", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // its picture shows, and opens in the card's viewer, whose header a tap hides
        waitFor(() -> ((ImageView) last(window, R.id.siq_chat_card_image)).getDrawable() != null);
        last(window, R.id.siq_chat_card_image).performClick();
        ViewBotCardImageActivity picture = Robolectric.buildActivity(ViewBotCardImageActivity.class, shadowOf(window.getActivity()).getNextStartedActivity()).setup().get();
        assertEquals(chat.address + "/cards/catalogue.png", picture.getIntent().getStringExtra("IMAGEURI"));
        waitFor(() -> find(picture.getWindow().getDecorView(), ZoomableImageView.class).getDrawable() != null);
        find(picture.getWindow().getDecorView(), ZoomableImageView.class).performClick();
        assertEquals(View.GONE, picture.a.getVisibility());
        window.views.messageInput.setText("Do you have the basket?");
        window.views.sendButton.performClick();
        ready(window, started, R.id.siq_chat_card_actions_list);
        assertEquals("EUR 24.50, in stock", ((TextView) last(window, R.id.siq_chat_card_subtitle_text)).getText().toString());
        waitFor(() -> find(last(window, R.id.siq_chat_card_actions_list), TextView.class, "Order it") != null);
        ((View) find(last(window, R.id.siq_chat_card_actions_list), TextView.class, "Order it").getParent()).performClick();
        assertEquals("https://hki.example.com/parts/4711", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        window.views.messageInput.setText("And a lid?");
        window.views.sendButton.performClick();
        ready(window, started, R.id.siq_chat_card_images_list);
        waitFor(() -> find(last(window, R.id.siq_chat_card_images_list), TextView.class, "Order lid 4712") != null);
        assertNotNull(find(last(window, R.id.siq_chat_card_images_list), TextView.class, "EUR 9.90"));
        // a product row's link is copied
        ((View) find(last(window, R.id.siq_chat_card_images_list), TextView.class, "Order lid 4712").getParent()).performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://hki.example.com/parts/4712", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // an article the bot offers opens with its words from the server
        window.views.messageInput.setText("How do I clean it?");
        window.views.sendButton.performClick();
        ready(window, started, R.id.siq_chat_card_articles_list);
        waitFor(() -> find(last(window, R.id.siq_chat_card_articles_list), TextView.class, "Changing the fryer oil") != null);
        ((View) find(last(window, R.id.siq_chat_card_articles_list), TextView.class, "Changing the fryer oil").getParent()).performClick();
        opensArticle(window, "Let the oil cool down, drain it through the tap");
        // and an article an operator shares
        window.views.messageInput.setText("And the oven?");
        window.views.sendButton.performClick();
        ready(window, started, R.id.resource_title);
        assertEquals("Anna Berg", ((TextView) last(window, R.id.creator_name)).getText().toString());
        last(window, R.id.resourceview_parent).performClick();
        opensArticle(window, "Run the descaling program once a month");
        // a video card shows its source and plays its video
        window.views.messageInput.setText("Is there a video?");
        window.views.sendButton.performClick();
        ready(window, started, R.id.siq_chat_fileprovider_text);
        assertEquals("HKI Academy", ((TextView) last(window, R.id.siq_chat_fileprovider_text)).getText().toString());
        assertEquals("Descaling in five minutes", ((TextView) last(window, R.id.siq_chat_fileprovider_title)).getText().toString());
        last(window, R.id.siq_chat_card_image).performClick();
        assertEquals("https://hki.example.com/videos/descaling", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The article screen the window opened shows the words from the server. */
    static void opensArticle(ChatFragment window, String words) {
        ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, shadowOf(window.getActivity()).getNextStartedActivity()).setup().get();
        waitFor(() -> page(article).contains(words));
    }

    /** The article screen's page as loaded; "" before. */
    static String page(ArticlesActivity article) {
        android.webkit.WebView page = find(article.getWindow().getDecorView(), android.webkit.WebView.class);
        return shadowOf(page).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    /** The bot's time slots (today's and a date's), a day and a range of days are picked in their pickers and go back. */
    @Test
    public void theBotsTimeSlotsArePickedInTheirPickers() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Can an engineer visit?", 2);
        pick(window, started, "11:00");
        pick(window, started, "15:00", "tokyo");
        date(window, started, 2027, 0, 12);
        date(window, started, 2026, 11, 24, 2027, 0, 2);
        waitFor(() -> "The visits are booked.".equals(ChatUtils.getLastMessage(started.id).text));
        assertEquals(java.util.Arrays.asList("11:00", "21/12/2026 15:00, Asia/Tokyo", "2027-01-12", "2026-12-24 - 2027-01-02"),
                java.util.Arrays.asList(started.messages.get(2)[1], started.messages.get(4)[1], started.messages.get(6)[1], started.messages.get(8)[1]));
        assertTrue(started.messages.get(4)[4], started.messages.get(4)[4].contains("date-timeslots") && started.messages.get(4)[4].contains("GMT+09:00"));
    }

    /** Opens the shown calendar card's picker, sets its days (year, month, day each) and sends them. */
    static void date(ChatFragment window, ChatServer.Chat started, int... days) {
        ready(window, started, R.id.siq_chat_card_button).performClick();
        android.app.Activity activity = window.getActivity();
        waitFor(() -> find(activity.getWindow().getDecorView(), android.widget.Button.class, window.getString(R.string.livechat_widgets_done)) != null);
        int sent = started.messages.size();
        android.widget.Button done = find(activity.getWindow().getDecorView(), android.widget.Button.class, window.getString(R.string.livechat_widgets_done));
        ViewGroup pickers = (ViewGroup) done.getParent();
        for (int i = 0; i < days.length; i += 3) {
            ((android.widget.DatePicker) pickers.getChildAt(i / 3)).updateDate(days[i], days[i + 1], days[i + 2]);
        }
        done.performClick();
        waitFor(() -> started.messages.size() >= sent + 2);
    }

    /** The bot's location card: a place picked in its picker, shown on the map, goes back with its coordinates. */
    @Test
    public void theBotsLocationIsPickedOnTheMap() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Can you ship to my shop?", 2);
        ready(window, started, R.id.siq_chat_card_button).performClick();
        android.app.Activity activity = window.getActivity();
        waitFor(() -> find(activity.getWindow().getDecorView(), TextView.class, "HKI Utrecht, Oudegracht 7") != null);
        find(activity.getWindow().getDecorView(), TextView.class, "HKI Utrecht, Oudegracht 7").performClick();
        // the bot types a moment (its dots pulse for as long as they show: frames follow the test's clock), then its words take the typing row's place
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        find(activity.getWindow().getDecorView(), android.widget.Button.class, window.getString(R.string.livechat_feedback_submit)).performClick();
        waitFor(() -> last(window, R.id.siq_typing_circle1) != null && last(window, R.id.siq_typing_circle1).isShown());
        waitFor(() -> "We deliver there tomorrow.".equals(ChatUtils.getLastMessage(started.id).text) && last(window, R.id.siq_typing_circle1) == null);
        assertEquals("HKI Utrecht, Oudegracht 7", started.messages.get(2)[1]);
        assertTrue(started.messages.get(2)[4], started.messages.get(2)[4].contains("52.0907") && started.messages.get(2)[4].contains("5.1214"));
    }

    /**
     * The chat home's help articles: two categories browsed with their counts, an article read (its
     * style sheet fetched) and voted helpful (a second vote is not counted), a search with and without finds.
     */
    @Test
    public void theHelpArticlesAreBrowsedReadVotedAndSearched() {
        chat.available("d-200", false);
        HomeActivity home = helpTab();
        start(window(home), "Please call me about part 4711");
        androidx.viewpager.widget.ViewPager tab = articles(chats(home, 1));
        waitFor(() -> find(tab, TextView.class, "Fryers") != null && find(tab, TextView.class, "1 article") != null);
        ((View) find(tab, TextView.class, "Fryers").getParent()).performClick();
        waitFor(() -> find(tab, TextView.class, "Changing the fryer oil") != null && find(tab, TextView.class, "Cleaning the fryer basket") != null);
        assertNull(find(tab, TextView.class, "Descaling the combi oven"));

        ChatHomeActivity again = chats(home, 1);
        androidx.viewpager.widget.ViewPager ovens = articles(again);
        waitFor(() -> find(ovens, TextView.class, "Ovens") != null);
        ((View) find(ovens, TextView.class, "Ovens").getParent()).performClick();
        waitFor(() -> find(ovens, TextView.class, "Descaling the combi oven") != null);
        ((View) find(ovens, TextView.class, "Descaling the combi oven").getParent()).performClick();
        android.content.Intent read = shadowOf(again).getNextStartedActivity();
        JsonObject stats = chat.apps.values().iterator().next().getAsJsonObject("articles").getAsJsonArray("items").get(2).getAsJsonObject().getAsJsonObject("stats");
        for (int vote = 0; vote < 2; vote++) {
            ArticlesActivity article = Robolectric.buildActivity(ArticlesActivity.class, read).setup().get();
            // the article's page, with the articles' style sheet
            waitFor(() -> page(article).contains("Run the descaling program") && page(article).contains("font-family"));
            find(article.getWindow().getDecorView(), android.widget.Button.class, article.getString(R.string.livechat_articles_helpful)).performClick();
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread instanceof app.background.ArticleVoteThread));
            if (vote == 0) {
                waitFor(() -> article.getString(R.string.livechat_articles_voted).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
            }
        }
        assertEquals(2, stats.get("likes").getAsInt());

        EditText search = find(ovens, EditText.class);
        search.setText("pizza");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(ovens, TextView.class, again.getString(R.string.livechat_articles_search_empty)) != null);
        search.setText("drain");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(ovens, TextView.class, "Changing the fryer oil") != null && find(ovens, TextView.class, "Cleaning the fryer basket") == null
                && find(ovens, TextView.class, again.getString(R.string.livechat_articles_search_empty)) == null);
    }

    /** The chat home's pager on its articles tab. */
    static androidx.viewpager.widget.ViewPager articles(ChatHomeActivity chats) {
        androidx.viewpager.widget.ViewPager pager = find(chats.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
        pager.setCurrentItem(1);
        return pager;
    }

    /** Opens the shown card's picker, taps the slot (and a time zone searched for) and submits it. */
    static void pick(ChatFragment window, ChatServer.Chat started, String slot, String... zone) {
        ready(window, started, R.id.siq_chat_card_button).performClick();
        android.app.Activity activity = window.getActivity();
        waitFor(() -> find(activity.getWindow().getDecorView(), TextView.class, slot) != null);
        int sent = started.messages.size();
        ((View) find(activity.getWindow().getDecorView(), TextView.class, slot).getParent()).performClick();
        for (String search : zone) {
            activity.findViewById(R.id.siq_timeslot_tz_parent).performClick();
            waitFor(() -> find(activity.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class) != null);
            find(activity.getWindow().getDecorView(), androidx.appcompat.widget.SearchView.class).setQuery(search, false);
            waitFor(() -> find(activity.getWindow().getDecorView(), TextView.class, "GMT+09:00") != null);
            ((View) find(activity.getWindow().getDecorView(), TextView.class, "GMT+09:00").getParent()).performClick();
        }
        assertTrue(shadowOf(activity).clickMenuItem(R.id.siq_submit));
        waitFor(() -> started.messages.size() >= sent + 2);
    }

    /** Taps the card's view with the id once it shows, and waits for the bot's next step. */
    static void tapShown(ChatFragment window, ChatServer.Chat started, int id) {
        View card = ready(window, started, id);
        int sent = started.messages.size();
        card.performClick();
        waitFor(() -> started.messages.size() >= sent + 2);
    }

    /** Types the wrong words in the card's input, which its message refuses, then the right ones, which go. */
    static void answer(ChatFragment window, int input, String wrong, String right, int error) {
        ChatServer.Chat started = chat.chats.values().iterator().next();
        EditText field = (EditText) ready(window, started, input);
        int sent = started.messages.size();
        field.setText(wrong);
        send(window);
        assertEquals(window.getString(error), ((TextView) shown(window.views.recyclerView, R.id.siq_chat_card_input_errorview)).getText().toString());
        field.setText(right);
        send(window);
        waitFor(() -> started.messages.size() >= sent + 2);
    }

    /** The shown card's send button (the password card's is its card button). */
    static void send(ChatFragment window) {
        View send = shown(window.views.recyclerView, R.id.siq_chat_card_input_send_button);
        (send != null ? send : shown(window.views.recyclerView, R.id.siq_chat_card_button)).performClick();
    }

    /** Taps the window's card chip with the words, once it shows. */
    static void tap(ChatFragment window, String words) {
        waitFor(() -> find(window.views.recyclerView, TextView.class, words) != null);
        ((View) find(window.views.recyclerView, TextView.class, words).getParent()).performClick();
    }

    /** With no operator online the first message asks for the pre-chat form, which refuses an empty name and takes the filled form. */
    @Test
    public void thePreChatFormRefusesAnEmptyNameThenTakesTheFilledForm() {
        chat.available("d-100", false);
        chat.available("d-200", false);
        chat.available("d-300", false);
        HomeActivity home = helpTab();
        ChatFragment window = window(home);
        waitFor(() -> ChatUtils.isOffline() && ChatState.preChatForm != null);
        window.views.messageInput.setText("I need a quote for 20 fryer baskets");
        window.views.sendButton.performClick();
        waitFor(() -> LoginActivityTest.texts(window.views.recyclerView).contains(window.getString(R.string.livechat_messages_prechatform_inline_button)));
        androidx.fragment.app.FragmentManager frame = window.getActivity().getSupportFragmentManager();
        window.views.recyclerView.findViewById(R.id.siq_log_button).performClick();
        waitFor(() -> frame.findFragmentById(R.id.siq_articles_framelayout) instanceof PreChatFormFragment);
        PreChatFormFragment form = (PreChatFormFragment) frame.findFragmentById(R.id.siq_articles_framelayout);

        form.emailHolder.input.setText("bram@example.com");
        form.submitButton.performClick();
        assertTrue(form.nameHolder.error.isShown());
        assertEquals(form.getString(R.string.livechat_messages_prechatform_traditional_name_error), form.nameHolder.error.getText().toString());
        assertTrue(form.isAdded());

        form.nameHolder.input.setText("Bram Visser");
        form.deptHolder.inputParent.performClick();
        android.app.Dialog departments = LoginActivityTest.dialogShowing("Spare parts");
        RecyclerView list = find(departments.getWindow().getDecorView(), RecyclerView.class);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        form.submitButton.performClick();
        waitFor(() -> frame.findFragmentById(R.id.siq_articles_framelayout) instanceof ChatFragment);
        assertEquals("Bram Visser", LiveChatSdk.VisitorPrefs.getName());
        assertEquals("bram@example.com", LiveChatSdk.VisitorPrefs.getEmail());
        assertEquals("d-200", ChatUtils.findConversation("temp_chid").departmentId);

        // the question waits while none is online; the chat's home titles the chat with its last message, the form's greeting
        shownWindow.pause().stop();
        ChatHomeActivity chats = chats(home, 1);
        assertTrue(LoginActivityTest.texts(find(chats.getWindow().getDecorView(), RecyclerView.class)).contains(ChatState.preChatForm.greeting));
        // an operator back, the window opened again sends it and the chat starts
        chat.available("d-200", true);
        open(chats, ChatState.preChatForm.greeting);
        waitFor(() -> chat.chats.values().stream().anyMatch(known -> "I need a quote for 20 fryer baskets".equals(known.question)));
    }

    /** The visitor sends a picture and a file from the attach menu (read access asked first), each from its preview, and a photo from the camera; a file over the size allowed is refused. */
    @Test
    public void theVisitorSendsTwoPicturesAndAFileButNotOneTooLarge() throws Exception {
        ChatFragment window = window();
        ChatServer.Chat started = answered(window, "Pictures of the broken fryer", "Please send them.");
        byte[] front = picture(40), back = picture(60), manual = "%PDF-1.4 FR-200 manual".getBytes();
        share(window, file("fryer-front.png", front));
        waitFor(() -> started.files.size() == 1);
        // the second is taken with the camera
        choose(window, R.string.livechat_messages_option_takephoto);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(window.getActivity()).getNextStartedActivityForResult();
        android.net.Uri photo = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(app.background.FileUtils.INSTANCE.getFileFromDisk(photo.getLastPathSegment()).toPath(), back);
        shadowOf(window.getActivity()).receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> started.files.size() == 2);
        share(window, file("fr-200.pdf", manual));
        waitFor(() -> started.files.size() == 3 && window.views.recyclerView.getAdapter().getItemCount() == 5);
        assertArrayEquals(front, started.files.get("files/" + started.id + "/1"));
        assertArrayEquals(back, started.files.get("files/" + started.id + "/2"));
        assertArrayEquals(manual, started.files.get("files/" + started.id + "/3"));
        for (int i = 2; i < 5; i++) {
            String id = started.messages.get(i)[2];
            waitFor(() -> ChatUtils.findMessage(id).status == ProviderContract.SendState.SENT.value());
        }
        // the photo's row shows it from the device, with nothing to fetch
        waitFor(() -> window.views.recyclerView.findViewHolderForAdapterPosition(1) != null
                && !window.views.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.siq_msg_att_img_middleview).isShown());
        assertEquals(java.util.List.of(3, 3, 4), java.util.List.of(ChatUtils.findMessage(started.messages.get(2)[2]).type,
                ChatUtils.findMessage(started.messages.get(3)[2]).type, ChatUtils.findMessage(started.messages.get(4)[2]).type));

        java.io.File large = file("catalogue.pdf", new byte[0]);
        try (java.io.RandomAccessFile sized = new java.io.RandomAccessFile(large, "rw")) {
            sized.setLength(50_000_001);
        }
        share(window, large);
        assertEquals(window.getString(R.string.livechat_messages_alert_upload_filesizeexceed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(5, started.messages.size());
    }

    /** The visitor shares the file through the attach menu's file choice (granting read access when asked) and sends it from its preview. */
    static void share(ChatFragment window, java.io.File file) {
        choose(window, R.string.livechat_messages_option_sharefile);
        org.robolectric.shadows.ShadowActivity activity = shadowOf(window.getActivity());
        String read = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        if (window.getActivity().checkSelfPermission(read) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            AlertDialog why = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_permission_file));
            why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> activity.getLastRequestedPermission() != null);
            assertEquals(read, activity.getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
            window.getActivity().onRequestPermissionsResult(activity.getLastRequestedPermission().requestCode, new String[]{read}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        }
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        java.util.List<View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(window.getActivity().getWindowManager())).getViews();
        shown.get(shown.size() - 1).findViewById(R.id.siq_imagepreview_send_layout).performClick();
    }

    /** Taps the attach menu's choice with the words. */
    static void choose(ChatFragment window, int choice) {
        window.views.attachButton.performClick();
        RecyclerView choices = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> find(choices, TextView.class, window.getString(choice)) != null);
        ((View) find(choices, TextView.class, window.getString(choice)).getParent()).performClick();
    }

    /** A file of the device's with the bytes. */
    static java.io.File file(String name, byte[] bytes) throws java.io.IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), bytes);
        return file;
    }

    /** A PNG picture of the width, 30 pixels high. */
    static byte[] picture(int width) throws java.io.IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /**
     * The operator sends a picture and a file: a tap fetches each; the file opens in an app that
     * shows it, the picture in the viewer, where a double tap zooms it and a drag moves it.
     */
    @Test
    public void theOperatorsPictureAndFileAreFetchedAndOpened() throws Exception {
        ChatFragment window = window();
        ChatServer.Chat started = answered(window, "Is there a drawing of the lid?", "Here it is.");
        byte[] drawing = picture(80), manual = "Lid 4712: fit and seal".getBytes();
        chat.sendFile(started.id, "lid.png", "image/png", drawing);
        waitFor(() -> window.views.recyclerView.getAdapter().getItemCount() == 3);
        chat.sendFile(started.id, "lid-4712.pdf", "application/pdf", manual);
        waitFor(() -> window.views.recyclerView.getAdapter().getItemCount() == 4 && last(window, R.id.siq_fileparent) != null);

        last(window, R.id.siq_fileparent).performClick();
        waitFor(() -> !last(window, R.id.siq_att_download_button).isShown());
        last(window, R.id.siq_fileparent).performClick();
        android.content.Intent viewer = shadowOf(window.getActivity()).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        String kept = started.messages.get(3)[2] + "_lid-4712.pdf";
        assertEquals("content://com.welvivel.hkionline.siqfileprovider/lanlanix/" + kept, viewer.getDataString());
        assertArrayEquals(manual, java.nio.file.Files.readAllBytes(app.background.FileUtils.INSTANCE.getFileFromDisk(kept).toPath()));

        View picture = window.views.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.siq_imageparent);
        picture.performClick();
        waitFor(() -> !picture.findViewById(R.id.siq_msg_att_img_blur).isShown() && !picture.findViewById(R.id.siq_msg_att_img_middleview).isShown());
        picture.performClick();
        ViewChatImagesActivity images = Robolectric.buildActivity(ViewChatImagesActivity.class, shadowOf(window.getActivity()).getNextStartedActivity()).setup().get();
        ZoomableImageView shown = find(images.getWindow().getDecorView(), ZoomableImageView.class);
        waitFor(() -> shown.getDrawable() != null);
        float[] fitted = new float[9], zoomed = new float[9];
        shown.matrix.getValues(fitted);
        touch(shown, MotionEvent.ACTION_DOWN, 0, 100, 100);
        touch(shown, MotionEvent.ACTION_UP, 50, 100, 100);
        touch(shown, MotionEvent.ACTION_DOWN, 150, 100, 100);
        touch(shown, MotionEvent.ACTION_UP, 200, 100, 100);
        shown.matrix.getValues(zoomed);
        assertEquals(2 * fitted[android.graphics.Matrix.MSCALE_X], zoomed[android.graphics.Matrix.MSCALE_X], 0.001f);
        touch(shown, MotionEvent.ACTION_DOWN, 1000, 100, 100);
        touch(shown, MotionEvent.ACTION_MOVE, 1050, 80, 90);
        float[] moved = new float[9];
        shown.matrix.getValues(moved);
        assertEquals(zoomed[android.graphics.Matrix.MTRANS_X] - 20, moved[android.graphics.Matrix.MTRANS_X], 0.001f);
    }

    /**
     * The visitor holds the send button to record (the microphone asked for first) and lets go to
     * send, a slide away drops it; the server keeps the recording, and his voice message plays with
     * its progress and stops where it is.
     */
    @Test
    public void aVoiceMessageIsRecordedSentAndPlayed() {
        ChatFragment window = window();
        ChatServer.Chat started = answered(window, "Can I let you hear the noise?", "Yes, record it.");
        View mic = window.views.sendButton;
        touch(mic, MotionEvent.ACTION_DOWN, 0, 10, 10);
        AlertDialog why = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_permission_microphone));
        why.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(window.getActivity()).getLastRequestedPermission() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // a slide away from the button drops the recording
        touch(mic, MotionEvent.ACTION_DOWN, 0, 10, 10);
        waitFor(() -> window.elapsedTicks >= 10);
        touch(mic, MotionEvent.ACTION_MOVE, 1100, 10 - window.cancelDistance, 10);
        assertTrue(!window.isRecording && !window.views.recordingPanel.isShown());
        touch(mic, MotionEvent.ACTION_DOWN, 0, 10, 10);
        assertTrue(window.views.recordingPanel.isShown());
        waitFor(() -> window.elapsedTicks >= 10);
        touch(mic, MotionEvent.ACTION_UP, 1100, 10, 10);
        waitFor(() -> started.files.size() == 1);
        assertEquals("RIFF", new String(started.files.get("files/" + started.id + "/1"), 0, 4));
        String id = started.messages.get(2)[2];
        waitFor(() -> ChatUtils.findMessage(id).status == ProviderContract.SendState.SENT.value() && ChatUtils.findMessage(id).type == 7);

        // the device's player knows the recording as three seconds long
        android.net.Uri recording = android.net.Uri.fromFile(app.background.FileUtils.INSTANCE.getFileFromDisk(id + "_" + started.messages.get(2)[1]));
        org.robolectric.shadows.util.DataSource source = org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), recording);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source, new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        window.views.recyclerView.getAdapter().notifyDataSetChanged();
        waitFor(() -> last(window, R.id.siq_action_parent) != null && last(window, R.id.siq_action_parent).isShown()
                && "0:03".equals(((TextView) last(window, R.id.siq_audio_duration)).getText().toString()));
        last(window, R.id.siq_action_parent).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("0:01", ((TextView) last(window, R.id.siq_audio_duration)).getText().toString());
        assertTrue(((android.widget.SeekBar) last(window, R.id.siq_audio_seekbar)).getProgress() >= 1000);
        last(window, R.id.siq_action_parent).performClick();
        assertNull(app.chat.util.AudioPlayer.currentId);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("0:01", ((TextView) last(window, R.id.siq_audio_duration)).getText().toString());
    }

    /** A touch on the view at its time (ms) and place. */
    static void touch(View view, int action, long time, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** The list's row view with the id that is shown; null for none. */
    static View shown(ViewGroup list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /** The shown view of the type with the text. */
    static <T extends TextView> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View launcher(HomeActivity home) {
        waitFor(() -> LanlaNixBase.instance.stringCache.containsKey(HomeActivity.class.getCanonicalName()));
        return LanlaNixBase.instance.stringCache.get(HomeActivity.class.getCanonicalName());
    }

    /**
     * Once the visitor has chats the launcher opens the chat's home: the open one with its last
     * reply and the replies unread since its window was left, the past one; a tap shows one in the window.
     */
    @Test
    public void theLauncherListsTheChatsWithTheirUnreadReplies() {
        HomeActivity home = helpTab();
        ChatServer.Chat parts = answered(window(home), "Is part 4711 in stock?", "Yes, 12 pieces.");
        assertEquals(0, ChatUtils.findConversation(parts.id).unreadCount);
        shownWindow.pause().stop();
        chat.reply(parts.id, "We ship them tomorrow.");
        chat.reply(parts.id, "Anything else?");
        waitFor(() -> ChatUtils.findConversation(parts.id).unreadCount == 2);

        ChatHomeActivity chats = chats(home, 1);
        assertTrue(shadowOf(chats).clickMenuItem(R.id.siq_new_chat));
        ChatFragment second = window(shadowOf(chats).getNextStartedActivity());
        ChatServer.Chat orders = start(second, "Where is order 1234?", 0);
        assertEquals("d-100", orders.departmentId);
        chat.accept(orders.id, "Tom Peeters");
        chat.end(orders.id);
        waitFor(() -> second.conversation.status == 4);

        chats = chats(home, 2);
        RecyclerView list = find(chats.getWindow().getDecorView(), RecyclerView.class);
        assertEquals("2", ((TextView) shown(list, R.id.siq_conversation_badge)).getText().toString());
        assertTrue(LoginActivityTest.texts(list).toString(), LoginActivityTest.texts(list).contains("Anything else?"));
        ChatFragment shown = open(chats, "Anything else?");
        assertEquals(parts.id, shown.conversation.chatId);
        // the question and the three replies
        waitFor(() -> shown.views.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals(0, ChatUtils.findConversation(parts.id).unreadCount);
    }

    /** A reply that came while the push was away is in the chat's transcript, which the window opened again loads. */
    @Test
    public void theWindowOpenedAgainLoadsWhatThePushMissed() {
        HomeActivity home = helpTab();
        ChatFragment window = window(home);
        ChatServer.Chat started = answered(window, "Do you ship to Ghent?", "Hello Bram.");
        int connections = started.visitor.connections;
        chat.drop(started.visitor.id);
        chat.reply(started.id, "Yes, within two days.");
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && started.visitor.connections > connections);
        assertEquals("Hello Bram.", ChatUtils.getLastMessage(started.id).text);

        shownWindow.pause().stop().destroy();
        ChatFragment shown = open(chats(home, 1), "Hello Bram.");
        waitFor(() -> shown.views.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("Yes, within two days.", ChatUtils.getLastMessage(started.id).text);
    }

    /** An ended chat whose messages this device no longer keeps loads its history from the server when it is opened. */
    @Test
    public void anEndedChatsHistoryComesFromTheServerWhenNoneIsKept() {
        HomeActivity home = helpTab();
        ChatServer.Chat past = answered(window(home), "Can you repair a slicer?", "Yes, bring it in.");
        chat.end(past.id);
        waitFor(() -> ChatUtils.findConversation(past.id).status == 4);
        shownWindow.pause().stop().destroy();
        RuntimeEnvironment.getApplication().getContentResolver().delete(ProviderContract.ChatMessageTable.contentUri, "CHATID=?", new String[]{past.id});

        ChatFragment shown = open(chats(home, 1), "Yes, bring it in.");
        waitFor(() -> shown.views.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("Yes, bring it in.", ChatUtils.getLastMessage(past.id).text);
    }

    /** An ended chat's transcript is mailed to the address the visitor gives; an invalid one is refused with its message. */
    @Test
    public void anEndedChatsTranscriptIsMailedToAValidAddress() {
        ChatFragment window = window();
        ChatServer.Chat started = start(window, "Please send me the price list");
        chat.accept(started.id, "Anna Berg");
        chat.end(started.id);
        waitFor(() -> window.conversation.status == 4);
        window.getActivity().invalidateOptionsMenu();
        for (String address : new String[]{"bram@", "bram@example.com"}) {
            assertTrue(shadowOf(window.getActivity()).clickMenuItem(1));
            AlertDialog ask = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_messages_email_dialog_title));
            find(ask.getWindow().getDecorView(), EditText.class).setText(address);
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> !ask.isShowing());
        }

        assertEquals(window.getString(R.string.livechat_messages_email_wrong), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AlertDialog confirm = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_gdpr_emailconfirm, "bram@example.com"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> window.getString(R.string.livechat_messages_email_success).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(java.util.List.of("bram@example.com"), started.mailedTo);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

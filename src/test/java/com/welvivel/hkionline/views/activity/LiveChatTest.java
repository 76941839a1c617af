package com.welvivel.hkionline.views.activity;

import static com.welvivel.hkionline.views.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.welvivel.hkionline.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.dialog.ChatFragment;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.livechat.messaging.PushConnection;
import app.util.AppUtils;
import chat.ChatServer;

/** The live chat of a chat user (bram), from his login into HomeActivity, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    static ChatServer chat;

    @BeforeClass
    public static void startServers() throws Exception {
        HomeActivityTest.startServer();
        chat = ChatServer.start();
    }

    @After
    public void uninstall() {
        // the next test is a new process: this one's push goes without telling the chat
        PushConnection.stop();
        if (PushConnection.client != null && PushConnection.client.socket != null) {
            PushConnection.client.listener = null;
            PushConnection.client.socket.disconnect();
        }
        PushConnection.client = null;
        PushConnection.state = PushConnection.ConnectionState.DISCONNECTED;
        chat.chats.clear();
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
        HomeActivity home = bram();
        home.findViewById(R.id.tab_help).performClick();
        waitFor(() -> PushConnection.state == PushConnection.ConnectionState.CONNECTED && ChatUtils.getSessionId() != null);
        waitFor(() -> LanlaNixBase.instance.stringCache.containsKey(HomeActivity.class.getCanonicalName()));
        LanlaNixBase.instance.stringCache.get(HomeActivity.class.getCanonicalName()).performClick();
        ChatActivity window = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return (ChatFragment) window.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The first message asks for a department and the chat's terms, then starts a chat with it on the server. */
    @Test
    public void theFirstMessageStartsAChatWithTheDepartmentChosen() {
        ChatFragment window = window();
        window.views.messageInput.setText("Hello, my fryer is broken");
        window.views.sendButton.performClick();
        android.app.Dialog departments = LoginActivityTest.dialogShowing("Spare parts");
        ListView list = list(departments.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        AlertDialog consent = (AlertDialog) LoginActivityTest.dialogShowing(window.getString(R.string.livechat_gdpr_chatconsent_accept));
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> chat.chats.size() == 1);
        ChatServer.Chat started = chat.chats.values().iterator().next();
        assertEquals("Hello, my fryer is broken", started.question);
        assertEquals("d-200", started.departmentId);
        waitFor(() -> ChatUtils.findConversation(started.id) != null);
        // the visitor's message is the chat's, listed in the window
        waitFor(() -> ChatUtils.getLastMessage(started.id) != null);
        assertEquals("Hello, my fryer is broken", ChatUtils.getLastMessage(started.id).text);
        assertEquals(1, window.views.recyclerView.getAdapter().getItemCount());
    }

    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}

package com.zoho.livechat.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.chat.LiveChatSdk;
import app.chat.adapter.TabsPagerAdapter;

import com.welvivel.hkionline.R;

/**
 * The chat's home, which the launcher opens once the visitor has conversations: TabsPagerAdapter's
 * tabs in a pager (the conversations, then the help articles), and an action that opens the chat
 * window on a new chat.
 */
public class ChatHomeActivity extends SalesIQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), true, true));
        setContentView(pager);
        setTitle(R.string.livechat_messages_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.siq_new_chat, 0, R.string.livechat_conversation_new).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.siq_new_chat) {
            startActivity(new Intent(this, ChatActivity.class).putExtra("chid", "temp_chid"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

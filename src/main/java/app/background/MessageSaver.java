/*
 * Runnable that stores an incoming message locally and refreshes the chat screens, pausing between
 * steps. run first updates the conversation's last-message data, broadcasts refreshchatlist and
 * sleeps 1.5 seconds. It then refreshes the conversation and inserts the message as DELIVERED.
 * When visitorField names a visitor field, the matching value saved in preferences is copied into
 * the conversation's visitorDetails. It ends with a refreshchat broadcast and a second 1.5-second
 * sleep, so the thread running it is blocked for about three seconds.
 */
package app.background;

import app.chat.util.ChatUtils;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.ui.Fonts;

public class MessageSaver implements Runnable{
	public String message     = null;
	public long timestamp         = 0;
	public String conversationId        = null;
	public String chatId          = null;
	public String displayName      = null;
	public MessageCard card       = null;
	public int messageType     = 0;
	public String visitorField = null;
	public boolean isNew          = false;
	public String sender            = null;
	public MessageSaver(String message, long timestamp, String conversationId,String chatId, String displayName, MessageCard card, int messageType,String visitorField, boolean isNew, String sender){
		this.message = message;
		this.timestamp         = timestamp;
		this.conversationId          = conversationId;
		this.chatId            = chatId;
		this.displayName        = displayName;
		this.card           = card;
		this.messageType       = messageType;
		this.visitorField      = visitorField;
		this.isNew             = isNew;
		this.sender              = sender;
	}
	@Override
	public void run() {
		ChatUtils.updateLastMessage(conversationId, chatId, timestamp, sender,	displayName, card,isNew);
		Intent i = new Intent("receivelivechat");
		i.putExtra("message","refreshchatlist");
		i.putExtra("chid", chatId);
		LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(i);
		try{
			// An interrupt is only logged and the run goes on; catching InterruptedException has
			// already cleared the interrupt status.
			Thread.sleep(1500);
		}
		catch(InterruptedException e)
		{
			ChatUtils.logException(e);
		}
		ChatUtils.refreshConversation(chatId);
		int status = ProviderContract.SendState.DELIVERED.value();
		// The timestamp serves as the message id and as both time fields.
		ChatMessage msg = new ChatMessage(conversationId,chatId, sender, displayName, String.valueOf(timestamp), timestamp, timestamp, messageType, message, status, isNew, null, null, card);
		ContentResolver cr = LiveChatSdk.getInstance().context.getContentResolver();
		MessageSyncer.INSTANCE.insertMessage(cr, msg);

		// Recognised values are visitor_name, visitor_email and visitor_phone, compared ignoring
		// case; any other value stores nothing.
		if(visitorField != null){
			String visitorData = null;
			if(visitorField.equalsIgnoreCase("visitor_name")){
				SharedPreferences preferences=Fonts.getPreferences();
				visitorData = preferences.getString("livechatname", null);
				// Only the name is checked for emptiness, so an empty stored email or phone is
				// still copied.
				if(ChatUtils.isEmpty(visitorData)){
					visitorData = null;
				}
			}
			else if(visitorField.equalsIgnoreCase("visitor_email")){
				SharedPreferences preferences=Fonts.getPreferences();
				visitorData = preferences.getString("livechatemail", null);
			}
			else if(visitorField.equalsIgnoreCase("visitor_phone")){
				SharedPreferences preferences=Fonts.getPreferences();
				visitorData = preferences.getString("livechatphone", null);
			}
			if(visitorData != null){
				Conversation chat = ChatUtils.findConversation(chatId);
				// When no stored conversation matches chatId, the visitor value is dropped.
				if(chat != null){
					chat.visitorDetails = visitorData;
					MessageSyncer.INSTANCE.syncConversation(cr, chat);
				}
			}
		}
		Intent intent = new Intent("receivelivechat");
		intent.putExtra("message", "refreshchat");
		intent.putExtra("chid", chatId);
		LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
		try{
			Thread.sleep(1500);
		}
		catch(InterruptedException e)
		{
			ChatUtils.logException(e);
		}
	}

}

/*
 * Defines the content provider contract: a root content Uri built from a fixed authority, nested
 * table classes that each add one path segment to that root, and enums for platform kind and
 * message send state. The table classes implement BaseColumns, so they inherit the standard _ID
 * and _COUNT column names.
 */
package app.provider;

import app.chat.model.ChatMessage;

import android.net.Uri;
import android.provider.BaseColumns;
import app.text.StringUtils;

public class ProviderContract {
	public enum Platform
	{
		WMS, SIQ
	};
	/**
	 * Each state carries a fixed int code, for example SENT is 20 and DELIVERED is 23.
	 */
	public enum SendState{
		NOTSENT(0),
		SENDING(5), 
		ONPROGRESS(10), 
		ONSUCCESS(15), 
		SENT(20), 
		DELIVERED(23), 
		FAILURE(25), 
		TIMEOUT(30), 
		OFFLINE(31);
		
		
		public int value;
		private SendState(int value){
			this.value = value;
		}
		
		public int value(){
			return this.value;
		}
	}
	public static String authority = "com.welvivel.hkionline.lanlanix";
	/**
	 * Computed once at class initialisation, so later changes to authority do not change this Uri
	 * or the table Uris.
	 */
	public static Uri contentUri = Uri.parse(StringUtils.createBuilder("content://").append(authority).toString());
	
	public static class ChatConversationTable implements BaseColumns{
		public static Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("ChatConversation").build();
		
	}
	public static class ChatMessageTable implements BaseColumns{
		public static Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("ChatMessage").build();
		
	}
	public static class ChatNotificationTable implements BaseColumns{
		public static Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("ChatNotification").build();
		
	}
	
	public static class ArticlesCategoryTable implements BaseColumns{
		public static Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("ArticlesCategory").build();
		
	}
	public static class ArticlesTable implements BaseColumns{
		public static Uri contentUri = ProviderContract.contentUri.buildUpon().appendPath("Articles").build();
		
	}
	
	
}

/*
 * Background thread that downloads the portal's article categories, replaces the locally stored
 * category table with them and tells the app they are ready. run returns at once when no portal
 * name is set; otherwise it sends a GET, and on HTTP 200 it parses data.data into rows, deleting
 * every stored category before inserting the new ones. The optional listener field must be set
 * before start(); it is called on the main handler with the categories read back from storage.
 * After either response branch it sets ChatState.articlesLoaded and broadcasts receivearticles; an
 * exception anywhere skips both.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.listeners.FAQCategoryListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import app.api.ApiEndpoints;
import app.chat.LiveChatSdk;
import app.chat.model.ArticleItem;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.ui.Fonts;

@SuppressWarnings("unchecked")
public class ArticleCategoryFetcher extends Thread{
	public FAQCategoryListener listener=null;
	public ArticleCategoryFetcher()
	{
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// No portal means no request, no loaded flag and no broadcast.
		if(ChatUtils.getPortalName()==null) return;
		InputStream in=null;
		try {
			// Example: portal p1 and app id a9 give <base>/visitor/v2/p1/articles/count?app_id=a9.
			String url= ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/articles/count",ChatUtils.getPortalName());
			url=url+"?app_id="+ ChatUtils.getAppId();
			boolean b = ChatState.debugMode;
            HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
			ChatUtils.setRequestHeaders(conn);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			int responseCode = conn.getResponseCode();

			String response ="";
			 b=ChatState.debugMode;
			if (responseCode == HttpURLConnection.HTTP_OK) {
				 in=conn.getInputStream();
	            // read the response
	            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
	            String _line = "";

	            // readLine drops line breaks, so the body is joined into one line, which JSON
	            // parsing tolerates.
	            while ((_line = rd.readLine()) != null) {
	                response = response + _line;
	            }

		        Hashtable responseJson=(Hashtable) HashtableJson.parse(response);
		        Hashtable dataJson=(Hashtable)responseJson.get("data");
		        // The list sits under data inside the top-level data object; a missing outer data
		        // object throws and lands in the catch, skipping the broadcast.
		        ArrayList<Hashtable>  articleCategories=(ArrayList<Hashtable>)dataJson.get("data");
			
				if(articleCategories!=null){
					
				final int length   = articleCategories.size();
				b = ChatState.debugMode;
				Hashtable category = null;
				
				ContentResolver cr = LiveChatSdk.getInstance().context.getContentResolver();
				// Clearing first makes the table mirror the response exactly, so an empty list
				// leaves no categories stored.
				MessageSyncer.INSTANCE.delete(cr, ProviderContract.ArticlesCategoryTable.contentUri, null, null);
				for(int i = 0; i < length; i++){ 
					category = articleCategories.get(i);
					ArticleItem categoryItem = new ArticleItem(category);
					MessageSyncer.INSTANCE.syncArticleCategories(cr,categoryItem);
				}
				if(listener!=null)
				{
					 // Posted to the main handler so the listener runs on the UI thread; it gets
					 // the categories read back from storage, not the parsed list.
					 LiveChatSdk.getInstance().mainHandler.post(new Runnable() {

						@Override
						public void run() {
							SharedPreferences.Editor editor=Fonts.getPreferences().edit();
							editor.putBoolean("CATEGORIES_API_CALLED", true);
							editor.apply();
							ArrayList<ArticleItem> categories=ChatUtils.getArticleCategories();
							listener.onSuccess(categories);
						}
					});
				}
				 }
			 }
			 else{
	        	   // The error body is read into response but not used further; execution still
	        	   // falls through to the loaded flag and broadcast.
	        	   InputStream errorStream=conn.getErrorStream();
	        	   if(errorStream!=null){
	        	   BufferedReader rd = new BufferedReader(new InputStreamReader(errorStream));
		            String _line = "";
		            while ((_line = rd.readLine()) != null) {
		                response = response + _line;
		            }
		               rd.close();
	        	   }
	        	   
	           }
			 ChatState.articlesLoaded=true;
			 Intent i = new Intent("receivearticles");
			 i.putExtra("message", "articles");
			 LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(i);
		} catch (Exception ex) {
			ChatUtils.logException(ex);
		}
		finally
		{
			if(in!=null)
			{
				try {
					in.close();
				} catch (IOException e) {
					ChatUtils.logException(e);
				}
			}
		}
	}
	
}

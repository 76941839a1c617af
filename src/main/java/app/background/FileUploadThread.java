/*
 * Uploads one chat attachment as a multipart/form-data POST and records the message's send state
 * in the content provider. run sets the headers, marks the message ONPROGRESS, sizes the body as
 * computeContentLength plus the file length, and streams it with writeBody in fixed-length mode.
 * writeBody and writeFormField must emit exactly the bytes that computeContentLength and
 * computeFieldLength count, or the connection rejects the body. Between chunks the upload checks
 * UploadManager.isPending for its path and posts ProgressUpdater tasks to the main handler. A 204
 * reply marks the message SENT; any other status or any exception marks it FAILURE.
 */
package app.background;

import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.CharBuffer;

import javax.net.ssl.HttpsURLConnection;

import app.api.ApiEndpoints;
import app.chat.LiveChatSdk;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.ui.Fonts;

public class FileUploadThread extends Thread {

	public String 					contentType 	= null;
	public boolean					isAppLog		= false;
	public String 					userAgent =	"LiveDesk/1.1" 	+ "(" 	+ Fonts.getSystemInfo().trim() + ";" + Fonts.getDeviceInfo().trim() + ")";
	/**
	 * The boundary delimits every part; with a 13-digit millisecond time it is 19 characters long.
	 */
	public String 					boundary 	= "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";
	/**
	 * writeHeader appends into this 1024-char buffer; text past its capacity throws
	 * BufferOverflowException.
	 */
	public CharBuffer 				buffer 	= CharBuffer.allocate(1024);
	public FileInputStream 		inStream = null;
	public Socket 					socket = null;
	public InputStream 			in = null;
	public OutputStream 			out = null;
	public ChatMessage				chatMessage = null;
	public Attachment 	attachment = null;
	public String 					filePath = null;
	public Conversation            conversation=null;
	/**
	 * Appends name, colon, space, value and then CR LF.
	 */
	public final void writeHeader(String name, String value) {
		buffer.put(name);
		buffer.put(":");
		buffer.put(" ");
		buffer.put(value);
		buffer.put((char) 13);
		buffer.put((char) 10);
	}

	/**
	 * Each stream is set to null after closing so a second call skips it; the socket reference is
	 * left set.
	 */
	public final void closeStreams() {
		try {
			if (in != null) {
				this.in.close();
				this.in = null;
			}

			if (inStream != null) {
				inStream.close();
				this.inStream = null;
			}
			if (this.out != null) {
				this.out.close();
				this.out = null;
			}
			if (this.socket != null) {
				this.socket.close();
			}
		}
		catch (Exception ex) {
			ChatUtils.logException(ex);
		}
	}

	/**
	 * Counts the length of one text part as writeFormField lays it out, so keep both in step.
	 * The value is counted in default-charset bytes, as writeFormField writes it.
	 * Example: mod=att with a 19-char boundary gives 23+43+39+33+2+3+2 = 145.
	 */
	public final int computeFieldLength(String paramName, String paramValue,String boundary) {
        int len=0;
        len=("--" + boundary + "\r\n").length();
        len+=("content-disposition:form-data; name=\"" + paramName	+ "\"\r\n").length(); 
        len+=("Content-Type:text/plain;charset=UTF-8\r\n").length();
        len+=("Content-Transfer-Encoding: 8bit\r\n").length();
        len+="\r\n".length();
        len+=paramValue.getBytes().length;
        len+="\r\n".length(); 
        return len;		
	}

	/**
	 * Sums only the multipart overhead; run adds file.length() for the raw file bytes. The field
	 * order differs from writeBody, which does not matter because only the total is used.
	 */
	public final int computeContentLength() {
		int len = 0;
		len += computeFieldLength("client_message_id",chatMessage.messageId,boundary);
		len += computeFieldLength("session_id",ChatUtils.getSessionId(),boundary);
		len += computeFieldLength("sender",chatMessage.sender,boundary);
		len += computeFieldLength("chid",chatMessage.chatId,boundary);
		len += computeFieldLength("mod","att",boundary);
		len += computeFieldLength("msgid",chatMessage.messageId,boundary);
		if(isAppLog)
			len += computeFieldLength("filetype","applogs",boundary);
		len += computeFieldLength("sid", ChatUtils.getSessionId(),boundary);
		len += computeFieldLength("visitorid", ChatUtils.getVisitorId(chatMessage.chatId),boundary);
		len += computeFieldLength("dname",chatMessage.displayName,boundary);
        String fileName = attachment.fileName;
        fileName = fileName.replace(' ', '_');
		// File part header, counted the way writeBody writes it; the file name is measured in
		// UTF-8 bytes because it may hold non-ASCII characters.
		len += ("--" + boundary + "\r\n").length();
		try {
			len += ("content-disposition:form-data;name=\"file\";filename=\"" + fileName + "\"\r\n").getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			ChatUtils.logException(e);
		}
		len += ("Content-Type:" + contentType + "\r\n").length();
		len += "Content-Transfer-Encoding: binary\r\n".length();
		// Two CR LFs: the blank line that ends the part headers and the line break after the file
		// bytes, before the closing boundary.
		len += "\r\n".length();
		len += "\r\n".length();
		len += ("--" + boundary + "--").length();
		return len;
	}

	/**
	 * Writes one text part in the layout computeFieldLength counts; header text goes out in the
	 * default charset, which matches its char count while names and boundary stay ASCII.
	 */
	public final void writeFormField(String paramName, String paramValue,OutputStream out,String boundary) throws IOException {
		out.write("--".getBytes());
        out.write(boundary.getBytes());
        out.write("\r\n".getBytes());
        out.write(("content-disposition:form-data; name=\"" + paramName	+ "\"\r\n").getBytes());
        out.write("Content-Type:text/plain;charset=UTF-8\r\n".getBytes());
        out.write("Content-Transfer-Encoding: 8bit\r\n".getBytes());
        out.write("\r\n".getBytes());
        out.write(paramValue.getBytes());
        out.write("\r\n".getBytes());
        out.flush();	  
	}

	@Override
	public void run() {
		try {
			// Example: portal p1 and conversation c7 give
			// <base>/visitor/v2/p1/conversations/c7/messages.
			String url = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/messages",ChatUtils.getPortalName(),this.conversation.conversationId);
			boolean b = ChatState.debugMode;
			URL _url = new URL(url);

			HttpURLConnection conn2 = (HttpURLConnection) _url.openConnection();
			conn2.setRequestProperty("X-SIQ-Channel", "android");
			conn2.setRequestProperty("X-Pex-Agent", Fonts.getPexAgent());
			conn2.setRequestProperty("X-Mobilisten-Version-Name", "4.2.2");
			conn2.setRequestProperty("X-Mobilisten-Platform", ChatUtils.getPlatform());
			conn2.setRequestProperty("Content-Type", new StringBuilder("multipart/form-data; boundary=").append(this.boundary).toString());
			conn2.setRequestProperty("user-agent", this.userAgent);
			conn2.setRequestProperty("Host", ApiEndpoints.getHost());
			conn2.setRequestProperty("Connection", "keep-alive");
			conn2.setRequestProperty("Origin",ApiEndpoints.getBaseUrl());
			// The message is marked in progress before any bytes go out, so the chat shows the
			// pending state during the upload.
			updateStatus(chatMessage.messageId, ProviderContract.SendState.ONPROGRESS);
			File file = new File(filePath);
			// Guessed from the file name. An unknown extension gives null, which falls back to a
			// generic binary type.
			this.contentType= HttpsURLConnection.getFileNameMap().getContentTypeFor(file.getName());
			if (this.contentType == null) this.contentType = "application/octet-stream";
			long contentLength = file.length() + computeContentLength();
			// The header casts the sum to int, so a total above 2^31-1 wraps negative there.
			writeHeader("Content-Length",String.valueOf((int) contentLength));
			// Fixed-length mode has to be set before getOutputStream, and exactly contentLength
			// bytes must then be written.
			conn2.setFixedLengthStreamingMode(contentLength);
			conn2.setRequestMethod("POST");
			conn2.setDoOutput(true);
			this.out = conn2.getOutputStream();
			writeBody();
			int responseCode = conn2.getResponseCode();
			b = ChatState.debugMode;
			String response = "";
			// Only 204 No Content counts as success; a 200 reply goes to the failure branch.
			if(responseCode == HttpURLConnection.HTTP_NO_CONTENT){
				InputStream is = conn2.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String _line = "";

				while ((_line = rd.readLine()) != null) {
					response = (response + _line);
				}
				rd.close();

				updateStatus(chatMessage.messageId, ProviderContract.SendState.SENT);
				ChatMessage msg = ChatUtils.findMessage(chatMessage.messageId);
				// A message already marked DELIVERED is not pushed back to SENT.
				if(msg.status != ProviderContract.SendState.DELIVERED.value()){
					chatMessage.status = ProviderContract.SendState.SENT.value();
					MessageSyncer.INSTANCE.syncMessage(LiveChatSdk.getInstance().context.getContentResolver(), chatMessage);
					Intent intent = new Intent("receivelivechat");
					intent.putExtra("message", "refreshchat");
					intent.putExtra("chid", chatMessage.chatId);
					LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
				}
			}
			else{
				updateStatus(chatMessage.messageId, ProviderContract.SendState.FAILURE);
				InputStream is = conn2.getErrorStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String _line = "";

				while ((_line = rd.readLine()) != null) {
					response = (response + _line);
				}

				rd.close();
			}
			b = ChatState.debugMode;
		}
		catch (Exception e) {
			// This also covers cancellation, since writeBody throws once the path leaves
			// UploadManager's active list.
			updateStatus(chatMessage.messageId, ProviderContract.SendState.FAILURE);
		}
		finally {
			closeStreams();
		}
	}
	public final void writeBody() throws Exception{
		writeFormField("client_message_id", chatMessage.messageId, out, boundary);
		writeFormField("session_id", ChatUtils.getSessionId(), out, boundary);
		writeFormField("sender",chatMessage.sender, out, boundary);
		writeFormField("chid", chatMessage.chatId, out, boundary);
		writeFormField("mod","att", out, boundary);
		writeFormField("msgid",chatMessage.messageId, out, boundary);
		writeFormField("sid", ChatUtils.getSessionId(), out, boundary);
		if(isAppLog)
			writeFormField("filetype","applogs", out, this.boundary);
		writeFormField("visitorid", ChatUtils.getVisitorId(chatMessage.chatId), out, boundary);
		writeFormField("dname",chatMessage.displayName, out, boundary);

		File file = new File(filePath);
		this.inStream = new FileInputStream(file);
        int totalLength=(int)file.length();
        int currentLength=0;
        // threshold counts twentieths of the file, and updated keeps a threshold from posting
        // progress more than once.
        int threshold=1;
        boolean updated = false;
        String  fileName = attachment.fileName;
		fileName = fileName.replace(' ', '_');
		out.write(("--" + boundary + "\r\n").getBytes());
		out.write(("content-disposition:form-data;name=\"file\";filename=\"" + fileName + "\"\r\n").getBytes("UTF-8"));
		out.write("Content-Transfer-Encoding: binary\r\n".getBytes());
		out.write(("Content-Type:" + contentType + "\r\n").getBytes());
		out.write("\r\n".getBytes());
		// The file is streamed in 4096-byte chunks; before each write the upload is abandoned if
		// UploadManager no longer lists this path as pending.
		byte[] b = new byte[4096];
		int count;
		while ((count = this.inStream.read(b)) != -1) {
			if(!UploadManager.getInstance().isPending(filePath)){
					throw new Exception("upload cancelled");
				}
				this.out.write(b, 0, count);
				this.out.flush();
				currentLength+=count;
				// byte count that ends the current twentieth of the file
				int percent=(int) ((long) totalLength*threshold/20);
				// Trace for 81920 bytes: chunk 1 reaches 4096, which is 1/20, and moves threshold
				// to 2; chunk 2 reaches 8192 with threshold 2 and posts progress 2; chunk 3 passes
				// 8192 and moves threshold to 3. Threshold rises at most once per chunk, and
				// nothing is posted at threshold 1.
				if(threshold!=1&&currentLength<=percent&&!updated)
				{
					if(UploadManager.getInstance().getCallback(filePath)!=null)
						LiveChatSdk.getInstance().mainHandler.post(new ProgressUpdater(this,threshold));
					updated=true;
				}
				else if(currentLength>=percent)
				{
					updated=false;
					threshold++;
				}
		} 
		// Ends the file part and closes the multipart body; these are the last bytes counted by
		// computeContentLength.
		out.write("\r\n".getBytes());
		out.write(("--" + boundary + "--").getBytes());
		out.flush();
	}
	/**
	 * The Conversation supplies the URL's conversationId and the chatId used in broadcasts; the
	 * attachment is taken from the message.
	 */
	public FileUploadThread(String filePath, ChatMessage chatMessage, boolean isAppFile, Conversation chatId) {
		this.filePath = filePath;
		this.chatMessage = chatMessage;
		this.isAppLog = isAppFile;
		this.conversation = chatId;
		this.attachment = chatMessage.attachment;
	}

	/**
	 * Sets STATUS on each stored row whose MSGID matches, then broadcasts refreshchat for the
	 * conversation so the chat view reloads.
	 */
	public final void updateStatus(String msgId, ProviderContract.SendState state){
		ContentResolver cr = LiveChatSdk.getInstance().context.getContentResolver();
		ContentValues message = new ContentValues();
		message.put("STATUS", Integer.valueOf(state.value()));
		cr.update(ProviderContract.ChatMessageTable.contentUri, message, "MSGID=?", new String[] {msgId});
		Intent intent = new Intent("receivelivechat");
		intent.putExtra("message", "refreshchat");
		intent.putExtra("chid", conversation.chatId);
		LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
	}
}

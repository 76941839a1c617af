/*
 * Stand-in for the chat vendor's push (WMS) client library, which no registry serves: a WebSocket
 * (OkHttp) whose text frames are JSON objects handed to the listener as tables, a login frame, and
 * HTTP requests sent on its executor.
 */
package com.support.chat.sdk.push.wms.api.client;

import com.common.data.json.util.HashtableJson;
import com.support.chat.sdk.push.wms.api.client.request.ConnectRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WmsClient {

    public WmsListener listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public long connectTimeout = 30000L;
    public Socket socket;
    public Socket socketHandler;
    String url;
    ConnectRequest request;
    HashMap<String, String> headers;

    public class Socket extends WebSocketListener {
        WebSocket webSocket;
        volatile boolean active;

        public boolean isActive() {
            return active;
        }

        public void disconnect() {
            active = false;
            if (webSocket != null) {
                webSocket.close(1000, null);
            }
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            active = true;
            if (listener != null) listener.onConnected();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Object frame = HashtableJson.parse(text);
            if (frame instanceof Hashtable && listener != null) listener.onMessage((Hashtable) frame);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            active = false;
            if (listener != null) listener.onDisconnected();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            active = false;
            if (listener != null) {
                listener.onError();
                listener.onDisconnected();
            }
        }
    }

    /** Opens the socket; the request's ids go as query parameters, its headers and the given ones as headers. */
    public void connect(String url, ConnectRequest request, HashMap<String, String> headers) {
        open(url, request, headers, null, null);
    }

    void open(String url, ConnectRequest request, HashMap<String, String> headers, String sid, String xa) {
        this.url = url;
        this.request = request;
        this.headers = headers;
        HttpUrl.Builder address = HttpUrl.get(url.replaceFirst("^ws", "http")).newBuilder();
        address.addQueryParameter("appid", request.appId);
        if (request.anonId != null) address.addQueryParameter("anonid", request.anonId);
        if (request.deviceId != null) address.addQueryParameter("deviceid", request.deviceId);
        if (sid != null) address.addQueryParameter("sid", sid).addQueryParameter("xa", xa);
        Request.Builder builder = new Request.Builder().url(address.build());
        for (Map.Entry<String, String> header : request.headers.entrySet()) builder.header(header.getKey(), header.getValue());
        for (Map.Entry<String, String> header : headers.entrySet()) builder.header(header.getKey(), header.getValue());
        if (request.userAgent != null) builder.header("User-Agent", request.userAgent);
        OkHttpClient http = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        socket = new Socket();
        socketHandler = socket;
        socket.webSocket = http.newWebSocket(builder.build(), socket);
    }

    /** Logs the session in: on the open socket, or over a new one when the last was lost. */
    public void login(String sid, String xa) throws WmsException {
        if (url == null || sid == null) {
            throw new WmsException("not connected");
        }
        if (!socket.isActive()) {
            open(url, request, headers, sid, xa);
            return;
        }
        Hashtable frame = new Hashtable();
        frame.put("opr", "login");
        if (sid != null) frame.put("sid", sid);
        if (xa != null) frame.put("xa", xa);
        socket.webSocket.send(HashtableJson.serialize(frame));
    }

    /** Sends one request and tells its listener how it went. */
    public class SendTask implements Runnable {
        final WmsRequest request;

        public SendTask(WmsRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            WmsEventListener events = request.listener;
            if (request.url == null) {
                boolean sent = socket != null && socket.webSocket != null && socket.webSocket.send(HashtableJson.serialize(request.params));
                if (events != null && !sent) events.onRequestNotSent(request);
                return;
            }
            HttpUrl.Builder address = HttpUrl.get(request.url).newBuilder();
            if (!"POST".equalsIgnoreCase(request.method) && request.params != null) {
                for (Object key : request.params.keySet()) address.addQueryParameter(String.valueOf(key), String.valueOf(request.params.get(key)));
            }
            Request.Builder builder = new Request.Builder().url(address.build());
            for (Map.Entry<String, String> header : request.headers.entrySet()) builder.header(header.getKey(), header.getValue());
            if ("POST".equalsIgnoreCase(request.method)) {
                FormBody.Builder form = new FormBody.Builder();
                if (request.params != null) {
                    for (Object key : request.params.keySet()) form.add(String.valueOf(key), String.valueOf(request.params.get(key)));
                }
                builder.post(form.build());
            }
            try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (events == null) return;
                if (response.isSuccessful()) {
                    WmsResponse answer = new WmsResponse(response.code(), HashtableJson.parse(body));
                    events.onAcknowledged(answer);
                    events.onResponse(answer, true);
                } else {
                    events.onError(new WmsError(response.code(), body));
                }
            } catch (IOException e) {
                if (events != null) events.onDeliveryError(request);
                else if (listener != null) listener.onError();
            }
        }
    }
}

/*
 * Stand-in for the chat vendor's service, which can't be had here: on this machine, an HTTP server
 * for the chat's REST calls and a TLS server for its push socket (/pconnect, WebSocket frames of
 * JSON, as the push client reads them). Its apps (keys, ids, departments) come from chat.json
 * beside it; it gives each device a visitor id and each push connection a session, which a later
 * login with the session's sid and xa takes up again. A visit starts a chat, whose messages, typing,
 * end and feedback come over REST; its operator side is driven by the calls of a run or a test
 * (accept, reply, typing, end, a department's operators on or off line, drop a visitor's connection). start() points the setting "chat.server" at it,
 * and the trust store setting at a store holding its own certificate (made with keytool).
 */
package chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import javax.net.ssl.SSLServerSocket;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class ChatServer {

    static final String PASSWORD = "chatserver";
    static ChatServer instance;

    public final String address;
    /** host:port of the push server, as the chat stores it ("wms_server_url"). */
    public final String pushAddress;
    /** Chats by chat id, in the order they were started. */
    public final Map<String, Chat> chats = new java.util.LinkedHashMap<>();
    /** Visitors by visitor id ("annonid"). */
    public final Map<String, Visitor> visitors = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> apps = new HashMap<>();
    final HttpServer http;
    final SSLServerSocket push;
    final Gson gson = new Gson();
    /** The votes given: visitor and article. */
    final java.util.Set<String> voted = ConcurrentHashMap.newKeySet();

    public static class Visitor {
        public final String id, deviceId;
        final JsonObject app;
        public String sid, xa;
        /** The open push socket and its connection; null while the visitor is away. */
        public volatile WebSocket socket;
        volatile Socket connection;
        /** Push connections opened, and logins answered. */
        public volatile int connections, logins;

        Visitor(String id, String deviceId, JsonObject app) {
            this.id = id;
            this.deviceId = deviceId;
            this.app = app;
        }
    }

    /** A chat a visitor started: its department and question, then its operator, messages and end. */
    public static class Chat {
        public final String id, visitId, departmentId, question, conversationKey, conversationId;
        public final Visitor visitor;
        /** Messages in the order they came: sender ("visitor" or the operator's id), text, message id, time, the card's answer or the card (JSON) and a file's name, type, size and url (JSON). */
        public final java.util.List<String[]> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The files sent in it, by url. */
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
        public volatile String operator, draft, feedback;
        /** The addresses the chat's transcript was mailed to. */
        public final java.util.List<String> mailedTo = new java.util.concurrent.CopyOnWriteArrayList<>();
        public volatile int rating;
        public volatile boolean ended;
        /** Its place in the department's queue, 0 once out of it; the push session that joined it after an operator took it. */
        public volatile int queuePosition;
        public volatile String joined;
        /** The bot's steps said in it. */
        public volatile int step;

        Chat(String id, String visitId, Visitor visitor, String departmentId, String question, String conversationKey) {
            this.id = id;
            this.visitId = visitId;
            this.visitor = visitor;
            this.departmentId = departmentId;
            this.question = question;
            this.conversationKey = conversationKey;
            this.conversationId = "conv-" + id;
        }
    }

    ChatServer() throws Exception {
        try (Reader data = Files.newBufferedReader(Paths.get(System.getProperty("chat.data", "stubs/chat/chat.json")))) {
            for (JsonElement app : JsonParser.parseReader(data).getAsJsonObject().getAsJsonArray("apps")) {
                apps.put(app.getAsJsonObject().get("appKey").getAsString(), app.getAsJsonObject());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/visitor/v2/register", this::register);
        http.createContext("/addvist.wms", this::addVisit);
        http.createContext("/visitor/v2/", this::conversation);
        http.createContext("/", this::settings);
        http.createContext("/getvisitortranscript.mls", this::transcript);
        // a bot card's picture: a solid square, as the shop's images
        http.createContext("/cards/", shop.ShopServer::image);
        for (JsonObject app : apps.values()) {
            http.createContext("/" + app.get("screenName").getAsString() + "/joinchat.ls", this::join);
            http.createContext("/" + app.get("screenName").getAsString() + "/getvisitortranscript.ls", this::transcript);
        }
        http.start();
        push = (SSLServerSocket) tls().getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pushAddress = "127.0.0.1:" + push.getLocalPort();
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket connection = push.accept();
                    Thread serve = new Thread(() -> serve(connection), "chat push");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "chat push server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The one server of this process, started on first use; the settings point at it. */
    public static synchronized ChatServer start() throws Exception {
        if (instance == null) {
            instance = new ChatServer();
            System.setProperty("chat.server", instance.address);
        }
        return instance;
    }

    /** A key pair for the push server's TLS, and this machine's trust in its certificate. */
    static SSLContext tls() throws Exception {
        Path dir = Files.createTempDirectory("chatserver");
        Path keys = dir.resolve("server.p12"), trusted = dir.resolve("trust.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "chat", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", keys.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("chat", store.getCertificate("chat"));
        try (OutputStream out = new FileOutputStream(trusted.toFile())) {
            trust.store(out, PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trusted.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managers.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(managers.getKeyManagers(), null, null);
        return context;
    }

    /** The app the call's keys name; null for unknown keys. */
    JsonObject app(HttpExchange exchange) {
        JsonObject app = apps.get(exchange.getRequestHeaders().getFirst("X-appkey"));
        return app != null && app.get("accessKey").getAsString().equals(exchange.getRequestHeaders().getFirst("X-accesskey")) ? app : null;
    }

    /** A device's visitor of the app: its id, the push address and the app's channel (its settings and departments). */
    void register(HttpExchange exchange) throws IOException {
        JsonObject app = app(exchange);
        if (app == null) {
            send(exchange, 401, "{\"error\":\"unknown app\"}");
            return;
        }
        String deviceId = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("deviceid");
        Visitor visitor = null;
        for (Visitor known : visitors.values()) {
            if (known.app == app && known.deviceId.equals(deviceId)) {
                visitor = known;
            }
        }
        if (visitor == null) {
            visitor = visitor(app, deviceId);
        }
        JsonObject channel = app.has("channel") ? app.getAsJsonObject("channel").deepCopy() : new JsonObject();
        channel.add("departments", app.getAsJsonArray("departments").deepCopy());
        JsonObject data = new JsonObject();
        data.addProperty("appid", app.get("appId").getAsString());
        data.addProperty("annonid", visitor.id);
        data.addProperty("screenname", app.get("screenName").getAsString());
        data.addProperty("wms_server_url", pushAddress);
        data.add("android_channel", channel);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, 200, gson.toJson(answer));
    }

    /** A visitor starts a chat with a question to a department of the app: the chat's ids, as the push client reads them. */
    void addVisit(HttpExchange exchange) throws IOException {
        JsonObject app = app(exchange);
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Visitor visitor = visitors.get(String.valueOf(params.get("annonid")));
        JsonObject department = department(app, params.get("deptid"));
        if (visitor == null || visitor.app != app || department == null || params.get("ques") == null) {
            send(exchange, 400, "{\"error\":{\"code\":1400}}");
            return;
        }
        if (!department.get("status").getAsString().equals("available")) {
            send(exchange, 200, "{\"d\":[{\"objString\":{\"ERROR\":\"EMBEDOFFLINE\"}}]}");
            return;
        }
        Chat chat = open(visitor, department, params.get("ques"), params.get("msgid"), params.get("ack_key"));
        JsonObject object = new JsonObject();
        JsonObject entry = new JsonObject();
        if (chat.queuePosition > 0) {
            entry.addProperty("module", "chat_queue");
            object.addProperty("current_position", chat.queuePosition);
            object.addProperty("average_response_time", department.get("response_time").getAsString());
        }
        object.addProperty("CU_ID", chat.conversationId);
        object.addProperty("VISIT_ID", chat.visitId);
        object.addProperty("CHID", chat.id);
        object.addProperty("RCHID", chat.id);
        object.addProperty("DEPARTMENT", chat.departmentId);
        entry.add("objString", object);
        JsonArray d = new JsonArray();
        d.add(entry);
        JsonObject answer = new JsonObject();
        answer.add("d", d);
        send(exchange, 200, gson.toJson(answer));
        if (department.has("bot") && chat.queuePosition == 0) {
            // a moment after the visit, as the chat's ids have reached the visitor
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                accept(chat.id, app.getAsJsonObject("bot").get("name").getAsString());
            }, "chat bot").start();
        }
    }

    /** A chat the visitor starts in the department: queued behind the department's others while its operators have all the chats they take at once. */
    Chat open(Visitor visitor, JsonObject department, String question, String messageId, String ackKey) {
        synchronized (chats) {
            Chat chat = new Chat(String.valueOf(100000 + chats.size() + 1), "visit-" + (chats.size() + 1), visitor, department.get("id").getAsString(), question, ackKey);
            chat.messages.add(new String[]{"visitor", question, messageId, String.valueOf(System.currentTimeMillis())});
            int open = 0, queued = 0;
            for (Chat known : chats.values()) {
                if (known.departmentId.equals(chat.departmentId) && !known.ended) {
                    open += known.queuePosition == 0 ? 1 : 0;
                    queued += known.queuePosition > 0 ? 1 : 0;
                }
            }
            chat.queuePosition = open >= operators(department) || queued > 0 ? queued + 1 : 0;
            chats.put(chat.id, chat);
            return chat;
        }
    }

    /** How many chats the department's operators take at once; no limit unless it says. */
    static int operators(JsonObject department) {
        return department.has("operators") ? department.get("operators").getAsInt() : Integer.MAX_VALUE;
    }

    /** The operator side: a visitor on another device starts a chat in a department of the first app. */
    public Chat visit(String departmentId, String question) {
        JsonObject app = apps.values().iterator().next();
        return open(visitor(app, "elsewhere"), department(app, departmentId), question, null, null);
    }

    /** A new visitor of the app on the device. */
    Visitor visitor(JsonObject app, String deviceId) {
        Visitor visitor = new Visitor("v" + (visitors.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8), deviceId, app);
        visitors.put(visitor.id, visitor);
        return visitor;
    }

    /**
     * A chat of the department ended: the chats in its queue move up (current_queue_position), the
     * first let out of it (dequeue_chat) while an operator is free.
     */
    void advance(Chat ended) {
        JsonObject department = department(ended.visitor.app, ended.departmentId);
        synchronized (chats) {
            int open = 0, position = 0;
            for (Chat known : chats.values()) {
                open += known.departmentId.equals(ended.departmentId) && !known.ended && known.queuePosition == 0 ? 1 : 0;
            }
            for (Chat queued : chats.values()) {
                if (!queued.departmentId.equals(ended.departmentId) || queued.ended || queued.queuePosition == 0) {
                    continue;
                }
                JsonObject msg = new JsonObject();
                msg.addProperty("chid", queued.id);
                if (open < operators(department)) {
                    open++;
                    queued.queuePosition = 0;
                    msg.addProperty("module", "dequeue_chat");
                    send(queued.visitor, 2, msg);
                } else if (queued.queuePosition != ++position) {
                    queued.queuePosition = position;
                    msg.addProperty("module", "current_queue_position");
                    msg.addProperty("current_position", position);
                    msg.addProperty("average_response_time", department.get("response_time").getAsString());
                    send(queued.visitor, 2, msg);
                }
            }
        }
    }

    /**
     * The app's help articles (/visitor/v2/{portal}/articles…): the categories with their counts
     * (count), a category's articles, one article (viewed once more), a search of titles and words,
     * and a visitor's vote (/visitor/v2/{visitor}/articles/{id}/vote): liked or disliked counted once
     * an article, answered with its type (3 liked, 4 disliked, 2 already voted).
     */
    void articles(HttpExchange exchange, String[] path, String body) throws IOException {
        JsonObject app = app(exchange);
        if (app == null) {
            send(exchange, 401, "{\"error\":\"unknown app\"}");
            return;
        }
        JsonObject articles = app.getAsJsonObject("articles");
        Map<String, String> query = form(String.valueOf(exchange.getRequestURI().getRawQuery()));
        String call = path.length > 5 ? path[5] : "";
        JsonObject answer = new JsonObject();
        JsonArray found = new JsonArray();
        if (call.equals("count")) {
            for (JsonElement category : articles.getAsJsonArray("categories")) {
                JsonObject counted = category.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement article : articles.getAsJsonArray("items")) {
                    count += article.getAsJsonObject().getAsJsonObject("category").get("id").equals(counted.get("id")) ? 1 : 0;
                }
                counted.addProperty("count", count);
                found.add(counted);
            }
            JsonObject data = new JsonObject();
            data.add("data", found);
            answer.add("data", data);
        } else if (call.isEmpty() || call.equals("search")) {
            String words = String.valueOf(query.get("query")).toLowerCase();
            for (JsonElement article : articles.getAsJsonArray("items")) {
                JsonObject item = article.getAsJsonObject();
                if (call.isEmpty() ? !query.containsKey("category_id") || item.getAsJsonObject("category").get("id").getAsString().equals(query.get("category_id"))
                        : (item.get("title").getAsString() + " " + item.get("content").getAsString()).toLowerCase().contains(words)) {
                    found.add(item);
                }
            }
            if (call.equals("search")) {
                JsonObject count = new JsonObject();
                count.addProperty("res_count", found.size());
                found.add(count);
                send(exchange, 200, gson.toJson(found));
                return;
            }
            answer.addProperty("object", "list");
            answer.add("data", found);
        } else {
            JsonObject article = null;
            for (JsonElement item : articles.getAsJsonArray("items")) {
                article = item.getAsJsonObject().get("id").getAsString().equals(call) ? item.getAsJsonObject() : article;
            }
            if (article == null) {
                send(exchange, 404, "{\"error\":{\"code\":1404}}");
                return;
            }
            JsonObject stats = article.getAsJsonObject("stats");
            if (path.length > 6 && path[6].equals("vote")) {
                String action = JsonParser.parseString(body).getAsJsonObject().get("action").getAsString();
                int type = !action.equals("liked") && !action.equals("disliked") || !voted.add(path[3] + "/" + call) ? 2 : action.equals("liked") ? 3 : 4;
                if (type != 2) {
                    String counter = type == 3 ? "likes" : "dislikes";
                    stats.addProperty(counter, stats.get(counter).getAsInt() + 1);
                }
                answer.add("type", gson.toJsonTree(new int[]{type}));
                answer.addProperty("id", gson.toJson(new String[]{call}));
            } else {
                stats.addProperty("views", stats.get("views").getAsInt() + 1);
                answer.add("data", article);
            }
        }
        send(exchange, 200, gson.toJson(answer));
    }

    /** The places in the queue of the visitor's chats named by their keys (conversation_ids); 0 for one out of it. */
    void positions(HttpExchange exchange, String visitorId, String body) throws IOException {
        Visitor visitor = visitors.get(visitorId);
        if (visitor == null || visitor.app != app(exchange)) {
            send(exchange, 401, "{\"error\":\"unknown visitor\"}");
            return;
        }
        JsonObject data = new JsonObject();
        for (JsonElement key : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("conversation_ids")) {
            for (Chat chat : chats.values()) {
                if (chat.visitor == visitor && key.getAsString().equals(chat.conversationKey)) {
                    data.addProperty(chat.conversationKey, chat.ended ? 0 : chat.queuePosition);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, 200, gson.toJson(answer));
    }

    /** The visitor's push session joins a chat an operator took (/{portal}/joinchat.ls): sid, chid, visitorid and wmsid must name them. */
    void join(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Chat chat = chats.get(String.valueOf(params.get("chid")));
        if (chat == null || chat.ended || chat.operator == null || !chat.conversationId.equals(params.get("visitorid"))
                || !String.valueOf(chat.visitor.sid).equals(params.get("sid")) || !("z-" + chat.visitor.id).equals(params.get("wmsid"))) {
            send(exchange, 400, "{\"error\":{\"code\":1400}}");
            return;
        }
        chat.joined = chat.visitor.sid;
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
    }

    /**
     * A chat's calls, /visitor/v2/{portal}/conversations/{id}/{call}: the visitor's message (JSON
     * text), typing (its draft), the operator's pickup acknowledged, feedback (rating and words),
     * its transcript mailed, /conversations/end (the visitor ends the chat named by visitor_id), a
     * left message, the app's presence and the queue's places (queue/position).
     */
    void conversation(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        // a JSON text or a multipart upload is no form
        Map<String, String> params = body.startsWith("{") || String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")
                ? new HashMap<>() : form(body);
        String call = path.length > 6 ? path[6] : path.length > 5 ? path[5] : "";
        if (call.equals("leavemessage") && exchange.getRequestMethod().equals("PUT")) {
            leaveMessage(exchange, body);
            return;
        }
        if (path.length > 4 && path[4].equals("articles")) {
            articles(exchange, path, body);
            return;
        }
        if (path.length > 6 && path[5].equals("queue") && call.equals("position")) {
            positions(exchange, path[3], body);
            return;
        }
        if (path.length > 6 && path[4].equals("apps") && call.equals("presence")) {
            presence(exchange, path[5]);
            return;
        }
        String id = path.length > 5 ? (path[5].equals("end") ? params.get("visitor_id") : path[5]) : null;
        Chat chat = null;
        for (Chat known : chats.values()) {
            if (known.conversationId.equals(id) || known.id.equals(id)) {
                chat = known;
            }
        }
        if (chat == null || !path[4].equals("conversations") || chat.ended && !call.equals("feedback") && !call.equals("transcript") && !call.equals("download")) {
            send(exchange, 404, "{\"error\":{\"code\":1404}}");
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (call.equals("download")) {
            byte[] file = chat.files.get(String.valueOf(form(exchange.getRequestURI().getRawQuery()).get("url")));
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file == null ? new byte[0] : file);
            }
            return;
        } else if (call.equals("messages") && contentType.startsWith("multipart/form-data")) {
            if (!upload(chat, contentType.substring(contentType.indexOf("boundary=") + 9), raw)) {
                send(exchange, 400, "{\"error\":{\"code\":1400}}");
                return;
            }
        } else if (call.equals("messages")) {
            JsonObject message = JsonParser.parseString(body).getAsJsonObject();
            if (!message.has("text") || message.get("text").getAsString().trim().isEmpty()) {
                send(exchange, 400, "{\"error\":{\"code\":1400}}");
                return;
            }
            chat.messages.add(new String[]{"visitor", message.get("text").getAsString(),
                    message.has("client_message_id") ? message.get("client_message_id").getAsString() : null, String.valueOf(System.currentTimeMillis()),
                    message.has("meta") ? message.get("meta").getAsString() : null});
        } else if (call.equals("typing")) {
            chat.draft = params.get("draft");
        } else if (call.equals("feedback")) {
            chat.rating = params.containsKey("rating") ? Integer.parseInt(params.get("rating")) : chat.rating;
            chat.feedback = params.get("feedback");
        } else if (call.equals("transcript")) {
            for (String address : String.valueOf(params.get("emails")).split(",")) {
                if (!address.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    send(exchange, 400, "{\"error\":{\"code\":1400}}");
                    return;
                }
            }
            chat.mailedTo.addAll(java.util.Arrays.asList(params.get("emails").split(",")));
        } else if (call.equals("end")) {
            end(chat, chat.visitor.id);
        } else if (!call.equals("pickup")) {
            send(exchange, 404, "{\"error\":{\"code\":1404}}");
            return;
        }
        exchange.sendResponseHeaders(204, -1);
        exchange.close();
        if (department(chat.visitor.app, chat.departmentId).has("bot") && (call.equals("messages") || call.equals("pickup") && chat.step == 0)) {
            next(chat);
        }
    }

    /** A file the visitor sends, a multipart form (its fields, then the file as "file"): kept with the chat and listed as its message; false without a file. */
    boolean upload(Chat chat, String boundary, byte[] raw) {
        Map<String, String> fields = new HashMap<>();
        String name = null, type = null;
        byte[] bytes = null;
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(;\\s*filename=\"([^\"]*)\")?").matcher(part);
            if (head < 0 || !field.find() || field.start() > head) {
                continue;
            }
            byte[] content = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (field.group(3) != null) {
                java.util.regex.Matcher fileType = java.util.regex.Pattern.compile("Content-Type:\\s*(\\S+)").matcher(part.substring(0, head));
                name = new String(field.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                type = fileType.find() ? fileType.group(1) : "application/octet-stream";
                bytes = content;
            } else {
                fields.put(field.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        if (bytes == null) {
            return false;
        }
        chat.messages.add(new String[]{"visitor", name, fields.get("msgid"), String.valueOf(System.currentTimeMillis()), null, file(chat, name, type, bytes)});
        return true;
    }

    /** The file kept with the chat under a url of its own; its name, type, size and url as a message carries them (JSON). */
    static String file(Chat chat, String name, String type, byte[] bytes) {
        String url = "files/" + chat.id + "/" + (chat.files.size() + 1);
        chat.files.put(url, bytes);
        JsonObject file = new JsonObject();
        file.addProperty("fName", name);
        file.addProperty("fType", type);
        file.addProperty("size", bytes.length);
        file.addProperty("url", url);
        return file.toString();
    }

    /**
     * The bot of a department it takes chats in: its next step (words and the card asking for the
     * answer), one a message of the visitor, in the flow whose word the chat's question holds (else the first);
     * a step that says "typing" shows the bot typing a moment first.
     */
    void next(Chat chat) {
        JsonArray flows = chat.visitor.app.getAsJsonObject("bot").getAsJsonArray("flows");
        JsonArray steps = flows.get(0).getAsJsonObject().getAsJsonArray("steps");
        for (JsonElement flow : flows) {
            if (chat.question.toLowerCase().contains(flow.getAsJsonObject().get("when").getAsString())) {
                steps = flow.getAsJsonObject().getAsJsonArray("steps");
                break;
            }
        }
        if (chat.step < steps.size()) {
            JsonObject step = steps.get(chat.step++).getAsJsonObject();
            JsonObject shown = step.has("card") ? step.getAsJsonObject("card").deepCopy() : null;
            // a card's picture the app's data names by its file is served here
            if (shown != null && shown.has("image") && shown.getAsJsonObject("image").has("url") && !shown.getAsJsonObject("image").get("url").getAsString().startsWith("http")) {
                shown.getAsJsonObject("image").addProperty("url", address + "/cards/" + shown.getAsJsonObject("image").get("url").getAsString());
            }
            String text = step.get("text").getAsString(), card = shown != null ? gson.toJson(shown) : null;
            if (!step.has("typing")) {
                say(chat, text, card);
                return;
            }
            // the bot types a moment first: a typing row under the id its words then come with, in its place
            push(chat, message(chat, "", "{\"type\":\"typing\"}", null));
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                say(chat, text, card);
            }, "chat bot").start();
        }
    }

    /** The app's departments and whether an operator is online in each (its "status"). */
    void presence(HttpExchange exchange, String appId) throws IOException {
        JsonObject app = app(exchange);
        if (app == null || !app.get("appId").getAsString().equals(appId)) {
            send(exchange, 401, "{\"error\":\"unknown app\"}");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("departments", app.getAsJsonArray("departments").deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, 200, gson.toJson(answer));
    }

    /**
     * A visitor's chat settings (/{portal}/fetchvisitorconfigurations.ls): the pre-chat form of the
     * app the keys name; and the app's article style sheet (/lanlanix/{appId}/styles/androidarticle.css).
     */
    void settings(HttpExchange exchange) throws IOException {
        JsonObject app = app(exchange);
        if (app != null && exchange.getRequestURI().getPath().equals("/lanlanix/" + app.get("appId").getAsString() + "/styles/androidarticle.css")) {
            byte[] css = app.get("articleCss").getAsString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, css.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(css);
            }
            return;
        }
        if (app == null || !exchange.getRequestURI().getPath().equals("/" + app.get("screenName").getAsString() + "/fetchvisitorconfigurations.ls")) {
            send(exchange, 404, "{\"error\":{\"code\":1404}}");
            return;
        }
        JsonObject settings = new JsonObject();
        settings.add("form", app.has("form") ? app.get("form").deepCopy() : new JsonObject());
        JsonObject entry = new JsonObject();
        entry.add("objString", settings);
        JsonArray answer = new JsonArray();
        answer.add(entry);
        send(exchange, 200, gson.toJson(answer));
    }

    /** The operator side: the operators of a department come online or all leave it. */
    public void available(String departmentId, boolean online) {
        for (JsonObject app : apps.values()) {
            for (JsonElement department : app.getAsJsonArray("departments")) {
                if (department.getAsJsonObject().get("id").getAsString().equals(departmentId)) {
                    department.getAsJsonObject().addProperty("status", online ? "available" : "offline");
                }
            }
        }
    }

    /** A message as a transcript gives it: sender, name, text, id and time. */
    static JsonObject transcript(Chat chat, String[] message) {
        JsonObject msg = new JsonObject();
        msg.addProperty("sender", message[0].equals("visitor") ? chat.visitor.id : message[0]);
        msg.addProperty("dname", message[0].equals("visitor") ? null : chat.operator);
        msg.addProperty("msg", message[1]);
        msg.addProperty("msgid", message[2]);
        msg.addProperty("time", Long.parseLong(message[3]));
        if (message.length > 5 && message[5] != null) {
            msg.add("msg", JsonParser.parseString(message[5]));
        }
        if (!message[0].equals("visitor") && message.length > 4 && message[4] != null) {
            msg.add("card", JsonParser.parseString(message[4]));
        }
        return msg;
    }

    /**
     * A chat's transcript (/getvisitortranscript.mls, the chat named by visitorid): its messages in
     * order; as a list, of the visitor named by uid, for an ended chat's history (/{portal}/getvisitortranscript.ls).
     */
    void transcript(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(String.valueOf(exchange.getRequestURI().getRawQuery()));
        boolean history = exchange.getRequestURI().getPath().endsWith(".ls");
        Visitor visitor = visitors.get(String.valueOf(params.get("uid")));
        JsonObject app = !history ? app(exchange) : visitor == null ? null : visitor.app;
        JsonArray d = new JsonArray();
        for (Chat chat : chats.values()) {
            if (chat.visitor.app == app && chat.conversationId.equals(params.get("visitorid")) && chat.visitor.id.equals(params.get("uid"))) {
                for (String[] message : chat.messages) {
                    d.add(transcript(chat, message));
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("d", d);
        send(exchange, app == null ? 401 : 200, gson.toJson(history ? d : answer));
    }

    /** The operator side: an operator takes the chat (the pickupsupport push). */
    public void accept(String chatId, String operator) {
        Chat chat = chats.get(chatId);
        chat.operator = operator;
        JsonObject msg = new JsonObject();
        msg.addProperty("module", "pickupsupport");
        msg.addProperty("chid", chat.id);
        msg.addProperty("rchid", chat.id);
        msg.addProperty("attender", operatorId(chat));
        msg.addProperty("attendername", operator);
        msg.addProperty("visitid", chat.visitId);
        msg.addProperty("visitorid", chat.conversationId);
        send(chat.visitor, 2, msg);
    }

    /** The operator side: the operator's message (mtype 12). */
    public void reply(String chatId, String text) {
        say(chats.get(chatId), text, null);
    }

    /** The operator side: the operator sends a file (its name, type and bytes). */
    public void sendFile(String chatId, String name, String type, byte[] bytes) {
        Chat chat = chats.get(chatId);
        say(chat, name, null, file(chat, name, type, bytes));
    }

    /** The operator's (or bot's) message with the card it carries (JSON; null for none). */
    void say(Chat chat, String text, String card) {
        say(chat, text, card, null);
    }

    /** The operator's message with the card or the file it carries (JSON; null for none). */
    void say(Chat chat, String text, String card, String file) {
        String[] message = message(chat, text, card, file);
        chat.messages.add(message);
        push(chat, message);
    }

    /** The operator's message under the id the chat's next message takes. */
    static String[] message(Chat chat, String text, String card, String file) {
        return new String[]{operatorId(chat), text, "m" + (chat.messages.size() + 1) + "-" + chat.id, String.valueOf(System.currentTimeMillis()), card, file};
    }

    /** The message pushed to the chat's visitor (mtype 12). */
    void push(Chat chat, String[] message) {
        JsonObject msg = transcript(chat, message);
        msg.addProperty("chid", chat.id);
        send(chat.visitor, 12, msg);
    }

    /** The operator side: the operator starts (104) or stops (105) typing. */
    public void typing(String chatId, boolean typing) {
        Chat chat = chats.get(chatId);
        JsonObject msg = new JsonObject();
        msg.addProperty("chid", chat.id);
        send(chat.visitor, typing ? 104 : 105, msg);
    }

    /** The operator side: the operator ends the chat. */
    public void end(String chatId) {
        Chat chat = chats.get(chatId);
        end(chat, operatorId(chat));
    }

    /** The chat ends, by whoever is named: the END_SUPPORT event (113) to the visitor. */
    void end(Chat chat, String by) {
        chat.ended = true;
        advance(chat);
        JsonObject mode = new JsonObject();
        mode.addProperty("mode", "END_SUPPORT");
        JsonObject msg = new JsonObject();
        msg.addProperty("chid", chat.id);
        msg.addProperty("sender", by);
        msg.add("msg", mode);
        send(chat.visitor, 113, msg);
    }

    static String operatorId(Chat chat) {
        return "op-" + String.valueOf(chat.operator).toLowerCase().replace(' ', '-');
    }

    /** The app's department with the id; null for none. */
    static JsonObject department(JsonObject app, String id) {
        for (JsonElement known : app == null ? new JsonArray() : app.getAsJsonArray("departments")) {
            if (known.getAsJsonObject().get("id").getAsString().equals(id)) {
                return known.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A visitor leaves a message for a department nobody is online in (PUT
     * /visitor/v2/{visitor}/conversations/leavemessage): kept as a chat no operator took (status 3),
     * whose id is answered; refused (1420) once the department's operators are back, so a chat
     * starts instead, and (1400) without words.
     */
    void leaveMessage(HttpExchange exchange, String body) throws IOException {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject app = app(exchange);
        Visitor visitor = visitors.get(request.getAsJsonObject("visitor").get("user_id").getAsString());
        String departmentId = request.has("department_id") ? request.get("department_id").getAsString() : null;
        JsonObject department = department(app, departmentId);
        if (visitor == null || visitor.app != app || department == null || !request.has("message")
                || request.get("message").getAsString().trim().isEmpty()) {
            send(exchange, 400, "{\"error\":{\"code\":1400}}");
            return;
        }
        if (department.get("status").getAsString().equals("available")) {
            send(exchange, 400, "{\"error\":{\"code\":1420}}");
            return;
        }
        Chat chat = new Chat(String.valueOf(100000 + chats.size() + 1), "visit-" + (chats.size() + 1), visitor, departmentId,
                request.get("message").getAsString(), request.get("ack_key").getAsString());
        chat.messages.add(new String[]{"visitor", chat.question, null, String.valueOf(System.currentTimeMillis())});
        chat.ended = true;
        chats.put(chat.id, chat);
        send(exchange, 200, "{\"data\":{\"chat_id\":\"" + chat.id + "\",\"status\":3}}");
    }

    /** A push connection: the WebSocket handshake of a visitor's session, then its frames. */
    void serve(Socket connection) {
        try {
            BufferedSource source = Okio.buffer(Okio.source(connection));
            BufferedSink sink = Okio.buffer(Okio.sink(connection));
            String[] requestLine = source.readUtf8LineStrict().split(" ");
            Headers.Builder headers = new Headers.Builder();
            for (String line = source.readUtf8LineStrict(); !line.isEmpty(); line = source.readUtf8LineStrict()) {
                headers.add(line);
            }
            Request request = new Request.Builder().url("https://" + pushAddress + requestLine[1]).headers(headers.build()).build();
            Visitor visitor = request.url().encodedPath().equals("/pconnect") ? session(request) : null;
            if (visitor == null) {
                sink.writeUtf8("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").flush();
                connection.close();
                return;
            }
            String accept = ByteString.encodeUtf8(request.header("Sec-WebSocket-Key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").sha1().base64();
            sink.writeUtf8("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").flush();
            WebSocketListener listener = listener(visitor);
            RealWebSocket webSocket = new RealWebSocket(request, listener, new SecureRandom(), 0);
            webSocket.initReaderAndWriter("chat push " + visitor.id, new RealWebSocket.Streams(false, source, sink) {
                @Override
                public void close() throws IOException {
                    connection.close();
                }
            });
            visitor.connection = connection;
            listener.onOpen(webSocket, null);
            try {
                webSocket.loopReader();
            } catch (IOException e) {
                webSocket.failWebSocket(e, null);
            }
        } catch (IOException e) {
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The connection's session: a visitor's new one, or the one its sid and xa name taken up again. */
    Visitor session(Request request) {
        String sid = request.url().queryParameter("sid"), xa = request.url().queryParameter("xa");
        if (sid != null) {
            for (Visitor known : visitors.values()) {
                if (sid.equals(known.sid) && known.xa.equals(xa)) {
                    return known;
                }
            }
            return null;
        }
        Visitor visitor = visitors.get(String.valueOf(request.url().queryParameter("anonid")));
        if (visitor == null || !visitor.app.get("appKey").getAsString().equals(request.header("x-appkey"))) {
            return null;
        }
        visitor.sid = UUID.randomUUID().toString();
        visitor.xa = UUID.randomUUID().toString();
        return visitor;
    }

    WebSocketListener listener(Visitor session) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                session.socket = webSocket;
                session.connections++;
                login(session);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
                if (frame.has("opr") && frame.get("opr").getAsString().equals("login")
                        && session.sid.equals(frame.get("sid").getAsString()) && session.xa.equals(frame.get("xa").getAsString())) {
                    login(session);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                away(session, webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                away(session, webSocket);
            }
        };
    }


    static void away(Visitor visitor, WebSocket socket) {
        if (visitor.socket == socket) {
            visitor.socket = null;
        }
    }

    /** The login frame (mtype 0): the session, the visitor's push id, the server's time, the app's names. */
    void login(Visitor visitor) {
        JsonObject msg = new JsonObject();
        msg.addProperty("sid", visitor.sid);
        msg.addProperty("xa", visitor.xa);
        msg.addProperty("zuid", "z-" + visitor.id);
        msg.addProperty("t", String.valueOf(System.currentTimeMillis()));
        msg.addProperty("accesskey", visitor.app.get("embedName").getAsString());
        msg.addProperty("screenname", visitor.app.get("screenName").getAsString());
        visitor.logins++;
        send(visitor, 0, msg);
    }

    /** A frame to the visitor's open socket; false when the visitor is away. */
    boolean send(Visitor visitor, int mtype, JsonObject msg) {
        JsonObject frame = new JsonObject();
        frame.addProperty("mtype", mtype);
        frame.add("msg", msg);
        WebSocket socket = visitor.socket;
        return socket != null && socket.send(gson.toJson(frame));
    }

    /** The operator side: the visitor's connection is lost (as a network drop, without a close). */
    public void drop(String visitorId) {
        Visitor visitor = visitors.get(visitorId);
        Socket connection = visitor == null ? null : visitor.connection;
        if (connection != null) {
            visitor.socket = null;
            try {
                connection.close();
            } catch (IOException ignored) {
            }
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

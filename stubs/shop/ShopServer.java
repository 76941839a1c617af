/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on this machine
 * (127.0.0.1, a free port) holding its own users, country config and app versions. It answers
 * through the app's own model classes, so the field names are the app's. Basic auth is checked on
 * every call: users/authenticate checks the password (header IsPassword "1") or the session token
 * ("0"); the password reset needs no login; every other call needs "user:token" and gets
 * ResponseCode 401 without it. start() points the settings "shop.configUrl" and "shop.baseUrl" at
 * it.
 */
package shop;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvivel.hkionline.models.response.AddVisitorInfo;
import com.welvivel.hkionline.models.response.AppUpdateAvailableVo;
import com.welvivel.hkionline.models.response.BaseResponse;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.models.response.ZohoInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopServer {

    public static class User {
        public final String name, email, customerId, customerType;
        public String password, token, resetKey;
        public String currencySymbol = "€", languageCode = "en", dateFormat = "dd/MM/yyyy";
        public int companyCode = 1;
        /** The live chat's keys; null when the chat is off for this user. */
        public String chatAppKey, chatAccessKey;

        public User(String name, String email, String password, String customerId, String customerType) {
            this.name = name;
            this.email = email;
            this.password = password;
            this.customerId = customerId;
            this.customerType = customerType;
        }
    }

    static ShopServer instance;

    public final String address;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> config = new LinkedHashMap<>();
    /** The API paths called, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** App versions: older than minimumVersion must update (mustHave 1), older than latestVersion may (2). */
    public String latestVersion = "1.0", minimumVersion = "1.0";
    final HttpServer http;
    final Gson gson = new Gson();

    ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        address = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        config.put("Id", "7");
        config.put("name", "Netherlands");
        config.put("apiUrl", address + "Service.svc/");
        config.put("privacyPolicyUrl", address + "privacy");
        config.put("allowedCharactesForQuickOrder", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-");
        add(new User("anna", "anna@example.com", "secret1", "1001", "dealer"));
        User chatUser = add(new User("bram", "bram@example.com", "secret2", "1002", "retail"));
        chatUser.chatAppKey = "appkey-bram";
        chatUser.chatAccessKey = "accesskey-bram";
        http.createContext("/ConfigService.svc/config", exchange -> send(exchange, 200, "{\"ResponseData\":" + gson.toJson(config) + "}"));
        http.createContext("/Service.svc/", this::api);
        http.start();
    }

    /** The one server of this process, started on first use; the settings point at it. */
    public static synchronized ShopServer start() throws IOException {
        if (instance == null) {
            instance = new ShopServer();
            System.setProperty("shop.configUrl", instance.address + "ConfigService.svc/config");
            System.setProperty("shop.baseUrl", instance.address + "Service.svc/");
        }
        return instance;
    }

    public User add(User user) {
        users.put(user.name.toLowerCase(), user);
        return user;
    }

    public User user(String name) {
        return users.get(name.toLowerCase());
    }

    void api(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/Service.svc/".length());
        String[] credentials = credentials(exchange);
        requests.add(path);
        if (path.equals("users/authenticate")) {
            send(exchange, 200, gson.toJson(authenticate(exchange, credentials)));
        } else if (path.equals("users/password")) {
            send(exchange, 200, gson.toJson(resetPassword(exchange.getRequestHeaders().getFirst("Email"))));
        } else if (signedIn(credentials) == null) {
            send(exchange, 200, gson.toJson(response(401, "Session expired")));
        } else {
            send(exchange, 404, "");
        }
    }

    /** "Basic base64(user:secret)" as {user, secret}; null when absent or malformed. */
    static String[] credentials(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[]{pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    User signedIn(String[] credentials) {
        User user = credentials == null ? null : user(credentials[0]);
        return user != null && user.token != null && user.token.equals(credentials[1]) ? user : null;
    }

    LoginResponse authenticate(HttpExchange exchange, String[] credentials) {
        User user = credentials == null ? null : user(credentials[0]);
        boolean byPassword = !"0".equals(exchange.getRequestHeaders().getFirst("IsPassword"));
        String secret = user == null ? null : byPassword ? user.password : user.token;
        LoginResponse response = new LoginResponse();
        if (secret == null || !secret.equals(credentials[1])) {
            response.setResponseCode(400);
            response.setResponseMessage("The user name or password is incorrect.");
            return response;
        }
        if (user.token == null) {
            user.token = UUID.randomUUID().toString();
        }
        response.setResponseCode(200);
        LoginResponse.LoginResponseData data = response.responseData;
        data.authToken = user.token;
        data.currencySymbol = user.currencySymbol;
        data.languageCode = user.languageCode;
        data.dateFormat = user.dateFormat;
        data.companyCode = user.companyCode;
        data.apiUrl = config.get("apiUrl");
        data.gaData.customData = new String[]{user.customerId, user.customerType};
        data.zohoInfo = new ZohoInfo();
        data.zohoInfo.isZohoChatEnabled = user.chatAppKey != null;
        if (user.chatAppKey != null) {
            data.zohoInfo.appKeyZohoChat = user.chatAppKey;
            data.zohoInfo.accessKeyZohoChat = user.chatAccessKey;
            data.zohoInfo.addVisitorInfo = new AddVisitorInfo();
            data.zohoInfo.addVisitorInfo.countryCode = config.get("Id");
            data.zohoInfo.addVisitorInfo.languageCode = user.languageCode;
            data.zohoInfo.addVisitorInfo.storeNumber = user.customerId;
        }
        response.setAppUpdateAvailable(update(exchange.getRequestHeaders().getFirst("AppVersion")));
        return response;
    }

    AppUpdateAvailableVo update(String appVersion) {
        AppUpdateAvailableVo update = new AppUpdateAvailableVo();
        update.mustHave = older(appVersion, minimumVersion) ? 1 : older(appVersion, latestVersion) ? 2 : 0;
        update.message = update.mustHave == 0 ? null : "Version " + latestVersion + " is available.";
        update.btnUpdate = "Update";
        update.btnCancel = "Later";
        update.storeAppUrl = address + "store";
        return update;
    }

    /** Dotted versions compared part by part; a missing version counts as oldest. */
    static boolean older(String version, String than) {
        String[] a = version == null ? new String[0] : version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** A known e-mail gets a reset key (the mail itself is not sent); an unknown one is refused. */
    BaseResponse resetPassword(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(String.valueOf(email))) {
                user.resetKey = UUID.randomUUID().toString();
                return response(200, "A link to reset the password was sent to " + user.email + ".");
            }
        }
        return response(404, "No account has this e-mail address.");
    }

    static BaseResponse response(int code, String message) {
        BaseResponse response = new BaseResponse();
        response.setResponseCode(code);
        response.setResponseMessage(message);
        return response;
    }

    static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

/*
 * Stand-in for the shop's server, which can't be had here: a small HTTP server on this machine
 * (127.0.0.1, a free port) holding its own users, country config and app versions, and the shop's
 * data from shop.json beside it (the catalogue, rollout programs, and per user stores, languages,
 * cart and favourites). It answers through the app's own model classes, so the field names are
 * the app's; the images it names are solid PNGs it draws itself. Basic auth is checked on
 * every call: users/authenticate checks the password (header IsPassword "1") or the session token
 * ("0"); the password reset needs no login; every other call needs "user:token" and gets
 * ResponseCode 401 without it. start() points the settings "shop.configUrl" and "shop.baseUrl" at
 * it.
 */
package shop;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.models.LanguageVO;
import com.welvivel.hkionline.models.RollOutsVO;
import com.welvivel.hkionline.models.UserStoreVO;
import com.welvivel.hkionline.models.response.AddVisitorInfo;
import com.welvivel.hkionline.models.response.AppUpdateAvailableVo;
import com.welvivel.hkionline.models.response.BaseResponse;
import com.welvivel.hkionline.models.response.HomeResponse;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.models.response.WarrantyInformationResponse;
import com.welvivel.hkionline.models.response.ZohoInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class ShopServer {

    public static class User {
        public String name, email, customerId, customerType, companyType;
        public String password, token, resetKey;
        public String currencySymbol = "€", languageCode = "en", dateFormat = "dd/MM/yyyy";
        public int companyCode = 1;
        /** The live chat's keys; null when the chat is off for this user. */
        public String chatAppKey, chatAccessKey;
        /** The warranty document's path on this server; null when the user has none. */
        public String warranty;
        public boolean showExpress;
        public List<UserStoreVO> stores = new ArrayList<>();
        public List<LanguageVO> languages = new ArrayList<>();
        /** The program ids of the rollouts the user takes part in. */
        public List<String> rollouts = new ArrayList<>();
        public List<CartLine> cart = new CopyOnWriteArrayList<>();
        public List<String> favourites = new CopyOnWriteArrayList<>();
    }

    public static class CartLine {
        public String partNo;
        public int quantity;
    }

    public static class Product {
        public String partNo, productName, description, model, storeArea, equipmentType, vendorAccCode;
        public double price;
        public int stock;
        public boolean returnable, special, stainless, newArrival, bestSelling;
    }

    /** What shop.json holds. */
    public static class Shop {
        public Map<String, String> support = new LinkedHashMap<>();
        public double productValueLimit;
        public String expressUrl;
        public List<CatalogVO> storeAreas = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<RollOutsVO> rollouts = new ArrayList<>();
        public List<User> users = new ArrayList<>();
    }

    static ShopServer instance;

    public final String address;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> config = new LinkedHashMap<>();
    /** The API paths called, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Shop shop;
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
        try (Reader data = Files.newBufferedReader(Paths.get(System.getProperty("shop.data", "stubs/shop/shop.json")))) {
            shop = gson.fromJson(data, Shop.class);
        }
        for (User user : shop.users) {
            add(user);
        }
        // the data names its images and files by path; the app gets them as this server's URLs
        for (CatalogVO area : shop.storeAreas) {
            area.mImageUrl = url(area.mImageUrl);
        }
        for (RollOutsVO rollout : shop.rollouts) {
            rollout.mImageUrl = url(rollout.mImageUrl);
            rollout.mForm1 = url(rollout.mForm1);
            rollout.mForm2 = url(rollout.mForm2);
            rollout.mForm3 = url(rollout.mForm3);
        }
        http.createContext("/ConfigService.svc/config", exchange -> send(exchange, 200, "{\"ResponseData\":" + gson.toJson(config) + "}"));
        http.createContext("/Service.svc/", this::api);
        http.createContext("/images/", this::image);
        http.start();
    }

    /** This server's URL of a path in the data; "" for none, as the app expects. */
    String url(String path) {
        return path == null || path.isEmpty() ? "" : address + path;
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
            Object answer = answer(path, signedIn(credentials));
            send(exchange, answer == null ? 404 : 200, answer == null ? "" : gson.toJson(answer));
        }
    }

    /** The answer to a signed-in user's call; null for a call this server does not know. */
    Object answer(String path, User user) {
        switch (path) {
            case "users/home":
                return home(user);
            case "users/warrantyguidelines":
                WarrantyInformationResponse warranty = new WarrantyInformationResponse();
                warranty.setResponseCode(200);
                warranty.getResponseData().setFileLink(url(user.warranty));
                warranty.getResponseData().setIsPdf(user.warranty != null && user.warranty.endsWith(".pdf") ? 1 : 0);
                return warranty;
            default:
                return null;
        }
    }

    /** The dashboard: the store areas, the user's rollouts, stores and languages, and the counts. */
    HomeResponse home(User user) {
        HomeResponse response = new HomeResponse();
        response.setResponseCode(200);
        HomeResponse.HomeResponseData data = response.getResponseData();
        data.catalogList.addAll(shop.storeAreas);
        for (RollOutsVO rollout : shop.rollouts) {
            if (user.rollouts.contains(rollout.mProgramId)) {
                data.rollOutsList.add(rollout);
            }
        }
        data.storeList.addAll(user.stores);
        data.languageList.addAll(user.languages);
        data.cartCount = user.cart.size();
        data.favoriteCount = user.favourites.size();
        for (Product product : shop.products) {
            data.newArrivalCount += product.newArrival ? 1 : 0;
            data.bestSellingCount += product.bestSelling ? 1 : 0;
        }
        data.newArrivalImageUrl = address + "images/new-arrivals.png";
        data.bestSellingImageUrl = address + "images/best-selling.png";
        data.hkiExpressImageUrl = address + "images/express.png";
        data.hkiExpressUrl = address + shop.expressUrl;
        data.isShowHKIExpress = user.showExpress;
        data.phone = shop.support.get("phone");
        data.fromDay = shop.support.get("fromDay");
        data.toDay = shop.support.get("toDay");
        data.fromTime = shop.support.get("fromTime");
        data.toTime = shop.support.get("toTime");
        data.timeZone = shop.support.get("timeZone");
        data.productValueLimit = shop.productValueLimit;
        data.companyType = user.companyType;
        return response;
    }

    /** /images/NAME.png: a solid square whose colour comes from the name. */
    void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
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

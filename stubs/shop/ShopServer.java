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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welvivel.hkionline.models.BillingAdressVo;
import com.welvivel.hkionline.models.CardVo;
import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.models.ChargesPostResponseData;
import com.welvivel.hkionline.models.CountryVo;
import com.welvivel.hkionline.models.CreditCardVo;
import com.welvivel.hkionline.models.EquipmentListVo;
import com.welvivel.hkionline.models.EquipmentTypeVO;
import com.welvivel.hkionline.models.LanguageVO;
import com.welvivel.hkionline.models.OrderHistoryVo;
import com.welvivel.hkionline.models.PendingOrderVo;
import com.welvivel.hkionline.models.ProductKitVO;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.ProfileVo;
import com.welvivel.hkionline.models.ProvinceCollectionVo;
import com.welvivel.hkionline.models.RollOutsVO;
import com.welvivel.hkionline.models.RolloutProductVo;
import com.welvivel.hkionline.models.ServiceVo;
import com.welvivel.hkionline.models.ShippingAddressByIdVo;
import com.welvivel.hkionline.models.ShippingAddressVo;
import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.StoreVo;
import com.welvivel.hkionline.models.UserStoreVO;
import com.welvivel.hkionline.models.VendorVO;
import com.welvivel.hkionline.models.request.ApprovedPendingOrderPostRequest;
import com.welvivel.hkionline.models.request.CartMandatoryItemsRequest;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.request.ChangePasswordPostRequest;
import com.welvivel.hkionline.models.request.ChargesPostRequest;
import com.welvivel.hkionline.models.request.DeletePendingOrderPostRequest;
import com.welvivel.hkionline.models.request.EditProductRelationRequest;
import com.welvivel.hkionline.models.request.FavoritePostRequest;
import com.welvivel.hkionline.models.request.PayNowPostRequest;
import com.welvivel.hkionline.models.request.SpecialProdBuyPostRequest;
import com.welvivel.hkionline.models.response.AddVisitorInfo;
import com.welvivel.hkionline.models.response.AppUpdateAvailableVo;
import com.welvivel.hkionline.models.response.AssignPostResponse;
import com.welvivel.hkionline.models.response.BaseResponse;
import com.welvivel.hkionline.models.response.BestSellingResponse;
import com.welvivel.hkionline.models.response.BrowseByResponse;
import com.welvivel.hkionline.models.response.CartGetResponse;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.ChangePasswordPostResponse;
import com.welvivel.hkionline.models.response.ChargesPostResponse;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.models.response.EquipmentListResponse;
import com.welvivel.hkionline.models.response.ExceedErrorsData;
import com.welvivel.hkionline.models.response.FavoriteGetResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.FiltersResponse;
import com.welvivel.hkionline.models.request.GetAddressByIdPostRequest;
import com.welvivel.hkionline.models.response.GetAddressBookResponse;
import com.welvivel.hkionline.models.response.GetAddressByIdResponse;
import com.welvivel.hkionline.models.response.GetAddressResponse;
import com.welvivel.hkionline.models.response.SelectAddress;
import com.welvivel.hkionline.models.response.HomeResponse;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.models.response.NewArrivalResponse;
import com.welvivel.hkionline.models.response.OrderDetailResponse;
import com.welvivel.hkionline.models.response.OrderHistoryDetailVo;
import com.welvivel.hkionline.models.response.OrdersResponse;
import com.welvivel.hkionline.models.response.PayNowPostResponse;
import com.welvivel.hkionline.models.response.PendingOrderResponse;
import com.welvivel.hkionline.models.response.ProductDetailResponse;
import com.welvivel.hkionline.models.response.ProductSearchResponse;
import com.welvivel.hkionline.models.response.ProfileGetResponse;
import com.welvivel.hkionline.models.response.ProvinceGetResponse;
import com.welvivel.hkionline.models.response.QuickOrderResponse;
import com.welvivel.hkionline.models.response.RelatedItemsResponse;
import com.welvivel.hkionline.models.response.RolloutResponse;
import com.welvivel.hkionline.models.response.SpecialProdBuyPostResponse;
import com.welvivel.hkionline.models.response.SpecialProductResponse;
import com.welvivel.hkionline.models.response.WarrantyInformationResponse;
import com.welvivel.hkionline.models.response.ZohoInfo;
import com.welvivel.hkionline.models.response.addToCartRelation.AddToCartRelationResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;
import com.welvivel.hkionline.models.response.getProductRelation.MandatoryItem;
import com.welvivel.hkionline.models.response.getProductRelation.OptionalItem;
import com.welvivel.hkionline.models.response.getProductRelation.Recommended;
import com.welvivel.hkionline.models.response.getProductRelation.RecommendedOptInItem;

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
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ShopServer {

    public static class User {
        public String name, email, customerId, customerType, companyType;
        public String password, token, resetKey;
        public String currencySymbol = "€", languageCode = "en", dateFormat = "dd/MM/yyyy";
        public int companyCode = 1;
        /** The live chat's keys; null when the chat is off for this user. */
        public String chatAppKey, chatAccessKey;
        /** Whether the login carries the chat's info at all. */
        public boolean chatInfo = true;
        /** The warranty document's path on this server; null when the user has none. */
        public String warranty;
        public boolean showExpress;
        public List<UserStoreVO> stores = new ArrayList<>();
        public List<LanguageVO> languages = new ArrayList<>();
        /** The program ids of the rollouts the user takes part in. */
        public List<String> rollouts = new ArrayList<>();
        public List<CartLine> cart = new CopyOnWriteArrayList<>();
        public List<String> favourites = new CopyOnWriteArrayList<>();
        public boolean payOnline, purchaseCredit;
        public double orderLimit;
        public String contactName, contactPhone;
        public BillingAdressVo billingAddress;
        public Map<String, ShippingAddressVo> shippingAddresses = new LinkedHashMap<>();
        public List<Order> orders = new CopyOnWriteArrayList<>();
        public ProfileVo profile;
        /** Orders placed before, besides those placed through the app (orders). */
        public List<Order> history = new ArrayList<>();
        public List<PendingOrder> pendingOrders = new CopyOnWriteArrayList<>();
        /** The special product requests sent, as products/special took them. */
        public List<SpecialProdBuyPostRequest> specialRequests = new CopyOnWriteArrayList<>();
        /** The charges of the checkout under way: order/charges computes them, the order keeps them. */
        transient ChargesPostResponseData charges;
        transient int assignedOrderNo;
    }

    /** A placed order: the cart lines it took, its charges and total. */
    public static class Order {
        public int orderNo;
        public String date, storeNo, type = "W", status, customerRef;
        public List<CartLine> lines = new ArrayList<>();
        public double subTotal, total;
        public boolean paidByCard;
        public ShippingAddressVo shippingAddress;
    }

    /** An order a buyer asked for, waiting for this user's approval. */
    public static class PendingOrder {
        public int pendingOrderId;
        public String customerName, modifiedDate;
        public List<CartLine> lines = new ArrayList<>();
    }

    public static class Service {
        public String serviceCode, serviceName;
        public double charge;
    }

    /**
     * A cart line, or a part of a kit. A relation line (productTypeId 1 mandatory, 2 optional, 3
     * recommended) belongs to the primary line primaryCartId.
     */
    public static class CartLine {
        public String partNo, group;
        /** The rollout program the part was ordered under ("" for none) and its program price. */
        public String rolloutCode = "";
        public double programPrice;
        public int quantity, cartId, primaryCartId, productTypeId;
    }

    /** An optional group of a part: the parts the buyer may choose from. */
    public static class OptionGroup {
        public String group;
        public List<String> parts = new ArrayList<>();
    }

    /**
     * A catalogue entry. Its JSON in shop.json uses ProductVo's names (isReturnable set marks a
     * product the app shows as non-returnable) and the detail's (weight, htmlDesc...); the app
     * gets it as those classes.
     */
    public static class Product {
        public String partNo, productName, description, keywords, storeArea, equipmentType, vendorAccCode;
        /** Paths on this server of the spec sheet, the manual and the video; null for none. */
        public String specSheet, manual, video;
        public int stock, maxQuantity;
        public double price;
        public boolean newArrival, bestSelling, isSpecial, isReturnable, isStainless;
        public List<String> spareParts = new ArrayList<>(), related = new ArrayList<>(), recommended = new ArrayList<>();
        public List<CartLine> kit = new ArrayList<>(), mandatory = new ArrayList<>();
        public List<OptionGroup> optional = new ArrayList<>();
        transient JsonObject json;
    }

    /** What shop.json holds. */
    public static class Shop {
        public Map<String, String> support = new LinkedHashMap<>();
        public double productValueLimit;
        public String expressUrl;
        public List<CatalogVO> storeAreas = new ArrayList<>();
        public List<EquipmentTypeVO> equipmentTypes = new ArrayList<>();
        public List<VendorVO> vendors = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        public List<CountryVo> countries = new ArrayList<>();
        public Map<String, List<ProvinceCollectionVo>> provinces = new LinkedHashMap<>();
        public List<Service> services = new ArrayList<>();
        public List<CardVo> cards = new ArrayList<>();
        /** Coupon codes with their discount in percent. */
        public Map<String, Integer> coupons = new LinkedHashMap<>();
        /** The parts of each rollout program, with their program price and required quantity. */
        public Map<String, List<JsonObject>> rolloutProducts = new LinkedHashMap<>();
        public List<SpecialProductVo> specialProducts = new ArrayList<>();
        public double taxRate, cardSurchargeRate, stainlessSurcharge;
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
    final AtomicInteger cartIds = new AtomicInteger();
    final AtomicInteger orderNumbers = new AtomicInteger(70000);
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
            JsonObject tree = JsonParser.parseReader(data).getAsJsonObject();
            shop = gson.fromJson(tree, Shop.class);
            for (int i = 0; i < shop.products.size(); i++) {
                shop.products.get(i).json = tree.getAsJsonArray("products").get(i).getAsJsonObject();
            }
        }
        for (User user : shop.users) {
            add(user);
            for (CartLine line : user.cart) {
                line.cartId = cartIds.incrementAndGet();
            }
        }
        // the data names its images and files by path; the app gets them as this server's URLs
        for (CatalogVO area : shop.storeAreas) {
            area.mImageUrl = url(area.mImageUrl);
        }
        for (User user : shop.users) {
            for (Order order : user.history) {
                order.total = order.lines.stream().mapToDouble(line -> product(line.partNo).price * line.quantity).sum();
            }
        }
        for (SpecialProductVo special : shop.specialProducts) {
            special.URL = url(special.URL);
        }
        for (EquipmentTypeVO type : shop.equipmentTypes) {
            type.logo = url("images/" + type.mEquipmentTypeId + ".png");
        }
        for (VendorVO vendor : shop.vendors) {
            vendor.logo = url("images/" + vendor.mManufacturerId + ".png");
        }
        for (Product product : shop.products) {
            product.json.addProperty("imageUrl", url("images/" + product.partNo + ".png"));
            product.json.addProperty("globalPartNo", product.partNo);
            product.json.addProperty("status", "A");
            product.json.addProperty("isRollout", "");
            product.json.addProperty("vendorName", vendor(product.vendorAccCode).mTitle);
        }
        for (RollOutsVO rollout : shop.rollouts) {
            rollout.mImageUrl = url(rollout.mImageUrl);
            rollout.mForm1 = url(rollout.mForm1);
            rollout.mForm2 = url(rollout.mForm2);
            rollout.mForm3 = url(rollout.mForm3);
        }
        http.createContext("/ConfigService.svc/config", exchange -> send(exchange, 200, "{\"ResponseData\":" + gson.toJson(config) + "}"));
        http.createContext("/Service.svc/", this::api);
        http.createContext("/images/", ShopServer::image);
        http.createContext("/docs/", this::document);
        http.createContext("/forms/", this::document);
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
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object answer = answer(exchange.getRequestMethod() + " " + path, signedIn(credentials), exchange.getRequestHeaders(), body);
            send(exchange, answer == null ? 404 : 200, answer == null ? "" : gson.toJson(answer));
        }
    }

    /** The answer to a signed-in user's call; null for a call this server does not know. */
    Object answer(String call, User user, Headers headers, String body) {
        String partNo = headers.getFirst("PartNo");
        switch (call.startsWith("GET ") ? call.substring(4) : call) {
            case "users/home":
                return home(user);
            case "products/browse":
                return browse(user, Integer.parseInt(headers.getFirst("Type")), headers.getFirst("StoreAreaCode"), headers.getFirst("EquipmentType"), headers.getFirst("VendorAccountCode"));
            case "products/newarrivals":
                NewArrivalResponse newArrivals = new NewArrivalResponse();
                newArrivals.responseData = products(user, product -> product.newArrival);
                return ok(newArrivals);
            case "users/bestselling":
                BestSellingResponse bestSelling = new BestSellingResponse();
                bestSelling.responseData = products(user, product -> product.bestSelling);
                return ok(bestSelling);
            case "products/search":
                String keyword = headers.getFirst("Keyword").toLowerCase();
                ProductSearchResponse found = new ProductSearchResponse();
                found.responseData = products(user, product -> in(headers.getFirst("StoreAreaCode"), product.storeArea)
                        && in(headers.getFirst("EquipmentType"), product.equipmentType)
                        && in(headers.getFirst("VendorAccountCode"), product.vendorAccCode)
                        && (product.partNo + " " + product.productName + " " + product.description + " " + product.keywords).toLowerCase().contains(keyword));
                return ok(found);
            case "products/filter":
                return filters(headers.getFirst("StoreAreaCode"), headers.getFirst("EquipmentType"));
            case "products/details":
                return product(partNo) == null ? response(400, "Unknown part " + partNo) : details(user, product(partNo));
            case "product/related":
                RelatedItemsResponse related = new RelatedItemsResponse();
                related.responseData = products(user, product -> product(partNo).related.contains(product.partNo));
                return ok(related);
            case "users/warrantyguidelines":
                WarrantyInformationResponse warranty = new WarrantyInformationResponse();
                warranty.setResponseCode(200);
                warranty.getResponseData().setFileLink(url(user.warranty));
                warranty.getResponseData().setIsPdf(user.warranty != null && user.warranty.endsWith(".pdf") ? 1 : 0);
                return warranty;
            case "POST users/GetRelationDataOfPartNo":
                CartMandatoryItemsRequest relationOf = gson.fromJson(body, CartMandatoryItemsRequest.class);
                String cid = gson.fromJson(body, EditProductRelationRequest.class).cid;
                CartLine edited = cid == null ? null : line(user, Integer.parseInt(cid));
                return edited == null ? relations(user, product(relationOf.partNo), relationOf.quantity, null)
                        : relations(user, product(edited.partNo), edited.quantity, edited);
            case "POST users/addToCartRelationalData":
                return addRelations(user, gson.fromJson(body, com.welvivel.hkionline.models.response.getProductRelation.ResponseData.class));
            case "users/cart":
                return cart(user);
            case "POST users/cart":
                return addToCart(user, gson.fromJson(body, CartPostRequest.class));
            case "DELETE users/cart":
                String cartId = headers.getFirst("CartId");
                CartLine removed = cartId == null || cartId.isEmpty() ? null : line(user, Integer.parseInt(cartId));
                user.cart.removeIf(line -> removed == null || line == removed || line.primaryCartId == removed.cartId);
                return cart(user);
            case "users/favorite":
                FavoriteGetResponse favourites = new FavoriteGetResponse();
                favourites.responseData = products(user, product -> user.favourites.contains(product.partNo));
                return ok(favourites);
            case "POST users/favorite":
            case "DELETE users/favorite":
                String favourite = gson.fromJson(body, FavoritePostRequest.class).partNo;
                FavoritePostResponse answer = ok(new FavoritePostResponse());
                answer.responseData.alreadyAdded = user.favourites.contains(favourite);
                if (call.startsWith("POST") && !answer.responseData.alreadyAdded) {
                    user.favourites.add(favourite);
                } else if (call.startsWith("DELETE")) {
                    user.favourites.remove(favourite);
                }
                answer.responseData.partNo = favourite;
                answer.responseData.favoriteCount = user.favourites.size();
                return answer;
            case "users/quickorder":
                QuickOrderResponse quick = ok(new QuickOrderResponse());
                List<ProductVo> part = products(user, product -> product.partNo.equalsIgnoreCase(partNo));
                quick.responseData = part.isEmpty() ? null : part.get(0);
                return quick;
            case "users/rollout":
                return rollout(user, headers.getFirst("ROLLOUTPROGRAMCODE"));
            case "products/specialproductlist":
                SpecialProductResponse specials = ok(new SpecialProductResponse());
                shop.specialProducts.stream().filter(special -> special.Company.equalsIgnoreCase(user.companyType))
                        .forEach(specials.responseData.specialProductVoArrayList::add);
                return specials;
            case "POST products/special":
                SpecialProdBuyPostRequest special = gson.fromJson(body, SpecialProdBuyPostRequest.class);
                user.specialRequests.add(special);
                CartPostRequest requested = new CartPostRequest();
                requested.partNo = special.globalPartNo;
                requested.quantity = 1;
                addToCart(user, requested);
                return ok(new SpecialProdBuyPostResponse());
            case "users/orders":
                // the filter names the types W and D; a web order is answered as the app's code for one, I
                OrdersResponse orders = ok(new OrdersResponse());
                for (Order order : orders(user)) {
                    String date = order.date.replace("-", "");
                    if (date.compareTo(headers.getFirst("FromDate")) >= 0 && date.compareTo(headers.getFirst("ToDate")) <= 0
                            && ("A".equals(headers.getFirst("OrderType")) || order.type.equals(headers.getFirst("OrderType")))
                            && in(headers.getFirst("CustomerAccNo"), order.storeNo)) {
                        orders.responseData.add(gson.fromJson(gson.toJson(Map.of("orderNo", String.valueOf(order.orderNo),
                                "orderId", String.valueOf(order.orderNo), "orderDate", order.date, "customerName", order.storeNo,
                                "orderStatus", order.status, "invoiceNo", "INV-" + order.orderNo, "orderType", order.type.equals("W") ? "I" : order.type,
                                "transactionType", order.paidByCard ? "Card" : "Account", "total", order.total)), OrderHistoryVo.class));
                    }
                }
                return orders;
            case "order/details":
            case "order/details/list":
                OrderDetailResponse details = ok(new OrderDetailResponse());
                orders(user).stream().filter(order -> String.valueOf(order.orderNo).equals(headers.getFirst("OrderId"))).findFirst().ifPresent(order -> {
                    for (CartLine line : order.lines) {
                        Product product = product(line.partNo);
                        OrderHistoryDetailVo detail = gson.fromJson("{}", OrderHistoryDetailVo.class);
                        detail.orderId = detail.orderNo = String.valueOf(order.orderNo);
                        detail.orderType = order.type;
                        detail.status = order.status;
                        detail.symbol = user.currencySymbol;
                        detail.productdescription = line.partNo + " " + product.productName;
                        detail.qty = detail.invoicedQty = line.quantity;
                        detail.unitPrice = detail.price = price(line);
                        detail.subTotal = price(line) * line.quantity;
                        detail.total = order.total;
                        detail.shippingCharge = "0";
                        detail.shipmentTrackingNo = "TRK" + order.orderNo;
                        details.responseData.add(detail);
                    }
                });
                return details;
            case "order/pendingorderlist":
                return pendingOrders(user);
            case "POST order/deletependingorder":
                int deleted = gson.fromJson(body, DeletePendingOrderPostRequest.class).pendingOrderId;
                user.pendingOrders.removeIf(pending -> pending.pendingOrderId == deleted);
                return pendingOrders(user);
            case "POST order/approvependingorder":
                int approved = gson.fromJson(body, ApprovedPendingOrderPostRequest.class).pendingOrderId;
                user.pendingOrders.stream().filter(pending -> pending.pendingOrderId == approved).findFirst().ifPresent(pending -> {
                    for (CartLine line : pending.lines) {
                        CartPostRequest add = new CartPostRequest();
                        add.partNo = line.partNo;
                        add.quantity = line.quantity;
                        addToCart(user, add);
                    }
                    user.pendingOrders.remove(pending);
                });
                return cart(user);
            case "users/profile":
                ProfileGetResponse profile = ok(new ProfileGetResponse());
                profile.responseData = user.profile;
                return profile;
            case "POST users/profile":
                user.profile = gson.fromJson(body, ProfileVo.class);
                ProfileGetResponse updated = ok(new ProfileGetResponse());
                updated.responseData = user.profile;
                return updated;
            case "POST users/changepassword":
                // the app sends both passwords Base64-encoded
                ChangePasswordPostRequest change = gson.fromJson(body, ChangePasswordPostRequest.class);
                change.oldPassword = new String(Base64.getDecoder().decode(change.oldPassword), StandardCharsets.UTF_8);
                change.newPassword = new String(Base64.getDecoder().decode(change.newPassword), StandardCharsets.UTF_8);
                ChangePasswordPostResponse changed = new ChangePasswordPostResponse();
                if (!user.password.equals(change.oldPassword)) {
                    changed.setResponseCode(403);
                    changed.setResponseMessage("The old password is not right.");
                } else if (change.newPassword.equals(change.oldPassword)) {
                    ok(changed).errorCode = "reusedpwd";
                } else {
                    user.password = change.newPassword;
                    user.token = UUID.randomUUID().toString();
                    ok(changed).responseData = new ChangePasswordPostResponse.ChangePasswordResponseData();
                    changed.responseData.token = user.token;
                }
                return changed;
            case "users/equipment":
                EquipmentListResponse equipment = ok(new EquipmentListResponse());
                for (Order order : orders(user)) {
                    String date = order.date.replace("-", "");
                    if (date.compareTo(headers.getFirst("FromDate")) >= 0 && date.compareTo(headers.getFirst("ToDate")) <= 0
                            && in(headers.getFirst("CUSTOMERACCNO"), order.storeNo)) {
                        for (CartLine line : order.lines) {
                            EquipmentListVo item = gson.fromJson("{}", EquipmentListVo.class);
                            item.partno = item.productId = line.partNo;
                            item.productDescription = product(line.partNo).productName;
                            item.unitPrice = product(line.partNo).price;
                            item.qty = line.quantity;
                            item.subTotal = item.total = item.unitPrice * line.quantity;
                            item.createdDate = order.date;
                            item.storeNo = order.storeNo;
                            item.orderNo = item.orderId = String.valueOf(order.orderNo);
                            item.orderType = order.type;
                            item.serialNo = "SN" + order.orderNo + "-" + line.partNo;
                            equipment.responseData.add(item);
                        }
                    }
                }
                return equipment;
            case "users/cartInfo":
                return checkoutInfo(user);
            case "users/address":
                GetAddressResponse address = ok(new GetAddressResponse());
                address.responseData.billingAddress = user.billingAddress;
                address.responseData.shippingAddress = user.shippingAddresses.get(headers.getFirst("customerAccNo"));
                address.responseData.isPayOnline = user.payOnline;
                address.responseData.isPurchaseCredit = user.purchaseCredit;
                return address;
            case "products/getaddressbook":
                // the address book: the user's saved shipping addresses, each known by its place (from 1)
                GetAddressBookResponse book = ok(new GetAddressBookResponse());
                List<ShippingAddressVo> saved = new ArrayList<>(user.shippingAddresses.values());
                for (int i = 0; i < saved.size(); i++) {
                    book.responseData.addressList.add(new SelectAddress(saved.get(i).companyName + ", " + saved.get(i).address1 + ", " + saved.get(i).city, String.valueOf(i + 1)));
                }
                return book;
            case "POST products/getaddressbookbyid":
                GetAddressByIdResponse picked = new GetAddressByIdResponse();
                int place = gson.fromJson(body, GetAddressByIdPostRequest.class).addressId;
                List<ShippingAddressVo> addresses = new ArrayList<>(user.shippingAddresses.values());
                if (place < 1 || place > addresses.size()) {
                    picked.setResponseCode(400);
                    picked.setResponseMessage("No such address.");
                    return picked;
                }
                ShippingAddressVo chosen = addresses.get(place - 1);
                picked.responseData = new ShippingAddressByIdVo(chosen.address1, chosen.address2, chosen.address3, chosen.city, chosen.companyName,
                        chosen.countryName, chosen.postCode, null, null, false, null, null, null, null, null, false, null, 0, false);
                return ok(picked);
            case "users/province":
                ProvinceGetResponse provinces = ok(new ProvinceGetResponse());
                provinces.responseData.addAll(shop.provinces.getOrDefault(headers.getFirst("CountryId"), List.of()));
                return provinces;
            case "POST order/charges":
                return charges(user, gson.fromJson(body, ChargesPostRequest.class));
            case "POST order/assign":
                AssignPostResponse assigned = ok(new AssignPostResponse());
                user.assignedOrderNo = orderNumbers.incrementAndGet();
                assigned.responseData.orderNo = user.assignedOrderNo;
                assigned.responseData.tempOrderNo = java.math.BigInteger.valueOf(user.assignedOrderNo);
                assigned.responseData.authCode = "";
                assigned.responseData.orderLimitExceeded = user.orderLimit > 0 && total(user) > user.orderLimit;
                return assigned;
            case "POST order/checkout":
                return placeOrder(user, gson.fromJson(body, PayNowPostRequest.class));
            default:
                return null;
        }
    }

    /** The user's orders: the history, then those placed through the app. */
    List<Order> orders(User user) {
        List<Order> all = new ArrayList<>(user.history);
        all.addAll(user.orders);
        return all;
    }

    PendingOrderResponse pendingOrders(User user) {
        PendingOrderResponse response = ok(new PendingOrderResponse());
        for (PendingOrder pending : user.pendingOrders) {
            response.responseData.pendingOrderList.add(gson.fromJson(gson.toJson(Map.of("pendingOrderId", String.valueOf(pending.pendingOrderId),
                    "customerName", pending.customerName, "modifiedDate", pending.modifiedDate)), PendingOrderVo.class));
        }
        return response;
    }

    /** A program's parts at their program price, for a user who takes part in it. */
    RolloutResponse rollout(User user, String programId) {
        RolloutResponse response = ok(new RolloutResponse());
        if (user.rollouts.contains(programId)) {
            for (JsonObject item : shop.rolloutProducts.getOrDefault(programId, List.of())) {
                JsonObject json = product(item.get("partNo").getAsString()).json.deepCopy();
                item.entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
                json.addProperty("isRollout", programId);
                json.addProperty("isAddedInFavorite", user.favourites.contains(json.get("partNo").getAsString()));
                response.responseData.add(gson.fromJson(json, RolloutProductVo.class));
            }
        }
        return response;
    }

    /** What the checkout form starts from; a cart with a line past its maximum may not check out. */
    CheckoutGetResponse checkoutInfo(User user) {
        CheckoutGetResponse info = new CheckoutGetResponse();
        info.exceedErrorsData = exceeded(user);
        if (!info.exceedErrorsData.isEmpty()) {
            info.setResponseCode(440);
            info.setResponseMessage(info.exceedErrorsData.get(0).error);
            return info;
        }
        ok(info);
        CheckoutGetResponse.CheckoutGetResponseData data = info.getResponseData();
        data.billingAddress = user.billingAddress;
        data.shippingAddress = user.shippingAddresses.values().stream().filter(a -> a.isDefaultShippingAddress).findFirst().orElse(null);
        data.card = new ArrayList<>(shop.cards);
        data.country = new ArrayList<>(shop.countries);
        data.provinceCollection = new ArrayList<>(shop.provinces.getOrDefault(user.billingAddress.countryCode, List.of()));
        data.service = new ArrayList<>();
        for (Service service : shop.services) {
            data.service.add(gson.fromJson(gson.toJson(service), ServiceVo.class));
        }
        data.store = new ArrayList<>();
        for (UserStoreVO store : user.stores) {
            data.store.add(gson.fromJson(gson.toJson(store), StoreVo.class));
        }
        data.isPayOnline = user.payOnline;
        data.isPurchaseCredit = user.purchaseCredit;
        data.deliveryContactName = user.contactName;
        data.deliveryContactNumber = user.contactPhone;
        data.singleOrderValueLimit = String.valueOf(user.orderLimit);
        return info;
    }

    double subTotal(User user) {
        return user.cart.stream().mapToDouble(line -> price(line) * line.quantity).sum();
    }

    /** A line's unit price: its program's price, or the catalogue's. */
    double price(CartLine line) {
        return line.rolloutCode.isEmpty() ? product(line.partNo).price : line.programPrice;
    }

    double total(User user) {
        ChargesPostResponseData c = user.charges;
        return subTotal(user) - c.discountValue + c.shippingAmount + c.taxAmount + c.cCSurcharge + c.sSsurcharge;
    }

    /**
     * The charges of the cart sent to the given address and service: the coupon's discount (an
     * unknown coupon is refused), the service's shipping, the tax, the card and stainless
     * surcharges.
     */
    ChargesPostResponse charges(User user, ChargesPostRequest request) {
        ChargesPostResponse response = ok(gson.fromJson("{}", ChargesPostResponse.class));
        ChargesPostResponseData charges = response.responseData = new ChargesPostResponseData();
        String coupon = request.couponCode == null ? "" : request.couponCode.trim().toUpperCase();
        charges.isCouponCodeInvalid = !coupon.isEmpty() && !shop.coupons.containsKey(coupon);
        double subTotal = subTotal(user);
        charges.discountValue = coupon.isEmpty() || charges.isCouponCodeInvalid ? 0 : round(subTotal * shop.coupons.get(coupon) / 100);
        charges.shippingAmount = shop.services.stream().filter(service -> service.serviceCode.equals(request.serviceCode))
                .findFirst().orElse(shop.services.get(0)).charge;
        charges.cCSurcharge = request.isPayOnline ? round(subTotal * shop.cardSurchargeRate) : 0;
        charges.sSsurcharge = shop.stainlessSurcharge * user.cart.stream().filter(line -> product(line.partNo).isStainless).count();
        charges.taxAmount = round((subTotal - charges.discountValue + charges.shippingAmount) * shop.taxRate);
        user.charges = charges;
        return response;
    }

    static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /**
     * Pays and places the order: a card must have a valid number (Luhn) and a date not past; the
     * order takes the cart's lines (the app empties the cart afterwards, unless it repeats the order
     * for another store).
     */
    PayNowPostResponse placeOrder(User user, PayNowPostRequest request) {
        PayNowPostResponse response = new PayNowPostResponse();
        boolean paidByCard = request.orderHeader != null && request.orderHeader.paidByCreditCard;
        if (paidByCard && !validCard(request.creditCardInfo)) {
            response.setResponseCode(400);
            response.setResponseMessage("The card was declined.");
            return response;
        }
        ok(response);
        Order order = new Order();
        order.orderNo = user.assignedOrderNo > 0 ? user.assignedOrderNo : orderNumbers.incrementAndGet();
        order.date = java.time.LocalDate.now().toString();
        order.storeNo = request.orderHeader == null ? null : request.orderHeader.customerACCNo;
        order.customerRef = request.orderHeader == null ? null : request.orderHeader.customerRef;
        for (CartLine line : user.cart) {
            order.lines.add(gson.fromJson(gson.toJson(line), CartLine.class));
        }
        order.subTotal = subTotal(user);
        order.total = user.charges == null ? order.subTotal : round(total(user));
        order.paidByCard = paidByCard;
        order.shippingAddress = request.shippingAddress;
        order.status = "Placed";
        user.orders.add(order);
        user.assignedOrderNo = 0;
        PayNowPostResponse.PayNowPostResponseData data = response.responseData;
        data.orderNo = order.orderNo;
        data.tempOrderNo = String.valueOf(order.orderNo);
        data.orderStatus = order.status;
        data.gaEcomTransactionData.id = String.valueOf(order.orderNo);
        data.gaEcomTransactionData.revenue = String.valueOf(order.total);
        data.gaEcomTransactionData.tax = String.valueOf(user.charges == null ? 0 : user.charges.taxAmount);
        data.gaEcomTransactionData.shipping = String.valueOf(user.charges == null ? 0 : user.charges.shippingAmount);
        data.gaEcomTransactionData.currency = "EUR";
        return response;
    }

    /** The payment protocol's key, the one the app encrypts the card number with (AppUtils.encryptText). */
    static final String CARD_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    static boolean validCard(CreditCardVo card) {
        String digits;
        try {
            byte[] key = Arrays.copyOf(java.security.MessageDigest.getInstance("md5").digest(CARD_KEY.getBytes(StandardCharsets.UTF_8)), 24);
            System.arraycopy(key, 0, key, 16, 8);
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "DESede"));
            digits = new String(cipher.doFinal(Base64.getDecoder().decode(card.cardNo)), StandardCharsets.UTF_8).replaceAll("\\s", "");
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        try {
            return sum % 10 == 0 && !java.time.YearMonth.of(Integer.parseInt(card.year), Integer.parseInt(card.month)).isBefore(now);
        } catch (RuntimeException e) {
            return false;
        }
    }

    CartLine line(User user, int cartId) {
        for (CartLine line : user.cart) {
            if (line.cartId == cartId) {
                return line;
            }
        }
        return null;
    }

    /**
     * What MandatoryActivity offers with a part: its mandatory parts (per unit), its optional
     * groups and its recommended parts; for a cart line being edited, what it holds is checked.
     */
    CartMandatoryItemsResponse relations(User user, Product product, int quantity, CartLine edited) {
        CartMandatoryItemsResponse response = new CartMandatoryItemsResponse();
        response.responseCode = 200;
        com.welvivel.hkionline.models.response.getProductRelation.ResponseData data = new com.welvivel.hkionline.models.response.getProductRelation.ResponseData();
        response.responseData = data;
        data.pARTNUMBER = data.globalPartNo = product.partNo;
        data.pRODUCTNAME = product.productName;
        data.priceText = String.valueOf(product.price);
        data.cURRENCYSYMBOL = user.currencySymbol;
        data.iSNONRETURNABLE = product.isReturnable;
        data.imageFullPath = url("images/" + product.partNo + ".png");
        data.qTY = quantity;
        data.status = "A";
        data.rollOutCode = "";
        data.cid = edited == null ? "" : String.valueOf(edited.cartId);
        data.mandatory = new ArrayList<>();
        for (CartLine part : product.mandatory) {
            data.mandatory.add(relationItem(user, product, part.partNo, part.quantity, 1, null, true));
        }
        data.optional = new ArrayList<>();
        for (OptionGroup group : product.optional) {
            OptionalItem option = new OptionalItem();
            option.groupName = group.group;
            option.groupId = data.optional.size() + 1;
            option.optionItemList = new ArrayList<>();
            // one part of each group is always chosen: what the line holds, else the first
            boolean held = group.parts.stream().anyMatch(part -> holds(user, edited, part));
            for (String part : group.parts) {
                option.optionItemList.add(relationItem(user, product, part, 1, 2, group.group,
                        held ? holds(user, edited, part) : part.equals(group.parts.get(0))));
            }
            data.optional.add(option);
        }
        data.recommended = new Recommended();
        data.recommended.recommendedOptIn = new ArrayList<>();
        data.recommended.recommendedOptOut = new ArrayList<>();
        data.recommendedOptIn = new ArrayList<>();
        data.recommendedOptOut = new ArrayList<>();
        for (String part : product.recommended) {
            MandatoryItem item = relationItem(user, product, part, 1, 3, null, holds(user, edited, part));
            data.recommended.recommendedOptIn.add(item);
            data.recommendedOptIn.add(gson.fromJson(gson.toJson(item), RecommendedOptInItem.class));
        }
        return response;
    }

    boolean holds(User user, CartLine primary, String partNo) {
        return primary != null && user.cart.stream().anyMatch(line -> line.primaryCartId == primary.cartId && line.partNo.equals(partNo));
    }

    MandatoryItem relationItem(User user, Product primary, String partNo, int quantity, int type, String group, boolean checked) {
        Product product = product(partNo);
        MandatoryItem item = new MandatoryItem();
        item.partNumber = item.globalPartNo = partNo;
        item.primaryPartNumber = primary.partNo;
        item.pRODUCTNAME = product.productName;
        item.price = item.priceText = String.valueOf(product.price);
        item.cURRENCYSYMBOL = user.currencySymbol;
        item.imageFullPath = url("images/" + partNo + ".png");
        item.qTY = item.bASEQTY = quantity;
        item.pRODUCTTYPEID = type;
        item.groupName = group;
        item.iSOPTIONAL = type != 1;
        item.iSNONRETURNABLE = product.isReturnable;
        item.isChecked = checked;
        item.status = "A";
        item.rollOutCode = "";
        return item;
    }

    /** MandatoryActivity's choice: the part (a new line, or the edited one) with what was checked. */
    AddToCartRelationResponse addRelations(User user, com.welvivel.hkionline.models.response.getProductRelation.ResponseData chosen) {
        CartLine primary = chosen.cid == null || chosen.cid.isEmpty() ? null : line(user, Integer.parseInt(chosen.cid));
        if (primary == null) {
            primary = new CartLine();
            primary.cartId = cartIds.incrementAndGet();
            primary.partNo = chosen.pARTNUMBER;
            user.cart.add(primary);
        }
        int primaryCartId = primary.cartId;
        primary.quantity = chosen.qTY;
        user.cart.removeIf(line -> line.primaryCartId == primaryCartId);
        List<MandatoryItem> items = new ArrayList<>(chosen.mandatory);
        chosen.optional.forEach(group -> items.addAll(group.optionItemList));
        items.addAll(chosen.recommended.recommendedOptIn);
        for (MandatoryItem item : items) {
            if (item.isChecked || item.pRODUCTTYPEID == 1) {
                CartLine line = new CartLine();
                line.cartId = cartIds.incrementAndGet();
                line.primaryCartId = primaryCartId;
                line.partNo = item.partNumber;
                line.productTypeId = item.pRODUCTTYPEID;
                line.group = item.groupName;
                line.quantity = item.pRODUCTTYPEID == 3 ? item.qTY : item.bASEQTY * chosen.qTY;
                user.cart.add(line);
            }
        }
        AddToCartRelationResponse response = gson.fromJson("{\"ResponseCode\": 200, \"ResponseData\": {}}", AddToCartRelationResponse.class);
        response.responseData.shoppingCartModelWithPrimarySecondaryData = cart(user).getResponseData().shoppingCartModelWithPrimarySecondaryData;
        return response;
    }

    /** The cart, each primary line with its relation lines; all mandatory parts are there. */
    CartGetResponse cart(User user) {
        CartGetResponse response = ok(new CartGetResponse());
        List<ShoppingCartModelWithPrimarySecondaryDataItem> items = new ArrayList<>();
        boolean allMandatory = true;
        for (CartLine line : user.cart) {
            if (line.primaryCartId == 0) {
                ShoppingCartModelWithPrimarySecondaryDataItem item = new ShoppingCartModelWithPrimarySecondaryDataItem();
                item.primaryProduct = cartProduct(line, line);
                item.mandatory = new ArrayList<>();
                item.optional = new ArrayList<>();
                item.recommendedOptIn = new ArrayList<>();
                item.recommendedOptOut = new ArrayList<>();
                for (CartLine part : user.cart) {
                    if (part.primaryCartId == line.cartId) {
                        (part.productTypeId == 1 ? item.mandatory : part.productTypeId == 2 ? item.optional : item.recommendedOptIn).add(cartProduct(part, line));
                    }
                }
                allMandatory &= item.mandatory.size() == product(line.partNo).mandatory.size();
                items.add(item);
            }
        }
        response.getResponseData().shoppingCartModelWithPrimarySecondaryData = items;
        response.getResponseData().allMandatoryItemAdded = allMandatory;
        response.exceedErrorsData = exceeded(user);
        return response;
    }

    PrimaryProduct cartProduct(CartLine line, CartLine primary) {
        Product product = product(line.partNo);
        PrimaryProduct shown = new PrimaryProduct();
        shown.partNo = shown.globalPartNo = line.partNo;
        shown.productName = product.productName;
        shown.image = url("images/" + line.partNo + ".png");
        shown.quantity = line.quantity;
        shown.unitPrice = price(line);
        shown.totalPrice = price(line) * line.quantity;
        shown.cartId = line.cartId;
        shown.pRIMARYCARTID = line.primaryCartId;
        shown.pRODUCTTYPEID = line.productTypeId;
        shown.cID = String.valueOf(primary.cartId);
        shown.isPrimaryProduct = line == primary;
        shown.cartGroupName = line.group;
        shown.availability = product.stock > 0;
        shown.isStainless = product.isStainless;
        shown.rollOutCode = line.rolloutCode;
        shown.lines = 1;
        return shown;
    }

    /** A new part (cartId 0) joins its line or makes one; a line's quantity is set. */
    CartPostResponse addToCart(User user, CartPostRequest request) {
        CartPostResponse response = ok(new CartPostResponse());
        // a program's part, of a program the user is in, keeps the program and the price the request names
        String program = request.rolloutProgramCode != null && user.rollouts.contains(request.rolloutProgramCode)
                && shop.rolloutProducts.get(request.rolloutProgramCode).stream().anyMatch(part -> part.get("partNo").getAsString().equals(request.partNo))
                ? request.rolloutProgramCode : "";
        CartLine line = request.cartId > 0 ? line(user, (int) request.cartId) : user.cart.stream()
                .filter(l -> l.primaryCartId == 0 && l.partNo.equals(request.partNo) && l.rolloutCode.equals(program)).findFirst().orElse(null);
        if (line == null) {
            line = new CartLine();
            line.cartId = cartIds.incrementAndGet();
            line.partNo = request.partNo;
            line.rolloutCode = program;
            line.programPrice = request.unitPrice;
            user.cart.add(line);
        }
        line.quantity = request.cartId > 0 ? request.quantity : line.quantity + request.quantity;
        response.exceedErrorsData = exceeded(user);
        response.responseData.partNo = request.partNo;
        response.responseData.subTotal = price(line) * line.quantity;
        response.responseData.cartCount = user.cart.size();
        return response;
    }

    /** The lines past their part's maximum quantity, each with the limit; the order waits on them. */
    List<ExceedErrorsData> exceeded(User user) {
        List<ExceedErrorsData> errors = new ArrayList<>();
        for (CartLine line : user.cart) {
            Product product = product(line.partNo);
            if (product.maxQuantity > 0 && line.quantity > product.maxQuantity) {
                ExceedErrorsData exceed = new ExceedErrorsData();
                exceed.partNumber = product.partNo;
                exceed.quantityLimit = product.maxQuantity;
                exceed.isDisplayQuantity = true;
                exceed.error = "At most " + product.maxQuantity + " can be ordered.";
                errors.add(exceed);
            }
        }
        return errors;
    }

    static <T extends BaseResponse> T ok(T response) {
        response.setResponseCode(200);
        return response;
    }

    /** Whether a comma-joined header value holds the value; an empty or missing one holds all. */
    static boolean in(String values, String value) {
        return values == null || values.isEmpty() || Arrays.asList(values.split(",")).contains(value);
    }

    Product product(String partNo) {
        for (Product product : shop.products) {
            if (product.partNo.equalsIgnoreCase(String.valueOf(partNo))) {
                return product;
            }
        }
        return null;
    }

    VendorVO vendor(String accountCode) {
        for (VendorVO vendor : shop.vendors) {
            if (vendor.mManufacturerId.equals(accountCode)) {
                return vendor;
            }
        }
        return null;
    }

    /** The catalogue's products that match, as the app's ProductVo, the user's favourites marked. */
    ArrayList<ProductVo> products(User user, Predicate<Product> matches) {
        ArrayList<ProductVo> products = new ArrayList<>();
        for (Product product : shop.products) {
            if (matches.test(product)) {
                ProductVo vo = gson.fromJson(product.json, ProductVo.class);
                vo.isAddedInFavorite = user.favourites.contains(product.partNo);
                products.add(vo);
            }
        }
        return products;
    }

    /**
     * A store area (type 1) answers its equipment types; an equipment type (2) its vendors, or
     * its products when one vendor makes them all; a vendor (3) its products.
     */
    BrowseByResponse browse(User user, int type, String storeArea, String equipmentType, String vendor) {
        BrowseByResponse response = ok(new BrowseByResponse());
        BrowseByResponse.BrowseByResponseData data = response.getResponseData();
        Set<String> types = new HashSet<>(), vendors = new HashSet<>();
        for (Product product : shop.products) {
            if (product.storeArea.equals(storeArea)) {
                types.add(product.equipmentType);
                if (product.equipmentType.equals(equipmentType)) {
                    vendors.add(product.vendorAccCode);
                }
            }
        }
        if (type == 1) {
            data.type = 2;
            shop.equipmentTypes.stream().filter(t -> types.contains(t.mEquipmentTypeId)).forEach(data.equipmentType::add);
        } else if (type == 2 && vendors.size() > 1) {
            data.type = 3;
            shop.vendors.stream().filter(v -> vendors.contains(v.mManufacturerId)).forEach(data.vendors::add);
        } else {
            data.type = 4;
            data.productList = products(user, product -> product.storeArea.equals(storeArea) && product.equipmentType.equals(equipmentType)
                    && in(vendor, product.vendorAccCode));
        }
        return response;
    }

    /** The equipment types of the chosen store areas, and the vendors of those areas and types. */
    FiltersResponse filters(String storeAreas, String equipmentTypes) {
        FiltersResponse response = ok(new FiltersResponse());
        Set<String> types = new HashSet<>(), vendors = new HashSet<>();
        for (Product product : shop.products) {
            if (in(storeAreas, product.storeArea)) {
                types.add(product.equipmentType);
                if (in(equipmentTypes, product.equipmentType)) {
                    vendors.add(product.vendorAccCode);
                }
            }
        }
        shop.equipmentTypes.stream().filter(t -> types.contains(t.mEquipmentTypeId)).forEach(response.getResponseData().equipmentTypeList::add);
        shop.vendors.stream().filter(v -> vendors.contains(v.mManufacturerId)).forEach(response.getResponseData().vendorList::add);
        return response;
    }

    /** A product's detail: its data, documents, spare parts, kit and the count of related items. */
    ProductDetailResponse details(User user, Product product) {
        ProductDetailResponse response = ok(new ProductDetailResponse());
        ProductDetailResponse.ProductDetailResponseData data = gson.fromJson(product.json, ProductDetailResponse.ProductDetailResponseData.class);
        response.responseData = data;
        data.mProductsAllSparePartsArrayList = new ArrayList<>();
        data.mProductsKitsListArrList = new ArrayList<>();
        data.specSheetFileName = url(product.specSheet);
        data.manualFileName = url(product.manual);
        data.videoName = url(product.video);
        data.companionCount = product.related.size();
        for (String partNo : product.spareParts) {
            ProductDetailResponse.ProductDetailResponseData.ProductsAllSpareParts part = gson.fromJson("{}", ProductDetailResponse.ProductDetailResponseData.ProductsAllSpareParts.class);
            part.partCode = part.globalPartNo = partNo;
            part.productName = product(partNo).productName;
            part.unitPrice = product(partNo).json.get("price").getAsDouble();
            part.quantity = 1;
            data.mProductsAllSparePartsArrayList.add(part);
        }
        for (CartLine line : product.kit) {
            ProductKitVO kit = new ProductKitVO();
            kit.partCode = kit.globalPartNo = line.partNo;
            kit.productName = product(line.partNo).productName;
            kit.quantity = line.quantity;
            data.mProductsKitsListArrList.add(kit);
        }
        return response;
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

    /** /docs/NAME.pdf and /forms/NAME.pdf: a one-page PDF that names the document; /docs/NAME.html a page that does. */
    void document(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().endsWith(".html")) {
            byte[] page = ("<html><body><h1>" + exchange.getRequestURI().getPath() + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        String text = "BT /F1 12 Tf 72 720 Td (" + exchange.getRequestURI().getPath() + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        byte[] bytes = pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** /images/NAME.png: a solid square whose colour comes from the name. */
    public static void image(HttpExchange exchange) throws IOException {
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
        data.zohoInfo = user.chatInfo ? new ZohoInfo() : null;
        if (user.chatInfo) {
            data.zohoInfo.isZohoChatEnabled = user.chatAppKey != null;
        }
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

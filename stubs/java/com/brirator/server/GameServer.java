/*
 * Stand-in for the SDK's game server, which cannot be had here: a small HTTP server on 127.0.0.1
 * that speaks the SDK's protocol (Base64 of gzip of signed JSON, both ways) and answers every path
 * of TaskConfig from what the request carries and what it has kept: accounts, orders, ad ids.
 * Products come from goods.json beside this file.
 */
package com.brirator.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Every request to /sdk/ goes through handle. A path listed in downPaths gets a bare HTTP 503.
 * Otherwise the body is Base64-decoded and gunzipped, its sign is checked against the game's key,
 * and answer passes it by path to a handler that reads and updates the shared maps. Every reply,
 * failures included (code 10400 inside an HTTP 200), gets a fresh timestamp and is signed with
 * replyKey before it is gzipped and encoded. Only orders marked verified by orderVerify appear in
 * historyOrder, and login and order take their ids from one shared counter.
 */
public class GameServer {
    private static final int SUCCESS = 200;
    private static final int FAIL = 10400;
    private static final long SUBSCRIPTION_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private final String key;
    /** The key replies are signed with: the game's key, unless a test sets another. */
    public String replyKey;
    private final Gson gson = new Gson();
    private final List<Map<String, String>> goods;
    private final AtomicInteger sequence = new AtomicInteger(1000);
    /** (thirdId:thirdUId) -> [platformUId, firstJoinDate] */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>();
    /** platformOrderId -> the order request, plus "verified" once notified */
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** Paths answered with HTTP 503, as a server that is down for them: a test may add some. */
    public final java.util.Set<String> downPaths = ConcurrentHashMap.newKeySet();
    /** deviceId -> ad id */
    public final Map<String, String> adIds = new ConcurrentHashMap<>();
    private HttpServer server;

    public GameServer(String key) {
        this.key = key;
        this.replyKey = key;
        InputStream in = GameServer.class.getResourceAsStream("goods.json");
        goods = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    /**
     * Starts on 127.0.0.1 at the given port (0: any free one) and returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Everything from /g/ onward is cut off, so /sdk/Pay/order/g/x is matched and dispatched
        // as /sdk/Pay/order.
        path = path.contains("/g/") ? path.substring(0, path.indexOf("/g/")) : path;
        if (downPaths.contains(path)) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        JsonObject reply;
        try {
            JsonObject request = gson.fromJson(decode(exchange.getRequestBody()), JsonObject.class);
            // A request without a timestamp or sign throws here, and the catch below turns that
            // into a Bad request reply.
            if (!sign(request, request.get("timestamp").getAsLong(), key).equals(request.get("sign").getAsString())) {
                reply = result(FAIL, "Signature error");
            } else {
                reply = answer(path, request);
            }
        } catch (RuntimeException e) {
            reply = result(FAIL, "Bad request: " + e);
        }
        long timestamp = System.currentTimeMillis();
        reply.addProperty("timestamp", timestamp);
        reply.addProperty("sign", sign(reply, timestamp, replyKey));
        byte[] body = encode(reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, JsonObject request) {
        switch (path) {
            case "/sdk/Operate/init":
                return result(SUCCESS, "ok");
            case "/sdk/UserLogin/login":
                return login(request);
            case "/sdk/Pay/order":
                return order(request);
            case "/sdk/Pay/orderVerify":
                return verify(request);
            case "/sdk/Pay/historyOrder":
                return history(request);
            case "/sdk/Goods/getGoodsList":
                return goodsList();
            case "/sdk/Pay/checkSubcript":
                return subscriptions(request);
            case "/sdk/UserInfo/updateAdId":
                JsonObject basicInfo = request.getAsJsonObject("basicInfo");
                adIds.put(text(basicInfo, "deviceId"), text(basicInfo, "adjustAdId"));
                return result(SUCCESS, "ok");
            default:
                return result(FAIL, "Unknown path " + path);
        }
    }

    /**
     * A guest is known by its device id, a platform account by (thirdId, thirdUId).
     */
    private JsonObject login(JsonObject request) {
        String thirdUId = text(request, "thirdUId");
        if (thirdUId.isEmpty()) {
            thirdUId = text(request.getAsJsonObject("basicInfo"), "deviceId");
        }
        long now = System.currentTimeMillis();
        String accountKey = request.get("thirdId").getAsInt() + ":" + thirdUId;
        boolean firstJoin = !accounts.containsKey(accountKey);
        String[] account = accounts.computeIfAbsent(accountKey,
                k -> new String[]{"U" + sequence.incrementAndGet(), String.valueOf(now)});
        JsonObject reply = result(SUCCESS, "ok");
        reply.addProperty("platformUId", account[0]);
        reply.addProperty("platformToken", UUID.randomUUID().toString());
        reply.addProperty("thirdId", request.get("thirdId").getAsInt());
        reply.addProperty("firstJoin", firstJoin);
        reply.addProperty("firstJoinDate", Long.parseLong(account[1]));
        return reply;
    }

    private JsonObject order(JsonObject request) {
        Map<String, String> product = product("productCode", text(request, "productCode"));
        if (product == null) {
            return result(FAIL, "Unknown product");
        }
        String platformOrderId = "P" + sequence.incrementAndGet();
        JsonObject order = request.deepCopy();
        order.addProperty("goodsId", product.get("goodsId"));
        orders.put(platformOrderId, order);
        JsonObject reply = result(SUCCESS, "ok");
        reply.addProperty("platformOrderId", platformOrderId);
        reply.addProperty("productCode", product.get("productCode"));
        reply.addProperty("goodsId", product.get("goodsId"));
        reply.addProperty("amount", product.get("amount"));
        reply.addProperty("currency", product.get("currency"));
        return reply;
    }

    /**
     * The order must be one this server issued; a paid one must carry the store's purchase of its
     * product. A second notify of a verified order is answered as already done.
     */
    private JsonObject verify(JsonObject request) {
        JsonObject order = orders.get(text(request, "platformOrderId"));
        if (order == null) {
            return result(FAIL, "Unknown order");
        }
        if (order.has("verified")) {
            return result(SUCCESS, "Order already notified");
        }
        if (request.get("purchaseStatus").getAsInt() != SUCCESS) {
            return result(SUCCESS, "Unpaid order recorded");
        }
        JsonObject purchase = gson.fromJson(new String(Base64.getDecoder().decode(text(request, "purchaseData")),
                StandardCharsets.UTF_8), JsonObject.class);
        if (!text(order, "goodsId").equals(text(purchase, "productId"))
                || !text(purchase, "orderId").equals(text(request, "purchaseOrderId"))) {
            return result(FAIL, "Purchase does not match the order");
        }
        order.addProperty("verified", text(purchase, "orderId"));
        JsonObject reply = result(SUCCESS, "ok");
        reply.addProperty("isTestOrder", false);
        return reply;
    }

    private JsonObject history(JsonObject request) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : orders.entrySet()) {
            JsonObject order = entry.getValue();
            if (order.has("verified") && text(order, "platformUId").equals(text(request, "platformUId"))
                    && text(order, "serverId").equals(text(request, "serverId"))
                    && text(order, "roleId").equals(text(request, "roleId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("gameOrderId", text(order, "gameOrderId"));
                item.addProperty("platformOrderId", entry.getKey());
                item.addProperty("productCode", text(order, "productCode"));
                item.addProperty("gameExt", text(order, "gameExt"));
                list.add(item);
            }
        }
        JsonObject reply = result(SUCCESS, "ok");
        reply.add("orderList", list);
        return reply;
    }

    private JsonObject goodsList() {
        JsonArray inapp = new JsonArray();
        JsonArray subs = new JsonArray();
        for (Map<String, String> product : goods) {
            ("subs".equals(product.get("skuType")) ? subs : inapp).add(product.get("goodsId"));
        }
        JsonObject reply = result(SUCCESS, "ok");
        reply.add("inappSkuList", inapp);
        reply.add("subsSkuList", subs);
        return reply;
    }

    /**
     * Each purchase sent of a product whose skuType is subs is a verified order, effective for 30
     * days from its time; purchases of other products get no answer.
     */
    private JsonObject subscriptions(JsonObject request) {
        JsonArray list = new JsonArray();
        for (JsonElement element : request.getAsJsonArray("orderData")) {
            JsonObject purchase = gson.fromJson(new String(Base64.getDecoder().decode(
                    text(element.getAsJsonObject(), "purchaseData")), StandardCharsets.UTF_8), JsonObject.class);
            Map<String, String> product = product("goodsId", text(purchase, "productId"));
            if (product == null || !"subs".equals(product.get("skuType"))) {
                continue;
            }
            long expiry = purchase.get("purchaseTime").getAsLong() + SUBSCRIPTION_MILLIS;
            JsonObject order = new JsonObject();
            order.addProperty("purchaseOrderId", text(purchase, "orderId"));
            order.addProperty("expiryTime", expiry);
            order.addProperty("isEffect", expiry > System.currentTimeMillis());
            order.addProperty("productCode", product.get("productCode"));
            order.addProperty("goodsId", text(purchase, "productId"));
            list.add(order);
        }
        JsonObject reply = result(SUCCESS, "ok");
        reply.add("orderListStatus", list);
        return reply;
    }

    /**
     * The product whose field (productCode or goodsId) has the value, or null.
     */
    private Map<String, String> product(String field, String value) {
        for (Map<String, String> product : goods) {
            if (product.get(field).equals(value)) {
                return product;
            }
        }
        return null;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject res = new JsonObject();
        res.addProperty("code", code);
        res.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("res", res);
        return reply;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object == null ? null : object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * MD5 of the sorted non-empty key=value pairs (sign and timestamp left out), joined by '&',
     * then the timestamp, then the game's key.
     */
    private static String sign(JsonObject object, long timestamp, String key) {
        // For {"b":2,"a":"x","c":""} and timestamp 5, the hashed text is a="x"&b=25 followed by
        // the key. Values keep their JSON form, quotes included, and empty strings are dropped.
        StringBuilder content = new StringBuilder();
        for (String name : new TreeSet<>(object.keySet())) {
            String value = String.valueOf(object.get(name));
            if (name.equals("sign") || name.equals("timestamp") || value.isEmpty() || value.equals("\"\"")) {
                continue;
            }
            content.append(content.length() == 0 ? "" : "&").append(name).append('=').append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    content.append(timestamp).append(key).toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(InputStream body) throws IOException {
        byte[] zipped = Base64.getMimeDecoder().decode(body.readAllBytes());
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(String json) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}

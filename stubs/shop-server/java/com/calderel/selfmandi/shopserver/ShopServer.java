// Stand-in for the shop's HTTP API ("mobileapi") that the app calls through Retrofit: a small in-memory
// server on 127.0.0.1, written from the app's calls in apiinterface, working from shop-data.json.
package com.calderel.selfmandi.shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class ShopServer {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, Function<Map<String, String>, JsonObject>> handlers = new HashMap<>();

    private ShopServer(int port) throws IOException {
        db = load();
        register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mobileapi/", this::serve);
        http.start();
    }

    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("Shop server could not start on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mobileapi/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server at " + server.baseUrl());
    }

    private static JsonObject load() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) {
                throw new IOException("shop-data.json not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/mobileapi/".length());
        Map<String, String> form = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Function<Map<String, String>, JsonObject> handler = handlers.get(path);
        JsonObject reply;
        int code = 200;
        if (handler == null) {
            code = 404;
            reply = fail("Unknown path " + path);
        } else if (!db.get("apikey").getAsString().equals(form.get("apikey"))) {
            reply = fail("Invalid api key");
        } else {
            try {
                synchronized (db) {
                    reply = handler.apply(form);
                }
            } catch (RuntimeException e) {
                code = 500;
                reply = fail("Server error: " + e);
            }
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> decode(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---- replies and store helpers ----

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = ok("Success");
        o.add("data", data);
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failure");
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject products(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("products", list);
        return o;
    }

    private JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray where(String list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(list)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private String nextId(String list, String key) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
        }
        return String.valueOf(max + 1);
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static int whole(String s) {
        return (int) number(s);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.add(k, from.get(k));
        }
        return o;
    }

    private JsonObject loginData(JsonObject c) {
        JsonObject settings = db.getAsJsonObject("settings");
        JsonObject d = new JsonObject();
        d.addProperty("customerid", str(c, "customerid"));
        d.addProperty("customername", str(c, "name"));
        d.addProperty("customermobile", str(c, "mobile"));
        d.addProperty("customeremail", str(c, "email"));
        d.addProperty("customerwallet", String.valueOf(whole(str(c, "wallet"))));
        d.addProperty("cashbackwallet", String.valueOf(whole(str(c, "cashback"))));
        d.addProperty("totalreffered", String.valueOf(where("customers", "referredby", str(c, "customerid")).size()));
        d.addProperty("shippingCharge", str(settings, "shippingCharge"));
        d.addProperty("minAmount", str(settings, "minAmount"));
        d.addProperty("cashbackusage", str(settings, "cashbackusage"));
        return d;
    }

    private static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? 1 + RANDOM.nextInt(9) : RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- handlers, one per path ----

    private void register() {
        handlers.put("getsliders", f -> ok(list("sliders")));
        handlers.put("getcategory", f -> ok(list("categories")));
        handlers.put("getstate", f -> ok(list("states")));
        handlers.put("getproduct", f -> ok(products(where("products", "categoryid", f.get("categoryid")))));
        handlers.put("getfeatured", f -> ok(products(where("products", "featured", "1"))));
        handlers.put("search", f -> {
            String text = f.getOrDefault("search", "").trim().toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : text.isEmpty() ? new JsonArray() : list("products")) {
                if (str(e.getAsJsonObject(), "productname").toLowerCase().contains(text)) {
                    found.add(e);
                }
            }
            return ok(products(found));
        });
        handlers.put("getoffer", f -> {
            JsonArray offers = new JsonArray();
            for (JsonElement e : list("offers")) {
                offers.add(copy(e.getAsJsonObject(), "offerid", "offername", "offerimage"));
            }
            return ok(offers);
        });
        handlers.put("offerproduct", f -> {
            JsonObject offer = find("offers", "offerid", f.get("offerid"));
            JsonArray found = new JsonArray();
            if (offer != null) {
                for (JsonElement id : offer.getAsJsonArray("products")) {
                    found.add(find("products", "productid", id.getAsString()));
                }
            }
            return ok(products(found));
        });
        handlers.put("getpages", f -> {
            JsonObject page = find("pages", "pageid", f.get("pageid"));
            return page == null ? fail("Page not found") : ok(copy(page, "pagetitle", "pagedetails"));
        });
        handlers.put("checkpincode", f -> {
            for (JsonElement e : list("pincodes")) {
                if (e.getAsString().equals(f.get("pincode"))) {
                    return ok("Delivery available");
                }
            }
            return fail("Delivery not available");
        });

        // customers
        handlers.put("login", f -> {
            JsonObject c = find("customers", "mobile", f.get("mobile"));
            if (c == null || !str(c, "password").equals(f.get("password"))) {
                return fail("Invalid mobile or password");
            }
            return ok(loginData(c));
        });
        handlers.put("userdata", f -> {
            JsonObject c = find("customers", "mobile", f.get("mobile"));
            return c == null ? fail("Mobile number not registered") : ok(loginData(c));
        });
        handlers.put("getotp", f -> {
            JsonObject c = find("customers", "mobile", f.get("mobile"));
            if (c == null) {
                return fail("Mobile number not registered");
            }
            c.addProperty("otp", randomDigits(6));
            return ok("OTP sent");
        });
        handlers.put("forgetpassword", f -> {
            JsonObject c = find("customers", "mobile", f.get("mobile"));
            if (c == null) {
                return fail("Mobile number not registered");
            }
            c.addProperty("password", randomDigits(8));
            return ok("New password sent to your mobile");
        });
        handlers.put("changepassword", f -> {
            JsonObject c = find("customers", "customerid", f.get("customerid"));
            if (c == null) {
                return fail("Customer not found");
            }
            c.addProperty("password", f.get("password"));
            return ok("Success");
        });

        // addresses
        handlers.put("addaddress", f -> {
            JsonObject c = find("customers", "mobile", f.get("mobile"));
            if (c == null) {
                return fail("Customer not found");
            }
            String customerid = str(c, "customerid");
            JsonObject a = new JsonObject();
            a.addProperty("addressid", nextId("addresses", "addressid"));
            a.addProperty("customerid", customerid);
            for (String k : new String[] {"name", "mobile", "address1", "address2", "landmark", "city", "state", "pincode"}) {
                a.addProperty(k, f.getOrDefault(k, ""));
            }
            a.addProperty("address_type", "Home");
            a.addProperty("isdefault", where("addresses", "customerid", customerid).size() == 0 ? "1" : "0");
            list("addresses").add(a);
            return ok("Success");
        });
        handlers.put("getaddress", f -> find("customers", "customerid", f.get("customerid")) == null
                ? fail("Customer not found") : ok(where("addresses", "customerid", f.get("customerid"))));
        handlers.put("updateaddress", f -> {
            JsonObject a = find("addresses", "addressid", f.get("addressid"));
            if (a == null || !str(a, "customerid").equals(f.get("customerid"))) {
                return fail("Address not found");
            }
            for (String k : new String[] {"name", "mobile", "address1", "address2", "landmark", "city", "state", "pincode", "address_type"}) {
                if (f.containsKey(k)) {
                    a.addProperty(k, f.get(k));
                }
            }
            return ok("Success");
        });
        handlers.put("deleteaddress", f -> {
            JsonObject a = find("addresses", "addressid", f.get("addressid"));
            if (a == null) {
                return fail("Address not found");
            }
            list("addresses").remove(a);
            return ok("Success");
        });
        handlers.put("updatedefault", f -> {
            JsonObject chosen = find("addresses", "addressid", f.get("addressid"));
            if (chosen == null || !str(chosen, "customerid").equals(f.get("customerid"))) {
                return fail("Address not found");
            }
            for (JsonElement e : where("addresses", "customerid", f.get("customerid"))) {
                e.getAsJsonObject().addProperty("isdefault", e == chosen ? "1" : "0");
            }
            return ok("Success");
        });

        // orders
        handlers.put("checkout", this::checkout);
        handlers.put("updateorder", f -> {
            JsonObject o = find("orders", "orderid", f.get("orderid"));
            if (o == null) {
                return fail("Order not found");
            }
            o.addProperty("orderstatus", "Placed");
            return ok("Success");
        });
        handlers.put("getmyorder", f -> {
            if (find("customers", "customerid", f.get("customerid")) == null) {
                return fail("Customer not found");
            }
            JsonArray mine = new JsonArray();
            for (JsonElement e : where("orders", "customerid", f.get("customerid"))) {
                mine.add(copy(e.getAsJsonObject(), "orderid", "transactionid", "customeraddress", "totalamount",
                        "paymentmethod", "customerpincode", "orderstatus", "orderdate"));
            }
            return ok(mine);
        });
        handlers.put("getorderdetails", f -> {
            JsonObject o = find("orders", "orderid", f.get("orderid"));
            if (o == null || !str(o, "customerid").equals(f.get("customerid"))) {
                return fail("Order not found");
            }
            JsonArray lines = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("lines")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (number(str(line, "offerprice")) == 0) {
                    line.remove("offerprice");
                }
                lines.add(line);
            }
            return ok(lines);
        });
        handlers.put("getwallet", f -> find("customers", "customerid", f.get("customerid")) == null
                ? fail("Customer not found") : ok(where("wallet", "customerid", f.get("customerid"))));
        handlers.put("getrefferal", this::referral);
        handlers.put("gethash", f -> {
            StringBuilder sb = new StringBuilder();
            for (String k : new String[] {"key", "txnid", "amount", "productinfo", "firstname", "email",
                    "udf1", "udf2", "udf3", "udf4", "udf5"}) {
                sb.append(f.getOrDefault(k, "")).append('|');
            }
            sb.append("|||||").append(str(db.getAsJsonObject("settings"), "salt"));
            JsonObject reply = ok("Success");
            reply.addProperty("hash", sha512(sb.toString()));
            return reply;
        });
    }

    private JsonObject checkout(Map<String, String> f) {
        JsonObject c = find("customers", "customerid", f.get("customerid"));
        if (c == null) {
            return fail("Customer not found");
        }
        JsonArray items;
        try {
            items = JsonParser.parseString(f.getOrDefault("items", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            items = new JsonArray();
        }
        if (items.size() == 0) {
            return fail("Cart is empty");
        }
        String id = nextId("orders", "orderid");
        JsonObject order = new JsonObject();
        order.addProperty("orderid", id);
        order.addProperty("transactionid", "TXN" + id);
        order.addProperty("customerid", str(c, "customerid"));
        order.addProperty("customeraddress", f.getOrDefault("address", "") + ", " + f.getOrDefault("city", "")
                + ", " + f.getOrDefault("state", ""));
        order.addProperty("customerpincode", f.getOrDefault("pincode", ""));
        order.addProperty("totalamount", f.getOrDefault("total", ""));
        order.addProperty("paymentmethod", f.getOrDefault("pgtype", ""));
        order.addProperty("orderstatus", "Pending");
        order.addProperty("orderdate", today());
        JsonArray lines = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("productname", str(item, "productname"));
            line.addProperty("varient", str(item, "productvarient"));
            line.addProperty("quantity", str(item, "quantity"));
            line.addProperty("offerprice", str(item, "offerprice"));
            line.addProperty("productprice", str(item, "productprice"));
            lines.add(line);
        }
        order.add("lines", lines);
        list("orders").add(order);
        debit(c, "wallet", whole(f.get("wallet")), id);
        debit(c, "cashback", whole(f.get("cashback")), id);
        JsonObject reply = ok("Success");
        reply.addProperty("order_id", Integer.parseInt(id));
        reply.addProperty("text", "Your order has been placed");
        return reply;
    }

    private void debit(JsonObject customer, String field, int wanted, String orderid) {
        int balance = whole(str(customer, field));
        int amount = Math.min(wanted, balance);
        if (amount <= 0) {
            return;
        }
        customer.addProperty(field, String.valueOf(balance - amount));
        JsonObject entry = new JsonObject();
        entry.addProperty("customerid", str(customer, "customerid"));
        entry.addProperty("transaction_id", "WLT" + (list("wallet").size() + 1));
        entry.addProperty("amount", String.valueOf(amount));
        entry.addProperty("txn_type", "Order #" + orderid + " " + field);
        entry.addProperty("date", today());
        entry.addProperty("type", "DEBIT");
        list("wallet").add(entry);
    }

    private JsonObject referral(Map<String, String> f) {
        JsonObject c = find("customers", "customerid", f.get("customerid"));
        if (c == null) {
            return fail("Customer not found");
        }
        String today = today();
        int todayRegistered = 0, todayPurchase = 0, totalPurchase = 0;
        double todayTotal = 0, allTotal = 0;
        JsonArray referred = where("customers", "referredby", str(c, "customerid"));
        for (JsonElement r : referred) {
            if (str(r.getAsJsonObject(), "regdate").equals(today)) {
                todayRegistered++;
            }
            for (JsonElement e : where("orders", "customerid", str(r.getAsJsonObject(), "customerid"))) {
                double total = number(str(e.getAsJsonObject(), "totalamount"));
                totalPurchase++;
                allTotal += total;
                if (str(e.getAsJsonObject(), "orderdate").equals(today)) {
                    todayPurchase++;
                    todayTotal += total;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("todayregistered", todayRegistered);
        d.addProperty("totalregistered", referred.size());
        d.addProperty("todaypurchase", todayPurchase);
        d.addProperty("totalpurchase", totalPurchase);
        d.addProperty("todaycommision", (int) (todayTotal * 5 / 100));
        d.addProperty("totalcommision", (int) (allTotal * 5 / 100));
        d.addProperty("refercode", str(c, "refercode"));
        JsonArray data = new JsonArray();
        data.add(d);
        return ok(data);
    }

    private static String sha512(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

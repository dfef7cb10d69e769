package com.symetia.zly.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the work-order API server, which is outside this code. It reads workers (a token
 * each) and their orders from a data file (stubs/server/workers.json) and computes every answer
 * from them; order status changes live in memory until it stops.
 */
public class ApiStubServer {
    private final JsonArray workers;
    private final HttpServer server;

    public ApiStubServer(int port, String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            workers = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("workers");
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ApiStubServer(Integer.parseInt(args[0]), args[1]).start();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parse(new String(readAll(in), StandardCharsets.UTF_8), params);
        }
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        JsonObject reply = answer(call, worker(exchange.getRequestHeaders().getFirst("Token")), params);
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String call, JsonObject worker, Map<String, String> params) {
        if (worker == null) {
            return reply(100, "请先登录");
        }
        JsonArray orders = worker.getAsJsonArray("orders");
        if (call.equals("GetWorkOrderList")) {
            return list(orders, params);
        }
        JsonObject order = null;
        for (JsonElement e : orders) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(params.get("orderId"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null) {
            return reply(1, "工单不存在");
        }
        int status = order.get("orderStatus").getAsInt();
        int next;
        if (call.equals("GetWorkOrderDet")) {
            JsonObject reply = reply(0, "成功");
            reply.add("Response", order);
            return reply;
        } else if (call.equals("ConfirmOrder") || call.equals("RejectOrder")) {
            next = status == 4 || status == 3 ? (call.equals("ConfirmOrder") ? 9 : 12) : -1;
        } else if (call.equals("StartService")) {
            next = status == 9 ? 10 : -1;
        } else if (call.equals("EndService")) {
            next = status == 10 ? 11 : -1;
        } else {
            return reply(2, "未知的接口：" + call);
        }
        if (next < 0) {
            return reply(3, "工单当前状态（" + status + "）不能执行此操作");
        }
        order.addProperty("orderStatus", next);
        return reply(0, "成功");
    }

    /** The page pageIndex of pageSize orders that match the status and both time bounds. */
    private JsonObject list(JsonArray orders, Map<String, String> params) {
        String status = params.get("status");
        long btimes = number(params, "btimes"), etimes = number(params, "etimes");
        long btimeo = number(params, "btimeo"), etimeo = number(params, "etimeo");
        JsonArray matching = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if ((status == null || status.equals("0") || status.equals(order.get("orderStatus").getAsString()))
                    && within(order.get("servTime").getAsLong(), btimes, etimes)
                    && within(order.get("addTime").getAsLong(), btimeo, etimeo)) {
                matching.add(order);
            }
        }
        int pageSize = (int) number(params, "pageSize");
        int from = ((int) number(params, "pageIndex") - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < matching.size() && i < from + pageSize; i++) {
            page.add(matching.get(i));
        }
        JsonObject reply = reply(0, "成功");
        reply.add("Response", page);
        reply.addProperty("TotalSize", matching.size());
        return reply;
    }

    private static boolean within(long time, long begin, long end) {
        return (begin == 0 || time >= begin) && (end == 0 || time <= end);
    }

    private static long number(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private JsonObject worker(String token) {
        for (JsonElement e : workers) {
            if (e.getAsJsonObject().get("token").getAsString().equals(token)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject reply(int status, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("Status", status);
        meta.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.add("Meta", meta);
        return reply;
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

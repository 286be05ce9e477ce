/*
 * API stand-in: a small working replacement of the app's backend, which can't be had. It serves
 * every call of module/api/BasicApi.java (and BasicViceApi's classset/search) under
 * /ai-customer-web/, plus /my.json, /C_isLogout.json and /history.json at the host root, on
 * 127.0.0.1 only, for the tests and the start. The app reaches it through the system property
 * dalbenor.api.baseUrl. State lives in memory, seeded from stubs/server/seed.json; every answer is
 * computed from that store and the request. Uploads are kept and served under /files/; seeded
 * pictures are plain generated placeholders.
 * Billing stays closed: the pay calls create unpaid orders, vip/payStatus answers unpaid,
 * vip/freeVip refuses, and the seed has no VIP child or school. Only a test may mark a child paid,
 * through markChildVip; an order whose children a test marked so after ordering then reads as paid.
 */
package com.dalbenor.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiStandIn {
    /** The system property NetApi reads its base URL from. */
    public static final String PROPERTY = "dalbenor.api.baseUrl";
    static final String BASE = "/ai-customer-web/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One API call: computes the answer (an object written as JSON) from the store and the request. */
    interface Handler { Object handle(Req r) throws Exception; }

    /** A refused call, answered as {"code": code, "msg": msg}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    final Store store;

    private ApiStandIn(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        store.root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        AccountApi.routes(this);
        ChildApi.routes(this);
        TodayApi.routes(this);
        MessageVipApi.routes(this);
    }

    /** Starts a fresh stand-in on 127.0.0.1 (port 0: any free port), seeded from stubs/server/seed.json. */
    public static ApiStandIn start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty("dalbenor.standin.seed", "stubs/server/seed.json"));
        ApiStandIn s = new ApiStandIn(Store.load(seed), port);
        s.http.start();
        return s;
    }

    /** Starts a fresh stand-in on a free port and points the app at it (sets dalbenor.api.baseUrl). */
    public static ApiStandIn startForApp() throws IOException {
        ApiStandIn s = start(0);
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    /** The app's base URL on this stand-in, with the trailing slash Retrofit needs. */
    public String baseUrl() { return store.root + BASE.substring(1); }

    public void stop() { http.stop(0); }

    /**
     * For tests only: marks a child paid, as a completed purchase of the first offered membership
     * would, from the start of today (so today's pictures fall in it). The stand-in itself never
     * calls this.
     */
    public void markChildVip(int studentId) { markChildVip(studentId, 0); }

    /** For tests only: as markChildVip, for a purchase made the given number of days ago (it may have run out). */
    public void markChildVip(int studentId, int daysAgo) {
        synchronized (store) {
            Store.VipType type = store.vipTypes.stream().filter(v -> v.vipStatus != 0).findFirst().orElseThrow();
            Store.VipRecord r = new Store.VipRecord();
            r.studentId = store.student(studentId).id;
            r.type = type;
            r.start = store.today.atStartOfDay().minusDays(daysAgo);
            r.marked = LocalDateTime.now().withNano(0);
            r.end = Store.plus(r.start, type);
            store.vipRecords.add(r);
        }
    }

    /**
     * For tests only: the school's video opens from..to (both inclusive) instead of today's opening
     * hours, so that a test can place now inside or outside them at any time of day.
     */
    public void setVideoOpeningTime(LocalDateTime from, LocalDateTime to) {
        synchronized (store) { store.school.openTimes = List.<LocalDateTime[]>of(new LocalDateTime[]{from, to}); }
    }

    /** The last SMS code sent to a phone (what the user would read on it), or null. */
    public String lastCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    void get(String path, Handler h) { routes.put("GET " + path, h); }

    void post(String path, Handler h) { routes.put("POST " + path, h); }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(1));
                return;
            }
            String key = ex.getRequestMethod() + " " + (path.startsWith(BASE) ? path.substring(BASE.length()) : path);
            Handler h = routes.get(key);
            if (h == null) {
                send(ex, 404, "text/plain", ("no such call: " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(ex);
            Object out;
            synchronized (store) {
                try {
                    out = h.handle(r);
                } catch (Fail f) {
                    out = fail(f.code, f.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An upload as it was stored, or a plain placeholder picture for a seeded name. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (store) { bytes = store.files.get(path); }
        if (bytes == null && path.startsWith("files/seed/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
            for (int y = 0; y < 240; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, c.getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
        }
        if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    // ---- answers shared by every area ----

    /** A JSON object from key/value pairs, in order. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) { return ok(data, "成功"); }

    static Map<String, Object> ok(Object data, String msg) { return m("code", 200, "msg", msg, "data", data); }

    static Map<String, Object> fail(int code, String msg) { return m("code", code, "msg", msg); }

    /** One page (numbered from 1) of a list, in the paging shape the app reads (PageInfo). */
    static Map<String, Object> page(List<?> all, int num, int size) {
        num = Math.max(1, num);
        size = size <= 0 ? 10 : size;
        int total = all.size(), pages = (total + size - 1) / size;
        int from = Math.min(total, (num - 1) * size), to = Math.min(total, from + size);
        return m("list", new ArrayList<>(all.subList(from, to)), "pageNum", num, "pageSize", size, "size", to - from,
                "startRow", to > from ? from + 1 : 0, "endRow", to, "total", total, "pages", pages,
                "prePage", num - 1, "nextPage", num < pages ? num + 1 : 0, "isFirstPage", num == 1,
                "isLastPage", num >= pages, "hasPreviousPage", num > 1, "hasNextPage", num < pages);
    }

    /** The fields of a request: query, form, multipart or JSON body; uploads apart. */
    static final class Req {
        final Map<String, List<String>> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Headers headers;

        Req(HttpExchange ex) throws IOException {
            headers = ex.getRequestHeaders();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(headers.getFirst("Content-Type"));
            addQuery(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) {
                addQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else if (type.contains("json") && body.length > 0) {
                JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                        .forEach(e -> add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }

        private void add(String k, String v) { fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

        private void addQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            Pattern name = Pattern.compile("(?<![\\w])name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), content = part.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                Matcher n = name.matcher(head), f = file.matcher(head);
                if (!n.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (f.find()) {
                    files.put(n.group(1), bytes);
                    fileNames.put(n.group(1), f.group(1));
                } else {
                    add(n.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** The field's value; absent, empty or "null" (as the app sends a null field) give null. */
        String s(String k) {
            List<String> v = fields.get(k);
            String s = v == null ? null : v.get(0).trim();
            return s == null || s.isEmpty() || s.equals("null") ? null : s;
        }

        /** A field that must be there, else the call is refused with code and msg. */
        String need(String k, int code, String msg) {
            String s = s(k);
            if (s == null) throw new Fail(code, msg);
            return s;
        }

        List<String> all(String k) { return fields.getOrDefault(k, Collections.emptyList()); }

        long l(String k) {
            try {
                return Long.parseLong(need(k, 321, "缺少参数" + k));
            } catch (NumberFormatException e) {
                throw new Fail(317, "参数错误" + k);
            }
        }

        int i(String k) { return (int) l(k); }

        int i(String k, int def) { return s(k) == null ? def : i(k); }

        /** The user of the userId header, or null when the request names none. */
        Long userHeaderOrNull() {
            return headers.getFirst("userId") == null ? null : userHeader();
        }

        /** The logged-in user's id, from the header the app adds. */
        long userHeader() {
            String v = headers.getFirst("userId");
            if (v == null) throw new Fail(313, "未登录");
            try {
                return Long.parseLong(v.split(",")[0].trim());
            } catch (NumberFormatException e) {
                throw new Fail(313, "未登录");
            }
        }

        JsonElement json(String k) { return JsonParser.parseString(need(k, 321, "缺少参数" + k)); }
    }

    /** Runs the stand-in on its own: args [port]; the seed is read from stubs/server/seed.json. */
    public static void main(String[] args) throws IOException {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + s.baseUrl() + " (run the app with -D" + PROPERTY + "=" + s.baseUrl() + ")");
    }
}

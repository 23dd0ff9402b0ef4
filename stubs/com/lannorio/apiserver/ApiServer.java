// Stands in for the app's own backend (/video/api/... and its media files on the fixed test addresses
// 203.0.113.x): an in-memory HTTP server started from seed.json, reached as the JVM's HTTP proxy or directly.
package com.lannorio.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
    private static final int REFUSED = 2, UNBOUND = 1, NOT_SIGNED_IN = 999;
    /** Endpoints that need the signed-in user named by token (or userId). */
    private static final String NEED_USER = " updateUser editMobile logout getAllCategory category editCategory index"
            + " find search thumb collection myThumbs myCollections report editComment ";
    /** Endpoints about the article named by aid. */
    private static final String NEED_ARTICLE = " getArticleById thumb collection report showComment editComment ";
    private static final long HOUR = 3600000L;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService executor;

    private final JsonArray categories;
    private final List<JsonObject> articles = new ArrayList<>(); // newest first
    private final JsonArray banners;
    private final String defaultHeadimg;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<String, String> captchas = new HashMap<>();  // mobile -> code
    private final Map<String, Integer> openIds = new HashMap<>();  // "type:openId" -> user id
    private final Set<String> assets = new HashSet<>();           // paths of the seed's media URLs
    private final Map<String, byte[]> files = new ConcurrentHashMap<>(); // generated or uploaded bodies
    private int nextUserId = 1, uploads;

    static class User {
        int id, isFirst, status;
        String mobile, nickname, headimg, sign = "", token, categoryIds = "", createDate, updateDate;
        String qqken = "", wechatkey = "";
        transient int logins;
        transient Set<Integer> thumbs = new LinkedHashSet<>(), collections = new LinkedHashSet<>();
    }

    static class Comment {
        int aid, userId;
        String content, createDate;
    }

    private ApiServer() throws IOException {
        JsonObject seed;
        try (InputStreamReader in = new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        collectAssets(seed);
        categories = seed.getAsJsonArray("categories");
        banners = seed.getAsJsonArray("banners");
        defaultHeadimg = seed.get("defaultHeadimg").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.createDate = u.updateDate = time(0);
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            c.createDate = time(e.getAsJsonObject().get("hoursAgo").getAsDouble());
            comments.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("createDate", time(a.remove("hoursAgo").getAsDouble()));
            a.addProperty("updateDate", str(a, "createDate"));
            int count = 0;
            for (Comment c : comments) if (c.aid == num(a, "id")) count++;
            a.addProperty("commentnum", count);
            articles.add(a);
        }
        sort(articles, null);
    }

    /** Starts a server on 127.0.0.1:port with the seed's state. */
    public static ApiServer start(int port) {
        ApiServer api;
        try {
            api = new ApiServer();
            api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        api.executor = Executors.newCachedThreadPool();
        api.server.setExecutor(api.executor);
        api.server.createContext("/", api);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code last sent to this number and not used yet (stands in for reading the SMS), or null. */
    public synchronized String captchaFor(String mobile) {
        return captchas.get(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("ApiServer on 127.0.0.1:" + port
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI(); // absolute in proxy form
            String path = uri.getPath();
            if (!path.startsWith("/video/api/")) {
                serveFile(ex, path);
                return;
            }
            Map<String, byte[]> parts = new HashMap<>();
            Map<String, String> p = params(ex, parts);
            String host = ex.getRequestHeaders().getFirst("Host");
            JsonObject out;
            synchronized (this) {
                out = api(path.substring("/video/api/".length()), p, parts, host != null ? host : uri.getHost());
            }
            send(ex, out == null ? 404 : 200, "application/json;charset=utf-8",
                    gson.toJson(out == null ? reply(REFUSED, "no such api", null) : out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String name, Map<String, String> p, Map<String, byte[]> parts, String host) {
        User u = viewer(p);
        if (u == null && NEED_USER.contains(" " + name + " ")) return reply(NOT_SIGNED_IN, "请先登录", null);
        JsonObject a = article(p.get("aid"));
        if (a == null && NEED_ARTICLE.contains(" " + name + " ")) return reply(REFUSED, "视频不存在", null);
        int aid = num(p.get("aid"));
        JsonObject d = new JsonObject();
        switch (name) {
            case "sendCaptcha": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("\\d{11}")) return reply(REFUSED, "手机号码有误", null);
                String code = String.format("%06d", random.nextInt(1000000));
                captchas.put(mobile, code);
                System.out.println("[ApiServer] SMS to " + mobile + ": captcha " + code);
                d.addProperty("code", code);
                return reply(0, "验证码已发送", d);
            }
            case "login":
                if (!useCaptcha(p.get("mobile"), p.get("captcha"))) return reply(REFUSED, "验证码错误", null);
                return userReply("登录成功", signIn(userByMobile(p.get("mobile"))));
            case "otherLogin": {
                String type = p.get("type"), openId = p.get("openId");
                if (!"1".equals(type) && !"2".equals(type) || empty(openId)) return reply(REFUSED, "第三方登录参数有误", null);
                Integer bound = openIds.get(type + ":" + openId);
                if (bound != null) return userReply("登录成功", signIn(users.get(bound)));
                if (empty(p.get("mobile"))) return reply(UNBOUND, "请绑定手机号", null);
                if (!useCaptcha(p.get("mobile"), p.get("captcha"))) return reply(REFUSED, "验证码错误", null);
                User b = userByMobile(p.get("mobile"));
                openIds.put(type + ":" + openId, b.id);
                return userReply("绑定成功", signIn(b));
            }
            case "upload_json": {
                byte[] data = parts.get("imgFile");
                if (data == null || data.length == 0) {
                    d.addProperty("error", 1);
                    return d;
                }
                String fileName = p.get("imgFile"), ext = ".png";
                if (fileName != null && fileName.lastIndexOf('.') >= 0) ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
                String path = "/video/upload/user" + (++uploads) + ext;
                files.put(path, data);
                d.addProperty("error", 0);
                d.addProperty("url", "http://" + host + path);
                return d;
            }
            case "updateUser":
                if (!empty(p.get("nickname"))) u.nickname = p.get("nickname");
                if (p.get("sign") != null) u.sign = p.get("sign");
                if (!empty(p.get("headimg"))) u.headimg = p.get("headimg");
                u.updateDate = time(0);
                return userReply("修改成功", u);
            case "editMobile": {
                String mobile = p.get("newMobile");
                User owner = mobile == null ? null : userWithMobile(mobile);
                if (owner != null && owner != u) return reply(REFUSED, "该手机号已被使用", null);
                if (!useCaptcha(mobile, p.get("captcha"))) return reply(REFUSED, "验证码错误", null);
                u.mobile = mobile;
                u.updateDate = time(0);
                return userReply("修改成功", u);
            }
            case "logout":
                u.token = null;
                return reply(0, "已退出登录", null);
            case "getAllCategory":
                d.add("list", categories);
                return reply(0, "", d);
            case "category": {
                JsonArray mine = new JsonArray();
                for (String id : u.categoryIds.split(",")) if (category(id) != null) mine.add(category(id));
                return reply(0, "", mine);
            }
            case "editCategory": {
                List<String> ids = new ArrayList<>();
                for (String id : (p.get("categoryIds") == null ? "" : p.get("categoryIds")).split(",")) {
                    if (id.trim().isEmpty() || ids.contains(id.trim())) continue;
                    if (category(id.trim()) == null) return reply(REFUSED, "没有这个分类：" + id, null);
                    ids.add(id.trim());
                }
                u.categoryIds = join(ids);
                return reply(0, "提交成功", null);
            }
            case "index":
            case "find":
                return rows(articles, u, p);
            case "findArticleByCategoryId":
            case "getMore":
            case "search": {
                int day = num(p.get("day")), order = num(p.get("order")), categoryId = num(p.get("categoryId"));
                String title = p.get("title") == null ? "" : p.get("title").trim().toLowerCase();
                String since = day >= 1 && day <= 3 ? time(new int[]{0, 24, 24 * 7, 24 * 365}[day]) : "";
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject o : articles) {
                    if ((categoryId == 0 && name.equals("search") || num(o, "categoryId") == categoryId)
                            && str(o, "title").toLowerCase().contains(title) && str(o, "createDate").compareTo(since) >= 0) {
                        found.add(o);
                    }
                }
                sort(found, order == 1 ? "palynum" : order == 2 ? "thumbsnum" : order == 3 ? "commentnum" : null);
                return rows(found, u, p);
            }
            case "findCategroy": {
                JsonArray found = new JsonArray();
                for (JsonElement c : categories) if (num(c.getAsJsonObject(), "findValue") == 1) found.add(c);
                d.add("categories", found);
                return reply(0, "", d);
            }
            case "banner":
                d.add("banner", banners);
                return reply(0, "", d);
            case "myThumbs":
            case "myCollections": {
                List<JsonObject> found = new ArrayList<>();
                for (Integer id : name.equals("myThumbs") ? u.thumbs : u.collections) found.add(0, article(String.valueOf(id)));
                return rows(found, u, p);
            }
            case "getArticleById": { // also for a shared link, opened by someone who isn't signed in
                JsonObject article = a.deepCopy();
                article.addProperty("isthumb", u != null && u.thumbs.contains(aid) ? 1 : 0);
                article.addProperty("iscollection", u != null && u.collections.contains(aid) ? 1 : 0);
                d.add("article", article);
                return reply(0, "", d);
            }
            case "thumb":
            case "collection": {
                boolean thumb = name.equals("thumb"), add = "1".equals(p.get("type"));
                if (!add && !"2".equals(p.get("type"))) return reply(REFUSED, "操作类型有误", null);
                Set<Integer> set = thumb ? u.thumbs : u.collections;
                String count = thumb ? "thumbsnum" : "collectionnum";
                if (add ? set.add(aid) : set.remove(aid)) a.addProperty(count, num(a, count) + (add ? 1 : -1));
                return reply(0, (add ? "" : "取消") + (thumb ? "点赞成功" : "收藏成功"), null);
            }
            case "report": {
                int reason = num(p.get("type"));
                if (reason < 1 || reason > 5) return reply(REFUSED, "请选择举报原因", null);
                return reply(0, "举报成功", null);
            }
            case "showComment": {
                List<JsonObject> list = new ArrayList<>(); // newest first, also among equal times
                for (Comment c : comments) {
                    if (c.aid != aid) continue;
                    User author = users.get(c.userId);
                    JsonObject map = new JsonObject();
                    map.addProperty("headimg", author.headimg);
                    map.addProperty("nickname", author.nickname);
                    map.addProperty("content", c.content);
                    map.addProperty("createDate", c.createDate);
                    JsonObject row = new JsonObject();
                    row.add("map", map);
                    list.add(0, row);
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject x, JsonObject y) {
                        return str(y.getAsJsonObject("map"), "createDate").compareTo(str(x.getAsJsonObject("map"), "createDate"));
                    }
                });
                JsonArray data = new JsonArray();
                for (JsonObject row : page(list, p)) data.add(row);
                return reply(0, "", data);
            }
            case "editComment": {
                String content = p.get("content") == null ? "" : p.get("content").trim();
                if (content.isEmpty()) return reply(REFUSED, "评论内容不能为空", null);
                Comment c = new Comment();
                c.aid = aid;
                c.userId = u.id;
                c.content = content;
                c.createDate = time(0);
                comments.add(c);
                a.addProperty("commentnum", num(a, "commentnum") + 1);
                return reply(0, "评论成功", null);
            }
            default:
                return null;
        }
    }

    // ---- state helpers

    private User viewer(Map<String, String> p) {
        String token = p.get("token");
        if (!empty(token)) for (User u : users.values()) if (token.equals(u.token)) return u;
        User u = users.get(num(p.get("userId")));
        return u != null && u.token != null ? u : null;
    }

    private boolean useCaptcha(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(captchas.get(mobile))) return false;
        captchas.remove(mobile);
        return true;
    }

    private User userWithMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    /** The user of this number, made on first use. */
    private User userByMobile(String mobile) {
        User u = userWithMobile(mobile);
        if (u != null) return u;
        u = new User();
        u.id = nextUserId++;
        u.mobile = mobile;
        u.nickname = "用户" + mobile.substring(7);
        u.headimg = defaultHeadimg;
        List<String> ids = new ArrayList<>();
        for (JsonElement c : categories) if (num(c.getAsJsonObject(), "defaultValue") == 1) ids.add(str(c.getAsJsonObject(), "id"));
        u.categoryIds = join(ids);
        u.createDate = u.updateDate = time(0);
        users.put(u.id, u);
        return u;
    }

    private User signIn(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.isFirst = ++u.logins == 1 ? 1 : 0;
        return u;
    }

    private JsonObject article(String id) {
        for (JsonObject a : articles) if (str(a, "id").equals(id)) return a;
        return null;
    }

    private JsonObject category(String id) {
        for (JsonElement c : categories) if (str(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** One page of articles as data.rows, each with isCollection for the user. */
    private JsonObject rows(List<JsonObject> list, User u, Map<String, String> p) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : page(list, p)) {
            JsonObject row = a.deepCopy();
            row.addProperty("isCollection", u != null && u.collections.contains(num(a, "id")) ? 1 : 0);
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("rows", rows);
        return reply(0, "", d);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        long page = Math.max(1, p.get("page") == null ? 1 : num(p.get("page")));
        long size = Math.max(1, p.get("size") == null ? 20 : num(p.get("size")));
        int from = (int) Math.min(list.size(), (page - 1) * size);
        return list.subList(from, (int) Math.min(list.size(), from + size));
    }

    /** Stable sort by the count (most first), else newest first. */
    private static void sort(List<JsonObject> list, final String count) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                return count != null ? Integer.compare(num(y, count), num(x, count))
                        : str(y, "createDate").compareTo(str(x, "createDate"));
            }
        });
    }

    private JsonObject userReply(String message, User u) {
        JsonObject d = new JsonObject();
        d.add("user", gson.toJsonTree(u));
        return reply(0, message, d);
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private String time(double hoursAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - (long) (hoursAgo * HOUR)));
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String join(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) sb.append(sb.length() > 0 ? "," : "").append(id);
        return sb.toString();
    }

    private void collectAssets(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) collectAssets(en.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) collectAssets(c);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("http://")) {
            assets.add(URI.create(e.getAsString()).getPath());
        }
    }

    // ---- HTTP

    /** Query parameters plus the urlencoded or multipart form fields; file parts go to parts (their file name to the fields). */
    private static Map<String, String> params(HttpExchange ex, Map<String, byte[]> parts) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            form(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
            return p;
        }
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1); // byte for byte
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return p;
        for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (!name.find()) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (file.find()) {
                parts.put(name.group(1), raw);
                p.put(name.group(1), new String(file.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                p.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** A media file (seed asset, made on first use, or an upload), answering Range requests. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b = files.get(path);
        if (b == null && assets.contains(path)) {
            b = generate(path);
            files.put(path, b);
        }
        if (b == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png"
                : path.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        Matcher r = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (!r.find() || r.group(1).isEmpty() && r.group(2).isEmpty()) {
            send(ex, 200, type, b);
            return;
        }
        long from, to = b.length - 1;
        if (r.group(1).isEmpty()) {
            from = Math.max(0, b.length - Long.parseLong(r.group(2)));
        } else {
            from = Long.parseLong(r.group(1));
            if (!r.group(2).isEmpty()) to = Math.min(to, Long.parseLong(r.group(2)));
        }
        if (from > to) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            send(ex, 416, type, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        send(ex, 206, type, Arrays.copyOfRange(b, (int) from, (int) to + 1));
    }

    /** A video stand-in of a few hundred KB of generated bytes, or a small real PNG, both fixed by the path. */
    private static byte[] generate(String path) throws IOException {
        Random r = new Random(path.hashCode());
        if (path.endsWith(".mp4")) {
            byte[] b = new byte[200 * 1024 + r.nextInt(200 * 1024)];
            r.nextBytes(b);
            return b;
        }
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(r.nextInt(0xffffff)), 320, 180, new Color(r.nextInt(0xffffff))));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0 && !"HEAD".equals(ex.getRequestMethod())) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
        }
    }
}

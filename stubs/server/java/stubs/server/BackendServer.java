// Stands in for the app's backend server (the /yxjspx/ API and the /app/ web pages on 127.0.0.1:8080) and starts
// IdentityServer, the stand-in for the identity server (127.0.0.1:7003). Seeded from backend-data.json; state is in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The backend stand-in. {@link #start()} runs one instance (idempotent); {@link #stop()} ends it, and a later
 * start() begins again from the seed data. Tests read state through {@link #lastSmsCode}, {@link #student} and
 * {@link #stored}.
 */
public final class BackendServer {
    public static final int PORT = 8080;
    /** Rows per page for every paged list (getSchoolList, getCoachList, getOrderList). */
    public static final int PAGE_SIZE = 5;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static BackendServer running;

    private final HttpServer http;
    private final IdentityServer identity;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair alipayKeys;
    final JsonObject seed;
    private final Map<String, JsonObject> tokens = new HashMap<>();     // login token -> student
    private final Map<String, String[]> smsTokens = new HashMap<>();    // ftpCode token -> {phone, code}
    private final Map<String, String> lastSms = new HashMap<>();        // phone -> last code sent
    private final Map<String, List<JsonObject>> stored = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int seq = 1000;
    /** A path (e.g. "apiAppCoach/getCoachList") answered with 500, as by a failing server; null for none. */
    public volatile String failing;

    private BackendServer() throws Exception {
        seed = loadSeed();
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        alipayKeys = gen.generateKeyPair();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/yxjspx/", ex -> handle(ex, true));
        http.createContext("/app/", ex -> handle(ex, false));
        http.setExecutor(pool);
        identity = new IdentityServer(this, pool);
    }

    /** Starts the backend (port 8080) and the identity server (port 7003) once; returns the running instance. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                BackendServer s = new BackendServer();
                s.http.start();
                s.identity.start();
                running = s;
                log("listening on http://127.0.0.1:" + PORT + "/yxjspx/ and https://127.0.0.1:" + IdentityServer.PORT + "/sauth/v1/");
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        return running;
    }

    /** Stops both servers; the next start() begins again from the seed data. */
    public void stop() {
        synchronized (BackendServer.class) {
            http.stop(0);
            identity.stop();
            pool.shutdownNow();
            if (running == this) running = null;
        }
    }

    /** The last SMS code ftpCode sent to this phone (null when none). */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** A copy of the student record with this phone, password included (null when none). */
    public synchronized JsonObject student(String phone) {
        JsonObject s = byPhone(phone);
        return s == null ? null : s.deepCopy();
    }

    /**
     * Copies of the records stored so far of one kind: "feedback", "exams", "studyRecords", "photos",
     * "appointments", "applies", "payments", "identity" (identityAuth checks).
     */
    public synchronized List<JsonObject> stored(String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : list(kind)) copy.add(o.deepCopy());
        return copy;
    }

    public static void main(String[] args) throws InterruptedException {
        final BackendServer s = start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        log("seeded students: 13800000001 / 123456, 13800000002 / 654321 (Ctrl-C stops)");
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/server/resources/backend-data.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** One request: the params (query, JSON body, form or multipart fields), files, and the base URL for links. */
    static final class Req {
        final JsonObject p = new JsonObject();
        final Map<String, byte[]> files = new HashMap<>();
        String base;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(query, r.p);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    r.p.add(e.getKey(), e.getValue());
            } else if (!text.isEmpty()) {
                form(text, r.p);
            }
        }
        return r;
    }

    private static void form(String text, JsonObject p) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher m = PART_NAME.matcher(head);
            if (!m.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.files.put(m.group(1), bytes);
            else r.p.addProperty(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange ex, boolean api) throws IOException {
        try {
            Req r = read(ex);
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/" + failing)) throw new IOException("set to fail");
            if (api) {
                JsonObject result;
                synchronized (this) {
                    result = api(path.substring("/yxjspx/".length()), r);
                }
                log(path + " -> OK=" + result.get("OK") + (result.has("MSG") ? " " + result.get("MSG").getAsString() : ""));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(view(result, r.base)).getBytes(StandardCharsets.UTF_8));
            } else {
                web(ex, path.substring("/app/".length()));
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json; charset=utf-8", "{\"OK\":0,\"MSG\":\"服务器错误\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The outgoing copy: internal keys ("_..." and password) dropped, "/app/..." links made absolute. */
    private static JsonElement view(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                if (!en.getKey().startsWith("_") && !en.getKey().equals("password")) o.add(en.getKey(), view(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(view(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/app/"))
            return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    // ---------------------------------------------------------------- small helpers

    /** The first of the keys present as text ("" when none; numbers as their text, objects as JSON). */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    private static long num(JsonObject o, String key, long dflt) {
        return toLong(s(o, key), dflt);
    }

    private static long toLong(String text, long dflt) {
        try {
            return new BigDecimal(text.trim()).longValue();
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static JsonObject ok(Object data, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("OK", 1);
        r.addProperty("MSG", msg);
        if (data instanceof JsonElement) r.add("data", (JsonElement) data);
        else if (data != null) r.add("data", GSON.toJsonTree(data));
        return r;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("OK", code);
        r.addProperty("MSG", msg);
        return r;
    }

    private static final JsonObject EXPIRED = fail(-1, "登录已过期，请重新登录");

    List<JsonObject> list(String kind) {
        return stored.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    List<JsonObject> seedList(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonObject o : seedList(key)) if (!value.isEmpty() && s(o, field).equals(value)) return o;
        return null;
    }

    private JsonObject findNum(String key, String field, long value) {
        for (JsonObject o : seedList(key)) if (num(o, field, -1) == value) return o;
        return null;
    }

    JsonObject byPhone(String phone) {
        return find("students", "phone", phone == null ? "" : phone);
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private String id(String prefix) {
        return prefix + (++seq);
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private JsonObject page(List<JsonObject> rows, JsonObject p) {
        int page = (int) Math.max(1, num(p, "currentPage", 1));
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) a.add(rows.get(i));
        JsonObject r = ok(a, "成功");
        r.addProperty("totalPage", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return r;
    }

    /** MD5 sign used by the identity server and WeChat pay: params sorted by key, "sign" and empty values skipped,
     * joined as k=v with &amp;, then "&amp;key=" + key appended; MD5 as upper-case hex. */
    static String sign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the API

    private JsonObject api(String path, Req r) throws Exception {
        JsonObject p = r.p;
        JsonObject st = p.has("token") ? tokens.get(s(p, "token")) : null;
        switch (path) {
            case "appRegister/doLogin": return login(p);
            case "appRegister/ftpCode": return ftpCode(p);
            case "appRegister/getUpdatePSW": return updatePassword(p);
            case "apiAppSchool/getCityList": return ok(seed.get("cities"), "成功");
            case "apiAppSchool/getSchoolList": return schoolList(p);
            case "apiAppSchool/getSchoolDetail": return schoolDetail(p);
            case "apiAppCoach/getCoachList": return coachList(p);
            case "apiAppCoach/getCoachDetail": return coachDetail(p);
            case "apiAppAd/getAllAd": return ads(p);
            case "apiAppProgrammingexercises/doExercisesList": return questions(p);
            case "apiAppStudyRecord/doUploadStudyTime": return uploadStudyTime(p);
            case "apiAppPhoneVer/doVersionUpdate": return version(p, r.base);
            case "apiAppCourse/getTheoryList":
            case "apiAppCourse/getCourseList":
                if (p.has("token") && st == null) return EXPIRED;
                return path.endsWith("getTheoryList") ? theoryList(p) : courseList(p);
            default:
                break;
        }
        // every other path is a student's own business and needs a known token
        switch (path) {
            case "apiAppStudents/getStudentsInfo":
            case "apiAppStudents/updateRealauthState":
            case "apiAppCoachCourse/getCoachAppointmentTime":
            case "apiAppCoach/doCoachCheckTime":
            case "apiAppAd01Order/doPlaceOrder":
            case "apiAppAd01Order/getMyOrderList":
            case "apiAppAd01Order/getOrderList":
            case "apiAppAd01Order/doCancelOrder":
            case "appStudentsEvaApply/apply":
            case "appStudentsEvaApply/applist":
            case "appStudentsEvaApply/cancel":
            case "appPay/initPay":
            case "apiAppPracticetests/doPracticetests":
            case "apiAppStudyRecord/findStudyTime":
            case "apiAppStudyRecord/doUploadAttachment":
            case "apiAppStudentqrcode/selectqrcode":
            case "apiAppStudentopinion/doAddFeedback":
                if (st == null) return EXPIRED;
                break;
            default:
                return fail(0, "接口不存在：" + path);
        }
        switch (path) {
            case "apiAppStudents/getStudentsInfo": return ok(st, "成功");
            case "apiAppStudents/updateRealauthState":
                st.addProperty("isRealauth", "1");
                return ok(null, "实名认证状态已更新");
            case "apiAppCoachCourse/getCoachAppointmentTime": return schedule(p);
            case "apiAppCoach/doCoachCheckTime": return checkTime(st, p);
            case "apiAppAd01Order/doPlaceOrder": return placeOrder(st, p);
            case "apiAppAd01Order/getMyOrderList": return ok(appointments(st, "", ""), "成功");
            case "apiAppAd01Order/getOrderList": return page(appointments(st, s(p, "times"), s(p, "states")), p);
            case "apiAppAd01Order/doCancelOrder": return cancelAppointment(st, p);
            case "appStudentsEvaApply/apply": return apply(st, p);
            case "appStudentsEvaApply/applist": return ok(owned("applies", st), "成功");
            case "appStudentsEvaApply/cancel": return cancelApply(st, p);
            case "appPay/initPay": return initPay(st, p);
            case "apiAppPracticetests/doPracticetests": return exam(st, p);
            case "apiAppStudyRecord/findStudyTime": return studyTime(st);
            case "apiAppStudyRecord/doUploadAttachment": return uploadPhoto(st, r);
            case "apiAppStudentqrcode/selectqrcode": {
                if (!st.has("_ac01token")) st.addProperty("_ac01token", "AC01" + s(st, "stuId") + hex(16).toUpperCase());
                JsonObject res = ok(null, "成功");
                res.addProperty("ac01token", s(st, "_ac01token"));
                return res;
            }
            default: return feedback(st, p);
        }
    }

    // ---- account

    private JsonObject login(JsonObject p) {
        JsonObject st = byPhone(s(p, "phoneNum", "phone", "phone_num"));
        if (st == null) return fail(0, "该手机号未注册");
        if (!s(st, "password").equals(s(p, "password"))) return fail(0, "密码错误");
        String token = hex(16);
        tokens.put(token, st);
        JsonObject r = ok(st, "登录成功");
        r.addProperty("token", token);
        return r;
    }

    private JsonObject ftpCode(JsonObject p) {
        String phone = s(p, "phone_num", "phoneNum", "phone");
        if (byPhone(phone) == null) return fail(0, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        String token = hex(16);
        smsTokens.put(token, new String[]{phone, code});
        lastSms.put(phone, code);
        log("SMS to " + phone + ": 您的验证码是 " + code + "，用于修改密码。");
        JsonObject r = ok(null, "验证码已发送");
        r.addProperty("token", token);
        return r;
    }

    private JsonObject updatePassword(JsonObject p) {
        String[] sent = smsTokens.get(s(p, "token"));
        if (sent == null) return fail(-1, "验证码已失效，请重新获取");
        if (!sent[0].equals(s(p, "phoneNum", "phone")) || !sent[1].equals(s(p, "code"))) return fail(0, "验证码错误");
        if (s(p, "password").isEmpty()) return fail(0, "请输入新密码");
        byPhone(sent[0]).addProperty("password", s(p, "password"));
        smsTokens.remove(s(p, "token"));
        return ok(null, "密码修改成功");
    }

    private JsonObject feedback(JsonObject st, JsonObject p) {
        String content = s(p, "content");
        if (content.trim().isEmpty()) return fail(0, "请输入反馈内容");
        JsonObject f = new JsonObject();
        f.addProperty("id", id("F"));
        f.addProperty("content", content);
        f.addProperty("stuName", s(st, "stuName"));
        f.addProperty("phone", s(st, "phone"));
        f.addProperty("createtime", now());
        list("feedback").add(f);
        return ok(null, "感谢您的反馈");
    }

    private JsonObject version(JsonObject p, String base) {
        JsonObject v = seed.getAsJsonObject("version");
        boolean newer = compareVersions(s(v, "ver"), s(p, "currentVer")) > 0;
        JsonObject r = ok(null, newer ? "发现新版本" : "已是最新版本");
        r.addProperty("pvCurrentVer", num(v, "code", 0));
        r.addProperty("updateSign", newer ? 1 : 0);
        if (newer) r.addProperty("downloadPpath", base + s(v, "path"));
        return r;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- schools, coaches, ads

    private JsonObject schoolList(JsonObject p) {
        String name = s(p, "schoolName"), area = s(p, "areaNum");
        double lat = dbl(p, "lat"), lon = dbl(p, "lon");
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lon);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sc : seedList("schools")) {
            if (!s(sc, "schoolname").contains(name) || !s(sc, "areanum").startsWith(area)) continue;
            JsonObject row = pick(sc, "schoolnum", "schoolname", "lon", "lat", "headpic", "evaluatelevel", "lessprices",
                    "schooladdr", "tags", "subtitle");
            double km = located ? distanceKm(lat, lon, dbl(sc, "lat"), dbl(sc, "lon")) : Double.NaN;
            row.addProperty("distance", located ? String.format("%.1fkm", km) : "");
            row.addProperty("_km", located ? km : 0);
            rows.add(row);
        }
        Comparator<JsonObject> byKm = Comparator.comparingDouble(o -> o.get("_km").getAsDouble());
        Comparator<JsonObject> byLevel = Comparator.comparingDouble(o -> -o.get("evaluatelevel").getAsDouble());
        // sorting 2 离我最近: nearest first; 1 综合排序 (and anything else): best rated first, then nearest
        rows.sort(num(p, "sorting", 1) == 2 ? byKm : byLevel.thenComparing(byKm));
        return page(rows, p);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject schoolDetail(JsonObject p) {
        JsonObject sc = findNum("schools", "schoolnum", num(p, "schoolnum", -1));
        if (sc == null) return fail(0, "该驾校不存在");
        return ok(pick(sc, "schoolnum", "schoolname", "schooladdr", "phone", "intros", "evaluatelevel", "lon", "lat",
                "headpic", "carTypeList", "siteList", "picList"), "成功");
    }

    private JsonObject schoolOf(JsonObject coach) {
        return findNum("schools", "schoolnum", num(coach, "schoolnum", -1));
    }

    private JsonObject coachList(JsonObject p) {
        String name = s(p, "coachName"), area = s(p, "areaNum");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : seedList("coaches")) {
            JsonObject sc = schoolOf(c);
            if (!s(c, "coachname").contains(name) || !s(sc, "areanum").startsWith(area)) continue;
            JsonObject row = pick(c, "schoolnum", "coachnum", "coachname", "evaluatelevel", "headpic", "educateage");
            row.addProperty("schoolname", s(sc, "schoolname"));
            row.addProperty("rowid", rows.size() + 1);
            rows.add(row);
        }
        long sorting = num(p, "sorting", 0);   // 0 全部, 1 口碑最好, 2 驾龄最长
        if (sorting == 1) rows.sort(Comparator.comparingDouble(o -> -o.get("evaluatelevel").getAsDouble()));
        if (sorting == 2) rows.sort(Comparator.comparingLong(o -> -num(o, "educateage", 0)));
        return page(rows, p);
    }

    private JsonObject coachDetail(JsonObject p) {
        JsonObject c = findNum("coaches", "coachnum", num(p, "coachnum", -1));
        if (c == null) return fail(0, "暂无该教练信息");
        JsonObject sc = schoolOf(c);
        JsonObject d = pick(c, "schoolnum", "coachnum", "coachname", "phone", "intros", "evaluatelevel", "educateage", "headpic");
        d.addProperty("schoolname", s(sc, "schoolname"));
        d.add("carTypeList", sc.get("carTypeList"));
        return ok(d, "成功");
    }

    private JsonObject ads(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : seedList("ads"))
            if (s(p, "adpositionid").isEmpty() || s(ad, "adpositionid").equals(s(p, "adpositionid"))) a.add(ad);
        return ok(a, "成功");
    }

    // ---- lesson booking

    private JsonObject coach(String coachNum) {
        return findNum("coaches", "coachnum", toLong(coachNum, -1));
    }

    private static boolean active(JsonObject appt) {
        long st = num(appt, "status", -1);
        return st >= 0 && st <= 3;
    }

    /** True when an active appointment of this coach on this date holds the slot. */
    private boolean taken(JsonObject coach, String date, String course) {
        for (JsonObject a : list("appointments"))
            if (active(a) && s(a, "_coach").equals(s(coach, "coachnum")) && s(a, "_date").equals(date)
                    && ("," + s(a, "courses") + ",").contains("," + course + ",")) return true;
        return false;
    }

    private JsonObject schedule(JsonObject p) {
        JsonObject c = coach(s(p, "coachNum"));
        if (c == null) return fail(0, "教练不存在");
        String date = s(p, "time");
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement slot : c.getAsJsonArray("slots")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", s(c, "coachnum") + "-" + date + "-" + (++i));
            item.addProperty("course", slot.getAsString());
            item.add("courseamount", c.get("price"));
            item.addProperty("status", taken(c, date, slot.getAsString()) ? 1 : 0);
            a.add(item);
        }
        return ok(a, "成功");
    }

    private JsonObject checkTime(JsonObject st, JsonObject p) {
        JsonObject c = coach(s(p, "coachNum"));
        if (c == null) return fail(0, "教练不存在，");
        String date = s(p, "dateTime");
        for (JsonObject a : owned("appointments", st))
            if (active(a) && s(a, "_date").equals(date)) return fail(0, "您" + date + "已有预约，");
        for (JsonElement slot : c.getAsJsonArray("slots"))
            if (!taken(c, date, slot.getAsString())) return ok(null, "可以预约");
        return fail(0, "该教练" + date + "已约满，");
    }

    private JsonObject placeOrder(JsonObject st, JsonObject p) {
        JsonObject c = coach(s(p, "aad01"));
        if (c == null) return fail(0, "教练不存在");
        String date = s(p, "dayTime");
        LocalDate day;
        try {
            day = LocalDate.parse(date);
        } catch (Exception e) {
            return fail(0, "预约日期有误");
        }
        List<String> chosen = new ArrayList<>();
        for (String course : s(p, "courses").split(",")) if (!course.trim().isEmpty()) chosen.add(course.trim());
        if (chosen.isEmpty()) return fail(0, "请选择预约时段");
        List<String> slots = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("slots")) slots.add(e.getAsString());
        for (String course : chosen) {
            if (!slots.contains(course)) return fail(0, "没有该时段：" + course);
            if (taken(c, date, course)) return fail(0, course + " 已被预约，请重新选择");
        }
        chosen.sort(Comparator.comparingInt(slots::indexOf));
        double price = dbl(c, "price");
        boolean payFirst = "1".equals(s(st, "applyType"));
        JsonObject a = new JsonObject();
        a.addProperty("id", id("Y"));
        a.addProperty("rowid", seq);
        a.addProperty("coachname", s(c, "coachname"));
        a.addProperty("headpic", s(c, "headpic"));
        a.addProperty("phone", s(c, "phone"));
        a.addProperty("courses", String.join(",", chosen));
        a.addProperty("countcourse", chosen.size());
        a.addProperty("courseamount", money(price));
        a.addProperty("payamount", money(price * chosen.size()));
        a.addProperty("daytime", date + " " + chosen.get(0).substring(0, 5) + ":00");
        a.addProperty("weekDay", WEEK[day.getDayOfWeek().getValue() - 1]);
        a.addProperty("abc012", s(p, "abc012"));
        a.addProperty("status", payFirst ? 1 : 0);
        a.addProperty("statusmsg", payFirst ? "待支付" : "待审核");
        a.addProperty("_stu", s(st, "phone"));
        a.addProperty("_coach", s(c, "coachnum"));
        a.addProperty("_date", date);
        a.addProperty("_created", now());
        list("appointments").add(a);
        return ok(null, "预约成功");
    }

    /** The student's records of one kind, newest first. */
    private List<JsonObject> owned(String kind, JsonObject st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : list(kind)) if (s(o, "_stu").equals(s(st, "phone"))) rows.add(0, o);
        return rows;
    }

    /** states: "" all, "0" unpaid (待支付), "1" paid (待评价/已评价); times: a yyyy-MM-dd day or "". */
    private List<JsonObject> appointments(JsonObject st, String day, String states) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : owned("appointments", st)) {
            long status = num(a, "status", -1);
            if (!day.isEmpty() && !s(a, "_date").equals(day)) continue;
            if (states.equals("0") && status != 1 || states.equals("1") && status != 2 && status != 3) continue;
            rows.add(a);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "daytime")).reversed());
        return rows;
    }

    private JsonObject cancelAppointment(JsonObject st, JsonObject p) {
        for (JsonObject a : owned("appointments", st)) {
            if (!s(a, "id").equals(s(p, "orderId"))) continue;
            long status = num(a, "status", -1);
            if (status != 0 && status != 1) return fail(0, "该预约不能取消");
            a.addProperty("status", 4);
            a.addProperty("statusmsg", "已取消");
            return ok(null, "取消成功");
        }
        return fail(0, "预约不存在");
    }

    // ---- school sign-up and payment

    private JsonObject apply(JsonObject st, JsonObject p) {
        JsonObject sc = findNum("schools", "schoolnum", num(p, "schoolnum", -1));
        if (sc == null) return fail(0, "请选择驾校");
        JsonObject car = null, site = null;
        for (JsonElement e : sc.getAsJsonArray("carTypeList"))
            if (s(e.getAsJsonObject(), "id").equals(s(p, "cartypeid"))) car = e.getAsJsonObject();
        if (car == null) return fail(0, "请选择报名车型");
        for (JsonElement e : sc.getAsJsonArray("siteList"))
            if (s(e.getAsJsonObject(), "aag001").equals(s(p, "aag001"))) site = e.getAsJsonObject();
        if (!s(p, "aag001").isEmpty() && site == null) return fail(0, "训练场地不存在");
        JsonObject o = new JsonObject();
        o.addProperty("orderid", id("B"));
        o.addProperty("createtime", now());
        o.addProperty("payamount", money(dbl(car, "prices")));
        o.addProperty("applytype", "1");
        o.addProperty("status", 0);
        o.addProperty("tilte", s(car, "vehicletype") + "驾照报名");
        o.addProperty("aab002", s(sc, "schoolname"));
        o.addProperty("evaluate", s(car, "vehicletype"));
        o.addProperty("headpic", s(sc, "headpic"));
        o.addProperty("schoolNum", s(sc, "schoolnum"));
        o.addProperty("_site", site == null ? "" : s(site, "sitename"));
        o.addProperty("_stu", s(st, "phone"));
        list("applies").add(o);
        JsonObject pay = new JsonObject();
        pay.addProperty("businessid", s(o, "orderid"));
        pay.addProperty("amount", s(o, "payamount"));
        pay.addProperty("productname", s(sc, "schoolname") + "报名费用");
        pay.addProperty("isPay", 0);
        return ok(pay, "报名成功，请支付报名费");
    }

    private JsonObject cancelApply(JsonObject st, JsonObject p) {
        for (JsonObject o : owned("applies", st)) {
            if (!s(o, "orderid").equals(s(p, "orderid"))) continue;
            if (num(o, "status", -1) != 0) return fail(0, "该订单不能取消");
            o.addProperty("status", -1);
            return ok(null, "订单已取消");
        }
        return fail(0, "订单不存在");
    }

    /** An order to pay: an unpaid sign-up (status 0) or an appointment awaiting payment (status 1). */
    private JsonObject initPay(JsonObject st, JsonObject p) throws Exception {
        String orderId = s(p, "order_id"), amount = null, subject = null;
        for (JsonObject o : owned("applies", st))
            if (s(o, "orderid").equals(orderId) && num(o, "status", -1) == 0) {
                amount = s(o, "payamount");
                subject = s(o, "aab002") + "报名费用";
            }
        for (JsonObject a : owned("appointments", st))
            if (s(a, "id").equals(orderId) && num(a, "status", -1) == 1) {
                amount = s(a, "payamount");
                subject = s(a, "coachname") + "教练学车费用";
            }
        if (amount == null) return fail(0, "订单不存在或无需支付");
        String way = s(p, "payWayCode");
        if (!way.equals("ALIPAY") && !way.equals("WEIXIN")) return fail(0, "不支持的支付方式");
        JsonObject record = new JsonObject();
        record.addProperty("order_id", orderId);
        record.addProperty("payWayCode", way);
        record.addProperty("amount", amount);
        record.addProperty("paySourceType", s(p, "paySourceType"));
        record.addProperty("orderIp", s(p, "orderIp"));
        record.addProperty("createtime", now());
        record.addProperty("_stu", s(st, "phone"));
        list("payments").add(record);
        return way.equals("ALIPAY") ? ok(alipayOrder(orderId, amount, subject), "成功") : ok(wxOrder(), "成功");
    }

    private String alipayOrder(String orderId, String amount, String subject) throws Exception {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderId);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", s(seed.getAsJsonObject("alipay"), "app_id"));
        params.put("biz_content", GSON.toJson(biz));
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", now());
        params.put("version", "1.0");
        StringBuilder content = new StringBuilder(), order = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            content.append(content.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(alipayKeys.getPrivate());
        rsa.update(content.toString().getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(rsa.sign());
        return order.append("sign=").append(URLEncoder.encode(sign, StandardCharsets.UTF_8)).toString();
    }

    private JsonObject wxOrder() {
        JsonObject wx = seed.getAsJsonObject("wxpay");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("appid", s(wx, "appid"));
        m.put("partnerid", s(wx, "partnerid"));
        // A real WeChat Pay prepay id is issued by WeChat's unified-order call. This one is made
        // up locally from the current time and random hex, so WeChat has no record of it.
        m.put("prepayid", "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + hex(8));
        m.put("package", "Sign=WXPay");
        m.put("noncestr", hex(16));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.put("sign", sign(m, s(wx, "key")));
        return GSON.toJsonTree(m).getAsJsonObject();
    }

    // ---- study

    private JsonObject questions(JsonObject p) {
        String since = s(p, "createTime");
        JsonArray a = new JsonArray();
        for (JsonObject q : seedList("questions"))
            if (since.isEmpty() || s(q, "CREATETIME").compareTo(since) > 0) a.add(q);
        return ok(a, "成功");
    }

    private JsonObject exam(JsonObject st, JsonObject p) {
        JsonElement data = p.get("data");
        JsonArray answers = data == null || data.isJsonNull() ? new JsonArray()
                : data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
        int right = 0;
        for (JsonElement e : answers) {
            JsonObject q = find("questions", "ID", s(e.getAsJsonObject(), "id"));
            if (q != null && !s(e.getAsJsonObject(), "answer").isEmpty()
                    && s(q, "CORRECTRESPONSE").equals(s(e.getAsJsonObject(), "answer"))) right++;
        }
        JsonObject x = new JsonObject();
        x.addProperty("id", id("E"));
        x.addProperty("studentid", s(st, "stuId"));
        x.addProperty("projectType", s(p, "projectType"));
        x.addProperty("score", num(p, "score", 0));
        x.addProperty("ispass", num(p, "isPass", 0));
        x.addProperty("totalpoints", s(p, "totalpoints"));
        x.addProperty("examtime", s(p, "examtime"));
        x.addProperty("starttime", s(p, "startTime"));
        x.addProperty("endtime", s(p, "endTime"));
        x.addProperty("ip", s(p, "IP"));
        x.addProperty("questions", answers.size());
        x.addProperty("right", right);   // counted here against the question bank
        x.addProperty("createtime", now());
        x.addProperty("_stu", s(st, "phone"));
        list("exams").add(x);
        return ok(null, "提交成功");
    }

    private JsonObject uploadStudyTime(JsonObject p) {
        JsonElement data = p.get("data");
        JsonArray rows = data == null || data.isJsonNull() ? new JsonArray()
                : data.isJsonArray() ? data.getAsJsonArray() : JsonParser.parseString(data.getAsString()).getAsJsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject rec = e.getAsJsonObject();
            if (s(rec, "id").isEmpty() || find("students", "stuId", s(rec, "stuId")) == null) continue;
            ids.add(s(rec, "id"));
            if (findStored("studyRecords", "id", s(rec, "id")) != null) continue;   // an upload repeated after a lost reply
            JsonObject kept = rec.deepCopy();
            kept.addProperty("uploadtime", now());
            list("studyRecords").add(kept);
        }
        if (ids.size() == 0) return fail(0, "没有可上传的学习记录");
        return ok(ids, "上传成功");
    }

    private JsonObject findStored(String kind, String field, String value) {
        for (JsonObject o : list(kind)) if (s(o, field).equals(value)) return o;
        return null;
    }

    /** Minutes studied per subject: each uploaded record counts its validtime (one record a minute). */
    private JsonObject studyTime(JsonObject st) {
        double[] sum = new double[5];
        for (JsonObject rec : list("studyRecords")) {
            int subject = (int) num(rec, "projectType", 0);
            if (!s(st, "stuId").isEmpty() && s(rec, "stuId").equals(s(st, "stuId")) && subject >= 1 && subject <= 4)
                sum[subject] += Math.max(0, dbl(rec, "validtime"));
        }
        JsonObject t = new JsonObject();
        for (int i = 1; i <= 4; i++) t.addProperty("studyTime" + i, sum[i]);
        return ok(t, "成功");
    }

    private JsonObject uploadPhoto(JsonObject st, Req r) {
        byte[] photo = r.files.containsKey("photo") ? r.files.get("photo") : r.files.values().stream().findFirst().orElse(null);
        if (photo == null || photo.length == 0) return fail(0, "请上传照片");
        String id = id("P");
        photos.put(id, photo);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id);
        rec.addProperty("studyId", s(r.p, "studyId"));
        rec.addProperty("projectType", s(r.p, "projectType"));
        rec.addProperty("trainingscenarios", s(r.p, "trainingscenarios"));
        rec.addProperty("IP", s(r.p, "IP"));
        rec.addProperty("size", photo.length);
        rec.addProperty("url", "/app/photo/" + id + ".jpg");
        rec.addProperty("createtime", now());
        rec.addProperty("_stu", s(st, "phone"));
        list("photos").add(rec);
        return ok(null, "上传成功");
    }

    private JsonObject theoryList(JsonObject p) {
        JsonArray a = new JsonArray();
        for (JsonObject sec : seedList("sections")) {
            if (!s(p, "abc012").isEmpty() && !s(sec, "abc012").equals(s(p, "abc012"))) continue;
            JsonObject row = pick(sec, "id", "abc012", "theoryname");
            row.addProperty("isdone", "");
            row.addProperty("iscomplete", 0);
            a.add(row);
        }
        return ok(a, "成功");
    }

    private JsonObject courseList(JsonObject p) {
        JsonObject sec = find("sections", "id", s(p, "theoryid"));
        if (sec == null) return fail(0, "没有该章节");
        JsonArray a = new JsonArray();
        for (JsonElement e : sec.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("rowid", a.size() + 1);
            v.addProperty("iscomplete", 0);
            v.addProperty("isdone", "");
            a.add(v);
        }
        return ok(a, "成功");
    }

    // ---------------------------------------------------------------- web pages and files under /app/

    private void web(HttpExchange ex, String path) throws IOException {
        byte[] body;
        synchronized (this) {
            body = path.startsWith("photo/") ? photos.get(path.substring(6).replace(".jpg", "")) : null;
        }
        if (body != null) {
            send(ex, 200, "image/jpeg", body);
        } else if (path.startsWith("img/")) {
            send(ex, 200, "image/png", image(path));
        } else if (path.startsWith("download/")) {
            // The update package: the resource package the build makes (the app's package name, no signature).
            send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get("target", "resources.ap_")));
        } else if (path.startsWith("video/")) {
            send(ex, 200, "video/mp4", new byte[0]);   // no media here: an empty stand-in file
        } else if (seed.getAsJsonObject("pages").has(path)) {
            JsonArray page = seed.getAsJsonObject("pages").getAsJsonArray(path);
            String title = page.get(0).getAsString();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + page.get(1).getAsString() + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/html; charset=utf-8", "<html><body><h1>404 页面不存在</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain one-colour PNG per image name (pictures of schools, coaches, students and ads). */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
            g.fillRect(0, 0, 120, 90);
            if (name.startsWith("img/photo")) {   // a student's photo: a face, for the app's face registration
                g.setColor(new Color(100, 120, 160));
                g.fillRect(0, 0, 120, 90);
                g.setColor(new Color(224, 172, 140));
                g.fillOval(36, 10, 48, 70);
                g.setColor(new Color(70, 45, 35));
                g.fillRect(45, 32, 10, 5);
                g.fillRect(65, 32, 10, 5);
                g.fillRect(50, 58, 20, 4);
            }
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return png;
    }
}

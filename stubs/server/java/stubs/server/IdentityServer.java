// Stands in for the identity server (real-name check, https://127.0.0.1:7003) that AuthRequest calls: /sauth/v1/getTimestamp
// and /sauth/v1/identityAuth. Started and stopped by BackendServer, whose student records it checks against. Its key and
// certificate (for 127.0.0.1) are the build's target/identity-server.p12 (build/identity-cert.sh), which the tests' JVM
// also takes as its trust store (pom.xml).
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class IdentityServer {
    static final int PORT = 7003;
    /** A timestamp from getTimestamp is good for one identityAuth within this time. */
    private static final long TIMESTAMP_LIFE_MS = 10 * 60 * 1000;

    private final BackendServer backend;
    private final HttpsServer http;
    private final Set<String> timestamps = new HashSet<>();

    IdentityServer(BackendServer backend, Executor executor) throws Exception {
        this.backend = backend;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/identity-server.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/sauth/v1/", this::handle);
        http.setExecutor(executor);
    }

    void start() {
        http.start();
    }

    void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            JsonObject p = BackendServer.read(ex).p;
            String path = ex.getRequestURI().getPath();
            JsonObject reply;
            synchronized (backend) {
                reply = path.endsWith("/getTimestamp") ? timestamp(p)
                        : path.endsWith("/identityAuth") ? identityAuth(p) : result("NotFound", "接口不存在", null);
            }
            BackendServer.log(path + " -> " + reply);
            BackendServer.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            BackendServer.log("error on " + ex.getRequestURI() + ": " + e);
            BackendServer.send(ex, 500, "application/json; charset=utf-8",
                    result("SystemError", "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject result(String code, String message, JsonObject content) {
        JsonObject r = new JsonObject();
        r.addProperty("resultCode", code);
        r.addProperty("resultMessage", message);
        if (content != null) r.add("content", content);
        return r;
    }

    private String appKey(JsonObject p) {
        return BackendServer.s(backend.seed.getAsJsonObject("identity"), BackendServer.s(p, "appId"));
    }

    private JsonObject timestamp(JsonObject p) {
        if (appKey(p).isEmpty()) return result("InvalidAppId", "应用ID无效", null);
        String ts = String.valueOf(System.currentTimeMillis());
        timestamps.add(ts);
        JsonObject content = new JsonObject();
        content.addProperty("timestamp", ts);
        return result("Success", "成功", content);
    }

    /**
     * Checks the appId, the one-time timestamp and the signature (BackendServer.sign over every param but
     * "signature", with the app's key), then compares name and ID number (pno) with the students' records.
     * authResult "Y" passes; otherwise authCode gives the reason: "10" missing params, "0C" no photo for
     * authLevel 2, "0E" photo not Base64, "30" no student has that ID number, "20" the name does not match it.
     */
    private JsonObject identityAuth(JsonObject p) {
        String key = appKey(p);
        if (key.isEmpty()) return result("InvalidAppId", "应用ID无效", null);
        String ts = BackendServer.s(p, "timestamp");
        if (!timestamps.remove(ts) || System.currentTimeMillis() - Long.parseLong(ts) > TIMESTAMP_LIFE_MS)
            return result("InvalidTimestamp", "时间戳无效，请重新获取", null);
        Map<String, String> params = new HashMap<>();
        for (String k : p.keySet()) if (!k.equals("signature")) params.put(k, BackendServer.s(p, k));
        if (!BackendServer.sign(params, key).equals(BackendServer.s(p, "signature")))
            return result("SignatureError", "签名校验失败", null);

        String name = BackendServer.s(p, "name").trim(), pno = BackendServer.s(p, "pno").trim(), pic = BackendServer.s(p, "pic");
        String code = "00";
        JsonObject student = null;
        for (JsonObject st : backend.seedList("students")) if (BackendServer.s(st, "idCard").equalsIgnoreCase(pno)) student = st;
        if (name.isEmpty() || pno.isEmpty()) code = "10";
        else if ("2".equals(BackendServer.s(p, "authLevel")) && pic.isEmpty()) code = "0C";
        else if (!pic.isEmpty() && !isBase64(pic)) code = "0E";
        else if (student == null) code = "30";
        else if (!BackendServer.s(student, "stuName").equals(name)) code = "20";

        JsonObject check = new JsonObject();
        check.addProperty("businessUserID", BackendServer.s(p, "businessUserID"));
        check.addProperty("name", name);
        check.addProperty("pno", pno);
        check.addProperty("authLevel", BackendServer.s(p, "authLevel"));
        check.addProperty("authCode", code);
        check.addProperty("createtime", BackendServer.now());
        backend.list("identity").add(check);

        JsonObject content = new JsonObject();
        content.addProperty("authResult", code.equals("00") ? "Y" : "N");
        content.addProperty("authCode", code);
        return result("Success", "成功", content);
    }

    private static boolean isBase64(String s) {
        try {
            Base64.getMimeDecoder().decode(s);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

/*
 * Replacement for the app's server (https://api.example cannot be reached): a small HTTP server on
 * 127.0.0.1 for the four endpoints that HttpRepository calls, answering in the app's shape
 * {"code","msg","data"} from stubs/server/data.json, and serving the APK files in stubs/server/files.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class StubServer {
    /** The data file's content: "editions" by platform, "ads" by id. Tests may change it. */
    public final JsonObject data;

    private final File dir;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> issuedCodes = new ConcurrentHashMap<>();
    private volatile String lastAuthorization;

    private StubServer(File dir) throws IOException {
        this.dir = dir;
        data = JsonParser.parseString(Files.readString(new File(dir, "data.json").toPath())).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1 with the data in dir (stubs/server). */
    public static StubServer start(File dir) throws IOException {
        return new StubServer(dir);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code sent to tel, as the phone would receive it. */
    public String codeFor(String tel) {
        return issuedCodes.get(tel);
    }

    /** The Authorization header of the last request, or null. */
    public String lastAuthorization() {
        return lastAuthorization;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            params.putAll(parseForm(new String(body.readAllBytes(), StandardCharsets.UTF_8)));
        }
        if (path.startsWith("/files/")) {
            File file = new File(dir, "files/" + new File(path).getName());
            send(exchange, file.isFile() ? 200 : 404, "application/vnd.android.package-archive",
                    file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        JsonObject answer;
        switch (path) {
            case "/api/npc/getCode": answer = getCode(params.get("tel")); break;
            case "/api/npc/login": answer = login(params.get("code"), params.get("npcId"), params.get("tel")); break;
            case "/api/npc/getNewEdition": answer = getNewEdition(params.get("platform")); break;
            case "/api/npc/info": answer = lookUp("ads", params.get("id"), "广告位不存在"); break;
            default: answer = reply("404", "接口不存在", null);
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject getCode(String tel) {
        if (tel == null || tel.isEmpty()) return reply("400", "手机号不能为空", null);
        issuedCodes.put(tel, String.format("%06d", random.nextInt(1_000_000)));
        JsonObject sent = new JsonObject();
        sent.addProperty("tel", tel);
        return reply("200", "验证码已发送", sent);
    }

    private JsonObject login(String code, String npcId, String tel) {
        if (tel == null || code == null || !code.equals(issuedCodes.get(tel))) return reply("401", "验证码错误", null);
        issuedCodes.remove(tel);
        JsonObject info = new JsonObject();
        info.addProperty("token", UUID.randomUUID().toString());
        info.addProperty("npcId", npcId);
        info.addProperty("tel", tel);
        return reply("200", "登录成功", info);
    }

    private JsonObject getNewEdition(String platform) {
        JsonObject answer = lookUp("editions", platform, "没有版本信息");
        JsonObject edition = answer.getAsJsonObject("data");
        if (edition != null) edition.addProperty("file", url() + edition.get("file").getAsString());
        return answer;
    }

    private JsonObject lookUp(String table, String key, String missing) {
        JsonObject entry = key == null ? null : data.getAsJsonObject(table).getAsJsonObject(key);
        return entry == null ? reply("404", missing, null) : reply("200", "操作成功", entry.deepCopy());
    }

    private static JsonObject reply(String code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) return params;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

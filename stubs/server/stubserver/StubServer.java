/*
 * Stand-in for the app's API server (the real one can't be had): plain Java on the JDK's HTTP server.
 * It answers every action of com.ab.artbud.common.utils.Urls (and the video cloud's upload API that
 * com.tallalix.LCUploader calls) from state held in memory (Db, loaded from stubs/server/seed), and
 * serves back the pictures of the seed and the files that the app uploads.
 * Run alone: see README ("The stub server"). Each part of the app registers its actions in a
 * *Actions class.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    public interface Action {
        Object handle(Req r) throws Exception;
    }

    public final Db db;
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final File filesDir;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private StubServer(int port, File dir) throws IOException {
        db = new Db(new File(dir, "seed"));
        filesDir = new File(dir, "files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(8));
        AccountActions.register(this);
        HomeActions.register(this);
        VideoCloudActions.register(this);
        CircleActions.register(this);
        MyTeamActions.register(this);
        MyCenterActions.register(this);
    }

    /** Starts the server on the port (0: any free one) with the data of the folder stubs/server. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port, new File(System.getProperty("artbud.stubs", "stubs/server")));
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + s.base() + " (video cloud API at " + s.cloudBase() + ")");
    }

    public void stop() {
        http.stop(0);
    }

    /** The address that Urls.url takes: http://127.0.0.1:PORT/artbud/ */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/artbud/";
    }

    /** The address that LCUploader takes for the video cloud's API. */
    public String cloudBase() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/open.php";
    }

    /** Registers an action under its key: the Urls address less the base, e.g. "front/userInfoController.do?login". */
    public void on(String key, Action a) {
        actions.put(key, a);
    }

    /** The action registered under the key. */
    public Action action(String key) {
        return actions.get(key);
    }

    /** Keeps an uploaded file and gives the URL path it is served under. */
    public String keep(String name, byte[] data) {
        String path = "/files/up" + (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, data);
        return path;
    }

    public static Map<String, Object> ok(Object content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "OK");
        m.put("msg", "成功");
        m.put("Content", content);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", "ERROR");
        m.put("msg", msg);
        return m;
    }

    /** A reply of OK with this message and no content. */
    public static Map<String, Object> msg(String msg) {
        Map<String, Object> m = ok(null);
        m.put("msg", msg);
        return m;
    }

    /** A row from key, value, key, value... */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** A value as the app's beans take it: whole numbers without ".0", null as "". */
    public static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Number) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        return String.valueOf(o);
    }

    /** The list held in the row's field (made when absent). */
    @SuppressWarnings("unchecked")
    public static List<Object> list(Map<String, Object> row, String field) {
        Object v = row.get(field);
        if (!(v instanceof List)) {
            v = v instanceof java.util.Collection ? new ArrayList<>((java.util.Collection<Object>) v) : new ArrayList<>();
            row.put(field, v);
        }
        return (List<Object>) v;
    }

    /** The rows of the page asked for by the fields page (from 1) and count (10 by default). */
    public static <T> List<T> page(List<T> rows, Req r) {
        int count = Math.max(1, r.getInt("count", 10));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * count;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size())));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                byte[] data = uploads.get(path);
                File f = new File(filesDir, path.substring(7));
                if (data == null && f.isFile()) data = Files.readAllBytes(f.toPath());
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "application/octet-stream");
                return;
            }
            String key = path.startsWith("/artbud/") ? path.substring(8) : path.substring(1);
            key = key.replaceAll("^/+", "");
            String query = ex.getRequestURI().getRawQuery();
            List<String> params = new ArrayList<>();
            if (query != null && !query.isEmpty()) {
                String[] parts = query.split("&");
                int first = 0;
                if (!parts[0].contains("=")) {
                    key += "?" + parts[0];
                    first = 1;
                }
                for (int i = first; i < parts.length; i++) params.add(parts[i]);
            }
            Req r = new Req(this, key);
            for (String kv : params) form(r, kv);
            readBody(ex, r);
            Action a = actions.get(key);
            if (a == null) {
                send(ex, 404, gson.toJson(fail("no action " + key)).getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Object reply = a.handle(r);
            byte[] out = reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                    : gson.toJson(absolute(gson.toJsonTree(reply))).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, out, "application/json;charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** Makes every string that starts with /files/ an absolute address on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) en.setValue(absolute(en.getValue()));
        } else if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, absolute(e.getAsJsonArray().get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive("http://127.0.0.1:" + http.getAddress().getPort() + e.getAsString());
        }
        return e;
    }

    private static void form(Req r, String kv) throws IOException {
        int i = kv.indexOf('=');
        String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
        r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
    }

    private void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) if (!kv.isEmpty()) form(r, kv);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            multipart(r, body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            r.body = body;
        }
    }

    private void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) r.files.put(name, keep(fileName, data));
            else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }
}

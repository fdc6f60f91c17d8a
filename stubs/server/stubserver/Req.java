/*
 * Part of the stand-in for the app's API server (stubs/server): one request's fields.
 * Fields come from the query string (past the action name), a url-encoded form or a multipart form;
 * an uploaded file is kept by the server and named by the URL it is served back under.
 */
package stubserver;

import java.util.HashMap;
import java.util.Map;

public class Req {
    public final String key;
    public final Map<String, String> p = new HashMap<>();
    public final Map<String, String> files = new HashMap<>();
    public byte[] body = new byte[0];
    final StubServer server;

    Req(StubServer server, String key) {
        this.server = server;
        this.key = key;
    }

    public String get(String name) {
        return p.get(name);
    }

    public String get(String name, String def) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(p.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The URL (starting with /files/) of the file uploaded under this field, or null. */
    public String file(String field) {
        return files.get(field);
    }

    /** The members row of the memId field, or null. */
    public Map<String, Object> member() {
        String id = p.get("memId");
        return id == null ? null : server.db.find("members", "memId", id);
    }
}

/*
 * Part of the stand-in for the app's API server (stubs/server): its state, in memory, loaded from the
 * seed files in stubs/server/seed (each a JSON object of table name -> rows).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Db {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private final File seedDir;

    Db(File seedDir) throws IOException {
        this.seedDir = seedDir;
        reset();
    }

    /** Loads the seed again, forgetting every change. */
    public synchronized void reset() throws IOException {
        tables.clear();
        File[] files = seedDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no seed folder " + seedDir);
        Arrays.sort(files);
        for (File f : files) {
            Map<String, List<Map<String, Object>>> seed = GSON.fromJson(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                table(e.getKey()).addAll(e.getValue());
            }
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) return row;
        }
        return null;
    }

    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (same(row.get(field), value)) out.add(row);
        }
        return out;
    }

    /** Adds the row, with an "id" when it has none, and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** One more than the largest numeric "id" of the table. */
    public synchronized String nextId(String table) {
        long max = 0;
        for (Map<String, Object> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(String.valueOf(row.get("id"))));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** Takes the amount from the member's water drops and records it; false when they are short. */
    public synchronized boolean spend(Map<String, Object> member, double amount, String note) {
        double drops = num(member.get("waterDrops"));
        if (amount > drops) return false;
        member.put("waterDrops", drops - amount);
        record(member, "spend", -amount, note);
        return true;
    }

    /** Adds water drops to the member and records it. */
    public synchronized void earn(Map<String, Object> member, double amount, String note) {
        member.put("waterDrops", num(member.get("waterDrops")) + amount);
        record(member, "recharge", amount, note);
    }

    private void record(Map<String, Object> member, String kind, double amount, String note) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("memId", member.get("memId"));
        rec.put("kind", kind);
        rec.put("amount", amount);
        rec.put("note", note);
        rec.put("time", now());
        insert("walletRecords", rec);
    }

    public static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number || b instanceof Number) return num(a) == num(b);
        return String.valueOf(a).equals(String.valueOf(b));
    }
}

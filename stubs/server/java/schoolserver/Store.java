// Stand-in for the school server at https://server.example/api/ (used by the tests and the start only):
// its one in-memory data store, seeded from the class-path resource /schoolserver/seed.json.
// Not locked on its own: SchoolServer uses it only while holding its own lock.
package schoolserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class Store {
    /** Tables of rows, by name (see seed.json); tables the app fills start empty. */
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    /** Photos saved by E12, by file name (the seeded ones are class-path resources). */
    final Map<String, byte[]> photos = new HashMap<>();
    private long lastStamp;

    Store() throws Exception {
        load();
    }

    void load() throws Exception {
        tables.clear();
        photos.clear(); // stamps keep rising across resets
        try (InputStream in = Store.class.getResourceAsStream("/schoolserver/seed.json")) {
            JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> it = seed.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray rows = seed.optJSONArray(name); // "_comment" is no table
                if (rows == null) continue;
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    table(name).add(row);
                    lastStamp = Math.max(lastStamp, Math.max(row.optLong("updated_at"), row.optLong("updated_at1")));
                }
            }
        }
    }

    List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Copies of a table's rows. */
    List<JSONObject> copy(String name) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : table(name)) out.add(new JSONObject(row.toString()));
        return out;
    }

    /** The rows whose fields equal the given values (compared as text, so 5 matches "5"): where(t, k1, v1, k2, v2...). */
    List<JSONObject> where(String name, Object... keyValues) {
        List<JSONObject> out = new ArrayList<>();
        rows:
        for (JSONObject row : table(name)) {
            for (int i = 0; i < keyValues.length; i += 2)
                if (!row.has((String) keyValues[i]) || !String.valueOf(row.opt((String) keyValues[i])).equals(String.valueOf(keyValues[i + 1])))
                    continue rows;
            out.add(row);
        }
        return out;
    }

    /** The first row that matches, or null. */
    JSONObject one(String name, Object... keyValues) {
        List<JSONObject> rows = where(name, keyValues);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next free id when the table's rows are keyed by id. */
    JSONObject add(String name, JSONObject row, boolean newId) throws Exception {
        if (newId) {
            long max = 0;
            for (JSONObject r : table(name)) max = Math.max(max, r.optLong("id"));
            row.put("id", max + 1);
        }
        table(name).add(row);
        return row;
    }

    /** A sync stamp (epoch seconds), strictly greater than every stamp before it. */
    long stamp() {
        return lastStamp = Math.max(now(), lastStamp + 1);
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }
}

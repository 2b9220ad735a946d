/*
 * Part of the server stand-in (see StandInServer): the in-memory store that every command reads
 * and writes. It starts from a seed file of records, one a line: a table name, then tab-separated
 * key=value fields ('#' starts a comment line). Records are kept by table in insertion order; a
 * record's "id" field (where it has one) finds it again. Commands add records as the app sends
 * them (a posted mood, a comment, a message), so what a screen shows comes from the seed and from
 * what earlier requests put there.
 */
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    /** One record: named string fields. */
    public static class Record extends LinkedHashMap<String, String> {

        public String str(String key) {
            String v = get(key);
            return v == null ? "" : v;
        }

        public int num(String key) {
            String v = get(key);
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        }

        public long lng(String key) {
            String v = get(key);
            return v == null || v.isEmpty() ? 0L : Long.parseLong(v);
        }

        public Record with(String key, Object value) {
            put(key, String.valueOf(value));
            return this;
        }
    }

    private final Map<String, List<Record>> tables = new LinkedHashMap<String, List<Record>>();
    private final AtomicLong ids = new AtomicLong(100000);

    public static Store load(File seed) throws IOException {
        Store store = new Store();
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(seed), "UTF-8"));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\t");
                Record rec = new Record();
                for (int i = 1; i < parts.length; i++) {
                    int eq = parts[i].indexOf('=');
                    if (eq > 0) {
                        rec.put(parts[i].substring(0, eq), parts[i].substring(eq + 1).replace("\\n", "\n"));
                    }
                }
                store.add(parts[0], rec);
            }
        } finally {
            r.close();
        }
        return store;
    }

    /** A fresh id, unique in this store. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized Record add(String table, Record rec) {
        List<Record> list = tables.get(table);
        if (list == null) {
            list = new ArrayList<Record>();
            tables.put(table, list);
        }
        list.add(rec);
        return rec;
    }

    /** The records of a table, in insertion order (a copy). */
    public synchronized List<Record> all(String table) {
        List<Record> list = tables.get(table);
        return list == null ? new ArrayList<Record>() : new ArrayList<Record>(list);
    }

    /** The records of a table whose field key equals value. */
    public synchronized List<Record> where(String table, String key, String value) {
        List<Record> out = new ArrayList<Record>();
        for (Record rec : all(table)) {
            if (value.equals(rec.get(key))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** The first record of a table whose field key equals value, or null. */
    public synchronized Record find(String table, String key, String value) {
        List<Record> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized boolean remove(String table, Record rec) {
        List<Record> list = tables.get(table);
        return list != null && list.remove(rec);
    }
}

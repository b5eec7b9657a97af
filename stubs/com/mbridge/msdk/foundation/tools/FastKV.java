package com.mbridge.msdk.foundation.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

// Stand-in for the bundled ad SDK's FastKV key-value store (missing from the first commit): a map kept in
// memory and written through to one JSON file, directory/name, on every change.
public class FastKV {
    private final File file;
    private final Map<String, Object> values = new HashMap<String, Object>();

    private FastKV(File file) {
        this.file = file;
        load();
    }

    public static class Builder {
        private final String directory;
        private final String name;

        public Builder(String directory, String name) {
            this.directory = directory;
            this.name = name;
        }

        public FastKV build() {
            return new FastKV(new File(directory, name));
        }
    }

    public synchronized String getString(String key, String defaultValue) {
        Object v = values.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public synchronized int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public synchronized Long getLong(String key, long defaultValue) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public synchronized Map<String, ?> getAll() {
        return new HashMap<String, Object>(values);
    }

    public void putString(String key, String value) { put(key, value); }
    public void putInt(String key, int value) { put(key, value); }
    public void putLong(String key, long value) { put(key, value); }

    public synchronized void remove(String key) {
        values.remove(key);
        save();
    }

    private synchronized void put(String key, Object value) {
        values.put(key, value);
        save();
    }

    private void load() {
        if (!file.isFile()) return;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            JSONObject json = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                values.put(key, json.get(key));
            }
        } catch (Exception ignored) {
        }
    }

    private void save() {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new JSONObject(values).toString().getBytes("UTF-8"));
            }
        } catch (Exception ignored) {
        }
    }
}

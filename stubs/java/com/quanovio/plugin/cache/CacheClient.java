// Stand-in for the quanovio framework's CacheClient (a shared cache): keeps the values in memory.
// The expiry time given to set is in milliseconds; a value past its expiry reads as absent.
package com.quanovio.plugin.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheClient {

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= System.currentTimeMillis()) {
            entries.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    public void set(String key, Object value, int expireTime) {
        entries.put(key, new Entry(value, System.currentTimeMillis() + expireTime));
    }

    private static final class Entry {

        private final Object value;

        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}

package com.uc.webview.export.internal.interfaces;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The setup's statistics.
 */
public interface IWaStat {

    /**
     * Counts events by key and value. saveData moves the counts collected so far to the saved
     * set; upload hands the saved set on (to the log: there is no statistics server) and clears it.
     */
    final class WaStat {

        private static final String TAG = "WaStat";
        private static final Map<String, Integer> collected = new LinkedHashMap<>();
        private static final Map<String, Integer> saved = new LinkedHashMap<>();

        private WaStat() {
        }

        public static synchronized void stat(String key, String value, int count) {
            String entry = key + "=" + value;
            Integer previous = collected.get(entry);
            collected.put(entry, previous == null ? count : previous + count);
        }

        public static synchronized void saveData() {
            for (Map.Entry<String, Integer> entry : collected.entrySet()) {
                Integer previous = saved.get(entry.getKey());
                saved.put(entry.getKey(), previous == null ? entry.getValue() : previous + entry.getValue());
            }
            collected.clear();
        }

        public static synchronized void upload() {
            if (!saved.isEmpty()) {
                android.util.Log.i(TAG, "stats " + saved);
                saved.clear();
            }
        }
    }
}

package com.sh.sdk.shareinstall.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live activities of the app, by record token, with their class names.
 */
public class ActivityRecordManager {

    private static final ActivityRecordManager INSTANCE = new ActivityRecordManager();

    private final Map<String, String> records = new ConcurrentHashMap<>();

    private ActivityRecordManager() {
    }

    public static ActivityRecordManager getInstance() {
        return INSTANCE;
    }

    public void add(String token, String activityName) {
        records.put(token, activityName);
    }

    public void remove(String token) {
        records.remove(token);
    }
}

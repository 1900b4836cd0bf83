package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Firebase Remote Config (not on Maven Central): a config back end that has fetched
 * nothing, so every key has its static default; only a test's own call to {@link #setRemote} makes
 * a key look fetched.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> remote = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : remote.keySet()) {
            all.put(key, getValue(key));
        }
        return all;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = remote.get(key);
        return value == null ? new FirebaseRemoteConfigValue() : new FirebaseRemoteConfigValue(value);
    }

    public void setRemote(String key, String value) {
        if (value == null) {
            remote.remove(key);
        } else {
            remote.put(key, value);
        }
    }
}

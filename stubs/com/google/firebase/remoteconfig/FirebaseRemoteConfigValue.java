package com.google.firebase.remoteconfig;

/**
 * Stands in for a Firebase Remote Config value (not on Maven Central): the static default (source 0:
 * false, "", 0), or a fetched text (source 2) read as the asked type.
 */
public class FirebaseRemoteConfigValue {
    private final int source;
    private final String value;

    public FirebaseRemoteConfigValue() {
        this(0, "");
    }

    public FirebaseRemoteConfigValue(String value) {
        this(2, value);
    }

    private FirebaseRemoteConfigValue(int source, String value) {
        this.source = source;
        this.value = value;
    }

    public int getSource() {
        return source;
    }

    public boolean asBoolean() {
        return Boolean.parseBoolean(value.trim());
    }

    public String asString() {
        return value;
    }

    /** Throws IllegalArgumentException when the fetched text is no number. */
    public long asLong() {
        if (source == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }
}

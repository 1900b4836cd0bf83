package com.google.firebase.remoteconfig;

/**
 * Stands in for a Firebase Remote Config value (not on Maven Central): the static default, false.
 */
public class FirebaseRemoteConfigValue {
    public int getSource() {
        return 0;
    }

    public boolean asBoolean() {
        return false;
    }
}

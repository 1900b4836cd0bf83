// Stands in for Firebase Performance's URL connection instrumentation (not on Maven Central): the
// connection is used as it is, measured by nobody.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

// Stands in for Firebase Crashlytics' clock (Crashlytics is not served on Maven Central).
package com.google.firebase.crashlytics.internal.common;

public interface CurrentTimeProvider {
    long getCurrentTimeMillis();
}

// Stands in for the AppHarbr SDK's initialisation failure reason (not on Maven Central).
package com.appharbr.sdk.engine;

public final class InitializationFailureReason {
    private final String readableHumanReason;

    public InitializationFailureReason(String readableHumanReason) {
        this.readableHumanReason = readableHumanReason;
    }

    public String getReadableHumanReason() {
        return readableHumanReason;
    }
}

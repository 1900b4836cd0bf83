// Stand-in for the Criteo Publisher SDK's logger factory (not served).
package com.criteo.publisher.logging;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> owner) {
        return new Logger(owner.getSimpleName());
    }
}

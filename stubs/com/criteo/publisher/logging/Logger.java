// Stand-in for the Criteo Publisher SDK's logger (not served): named for the class it logs for.
package com.criteo.publisher.logging;

public final class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }
}

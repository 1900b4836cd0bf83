package suggestions;

import android.content.Context;

/**
 * The suggestions notification: it remembers which suggested item the user opened.
 */
public final class SuggestionsNotifier {
    public final Context context;
    public int openedPosition;

    public SuggestionsNotifier(Context context) {
        this.context = context;
    }

    public boolean started;
    public Object lastPlayed;

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Remembers the item played while the notifier is started. */
    public void onItemPlayed(Object item) {
        if (started) {
            lastPlayed = item;
        }
    }

    public void onSuggestionOpened(int position) {
        openedPosition = position;
    }
}

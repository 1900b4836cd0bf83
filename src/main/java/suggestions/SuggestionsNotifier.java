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

    public void onSuggestionOpened(int position) {
        openedPosition = position;
    }
}

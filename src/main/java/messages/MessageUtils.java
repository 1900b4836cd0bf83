/*
 * Shows a string resource as a toast; the private constructor leaves only the static call.
 */
package messages;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user.
 */
public final class MessageUtils {
    private MessageUtils() {
    }

    public static void showMessage(final Context context, final int resId, final boolean longDuration) {
        // longDuration picks LENGTH_LONG, otherwise LENGTH_SHORT.
        Toast.makeText(context, resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

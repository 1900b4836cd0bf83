// Stand-in for Firebase In-App Messaging Display's auto-dismiss timer state (not served): the display
// that shows the message and the activity it shows on.
package inappdisplay;

import android.app.Activity;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay;

public final class DisplayTask {
    public final FirebaseInAppMessagingDisplay controller;
    public final Activity host;

    public DisplayTask(FirebaseInAppMessagingDisplay controller, Activity host) {
        this.controller = controller;
        this.host = host;
    }
}

// Stand-in for Firebase In-App Messaging Display (firebase-inappmessaging-display, not served): shows
// no message; it keeps the message and callbacks it is given and the activity it was dismissed from.
package com.google.firebase.inappmessaging.display;

import android.app.Activity;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;

public class FirebaseInAppMessagingDisplay {
    public Object inAppMessage;
    public FirebaseInAppMessagingDisplayCallbacks callbacks;
    public Activity dismissedFrom;

    public void dismissFiam(Activity activity) {
        dismissedFrom = activity;
    }
}

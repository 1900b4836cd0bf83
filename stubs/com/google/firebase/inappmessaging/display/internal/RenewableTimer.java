// Stand-in for Firebase In-App Messaging Display's timer (firebase-inappmessaging-display, not
// served): only its finish callback.
package com.google.firebase.inappmessaging.display.internal;

public class RenewableTimer {
    public interface Callback {
        void onFinish();
    }
}

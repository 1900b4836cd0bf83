package com.tappx.tasks;

import android.app.Activity;

/**
 * Stands in for the Tappx SDK's internal privacy manager: keeps the consent answers and strings the
 * app hands it; shows no disclaimer, and runs the caller's runnable at once.
 */
public class h6 {
    public Boolean consent;
    public boolean autoDisclaimer;
    public String gdpr;
    public String gpp;
    public String usPrivacy;

    public void a(Activity activity, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void a(Activity activity) {
        consent = null;
    }

    public void a(boolean enabled) {
        autoDisclaimer = enabled;
    }

    public void a(String consent) {
        gdpr = consent;
    }

    public void b(String platform) {
        gpp = platform;
    }

    public void c(String privacy) {
        usPrivacy = privacy;
    }

    public void h() {
        consent = false;
    }

    public void i() {
        consent = true;
    }
}

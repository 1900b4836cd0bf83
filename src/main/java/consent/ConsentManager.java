/*
 * Relays each consent answer from the form service to the registered callbacks, and replays the
 * latest answer to callbacks that register later. The constructor sets itself as the service's
 * listener. onAnswer stores the GDPR flag and the answer, then calls onInfoLoaded and then
 * onConsentChanged on each callback.
 */
package consent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.ConsentCallback;
import consentform.ConsentFormService;
import consentinfo.ConsentInfo;

/**
 * Hears the consent form's service and hands each answer to every registered callback. A callback
 * registered after an answer first hears the last one.
 */
public final class ConsentManager implements ConsentFormService.Listener {
    /**
     * Copy-on-write, so adding a callback while onAnswer iterates does not disturb the loop.
     */
    private final List<ConsentCallback> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean gdprApplicable;
    private volatile ConsentInfo info;

    public ConsentManager() {
        ConsentFormService.setListener(this);
    }

    public void addListener(ConsentCallback callback) {
        listeners.add(callback);
        // A new callback always hears onPrepared, which passes false before any answer.
        // onInfoLoaded follows only once an answer exists.
        callback.onPrepared(gdprApplicable);
        ConsentInfo last = info;
        if (last != null) {
            callback.onInfoLoaded(gdprApplicable, last);
        }
    }

    public boolean isGdprApplicable() {
        return gdprApplicable;
    }

    @Override
    public void onAnswer(boolean gdprApplies, boolean granted) {
        gdprApplicable = gdprApplies;
        info = new ConsentInfo(granted);
        for (ConsentCallback callback : listeners) {
            callback.onInfoLoaded(gdprApplies, info);
            callback.onConsentChanged(granted);
        }
    }
}

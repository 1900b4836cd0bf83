/*
 * Consent callback whose kind field chooses what each event does. In onInfoLoaded, kinds 0 to 3
 * post a task or event to AdsScheduler and kind 4 launches ConsentInfoStep on the IO dispatcher.
 * Any other kind treats context as an AdLoader, resets it and reloads the pending AdsManager
 * request. In onConsentChanged, kinds 0, 1 and 3 push the flag straight into AppLovin, InMobi or
 * Tappx, kind 2 posts a ConsentFlagTask, kind 4 launches ConsentChangeStep, and other kinds do
 * nothing. The context must have the type the chosen kind casts it to.
 */
package app.privacy;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.inmobi.sdk.InMobiSdk;
import com.tappx.sdk.android.Tappx;
import com.tappx.sdk.android.TappxPrivacyManager;

import org.json.JSONException;
import org.json.JSONObject;

import adloader.AdLoader;
import ads.AdsManager;
import adrequest.AdRequest;
import callbacks.ConsentCallback;
import consent.ConsentManager;
import consentinfo.ConsentInfo;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import logging.Logger;

public final class ConsentListener implements ConsentCallback {
    // selects which SDK or component this listener serves
    public final int kind;
    /**
     * Cast to AdsHost by kinds 0, 2, 3 and 4 of onInfoLoaded and by kinds 0 to 4 of
     * onConsentChanged, and to AdLoader by other kinds of onInfoLoaded; a wrong type throws
     * ClassCastException when the callback fires.
     */
    public final Object context;

    public ConsentListener(Object context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    private final void setAdsEnabled(boolean flag) {
    }

    private final void setAgeRestricted(boolean flag) {
    }

    private final void setDataSharing(boolean flag) {
    }

    private final void setPersonalized(boolean flag) {
    }

    private final void setSalePolicy(boolean flag) {
    }

    private final void setTestMode(boolean flag) {
    }

    private final void setTracking(boolean flag) {
    }

    @Override
    public final void onPrepared(boolean flag) {
        int kind = this.kind;
    }

    @Override
    public final void onInfoLoaded(boolean flag, ConsentInfo fallbackchainconfig) {
        // Stays null unless ads are enabled and a request is pending; only then does the default
        // branch reload.
        AdRequest request = null;
        Object context = this.context;
        switch (this.kind) {
            case 0: {
                scheduling.AdsScheduler.post(new ConsentInfoTask((AdsHost) context, fallbackchainconfig, 0));
                return;
            }
            case 1: {
                // Kind 1 does not use context; it posts an InfoEvent carrying the loaded info and
                // the number 3.
                scheduling.AdsScheduler.post(new adevents.InfoEvent(fallbackchainconfig, 3));
                return;
            }
            case 2: {
                // Only the granted flag is forwarded here, whereas kinds 0 and 3 pass the whole
                // info object.
                boolean granted = fallbackchainconfig.isGranted();
                scheduling.AdsScheduler.post(new ConsentFlagTask((AdsHost) context, granted, 0));
                return;
            }
            case 3: {
                scheduling.AdsScheduler.post(new ConsentInfoTask((AdsHost) context, fallbackchainconfig, 1));
                return;
            }
            case 4: {
                // Launched in GlobalScope on the IO dispatcher, so the work is not tied to the
                // caller and is not cancelled with it.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ConsentInfoStep((AdsHost) context, fallbackchainconfig, null));
                return;
            }
            default: {
                AdLoader loader = (AdLoader) context;
                // reset runs before the disabled check, so the loader is cleared even when nothing
                // is reloaded.
                loader.reset();
                AdsManager manager = AdsManager.INSTANCE;
                // When AdsManager.disabled is true, request stays null and no load happens.
                if (!AdsManager.disabled) {
                    request = AdsManager.pendingRequest;
                }
                if (request != null) {
                    loader.load(request);
                }
                return;
            }
        }
    }

    @Override
    public final void onConsentChanged(boolean flag) {
        switch (this.kind) {
            case 0: {
                AdsHost hvar = (AdsHost) this.context;
                Object obj;
                // Cases 0, 1 and 3 capture any throwable from the SDK call into obj instead of
                // letting it escape the callback, then hand it to Crashlytics.
                try {
                    AppLovinPrivacySettings.setHasUserConsent(flag, hvar);
                    obj = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    obj = ResultKt.createFailure(throwable);
                }
                // createFailure wraps the throwable in Result.Failure, so only the catch path
                // yields a non-null error here.
                Throwable error = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            case 1: {
                AdsHost hvar = (AdsHost) this.context;
                Object obj;
                try {
                    ConsentManager state = hvar.dispatcher;
                    if (state == null) {
                        state = null;
                    }
                    // Read before the JSON is built; if this call fails, the outer catch reports
                    // it to Crashlytics and the InMobi update is skipped.
                    boolean gdprApplies = state.isGdprApplicable();
                    JSONObject jSONObject = new JSONObject();
                    try {
                        if (flag) {
                            jSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true);
                        } else {
                            jSONObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, false);
                        }
                        // gdpr is sent as the string "1" or "0", while the consent key gets a
                        // boolean.
                        jSONObject.put("gdpr", gdprApplies ? "1" : "0");
                    } catch (JSONException e) {
                        Logger.INSTANCE.error(e, "Error while changing consent");
                    }
                    InMobiSdk.updateGDPRConsent(jSONObject);
                    obj = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    obj = ResultKt.createFailure(throwable);
                }
                Throwable error = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            case 2: {
                // Kind 2 forwards the flag through AdsScheduler instead of calling an SDK; the
                // trailing 1 differs from the 0 used by onInfoLoaded's kind 2.
                scheduling.AdsScheduler.post(new ConsentFlagTask((AdsHost) this.context, flag, 1));
                return;
            }
            case 3: {
                AdsHost hvar = (AdsHost) this.context;
                Object obj;
                try {
                    // true grants and false denies personal-info consent, so every change sets one
                    // of the two states.
                    TappxPrivacyManager tappxPrivacyManager = Tappx.getPrivacyManager(hvar);
                    if (flag) {
                        tappxPrivacyManager.grantPersonalInfoConsent();
                    } else {
                        tappxPrivacyManager.denyPersonalInfoConsent();
                    }
                    obj = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    obj = ResultKt.createFailure(throwable);
                }
                Throwable error = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (error != null) {
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
                return;
            }
            case 4: {
                // Like kind 4 in onInfoLoaded, this runs in GlobalScope on the IO dispatcher,
                // detached from the caller.
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ConsentChangeStep((AdsHost) this.context, flag, null));
                return;
            }
            // Any kind outside 0 to 4 ignores consent changes and only acts in onInfoLoaded.
            default:
                return;
        }
    }
}

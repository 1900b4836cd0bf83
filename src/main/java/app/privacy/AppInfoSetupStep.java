/*
 * Coroutine body that gives the OpenWrap SDK the app's store URL and then passes AdsEvent(6) to
 * addListener on the host's dispatcher. create builds a fresh instance for each new continuation.
 * invoke casts its two arguments to a scope and a continuation, then runs invokeSuspend, which
 * finishes without suspending and returns Unit.
 */
package app.privacy;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.models.POBApplicationInfo;

import java.net.URL;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppInfoSetupStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public AppInfoSetupStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppInfoSetupStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AppInfoSetupStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result passed in is a failure, before any work is done.
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        adsHost2.getClass();
        // If storeUrl is malformed, new URL throws and the catch sends the error to Crashlytics,
        // so AdsEvent(6) is still registered below.
        try {
            String str = AdsGlobals.storeUrl;
            POBApplicationInfo pOBApplicationInfo = new POBApplicationInfo();
            pOBApplicationInfo.setStoreURL(new URL(str));
            OpenWrapSDK.setApplicationInfo(pOBApplicationInfo);
        } catch (Throwable th) {
            FirebaseCrashlytics.getInstance().recordException(th);
        }
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(6));
        return Unit.INSTANCE;
    }
}

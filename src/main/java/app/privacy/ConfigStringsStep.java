/*
 * Coroutine body that reads four string resources from the host, posts them in a ConfigStringsTask
 * through AdsScheduler, and then passes AdsEvent(2) to addListener on the host's dispatcher. Each
 * create call builds a new instance for the given continuation, and invoke runs invokeSuspend once
 * to completion.
 */
package app.privacy;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConfigStringsStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdsHost host;

    public ConfigStringsStep(AdsHost adsHost, Continuation continuation) {
        super(2, continuation);
        this.host = adsHost;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfigStringsStep(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ConfigStringsStep) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AdsHost adsHost = AdsHost.INSTANCE;
        AdsHost adsHost2 = this.host;
        // The resources are resolved here, before posting, so the task receives finished text
        // along with the host rather than looking the strings up itself.
        String string = adsHost2.getString(2132017691);
        String string2 = adsHost2.getString(2132017693);
        String string3 = adsHost2.getString(2132017692);
        String string4 = adsHost2.getString(2132017694);
        scheduling.AdsScheduler.post(new ConfigStringsTask(adsHost2, string, string2, string3, string4));
        ConsentManager reporter = this.host.dispatcher;
        if (reporter == null) {
            reporter = null;
        }
        reporter.addListener(new adevents.AdsEvent(2));
        return Unit.INSTANCE;
    }
}

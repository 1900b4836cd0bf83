/*
 * Runs the splash work as a coroutine body. invoke builds a fresh instance for the given scope and
 * continuation and runs invokeSuspend, which loads the ads configuration with no suspension point,
 * marks the presenter attached and asks the activity to open the main screen.
 */
package splashflow;

import com.tordato.countryradios.screens.splash.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import splashpresenter.SplashPresenter;

/**
 * The splash task: loads the ads configuration, marks the presenter done and lets the splash open
 * the main screen.
 */
public final class SplashTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashPresenter presenter;

    public SplashTaskCoroutine(SplashPresenter presenter, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashTaskCoroutine(this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashTaskCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        presenter.adsConfig.load();
        presenter.attached = true;
        // The presenter's view must be a SplashActivity or the cast throws; taskFinished is set
        // before openMainIfReady so that this check sees the task as done.
        final SplashActivity activity = (SplashActivity) presenter.view;
        activity.taskFinished = true;
        activity.openMainIfReady();
        return Unit.INSTANCE;
    }
}

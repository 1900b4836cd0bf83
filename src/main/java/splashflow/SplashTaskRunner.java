/*
 * Coroutine body that asks for the notification permission on the first run only: invokeSuspend
 * checks a flag in the given preferences, stores it and then requests the permission from the
 * activity.
 */
package splashflow;

import android.content.SharedPreferences;

import com.tordato.countryradios.screens.splash.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Asks for the notification permission, once: the preferences remember that it was asked.
 */
public final class SplashTaskRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final String KEY_ASKED = "notification_permission_asked";
    public static final int REQUEST_CODE = 1;

    public final SplashActivity activity;
    public final SharedPreferences preferences;

    public SplashTaskRunner(SplashActivity activity, SharedPreferences preferences, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashTaskRunner(this.activity, this.preferences, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashTaskRunner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The flag is saved before the request, so a prompt that is dismissed is not shown again
        // on a later start.
        if (!preferences.getBoolean(KEY_ASKED, false)) {
            preferences.edit().putBoolean(KEY_ASKED, true).apply();
            // The answer comes back to the activity's permission result callback with REQUEST_CODE
            // 1; the flag stays true whatever the answer.
            activity.requestPermissions(new String[] {"android.permission.POST_NOTIFICATIONS"}, REQUEST_CODE);
        }
        return Unit.INSTANCE;
    }
}

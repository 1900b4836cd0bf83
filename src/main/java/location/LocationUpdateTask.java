/*
 * A coroutine body, built as a SuspendLambda that holds the context. It reads the current location
 * once, without suspending, and sends a local broadcast only when a location is found. invoke
 * creates a fresh copy through create and runs it with a Unit result.
 */
package location;

import android.content.Context;

import broadcasts.LocalBroadcasts;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Gets the device's location and, when there is one, tells the app's screens that the location
 * was updated.
 */
public final class LocationUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public LocationUpdateTask(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LocationUpdateTask(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LocationUpdateTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // getCurrent returns null when there is no location service, no provider has a fix, or the
        // read fails; in those cases no broadcast goes out.
        if (LocationHelper.getCurrent() != null) {
            LocalBroadcasts.sendBroadcast(this.context, "com.garlano.mytuner.location.LOCATION_UPDATED");
        }
        return Unit.INSTANCE;
    }
}

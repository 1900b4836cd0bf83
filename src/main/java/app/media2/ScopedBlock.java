/*
 * A two-argument coroutine block that, when run, returns a new phone-state listener sending into
 * the given producer scope.
 */
package app.media2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * Builds the phone-state listener on the dispatcher it runs on, so its callbacks come on that
 * looper.
 */
public final class ScopedBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProducerScope scope;

    public ScopedBlock(ProducerScope scope, Continuation continuation) {
        super(2, continuation);
        this.scope = scope;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScopedBlock(this.scope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh block bound to the passed continuation, then runs its body
        // with Unit as the result.
        return ((ScopedBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before the listener is built.
        ResultKt.throwOnFailure(result);
        return new PhoneStateCallback(this.scope);
    }
}

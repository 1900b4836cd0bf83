// Stands in for the network-measurement SDK's coroutine body that runs a Runner's task (not served
// by any registry).
package runner;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Runner runner;
    public int label;

    public RunBlock(Runner runner, Continuation continuation) {
        super(2, continuation);
        this.runner = runner;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunBlock(this.runner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunBlock) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (this.label == 0) {
            ResultKt.throwOnFailure(result);
            this.label = 1;
            Object r = ((Function1) this.runner.block).invoke(this);
            if (r == suspended) {
                return suspended;
            }
        } else {
            ResultKt.throwOnFailure(result);
        }
        return Unit.INSTANCE;
    }
}

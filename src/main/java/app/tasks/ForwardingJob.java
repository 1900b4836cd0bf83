/*
 * Wraps a CompletableDeferred as a Deferred<Object> and forwards each Job and Deferred call to it
 * after a cast. kind is only stored; no method here reads it. Two calls differ from plain
 * forwarding: getKey always reports Job.Key, and fold hands the delegate, not this wrapper, to the
 * operation. The only state is the two final fields, so calls may come in any order the delegate
 * accepts.
 */
package app.tasks;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause0;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * Delegates every operation to the wrapped instance.
 */
public final class ForwardingJob implements Deferred<Object> {
    // Selects the variant; every variant forwards in the same way.
    public final int kind;
    /**
     * Each call casts this to Job or Deferred, so a delegate that is not an instance of the needed
     * type fails with ClassCastException at that call, not at construction.
     */
    public final CompletableDeferred<Object> delegate;

    /**
     * No check is made here, so a null delegate fails with NullPointerException at the first
     * forwarded call.
     */
    public ForwardingJob(CompletableDeferred<Object> delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Lifecycle queries and cancel act on the delegate, so cancelling through the wrapper also
     * cancels the deferred for every other holder.
     */
    @Override public Job getParent() { return ((Job) delegate).getParent(); }
    @Override public DisposableHandle invokeOnCompletion(Function1<? super Throwable, Unit> handler) { return ((Job) delegate).invokeOnCompletion(handler); }
    @Override public boolean isActive() { return ((Job) delegate).isActive(); }
    @Override public boolean isCancelled() { return ((Job) delegate).isCancelled(); }
    @Override public boolean isCompleted() { return ((Job) delegate).isCompleted(); }
    @Override public boolean start() { return ((Job) delegate).start(); }
    @Override public CancellationException getCancellationException() { return ((Job) delegate).getCancellationException(); }
    @Override public void cancel(CancellationException cause) { ((Job) delegate).cancel(cause); }
    /**
     * getCompleted and await read the delegate's outcome.
     */
    @Override public Object getCompleted() { return ((Deferred<Object>) delegate).getCompleted(); }
    @Override public DisposableHandle invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Function1<? super Throwable, Unit> handler) { return ((Job) delegate).invokeOnCompletion(onCancelling, invokeImmediately, handler); }
    @Override public ChildHandle attachChild(ChildJob child) { return ((Job) delegate).attachChild(child); }
    /**
     * Fixed key Job.Key, whatever the delegate is.
     */
    @Override public CoroutineContext.Key<?> getKey() { return Job.Key; }
    /**
     * The operation sees the delegate as the single element, so a fold over this context never
     * yields the wrapper itself.
     */
    @Override public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) { return operation.invoke(initial, (Job) delegate); }
    /**
     * Lookups by key act on the delegate, so get(Job.Key) returns the delegate object rather than
     * this wrapper.
     */
    @Override public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) { return ((Job) delegate).get(key); }
    @Override public CoroutineContext minusKey(CoroutineContext.Key<?> key) { return ((Job) delegate).minusKey(key); }
    /**
     * The combined context is built from the delegate and so holds the delegate, not this wrapper.
     */
    @Override public CoroutineContext plus(CoroutineContext context) { return ((Job) delegate).plus(context); }
    /**
     * Suspends through the delegate, so the caller sees exactly the value or exception the
     * delegate completes with.
     */
    @Override public Object await(Continuation<? super Object> continuation) { return ((Deferred<Object>) delegate).await(continuation); }
    @Override public Object join(Continuation<? super Unit> continuation) { return ((Job) delegate).join(continuation); }
    @Override public Sequence<Job> getChildren() { return ((Job) delegate).getChildren(); }
    @Override public SelectClause0 getOnJoin() { return ((Job) delegate).getOnJoin(); }
    @Override public Job plus(Job other) { return ((Job) delegate).plus(other); }
    @Override public SelectClause1<Object> getOnAwait() { return ((Deferred<Object>) delegate).getOnAwait(); }
    @Override public Throwable getCompletionExceptionOrNull() { return ((Deferred<Object>) delegate).getCompletionExceptionOrNull(); }
}

package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CompletableDeferred;

/**
 * An OnCompleteListener that forwards Task completion to the wrapped instance:
 * - Canceled: cancel it
 * - Success: complete it with the result
 * - Failure: complete it with the exception
 */
public final class TaskResultForwarder implements OnCompleteListener {
    // Selects the variant; every variant forwards in the same way.
    public final int kind;
    /**
     * The deferred that the task's outcome cancels or completes.
     */
    public final CompletableDeferred continuation;

    public TaskResultForwarder(CompletableDeferred continuation, int kind) {
        this.kind = kind;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        // The exception wins over cancellation, as in the class comment.
        Exception exception = task.getException();
        if (exception == null) {
            // Cancels with a null cause.
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.complete(task.getResult());
            }
        } else {
            continuation.completeExceptionally(exception);
        }
    }
}

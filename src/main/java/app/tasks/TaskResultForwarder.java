package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import zg.r0_2;
import zg.s_2;
import zg.t_2;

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
     * Cast per call to r0_2 or t_2; a missing type fails there.
     */
    public final s_2 continuation;

    public TaskResultForwarder(t_2 continuation, int kind) {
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
                ((r0_2) continuation).a(null);
            } else {
                ((t_2) continuation).T(task.getResult());
            }
        } else {
            ((t_2) continuation).e0(exception);
        }
    }
}

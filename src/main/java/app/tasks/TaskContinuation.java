package app.tasks;

import Yg.P_2;
import Yg.j_2;
import Yg.k_2;

import ag.i_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import g0.r_2;

import java.io.IOException;

import zg.m;

/**
 * Bridges both a Task completion and the k_2 callbacks to one continuation.
 */
public final class TaskContinuation implements OnCompleteListener, k_2 {
    public final m continuation;

    public TaskContinuation(m continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        // The exception is checked before cancellation, so a task with an exception always resumes
        // as a failure.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.k(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(new i_2(exception));
        }
    }

    @Override
    public void onFailure(j_2 call, IOException exception) {
        // onComplete has no x() check; these two callbacks resume only while x() is false.
        if (!continuation.x()) {
            continuation.resumeWith(new i_2(exception));
        }
    }

    @Override
    public void onResponse(j_2 call, P_2 response) {
        if (!continuation.x()) {
            continuation.C(response, new r_2(response, 4));
        }
    }
}

/*
 * Resumes one CancellableContinuation from either a Play services Task or an OkHttp call. Task
 * success resumes with the result, and a task exception or an IOException resumes with a failure.
 * A cancelled task cancels the continuation, and a response resumes it with the Response.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Bridges both a Task completion and the OkHttp callbacks to one continuation.
 */
public final class TaskContinuation implements OnCompleteListener, Callback {
    public final CancellableContinuation continuation;

    public TaskContinuation(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task task) {
        // The exception is checked first, so a task carrying an exception always takes the failure
        // path.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // onComplete has no cancelled check; these two callbacks resume only while not cancelled.
        if (!continuation.isCancelled()) {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!continuation.isCancelled()) {
            // If the continuation is cancelled before the value is delivered, this handler closes
            // the response so its resources are released.
            continuation.resume(response, cause -> {
                response.close();
                return Unit.INSTANCE;
            });
        }
    }
}

/*
 * Builds a task that takes the outcome of whichever of two tasks first succeeds or fails. Both
 * inputs feed one TaskCompletionSource through forwardResult, run inline by MAIN_EXECUTOR. An
 * AtomicBoolean shared by both continuations tracks outcomes carrying neither result nor
 * exception, and the returned task is cancelled through its token only when both inputs end that
 * way.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskUtils {
  // Runs continuations directly on the thread that completes the task.
  public static final Executor MAIN_EXECUTOR = Runnable::run;

  public static Task<Void> forwardResult(
          TaskCompletionSource<Object> resultSource,
          AtomicBoolean completed,
          CancellationTokenSource cancellationSource,
          Task<Object> task) {
    if (task.isSuccessful()) {
      // trySetResult and trySetException do nothing once the source is complete, so only the first
      // outcome counts; a later failure cannot replace an earlier success.
      resultSource.trySetResult(task.getResult());
    } else {
      if (task.getException() != null) {
        resultSource.trySetException(task.getException());
      }
      else {
        // Cancel the result only once both tasks ended without result or error.
        if (completed.getAndSet(true))
          cancellationSource.cancel();
      }
    }
    return Tasks.forResult(null);
  }

  public static Task firstCompletedOf(Task a, Task b) {
    var cancellationSource = new CancellationTokenSource();
    // The source is tied to the token, so cancellationSource.cancel() cancels the returned task.
    var returnController = new TaskCompletionSource<>(cancellationSource.getToken());
    var oneHasCompleted = new AtomicBoolean(false);
    var whenAnyCompletedContinuation =
            (Continuation<Object, Task<Void>>)
                    resultTask -> {
                      return forwardResult(
                              returnController, oneHasCompleted, cancellationSource, resultTask);
                    };
    a.continueWithTask(MAIN_EXECUTOR, whenAnyCompletedContinuation);
    b.continueWithTask(MAIN_EXECUTOR, whenAnyCompletedContinuation);
    return returnController.getTask();
  }
}

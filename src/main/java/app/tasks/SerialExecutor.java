/*
 * Runs submitted jobs on the wrapped ExecutorService one at a time by chaining each onto the task
 * of the previous job. tail, guarded by lock, is the end of that chain; each submit replaces it
 * and returns the new task, so a caller can wait on its own job. execute bypasses the chain
 * entirely.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
  public final Object lock = new Object();

  public final ExecutorService executor;

  // Each submitted job is chained after the previously submitted one.
  public Task tail = Tasks.forResult(null);

  public SerialExecutor(ExecutorService executor) {
    this.executor = executor;
  }

  public ExecutorService getExecutor() {
    return executor;
  }

  @Override
  public void execute(Runnable command) {
    executor.execute(command);
  }

  public Task submitRunnable(Runnable r) {
    // Reading and replacing tail under the lock keeps two submits from chaining onto the same task
    // and running side by side.
    synchronized (lock) {
      // The continuation ignores the previous outcome, so a job still runs after an earlier one
      // fails.
      tail = tail.continueWithTask(executor, task -> runAfter(r, task));
      return tail;
    }
  }

  public Task submitCallable(Callable c) {
    synchronized (lock) {
      // The chain waits for the Task the Callable returns, not just for call() to return.
      tail = tail.continueWithTask(executor, task -> callAfter(c, task));
      return tail;
    }
  }

  public static Task<Void> runAfter(Runnable r, Task<?> ignored) {
    r.run();
    return Tasks.forResult(null);
  }

  public static Task callAfter(Callable c, Task<?> ignored) {
    try {
      return (Task) c.call();
    } catch (Throwable t) {
      // Rethrows t unchanged, checked or not, so the chained task fails with that exception.
      throw sneakyThrow(t);
    }
  }

  @SuppressWarnings("unchecked")

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}

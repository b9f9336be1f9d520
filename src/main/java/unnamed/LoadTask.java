package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs a {@link TaskListener}: onPreExecute on the calling thread, doInBackground on a thread of a
 * pool shared by every task, then onPostExecute on the main thread unless the task was cancelled.
 */
public class LoadTask {

	/**
	 * Threads are created as needed and reused once idle, so tasks never wait for each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final TaskListener listener;

	private volatile boolean cancelled;

	/**
	 * Null until execute() runs; cancelling before then only sets the flag.
	 */
	private Future<?> future;

	public LoadTask(TaskListener listener) {
		this.listener = listener;
	}

	public void execute() {
		// Runs on the calling thread before the background work is queued.
		listener.onPreExecute();
		// Bound to the main looper, so onPostExecute runs on the main thread whichever thread
		// calls execute().
		final Handler handler = new Handler(Looper.getMainLooper());
		future = EXECUTOR.submit(new Runnable() {

			@Override
			public void run() {
				// Interrupting only stops this if it checks the interrupt flag or blocks
				// interruptibly.
				listener.doInBackground();
				if (!cancelled) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							// Checked again here, as the task can be cancelled while the post
							// waits in the queue.
							if (!cancelled) {
								listener.onPostExecute();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Stops onPostExecute from running; with mayInterrupt, a running doInBackground is also
	 * interrupted.
	 */
	public void cancel(boolean mayInterrupt) {
		// Set before future.cancel so a post already in the queue sees it.
		cancelled = true;
		if (future != null) {
			future.cancel(mayInterrupt);
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}
}

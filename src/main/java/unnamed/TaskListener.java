package unnamed;

/**
 * The three steps of a {@link LoadTask}: before, in the background, and after on the main thread.
 */
public interface TaskListener {

	void onPreExecute();

	/**
	 * Runs off the main thread, so it must not touch views.
	 */
	void doInBackground();

	void onPostExecute();
}

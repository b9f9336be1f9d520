package unnamed;

/**
 * A piece of work run later, for example after a dialog is accepted or a task finishes.
 */
public interface Action {

	/**
	 * The thread it runs on is chosen by whoever calls perform().
	 */
	void perform();
}

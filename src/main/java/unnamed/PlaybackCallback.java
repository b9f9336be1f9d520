package unnamed;

/**
 * Told when the player has prepared a track, has stopped, or has played a track to its end.
 */
public interface PlaybackCallback {

	/**
	 * Each event has its own method, so stopping a track does not call onCompleted.
	 */
	void onPrepared();

	void onStopped();

	void onCompleted();
}

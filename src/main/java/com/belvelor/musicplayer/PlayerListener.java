package com.belvelor.musicplayer;

/**
 * What a screen does with the player's broadcasts; PlaybackReceiver calls it for the current
 * screen.
 */
public interface PlayerListener {

	void onUpdatePlayState(boolean isPlaying);

	void onShowLoading();

	void onHideLoading();

	void onPlayError();

	void onPlayerStopped();

	/**
	 * The playback position; MusicService sends it in milliseconds, once a second while playing.
	 */
	void onUpdatePosition(int position);

	void onUpdateStatus();
}

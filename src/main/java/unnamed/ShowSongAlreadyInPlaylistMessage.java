/*
 * Runnable that, when run, shows the activity's already-in-playlist message, passing the string
 * resource id straight to showMessage instead of a formatted string.
 */
package unnamed;

import com.belvelor.musicplayer.DBFragmentActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;

class ShowSongAlreadyInPlaylistMessage implements Runnable {
    final DownloadManager manager;
    final DBFragmentActivity activity;

    ShowSongAlreadyInPlaylistMessage(DownloadManager manager, DBFragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showMessage(R.string.info_song_already_playlist);
    }
}

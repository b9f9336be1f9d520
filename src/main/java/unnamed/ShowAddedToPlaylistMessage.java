/*
 * Runnable that, when run, shows a confirmation message on the activity naming the track and the
 * playlist captured at construction.
 */
package unnamed;

import com.belvelor.musicplayer.DBFragmentActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;

class ShowAddedToPlaylistMessage implements Runnable {
    final DownloadManager manager;
    final DBFragmentActivity activity;
    final Track track;
    final Playlist playlist;

    ShowAddedToPlaylistMessage(DownloadManager manager, DBFragmentActivity activity, Track track, Playlist playlist) {
        this.manager = manager;
        this.activity = activity;
        this.track = track;
        this.playlist = playlist;
    }

    @Override
    public void run() {
        // String.format inserts the track name first and the playlist name second into the
        // info_add_playlist text.
        activity.showMessage(String.format(activity.getString(R.string.info_add_playlist), track.getName(), playlist.getName()));
    }
}

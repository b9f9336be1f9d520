package unnamed;

import com.belvelor.musicplayer.DBFragmentActivity;

/**
 * Action that saves the playlists and then the saved tracks, passing the activity as the context.
 */
class ResetCacheAndRefreshAction implements Action {
    final DownloadManager manager;
    final DBFragmentActivity activity;

    ResetCacheAndRefreshAction(DownloadManager manager, DBFragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void perform() {
        manager.savePlaylists(activity);
        manager.saveSavedTracks(activity);
    }
}

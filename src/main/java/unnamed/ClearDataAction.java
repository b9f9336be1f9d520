package unnamed;

import com.belvelor.musicplayer.DBFragmentActivity;

/**
 * Action that saves the downloaded tracks, using the activity as the context.
 */
class ClearDataAction implements Action {
    final DownloadManager manager;
    final DBFragmentActivity activity;

    ClearDataAction(DownloadManager manager, DBFragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void perform() {
        manager.saveDownloadedTracks(activity);
    }
}

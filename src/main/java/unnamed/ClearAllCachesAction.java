package unnamed;

import android.content.Context;

/**
 * Action that saves the playlists and then the saved tracks, in that order.
 */
class ClearAllCachesAction implements Action {
    final DownloadManager manager;
    final Context context;

    ClearAllCachesAction(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void perform() {
        manager.savePlaylists(context);
        manager.saveSavedTracks(context);
    }
}

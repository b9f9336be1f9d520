package unnamed;

import android.content.Context;

/**
 * Same steps as ClearAllCachesAction: save the playlists first, then the saved tracks.
 */
class ClearAllDataAction implements Action {
    final DownloadManager manager;
    final Context context;

    ClearAllDataAction(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void perform() {
        manager.savePlaylists(context);
        manager.saveSavedTracks(context);
    }
}

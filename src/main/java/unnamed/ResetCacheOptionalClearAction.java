package unnamed;

import android.content.Context;

/**
 * Action that always saves the playlists, and the saved tracks only when saveTracks is true.
 */
class ResetCacheOptionalClearAction implements Action {
    final DownloadManager manager;
    final Context context;
    final boolean saveTracks;

    ResetCacheOptionalClearAction(DownloadManager manager, Context context, boolean saveTracks) {
        this.manager = manager;
        this.context = context;
        this.saveTracks = saveTracks;
    }

    @Override
    public void perform() {
        manager.savePlaylists(context);
        // With saveTracks false this behaves like ResetCacheOnlyAction.
        if (saveTracks) {
            manager.saveSavedTracks(context);
        }
    }
}

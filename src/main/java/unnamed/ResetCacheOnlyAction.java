/*
 * Holds a DownloadManager and a Context so that a later perform call writes the playlists using
 * the context captured at construction.
 */
package unnamed;

import android.content.Context;

/**
 * Action that saves the playlists and nothing else.
 */
class ResetCacheOnlyAction implements Action {
    final DownloadManager manager;
    final Context context;

    ResetCacheOnlyAction(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void perform() {
        manager.savePlaylists(context);
    }
}

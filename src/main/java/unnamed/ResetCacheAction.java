package unnamed;

import android.content.Context;

/**
 * Action that only asks the manager to save the playlists, using the stored context.
 */
class ResetCacheAction implements Action {
    final DownloadManager manager;
    final Context context;

    ResetCacheAction(DownloadManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void perform() {
        manager.savePlaylists(context);
    }
}

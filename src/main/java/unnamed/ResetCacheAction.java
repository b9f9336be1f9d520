package unnamed;

import android.content.Context;

/**
 * Action that only asks the manager to reset its cache, using the stored context.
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
        manager.resetCache(context);
    }
}

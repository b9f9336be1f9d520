package unnamed;

import android.content.Context;

/**
 * Same steps as ClearAllCachesAction: reset the cache first, then clear it.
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
        manager.resetCache(context);
        manager.clearCache(context);
    }
}

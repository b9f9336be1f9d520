package unnamed;

import android.content.Context;

/**
 * Action that resets the manager cache and then clears it, in that order.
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
        manager.resetCache(context);
        manager.clearCache(context);
    }
}

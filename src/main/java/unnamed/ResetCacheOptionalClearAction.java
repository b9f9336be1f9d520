package unnamed;

import android.content.Context;

/**
 * Action that always resets the cache and clears it only when clearData is true.
 */
class ResetCacheOptionalClearAction implements Action {
    final DownloadManager manager;
    final Context context;
    final boolean clearData;

    ResetCacheOptionalClearAction(DownloadManager manager, Context context, boolean clearData) {
        this.manager = manager;
        this.context = context;
        this.clearData = clearData;
    }

    @Override
    public void perform() {
        manager.resetCache(context);
        // With clearData false this behaves like ResetCacheOnlyAction.
        if (clearData) {
            manager.clearCache(context);
        }
    }
}

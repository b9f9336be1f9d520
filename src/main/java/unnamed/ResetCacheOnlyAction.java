package unnamed;

import android.content.Context;

/**
 * Action that resets the manager cache without clearing anything else.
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
        manager.resetCache(context);
    }
}

package unnamed;

import com.belvelor.musicplayer.DBFragmentActivity;

/**
 * Action that resets and then clears the cache, passing the activity as the context.
 */
class ResetCacheAndRefreshAction implements Action {
    final DownloadManager manager;
    final DBFragmentActivity activity;

    ResetCacheAndRefreshAction(DownloadManager manager, DBFragmentActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void perform() {
        manager.resetCache(activity);
        manager.clearCache(activity);
    }
}

/*
 * Runnable that, when run, tells the manager's adapter its data changed so bound views refresh.
 */
package unnamed;

class NotifyAdapterChangedTask implements Runnable {
    final DownloadManager manager;

    NotifyAdapterChangedTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.adapter.notifyDataSetChanged();
    }
}

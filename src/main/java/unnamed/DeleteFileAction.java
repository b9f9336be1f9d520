/*
 * Lets one perform call persist the downloaded-track list through the manager, remove the track's
 * file from storage and then hand control to an optional next action.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Action that saves the downloaded tracks, deletes the track's file and then runs an optional follow-up
 * action.
 */
class DeleteFileAction implements Action {
    final DownloadManager manager;
    final Context context;
    final Track track;
    final Action callback;

    DeleteFileAction(DownloadManager manager, Context context, Track track, Action callback) {
        this.manager = manager;
        this.context = context;
        this.track = track;
        this.callback = callback;
    }

    @Override
    public void perform() {
        // The save happens first, and it happens even when the track has no path.
        manager.saveDownloadedTracks(context);
        if (!StringUtils.isEmpty(track.getPath())) {
            try {
                new File(track.getPath()).delete();
            } catch (Exception e) {
                // A thrown exception is only printed, so the callback below still runs.
                e.printStackTrace();
            }
        }
        if (null != callback) {
            callback.perform();
        }
    }
}

/*
 * Turns incoming broadcasts into action intents for MusicService. Noisy-audio broadcasts, this
 * package's own action names and media button key events each map to a package-prefixed action
 * that is sent by starting the service. Shuffle and repeat requests carry the inverted current
 * setting as a boolean extra. A stop request, or a media button pressed while the player's track
 * list is null or empty, also releases the player, image loader and download manager when the app
 * is not in the foreground. The queue field is reloaded from PlayerManager on every broadcast
 * before any action is chosen.
 */
package com.belvelor.musicplayer.playerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import unnamed.DownloadManager;
import unnamed.NotificationHelper;
import unnamed.PlayerManager;
import unnamed.StringUtils;
import unnamed.Track;

public class MusicIntentReceiver extends BroadcastReceiver {

    public static final String TAG = MusicIntentReceiver.class.getSimpleName();
    private ArrayList<Track> queue;

    /**
     * The suffix is joined to the package name, so ".action.PAUSE" is sent as the package name
     * followed by ".action.PAUSE".
     */
    private void sendAction(Context context, String action) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(context.getPackageName() + action);
        context.startService(intent);
    }

    /**
     * Same as sendAction, but the boolean travels in the "value" extra.
     */
    private void sendBooleanAction(Context context, String action, boolean value) {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(context.getPackageName() + action);
        intent.putExtra("value", value);
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        final String intentAction = intent.getAction();
        if (StringUtils.isEmpty(intentAction)) return;
        PlayerManager playerManager = PlayerManager.getInstance();
        queue = playerManager.getTracks();

        String pkgName = context.getPackageName();
        // The system sends this when audio output is about to become noisy, such as a headset
        // being unplugged, so playback is paused.
        if (intentAction.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            sendAction(context, ".action.PAUSE");
        } else if (intentAction.equals(pkgName + ".action.NEXT")) {
            sendAction(context, ".action.NEXT");
        } else if (intentAction.equals(pkgName + ".action.TOGGLE_PLAYBACK")) {
            sendAction(context, ".action.TOGGLE_PLAYBACK");
        } else if (intentAction.equals(pkgName + ".action.PREVIOUS")) {
            sendAction(context, ".action.PREVIOUS");
        } else if (intentAction.equals(pkgName + ".action.STOP")) {
            sendAction(context, ".action.STOP");
            // Shared resources are freed only while the app is in the background; in the
            // foreground the stop reaches only the service.
            if (!NotificationHelper.isAppInForeground(context)) {
                playerManager.release();
                ImageLoader.getInstance().stop();
                DownloadManager.getInstance().release();
            }
        } else if (intentAction.equals(pkgName + ".action.SHUFFLE")) {
            // Sends the opposite of the stored flag, so each broadcast flips it: a stored true
            // sends false.
            sendBooleanAction(context, ".action.SHUFFLE", !NotificationHelper.isShuffle(context));
        } else if (intentAction.equals(pkgName + ".action.REPEAT")) {
            sendBooleanAction(context, ".action.REPEAT", !NotificationHelper.isRepeat(context));
        } else if (intentAction.equals(Intent.ACTION_MEDIA_BUTTON)) {
            // Nothing to control: stop the service and free resources instead.
            if (queue == null || queue.size() == 0) {
                sendAction(context, ".action.STOP");
                if (!NotificationHelper.isAppInForeground(context)) {
                    playerManager.release();
                    ImageLoader.getInstance().stop();
                    DownloadManager.getInstance().release();
                }
                return;
            }
            KeyEvent keyEvent = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down acts, so one press and release yields a single action.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (keyEvent.getKeyCode()) {
                // The headset button toggles playback like play/pause; key codes not listed here
                // are ignored.
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    sendAction(context, ".action.TOGGLE_PLAYBACK");
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    sendAction(context, ".action.STOP");
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    sendAction(context, ".action.NEXT");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    sendAction(context, ".action.PREVIOUS");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    sendAction(context, ".action.PLAY");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    sendAction(context, ".action.PAUSE");
                    break;
            }
        }
    }
}

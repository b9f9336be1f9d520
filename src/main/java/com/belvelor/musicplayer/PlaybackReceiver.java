/*
 * Turns player broadcasts into calls on the activity's playerListener. A broadcast counts only
 * when its action is the package name plus ".action.ACTION_BROADCAST_PLAYER". The real event then
 * arrives in the "action" string extra, which must carry the same package prefix, and each known
 * event maps to one listener call. The ERROR and STOP branches also do work that runs when no
 * listener is set, while the other events are dropped when the listener is null. Any exception
 * thrown during handling is caught and printed, so it does not escape onReceive.
 */
package com.belvelor.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import unnamed.PlayerManager;
import unnamed.StringUtils;

class PlaybackReceiver extends BroadcastReceiver {
    final DBFragmentActivity activity;
    PlaybackReceiver(DBFragmentActivity act) {
        activity=act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                // A null intent or an empty action is ignored.
                String action = intent.getAction();
                if (!StringUtils.isEmpty(action)) {
                    // Matching uses the package name at runtime, so the same strings work under
                    // whatever application id the app is built with.
                    String prefix = activity.getPackageName();
                    if (action.equals(prefix
                            + ".action.ACTION_BROADCAST_PLAYER")) {
                        // The extra replaces the outer action, and an empty or missing extra ends
                        // handling without any call.
                        action = intent.getStringExtra("action");
                        if (!StringUtils.isEmpty(action)) {
                            if (action.equals(prefix
                                    + ".action.NEXT")) {
                                if (activity.playerListener != null) {
                                    // A NEXT event reports the play state as not playing, which is
                                    // the same call the PAUSE branch makes.
                                    activity.playerListener.onUpdatePlayState(false);
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.LOADING")) {
                                if (activity.playerListener != null) {
                                    activity.playerListener.onShowLoading();
                                    // after five loads in a row, react once and count on from three
                                    activity.loadingCount++;
                                    // Because the count resets to 3, the hook fires on the 5th,
                                    // 7th, 9th and every later odd LOADING event. Events are
                                    // counted only while a listener is set, and this receiver
                                    // never lowers the count any other way.
                                    if (activity.loadingCount == 5) {
                                        DBFragmentActivity.onLoadingRepeated();
                                        activity.loadingCount = 3;
                                    }

                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.DIMISS_LOADING")) {
                                if (activity.playerListener != null) {
                                    activity.playerListener.onHideLoading();
                                }

                            } else if (action
                                    .equals(prefix
                                            + ".action.ERROR")) {
                                // The error toast is shown even when no listener is registered.
                                activity.showToast(R.string.info_play_song_error);
                                if (activity.playerListener != null) {
                                    activity.playerListener.onPlayError();
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.PAUSE")) {
                                if (activity.playerListener != null) {
                                    activity.playerListener.onUpdatePlayState(false);
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.STOP")) {
                                // The shared PlayerManager is told to stop before the listener is
                                // notified, and whether or not a listener exists.
                                PlayerManager.getInstance().onStop();
                                if (activity.playerListener != null) {
                                    activity.playerListener.onPlayerStopped();
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.PLAY")) {
                                if (activity.playerListener != null) {
                                    activity.playerListener.onUpdatePlayState(true);
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.UPDATE_POS")) {
                                // A missing "value" extra reaches the listener as -1.
                                int position = intent.getIntExtra("value", -1);
                                if (activity.playerListener != null) {
                                    activity.playerListener.onUpdatePosition(position);
                                }

                            } else if (action
                                    .equals(prefix
                                            + ".action.UPDATE_POS")) {
                                int position = intent.getIntExtra("value", -1);
                                if (activity.playerListener != null) {
                                    activity.playerListener.onUpdatePosition(position);
                                }
                            } else if (action
                                    .equals(prefix
                                            + ".action.UPDATE_STATUS")) {
                                if (activity.playerListener != null) {
                                    activity.playerListener.onUpdateStatus();
                                }
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {
            // Failures are only printed, and no listener is told about them.
            e.printStackTrace();
        }

    }
}

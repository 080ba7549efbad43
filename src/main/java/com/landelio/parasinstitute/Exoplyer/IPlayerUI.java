/*
 * Contract for the screen side of playback: it receives ExoPlayer player and video events, shows
 * toasts, refreshes its buttons and supplies the hosting Activity.
 */
package com.landelio.parasinstitute.Exoplyer;

import android.app.Activity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

public interface IPlayerUI extends Player.EventListener, VideoListener {
    public void onCreatePlayer() ;
    public void updateButtonVisibilities() ;
    public void showToast(int messageId);
    public void showToast(String message);
    Activity getContext();
}

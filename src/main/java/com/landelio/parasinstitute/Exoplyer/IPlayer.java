/*
 * Contract for a player controller that builds a SimpleExoPlayer for a media Uri, sets its speed,
 * reads or resets its position, reports errors and releases it.
 */
package com.landelio.parasinstitute.Exoplyer;

import android.net.Uri;

import com.google.android.exoplayer2.SimpleExoPlayer;

public interface IPlayer {
    public void onCreate() ;
    void onError();
    SimpleExoPlayer getExoPlayer();
    public void initPlayer( Uri mediaUri);
    public boolean isMediaNeddSource();
    public boolean hasPlayer();
     public void realReleasePlayer();
    public void setSpeed(float speed);
    void resetPosition();
    long getCurrentPosition();


}

/*
 * Stand-in for the androidvimeoplayer library's VimeoPlayerView (not served here): a plain view.
 * Playing a Vimeo video is a remote service and is not rebuilt, so the view stays empty.
 */
package com.ct7ct7ct7.androidvimeoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VimeoPlayerView extends FrameLayout {

    public VimeoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes whether to cache the player page and the Vimeo video id to play. Nothing is loaded:
     * the player is a remote service.
     */
    public void initialize(boolean enabledCache, int videoId) {
    }
}

/*
 * Robolectric shadow that replaces SurfaceView's holder so a game's drawing thread can run in
 * tests. The surface reports valid only while the real view is attached to a window. lockCanvas
 * hands out a canvas over one shared, screen-sized bitmap made on first use, and each post adds
 * one to a frame counter. Tests read the bitmap and the counter and reset both between games.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's display for a SurfaceView: its surface is valid while the view is attached to a
 * window, and each frame is drawn on one screen-sized bitmap.
 */
@Implements(SurfaceView.class)
public class DrawingSurface extends ShadowSurfaceView {
    /**
     * Static and volatile because the drawing thread writes these while the test thread reads
     * them; setting screen to null makes the next lock build a fresh bitmap.
     */
    static volatile Bitmap screen;
    static volatile int frames;

    private final Holder holder = new Holder();

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    class Holder extends FakeSurfaceHolder {
        private final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return realView.isAttachedToWindow();
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            if (screen == null) {
                DisplayMetrics m = realView.getResources().getDisplayMetrics();
                screen = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(screen);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            frames++;
        }
    }
}

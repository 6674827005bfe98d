/*
 * An abstract game screen. A subclass gets the Android context at construction, then init stores
 * the screen size, unlock level and density. Its input, update and render methods rely on those
 * values, so init has to come first.
 */
package com.fensarel.bardur.spaceflight;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class Scene{
    public int ScreenHeight,ScreenWidth, densityPi, unlock;
    public Context context;
    boolean destroyed = false;

    public Scene(Context context) {
        this.context = context;
    }
    public void init(int w, int h, int _unlock, int dpi){
        ScreenWidth = w;
        ScreenHeight = h;
        unlock = _unlock;
        densityPi = dpi;
    }
    public abstract void onTouch(MotionEvent event);
    public abstract void onClick(int x, int y);
    public abstract void render(Canvas c);
    public abstract void update();
    public abstract boolean isGameOver();
    public abstract void destroyScene();
}

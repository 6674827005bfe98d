package com.fensarel.bardur.spaceflight;

public class Health extends Obstacle {

    /**
     * Moves the pickup to twice the screen height, off the bottom, so it is collected only once.
     */
    public void doAction(UFO u, int ScreenHeight) {
        // Add one life when collect and move off screen
        super.doAction(u, ScreenHeight);
        y = ScreenHeight*2;
        AudioManager.getInstance().playHealthSound();
        u.addLive();
    }

    @Override
    public void update(int ScreenHeight) {
        super.update(ScreenHeight);
        // move object off screen when destroyed
        if(destroyed){  setY(ScreenHeight + ScreenHeight);} ;

    }

}

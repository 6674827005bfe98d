/*
 * A seven-life enemy. With plain shots it takes eight hits to push lives below zero, which scores
 * two points through setPoints.
 */
package com.fensarel.bardur.spaceflight;

public class MarsUfo extends Obstacle {
    public MarsUfo(){
        lives = 7;
    }

    @Override
    public void update(int ScreenHeight){
        // Row 1 appears below three lives. The later destroyed check overrides it with row 2.
        if (lives < 3)
            normlSprite.currentFrameY = 1;
        if (destroyed)
            normlSprite.currentFrameY = 2;
        super.update(ScreenHeight);
    }


    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        if(!destroyed)
            u.setPoints(u.getPoints() + 2);
        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;
    }

    @Override
    public void setPoints(UFO u){
        u.setPoints(u.getPoints() + 2);
    }



}

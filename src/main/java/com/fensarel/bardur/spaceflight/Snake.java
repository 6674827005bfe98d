/*
 * A one-life enemy that shows sprite row 1 once destroyed. Two plain shots or one super shot
 * destroy it for one point. Ramming it scores one point and costs an unprotected UFO a life.
 */
package com.fensarel.bardur.spaceflight;

public class Snake extends Obstacle {
    public Snake(){
        lives = 1;
    }

    @Override
    public void update(int ScreenHeight){
        super.update(ScreenHeight);
        if (destroyed)
            normlSprite.currentFrameY = 1;
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        if(!destroyed)
            u.setPoints(u.getPoints()+1);

        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;

    }



}

/*
 * A zero-life enemy. Any single shot pushes lives below zero and scores one point. Ramming it also
 * scores one point and costs an unprotected UFO a life. Its wreck uses sprite row 1.
 */
package com.fensarel.bardur.spaceflight;

public class SpaceRock extends Obstacle {

    public SpaceRock(){
        lives = 0;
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
        // Both effects are tied to the first contact by the destroyed flag.
        if(!destroyed)
            u.setPoints(u.getPoints()+1);

        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;

    }



}

/*
 * An enemy with zero lives by default. One shot destroys it for a point. Ramming it scores one
 * point and costs an unprotected UFO a life, and its wreck shows sprite row 1.
 */
package com.fensarel.bardur.spaceflight;

public class Trash extends Obstacle{


    @Override
    public void update(int ScreenHeight){
        super.update(ScreenHeight);
        if (destroyed)
            normlSprite.currentFrameY = 1;
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        // The destroyed checks make contact count only once.
        if(!destroyed)
            u.setPoints(u.getPoints()+1);

        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;

    }
}

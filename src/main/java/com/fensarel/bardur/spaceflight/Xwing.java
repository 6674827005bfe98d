/*
 * A seven-life enemy with four looks, which worsen at fewer than four lives and fewer than two
 * lives, plus a wreck. Ramming it or shooting it down scores two points.
 */
package com.fensarel.bardur.spaceflight;

public class Xwing extends Obstacle{
    public Xwing(){
        lives = 7;
    }

    @Override
    public void update(int ScreenHeight){
        // The checks run from mildest to worst, so the last one that matches sets the row. For
        // example, at 1 life row 2 replaces row 1, and destroyed always shows row 3.
        if (lives < 4)
            normlSprite.currentFrameY = 1;
        if (lives < 2)
            normlSprite.currentFrameY = 2;
        if (destroyed)
            normlSprite.currentFrameY = 3;
        super.update(ScreenHeight);
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        if(!destroyed)
            u.setPoints(u.getPoints()+2);
        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;
    }

    @Override
    public void setPoints(UFO u){
            u.setPoints(u.getPoints()+2);
    }

}

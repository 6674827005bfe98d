/*
 * Same behaviour as MarsCraft: six lives, damage shown on sprite row 1 and wreck on row 2. Ramming
 * or shooting it down gives two points.
 */
package com.fensarel.bardur.spaceflight;

public class MarsSpy extends Obstacle{

    public MarsSpy(){
        lives	= 6;
    }

    @Override
    public void update(int ScreenHeight) {
        if (lives < 3)
            normlSprite.currentFrameY = 1;
        if (destroyed)
            normlSprite.currentFrameY = 2;
        super.update(ScreenHeight);
    }

    @Override
    public void doAction(UFO u, int ScreenHeight) {
        super.doAction(u, ScreenHeight);
        // Points and life loss apply only on the first contact, because destroyed is set only
        // after these checks.
        if(!destroyed)
            u.setPoints(u.getPoints() + 2);
        if(!u.isHasPowerUp() && !u.hasSuperPowerUp() && !destroyed)
            u.removeLive();
        destroyed = true;


    }

    @Override
    public void setPoints(UFO u){
            u.setPoints(u.getPoints()+2);
    }
}

/*
 * An enemy with six lives whose sprite row shows its damage. Ramming it scores two points and
 * costs the UFO a life unless a shield or super power-up is active.
 */
package com.fensarel.bardur.spaceflight;

public class MarsCraft extends Obstacle{


    public MarsCraft(){
        lives	= 6;
    }

    @Override
    public void update(int ScreenHeight) {
        // Row 1 shows damage. The destroyed check comes second, so row 2 wins once the ship is
        // down.
        if (lives < 3)
            normlSprite.currentFrameY = 1;
        if (destroyed)
            normlSprite.currentFrameY = 2;
        super.update(ScreenHeight);
    }

    @Override
    public void doAction(UFO u, int ScreenHeight) {
        super.doAction(u, ScreenHeight);
        // The destroyed checks must stay ahead of the assignment below, or the score and the life
        // loss would be skipped.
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

/*
 * A one-life enemy with three looks: intact, damaged on row 1 after one plain hit (lives 0), and
 * wrecked on row 2. Ramming it scores one point and costs an unprotected UFO a life.
 */
package com.fensarel.bardur.spaceflight;

public class SpaceShip extends Obstacle {

    public SpaceShip(){
        lives = 1;
    }

    @Override
    public void update(int ScreenHeight){
        super.update(ScreenHeight);
        // The damaged check runs before the destroyed check, so row 2 overrides row 1.
        if (lives < 1)
            normlSprite.currentFrameY = 1;
        if (destroyed)
            normlSprite.currentFrameY = 2;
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

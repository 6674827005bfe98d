/*
 * The toughest enemy, with twelve lives. Thirteen plain shots, or five super shots (12, 9, 6, 3,
 * 0, -3), destroy it for two points.
 */
package com.fensarel.bardur.spaceflight;

public class MotherShip extends Obstacle{
    public MotherShip(){
        lives = 12;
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
        // Contact scores two points and, without protection, takes a UFO life, but only once.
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

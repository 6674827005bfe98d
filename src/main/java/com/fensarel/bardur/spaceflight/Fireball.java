/*
 * An obstacle with two lives whose sprite row switches to 1 once destroyed; acting on an
 * unprotected UFO removes two of its lives.
 */
package com.fensarel.bardur.spaceflight;

public class Fireball extends Obstacle
{
    public Fireball() {
        lives = 2;
    }
    public void update(int ScreenHeight) {
        super.update(ScreenHeight);
        if (destroyed)
            normlSprite.currentFrameY = 1;
    }
    @Override
    public void doAction(UFO ufo, int ScreenHeight) {
        super.doAction(ufo, ScreenHeight);

        if (!destroyed)
            ufo.setPoints(ufo.getPoints()+3);

        if(!ufo.isHasPowerUp() && !ufo.hasSuperPowerUp() && !destroyed) { //checks if has powerup, if so then we can dodge the attac
            ufo.removeLive();
            ufo.removeLive();
        }

        // Set last, so the checks above see the state from before this action.
        destroyed = true;
    }
}

/*
 * An obstacle with four lives whose sprite row changes to 1 below two lives and to 2 once
 * destroyed; acting on an unprotected UFO ends the game.
 */
package com.fensarel.bardur.spaceflight;

public class Abomb extends Obstacle {

    public Abomb() {
        lives = 4;
    }

    public void update(int ScreenHeight) {
        super.update(ScreenHeight);
        if (lives < 2)
            normlSprite.currentFrameY = 1;
        // Checked after the lives test, so the destroyed row always wins over row 1.
        if (destroyed) {
            normlSprite.currentFrameY = 2;
        }
    }

    @Override
    public void doAction(UFO ufo, int ScreenHeight) {
        super.doAction(ufo, ScreenHeight);
        if (!destroyed)
            ufo.setPoints(ufo.getPoints()+3);

        if(!ufo.isHasPowerUp() && !ufo.hasSuperPowerUp() && !destroyed) //checks if has powerup, if so then we can dodge the attack!
            ufo.setGameOver(true);
    }

    @Override
    public void setPoints(UFO ufo) {
        ufo.setPoints(ufo.getPoints() + 3);
    }
}

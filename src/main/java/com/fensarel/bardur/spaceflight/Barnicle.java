package com.fensarel.bardur.spaceflight;

/**
 * Obstacle with 8 lives that ends the game on unprotected contact.
 */
public class Barnicle extends Obstacle {

    public Barnicle() {
        lives = 8;
    }

    public void update(int ScreenHeight) {
        super.update(ScreenHeight);
        // Change sprite depending on lives left,
        if (lives < 3)
            normlSprite.currentFrameY = 1;

        // Below 3 lives the sprite shows row 1; once destroyed, row 2 overrides it.
        if (destroyed) {
            normlSprite.currentFrameY = 2;
        }
    }

    @Override
    public void doAction(UFO ufo, int ScreenHeight) {
        super.doAction(ufo, ScreenHeight);
        // Contact awards 4 points, while setPoints awards only 3.
        if (!destroyed)
            ufo.setPoints(ufo.getPoints()+4);

        // The game ends only without either powerup and only while the obstacle is not destroyed.
        if(!ufo.isHasPowerUp() && !ufo.hasSuperPowerUp() && !destroyed) { //checks if has powerup, if so then we can dodge the attack!
            ufo.setGameOver(true);
            AudioManager.getInstance().playExplosionSound();
        }
    }

    @Override
    public void setPoints(UFO ufo) {
        ufo.setPoints(ufo.getPoints() + 3);
    }
}

package com.fensarel.bardur.spaceflight;

/**
 * Obstacle with 10 lives that ends the game on unprotected contact.
 */
public class BrainMonster extends Obstacle {

    public BrainMonster() {
        lives = 10;
    }

    public void update(int ScreenHeight) {
        super.update(ScreenHeight);
        // Change sprite depending on lives left,
        if (lives < 5)
            normlSprite.currentFrameY = 1;

        // Below 5 lives the sprite shows row 1; once destroyed, row 2 overrides it.
        if (destroyed) {
            normlSprite.currentFrameY = 2;
        }
    }

    @Override
    public void doAction(UFO ufo, int ScreenHeight) {
        super.doAction(ufo, ScreenHeight);
        // Contact awards 5 points, while setPoints awards only 4.
        if (!destroyed)
            ufo.setPoints(ufo.getPoints()+5);

        // The game ends only without either powerup and only while the obstacle is not destroyed.
        if(!ufo.isHasPowerUp() && !ufo.hasSuperPowerUp() && !destroyed) { //checks if has powerup, if so then we can dodge the attack!
            ufo.setGameOver(true);
            AudioManager.getInstance().playExplosionSound();
        }
    }

    @Override
    public void setPoints(UFO ufo) {
        ufo.setPoints(ufo.getPoints() + 4);
    }
}

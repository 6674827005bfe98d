/*
 * An obstacle whose lives start near a million and grow by 100 each update; only a super power-up
 * saves the UFO, which moves it away and scores five.
 */
package com.fensarel.bardur.spaceflight;

public class BlackHole extends Obstacle{

    public BlackHole() {
        lives = 1000000;
    }
    public void update(int ScreenHeight) {
        lives += 100;

        super.update(ScreenHeight);
    }

    @Override
    public void doAction(UFO ufo, int ScreenHeight) {
        super.doAction(ufo, ScreenHeight);
        if(ufo.hasSuperPowerUp()) {
            setY(ScreenHeight * 2);
            ufo.setPoints(ufo.getPoints()+5);
        }
        else {
            ufo.setGameOver(true);
            AudioManager.getInstance().playExplosionSound();
        }
    }
}

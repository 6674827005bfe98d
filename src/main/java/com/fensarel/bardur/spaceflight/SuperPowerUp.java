/*
 * An invincibility pickup. Touching it plays a sound, drops it far below the screen and, if the
 * UFO may hold power-ups, turns super on with its timer restarted from zero.
 */
package com.fensarel.bardur.spaceflight;

public class SuperPowerUp extends Obstacle {

    public SuperPowerUp(){
        enemy = false;
    }

    @Override
    public  void  doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        AudioManager.getInstance().playInvincibleSound();
        y = ScreenHeight+3000;
        if(u.canHavePowerUp) {
            u.setSuperPowerUp(true);
            u.superPowerUpTicker = 0;
        }
    }

}

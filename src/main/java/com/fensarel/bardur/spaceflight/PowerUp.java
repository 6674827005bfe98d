/*
 * A shield pickup. Touching it plays a sound and drops it far below the screen. If the UFO may
 * hold power-ups, this either grants the shield or restarts a running shield's timer.
 */
package com.fensarel.bardur.spaceflight;

public class PowerUp extends Obstacle {




    public PowerUp(){

    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        y = ScreenHeight+3000;
        AudioManager.getInstance().playShieldSound();

        if(u.canHavePowerUp) {
            if (u.isHasPowerUp())
                u.setShiledCounter(0);
            else
                u.setHasPowerUp(true);
        }
    }


}

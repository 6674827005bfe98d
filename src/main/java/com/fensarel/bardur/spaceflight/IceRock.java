package com.fensarel.bardur.spaceflight;

public class IceRock extends Obstacle {
    /**
     * Starts with zero lives.
     */
    public IceRock() {
        lives = 0;
    }

    @Override
    public void update(int ScreenHeight) {
        // check if it is destroyed and set sprite accordingly
        super.update(ScreenHeight);
        if(destroyed){
            normlSprite.currentFrameY = 1; // set explosive sprite
        }

    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        // add a point on collision
        super.doAction(u, ScreenHeight);
        if(!destroyed){
            u.setPoints(u.getPoints()+1);
        }// Remove one life unless a power up is active
        if(!u.isHasPowerUp()&&!u.hasSuperPowerUp()&&!destroyed){u.removeLive();}
        destroyed = true;

    }

}

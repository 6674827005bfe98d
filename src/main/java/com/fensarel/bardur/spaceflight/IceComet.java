package com.fensarel.bardur.spaceflight;

public class IceComet extends Obstacle {
    /**
     * Takes two lives' worth before its state changes; frame row 1 is the exploded sprite.
     */
    public IceComet() {
        lives = 2;
    }

    @Override
    public void update(int ScreenHeight) {   // check if it is destroyed and change sprite accordingly
        super.update(ScreenHeight);
        if(destroyed){
            normlSprite.currentFrameY = 1; // set explosive sprite
        }
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);      //  set points if collect, remove life if not destroyed
        if(!destroyed){
            u.setPoints(u.getPoints()+1);
        }
        if(!u.isHasPowerUp()&&!u.hasSuperPowerUp()&&!destroyed){u.removeLive();}
        destroyed = true;

    }

}

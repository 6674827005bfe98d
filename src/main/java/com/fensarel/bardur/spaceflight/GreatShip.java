package com.fensarel.bardur.spaceflight;

public class GreatShip extends Obstacle {
    public GreatShip() {
        lives = 5;
    }

    /**
     * Frame row 1 once lives fall below 3. The destroyed check comes second, so row 2 wins.
     */
    @Override
    public void update(int ScreenHeight) {   //check life amount and change sprite accordingly
        if(lives<3){
            normlSprite.currentFrameY = 1; // set explosive sprite after hit
        }
        if (destroyed) {        // when destroyed change sprite using framey
            normlSprite.currentFrameY = 2; // set explosive sprite
        }

        super.update(ScreenHeight);
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);
        if(!destroyed){
            u.setPoints(u.getPoints()+3);
        }  // Remove one life on collision unless a power up is active
        if(!u.isHasPowerUp()&&!u.hasSuperPowerUp()&&!destroyed){u.removeLive();}
        destroyed = true;

    }
    @Override
    public void setPoints(UFO u){
        u.setPoints(u.getPoints()+2);

    }
}

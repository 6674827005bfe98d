/*
 * A friendly pickup. With enemy false, shots ignore it. Touching it adds one to the shared
 * PointCounter and five to the UFO's score.
 */
package com.fensarel.bardur.spaceflight;

public class Ring extends Obstacle{

    private PointCounter pointCounter;

    public Ring(PointCounter p){
        enemy			=	false;
        pointCounter	=	p;
    }

    @Override
    public void doAction(UFO u, int ScreenHeight){
        super.doAction(u, ScreenHeight);

        AudioManager.getInstance().playPlingSound();

        pointCounter.currentPoints++;
        u.setPoints(u.getPoints()+5);
    }







}

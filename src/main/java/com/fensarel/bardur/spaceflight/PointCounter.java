/*
 * Holds two score tallies. Ring increments currentPoints directly through the field, not through
 * the setter.
 */
package com.fensarel.bardur.spaceflight;

public class PointCounter{


    int currentPoints;
    int survivalPoints;

    public int getSurvivalPoints() {
        return survivalPoints;
    }

    public void setSurvivalPoints(int survivalPoints) {
        this.survivalPoints = survivalPoints;
    }

    public int getCurrentPoints(){
        return currentPoints;
    }

    public void setCurrentPoints(int currentPoints){
        this.currentPoints = currentPoints;
    }

}

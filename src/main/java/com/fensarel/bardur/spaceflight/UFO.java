/*
 * Holds the player ship's state: position and hitbox, score, shield and super timers, and a damage
 * count. lives counts damage upward from zero and also picks the row of normalSprite to draw. The
 * game ends when lives reaches that sprite's row count. draw both paints the ship and advances the
 * power-up timers, so the timers run only while the ship is drawn.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Canvas;

public class UFO {
    int	width, height, dead, livesDisplayMax, livesDisplay;
    Sprite normalSprite, powerUpSprite, deadSprite, superSprite;
    boolean gameOver		= false;
    private int xPos, yPos;
    private	boolean hasPowerUp	= false;
    int shieldTime	= 0;
    int shieldCounter	= 0;
    boolean superPowerUp = false;
    /**
     * lives counts hits taken, not lives remaining.
     */
    int points = 0, lives = 0, superPowerUpTicker;
    int rotation = 0;
    boolean canRotate = false;
    /**
     * When this is false, pickups are still used up but grant nothing.
     */
    boolean canHavePowerUp = true;
    HitBox hitBox		= new HitBox();



    public void setSize(int w, int h){
        hitBox.setHeight(h);
        hitBox.setWidth(w);
        width = w;
        height = h;
    }

    public void setRotation(int rot){
        rotation = rot;
    }

    void setCanRotate(boolean rt){
        canRotate = rt;
    }

    public void setDeadSprite(Sprite ds){
        this.deadSprite = ds;
    }


    /**
     * Call this before removeLive or addLive, because it sets the game-over limit and the display
     * maximum to the sprite's row count.
     */
    public void setNormalSprite(Sprite s){
        normalSprite	= s;
        dead			= normalSprite.rows;
        livesDisplayMax	= normalSprite.rows;
        livesDisplay	= normalSprite.rows;
    }

    /**
     * For example, with a 4-row sprite, four hits take lives from 1 up to 4. At 4 the game is over
     * and livesDisplay has dropped from 4 to 0.
     */
    public  void removeLive(){
        if(!gameOver) {
            lives++;
            livesDisplay--;
            normalSprite.currentFrameY = lives;
            if (lives >= dead)
                gameOver = true;
        }
    }
    /**
     * Removes one step of damage down to zero and raises the display count up to its maximum. Each
     * limit is checked separately.
     */
    public  void  addLive(){
        if(lives>0) {
            lives--;
            normalSprite.currentFrameY = lives;
        }
        if(livesDisplay < livesDisplayMax)
            livesDisplay++;
    }

    public void setPowerUpSprite(Sprite ps){
        this.powerUpSprite	= ps;
    }

    public int getPoints(){
        return  points;
    }

    public void setPoints(int p){
        points = p;
    }

    public void setSuperPowerUp(Boolean supu){
        superPowerUp = supu;
    }

    public boolean hasSuperPowerUp(){
        return superPowerUp;
    }

    /**
     * Clearing both counters gives the shield its full duration again.
     */
    public void setShiledCounter(int count){
        shieldCounter = count;
        shieldTime = 0;
    }

    public boolean isHasPowerUp() {
        return hasPowerUp;
    }

    public void setHasPowerUp(boolean hasPowerUp) {
        this.hasPowerUp = hasPowerUp;
    }

    public void setGameOver(boolean go){
        gameOver = go;
    }

    public boolean isGameOver(){
        return gameOver;
    }

    public int getxPos() {
        return xPos;
    }

    public int getyPos() {
        return yPos;
    }


    public void setyPos(int y) {
        this.yPos = y;
        hitBox.setCenterY(yPos);
    }

    public void setxPos(int x) {
        this.xPos = x;
        hitBox.setCenterX(xPos);
    }

    public void draw(Canvas c){
        if (!gameOver) {
            // The super power-up lasts 101 draws, because the ticker starts at 0 and ends the
            // effect once it passes 100.
            if(superPowerUp){
                superPowerUpTicker++;
                superSprite.onDraw(c, xPos-width/2, yPos-height/2);
                if(superPowerUpTicker > 100){
                    superPowerUpTicker = 0;
                    superPowerUp = false;
                }
            }else
                normalSprite.onDraw(c, xPos - normalSprite.dstWith / 2, yPos - normalSprite.dstHeight / 2);
            // The shield clock pauses while super is active. Every 59 draws raise shieldCounter by
            // one, and the shield ends once the counter passes 4, so a new shield lasts 5 x 59 =
            // 295 draws.
            if(hasPowerUp && !superPowerUp){
                shieldTime++;
                if(shieldTime > 58){
                    shieldCounter++;
                    shieldTime = 0;
                }
                if(shieldCounter > 4){
                    shieldCounter = 0;
                    shieldTime = 0;
                    hasPowerUp = false;
                }
                powerUpSprite.onDraw(c, xPos-powerUpSprite.dstWith / 2, yPos-powerUpSprite.dstHeight / 2);
            }
        } else {
            deadSprite.onDraw(c, xPos-width / 2, yPos-height/2);
        }
    }

    public void setSuperSprite(Sprite superSprite) {
        this.superSprite = superSprite;
    }
}

/*
 * The base for everything that scrolls down the screen. Each update moves it by dy, keeps its
 * HitBox centred on y and decides whether draw should paint it. Shots go through checkIfHit, which
 * lowers lives and awards setPoints once lives fall below zero. Contact with the UFO goes through
 * checkForCollision, which runs the subclass's doAction at most once and marks it destroyed. After
 * destroyedTime further updates in that state, it is parked at twice the screen height.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Canvas;

public class Obstacle{

    int x, y, dy, width, height, lives, radius;
    boolean destroyed		=	false;
    boolean enemy			=	true;
    Sprite normlSprite;
    boolean shouldDraw	= false;
    int destroyedCounter	=	0;
    /**
     * The number of updates the wreck stays in place before it is moved away.
     */
    int destroyedTime		=	30;
    HitBox hitBox		= new HitBox();

    public void setSize(int w, int h){
        width 		= 	w;
        height		=	h;
        hitBox.setWidth(width);
        hitBox.setHeight(height);
    }
    public void setDestroyedTime(int dt){
        destroyedTime = dt;
    }

    public void setNormlSprite(Sprite normlSprite){
        this.normlSprite = normlSprite;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
        hitBox.setCenterX(this.x);
    }


    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
        hitBox.setCenterY(this.y);
    }

    public void setDy(int dy){
        this.dy = dy;
    }


    public void setRadius(int r){
        radius = r;
    }

    public int getRadius(){
        return radius;
    }

    public void update(int ScreenHeight){
        y += dy;
        hitBox.setCenterY(y);
        // For example, with height 50 and a screen 800 high, it is drawn while y is between -69
        // and 829.
        if(y+height+20 > 0 && y-height+20 < ScreenHeight )
            shouldDraw = true;
        else
            shouldDraw = false;
        if(destroyed){
            destroyedCounter++;
            if(destroyedCounter > destroyedTime){
                destroyedCounter = 0;
                // setY already recentres the hitbox, and the counter resets so that any later
                // destruction waits the full time again.
                setY(ScreenHeight*2);
                hitBox.setCenterY(ScreenHeight * 2);
            }
        }
    }

    public void checkIfHit(int ScreenHeight, Fire f, UFO u ){
        if (f != null)
        if(hitBox.isColliding(f.hitBox) && enemy){
            // A super shot costs 3 lives, prime2 costs 2 and any other shot costs 1. For example,
            // a six-life ship needs three super shots (3, 0, -3).
            if(f.tag.equals("super"))
                lives-= 3;
            else if(f.tag.equals("prime2"))
                lives-=2;
            else
                lives--;
            // Moving the shot above the screen uses it up. Shots that hit a wreck still lower
            // lives but keep flying.
            if(!destroyed)
                f.setY(-ScreenHeight);
            if(lives < 0) {
                // Score and sound happen only on the step into destroyed, not on later hits.
                if(!destroyed) {
                    setPoints(u);

                    AudioManager.getInstance().playSmashSound();
                }
                destroyed = true;
            }
        }
    }

    public void checkForCollision(UFO u, int ScreenHeight){

        // This skips a game-over UFO and wrecks, so doAction runs once for each obstacle.
        if(hitBox.isColliding(u.hitBox) && !u.isGameOver() && !destroyed) {
            AudioManager.getInstance().playSmashSound();
            doAction(u, ScreenHeight);
            destroyed = true;
        }

    }

    public void doAction(UFO u, int ScreenHeight){}


    public void draw(Canvas c){
        if(shouldDraw)
            normlSprite.onDraw(c, x - width / 2, y - height / 2);


    }

    public int getWidth(){
        return width;
    }

    public int getHeight(){
        return height;
    }

    public void setPoints(UFO u){
        u.setPoints(u.getPoints()+1);
    }
}

/*
 * A sprite whose hitbox follows each position change, with x as the horizontal centre and y as the
 * top edge.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Canvas;

public class Fire {
    String tag = "n";
    int x, y;
    Sprite fire;
    int width, height;
    HitBox hitBox = new HitBox();

    /**
     * Call before setY, which reads height to centre the hitbox vertically.
     */
    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
        hitBox.setWidth(width);
        hitBox.setHeight(height);
    }

    public void setTag(String t){
        tag = t;
    }

    public int getY() {
        return y;
    }
    public void setY(int y) {
        this.y = y;
        // y is the drawn top edge, so the hitbox is centred half the height below it.
        hitBox.setCenterY(this.y + height / 2);
    }
    public int getX() {
        return x;
    }
    public void setX(int x) {
        this.x = x;
        hitBox.setCenterX(this.x);
    }

    public void Draw(Canvas canvas) {
        // Shifted left by half the width so the drawing is centred on x like the hitbox; x=100,
        // width=40 draws from 80.
        fire.onDraw(canvas, x - (width / 2), y);
    }

}

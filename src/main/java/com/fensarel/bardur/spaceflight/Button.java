/*
 * A touchable image button that pairs a rectangle hit test with two bitmaps, drawing the pressed
 * one while the last touch landed inside. The size must be set before either state image, because
 * both images are rotated and then scaled to the current width and height.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class Button {
    //Submits X and Y position attributes
    int x, y, width, height;
    boolean isTouching = false;
    Bitmap normalState, pressedState;

    //Method that statest that the the touch X & Y, when button is attempted to be pressed
    public boolean onTouch(int mTouchX, int mTouchY) {
        // Reset first so a miss clears an earlier hit; the bounds are strict, so with x=10 and
        // width=50 only touches 11 to 59 count.
        isTouching = false;
        //Goes through boolean requirements dealing on how the state is/ changes the state
        if(mTouchX > x && mTouchX < x + width && mTouchY > y && mTouchY < y + height)
            isTouching = true;
        return isTouching;
    }
    public void onRelease() {
        isTouching = false;
    }

    //Button attrib
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public boolean isTouching() {
        return isTouching;
    }
    public void setX(int x) {
        this.x = x;
    }
    public void setY(int y) {
        this.y = y;
    }

    /**
     * A zero width or height makes the scaling step fail, so setSize must come first.
     */
    public void setNormalState(Bitmap normalState) {
        Matrix matrix = new Matrix();
        // The quarter turn means the source's height ends up stretched across the button's width.
        matrix.postRotate(90);
        normalState = Bitmap.createBitmap(normalState, 0, 0, normalState.getWidth(), normalState.getHeight(), matrix, true);
        normalState = Bitmap.createScaledBitmap(normalState, width, height, true);

        this.normalState = normalState;
    }
    public void setPressedState(Bitmap pressedState) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        pressedState = Bitmap.createBitmap(pressedState, 0, 0, pressedState.getWidth(), pressedState.getHeight(), matrix, true);
        pressedState = Bitmap.createScaledBitmap(pressedState, width, height, true);


        this.pressedState = pressedState;
    }

    /**
     * Needs both state bitmaps set; the pressed image stays until onRelease or a missed touch.
     */
    public void draw(Canvas canvas) {
        if(isTouching) {
            canvas.drawBitmap(pressedState, x, y, null);
        } else {
            canvas.drawBitmap(normalState, x, y, null);
        }
    }

}

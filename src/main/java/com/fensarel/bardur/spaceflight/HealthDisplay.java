/*
 * Draws a translucent black box and, inside it, one life icon per remaining life, each 15 px wide
 * and as tall as the box, starting 10 px from its left. setMaxLives sets the icon width and box
 * paint, so it must run before onDraw.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public class HealthDisplay {
    Bitmap img;
    int width;
    int height;
    int xpos;
    int ypos;
    int imgWidth;
    Paint box;

    public void setMaxLives(int l) {
        imgWidth = 15;
        box = new Paint();
        box.setColor(Color.BLACK);
        box.setAlpha(100);
    }

    public void onDraw(Canvas c, int lives) {

        Rect src = new Rect(0, 0, img.getWidth(), img.getHeight());
        c.drawRect(xpos, ypos, xpos + width, ypos + height, box);
        for (int i = 0; i < lives; i++) {
            // Icon i spans xpos + 10 + 15i to xpos + 25 + 15i; for example, the third icon (i = 2)
            // starts at xpos + 40.
            Rect dst = new Rect(xpos + 10 + i * imgWidth, ypos, xpos +10 + (i + 1) * imgWidth, ypos + height);
            c.drawBitmap(img, src, dst, null);
        }


    }

}

/*
 * Draws the bottom strip of the game screen. The strip has a translucent gradient box over the
 * lowest tenth of the screen, a thin line and a shadow bar at its top edge, the score in the asset
 * font with a drop shadow, and a HealthDisplay with one icon per life. The constructor fixes all
 * positions from the screen size. setHealtImage and setMaxLives must be called before draw,
 * because the health display needs its bitmap and box paint. The drawText helpers size their text
 * relative to a third of the screen width.
 */
package com.fensarel.bardur.spaceflight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class HeadsUpDisplay {
    private int ScreenWidth;
    private int ScreenHeight;
    Shader shader;
    Paint paint, blackTrans, grayTrans;
    int bound;
    HealthDisplay healthDisplay;
    Context ctx;
    Typeface typeface;

    public HeadsUpDisplay(int w, int h, Context _ctx) {
        // store size
        ScreenHeight = h;
        ScreenWidth = w;
        // bound is where the hud display is
        bound = ScreenHeight - ScreenHeight / 10;
        // add health display
        healthDisplay = new HealthDisplay();
        healthDisplay.width = ScreenWidth / 4;
        // 90% of the strip height: 0.9 × 192 = 172.8, truncated to 172.
        healthDisplay.height = (int) ((ScreenHeight - bound) * 0.9);
        // The box starts at two thirds of the width and is a quarter wide, so it ends at eleven
        // twelfths.
        healthDisplay.xpos = ScreenWidth * 2 / 3;
        healthDisplay.ypos = bound + 3;
        // add black paint for shadow on bar
        blackTrans = new Paint();
        blackTrans.setColor(Color.BLACK);
        blackTrans.setAlpha(110);
        // add gray paint for transparent display display
        grayTrans = new Paint();
        grayTrans.setColor(Color.WHITE);
        grayTrans.setAlpha(70);
        ctx = _ctx;
        // The font is loaded from assets once here rather than on every frame.
        typeface = Typeface.createFromAsset(ctx.getAssets(), "terminat.ttf");
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
    }

    public void setHealtImage(Bitmap img) {
        healthDisplay.img = img;
    }

    public void setMaxLives(int lives) {
        healthDisplay.setMaxLives(lives);
    }

    public void draw(Canvas c, int lives, int points) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAlpha(120);
        Paint p = new Paint();
        // The gradient runs from white at bound to black at the screen bottom, then is faded to
        // alpha 80.
        shader = new LinearGradient(0f, bound, 0, ScreenHeight, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        p.setShader(shader);
        p.setAlpha(80);
        //create box where the hud is going to be
        c.drawRect(0, bound, ScreenWidth, ScreenHeight, p);
        c.drawRect(0, bound - 1, ScreenWidth, bound, paint);
        // This overrides the 110 alpha set in the constructor from the first frame on.
        blackTrans.setAlpha(80);
        //draw bar
        c.drawRect(0, bound - 5, ScreenWidth, bound - 3, blackTrans);
        // add text font option
        paint.setTypeface(typeface);
        //draw points
        String info = String.valueOf(points);
        // The size comes from "000", not from the score, so the text size stays the same as the
        // score's digit count changes.
        calibrateTextSize(paint, "000", 0, 200, ScreenWidth / 3);
        paint.setColor(ctx.getResources().getColor(R.color.startmentbuttons));
        // The first copy, offset 5 px right and down in another color, acts as the shadow behind
        // the second.
        c.drawText(info, 15, ScreenHeight - 5, paint);
        paint.setColor(ctx.getResources().getColor(R.color.gametextfrontcolor));
        c.drawText(info, 10, ScreenHeight - 10, paint);

        healthDisplay.onDraw(c, lives);
    }

    public void drawText(Canvas c, String text, int pox, int posy) {
        calibrateTextSize(paint, text, 0, 100, ScreenWidth / 3);
        c.drawText(text, pox, posy, paint);
    }

    /**
     * Sizes by the length string but draws text, so different texts can share one size.
     */
    public void drawText(Canvas c, String text, String length, int pox, int posy) {
        calibrateTextSize(paint, length, 0, 100, ScreenWidth / 3);
        c.drawText(text, pox, posy, paint);
    }

    public void drawTextLeftCorner(Canvas c, String text) {

        calibrateTextSize(paint, text, 0, 100, ScreenWidth / 3);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // Shifting by the measured bounds puts the top-left of the glyphs at the canvas corner,
        // not the baseline.
        c.drawText(text, -textBounds.left, -textBounds.top, paint);
    }

    public static void calibrateTextSize(Paint paint, String text, float minTextSize, float maxTextSize, float width) {
        paint.setTextSize(10);
        paint.setTextSize(Math.max(Math.min(width / paint.measureText(text) * 10f, maxTextSize), minTextSize));
    }
}

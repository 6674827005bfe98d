/*
 * Animates a sprite sheet cut into a grid of columns by rows. currentFrameX advances over time
 * along a row, and callers choose the row through currentFrameY. Each draw copies one cell onto a
 * destination rectangle of fixed size, then advances the frame after enough draws.
 */
package com.fensarel.bardur.spaceflight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Sprite {
    Bitmap b;
    int x, y, width, height, srcX, srcY, columns, rows, currentFrameX = 0, currentFrameY = 0;
    int dstWith, dstHeight;
    boolean loop = false;
    int frameUpdate	=	0;
    int frameTicker	=	0;
    int diagonal	=	0;

    /**
     * Note that height comes before width in the parameters. Each cell is the bitmap size divided
     * by col and row, so a 400x300 bitmap with 4 columns and 3 rows gives 100x100 cells.
     */
    public Sprite(Bitmap bm, int col, int row, int dsH, int dsW ){
        b			=	bm;
        x = y		=	0;
        height 		= 	b.getHeight();
        height		/=	row;
        width		= 	b.getWidth();
        dstWith		= dsW;
        dstHeight	= dsH;
        columns		= col;
        rows		= row;
        width		/=	columns;
        srcY = srcX	= 0;
        // This is the destination rectangle's diagonal, so a 30x40 target gives 50.
        diagonal	=	(int) Math.sqrt(dstHeight*dstHeight+dstWith*dstWith);
    }

    public void setFrameUpdate(int fu){
        frameUpdate = fu;
    }



    private void update(){
        if(loop)
            currentFrameX = ++currentFrameX  % columns;
        else{
            ++currentFrameX;
            // non-looping animations stop on the last frame
            if(currentFrameX > columns-1){
                currentFrameX = columns-1;
            }
        }
    }

    public void setLooping(boolean l){
        loop = l;
    }

    public void onDraw(Canvas c, int pX, int pY){
        srcX = currentFrameX * width;
        srcY = currentFrameY * height;
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(pX, pY, dstWith+pX, dstHeight+pY);
       	c.drawBitmap(b, src, dst, null);
        frameTicker++;
        // The ticker must exceed frameUpdate, so a value of 2 advances the frame on every third
        // draw and 0 advances it on every draw.
        if(frameTicker > frameUpdate){
            update();
            frameTicker = 0;
        }

    }
    /**
     * Works like onDraw, but rotates by rot degrees about the destination centre. save and restore
     * keep the rotation from affecting later drawing.
     */
    public void onDrawRot(Canvas c, int pX, int pY, int rot){
        srcX = currentFrameX * width;
        srcY = currentFrameY * height;
        Rect src = new Rect(srcX, srcY, srcX + width, srcY + height);
        Rect dst = new Rect(pX, pY, dstWith+pX, dstHeight+pY);
        c.save();
        c.rotate(rot, dst.centerX(), dst.centerY());
        c.drawBitmap(b, src, dst, null);
        c.restore();
        frameTicker++;
        if(frameTicker > frameUpdate){
            update();
            frameTicker = 0;
        }
    }

}

package com.fensarel.bardur.spaceflight;

/**
 * Axis-aligned box placed by its centre. Obstacle, Fire and UFO keep it in step with their
 * positions and sizes.
 */
public class HitBox {
    int centerX, centerY, width, height;

    public void setCenterX(int x) {
        centerX = x;
    }

    public void setCenterY(int y) {
        centerY = y;
    }

    public void setWidth(int w) {
        width = w;
    }

    public void setHeight(int h) {
        height = h;
    }

    /**
     * True when the boxes overlap: the centres are closer on each axis than half the two sizes
     * added together. Boxes that only touch at an edge do not collide.
     */
    public boolean isColliding(HitBox other) {
        return Math.abs(centerX - other.centerX) * 2 < width + other.width
                && Math.abs(centerY - other.centerY) * 2 < height + other.height;
    }
}

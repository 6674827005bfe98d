package com.fensarel.bardur.spaceflight;

import android.graphics.Canvas;

import java.util.ArrayDeque;

/**
 * Stack of scenes. GameActivity's loop updates and renders the top scene, and its touches go to
 * the top scene too.
 */
public class GameSceneManager {
    private final ArrayDeque<Scene> scenes = new ArrayDeque<Scene>();

    public void push(Scene scene) {
        scenes.push(scene);
    }

    /**
     * Takes the top scene off and frees it with destroyScene. Does nothing on an empty stack.
     */
    public void pop() {
        Scene top = scenes.poll();
        if (top != null)
            top.destroyScene();
    }

    public Scene peek() {
        return scenes.peek();
    }

    public void update() {
        scenes.peek().update();
    }

    public void render(Canvas c) {
        scenes.peek().render(c);
    }
}

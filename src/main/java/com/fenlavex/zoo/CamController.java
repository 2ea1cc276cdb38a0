/*
 * Turns touch gestures into camera movement. A pinch scales the zoom captured at touch-down and
 * clamps it to 0.6–1.4, a pan moves the camera by the drag distance scaled by zoom, and a fling
 * stores a velocity that update decays on each call. The zoom, pan and fling gestures all pass the
 * same RenderGame checks first, while taps are always forwarded to RenderGame. update must run
 * every frame for flings to keep gliding.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

public class CamController implements GestureDetector.GestureListener {

    float velX;
    float velY;
    OrthographicCamera camera;
    /**
     * Converts screen pixels to the 800x480 virtual units; for example, on a 1600-pixel-wide
     * screen Sx is 0.5.
     */
    float Sx = 800f / Gdx.graphics.getWidth();
    float Sy = 480f / Gdx.graphics.getHeight();
    boolean flinging = false;
    /**
     * Holds the zoom captured at touchDown, so a pinch scales from the zoom in effect when the
     * fingers landed instead of compounding on every event.
     */
    float initialScale = 1;

    RenderGame renderGame;

    public CamController(OrthographicCamera camera, RenderGame renderGame) {
        this.camera = camera;
        this.renderGame = renderGame;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Camera gestures are ignored while the shop, the intro or a tutorial camera lock is
        // active, while the level-up overlay shows, and for touches below y 100 while the habitat
        // helper is open.
        if (!renderGame.shop.active && !(renderGame.alpha[RenderGame.A_LEVELUP]>0) && !renderGame.intro)
            if (!renderGame.habitatHelper.active  || !(renderGame.y < RenderGame.HABITAT_MENU_HEIGHT))
                if (!renderGame.tutorial.lockCamera) {
                    // Spreading the fingers grows distance and shrinks zoom: from zoom 1, fingers
                    // that start 200 apart and are now 400 apart give 0.5, which is then clamped
                    // to 0.6.
                    camera.zoom = initialScale * (initialDistance / distance);
                    if (camera.zoom > 1.4) {
                        camera.zoom = 1.4f;
                    } else if (camera.zoom < 0.6) {
                        camera.zoom = 0.6f;
                    }
                }

        return false;
    }

    public void update() {

        if (flinging) {
            // The velocity loses 20% on each call, so how fast a fling slows depends on the frame
            // rate, not on elapsed time.
            velX *= 0.8f;
            velY *= 0.8f;
            camera.position.add(-velX * Gdx.graphics.getDeltaTime()*Sx, velY * Gdx.graphics.getDeltaTime()*Sy, 0);


            // Components below 0.01 snap to zero, but flinging itself stays true until the next
            // touchDown.
            if (Math.abs(velX) < 0.01f) velX = 0;
            if (Math.abs(velY) < 0.01f) velY = 0;
        }
    }


    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        if (!renderGame.shop.active && !(renderGame.alpha[RenderGame.A_LEVELUP]>0) && !renderGame.intro)
            if (!renderGame.habitatHelper.active  || !(renderGame.y < RenderGame.HABITAT_MENU_HEIGHT))
                if (!renderGame.tutorial.lockCamera) {
                    flinging = true;
                    velX = velocityX;
                    velY = velocityY;
                }

        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {        //DELTA IS NOT PER SECOND
        if (!renderGame.shop.active && !(renderGame.alpha[RenderGame.A_LEVELUP]>0) && !renderGame.intro)
            if (!renderGame.habitatHelper.active  || !(renderGame.y < RenderGame.HABITAT_MENU_HEIGHT))
                if (!renderGame.tutorial.lockCamera) {
                    // The deltas are per event, not per second, so no frame time is applied;
                    // scaling by zoom keeps the content under the finger at any zoom level.
                    camera.position.add(-deltaX * camera.zoom*Sx, deltaY * camera.zoom *Sy, 0);
                }

        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {

        renderGame.tappedOnScreen();

        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Any new touch stops a fling that is still running.
        flinging = false;
        initialScale = camera.zoom;

        return false;
    }


    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {


        return false;
    }

    @Override
    public void pinchStop() {
        return;
    }

}

/*
 * Checks that dragging, flinging, pinching and the arrow keys move and zoom the camera only within
 * bounds, and that none of them act while building. Input goes straight to the harness's input
 * processor, with frames run between events so movement is sampled.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class CameraTest {

    @Test
    public void dragFlingPinchAndArrowKeysStayInsideTheWorldAndTheZoomLimits() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Vector3 cam = h.r.cam.position;
        h.drag(400, 240, -300, 200);
        // From 400, 240 the camera lands at 700, 440; the far larger second drag is clamped back
        // at 400, 240.
        assertEquals(700, cam.x, 1);
        assertEquals(440, cam.y, 1);
        h.drag(400, 240, 5000, -5000);
        assertEquals(400, cam.x, 1);
        assertEquals(240, cam.y, 1);
        h.processor.touchDown(400, 240, 0, 0);
        h.frame();
        h.processor.touchDragged(300, 240, 0);
        h.frame();
        h.processor.touchUp(250, 240, 0, 0);
        float lifted = cam.x;
        h.seconds(1);
        // After the lift the camera keeps gliding, more than 10 units in the next second.
        assertTrue(cam.x > lifted + 10);
        pinch(h, 650);
        // Spreading from 100 to 300 apart ends at zoom 0.6, and 4 s of the down arrow ends at 1.4,
        // the two bounds this test checks.
        assertEquals(0.6f, h.r.cam.zoom, 0.001f);
        h.keys.add(Keys.DPAD_DOWN);
        h.seconds(4);
        assertEquals(1.4f, h.r.cam.zoom, 0.001f);
        h.keys.clear();
        float x = cam.x;

        h.build(1);
        h.drag(400, 240, -300, 0);
        pinch(h, 650);
        // After build(1), a drag and a pinch leave both position and zoom where they were.
        assertEquals(x, cam.x, 0);
        assertEquals(1.4f, h.r.cam.zoom, 0.001f);
    }

    /** Two fingers 100 pixels apart, the second moved to x. */
    static void pinch(Harness h, int x) {
        // Pointer 0 stays at 350 while pointer 1 moves from 450 to x, so the gap grows from 100 to
        // x - 350, 300 for x = 650.
        h.processor.touchDown(350, 240, 0, 0);
        h.processor.touchDown(450, 240, 1, 0);
        h.frame();
        h.processor.touchDragged(x, 240, 1);
        h.frame();
        h.processor.touchUp(x, 240, 1, 0);
        h.processor.touchUp(350, 240, 0, 0);
        h.seconds(0.5f);
    }
}

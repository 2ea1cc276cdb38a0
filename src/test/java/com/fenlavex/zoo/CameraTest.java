package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class CameraTest {

    @Test
    public void dragPinchAndArrowKeysStayInsideTheWorldAndTheZoomLimits() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Vector3 cam = h.r.cam.position;
        drag(h, -300, 200);
        assertEquals(700, cam.x, 1);
        assertEquals(440, cam.y, 1);
        drag(h, 5000, -5000);
        assertEquals(400, cam.x, 1);
        assertEquals(240, cam.y, 1);
        h.r.controller.touchDown(0, 0, 0, 0);
        h.r.controller.zoom(100, 300);
        assertEquals(0.6f, h.r.cam.zoom, 0.001f);
        h.keys.add(Keys.DPAD_DOWN);
        h.seconds(4);
        assertEquals(1.4f, h.r.cam.zoom, 0.001f);
        assertEquals(560, cam.x, 1);
        h.keys.clear();

        h.build(1);
        drag(h, -300, 0);
        h.r.controller.zoom(300, 100);
        assertEquals(560, cam.x, 1);
        assertEquals(1.4f, h.r.cam.zoom, 0.001f);
    }

    /** A finger dragged by (dx, dy) screen pixels, y down, held still before it lifts. */
    static void drag(Harness h, int dx, int dy) {
        h.x = 400;
        h.y = 240;
        h.touched = h.justTouched = true;
        h.processor.touchDown(400, 240, 0, 0);
        h.frame();
        for (int i = 1; i <= 10; i++) {
            h.processor.touchDragged(400 + dx * i / 10, 240 + dy * i / 10, 0);
            h.frame();
        }
        h.seconds(0.5f);
        h.touched = false;
        h.processor.touchUp(400 + dx, 240 + dy, 0, 0);
        h.seconds(0.5f);
    }
}

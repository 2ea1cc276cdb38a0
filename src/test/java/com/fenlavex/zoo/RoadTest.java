/*
 * Lays roads in road mode, removes buildings with the bulldozer and lets visitors walk a road
 * grid, checking tiles, occupancy grids and the visitor cap on a zoo past the tutorial.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RoadTest {

    @Test
    public void eachRoadTypeIsLaidOnceOnACellAndTheStopButtonEndsRoadMode() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        h.build(3);
        assertTrue(h.r.placingRoad);
        for (int i = 0; i < 5; i++) {
            // The buttons for road types 0 to 4 sit 75 units apart, from y 440 down to 140.
            h.tap(759, 440 - i * 75);
            assertEquals(h.r.assetLoader.roadR[i], h.r.placingTexture);
            h.tapCell(4 + i, 6 + i);
            // A second tap on a filled cell must not lay another road; the total of five below
            // checks it.
            h.tapCell(4 + i, 6 + i);
            assertEquals(i, h.tileAt(4 + i, 6 + i, RenderGame.ROAD).type);
        }
        assertEquals(5, h.count(RenderGame.ROAD));
        h.tap(746, 50);
        h.seconds(1);
        assertFalse(h.r.placingRoad);
    }

    @Test
    public void theBulldozerRemovesRoadsAndHabitatsButNeverTheEntrance() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Habitat habitat = h.habitat(0, 12, 4);
        h.tap(357, 142);
        h.seconds(1);
        h.build(3);
        h.tapCell(4, 2);
        h.tap(746, 50);
        h.seconds(1);
        h.build(4);
        assertTrue(h.r.bulldozer);
        h.tapCell(4, 2);
        assertNull(h.tileAt(4, 2, RenderGame.ROAD));
        assertFalse(h.r.roadOccupied[4][2]);
        h.tapCell(5, 5);
        assertNotNull(h.tileAt(5, 5, RenderGame.ENTRANCE_ROAD));
        // (13, 7) lies inside the habitat but is not its origin, yet the whole habitat goes; the
        // occupancy checks show the size-0 footprint covering (12, 4), (13, 7) and (12, 10).
        h.tapCell(13, 7);
        assertFalse(h.r.tiles.contains(habitat, true));
        assertFalse(h.r.tileOccupied[12][4] || h.r.tileOccupied[13][7] || h.r.tileOccupied[12][10]);
        h.tap(675, 448);
        h.seconds(1);
        assertFalse(h.r.bulldozer);
    }

    @Test
    public void visitorsAppearOnRoadsWalkOnlyOnRoadCellsAndStopAtTheCap() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        h.build(3);
        // x runs 10 to 13 and y climbs by two per group of four, plus i % 2, so i = 0..3 give
        // (10,2), (11,3), (12,2), (13,3) and i = 17 gives (11,11); all 18 cells differ.
        for (int i = 0; i < 18; i++) h.tapCell(10 + i % 4, 2 + i / 4 * 2 + i % 2);
        assertEquals(18, h.count(RenderGame.ROAD));
        int most = 0;
        // 5000 frames of 0.04 s are 200 simulated seconds, and on each frame every visitor must
        // stand on a road cell.
        for (int i = 0; i < 5000; i++) {
            h.frame();
            most = Math.max(most, h.r.pedestriansActive);
            for (Tile t : h.r.tiles)
                if (t.category == RenderGame.PEDESTRIAN) assertTrue(h.r.roadOccupied[t.tileX][t.tileY]);
        }
        assertTrue(most > 0 && most <= 4);
        // 28 road cells allow a visitor more than 28 / 9.
        for (int i = 0; i < 10; i++) h.r.spawnPedestrians();
        assertEquals(4, h.r.pedestriansActive);
    }
}

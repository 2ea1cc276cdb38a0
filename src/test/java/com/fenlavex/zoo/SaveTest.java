/*
 * Checks what a pause writes to the preferences and what a later start reads back: a whole zoo
 * with its timers advanced by the time away, or, during the tutorial, only the settings.
 * Harness(false) starts a second game on the same preferences, and start() stops once loading
 * ends.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveTest {

    @Test
    public void aZooSavedOnLeavingComesBackTheSameWithTheTimeAwayAdded() throws Exception {
        Harness h = new Harness().played(20000, 0).enter();
        Habitat habitat = h.habitat(0, 12, 4);
        // These editor taps leave the habitat with ground texture 1, one animal and two objects,
        // as the asserts below expect.
        h.tap(200, 50);
        h.tap(120, 142);
        h.tap(60, 50);
        h.tapCell(12, 6);
        h.tapCell(12, 6);
        h.tap(198, 142);
        h.tap(60, 50);
        h.tapCell(12, 8);
        h.tap(357, 142);
        h.build(3);
        // y 365 is the button for road type 1.
        h.tap(759, 365);
        h.tapCell(4, 2);
        h.tap(746, 50);
        h.seconds(1);
        h.buy(true, 0, 6, 2);
        h.buy(false, 0, 8, 2);
        Tile vendor = h.tileAt(8, 2, RenderGame.VENDOR);
        h.game.pause();
        // Moving the saved start time back 100 s makes the reload see a 100 s absence, so every
        // timer must have grown by at least that much.
        h.game.prefs.putLong("initiate_time", System.currentTimeMillis() / 1000 - 100).flush();

        Harness again = new Harness(false).start();
        RenderGame r = again.r;
        assertEquals(h.r.coins, r.coins);
        assertEquals(h.r.zooValue, r.zooValue, 0);
        assertEquals(h.r.experience, r.experience, 0);
        assertEquals(1, again.tileAt(4, 2, RenderGame.ROAD).type);
        assertEquals(0, again.tileAt(6, 2, RenderGame.VANITY).type);
        assertTrue(again.tileAt(8, 2, RenderGame.VENDOR).actionTimer >= vendor.actionTimer + 100);
        Habitat loaded = (Habitat) again.tileAt(12, 4, RenderGame.HABITAT);
        assertEquals(1, loaded.groundTexture);
        assertTrue(loaded.actionTimer >= habitat.actionTimer + 100);
        assertEquals(1, loaded.animalsInHabitat);
        for (int i = 0; i < 2; i++) {
            HabitatObject saved = habitat.objectArray.get(i), o = loaded.objectArray.get(i);
            assertEquals(saved.item + " " + saved.type + " " + saved.tileX + " " + saved.tileY,
                    o.item + " " + o.type + " " + o.tileX + " " + o.tileY);
            // Object cells are checked against the habitat's own occupancy grid, not the zoo's.
            assertTrue(loaded.tileOccupied[o.tileX][o.tileY]);
        }
        assertTrue(r.tileOccupied[6][2] && r.tileOccupied[8][2] && r.tileOccupied[13][7] && r.roadOccupied[4][2]);
    }

    @Test
    public void duringTheTutorialOnlyTheSettingsAreSaved() throws Exception {
        // A fresh start with no save, so the tutorial runs; these five taps are its first steps
        // and build one habitat.
        Harness h = new Harness().enter();
        float[][] taps = {{749, 434}, {748, 367}, {746, 292}, {333, 129}, {333, 129}};
        for (float[] t : taps) {
            h.seconds(1.5f);
            h.tap(t[0], t[1]);
        }
        h.seconds(2);
        assertEquals(1, h.count(RenderGame.HABITAT));
        h.r.musicOn = false;
        h.game.pause();
        assertFalse(h.game.prefs.getBoolean("musicOn"));
        assertFalse(h.game.prefs.contains("tilesToLoad") || h.game.prefs.contains("level"));

        Harness again = new Harness(false).start();
        assertTrue(again.r.tutorial.active);
        assertEquals(0, again.count(RenderGame.HABITAT));
    }
}

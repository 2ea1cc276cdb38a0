/*
 * Checks building habitats and working in the habitat editor by tapping screen points and world
 * cells through a Harness. Placement takes a first tap that previews and a second that builds,
 * except for animals, which one tap places. The tests follow the footprint rules of large items
 * from HabitatObject.EXTRA_LARGE, the animals' walking on free cells, the bulldozer and cleaning.
 * menuPos reads the editor strip's scroll offset so slot positions can be computed.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class HabitatTest {

    @Test
    public void eachSizeIsBuiltOnTheSecondTapAndATakenFootprintIsRefused() throws Exception {
        for (int size = 0; size < 3; size++) {
            Harness h = new Harness().played(0, 0).enter();
            h.build(0);
            // Sizes sit 100 pixels apart in the build menu, so size picks its entry.
            h.tap(746, 393 - size * 100);
            h.tapCell(8, 2);
            // The first tap only previews; the habitat exists after the second.
            assertTrue(h.r.possiblePlacement);
            assertNull(h.tileAt(8, 2, RenderGame.HABITAT));
            h.tapCell(8, 2);
            Habitat habitat = (Habitat) h.tileAt(8, 2, RenderGame.HABITAT);
            assertEquals(h.r.habitatSize[size], habitat.size);
            assertTrue(habitat.showBuildProgress);
            assertFalse(h.r.habitatHelper.active);
            h.seconds(2);
            // The build bar shows first, and the editor opens only within the next 2 s.
            assertTrue(h.r.habitatHelper.active);
            // 357, 142 is the editor's Done, which closes it as the last line of the editor test
            // checks.
            h.tap(357, 142);
            h.seconds(1);

            h.build(0);
            assertTrue(h.r.placingHabitat);
            h.tapCell(10, 0);
            // 10, 0 overlaps the first habitat, so no placement is offered and a second tap builds
            // nothing.
            assertFalse(h.r.possiblePlacement);
            h.tapCell(10, 0);
            assertNull(h.tileAt(10, 0, RenderGame.HABITAT));
        }
    }

    @Test
    public void theEditorsTabsStripAndDoneWork() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Habitat habitat = h.habitat(2, 12, 4);
        HabitatHelper e = h.r.habitatHelper;
        AssetLoader a = h.r.assetLoader;
        h.tap(200, 50);
        assertEquals(1, habitat.groundTexture);
        h.tap(120, 142);
        // Tapping 120, 142 switches to the items tab, with HABITAT_MADE as its limit.
        assertEquals(HabitatHelper.HABITAT_MADE, e.maxItems);
        // 120 coins, and at most one payment of 20 comes before the next check.
        h.r.coins = 120;
        h.tap(330, 50);
        h.tap(200, 50);
        assertNull(h.r.placingTexture);
        h.tap(60, 50);
        assertEquals(a.habitatItemR[0], h.r.placingTexture);
        h.drag(400, 430, -5000, 0);
        // Slots are 133.33 apart; a hard leftward fling stops at 28 slots in, -3733.33, and a
        // rightward one returns to 0.
        assertEquals(-28 * 133.33333f, menuPos(e), 0.01f);
        h.drag(400, 430, 9000, 0);
        assertEquals(0, menuPos(e), 0);

        h.tapCell(12, 6);
        // The preview costs nothing and adds no value.
        assertTrue(habitat.preliminaryPlacement);
        assertEquals(0, h.r.zooValue, 0);
        int coins = h.r.coins;
        h.tapCell(12, 6);
        // The second tap pays about 100 coins, within the 20 noted above, and adds 100 zoo value
        // and 50 experience.
        assertEquals(coins - 100, h.r.coins, 20);
        assertEquals(100, h.r.zooValue, 0);
        assertEquals(50, h.r.experience, 0);
        assertTrue(habitat.tileOccupied[12][6]);
        assertEquals(1, habitat.objectArray.size);

        h.tap(198, 142);
        // 198, 142 opens the animals tab, with ANIMALS_MADE as its limit.
        assertEquals(HabitatHelper.ANIMALS_MADE, e.maxItems);
        h.tap(60, 50);
        assertNotEquals(a.animalIconR[0], h.r.placingTexture);
        h.tap(357, 142);
        assertFalse(e.active);
    }

    @Test
    public void largeItemsNeedTheirWholeFootprintAndTheBulldozerFreesIt() throws Exception {
        Harness h = new Harness().played(20000, 13).enter();
        Habitat habitat = h.habitat(0, 12, 4);
        h.tap(120, 142);
        h.drag(400, 430, -1200, 0);
        // Slot 14 sits at 66 plus 14 slots of 133.33, moved by the strip's scroll.
        float slot14 = 66 + 14 * 133.33f + menuPos(h.r.habitatHelper);
        h.tap(slot14, 50);
        h.tapCell(13, 9);
        assertFalse(habitat.preliminaryPlacement);
        h.tapCell(12, 6);
        h.tapCell(12, 6);
        // Item 14's row in EXTRA_LARGE is {14, 1, 1}, so at 12, 6 it also takes 13, 7.
        assertTrue(habitat.tileOccupied[12][6] && habitat.tileOccupied[13][7]);
        // The experience it gives raises a level, and the game waits out the overlay.
        h.seconds(3.5f);
        h.tap(slot14, 50);
        // At 11, 5 its second cell would be 12, 6, already taken, so no preview is offered.
        h.tapCell(11, 5);
        assertFalse(habitat.preliminaryPlacement);
        assertEquals(1, habitat.objectArray.size);
        h.tap(276, 142);
        // 276, 142 is the bulldozer; tapping the second cell 13, 7 removes the item and frees both
        // cells.
        h.tapCell(13, 7);
        assertEquals(0, habitat.objectArray.size);
        assertFalse(habitat.tileOccupied[12][6] || habitat.tileOccupied[13][7]);
    }

    @Test
    public void aLargeItemReachingPastTheWorldsEdgeIsRefused() throws Exception {
        Harness h = new Harness().played(20000, 32).enter();
        Habitat habitat = h.habitat(0, 3, 7);
        h.tap(120, 142);
        h.drag(400, 430, -5000, 0);
        h.tap(66 + 32 * 133.33f + menuPos(h.r.habitatHelper), 50);
        // Item 32 also covers -1, +1, so at 0, 10 it would reach x = -1, outside the world, and
        // nothing is placed.
        h.tapCell(0, 10);
        assertFalse(habitat.preliminaryPlacement);
        assertEquals(0, habitat.objectArray.size);
    }

    @Test
    public void anAnimalIsPlacedAtOnceWalksOnlyOnFreeCellsAndIsBulldozed() throws Exception {
        Harness h = new Harness().played(1000, 0).enter();
        Habitat habitat = h.habitat(0, 12, 4);
        h.tap(198, 142);
        h.tap(60, 50);
        int coins = h.r.coins;
        h.tapCell(12, 6);
        // One tap places the animal, at about 100 coins within 20.
        assertEquals(1, habitat.animalsInHabitat);
        assertEquals(coins - 100, h.r.coins, 20);
        HabitatObject animal = habitat.objectArray.first();
        assertNotNull(animal.skeleton);
        h.tap(120, 142);
        h.tap(60, 50);
        h.tapCell(12, 8);
        h.tapCell(12, 8);
        h.tap(357, 142);
        boolean moved = false;
        for (int i = 0; i < 1000; i++) {
            h.frame();
            moved |= animal.tileX != 12 || animal.tileY != 6;
            assertTrue(h.r.habitatHelper.isWithinHabitat(animal.tileX, animal.tileY, habitat));
            assertTrue(habitat.tileOccupied[animal.tileX][animal.tileY]);
            // An item on 12, 8 blocks that cell; over 1000 frames the animal must stay in the
            // habitat, keep its own cell marked and never enter 12, 8.
            assertFalse(animal.tileX == 12 && animal.tileY == 8);
        }
        assertTrue(moved);
        h.tapCell(12, 10);
        h.tap(276, 142);
        // Just after it steps to a cell, it stays there for over 3 s, so it can't walk off under the tap.
        for (int i = 0, x0 = animal.tileX, y0 = animal.tileY; i < 1000 && animal.tileX == x0 && animal.tileY == y0; i++) h.frame();
        int x = animal.tileX, y = animal.tileY;
        h.tapCell(x, y);
        assertEquals(0, habitat.animalsInHabitat);
        // The bulldozer removes the animal and frees the cell it stood on.
        assertFalse(habitat.tileOccupied[x][y]);
    }

    @Test
    public void aHabitatAsksForCareAndATapCleansIt() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Habitat habitat = h.habitat(0, 12, 4);
        h.tap(357, 142);
        h.seconds(31);
        // After 31 s the habitat needs cleaning; a tap cleans it without opening the editor, and
        // within 4.2 s smileyT is running.
        assertTrue(habitat.needToClean);
        h.tapCell(12, 6);
        assertFalse(habitat.needToClean);
        assertFalse(h.r.habitatHelper.active);
        h.seconds(4.2f);
        assertTrue(habitat.smileyT > 0);
    }

    static float menuPos(HabitatHelper e) throws Exception {
        // menuPos is private to HabitatHelper, so it is read by reflection.
        Field f = HabitatHelper.class.getDeclaredField("menuPos");
        f.setAccessible(true);
        return f.getFloat(e);
    }
}

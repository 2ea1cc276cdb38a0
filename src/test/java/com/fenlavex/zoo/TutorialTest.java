/*
 * Plays the whole tutorial on a fresh save by tapping each step's target, checks the zoo it leaves
 * behind, and checks that a start after a pause skips the tutorial.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TutorialTest {

    @Test
    public void aFirstStartWalksStepsZeroToEighteenAndALaterStartSkipsIt() throws Exception {
        Harness h = new Harness().enter();
        RenderGame r = h.r;
        assertTrue(r.tutorial.active);
        // The taps each step asks for, in GUI units; steps 3, 13 and 17 take two taps.
        float[][] taps = {{749, 434}, {748, 367}, {746, 292}, {333, 129}, {333, 129}, {198, 142}, {78, 58}, {269, 309},
                {117, 144}, {78, 58}, {442, 322}, {357, 140}, {748, 286}, {228, 254}, {269, 169}, {269, 169}, {675, 445},
                {747, 202}, {228, 254}, {190, 139}, {190, 139}, {675, 445}};
        for (float[] t : taps) {
            // 22 taps at two seconds each run about 44 simulated seconds before the last one.
            h.seconds(2);
            // No habitat asks for care while the tutorial runs, though it has run long enough.
            for (Tile tile : r.tiles)
                if (tile instanceof Habitat) assertFalse(((Habitat) tile).needToClean || ((Habitat) tile).needToFeed);
            h.tap(t[0], t[1]);
        }
        h.seconds(2);
        // 22 taps, less the three extra taps of the doubled steps, advance 19 steps, from 0 to 19.
        assertEquals(19, r.tutorial.step);
        assertFalse(r.tutorial.active);
        assertFalse(r.tutorial.lockCamera);
        Habitat habitat = null;
        int vanities = 0, vendors = 0;
        for (Tile t : r.tiles) {
            // The last Habitat found in the tile list is the one checked below.
            if (t instanceof Habitat) habitat = (Habitat) t;
            if (t.category == RenderGame.VANITY) vanities++;
            if (t.category == RenderGame.VENDOR) vendors++;
        }
        assertEquals(2, habitat.objectArray.size);
        assertEquals(1, habitat.animalsInHabitat);
        assertEquals(1, vanities);
        assertEquals(1, vendors);

        h.game.pause();
        // Harness(false) keeps the preferences the pause wrote, so the tutorial must not run
        // again.
        assertFalse(new Harness(false).start().r.tutorial.active);
    }
}

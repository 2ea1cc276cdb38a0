/*
 * Checks the periodic payout drawn from the zoo value, the level-up rule with its overlay, and the
 * language lookup.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScoreTest {

    @Test
    public void everyFiveSecondsTheZooPaysAFortiethOfItsValueWithinTwentyAndThreeFifty() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        float[] values = {100, 4000, 20000};
        // A fortieth clamped to 20..350: 100 / 40 = 2.5 rises to 20, 4000 / 40 = 100 stays, 20000
        // / 40 = 500 falls to 350.
        int[] pays = {20, 100, 350};
        for (int i = 0; i < 3; i++) {
            h.r.zooValue = values[i];
            int coins = h.r.coins;
            while (h.r.coins == coins) h.frame();
            assertEquals(pays[i], h.r.coins - coins);
            assertEquals(1, h.r.scoreText.peek().alpha, 0.05f);
        }
    }

    @Test
    public void experiencePastTheTargetRaisesTheLevelAndTheOverlayHoldsTheGameThreeSeconds() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        // played() saved a target of 500: 499 stays below it, and one more reaches it, resets
        // experience to 0 and scales the target by 1.28 to 640.
        h.r.addScore(0, 499, 100, 100);
        assertEquals(0, h.r.level);
        h.r.addScore(0, 1, 100, 100);
        assertEquals(1, h.r.level);
        assertEquals(0, h.r.experience, 0);
        assertEquals(640, h.r.targetExperience, 0.01f);
        int coins = h.r.coins;
        // No payout arrives while the overlay holds; after it ends payouts resume.
        h.seconds(2.9f);
        assertEquals(1, h.r.alpha[RenderGame.A_LEVELUP], 0);
        assertEquals(coins, h.r.coins);
        h.seconds(6);
        assertEquals(0, h.r.alpha[RenderGame.A_LEVELUP], 0);
        assertTrue(h.r.coins > coins);
    }

    @Test
    public void languageAnswersGermanForItsCodeAndEnglishOtherwise() {
        assertEquals("Willst du den Zoo verlassen?", new Language("de").exit);
        Language other = new Language("xx");
        assertEquals("Do you want to leave the zoo?", other.exit);
        assertEquals("Your animals miss you! Come back to your zoo.", other.notif_0);
    }
}

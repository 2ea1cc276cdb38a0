/*
 * Checks the rewarded-video flow from the game's side, with the communicator mocked so the test
 * itself plays the platform's answers.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class AdTest {

    @Test
    public void theTvPlaysAReadyAdAndAFinishedOneGivesAHundredFlyingCoins() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        verify(h.communicator).onPostConstruct();
        h.tap(174, 437);
        // Before an ad is ready, tapping the TV at 174, 437 must not ask for one.
        verify(h.communicator, never()).showVideoAd();
        // What the platform answers: an ad is ready, then it has been watched.
        h.r.setVideoAdReady(true);
        h.tap(174, 437);
        verify(h.communicator).showVideoAd();
        int coins = h.r.coins;
        h.r.rewardUserForVideoAd();
        assertEquals(coins + 100, h.r.coins);
        // The 100 coins arrive at once in the count, shown as 15 flying coins that are all gone
        // within 3 s.
        assertEquals(15, h.r.flyingCoins.size);
        h.seconds(3);
        assertEquals(0, h.r.flyingCoins.size);
    }
}

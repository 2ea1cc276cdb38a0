/*
 * Exercises the vanity and vendor shops: refusals by level or coins, page wrapping, placing a
 * vanity with its cost, value and footprint, and a vendor's payout, timer and credit for time
 * away.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class ShopTest {

    @Test
    public void theShopRefusesItemsAboveTheLevelOrTheCoinsAndItsPagesWrap() throws Exception {
        Harness h = new Harness().played(150, 0).enter();
        h.build(1);
        assertTrue(h.r.shop.active);
        // Of the two refused items one is silent and the other plays the sound, yet neither starts
        // placement.
        h.tap(482, 254);
        verify(h.sound, never()).play();
        h.tap(357, 254);
        verify(h.sound, times(1)).play();
        assertFalse(h.r.placingVanity);
        // Back from page 0 wraps to page 6 and forward from 6 wraps to 0, so the shop has seven
        // pages.
        h.tap(167, 117);
        assertEquals(6, h.r.shop.shopPage);
        h.tap(644, 117);
        assertEquals(0, h.r.shop.shopPage);
        h.tap(228, 254);
        assertTrue(h.r.placingVanity);
        assertEquals(0, h.r.vanityToPlace);
    }

    @Test
    public void aPlacedVanityCostsCoinsRaisesTheZooValueAndItsFootprintRefusesAnotherBuilding() throws Exception {
        Harness h = new Harness().played(5100, 12).enter();
        h.build(1);
        for (int i = 0; i < 3; i++) h.tap(644, 117);
        // Three page-forward taps reach page 3, and the second column there is item 3 * 4 + 1 =
        // 13.
        h.tap(357, 254);
        h.seconds(1);
        h.tapCell(12, 4);
        assertNull(h.tileAt(12, 4, RenderGame.VANITY));
        int coins = h.r.coins;
        h.tapCell(12, 4);
        Vanity v = (Vanity) h.tileAt(12, 4, RenderGame.VANITY);
        assertEquals(13, v.type);
        // The 125 tolerance absorbs payouts that land between the two readings.
        assertEquals(coins - 5000, h.r.coins, 125);
        assertEquals(5000, h.r.zooValue, 0);
        assertTrue(v.showBuildProgress);
        h.seconds(2);
        assertFalse(v.showBuildProgress);
        assertTrue(h.r.tileOccupied[13][5]);
        h.tap(675, 448);
        h.seconds(1);
        h.r.coins = 500;
        // (13, 5) lies in the vanity's footprint, so the vendor is refused and the zoo value stays
        // 5000.
        h.buy(false, 0, 13, 5);
        assertNull(h.tileAt(13, 5, RenderGame.VENDOR));
        assertEquals(5000, h.r.zooValue, 0);
    }

    @Test
    public void aVendorPaysWhenReadyShowsItsTimerWhenNotAndCountsTheTimeAway() throws Exception {
        Harness h = new Harness().played(300, 0).enter();
        h.buy(false, 0, 12, 4);
        Vendor v = (Vendor) h.tileAt(12, 4, RenderGame.VENDOR);
        h.seconds(1);
        int coins = h.r.coins;
        h.tapCell(12, 4);
        assertTrue(v.showTimer);
        // A tap before the vendor is ready pays nothing; the 20 tolerance covers a passive payout.
        assertEquals(coins, h.r.coins, 20);
        h.tapCell(2, 8);
        assertFalse(v.showTimer);
        h.seconds(85);
        coins = h.r.coins;
        h.tapCell(12, 4);
        assertEquals(coins + 50, h.r.coins, 20);
        assertEquals(5, h.r.experience, 0);
        assertEquals(0, v.actionTimer, 0.5f);

        // Unlike SaveTest, the same game resumes here and applies the time away to the live
        // vendor.
        h.game.pause();
        h.game.prefs.putLong("initiate_time", System.currentTimeMillis() / 1000 - 100).flush();
        h.game.resume();
        assertTrue(v.actionTimer >= 100);
    }
}

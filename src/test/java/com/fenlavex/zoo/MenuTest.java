/*
 * Drives the build and settings columns through their corner buttons on a zoo past the tutorial,
 * checking open and closed state, the three toggles and the button that opens the game's store
 * page.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class MenuTest {

    @Test
    public void theTwoColumnsOpenAndCloseAndTheSettingsToggle() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        SubMenu m = h.r.subMenu;
        h.tap(749, 434);
        h.seconds(1.2f);
        assertTrue(m.menuOpen);
        // A second tap on the same corner closes the build column at once, with no wait for the
        // opening to finish.
        h.tap(749, 434);
        assertFalse(m.menuOpen);
        h.tap(639, 434);
        h.seconds(1.2f);
        assertTrue(m.settingsOpen);
        h.tap(639, 367);
        h.seconds(0.3f);
        h.tap(639, 284);
        h.seconds(0.3f);
        h.tap(639, 204);
        h.seconds(0.3f);
        assertFalse(h.r.musicOn || h.r.soundOn || h.r.notificationsOn);
        // The expected link is built from the package name the mocked Communicator returns.
        h.tap(639, 126);
        verify(h.communicator).openURL("market://details?id=com.fenlavex.zoo.android");
        h.tap(639, 367);
        assertTrue(h.r.musicOn);
        h.tap(639, 434);
        assertFalse(m.settingsOpen);
    }
}

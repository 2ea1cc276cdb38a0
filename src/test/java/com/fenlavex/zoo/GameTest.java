package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class GameTest {

    @Test
    public void startLoadsTheRealAssetsShowsTheIntroAndPlayEntersTheZoo() throws Exception {
        Harness h = new Harness().start();
        assertTrue(h.game.a.done);
        assertTrue(h.r.intro);
        h.seconds(1);
        h.tap(395, 108);
        assertFalse(h.r.intro);
        verify(h.communicator).onPostConstruct();
    }
}

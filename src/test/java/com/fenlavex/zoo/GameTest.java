/*
 * Checks start-up, consent, the back key, reminders and music, each on a fresh Harness with a
 * mocked communicator, reading state from the Game and its RenderGame. Most start from played(0,
 * 0).enter(); the first two run start() alone to see the intro and the consent question.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doNothing;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input.Keys;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

public class GameTest {

    @Test
    public void startLoadsTheRealAssetsShowsTheIntroAndPlayEntersTheZoo() throws Exception {
        Harness h = new Harness().start();
        assertTrue(h.game.a.done);
        // Every region, sound, font and skeleton the game draws or plays is there; the shop's
        // and the level-up's come with their screens, and fontR, lionR and the crop shop are unused.
        List<String> later = Arrays.asList("shopT", "shopR", "levelUpT", "levelUpR", "levelUpMoyR", "levelUpGlowR",
                "levelUpStarR", "fontR", "lionR", "cropShopT", "cropShopR");
        // Reflection over every AssetLoader field: each non-primitive one not named in later must
        // be set, and an array field must have no null slot.
        for (Field f : AssetLoader.class.getDeclaredFields()) {
            Object v = f.get(h.game.a);
            // Primitives are skipped since they can't be null.
            if (later.contains(f.getName()) || f.getType().isPrimitive()) continue;
            assertNotNull(f.getName(), v);
            if (v instanceof Object[]) for (Object o : (Object[]) v) assertNotNull(f.getName(), o);
        }
        assertTrue(h.r.intro);
        h.seconds(1);
        // After a second of intro, a tap at 395, 108 leaves it, and onPostConstruct has been
        // called.
        h.tap(395, 108);
        assertFalse(h.r.intro);
        verify(h.communicator).onPostConstruct();
    }

    @Test
    public void aFirstStartWaitsForConsentAndALaterStartDoesNotAsk() throws Exception {
        Harness h = new Harness();
        // showGDPR is stubbed to do nothing, so the test answers by hand through the captured
        // ConfirmInterface.
        doNothing().when(h.communicator).showGDPR(any());
        h.start();
        ArgumentCaptor<ConfirmInterface> answer = ArgumentCaptor.forClass(ConfirmInterface.class);
        verify(h.communicator).showGDPR(answer.capture());
        float adTimer = h.r.adTimer;
        h.seconds(1);
        // adTimer stands still while consent is pending and after a no; only after a yes does it
        // count down.
        assertEquals(adTimer, h.r.adTimer, 0);
        answer.getValue().no();
        h.seconds(1);
        assertEquals(adTimer, h.r.adTimer, 0);
        answer.getValue().yes();
        h.seconds(1);
        assertTrue(h.r.adTimer < adTimer);

        // Harness(false) is the later start the test name speaks of, and consent is not asked.
        Harness again = new Harness(false).start();
        verify(again.communicator, never()).showGDPR(any());
    }

    @Test
    public void theBackKeyAsksOnceWhileHeldAndYesExits() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        h.keys.add(Keys.BACK);
        h.seconds(0.4f);
        h.keys.clear();
        ArgumentCaptor<ConfirmInterface> answer = ArgumentCaptor.forClass(ConfirmInterface.class);
        // Back is held for 0.4 s, many frames, yet confirm is called once, with the English exit
        // text.
        verify(h.communicator, times(1)).confirm(answer.capture(), eq("Do you want to leave the zoo?"));
        assertFalse(Harness.exited);
        // exited turns true only after the yes answer.
        answer.getValue().yes();
        assertTrue(Harness.exited);
    }

    @Test
    public void leavingWithNotificationsOnSchedulesOneOfTheTwoReminders() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        Language l = h.game.language;
        h.game.pause();
        // Either reminder text matches, since which one is picked isn't fixed.
        verify(h.communicator).setNotification(anyString(), argThat(t -> t.equals(l.notif_0) || t.equals(l.notif_1)), anyInt(), anyInt());
        h.r.notificationsOn = false;
        h.game.pause();
        // times(1) counts both pauses together, so the pause with notifications off scheduled
        // nothing.
        verify(h.communicator, times(1)).setNotification(anyString(), anyString(), anyInt(), anyInt());
    }

    @Test
    public void musicFadesInWhileOnPausesWhenOffAndRestartsQuietlyAfterAPause() throws Exception {
        Harness h = new Harness().played(0, 0).enter();
        assertTrue(h.playing);
        h.seconds(6);
        // Six seconds is enough for the fade-in to reach targetVolume.
        assertEquals(h.game.targetVolume, h.volume, 0.001f);
        h.game.pause();
        h.game.resume();
        // Resuming restarts at volume 0, and a second later it is only partway back, under 0.2.
        assertEquals(0, h.volume, 0);
        h.seconds(1);
        assertTrue(h.volume > 0 && h.volume < 0.2f);
        h.tap(639, 434);
        h.seconds(1.2f);
        h.tap(639, 367);
        h.frame();
        // After the two taps and one more frame, the music has stopped.
        assertFalse(h.playing);
    }
}

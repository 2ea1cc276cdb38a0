/*
 * Serves a promotion directory over a local HTTP server and checks how the game downloads it,
 * shows it instead of an interstitial when the shop closes, and survives a pause mid-download.
 * Each test sets the zoo.redirect property to its server before creating the Harness; the After
 * method clears it and stops the server.
 */
package com.fenlavex.zoo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

/** The redirect server is stubs/redirect served on 127.0.0.1, as the README serves it. */
public class RedirectTest {
    HttpServer server;
    /**
     * Zero lets image requests through at once; a count of one holds them until the test counts
     * down.
     */
    CountDownLatch gate = new CountDownLatch(0);

    String serve(Path dir) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            // The request path minus its leading slash names a file inside dir, and the body is
            // read before any wait.
            byte[] body = Files.readAllBytes(dir.resolve(x.getRequestURI().getPath().substring(1)));
            try {
                if (x.getRequestURI().getPath().endsWith(".png")) gate.await();
            } catch (InterruptedException e) {
                return;
            }
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        // A pool keeps a held image request from blocking the text file or other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        System.clearProperty("zoo.redirect");
        if (server != null) server.stop(0);
    }

    /**
     * Up to 500 frames with a 10 ms sleep each, about five seconds of wall time, because the
     * download runs on other threads; on timeout it returns silently and the caller's assert
     * fails.
     */
    static void until(Harness h, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            h.frame();
            Thread.sleep(10);
        }
    }

    /**
     * Opens the vanity shop and closes it again, the moment at which these tests look for a
     * promotion or an interstitial.
     */
    static void closeTheShop(Harness h) {
        h.build(1);
        h.tap(689, 366);
        h.seconds(1);
    }

    @Test
    public void theDownloadedPromotionShowsOncePerCooldownAndATapOnItOpensItsStorePage() throws Exception {
        System.setProperty("zoo.redirect", serve(Paths.get("stubs/redirect")));
        Harness h = new Harness().played(0, 0).enter();
        RedirectManager m = h.game.redirectManager;
        until(h, () -> m.image != null);
        assertNotNull(m.image);
        h.seconds(80);
        closeTheShop(h);
        assertTrue(m.active);
        h.tap(400, 240);
        verify(h.communicator).openURL("market://details?id=com.fenlavex.garden.android");
        assertFalse(m.active);
        // Straight after a shown promotion the cooldown keeps this close from showing it again;
        // the 150 s below run it down.
        closeTheShop(h);
        assertFalse(m.active);
        h.seconds(150);
        closeTheShop(h);
        assertTrue(m.active);
        h.tap(30, 30);
        assertFalse(m.active);
        verify(h.communicator, times(1)).openURL(anyString());
        verify(h.communicator, never()).showInterstitial();
    }

    @Test
    public void aPromotionOfThisGameOrNoneLeavesTheInterstitial() throws Exception {
        Path dir = Files.createTempDirectory("redirect");
        // The listed package equals the one the Communicator reports, so the promotion points at
        // this game itself.
        Files.write(dir.resolve("redirect.txt"), "com.fenlavex.zoo.android\npromo.png\n".getBytes());
        Files.copy(Paths.get("stubs/redirect/promo.png"), dir.resolve("promo.png"));
        System.setProperty("zoo.redirect", serve(dir));
        Harness h = new Harness().played(0, 0).enter();
        until(h, () -> h.game.redirectManager.image != null);
        assertNotNull(h.game.redirectManager.image);
        h.seconds(80);
        closeTheShop(h);
        assertFalse(h.game.redirectManager.active);
        verify(h.communicator).showInterstitial();

        System.clearProperty("zoo.redirect");
        Harness none = new Harness().played(0, 0).enter();
        none.seconds(80);
        closeTheShop(none);
        assertNull(none.game.redirectManager.image);
        verify(none.communicator).showInterstitial();
    }

    @Test
    public void aPauseMidDownloadAndAResumeStillEndWithThePromotionReady() throws Exception {
        gate = new CountDownLatch(1);
        System.setProperty("zoo.redirect", serve(Paths.get("stubs/redirect")));
        Harness h = new Harness().played(0, 0).enter();
        RedirectManager m = h.game.redirectManager;
        // The store id is known once the text file arrives, while the image response is still held
        // by the gate.
        until(h, () -> m.storeId != null);
        h.game.pause();
        gate.countDown();
        // The sleep lets the released image response reach the client before the paused frames
        // run.
        Thread.sleep(300);
        h.seconds(0.2f);
        assertNull(m.image);
        h.game.resume();
        until(h, () -> m.image != null);
        assertNotNull(m.image);
        assertTrue(m.shouldShowRedirect());
    }
}

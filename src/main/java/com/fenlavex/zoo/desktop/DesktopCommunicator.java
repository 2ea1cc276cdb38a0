package com.fenlavex.zoo.desktop;

import com.badlogic.gdx.Gdx;
import com.fenlavex.zoo.Communicator;
import com.fenlavex.zoo.ConfirmInterface;
import com.fenlavex.zoo.Game;

import java.awt.EventQueue;
import java.util.Locale;

import javax.swing.JOptionPane;

import stubs.AdNetwork;
import stubs.NotificationScheduler;

/**
 * The platform hooks on the desktop: Swing dialogs, the system browser and locale, and the
 * stand-ins in stubs/ for the ad network and the notification scheduler.
 */
public class DesktopCommunicator implements Communicator, AdNetwork.Listener {

    Game game;
    AdNetwork ads = new AdNetwork();
    NotificationScheduler notifications = new NotificationScheduler();

    @Override
    public void openURL(String url) {
        Gdx.net.openURI(url);
    }

    /**
     * Asks on the AWT thread, beside the game's window, and answers on the render thread.
     */
    @Override
    public void confirm(ConfirmInterface confirmInterface, String q) {
        EventQueue.invokeLater(() -> {
            boolean yes = JOptionPane.showConfirmDialog(null, q, "Zoo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            Gdx.app.postRunnable(() -> {
                if (yes) confirmInterface.yes();
                else confirmInterface.no();
            });
        });
    }

    /**
     * The game waits until consent is given, so the question comes again after a no.
     */
    @Override
    public void showGDPR(ConfirmInterface confirmInterface) {
        confirm(new ConfirmInterface() {
            @Override
            public void yes() {
                confirmInterface.yes();
            }

            @Override
            public void no() {
                confirmInterface.no();
                showGDPR(confirmInterface);
            }
        }, "This zoo game shows ads, which may use data about this device. Do you agree?");
    }

    @Override
    public void setNotification(String title, String body, int idToCancel, int seconds) {
        notifications.schedule(title, body, idToCancel, seconds);
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void showInterstitial() {
        ads.showInterstitial();
    }

    @Override
    public void showVideoAd() {
        game.rendergame.setVideoAdReady(false);
        ads.showRewardedVideo();
    }

    @Override
    public String getPackage() {
        return "com.fenlavex.zoo.android";
    }

    @Override
    public void onPostConstruct() {
        ads.loadRewardedVideo(this);
    }

    @Override
    public void onVideoLoaded() {
        Gdx.app.postRunnable(() -> game.rendergame.setVideoAdReady(true));
    }

    @Override
    public void onVideoFinished() {
        Gdx.app.postRunnable(() -> {
            game.rendergame.rewardUserForVideoAd();
            ads.loadRewardedVideo(this);
        });
    }
}

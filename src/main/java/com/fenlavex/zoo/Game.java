/*
 * The application entry point, which drives the frame loop. create builds the batch, the asset
 * loader, the language, RenderGame and the redirect manager, and starts loading the intro assets.
 * render polls loading until the assets finish, then calls RenderGame.initiate, the consent check
 * and the platform post-construct hook once. After that it updates and draws RenderGame each frame
 * unless the consent dialog or the redirect manager is holding the screen. pause saves the game
 * and schedules notifications, and resume simulates time; both zero the music volume so
 * updateMusic fades it back in.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Game implements ApplicationListener {

    protected static final int STATE_LOADING = 0;
    protected static final int STATE_RUNNING = 1;

    SpriteBatch batch;

    AssetLoader a;

    RedirectManager redirectManager;
    Language language;
    public RenderGame rendergame;
    public float targetVolume = 0.6f;
    public boolean justTouched;
    public float x;
    public float y;
    public float delta;
    public float delay;
    Preferences prefs;

    int state = STATE_LOADING;
    public boolean showingGDPR;
    Communicator communicator;


    public Game(Communicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public void create() {

        prefs = Gdx.app.getPreferences("zoo");

        batch = new SpriteBatch();

        a = new AssetLoader();
        a.loadIntro(true);

        language = new Language(communicator.getLanguage());

        rendergame = new RenderGame(batch, a, communicator, prefs, this);

        redirectManager = new RedirectManager(this);

        Gdx.input.setCatchBackKey(true);

    }

    @Override
    public void dispose() {
        batch.dispose();
        a.dispose();
    }

    @Override
    public void render() {
        // Converts the touch to the 800x480 virtual space with y flipped to grow upward; for
        // example, a touch at screen y 0 on a 960-pixel-high screen gives y 480.
        x = Gdx.input.getX() * 800f / Gdx.graphics.getWidth();
        y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 480f / Gdx.graphics.getHeight();
        justTouched = Gdx.input.justTouched();

        // delay is decremented with the previous frame's delta, because delta is only refreshed on
        // the next line.
        if (delay >= 0) delay -= delta;

        // Caps the frame time at 0.04 s, so a long stall cannot make the game jump ahead.
        delta = Math.min(0.04f, Gdx.graphics.getDeltaTime());
        Gdx.graphics.getGL20().glClearColor(0, 0, 0, 0);
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (state == STATE_RUNNING) {

            // While the consent prompt is open, nothing updates or draws, and the screen stays
            // cleared.
            if (showingGDPR) return;

            if (rendergame.adTimer >= 0) rendergame.adTimer -= delta;

            updateMusic();

            if (!redirectManager.active) {
                // The 0.5 s delay stops a single held back press from opening repeated exit
                // dialogs.
                if (Gdx.input.isKeyPressed(Input.Keys.BACK) && delay < 0) {
                    delay = 0.5f;

                    communicator.confirm(new ConfirmInterface() {


                        @Override
                        public void yes() {
                            Gdx.app.exit();
                        }

                        @Override
                        public void no() {

                        }

                    }, language.exit);

                }
            }

            if (!redirectManager.active)
                rendergame.update(delta);

            redirectManager.update();

            batch.begin();

            rendergame.draw();

            batch.end();

            // This runs after batch.end, so the redirect manager's drawing happens outside this
            // batch.
            redirectManager.draw();

        } else if (state == STATE_LOADING) {

            a.update(delta);

            // Runs once: after state flips to RUNNING, this branch is never reached again.
            if (a.done) {
                state = STATE_RUNNING;
                rendergame.initiate();
                checkGDPR();
                communicator.onPostConstruct();
            }

        }
    }

    private void checkGDPR() {
        // Only a yes answer stores the flag and clears showingGDPR; a no answer changes nothing.
        if (!prefs.contains("shownGDPR")) {
            showingGDPR = true;
            communicator.showGDPR(new ConfirmInterface() {

                @Override
                public void yes() {
                    showingGDPR = false;
                    prefs.putBoolean("shownGDPR", true);
                    prefs.flush();
                }

                @Override
                public void no() {

                }
            });
        }
    }

    private void updateMusic() {
        if (a.music == null) return;

        if (rendergame.musicOn) {
            // Fades toward targetVolume, rising at 1/8 and falling at 1/5 per second, and clamped
            // at the target; from 0, reaching 0.6 takes about 4.8 s.
            if (a.music.getVolume() < targetVolume) {
                a.music.setVolume(a.music.getVolume() + delta / 8);
                if (a.music.getVolume() > targetVolume)
                    a.music.setVolume(targetVolume);
            } else if (a.music.getVolume() > targetVolume) {
                a.music.setVolume(a.music.getVolume() - delta / 5);
                if (a.music.getVolume() < targetVolume)
                    a.music.setVolume(targetVolume);
            }
        }

        // Whether the music plays follows musicOn alone, whatever the volume is.
        boolean playing = a.music.isPlaying();
        if (rendergame.musicOn && !playing) {
            a.music.play();
        }

        if (!rendergame.musicOn && playing) {
            a.music.pause();
        }
    }

    @Override
    public void pause() {
        // Before loading finishes, RenderGame.initiate has not run, so saving and notifications
        // are skipped.
        if (state == STATE_LOADING) return;
        // Zeroing the volume makes updateMusic fade the music back in after the game returns.
        if (a.music != null)
            a.music.setVolume(0);

        if (rendergame.notificationsOn) {
            rendergame.setNotification();
        }

        rendergame.save();

        redirectManager.downloader.onPause();

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void resume() {
        // Back-key capture is set again on every resume, even while loading.
        Gdx.input.setCatchBackKey(true);
        if (state == STATE_LOADING) return;
        rendergame.simulateTime();
        if (a.music != null) a.music.setVolume(0);

        redirectManager.downloader.onResume();
    }
}

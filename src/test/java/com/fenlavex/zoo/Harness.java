package com.fenlavex.zoo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;

import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the real game headless, frame by frame on the test's thread. Only the renderer (GL20,
 * Graphics) and the device (Input, Audio) are Mockito stand-ins; the Communicator is a mock that
 * answers the consent question with yes unless a test says otherwise.
 */
class Harness {
    static HeadlessApplication app;
    static boolean exited;
    static Harness current;

    Game game;
    RenderGame r;
    Communicator communicator = mock(Communicator.class);
    InputProcessor processor;
    Music music = mock(Music.class);
    Sound sound = mock(Sound.class);
    float volume;
    boolean playing, justTouched, touched;
    int x, y;
    long time;
    Set<Integer> keys = new HashSet<Integer>();

    Harness() throws Exception {
        this(true);
    }

    /** A new start of the game; a fresh one has no save. */
    Harness(boolean fresh) throws Exception {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // No loop of its own: the test thread renders and runs the posted runnables.
            config.updatesPerSecond = -1;
            config.preferencesDirectory = Files.createTempDirectory("zoo").toString() + "/";
            app = new HeadlessApplication(new ApplicationAdapter() {
            }, config) {
                @Override
                public void exit() {
                    exited = true;
                }

                // The game is started as on the desktop.
                @Override
                public ApplicationType getType() {
                    return ApplicationType.Desktop;
                }
            };
        }
        current = this;
        exited = false;
        if (fresh) app.getPreferences("zoo").clear();

        GL20 gl = mock(GL20.class, withSettings().stubOnly().defaultAnswer(RETURNS_MOCKS));
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Graphics graphics = mock(Graphics.class, withSettings().stubOnly());
        when(graphics.getWidth()).thenReturn(800);
        when(graphics.getHeight()).thenReturn(480);
        when(graphics.getGL20()).thenReturn(gl);
        when(graphics.getDeltaTime()).thenReturn(0.04f);
        Input input = mock(Input.class, withSettings().stubOnly());
        when(input.getX()).thenAnswer(i -> x);
        when(input.getY()).thenAnswer(i -> 480 - y);
        when(input.justTouched()).thenAnswer(i -> justTouched);
        when(input.isTouched()).thenAnswer(i -> touched);
        when(input.getCurrentEventTime()).thenAnswer(i -> time);
        when(input.isKeyPressed(anyInt())).thenAnswer(i -> keys.contains(i.getArgument(0)));
        doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
        doAnswer(i -> volume = i.getArgument(0)).when(music).setVolume(anyFloat());
        when(music.getVolume()).thenAnswer(i -> volume);
        doAnswer(i -> playing = true).when(music).play();
        doAnswer(i -> playing = false).when(music).pause();
        when(music.isPlaying()).thenAnswer(i -> playing);
        Audio audio = mock(Audio.class);
        when(audio.newMusic(any())).thenReturn(music);
        when(audio.newSound(any())).thenReturn(sound);
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = audio;

        when(communicator.getLanguage()).thenReturn("en");
        when(communicator.getPackage()).thenReturn("com.fenlavex.zoo.android");
        doAnswer(i -> {
            ((ConfirmInterface) i.getArgument(0)).yes();
            return null;
        }).when(communicator).showGDPR(any());
    }

    /** A zoo that a player has played before: past consent and the tutorial. */
    Harness played(int coins, int level) {
        app.getPreferences("zoo").putBoolean("shownGDPR", true).putInteger("level", level).putInteger("coins", coins)
                .putFloat("targetExperience", 500).putFloat("camZoom", 1).putFloat("camX", 400).putFloat("camY", 240)
                .putBoolean("soundOn", true).putBoolean("musicOn", true).putBoolean("notificationsOn", true)
                .putLong("initiate_time", System.currentTimeMillis() / 1000);
        return this;
    }

    /** From create() until loading is over. */
    Harness start() {
        game = new Game(communicator);
        game.create();
        r = game.rendergame;
        for (int i = 0; i < 2000 && game.state == Game.STATE_LOADING; i++) frame();
        return this;
    }

    /** Start, then Play and wait until the intro has faded. */
    Harness enter() {
        start();
        tap(395, 108);
        while (r.alpha[RenderGame.A_INTRO] > 0) frame();
        return this;
    }

    /** Opens the build column and taps its n-th button: habitat, vanity shop, vendor shop, road, bulldozer. */
    void build(int n) {
        if (!r.subMenu.menuOpen) {
            tap(749, 434);
            seconds(1.2f);
        }
        tap(748, new int[]{367, 284, 204, 126, 46}[n]);
        seconds(1);
    }

    /** Builds a habitat of size index 0-2 with its origin at (tx, ty) and waits for its editor. */
    Habitat habitat(int size, int tx, int ty) {
        build(0);
        tap(746, 393 - size * 100);
        tapCell(tx, ty);
        tapCell(tx, ty);
        seconds(2);
        return (Habitat) tileAt(tx, ty, RenderGame.HABITAT);
    }

    /** Buys item n of the vanity or vendor shop and places it at (tx, ty). */
    void buy(boolean vanityShop, int n, int tx, int ty) {
        build(vanityShop ? 1 : 2);
        for (int i = 0; i < n / 4; i++) tap(644, 117);
        tap(228 + (n % 4) * 129, 254);
        seconds(1);
        tapCell(tx, ty);
        tapCell(tx, ty);
        tap(675, 448);
        seconds(3);
    }

    int count(int category) {
        int n = 0;
        for (Tile t : r.tiles) if (t.category == category) n++;
        return n;
    }

    Tile tileAt(int tx, int ty, int category) {
        for (Tile t : r.tiles) if (t.tileX == tx && t.tileY == ty && t.category == category) return t;
        return null;
    }

    void frame() {
        app.executeRunnables();
        game.render();
        justTouched = false;
        time += 40000000L;
    }

    void seconds(float s) {
        for (int i = 0; i < s / 0.04f; i++) frame();
    }

    /** A tap as a player makes it: touch down, a frame, touch up, then 0.3 s; GUI units. */
    void tap(float gx, float gy) {
        x = (int) gx;
        y = (int) gy;
        touched = justTouched = true;
        processor.touchDown(x, 480 - y, 0, 0);
        frame();
        touched = false;
        processor.touchUp(x, 480 - y, 0, 0);
        seconds(0.3f);
    }

    /** A finger dragged by (dx, dy) from screen pixel (sx, sy), y down, held still before it lifts. */
    void drag(int sx, int sy, int dx, int dy) {
        x = sx;
        y = 480 - sy;
        touched = justTouched = true;
        processor.touchDown(sx, sy, 0, 0);
        frame();
        for (int i = 1; i <= 10; i++) {
            processor.touchDragged(sx + dx * i / 10, sy + dy * i / 10, 0);
            frame();
        }
        seconds(0.5f);
        touched = false;
        processor.touchUp(sx + dx, sy + dy, 0, 0);
        seconds(0.5f);
    }

    /** Taps the centre of world cell (tx, ty) where the camera shows it. */
    void tapCell(int tx, int ty) {
        Vector3 v = r.cam.project(new Vector3(tx * 50 + 50, ty * 25 + 25, 0));
        tap(v.x, v.y);
    }
}

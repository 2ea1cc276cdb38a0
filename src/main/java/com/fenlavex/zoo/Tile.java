package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

/**
 * Base for objects placed on the tile grid. Subclasses supply per-frame update, drawing and tap
 * handling.
 */
public abstract class Tile {
    Random gen = new Random();
    Vector2 pos = new Vector2();


    RenderGame g;
    AssetLoader a;
    SpriteBatch batch;

    protected float actionTimer;
    protected int category, tileX, tileY, drawOrderY, type, size, progress;
    protected boolean showTimer, showBuildProgress;

    public abstract void update(float delta);
    public abstract void drawOverlayIcon();
    public abstract boolean performAction(float touchX, float touchY);
    public abstract void draw();
}

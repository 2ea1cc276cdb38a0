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
    float buildT;

    public abstract void update(float delta);
    public abstract void drawOverlayIcon();
    public abstract boolean performAction(float touchX, float touchY);
    public abstract void draw();

    /**
     * Sets what a road, visitor, vanity or vendor holds: the game's references, its type, its cell,
     * its category, a draw order by its cell, and pos at the cell's middle bottom.
     */
    void init(RenderGame g, int type, int tx, int ty, int category) {
        this.g = g;
        a = g.assetLoader;
        batch = g.batch;
        this.type = type;
        tileX = tx;
        tileY = ty;
        drawOrderY = tileY;
        this.category = category;
        pos.set(tileX * 50 + 50, tileY * 25);
    }

    /**
     * The build bar of a building the player placed fills as Habitat's does; when it is full the
     * dust puffs at the building's foot.
     */
    void updateBuildBar(float delta) {
        if (!showBuildProgress) return;
        buildT += delta * 0.65f;
        if (buildT > 1) {
            buildT = 1;
            showBuildProgress = false;
            g.particles.dust(pos.x, pos.y);
        }
    }

    void drawBuildBar() {
        if (!showBuildProgress) return;
        batch.draw(a.progressBkR, pos.x - 18, pos.y + 19, a.w(a.progressBkR), a.h(a.progressBkR));
        batch.draw(a.progressBarR, pos.x - 18, pos.y + 19, a.w(a.progressBarR) * buildT, a.h(a.progressBarR));
        batch.draw(a.progressOutlineR, pos.x - 19, pos.y + 17, a.w(a.progressOutlineR), a.h(a.progressOutlineR));
    }
}

/*
 * Shows one reward as it floats away. The owner builds it at a world point with an amount and a
 * type, then calls update and draw each frame. update lifts it 40 units a second and lowers alpha
 * by half a unit a second, so alpha goes from 1 to 0 in 2 s; the owner can read alpha to know when
 * to drop it.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * "+amount" beside a coin (type 0) or an experience star (type 1) that rises from a world point
 * and fades out in 2 s.
 */
public class ScoreText {

    Vector2 pos = new Vector2();
    RenderGame g;
    SpriteBatch batch;
    AssetLoader assets;
    /**
     * Not clamped: it keeps falling below 0 while update runs.
     */
    public float alpha = 1;
    private String text;
    private int type;

    ScoreText(RenderGame g, int amount, float x, float y, int type) {
        this.g = g;
        this.batch = g.batch;
        this.assets = g.assetLoader;
        this.type = type;
        text = "+" + amount;
        pos.set(x, y);
    }

    public void update(float delta) {
        pos.y += 40 * delta;
        alpha -= delta / 2;
    }

    public void draw() {
        TextureRegion r = type == 0 ? assets.coinR[0] : assets.expStarR;
        batch.setColor(1, 1, 1, alpha);
        // The icon ends at pos.x and the text starts 4 units to its right.
        batch.draw(r, pos.x - assets.w(r), pos.y - assets.h(r) / 2, assets.w(r), assets.h(r));
        assets.font.getData().setScale(0.7f);
        assets.font.setColor(1, 1, 1, alpha);
        assets.font.draw(batch, text, pos.x + 4, pos.y + 12);
        // Batch tint and font colour go back to opaque white so later draws aren't faded; the 0.7
        // font scale stays set.
        assets.font.setColor(1, 1, 1, 1);
        batch.setColor(1, 1, 1, 1);
    }
}

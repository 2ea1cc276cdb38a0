/*
 * A short-lived coin particle: it is launched with a random velocity up and to the right, pulled
 * down on each update, animated through ten frames and drawn centred on its position. It marks
 * itself inactive once it falls out of view.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class FlyingCoin {

    Random gen = new Random();
    Vector2 pos = new Vector2();
    Vector2 vel = new Vector2();
    RenderGame g;
    SpriteBatch batch;
    AssetLoader assets;
    boolean active;
    private float coinTime;
    private int coinFrame;
    private float delta;

    FlyingCoin(RenderGame g, float x, float y) {
        this.g = g;
        this.batch = g.batch;
        this.assets = g.assetLoader;
        this.active = true;

        pos.set(x,y);
        // Gives a horizontal speed of 60–200 and an upward speed of 120–320 units per second.
        vel.x = gen.nextFloat()*140 + 60;
        vel.y = gen.nextFloat()*200 + 120;

    }

    public void update(float delta) {
        this.delta = delta;
        // Applies gravity of 450 units per second squared, and the falling speed is capped at 600.
        vel.y -= 9f * delta*50;

        if (vel.y < -600) vel.y = -600;

        // This check runs before the move, so the coin is deactivated one update after it passes y
        // −140.
        if (pos.y < -140) {
            active = false;
        }

        pos.x += vel.x * delta;
        pos.y += vel.y * delta;

        updateCoin();
    }

    public void updateCoin() {
        coinTime += delta;
        if (coinTime >= RenderGame.COIN_CD) {
            coinTime = 0;
            coinFrame++;
            // Frames cycle from 0 to 9 and advance every COIN_CD seconds of accumulated delta.
            if (coinFrame > 9) coinFrame = 0;
        }
    }

    public void draw() {
        batch.draw(assets.coinR[coinFrame], pos.x - assets.w(assets.coinR[coinFrame]) / 2, pos.y - assets.h(assets.coinR[coinFrame]) / 2, assets.w(assets.coinR[coinFrame]) / 2, assets.h(assets.coinR[coinFrame]) / 2, assets.w(assets.coinR[coinFrame]), assets.h(assets.coinR[coinFrame]), 1, 1, 0);
    }
}

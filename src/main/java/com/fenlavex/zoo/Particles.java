/*
 * Runs the world's dust puffs: dust takes a pooled effect, starts it at a world point and adds it
 * to effects, and draw, called each frame with that frame's delta, both advances and renders every
 * running effect with the shared batch. An effect leaves the list and goes back to its pool on the
 * frame it completes, so the list holds only running puffs.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

/**
 * The world's particle effects, drawn in world space and freed when complete.
 */
public class Particles {

    RenderGame g;
    SpriteBatch batch;
    ParticleEffectPool dustPool;
    Array<PooledEffect> effects = new Array<PooledEffect>();

    Particles(RenderGame g) {
        this.g = g;
        this.batch = g.batch;
        ParticleEffect dust = new ParticleEffect();
        dust.load(Gdx.files.internal("data/dust"), Gdx.files.internal("data"));
        // The pool starts with room for 2 effects and keeps at most 10 freed ones; obtain makes a
        // fresh copy of dust when none is free, so more than 10 puffs can still run at once.
        dustPool = new ParticleEffectPool(dust, 2, 10);
    }

    void dust(float x, float y) {
        PooledEffect e = dustPool.obtain();
        e.setPosition(x, y);
        e.start();
        effects.add(e);
    }

    public void draw(float delta) {
        // Walking from the end lets removeIndex drop an entry without shifting any effect not yet
        // drawn this frame.
        for (int i = effects.size - 1; i >= 0; i--) {
            PooledEffect e = effects.get(i);
            e.draw(batch, delta);
            if (e.isComplete()) {
                // Freeing before removal hands the effect back to dustPool for a later obtain.
                e.free();
                effects.removeIndex(i);
            }
        }
    }
}

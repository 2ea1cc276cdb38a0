/*
 * Base for game components: the constructor copies the batch, asset loader, communicator and
 * preferences from the shared Game so that subclasses can reach them directly.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BaseClass {
    protected Game g;
    protected SpriteBatch b;
    protected AssetLoader a;
    protected Communicator communicator;
    protected Preferences prefs;

    protected BaseClass(Game g) {
        this.g = g;
        this.b = g.batch;
        this.a = g.a;
        this.communicator = g.communicator;
        prefs = g.prefs;
    }
    
}

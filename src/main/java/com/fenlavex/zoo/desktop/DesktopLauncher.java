/*
 * Starts the game in an 800 by 480 desktop window with DesktopCommunicator as its platform bridge.
 * The communicator is built first and then given the Game made from it, so each can reach the
 * other. The LWJGL3 input is wrapped so asking whether the back key is down reads Escape.
 */
package com.fenlavex.zoo.desktop;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.fenlavex.zoo.Game;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Zoo");
        config.setWindowedMode(800, 480);
        DesktopCommunicator communicator = new DesktopCommunicator();
        // Game takes the communicator, and the communicator later calls back into game.rendergame,
        // so game must be set before the application starts frames.
        communicator.game = new Game(communicator);
        new Lwjgl3Application(communicator.game, config) {
            // A desktop has no back key: Escape stands for it.
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public boolean isKeyPressed(int key) {
                        // Only Keys.BACK is mapped; every other key code passes through unchanged.
                        return super.isKeyPressed(key == Keys.BACK ? Keys.ESCAPE : key);
                    }
                };
            }
        };
    }
}

/*
 * Walks the player through a scripted tutorial held in one step counter. Each frame, update reads
 * the game's touch point and acts only on a fresh touch inside the current step's target. It then
 * repeats what the normal button would do, such as opening a shop or building a tile, and advances
 * step. draw and drawInGame place a pulsing hand on the next target. The pulse is computed in
 * update, so update must run each frame for the hand to animate. The step-3 camera lock is
 * released at step 18, which also clears active.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

public class Tutorial {
    RenderGame game;
    AssetLoader assets;
    SpriteBatch batch;

    /**
     * Tap targets for the steps that have their own circle. step11Circ and step15Circ lie within 2
     * units of build circles 1 and 2, the two shop buttons. step14Circ is used again in step 18.
     */
    Circle
            step3Circ = new Circle(333, 129, 50),
            step11Circ = new Circle(748, 286, 50),
            step13Circ = new Circle(269, 169, 50),
            step14Circ = new Circle(675, 445, 50),
            step15Circ = new Circle(747, 202, 50),
            step17Circ = new Circle(190, 139, 50)
    ;

    boolean active, lockCamera;
    int step;
    private float pulse, deg, delta;

    public Tutorial(RenderGame game) {
        this.game = game;
        assets = game.assetLoader;
        batch = game.batch;
    }

    public void update(float delta) {
        this.delta = delta;
        float x = game.x;
        float y = game.y;
        boolean justTouched = Gdx.input.justTouched();

        // deg grows 130 a second, so pulse swings between 0.8 and 1.0 about every 2.8 seconds;
        // multiplied into the hand's 0.6 scale it gives 0.48 to 0.6.
        pulse = MathUtils.sinDeg(deg += delta * 130) * .1f + .9f;

        // Steps with no case, such as 4 to 10, 12, 16 and anything after 18, are left unchanged by
        // this method. Every handled step needs justTouched, so a held finger counts only on the
        // frame it lands.
        switch (step) {
            case 0:
                if (justTouched && game.buildCirc.contains(x, y)) {
                    step++;
                    // Opens the build column exactly as a tap on the build button would.
                    game.subMenu.tapMenu();
                }
                break;
            case 1:
                // Does what build circle 0 does in SubMenu.tapButton.
                if (justTouched && game.subMenu.subMenuCircle0.contains(x, y)) {
                    step++;
                    game.habitat = 0;
                    game.targetAlpha[RenderGame.A_GUI] = 0;
                    game.placingHabitat = true;
                    game.tapCD = .2f;
                }
                break;
            case 2:
                if (justTouched && game.fenceMiddle.contains(x, y)) {
                    step++;
                    game.habitat = 1;
                    game.tapCD = .2f;
                }
                break;
            case 3:
                // Written every frame, so the view stays at 405, 300 with zoom 1 as long as step
                // is 3.
                game.cam.position.x = 405;
                game.cam.position.y = 300;
                game.cam.zoom = 1;
                lockCamera = true;
                if (justTouched && step3Circ.contains(x, y)) {
                    // This takes two taps: the first marks cell 6, 8 as a possible placement, and
                    // the second calls placeHabitat and moves to step 4.
                    if (!game.possiblePlacement) {
                        game.possiblePlacement = true;
                        game.toPlaceX = 6;
                        game.toPlaceY = 8;
                    } else {
                        game.placeHabitat();
                        step++;
                    }
                }
                break;
            case 11:
                // Only the position is set; zoom and lockCamera keep their step-3 values.
                game.cam.position.x = 445;
                game.cam.position.y = 270;

                if (justTouched && step11Circ.contains(x, y)) {
                    game.shop.load(true);
                    game.tapCD = .2f;
                    step++;
                }
                break;
            case 13:
                if (justTouched && step13Circ.contains(x, y)) {
                    // This takes two taps. While no cell is chosen (-1), a tap picks the cell
                    // under point 311, 196 through translateTile. The next tap adds a Vanity
                    // there, marks the cell occupied, sorts the tiles and moves to step 14. A
                    // Vanity is built only when both coordinates are set.
                    if (game.toPlaceX != -1 && game.toPlaceY != -1) {
                        if (game.soundOn) assets.buildS.play();
                        game.tiles.add(new Vanity(game, game.vanityToPlace, game.toPlaceX, game.toPlaceY, true));
                        game.tileOccupied[game.toPlaceX][game.toPlaceY] = true;
                        game.buildingVanity(true);
                        game.sortTiles();
                        step++;
                    } else {
                        game.toPlaceX = game.translateTile(311, 196)[0];
                        game.toPlaceY = game.translateTile(311, 196)[1];
                    }
                }
                break;
            case 14:
                if (justTouched && step14Circ.contains(x, y)) {
                    // Ends building mode; step 18 repeats this on the same circle to finish the
                    // tutorial.
                    game.stopBuilding(RenderGame.A_BUILD);
                    step++;
                }
                break;
            case 15:
                if (justTouched && step15Circ.contains(x, y)) {
                    game.shop.load(false);
                    game.tapCD = .2f;
                    step++;
                }
                break;
            case 17:
                if (justTouched && step17Circ.contains(x, y)) {
                    if (game.toPlaceX != -1 && game.toPlaceY != -1) {
                        if (game.soundOn) assets.buildS.play();
                        // Same two-tap pattern as step 13, with a Vendor and the cell under 231,
                        // 163.
                        game.tiles.add(new Vendor(game, game.vendorToPlace, game.toPlaceX, game.toPlaceY, true));
                        game.tileOccupied[game.toPlaceX][game.toPlaceY] = true;
                        game.buildingVendor(true);
                        game.sortTiles();
                        step++;
                    } else {
                        game.toPlaceX = game.translateTile(231, 163)[0];
                        game.toPlaceY = game.translateTile(231, 163)[1];
                    }
                }
                break;
            case 18:
                // After stopBuilding, step becomes 19, which no case handles. Clearing active and
                // lockCamera ends the tutorial.
                if (justTouched && step14Circ.contains(x, y)){
                    game.stopBuilding(RenderGame.A_BUILD);
                    step++;
                    active = false;
                    lockCamera = false;
                }
            default:
                break;
        }
    }

    /**
     * Only step 3 draws here; draw skips that step, so this is its only hand.
     */
    public void drawInGame() {
        switch (step) {
            case 3:
                batch.draw(assets.handR, 266, 130, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -90);
        }
    }

    /**
     * Each step draws the pulsing hand at a fixed spot and angle. Steps 2, 11, 13, 15 and 17 wait
     * until the named alpha passes 0.9, and step 1 waits until menuOpen is set. Steps without a
     * case draw nothing.
     */
    public void draw() {
        switch (step) {
            case 0:
                batch.draw(assets.handR, 654, 352, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -90);
                break;
            case 1:
                if (game.subMenu.menuOpen)
                    batch.draw(assets.handR, 626, 300, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -130);
                break;
            case 2:
                if (game.alpha[RenderGame.A_CONSTRUCT_HABITAT] > .9f)
                    batch.draw(assets.handR, 620, 230, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -130);
                break;
            case 3:
                break;
            case 11:
                if (game.alpha[RenderGame.A_GUI] > .9f)
                    batch.draw(assets.handR, 626, 220, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -130);
                break;
            case 13:
                if (game.alpha[RenderGame.A_BUILD] > .9f)
                    batch.draw(assets.handR, 220, 80, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -30);
                break;
            case 14:
                batch.draw(assets.handR, 592, 350, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -80);
                break;
            case 15:
                if (game.alpha[RenderGame.A_GUI] > .9f)
                    batch.draw(assets.handR, 626, 142, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -130);
                break;
            case 17:
                if (game.alpha[RenderGame.A_BUILD] > .9f)
                    batch.draw(assets.handR, 158, 60, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -30);
                break;
            case 18:
                    // Same spot and angle as step 14, since both steps wait on step14Circ.
                    batch.draw(assets.handR, 592, 350, assets.w(assets.handR) / 2, assets.h(assets.handR) / 2, assets.w(assets.handR), assets.h(assets.handR), .6f * pulse, .6f * pulse, -80);
                break;
            default:
                break;
        }
    }
}

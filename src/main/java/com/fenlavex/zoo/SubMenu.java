/*
 * Runs two columns of pop-up icon buttons: a build column of five at x 748 and a settings column
 * of four at x 639. tapMenu and tapSettings raise or lower the game's alpha target for each
 * column. draw reads the current alphas through bounceOut to slide each column and spin its toggle
 * icon. tapButton turns a tap into a game action only while that column's open flag is set.
 * closeMenus lowers both columns and clears both flags together.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;

public class SubMenu {
    /**
     * Build hit areas, top to bottom. Centres 204 and 126 are only 78 apart with radius 40, so
     * circles 2 and 3 overlap by 2 units, and the else-if order in tapButton gives that strip to
     * circle 2.
     */
    Circle subMenuCircle0 = new Circle(748,367,40);
    Circle subMenuCircle1 = new Circle(748,284,40);
    Circle subMenuCircle2 = new Circle(748,204,40);
    Circle subMenuCircle3 = new Circle(748,126,40);
    Circle subMenuCircle4 = new Circle(748,46,40);
    Circle leftSubMenuCircle0 = new Circle(639,367,40);
    Circle leftSubMenuCircle1 = new Circle(639,284,40);
    Circle leftSubMenuCircle2 = new Circle(639,204,40);
    Circle leftSubMenuCircle3 = new Circle(639,126,40);
    boolean settingsOpen;
    boolean menuOpen;
    float delta;
    RenderGame game;
    AssetLoader assets;
    SpriteBatch batch;

    SubMenu(RenderGame game){
        this.game = game;
        assets = game.assetLoader;
        batch = game.batch;
    }

    /**
     * Settings is checked first, then build. The columns are 109 apart with radius 40, so one tap
     * hits at most one column. A tap outside every circle does nothing and leaves tapCD unchanged.
     */
    public void tapButton(float x, float y) {
        if (settingsOpen){
            if (leftSubMenuCircle0.contains(x, y)){
                game.musicOn = !game.musicOn;
                game.tapCD = 0.2f;
            } else if (leftSubMenuCircle1.contains(x, y)){
                game.soundOn = !game.soundOn;
                game.tapCD = 0.2f;
            } else if (leftSubMenuCircle2.contains(x, y)){
                game.notificationsOn = !game.notificationsOn;
                game.tapCD = 0.2f;
            } else if (leftSubMenuCircle3.contains(x, y)){
                game.communicator.openURL("market://details?id=com.fenlavex.zoo.android");
                game.tapCD = 0.2f;
            }
        }
        if (menuOpen) {
            if (subMenuCircle0.contains(x, y)) {
                // Starts habitat placement with habitat 0 and fades the GUI by setting its target
                // to 0; circle 4's bulldozer fades it the same way.
                game.habitat = 0;
                game.targetAlpha[RenderGame.A_GUI] = 0;
                game.placingHabitat  = true;
                game.tapCD = 0.2f;
            } else if (subMenuCircle1.contains(x, y)) {
                // Circles 1 and 2 call the same shop.load, with true here and false below.
                game.shop.load(true);
                game.tapCD = 0.2f;
            } else if (subMenuCircle2.contains(x, y)) {
                game.shop.load(false);
                game.tapCD = 0.2f;
            } else if (subMenuCircle3.contains(x, y)) {
                game.startBuildingRoad();
                game.tapCD = 0.2f;
            } else if (subMenuCircle4.contains(x, y)) {
                game.tapCD = 0.2f;
                game.bulldozer = true;
                game.targetAlpha[RenderGame.A_GUI] = 0;
            }
        }
    }

    public void draw(){
        // Eased slide of the build column. At alpha 1, bounceOut gives 1, so val is 360 and the
        // offset is 468. Icon 0 lands at y 332 and icon 4 at y 12. At alpha 0 the icons sit at y
        // 480 to 800.
        float val = bounceOut(game.alpha[RenderGame.MENU_ROTATION], 1) * 360;
        batch.draw(assets.buildIconR[0],717, 800- val * 1.3f,assets.w(assets.buildIconR[0]),assets.h(assets.buildIconR[0]));
        batch.draw(assets.buildIconR[1],717, 720- val * 1.3f,assets.w(assets.buildIconR[1]),assets.h(assets.buildIconR[1]));
        batch.draw(assets.buildIconR[2],717, 640- val * 1.3f,assets.w(assets.buildIconR[2]),assets.h(assets.buildIconR[2]));
        batch.draw(assets.buildIconR[3],717, 560- val * 1.3f,assets.w(assets.buildIconR[3]),assets.h(assets.buildIconR[3]));
        batch.draw(assets.buildIconR[4],717, 480- val * 1.3f,assets.w(assets.buildIconR[4]),assets.h(assets.buildIconR[4]));
        // The settings column uses the same slide, driven by its own alpha, and ends at y 332,
        // 252, 172 and 92.
        val = bounceOut(game.alpha[RenderGame.SETTINGS_ROTATION], 1) * 360;
        // Each of the first three icons shows on or off art from the flag tapButton toggles; the
        // fourth has a single image.
        if (game.musicOn){
            batch.draw(assets.settingsIconR[0],607, 800- val * 1.3f,assets.w(assets.settingsIconR[0]),assets.h(assets.settingsIconR[0]));
        } else {
            batch.draw(assets.settingsIconOffR[0],607, 800- val * 1.3f,assets.w(assets.settingsIconOffR[0]),assets.h(assets.settingsIconOffR[0]));
        }
        if (game.soundOn){
            batch.draw(assets.settingsIconR[1],607, 720- val * 1.3f,assets.w(assets.settingsIconR[1]),assets.h(assets.settingsIconR[1]));
        } else {
            batch.draw(assets.settingsIconOffR[1],607, 720- val * 1.3f,assets.w(assets.settingsIconOffR[1]),assets.h(assets.settingsIconOffR[1]));
        }
        if (game.notificationsOn){
            batch.draw(assets.settingsIconR[2],607, 640- val * 1.3f,assets.w(assets.settingsIconR[2]),assets.h(assets.settingsIconR[2]));
        } else {
            batch.draw(assets.settingsIconOffR[2],607, 640- val * 1.3f,assets.w(assets.settingsIconOffR[2]),assets.h(assets.settingsIconOffR[2]));
        }
        batch.draw(assets.settingsIconR[3],607, 560- val * 1.3f,assets.w(assets.settingsIconR[3]),assets.h(assets.settingsIconR[3]));

        // Both toggle icons stay at y 410 and spin about their centres at 0.9 scale, turning a
        // full 360 degrees as their column opens.
        batch.draw(assets.icon_buildR, 715, 410, assets.w(assets.icon_buildR)/2,assets.h(assets.icon_buildR)/2, assets.w(assets.icon_buildR), assets.h(assets.icon_buildR), .9f, .9f, bounceOut(game.alpha[RenderGame.MENU_ROTATION], 1) * 360);
        batch.draw(assets.icon_settingsR, 605, 410, assets.w(assets.icon_settingsR)/2,assets.h(assets.icon_settingsR)/2, assets.w(assets.icon_settingsR), assets.h(assets.icon_settingsR), .9f, .9f, bounceOut(game.alpha[RenderGame.SETTINGS_ROTATION], 1) * 360);
    }

    void closeMenus(){
        game.targetAlpha[RenderGame.MENU_ROTATION] = 0;
        game.targetAlpha[RenderGame.SETTINGS_ROTATION] = 0;
        menuOpen = false;
        settingsOpen = false;
    }

    /**
     * Opening only raises the target; this method never sets menuOpen true. Closing clears
     * menuOpen at once, so taps stop before the column has slid back.
     */
    void tapMenu() {
        if (!menuOpen) {
            game.targetAlpha[RenderGame.MENU_ROTATION] = 1;
        } else {
            game.targetAlpha[RenderGame.MENU_ROTATION] = 0;
            menuOpen = false;
        }
        if (game.soundOn) {
            assets.item_selectS.play(.7f);
        }
    }

    void tapSettings() {
        if (!settingsOpen) {
            game.targetAlpha[RenderGame.SETTINGS_ROTATION] = 1;
        } else {
            game.targetAlpha[RenderGame.SETTINGS_ROTATION] = 0;
            settingsOpen = false;
        }
        if (game.soundOn) {
            assets.item_selectS.play(.7f);
        }
    }

    final float bounceOut(float x, float fin) {
        // Input is normalised by fin, so 0..fin maps to 0..1 through four parabolas that join at
        // 1/2.75, 2/2.75 and 2.5/2.75. For example, bounceOut(0.5, 1) is about 0.766. The result is
        // not clamped: x = 1.1 gives about 1.14.
        x = x / fin;
        if ((x) < (1f / 2.75f)) {
            return (7.5625f * (x) * x);
        } else if ((x) < (2f / 2.75f)) {
            // The compound assignment runs before the right-hand x is read, so the shifted value
            // is squared: at 0.5 the shift is about -0.045.
            return (7.5625f * (x -= (1.5f / 2.75f)) * x + .75f);
        } else if ((x) < (2.5f / 2.75f)) {
            return (7.5625f * (x -= (2.25f / 2.75f)) * x + .9375f);
        } else {
            return (7.5625f * (x -= (2.625f / 2.75f)) * x + .984375f);
        }
    }
}

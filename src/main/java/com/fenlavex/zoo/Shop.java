/*
 * Runs a paged in-game store that sells either vendors or vanity items. `load` picks which
 * catalogue is active by choosing its item count, cost, unlock-level and texture arrays. `update`
 * turns taps into closing, page turns or purchases, and `draw` renders four slots per page with
 * prices and lock badges. Both catalogues share the same hit circles and slot layout, so `load`
 * must run before `update` or `draw`. A successful purchase hands the item index and texture to
 * the game and closes the shop into build mode; fades go through the game's `targetAlpha` slots.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

public class Shop {
    public int shopPage;

    Circle shopCloseCirc;
    Circle shopNextCirc;
    Circle shopPrevCirc;
    Circle shop0Circ;
    Circle shop1Circ;
    Circle shop2Circ;
    Circle shop3Circ;

    boolean active;

    RenderGame game;
    AssetLoader assets;
    SpriteBatch batch;

    private float pulse;
    private float deg;

    private float delta;

    /**
     * Number of items actually offered, which also sets the page count: vendors give (9-1)/4 = 2,
     * so pages 0 to 2; vanity gives (25-1)/4 = 6, so pages 0 to 6.
     */
    protected final static int VENDOR_MADE = 9;
    protected final static int VANITY_MADE = 25;

    private int itemsMade;

    private boolean vanityShop;
    protected final static int[] VENDOR_UNLOCK_LEVEL = {0,2,4,6,8,10,12,14,16,18,20,22,24,26,28,30};
    protected final static int[] VENDOR_COST = {250,500,750,1000,2000,2500,3000,5000,5500,50,50,50,350,700,500,350,300,400,350,450};
    protected final static int[] VANITY_UNLOCK_LEVEL = {0, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26};
    protected final static int[] VANITY_COST = {100,200,150,500,250,350,400,300,400,1250,1500,2000,2500,5000,2000,2250,2500,2250,2000,1850,2500,2250,4000,6000,2500,2250,2000,1850};

    private int[] costArray;
    private int[] unlockArray;

    TextureRegion[] activeTexture;

    public Shop(RenderGame game) {
        shopCloseCirc = new Circle(689,366,40);
        shopNextCirc = new Circle(644,117,50);
        shopPrevCirc = new Circle(167,117,50);

        shop0Circ = new Circle(228,254,40);
        shop1Circ = new Circle(357,254,40);
        shop2Circ = new Circle(482,254,40);
        shop3Circ = new Circle(616,254,40);

        this.game = game;
        assets = game.assetLoader;
        batch = game.batch;
    }

    /**
     * The flag chooses whether the GUI layer or the build layer fades back in, and it is passed on
     * to the game's vendor or vanity handler.
     */
    public void close(boolean ifBuilding){
        game.targetAlpha[RenderGame.A_SHOP] = 0f;
        if (!ifBuilding)      game.targetAlpha[RenderGame.A_GUI] = 1f;
        else                game.targetAlpha[RenderGame.A_BUILD] = 1f;

        if (vanityShop) game.buildingVanity(ifBuilding);
        else            game.buildingVendor(ifBuilding);

        game.tapCD = 0.2f;
    }

    public void dispose(){
        assets.loadShop(false);
        active = false;
    }

    public void purchaseItem(int itemNumber){
        // `costArray` is read before the `itemsMade` check, so each cost array must cover whole
        // pages: the last vanity slot is index 27 and the array has 28 entries. The sound plays on
        // too few coins even when the item is locked.
        if (game.coins < costArray[itemNumber]) assets.no_coinsS.play();
        // A purchase needs a real item, enough coins and a high enough level; coins are not
        // deducted here.
        if (itemNumber < itemsMade && game.coins >= costArray[itemNumber] && game.level >= unlockArray[itemNumber]){
            if (vanityShop) {
                game.placingVanity = true;
                game.vanityToPlace = itemNumber;
            }
            else {
                game.placingVendor = true;
                game.vendorToPlace = itemNumber;
            }
            game.placingTexture = activeTexture[itemNumber];
            close(true);
        }
    }

    /**
     * Must be called before `update` or `draw`, since it sets the arrays they index; it always
     * reopens on the first page.
     */
    public void load(boolean isVanityShop){
        vanityShop = isVanityShop;
        game.targetAlpha[RenderGame.A_SHOP] = 1f;
        game.targetAlpha[RenderGame.A_GUI] = 0f;
        shopPage = 0;
        assets.loadShop(true);
        active = true;

        if (vanityShop) {
            itemsMade = VANITY_MADE;
            costArray = VANITY_COST;
            unlockArray = VANITY_UNLOCK_LEVEL;
            activeTexture = assets.vanityR;
        }
        else {
            itemsMade = VENDOR_MADE;
            costArray = VENDOR_COST;
            unlockArray = VENDOR_UNLOCK_LEVEL;
            activeTexture = assets.vendorR;
        }
    }

    public void update(float dt){
        delta = dt;
        boolean tapped = game.justTouched;
        float tapX = game.x;
        float tapY = game.y;

        // While the tutorial runs, only its handler reads taps, so close and paging are ignored.
        if (game.tutorial.active) updateTutorial();
        else if (tapped){
            if (shopCloseCirc.contains(tapX, tapY)){
                close(false);
                game.showInterstitial();
            }
            else if (shopNextCirc.contains(tapX, tapY)){
                shopPage++;
                // Wraps past the last page, e.g. vendor page 2 plus one goes back to 0.
                if (shopPage > (itemsMade - 1) / 4) shopPage = 0;
            }
            else if (shopPrevCirc.contains(tapX, tapY)){
                shopPage--;
                if (shopPage < 0) shopPage = (itemsMade - 1) / 4;
            }

            else if (shop0Circ.contains(tapX, tapY)) purchaseItem(shopPage * 4);
            else if (shop1Circ.contains(tapX, tapY)) purchaseItem(shopPage * 4 + 1);
            else if (shop2Circ.contains(tapX, tapY)) purchaseItem(shopPage * 4 + 2);
            else if (shop3Circ.contains(tapX, tapY)) purchaseItem(shopPage * 4 + 3);
        }
    }

    public void draw(){
        float a = game.alpha[RenderGame.A_SHOP];
        batch.setColor(1,1,1,a);

        // Both the colour alpha and the scale use the fade value, so the panel grows as it fades
        // in.
        batch.draw(assets.shopR, 60, 48, assets.w(assets.shopR)/2, assets.h(assets.shopR)/2, assets.w(assets.shopR), assets.h(assets.shopR), a, a, 0);
        // Slot contents appear only once the fade has fully finished.
        if (game.alpha[RenderGame.A_SHOP] == 1){
            assets.font.getData().setScale(1f);
            assets.font.setColor(1,1,1,1);
            assets.font.draw(batch, Integer.toString(shopPage + 1), 0, 138, 800, Align.center,  true);

            for (int i = 0; i < 4; i ++){
                int item = shopPage * 4 + i;
                // The last page may be partial: vendor page 2 shows only item 8.
                if (item > itemsMade - 1) break;
                drawItem(item, i);
                drawItemLocked(item, i);

                if (item > 46) batch.draw(assets.shopNewR, 165 + i * 129, 275, assets.w(assets.shopNewR) * 0.8f, assets.h(assets.shopNewR) * 0.8f);

                batch.draw(assets.coinR[0], 265 + i * 129, 145, assets.w(assets.coinR[0]) * 0.7f, assets.h(assets.coinR[0]) * 0.7f);
                assets.font.getData().setScale(0.65f);
                assets.font.draw(batch, Integer.toString(costArray[item]), 181 + i * 128, 191, 100, Align.center,  true);
            }
        }

        batch.setColor(1,1,1,1);

        if (game.tutorial.active) drawTutorial();
    }

    void updateTutorial(){
        // `pulse` swings between 0.8 and 1.0 as `deg` advances 130 degrees per second.
        pulse = 0.1f * MathUtils.sinDeg(deg += delta * 130) + 0.9f;
        switch (game.tutorial.step){
            // Steps 12 and 16 only accept the first slot, and the step advances after that tap
            // whether or not the purchase succeeds.
            case 12:
                if (game.justTouched && shop0Circ.contains(game.x, game.y)){
                    purchaseItem(0);
                    game.tutorial.step++;
                }
                break;
            case 16:
                if (game.justTouched && shop0Circ.contains(game.x, game.y)){
                    purchaseItem(0);
                    game.tutorial.step++;
                }
                break;
        }
    }

    void drawTutorial(){
        switch (game.tutorial.step){
            case 12:
                // The pointing hand is drawn only once the shop is nearly opaque, scaled by
                // `pulse` and rotated.
                if (game.alpha[RenderGame.A_SHOP] > 0.9f) batch.draw(assets.handR, 110, 190, assets.w(assets.handR)/2, assets.h(assets.handR)/2, assets.w(assets.handR), assets.h(assets.handR), 0.6f * pulse, 0.6f * pulse, -120);
                break;
            case 16:
                if (game.alpha[RenderGame.A_SHOP] > 0.9f) batch.draw(assets.handR, 110, 190, assets.w(assets.handR)/2, assets.h(assets.handR)/2, assets.w(assets.handR), assets.h(assets.handR), 0.6f * pulse, 0.6f * pulse, -120);
                break;
        }
    }


    private void drawItemLocked(int item, int index){
        // Locked items get an overlay plus a badge showing the level they need.
        if (game.level < unlockArray[item]){
            batch.draw(assets.shopLockedR, 180 + index * 129, 206, assets.w(assets.shopLockedR), assets.h(assets.shopLockedR));
            batch.draw(assets.age_bkR, 243 + index * 127, 269, assets.w(assets.age_bkR) * 1.1f, assets.h(assets.age_bkR) * 1.1f);
            assets.font.getData().setScale(0.6f);
            assets.font.draw(batch, Integer.toString(unlockArray[item]), 220 + 127 * index, 306, 100, Align.center,  true);
            assets.font.setColor(1,1,1,1);
            batch.setColor(1,1,1,1);
        }
    }

    private void drawItem(int number, int index){
        float scaleX = 1;
        float scaleY = 1;
        // Fits the texture inside a 90 by 90 box while keeping its aspect ratio. A 180 by 60
        // texture gives scaleX 0.5 and scaleY 1, so the smaller scale, 0.5, draws it at 90 by 30.
        if (assets.w(activeTexture[number]) > 90) scaleX = 90 / assets.w(activeTexture[number]);
        if (assets.h(activeTexture[number]) > 90) scaleY = 90 / assets.h(activeTexture[number]);

        float scale;
        if (scaleY < scaleX) scale = scaleY;
        else scale = scaleX;
        // Centres the scaled texture on the slot's point, which is x = 230 + 129 × slot and y =
        // 255.
        batch.draw(activeTexture[number], 230 + 129 * index - assets.w(activeTexture[number]) * scale/2, 255 - assets.h(activeTexture[number]) * scale/2, assets.w(activeTexture[number]) * scale, assets.h(activeTexture[number]) * scale);
    }
}

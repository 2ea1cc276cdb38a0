/*
 * Loads the game's shared art, fonts, skeleton data and sounds, and draws a loading screen while
 * that happens. The constructor queues every asset on an AssetManager; after that, update is
 * called once per frame to advance loading and draw the loading image with a progress bar. When
 * loading finishes, update waits half a second, fades the screen out, copies the loaded assets
 * into the region, font, skeleton and sound fields, sets done, and frees the loading texture and
 * batch. The loadX(boolean) pairs create and dispose single large textures on demand, outside the
 * manager.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

import java.util.Random;

public class AssetLoader {

    /**
     * Holds every queued asset; createTextureRegions reads from it and dispose clears it.
     */
    public AssetManager manager;

    /**
     * Ratios of the real screen size to an 800x480 layout, used to scale positions and sizes. For
     * example, a 1600x960 screen gives Sx = Sy = 2. These static initializers read Gdx.graphics
     * when the class is first used, so that must happen after the libGDX backend has set it.
     */
    protected final static float Sx = Gdx.graphics.getWidth() / 800f;
    protected final static float Sy = Gdx.graphics.getHeight() / 480f;

    /**
     * The loading image is loaded directly, not through the manager, so it can be drawn before
     * anything queued has loaded.
     */
    Texture loadingScreenT;
    /**
     * The full-screen picture occupies the top 800x480 of the texture, and the 380x30 progress-bar
     * strip starts two pixels below it at y 482.
     */
    TextureRegion loadingScreenR;
    TextureRegion loadingProgressR;

    TextureAtlas no_filter;

    /**
     * Turns true only in the same step that fills the asset fields, so callers can read this flag
     * to know when those fields are ready.
     */
    public boolean done = false;
    /**
     * alpha is the loading screen's opacity. alphaCD is the delay, in seconds, after loading
     * completes and before the fade begins.
     */
    float alpha = 1.0f;
    float alphaCD = 0.5f;

    /**
     * Created when the object is built, so the object must be constructed on the rendering thread
     * once a GL context exists.
     */
    SpriteBatch batch = new SpriteBatch();

    public AssetLoader(){
        loadingScreenT = new Texture(Gdx.files.internal("loadingscreen.png"));
        loadingScreenT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        loadingScreenR = new TextureRegion(loadingScreenT, 0, 0, 800, 480);
        loadingProgressR = new TextureRegion(loadingScreenT, 0, 482, 380, 30);


        // These linear filter settings are passed only for font.png; every other queued texture
        // loads with the manager's default parameters.
        TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
        parameter.minFilter = TextureFilter.Linear;
        parameter.magFilter = TextureFilter.Linear;

        manager = new AssetManager();
        // load only queues the asset; nothing is read until update calls manager.update.
        manager.load("font.png", Texture.class, parameter);
        manager.load("items.atlas", TextureAtlas.class);
        manager.load("no_filter.pack", TextureAtlas.class);
        manager.load("background.png", Texture.class);
        manager.load("start.png", Texture.class);
        manager.load("blackT.png", Texture.class);
        manager.load("sounds/music.mp3", Music.class);
        manager.load("sounds/build.ogg", Sound.class);
        manager.load("sounds/bulldozer.ogg", Sound.class);
        manager.load("sounds/lvl_up.ogg", Sound.class);
        manager.load("sounds/plant.ogg", Sound.class);
        manager.load("sounds/harvest.ogg", Sound.class);
        manager.load("sounds/no_coins.ogg", Sound.class);
        manager.load("sounds/item_select.ogg", Sound.class);
        manager.load("sounds/coinPickup.mp3", Sound.class);
        manager.load("sounds/broom.mp3", Sound.class);
        manager.load("sounds/win_casino.mp3", Sound.class);
        manager.load("sounds/levelUp.mp3", Sound.class);
        manager.load("sounds/enterZoo.mp3", Sound.class);
        manager.load("animals/lion/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/bear/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/elephant/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/elk/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/gazelle/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/giraffe/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/gorilla/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/hippo/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/kangaroo/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/leopard/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/orangutang/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/oryx/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/panda/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/rhino/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/reindeer/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/tiger/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/unicorn/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/zebra/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/ostrich/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/stego/skeleton.atlas", TextureAtlas.class);
        manager.load("animals/trex/skeleton.atlas", TextureAtlas.class);
    }


    /**
     * Each manager.update call loads a slice of the queue and returns true once the whole queue is
     * loaded. The first call advances loading, and the second supplies the check. At 60 fps (delta
     * ≈ 0.0167), the 0.5 s countdown lasts about 30 frames after loading ends. Alpha then drops by
     * about 0.02 per frame, so the fade takes roughly 50 more frames.
     */
    public void update(float delta) {
        manager.update();
        // Drawing happens before the countdown and fade steps, so the frame shown uses the alpha
        // from the previous call.
        renderLoadingScreen();
        if(manager.update()){
            alphaCD -= delta;
            if(alphaCD <=0){
                alpha -= delta*1.2f;// fade out the loading screen
                // Regions are built only after the fade has dropped below zero, so no game asset
                // field is usable until done becomes true.
                if(alpha < 0){
                    alpha = 0;
                    createTextureRegions();
                    done = true;
                    // Frees the loading texture and batch. Once done is true, callers must stop
                    // calling update, because renderLoadingScreen would then draw with a disposed
                    // batch.
                    disposeLoading();
                }
            }
        }
    }

    /**
     * Draws the loading picture stretched to the whole screen, then the progress bar scaled by Sx
     * and Sy. The bar starts at x 210 in the 800-wide layout and grows to 380 wide: (800 − 380) /
     * 2 = 210, so the full bar is centred. At 50% progress with Sx = 1, the bar is 190 pixels
     * wide.
     */
    public void renderLoadingScreen(){
        batch.begin();
        // While the screen is fully opaque, the background is drawn without blending. During the
        // fade, the batch colour carries the current alpha, so the background becomes translucent.
        if(alpha == 1f){
            batch.disableBlending();
        }
        else{
            batch.setColor(1f, 1f, 1f, alpha);
        }
        batch.draw(loadingScreenR, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Blending is turned back on before the bar is drawn, so its transparent pixels mix with
        // the background.
        batch.enableBlending();
        batch.draw(loadingProgressR, 210 * Sx, 118 * Sy, 380 * manager.getProgress() * Sx, 30 * Sy);
        // Leaves the batch colour at the current alpha, so the next frame's draws start from this
        // opacity.
        batch.setColor(1f, 1f, 1f, alpha);
        batch.end();
    }

    /**
     * Pixel width and height of a region as floats, for layout arithmetic.
     */
    public float w(TextureRegion r){
        return r.getRegionWidth();
    }
    public float h(TextureRegion r){
        return r.getRegionHeight();
    }

    Texture shopT, introT, cropShopT, levelUpT;
    TextureRegion shopR, introR, cropShopR, levelUpR, levelUpMoyR, levelUpGlowR, levelUpStarR;
    /**
     * Passing true reads item_shop.png into a fresh texture and cuts its 700x375 region. Passing
     * false disposes that texture, after which shopR refers to freed memory until the next load.
     * shopT is null until the first load, so unloading first throws a NullPointerException.
     */
    public void loadShop(boolean load){
        if(load){
            shopT = new Texture(Gdx.files.internal("item_shop.png"));
            shopT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            shopR = new TextureRegion(shopT, 0, 0, 700, 375);
        }
        else{
            shopT.dispose();
        }
    }
    /**
     * Four regions are cut from one levelUp.png texture. Disposing it invalidates all four at
     * once.
     */
    public void loadLevelUp(boolean load){
        if(load){
            levelUpT = new Texture(Gdx.files.internal("levelUp.png"));
            levelUpT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            // Coordinates are pixel rectangles inside levelUp.png: x, y, width, height.
            levelUpR = new TextureRegion(levelUpT, 8, 2, 442, 282);

            levelUpMoyR = new TextureRegion(levelUpT, 24, 327, 138, 150);

            levelUpGlowR = new TextureRegion(levelUpT, 457, 188, 320, 315);

            levelUpStarR = new TextureRegion(levelUpT, 790, 277, 234, 234);
        }
        else{
            levelUpT.dispose();
        }
    }
    /**
     * start.png is also queued on the manager, but this call creates a separate Texture from the
     * file. Disposing introT therefore leaves the manager's copy untouched.
     */
    public void loadIntro(boolean load){
        if(load){
            introT = new Texture(Gdx.files.internal("start.png"));
            introT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            introR = new TextureRegion(introT, 0, 0, 800, 480);
        }
        else{
            introT.dispose();
        }
    }
    /**
     * Follows the same load-or-dispose pattern as loadShop, using shop.png and a 685x365 region.
     */
    public void loadCropShop(boolean load){
        if(load){
            cropShopT = new Texture(Gdx.files.internal("shop.png"));
            cropShopT.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            cropShopR = new TextureRegion(cropShopT, 0, 0, 685, 365);
        }
        else{
            cropShopT.dispose();
        }
    }

    /**
     * Filled by loadArray from regions named coin0 through coin9.
     */
    TextureRegion[] coinR = new TextureRegion[10];
    TextureAtlas items;

    Texture blackT, fontT;
    TextureRegion testR, progressBkR, progressBarR, progressOutlineR, expBarR, expBkR, expStarR, icon_buildR, icon_bulldozerR, icon_rateR, doneR, cropTimerR, cropOldR, icon_plantR, fenceBkR, shopLockedR, clockR, introPlayR, eyelidR, cloudR, cloudShadowR, handR, buyHabitatItemR, shopNewR, habitatMenuR, carRedRightR, carRedLeftR, carWhiteRightR, carWhiteLeftR, carPurpleRightR, carPurpleLeftR, priceBackgroundR, smileyR, buyBackgroundR, tvAdTxtR, age_bar_bkR, age_bkR, age_bar_outlineR, icon_settingsR, bulldozerSignR, entranceR, broomR, needCleaningR, needFoodR, coinReadyR, failR, tvNotReadyR, tvReadyR, antennaR, antennaGlowR;
    /**
     * Each array's length decides how many numbered regions loadArray looks up. For example,
     * habitatFenceR asks for habitatFence0 through habitatFence7.
     */
    TextureRegion[] fountainR = new TextureRegion[3], habitatSizeR = new TextureRegion[3], habitatFenceR = new TextureRegion[8];
    /**
     * These lengths come from constants in other classes, so the items atlas must contain one
     * numbered region for each index.
     */
    TextureRegion[] vanityR = new TextureRegion[Shop.VANITY_MADE];
    TextureRegion[] habitatItemR = new TextureRegion[HabitatHelper.HABITAT_MADE];
    TextureRegion[] habitatGroundR = new TextureRegion[HabitatHelper.GROUND_MADE];
    TextureRegion[] animalIconR = new TextureRegion[HabitatHelper.ANIMALS_MADE];
    TextureRegion[] roadR = new TextureRegion[5];
    TextureRegion[] moyPinkUpR = new TextureRegion[2];
    TextureRegion[] moyPinkRightR = new TextureRegion[2];
    TextureRegion[] moyGreenUpR = new TextureRegion[2];
    TextureRegion[] moyGreenRightR = new TextureRegion[2];
    TextureRegion[] moyPurpleUpR = new TextureRegion[2];
    TextureRegion[] moyPurpleRightR = new TextureRegion[2];
    TextureRegion[] habitatSubMenuR = new TextureRegion[5];
    TextureRegion[] buildIconR = new TextureRegion[5];
    TextureRegion[] settingsIconR = new TextureRegion[4];
    TextureRegion[] settingsIconOffR = new TextureRegion[3];
    TextureRegion[] roadIconR = new TextureRegion[6];
    TextureRegion[] foodCrumbR = new TextureRegion[3];
    TextureRegion[] habitatFoodR = new TextureRegion[3];
    TextureRegion[] vendorR = new TextureRegion[Shop.VENDOR_MADE];
    TextureRegion[] flagR = new TextureRegion[4];
    TextureRegion[] levelUpParticleR = new TextureRegion[2];
    TextureRegion fontR, backgroundR, lionR, blackR;

    Random gen = new Random();
    BitmapFont font;
    Music music;
    Sound buildS, bulldozerS, lvl_upS, plantS, harvestS, no_coinsS, item_selectS, win_casinoS, broomS, coinPickupS, levelUpS, enterZooS;
    SkeletonData lionData, bearData, elephantData, elkData, gazelleData, giraffeData, gorillaData, hippoData, kangarooData, leopardData, orangutangData, oryxData, pandaData, rhinoData, tigerData, unicornData, zebraData, reindeerData, ostrichData, stegoData, trexData;

    /**
     * Must run only after the manager has finished loading, because AssetManager.get throws when
     * an asset is not yet loaded. update guarantees this by calling it only after manager.update
     * has returned true.
     */
    public void createTextureRegions(){
        fontT = manager.get("font.png", Texture.class);
        // The font image is treated as a single 512x512 region. The .fnt descriptor is read
        // straight from internal files, not through the manager. The false argument keeps glyphs
        // unflipped, for a y-up coordinate system.
        TextureRegion fontRegion = new TextureRegion(fontT, 0, 0, 512, 512);
        font = new BitmapFont(Gdx.files.internal("font.fnt"), fontRegion, false);

        Texture backgroundT = manager.get("background.png", Texture.class);
        backgroundR = new TextureRegion(backgroundT,0,0,1000,1000);

        no_filter = manager.get("no_filter.pack", TextureAtlas.class);

        // The fixed bound of five fills roadR completely and only the first five entries of
        // habitatGroundR. Both arrays are looked up in the no_filter atlas rather than in items.
        for(int i=0;i<5;i++){
            habitatGroundR[i] = no_filter.findRegion("habitatGround"+i);
            roadR[i] = no_filter.findRegion("road"+i);
        }

        items = manager.get("items.atlas", TextureAtlas.class);

        // TextureAtlas.findRegion returns null for a name the atlas lacks, so a misspelled name
        // shows up only when that region is drawn.
        testR = items.findRegion("test");
        progressBkR = items.findRegion("progressBk");
        progressBarR = items.findRegion("progressBar");
        progressOutlineR = items.findRegion("progressOutline");
        expBarR = items.findRegion("expBar");
        expBkR = items.findRegion("expBk");
        expStarR = items.findRegion("expStar");
        icon_buildR = items.findRegion("icon_build");
        icon_bulldozerR = items.findRegion("icon_bulldozer");
        icon_rateR = items.findRegion("icon_rate");
        doneR = items.findRegion("done");
        cropTimerR = items.findRegion("cropTimer");
        cropOldR = items.findRegion("cropOld");
        icon_plantR = items.findRegion("icon_plant");
        fenceBkR = items.findRegion("fenceBk");
        shopLockedR = items.findRegion("shopLocked");
        clockR = items.findRegion("clock");
        introPlayR = items.findRegion("introPlay");
        eyelidR = items.findRegion("eyelid");
        cloudR = items.findRegion("cloud");
        cloudShadowR = items.findRegion("cloudShadow");
        handR = items.findRegion("hand");
        buyHabitatItemR = items.findRegion("buyHabitatItem");
        shopNewR = items.findRegion("shopNew");
        habitatMenuR = items.findRegion("habitatMenu");
        carRedRightR = items.findRegion("carRedRight");
        carRedLeftR = items.findRegion("carRedLeft");
        carWhiteRightR = items.findRegion("carWhiteRight");
        carWhiteLeftR = items.findRegion("carWhiteLeft");
        carPurpleRightR = items.findRegion("carPurpleRight");
        carPurpleLeftR = items.findRegion("carPurpleLeft");
        priceBackgroundR = items.findRegion("priceBackground");
        smileyR = items.findRegion("smiley");
        buyBackgroundR = items.findRegion("buyBackground");
        tvAdTxtR = items.findRegion("tvAdTxt");
        age_bar_bkR = items.findRegion("age_bar_bk");
        age_bkR = items.findRegion("age_bk");
        age_bar_outlineR = items.findRegion("age_bar_outline");
        icon_settingsR = items.findRegion("icon_settings");
        bulldozerSignR = items.findRegion("bulldozerSign");
        entranceR = items.findRegion("entrance");
        broomR = items.findRegion("broom");
        needCleaningR = items.findRegion("needCleaning");
        needFoodR = items.findRegion("needFood");
        coinReadyR = items.findRegion("coinReady");
        failR = items.findRegion("fail");
        tvNotReadyR = items.findRegion("tvNotReady");
        tvReadyR = items.findRegion("tvReady");
        antennaR = items.findRegion("antenna");
        antennaGlowR = items.findRegion("antennaGlow");

        // Each animal follows the same three steps. The already-loaded atlas supplies the
        // attachment images, the JSON file is read synchronously from internal files, and
        // setScale(1.4f) multiplies the skeleton's sizes and positions by 1.4 as the data is
        // parsed.
        TextureAtlas lionAtlas = manager.get("animals/lion/skeleton.atlas", TextureAtlas.class);
        SkeletonJson lionJson = new SkeletonJson(lionAtlas);
        lionJson.setScale(1.4f);
        lionData = lionJson.readSkeletonData(Gdx.files.internal("animals/lion/skeleton.json"));

        TextureAtlas bearAtlas = manager.get("animals/bear/skeleton.atlas", TextureAtlas.class);
        SkeletonJson bearJson = new SkeletonJson(bearAtlas);
        bearJson.setScale(1.4f);
        bearData = bearJson.readSkeletonData(Gdx.files.internal("animals/bear/skeleton.json"));

        TextureAtlas elephantAtlas = manager.get("animals/elephant/skeleton.atlas", TextureAtlas.class);
        SkeletonJson elephantJson = new SkeletonJson(elephantAtlas);
        elephantJson.setScale(1.4f);
        elephantData = elephantJson.readSkeletonData(Gdx.files.internal("animals/elephant/skeleton.json"));

        TextureAtlas elkAtlas = manager.get("animals/elk/skeleton.atlas", TextureAtlas.class);
        SkeletonJson elkJson = new SkeletonJson(elkAtlas);
        elkJson.setScale(1.4f);
        elkData = elkJson.readSkeletonData(Gdx.files.internal("animals/elk/skeleton.json"));

        TextureAtlas gazelleAtlas = manager.get("animals/gazelle/skeleton.atlas", TextureAtlas.class);
        SkeletonJson gazelleJson = new SkeletonJson(gazelleAtlas);
        gazelleJson.setScale(1.4f);
        gazelleData = gazelleJson.readSkeletonData(Gdx.files.internal("animals/gazelle/skeleton.json"));

        TextureAtlas giraffeAtlas = manager.get("animals/giraffe/skeleton.atlas", TextureAtlas.class);
        SkeletonJson giraffeJson = new SkeletonJson(giraffeAtlas);
        giraffeJson.setScale(1.4f);
        giraffeData = giraffeJson.readSkeletonData(Gdx.files.internal("animals/giraffe/skeleton.json"));

        TextureAtlas stegoAtlas = manager.get("animals/stego/skeleton.atlas", TextureAtlas.class);
        SkeletonJson stegoJson = new SkeletonJson(stegoAtlas);
        stegoJson.setScale(1.4f);
        stegoData = stegoJson.readSkeletonData(Gdx.files.internal("animals/stego/skeleton.json"));

        TextureAtlas gorillaAtlas = manager.get("animals/gorilla/skeleton.atlas", TextureAtlas.class);
        SkeletonJson gorillaJson = new SkeletonJson(gorillaAtlas);
        gorillaJson.setScale(1.4f);
        gorillaData = gorillaJson.readSkeletonData(Gdx.files.internal("animals/gorilla/skeleton.json"));

        TextureAtlas hippoAtlas = manager.get("animals/hippo/skeleton.atlas", TextureAtlas.class);
        SkeletonJson hippoJson = new SkeletonJson(hippoAtlas);
        hippoJson.setScale(1.4f);
        hippoData = hippoJson.readSkeletonData(Gdx.files.internal("animals/hippo/skeleton.json"));

        TextureAtlas kangarooAtlas = manager.get("animals/kangaroo/skeleton.atlas", TextureAtlas.class);
        SkeletonJson kangarooJson = new SkeletonJson(kangarooAtlas);
        kangarooJson.setScale(1.4f);
        kangarooData = kangarooJson.readSkeletonData(Gdx.files.internal("animals/kangaroo/skeleton.json"));

        TextureAtlas leopardAtlas = manager.get("animals/leopard/skeleton.atlas", TextureAtlas.class);
        SkeletonJson leopardJson = new SkeletonJson(leopardAtlas);
        leopardJson.setScale(1.4f);
        leopardData = leopardJson.readSkeletonData(Gdx.files.internal("animals/leopard/skeleton.json"));

        TextureAtlas orangutangAtlas = manager.get("animals/orangutang/skeleton.atlas", TextureAtlas.class);
        SkeletonJson orangutangJson = new SkeletonJson(orangutangAtlas);
        orangutangJson.setScale(1.4f);
        orangutangData = orangutangJson.readSkeletonData(Gdx.files.internal("animals/orangutang/skeleton.json"));

        TextureAtlas oryxAtlas = manager.get("animals/oryx/skeleton.atlas", TextureAtlas.class);
        SkeletonJson oryxJson = new SkeletonJson(oryxAtlas);
        oryxJson.setScale(1.4f);
        oryxData = oryxJson.readSkeletonData(Gdx.files.internal("animals/oryx/skeleton.json"));

        TextureAtlas ostrichAtlas = manager.get("animals/ostrich/skeleton.atlas", TextureAtlas.class);
        SkeletonJson ostrichJson = new SkeletonJson(ostrichAtlas);
        ostrichJson.setScale(1.4f);
        ostrichData = ostrichJson.readSkeletonData(Gdx.files.internal("animals/ostrich/skeleton.json"));

        TextureAtlas pandaAtlas = manager.get("animals/panda/skeleton.atlas", TextureAtlas.class);
        SkeletonJson pandaJson = new SkeletonJson(pandaAtlas);
        pandaJson.setScale(1.4f);
        pandaData = pandaJson.readSkeletonData(Gdx.files.internal("animals/panda/skeleton.json"));

        TextureAtlas rhinoAtlas = manager.get("animals/rhino/skeleton.atlas", TextureAtlas.class);
        SkeletonJson rhinoJson = new SkeletonJson(rhinoAtlas);
        rhinoJson.setScale(1.4f);
        rhinoData = rhinoJson.readSkeletonData(Gdx.files.internal("animals/rhino/skeleton.json"));

        TextureAtlas tigerAtlas = manager.get("animals/tiger/skeleton.atlas", TextureAtlas.class);
        SkeletonJson tigerJson = new SkeletonJson(tigerAtlas);
        tigerJson.setScale(1.4f);
        tigerData = tigerJson.readSkeletonData(Gdx.files.internal("animals/tiger/skeleton.json"));

        TextureAtlas trexAtlas = manager.get("animals/trex/skeleton.atlas", TextureAtlas.class);
        SkeletonJson trexJson = new SkeletonJson(trexAtlas);
        trexJson.setScale(1.4f);
        trexData = trexJson.readSkeletonData(Gdx.files.internal("animals/trex/skeleton.json"));

        TextureAtlas unicornAtlas = manager.get("animals/unicorn/skeleton.atlas", TextureAtlas.class);
        SkeletonJson unicornJson = new SkeletonJson(unicornAtlas);
        unicornJson.setScale(1.4f);
        unicornData = unicornJson.readSkeletonData(Gdx.files.internal("animals/unicorn/skeleton.json"));

        TextureAtlas zebraAtlas = manager.get("animals/zebra/skeleton.atlas", TextureAtlas.class);
        SkeletonJson zebraJson = new SkeletonJson(zebraAtlas);
        zebraJson.setScale(1.4f);
        zebraData = zebraJson.readSkeletonData(Gdx.files.internal("animals/zebra/skeleton.json"));

        TextureAtlas reindeerAtlas = manager.get("animals/reindeer/skeleton.atlas", TextureAtlas.class);
        SkeletonJson reindeerJson = new SkeletonJson(reindeerAtlas);
        reindeerJson.setScale(1.4f);
        reindeerData = reindeerJson.readSkeletonData(Gdx.files.internal("animals/reindeer/skeleton.json"));


        blackT = manager.get("blackT.png", Texture.class);
        // Uses a 2x2 pixel area at the texture's origin as a drawable region.
        blackR = new TextureRegion(blackT,0,0,2,2);

        // Each call fills an array with regions named by a prefix plus the index, all taken from
        // the items atlas.
        loadArray(habitatSubMenuR,"habitatSubMenu");
        loadArray(habitatSizeR,"habitatSize");
        loadArray(habitatFenceR,"habitatFence");
        loadArray(habitatItemR,"habitatItem");
        loadArray(moyPinkUpR,"moyPinkUp");
        loadArray(moyPinkRightR,"moyPinkRight");
        loadArray(moyGreenUpR,"moyGreenUp");
        loadArray(moyGreenRightR,"moyGreenRight");
        loadArray(moyPurpleUpR,"moyPurpleUp");
        loadArray(moyPurpleRightR,"moyPurpleRight");
        loadArray(settingsIconR,"settingsIcon");
        loadArray(buildIconR,"buildIcon");
        loadArray(settingsIconOffR,"settingsIconOff");
        loadArray(roadIconR,"roadIcon");
        loadArray(fountainR,"fountain");
        loadArray(coinR,"coin");
        loadArray(animalIconR,"icon_animal");
        loadArray(flagR,"flag");
        loadArray(levelUpParticleR,"levelUpParticle");
        loadArray(foodCrumbR,"foodCrumb");
        loadArray(habitatFoodR,"habitatFood");
        loadArray(vanityR,"vanity");
        loadArray(vendorR,"vendor");

        music = manager.get("sounds/music.mp3", Music.class);
        // The music starts at volume zero, so playback is silent until some other code raises the
        // volume.
        music.setVolume(0.0f);
        buildS = manager.get("sounds/build.ogg", Sound.class);
        bulldozerS = manager.get("sounds/bulldozer.ogg", Sound.class);
        lvl_upS = manager.get("sounds/lvl_up.ogg", Sound.class);
        plantS = manager.get("sounds/plant.ogg", Sound.class);
        harvestS = manager.get("sounds/harvest.ogg", Sound.class);
        no_coinsS = manager.get("sounds/no_coins.ogg", Sound.class);
        item_selectS = manager.get("sounds/item_select.ogg", Sound.class);
        win_casinoS = manager.get("sounds/win_casino.mp3", Sound.class);
        broomS = manager.get("sounds/broom.mp3", Sound.class);
        coinPickupS = manager.get("sounds/coinPickup.mp3", Sound.class);
        levelUpS = manager.get("sounds/levelUp.mp3", Sound.class);
        enterZooS = manager.get("sounds/enterZoo.mp3", Sound.class);
    }

    /**
     * Looks up name + i for every index. For example, name "flag" with a length-4 array yields
     * flag0, flag1, flag2 and flag3. Only the items atlas is searched, so items must be assigned
     * first, and a missing index leaves a null entry.
     */
    void loadArray(TextureRegion[] array, String name){
        for(int i=0;i<array.length;i++){
            array[i] = items.findRegion(name+i);
        }
    }

    /**
     * Clears the manager, which unloads and disposes every asset it loaded. The region, font,
     * skeleton and sound fields that point into those assets become unusable. Textures created by
     * the loadX methods and by the constructor are not managed, so they are freed separately.
     */
    public void dispose(){
        manager.clear();
    }

    /**
     * Frees the loading-screen texture and the batch. After this, renderLoadingScreen and update
     * must not be called again.
     */
    public void disposeLoading(){
        loadingScreenT.dispose();
        batch.dispose();
    }
}

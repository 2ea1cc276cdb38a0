/*
 * Runs the habitat editing screen, a bottom menu with ground, item, animal and bulldozer tabs, and
 * applies the player's choices to the loaded Habitat. The game calls load first, since it stores
 * the habitat that every later method reads and writes. Each frame, update copies the touch point
 * into x and y, then either moves the scripted tutorial forward or scrolls the menu and handles
 * tab taps, and draw renders the menu plus any pending placement preview. Gesture callbacks from
 * the GestureDetector pick menu slots and scroll the strip, while tappedScreen turns taps on tiles
 * into placing or bulldozing objects. The menu slot chosen (itemToPlace), the scroll offset and
 * the current category are the state these paths share.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;

/**
 * Gesture callbacks return false, so the event is not consumed by this listener.
 */
public class HabitatHelper extends GestureDetector.GestureAdapter{
    /**
     * Shared with renderGame; the screen draws through its batch and reads textures, sizes and
     * sounds from it.
     */
    AssetLoader assetLoader;
    RenderGame renderGame;
    /**
     * Null until load is called; setCategory and every tile check read it.
     */
    Habitat habitat;

    //Ground = 0, Items = 1, Animals = 2, Bulldozer = 3
    private int category;
    //item number being placed
    private int itemToPlace;
    /**
     * Icon set for the current tab, indexed by the same slot number as costArray and unlockLevel.
     */
    TextureRegion[] textures;
    int maxItems;
    /**
     * Both are null on the ground tab, where drawMenu shows no price and no lock badge.
     */
    int[] costArray, unlockLevel;

    /**
     * The *_MADE values cap which menu slots a tap may select in each tab.
     */
    protected static final int CAT_GROUND = 0, CAT_ITEMS = 1, CAT_ANIMALS = 2, CAT_BULLDOZER = 3,  GROUND_MADE = 5,
            ANIMALS_MADE = 24, HABITAT_MADE = 34;
    /**
     * Ratio of the real screen size to the 800x480 layout, used to turn raw gesture deltas into
     * layout units; computed once when the class is initialized.
     */
    protected static final float Sx = Gdx.graphics.getWidth()/800f, Sy = Gdx.graphics.getHeight()/480f;
    /**
     * Level needed to unlock each item slot, read at the same index as COST.
     */
    protected static final int[] LEVEL = {0,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38};
    protected static final int[] COST = {100, 150, 200, 200, 400, 450, 600, 300, 600, 1000, 750, 800, 800, 700, 2500, 800, 1000, 1500, 600, 1000, 1500, 2000, 1250, 5000, 4500, 4000, 3500, 6000, 10000, 5000, 2500, 4000, 15000, 17500, 20000, 22500};
    /**
     * Level needed to unlock each animal slot, read at the same index as ANIMALS_COST.
     */
    protected static final int[] ANIMALS_LEVEL = {0,0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26};
    protected static final int[] ANIMALS_COST = {100, 200, 300, 600, 1000, 1250, 1500, 2500, 1500, 2500, 1250, 3000, 2000, 4000, 3500, 4250, 5000, 5500, 6000, 8000, 9000, 10000, 15000, 20000};
    /**
     * menuPos is the strip's horizontal offset and stays between menuLimit and 0; flingVel decays
     * every frame while scrollVel is only reset here.
     */
    private float menuPos, menuLimit, scrollVel, flingVel;
    boolean active;

    //marks where hand will appear for each step of the tutorial for drawing and updating
    private float x, y, tutDeg, tutPulse;
    /**
     * Touch targets for the tutorial steps, in layout coordinates.
     */
    Circle step5Circ = new Circle(78, 58, 50);
    Circle step6Circ = new Circle(269, 309, 40);
    Circle step7Circ = new Circle(117, 144, 50);
    Circle step9Circ = new Circle(442, 322, 40);
    Circle step10Circ = new Circle(357, 140, 50);
    //begin categories
    Circle groundCirc = new Circle(39, 142, 30);
    Circle itemCirc = new Circle(120, 142, 30);
    Circle animalCirc = new Circle(198, 142, 30);
    Circle bulldozerCirc = new Circle(276, 142, 30);
    Circle doneCirc = new Circle(357, 142, 30);

    SpriteBatch batch;
    GestureDetector detector;


    public HabitatHelper(RenderGame renderGame){
        this.renderGame = renderGame;
        assetLoader = renderGame.assetLoader;
        batch = renderGame.batch;
        // The detector must be added to the input chain elsewhere for the gesture callbacks to
        // fire.
        detector = new GestureDetector(this);
    }

    /**
     * Starts fading this menu out and the main GUI back in, and sets renderGame.tapCD so the
     * closing tap is not handled again at once.
     */
    public void close(){
        active = false;
        renderGame.tapCD = .2f;
        renderGame.targetAlpha[RenderGame.A_HABITAT] = 0;
        renderGame.targetAlpha[RenderGame.A_GUI] = 1;
    }

    /**
     * Switching tabs resets the scroll, drops any chosen item and clears the placement preview.
     * Each slot is 800/6 units wide, so six fit on screen; with 10 icons menuLimit becomes
     * -4*133.33, about -533, letting the strip scroll four slots left. The bulldozer tab matches
     * no case and keeps the previous arrays.
     */
    void setCategory(int category){
        this.category = category;
        menuPos = 0;
        menuLimit = 0;
        itemToPlace = -1;
        habitat.setPreliminaryPlacement(false);
        switch(category){
            case CAT_GROUND:
                costArray = null;
                unlockLevel = null;
                textures = assetLoader.habitatGroundR;
                maxItems = GROUND_MADE;
                if(assetLoader.habitatGroundR.length>6) menuLimit = (assetLoader.habitatGroundR.length-6)*-133.33333f;
                break;
            case CAT_ITEMS:
                costArray = COST;
                unlockLevel = LEVEL;
                textures = assetLoader.habitatItemR;
                maxItems = HABITAT_MADE;
                if(assetLoader.habitatItemR.length>6) menuLimit = (assetLoader.habitatItemR.length-6)*-133.33333f;
                break;
            case CAT_ANIMALS:
                costArray = ANIMALS_COST;
                unlockLevel = ANIMALS_LEVEL;
                textures = assetLoader.animalIconR;
                maxItems = ANIMALS_MADE;
                if(assetLoader.animalIconR.length>6) menuLimit = (assetLoader.animalIconR.length-6)*-133.33333f;
                break;
        }
    }

    /**
     * The habitat must be stored before setCategory, because setCategory calls
     * setPreliminaryPlacement on it.
     */
    public void load(Habitat habitat){
        this.habitat = habitat;
        menuPos = 0;
        setCategory(CAT_GROUND);
        itemToPlace = -1;
        renderGame.targetAlpha[RenderGame.A_HABITAT] = 1;
        renderGame.targetAlpha[RenderGame.A_GUI] = 0;
        active = true;
    }

    /**
     * Reads the touch point once per frame into the x and y fields, which tap and updateTutorial
     * also use.
     */
    public void update(float delta){
        boolean justTouched = renderGame.justTouched;
        x = renderGame.x;
        y = renderGame.y;

        //update tutorial if it is active
        if(renderGame.tutorial.active){
            updateTutorial();
            return;
        }

        updateSwipe();

        if(justTouched){
            // Done clears any preview before closing, so no half-placed item stays on the habitat.
            if(doneCirc.contains(x, y)){
                habitat.setPreliminaryPlacement(false);
                close();
                renderGame.showInterstitial();
            }
            else if(groundCirc.contains(x, y)){
                setCategory(CAT_GROUND);
            }
            else if(itemCirc.contains(x, y)){
                setCategory(CAT_ITEMS);
            }
            else if(animalCirc.contains(x, y)){
                setCategory(CAT_ANIMALS);
            }
            else if(bulldozerCirc.contains(x, y)){
                setCategory(CAT_BULLDOZER);
            }
        }
    }

    /**
     * Sub-tab icons sit at 8, 88, 168, 248 and 328 along y 110, matching the tab circles.
     */
    public void draw(){
        // This menu's fade value, which close and load drive through its target alpha.
        batch.setColor(1, 1, 1, renderGame.alpha[RenderGame.A_HABITAT]);
        batch.draw(assetLoader.habitatMenuR, 0, 0, 800, RenderGame.HABITAT_MENU_HEIGHT);
        for(int a = 0; a<5; a++){
            batch.draw(assetLoader.habitatSubMenuR[a], 8+a*80, 110, assetLoader.w(assetLoader.habitatSubMenuR[a]), assetLoader.h(assetLoader.habitatSubMenuR[a]));
        }

        if(category != CAT_BULLDOZER){
            drawMenu(costArray, unlockLevel, textures);
        }
        else{
            batch.draw(assetLoader.bulldozerSignR, 65, 25, assetLoader.w(assetLoader.bulldozerSignR), assetLoader.h(assetLoader.bulldozerSignR));
            batch.draw(assetLoader.icon_bulldozerR, 400-assetLoader.w(assetLoader.icon_bulldozerR)/2, 10, assetLoader.w(assetLoader.icon_bulldozerR), assetLoader.h(assetLoader.icon_bulldozerR));
            batch.draw(assetLoader.bulldozerSignR, 530, 25, assetLoader.w(assetLoader.bulldozerSignR), assetLoader.h(assetLoader.bulldozerSignR));
        }

        // The preview is only drawn while a slot is chosen; itemToPlace of -1 means nothing is
        // picked.
        if(renderGame.placingTexture != null && itemToPlace>-1) renderGame.drawBuildPlacingTexture(true);

        if(renderGame.tutorial.active){
            drawTutorial();
        }
    }

    /**
     * The grid array holds tile coordinates as flat pairs, x at even indexes and y right after, so
     * the loop steps by two.
     */
    boolean isWithinHabitat(int x, int y, Habitat habitat){
        for(int g = 0; g<habitat.grid.length; g+=2){
            if(x == habitat.grid[g] && y == habitat.grid[g+1]) return true;
        }
        return false;
    }

    /**
     * The hand is drawn at 0.6 times tutPulse, so it pulses between 0.48 and 0.6 of its size; step
     * 4 waits until the menu has almost fully faded in.
     */
    void drawTutorial(){
        switch(renderGame.tutorial.step){
            case 4: //select the animal category
                if(renderGame.alpha[RenderGame.A_HABITAT]>.9f) batch.draw(assetLoader.handR, 102, 130, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, -190);
                break;
            case 5: //pick the first animal from the menu
                batch.draw(assetLoader.handR, 45, 40, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, 90);
                break;
            case 6: //place the animal
                batch.draw(assetLoader.handR, 235, 210, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, -20);
                break;
            case 7: //choose category
                batch.draw(assetLoader.handR, 70, 142, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, 110);
                break;
            case 8: //pick the first item from the menu
                batch.draw(assetLoader.handR, 45, 40, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, 90);
                break;
            case 9: //place the item
                batch.draw(assetLoader.handR, 400, 240, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, -20);
                break;
            case 10: //close the habitat helper
                batch.draw(assetLoader.handR, 262, 130, assetLoader.w(assetLoader.handR)/2, assetLoader.h(assetLoader.handR)/2, assetLoader.w(assetLoader.handR), assetLoader.h(assetLoader.handR), .6f*tutPulse, .6f*tutPulse, -190);
        }
    }

    /**
     * Tile coordinates are expected here; a bulldozer tap removes whatever covers the tile,
     * whether it is an object's main tile or one of its extra tiles.
     */
    void tappedScreen(int x, int y){
        //bulldozer tool selected
        if(category == CAT_BULLDOZER){
            if(isWithinHabitat(x, y, habitat)){
                if(habitat.tileOccupied[x][y]){
                    HabitatObject object = getObject(x, y);
                    if(object != null) removeObject(object);
                }
            }
            return;
        }

        // Animals are placed on the first tap. Other items show a preview first and need a second
        // tap on the same tile; a tap elsewhere moves the preview. Each placement charges the full
        // cost and awards half as score at the tile's pixel spot, so a 200 item at tile (3, 4)
        // gives 100 points at (200, 125).
        if(isWithinHabitat(x, y, habitat) && itemToPlace>-1 && !habitat.tileOccupied[x][y]){
            if(category == CAT_ANIMALS){
                habitat.placeObject(itemToPlace, x, y, category);
                habitat.smileyT = 2;
                renderGame.makePurchase(costArray[itemToPlace]);
                renderGame.addScore(0, costArray[itemToPlace]/2, x*50+50, y*25+25);
                itemToPlace = -1;
            }
            else{
                // The extra array lists tile offsets, in pairs, that a large item also covers next
                // to its main tile.
                int[] extraArray = renderGame.getExtraSizeArray(itemToPlace, HabitatObject.EXTRA_LARGE);

                if(extrasGotSpace(x, y, extraArray)){
                    //a second tap on the previewed tile confirms the placement
                    if(habitat.preliminaryPlacement && x == habitat.toPlaceX && y == habitat.toPlaceY){
                        habitat.placeObject(itemToPlace, habitat.toPlaceX, habitat.toPlaceY, category);
                        habitat.smileyT = 2;
                        renderGame.makePurchase(costArray[itemToPlace]);
                        renderGame.addScore(0, costArray[itemToPlace]/2, x*50+50, y*25+25);
                        itemToPlace = -1;
                        habitat.setPreliminaryPlacement(false);
                    }
                    else{
                        habitat.setPreliminaryPlacement(true, itemToPlace, textures[itemToPlace], x, y);
                    }
                }
            }
        }
    }

    /**
     * Null means a one-tile item, which needs no further check. Every offset tile must be on the
     * habitat grid and free; for example offsets {1,0} from (3,4) test tile (4,4).
     */
    boolean extrasGotSpace(int x, int y, int[] extraArray){
        if(extraArray == null) return true;

        for(int i = 0; i<extraArray.length; i+=2){
            int extX = x+extraArray[i];
            int extY = y+extraArray[i+1];
            boolean withinHabitat = false;
            for(int g = 0; g<habitat.grid.length; g+=2){
                if(extX == habitat.grid[g] && extY == habitat.grid[g+1]) withinHabitat = true;
            }
            if(!withinHabitat) return false;
            if(habitat.tileOccupied[extX][extY]) return false;
        }

        return true;
    }

    /**
     * Frees the main tile and then each extra tile of the object, and lowers the animal count when
     * the object is an animal.
     */
    public void removeObject(HabitatObject object){
        habitat.tileOccupied[object.tileX][object.tileY] = false;
        if(renderGame.soundOn) assetLoader.bulldozerS.play();

        // Counts the loop position so the matching entry can be removed by index.
        int index = 0;
        for(HabitatObject ho: habitat.objectArray){
            if(ho == object){
                int[] extraArray = renderGame.getExtraSizeArray(object.item, HabitatObject.EXTRA_LARGE);
                if(extraArray != null){
                    for(int e = 0; e<extraArray.length; e+=2){
                        int extX = object.tileX+extraArray[e];
                        int extY = object.tileY+extraArray[e+1];
                        habitat.tileOccupied[extX][extY] = false;
                    }
                }

                if(object.type == CAT_ANIMALS) habitat.animalsInHabitat--;
                habitat.objectArray.removeIndex(index);
            }
            index++;
        }
    }

    /**
     * Main tiles are checked in a first pass so an object standing on the tile wins over another
     * object's extra tile there.
     */
    private HabitatObject getObject(int tx, int ty){
        for(HabitatObject o: habitat.objectArray){ //prioritize the object occupying the main spot first
            if(o.tileX == tx && o.tileY == ty) return o;
        }

        for(HabitatObject o: habitat.objectArray){
            int[] extraArray = renderGame.getExtraSizeArray(o.item, HabitatObject.EXTRA_LARGE);
            if(extraArray != null){
                for(int i = 0; i<extraArray.length; i+=2){
                    if(tx == o.tileX+extraArray[i] && ty == o.tileY+extraArray[i+1]) return o;
                }
            }
        }

        return null;
    }

    /**
     * Uses Gdx.input.justTouched directly, not the renderGame flag that update reads. tutDeg grows
     * 130 degrees per second, so tutPulse swings between 0.8 and 1.0 about every 2.8 seconds. Each
     * step waits for a tap in its circle and then advances tutorial.step by one.
     */
    void updateTutorial(){
        boolean justTouched = Gdx.input.justTouched();

        tutPulse = .9f+.1f*MathUtils.sinDeg(tutDeg += 130*renderGame.delta);

        switch(renderGame.tutorial.step){
            case 4: //select the animal category
                if(justTouched && animalCirc.contains(x, y)){
                    setCategory(CAT_ANIMALS);
                    renderGame.tutorial.step++;
                }
                break;
            case 5: //pick the first animal
                if(justTouched && step5Circ.contains(x, y)){
                    itemToPlace = 0;
                    renderGame.placingTexture = textures[0];
                    renderGame.tutorial.step++;
                }
                break;
            case 6: //place the animal
                if(justTouched && step6Circ.contains(x, y)){
                    // The animal goes on the tile under a fixed screen point, with y flipped
                    // against the 480 height; the tutorial awards score but makes no purchase.
                    int tileX = renderGame.translateTile(278, (480-124))[0];
                    int tileY = renderGame.translateTile(278, (480-124))[1];
                    habitat.placeObject(itemToPlace, tileX, tileY, category);
                    habitat.smileyT = 2;
                    renderGame.addScore(0, costArray[itemToPlace]/2, tileX*50+50, tileY*25+25);
                    itemToPlace = -1;
                    renderGame.tutorial.step++;
                }
                break;
            case 7: //choose category
                if(justTouched && step7Circ.contains(x, y)){
                    setCategory(CAT_ITEMS);
                    renderGame.tutorial.step++;
                }
                break;
            case 8: //pick the first item
                // The first menu slot is reused as the target for picking an item.
                if(justTouched && step5Circ.contains(x, y)){
                    itemToPlace = 0;
                    renderGame.placingTexture = textures[0];
                    renderGame.tutorial.step++;
                }
                break;
            case 9: //place the item
                if(justTouched && step9Circ.contains(x, y)){
                    // The item goes on the tile under the current mouse position rather than a
                    // fixed point.
                    int tileX = renderGame.translateTile(renderGame.mouse.x, renderGame.mouse.y)[0];
                    int tileY = renderGame.translateTile(renderGame.mouse.x, renderGame.mouse.y)[1];
                    habitat.placeObject(itemToPlace, tileX, tileY, category);
                    habitat.smileyT = 2;
                    renderGame.addScore(0, costArray[itemToPlace]/2, tileX*50+50, tileY*25+25);
                    itemToPlace = -1;
                    renderGame.tutorial.step++;
                }
                break;
            case 10: //close this habitat helper screen
                if(justTouched && step10Circ.contains(x, y)){
                    close();
                    renderGame.tutorial.step++;
                }
                break;
        }
    }

    /**
     * A fling above 3.5 units per frame moves the strip, decaying by 0.93 each frame; a fling of
     * 10 drops below 3.5 after 15 frames, and scrollVel is used from then on. Clamping keeps the
     * strip between its first and last slot.
     */
    public void updateSwipe(){
        if(flingVel>3.5f || flingVel<-3.5f) menuPos += flingVel;
        else menuPos += scrollVel;
        flingVel *= .93f; //in menu

        if(menuPos>0) menuPos = 0;
        if(menuPos<menuLimit) menuPos = menuLimit;
    }

    /**
     * Icons are centred in 133.33-wide slots at 66.67 plus the slot times 133.33 plus menuPos;
     * locked icons drawn at 20 percent of the menu's alpha. The colour is reset after each icon so
     * the price tag and badge draw at full menu alpha.
     */
    void drawMenu(int[] cost, int[] unlock, TextureRegion[] textures){
        int a = 0;
        int x = 0;
        for(; a < textures.length; a++){
            assetLoader.font.getData().setScale(.6f);
            float scale = getScale(textures[a]);
            if(unlock != null && renderGame.level < unlock[a]) batch.setColor(1, 1, 1, renderGame.alpha[RenderGame.A_HABITAT]*.2f);
            batch.draw(textures[a], 200f/3 -assetLoader.w(textures[a])*scale/2 +x*(800f/6) +menuPos, 50 -assetLoader.h(textures[a])*scale/2, assetLoader.w(textures[a])*scale, assetLoader.h(textures[a])*scale);
            batch.setColor(1, 1, 1, renderGame.alpha[RenderGame.A_HABITAT]);

            if(cost != null){
                batch.draw(assetLoader.priceBackgroundR, x*133+20 +menuPos, 0, assetLoader.w(assetLoader.priceBackgroundR), assetLoader.h(assetLoader.priceBackgroundR));
                assetLoader.font.draw(batch, Integer.toString(cost[a]), x*133+20 +menuPos, 30, 100, 1, true);
            }

            // A locked slot also shows the required level on a small badge.
            if(unlock != null && renderGame.level < unlock[a]){
                assetLoader.font.getData().setScale(.55f);
                batch.draw(assetLoader.age_bkR, x*133+90 +menuPos, 60, assetLoader.w(assetLoader.age_bkR)*.8f, assetLoader.h(assetLoader.age_bkR)*.8f);
                assetLoader.font.draw(batch, Integer.toString(unlock[a]), x*133+60 +menuPos, 91, 100, 1, true);
            }

            x++;
        }
    }

    //scale that fits the texture into a 90x90 box
    float getScale(TextureRegion texture){
        // Width and height are scaled on their own only if over 90, and the smaller factor wins so
        // the shape is kept; a 180x120 icon gets 0.5 and 0.75, returns 0.5 and draws at 90x60.
        float maxSize = 90;
        float numScaleX = 1;
        float numScaleY = 1;

        if(assetLoader.w(texture) > maxSize) numScaleX = maxSize/assetLoader.w(texture);
        if(assetLoader.h(texture) > maxSize) numScaleY = maxSize/assetLoader.h(texture);

        if(numScaleY < numScaleX) return numScaleY;
        else return numScaleX;
    }

    @Override
    public boolean tap(float x, float y, int count, int button){
        if(active && renderGame.y<RenderGame.HABITAT_MENU_HEIGHT && !renderGame.tutorial.active){
            int slot = MathUtils.floor((this.x - menuPos)/(800f/6));
            switch(category){
                case CAT_GROUND:
                    if(slot < GROUND_MADE){
                        // A ground tap changes the habitat's ground texture at once, with no cost.
                        habitat.groundTexture = slot;
                    }
                    break;
                case CAT_ITEMS:
                    if(slot < HABITAT_MADE && renderGame.level >= unlockLevel[slot] && renderGame.coins >= costArray[slot]){
                        itemToPlace = slot;
                        renderGame.placingTexture = textures[slot];
                        habitat.setPreliminaryPlacement(false);
                    }
                    break;
                case CAT_ANIMALS:
                    if(slot < ANIMALS_MADE && renderGame.level >= unlockLevel[slot] && renderGame.coins >= costArray[slot]){
                        itemToPlace = slot;
                        renderGame.placingTexture = textures[slot];
                        habitat.setPreliminaryPlacement(false);
                    }
            }
        }
        return false;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button){
        if(active && renderGame.y<RenderGame.HABITAT_MENU_HEIGHT && !renderGame.tutorial.active){
            // Touching the menu stops any slow scroll left over.
            scrollVel = 0;
        }
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button){
        if(active && renderGame.y<RenderGame.HABITAT_MENU_HEIGHT && !renderGame.tutorial.active){
            // Divides the fling speed by 80 and by Sx to get layout units per frame for
            // updateSwipe.
            flingVel = velocityX/80f/Sx;
        }
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY){
        if(active && renderGame.y<RenderGame.HABITAT_MENU_HEIGHT && !renderGame.tutorial.active){
            scrollVel = 0;
            // Dragging moves the strip directly; updateSwipe clamps it on the next frame.
            menuPos += deltaX/Sx;
        }

        return false;
    }
}

/*
 * Runs the zoo game's per-frame logic and drawing on a 60 by 120 diamond tile grid, and saves and
 * restores that state through libGDX Preferences. The constructor wires the camera, gesture input
 * and helper objects; initiate() must then run so load() can either restore coins, camera and
 * tiles or set up a first-run state. Each frame, update() reads the pointer and advances every
 * fade through setAlpha. It returns early for the intro, the level-up overlay, the habitat helper,
 * the shop or the tutorial, and otherwise handles taps on the on-screen GUI. Taps on the map come
 * in through tappedOnScreen, which turns world coordinates into grid cells and then places,
 * inspects or bulldozes tiles, keeping tileOccupied and roadOccupied in step with the tiles array.
 * draw() renders the world in layers with the camera and then calls drawGUI for the 800x480 screen
 * overlay.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public class RenderGame {
	
	/**
	 * Grid size in cells. Both occupancy arrays are indexed [x][y] within these bounds, and the
	 * placement checks further limit x to 0..57 on odd rows and y to 0..118.
	 */
	protected static final int WIDTH = 60;
	protected static final int HEIGHT = 120;
	
	//tile categories
	protected static final int SHOP = 0;
	/**
	 * Category values are written to preferences under "category"+i and matched again in
	 * loadTiles, so renumbering them makes saved tiles load as the wrong kind or be skipped.
	 */
	protected static final int PLANT = 1;
	protected static final int ENTRANCE = 2;
	protected static final int VANITY = 3;
	protected static final int HABITAT = 4;
	protected static final int PEDESTRIAN = 5;
	protected static final int ROAD = 6;
	protected static final int VENDOR = 7;
	protected static final int ENTRANCE_ROAD = 8;
	
	/**
	 * These two share the index space of the alpha arrays. When either fade reaches its target of
	 * 1, setAlpha marks the submenu or the settings panel as open.
	 */
	protected static final int MENU_ROTATION = 9;
	protected static final int SETTINGS_ROTATION = 10;
	/**
	 * Sizes the four cloud arrays. It equals SETTINGS_ROTATION only by value; the two are
	 * unrelated.
	 */
	protected static final int CLOUDS_MADE = 10;
	/**
	 * Indices into alpha, targetAlpha and alphaSpeed. MENU_ROTATION and SETTINGS_ROTATION (9, 10)
	 * share this index space, so all three arrays need 12 entries.
	 */
	protected static final int A_SHOP = 0;
	protected static final int A_BUILD = 1;
	protected static final int A_GUI = 2;
	protected static final int A_BULLDOZER = 3;
	protected static final int A_LEVELUP = 4;
	protected static final int A_CLOUD = 5;
	protected static final int A_INTRO = 6;
	protected static final int A_HABITAT = 7;
	protected static final int A_ROAD = 8;
	/**
	 * Takes the last slot, after the rotation indices 9 and 10, which is why the alpha arrays have
	 * 12 entries.
	 */
	protected static final int A_CONSTRUCT_HABITAT = 11;
	
	/**
	 * adTimer is reset to this value after an interstitial or redirect is shown, and
	 * showInterstitial acts again only once adTimer has dropped below zero.
	 */
	protected static final int AD_COOLDOWN = 150;
	
	protected static final int[] CROPS_TIME = {45, 300, 1200, 2700, 7200, 18000, 25200, 32400, 43200, 50400, 57600,
			64800};
	protected static final int[] PLANTS_TIME = {180, 900, 1800, 2700, 5400, 7200, 18000, 43200};
	
	//time tween
	protected static final float TWEEN_TIME = 1.5f;
	protected static final float HABITAT_MENU_HEIGHT = 100f;
	
	//coin
	protected static final float COIN_CD = 0.08f;
	
	/**
	 * Running total of every cost paid through makePurchase. The periodic income in update() is
	 * derived from it, so spending raises future income.
	 */
	float zooValue;
	public int coins;
	/**
	 * Progress toward targetExperience. addScore resets it to 0 on each level-up.
	 */
	float experience;
	public int level;
	/**
	 * Frame time kept from update() so the draw helpers can advance their own animations with the
	 * same step.
	 */
	float delta;
	/**
	 * Pointer position in the 800x480 virtual screen space with y pointing up, the space the GUI
	 * circles use.
	 */
	float x, y;
	private int tapX, tapY;
	float cloudDst;
	/**
	 * Cache for getHabitatGrid. It is rebuilt only when a different habitat size is requested.
	 */
	int[] habitatGrid;
	Random gen = new Random();
	/**
	 * Frame index 0..9 of the animated coin icon, advanced by updateCoin every COIN_CD seconds.
	 */
	private int coinFrame;
	private float coinT;
	private float rewardUserT;
	/**
	 * Seconds during which tappedOnScreen ignores map taps. GUI taps set it, so a tap on a button
	 * doesn't also land on the map underneath.
	 */
	float tapCD;
	/**
	 * Chosen road style, 0..4. It indexes roadTypeCirc, assetLoader.roadR and the road icons, and
	 * is passed to each new Road.
	 */
	private int roadType;
	/**
	 * Counts down to the next spawn attempt and is then reset to a random 5..23 seconds.
	 */
	private float spawnPedestrianCD;
	/**
	 * Counts down to the next income payout, which happens every 5 seconds.
	 */
	private float incomeCD;
	
	//menu
	private float iconPulse;
	/**
	 * Angle in degrees that drives iconPulse. drawIntro also advances it for the logo, so during
	 * the intro it moves at that rate.
	 */
	private float iconDeg;
	/**
	 * Seconds left on the level-up overlay. While it is positive, update() stops right after
	 * counting it down.
	 */
	float levelUpT;
	private float levelUpDeg;
	/**
	 * Opacity of the pointing-hand hint in the build panel. It is set to 1 when a tap lands on a
	 * blocked cell and fades at 0.7 per second.
	 */
	private float handA;
	private float checkVideoAdT;
	/**
	 * A cloudSpeed of 0 marks a cloud as not yet placed, so drawClouds scatters it across the
	 * whole map on first use.
	 */
	private float cloudX[] = new float[CLOUDS_MADE];
	private float cloudY[] = new float[CLOUDS_MADE];
	private float cloudSpeed[] = new float[CLOUDS_MADE];
	private float cloudSize[] = new float[CLOUDS_MADE];
	/**
	 * Change per second for each fade, indexed by the A_ constants. The intro entry starts at 0
	 * and is ramped up by drawIntro once the intro is dismissed.
	 */
	float alphaSpeed[] = {
			3,  //shop
			3f, //build
			3f, //gui
			3f, //bulldozer
			3f, //levelUpT
			0.4f, //cloud
			0f, //intro
			3f, //habitat
			3f, //road
			1f,  //menuRotation
			1f,  //settings rotation
			3f  //build habitat size
	};
	/**
	 * Current opacity for each index. The GUI, the clouds and the intro start fully visible;
	 * everything else starts hidden.
	 */
	float alpha[] = {
			0, //shop
			0, //build
			1, //gui
			0, //bulldozer
			0, //levelup
			1, //cloud
			1, //intro
			0, //habitat
			0,//road
			0,
			0,
			0 //build habitat
	};
	/**
	 * Opacity each entry moves toward. Code elsewhere in this class changes these values, and
	 * setAlpha moves alpha to match them.
	 */
	float targetAlpha[] = {
			0, //shop
			0, //build
			1, //gui
			0, //bulldozer
			0, //levelup
			1, //cloud
			1, //intro
			0,//habitat
			0, //road
			0, //menuRotation
			0, //settings rotation
			0 //build habitat
	};
	
	//particle
	final int MAX_PART = 20;
	/**
	 * Particle state for the level-up overlay: position, current opacity, target opacity, fade
	 * speed and sprite index (0 or 1).
	 */
	float partX[] = new float[MAX_PART];
	float partY[] = new float[MAX_PART];
	float partA[] = new float[MAX_PART];
	float partTarA[] = new float[MAX_PART];
	float partSpeed[] = new float[MAX_PART];
	int partType[] = new int[MAX_PART];
	
	//coins
	Array<FlyingCoin> flyingCoins = new Array<FlyingCoin>();
	
	//game critical
	Vector3 mouse = new Vector3();
	/**
	 * True for every cell covered by a building, vendor, decoration or habitat footprint, plus the
	 * cells next to the entrance. Roads are tracked separately in roadOccupied so they don't block
	 * buildings.
	 */
	boolean tileOccupied[][] = new boolean[WIDTH][HEIGHT];
	/**
	 * Road cells. Road mode checks only this grid.
	 */
	boolean roadOccupied[][] = new boolean[WIDTH][HEIGHT];
	/**
	 * Result of the last footprint check for toPlaceX/toPlaceY. A second tap on the same cell
	 * places the item only while this is true.
	 */
	boolean possiblePlacement;
	boolean placingVanity;
	boolean placingVendor;
	boolean placingHabitat;
	boolean placingRoad;
	boolean bulldozer;
	boolean introTransition;
	public int vanityToPlace;
	public int vendorToPlace;
	public int habitat;
	public int habitatProgress;
	public int pedestriansActive;
	public float adTimer = 80;
	float tweenOffset;
	Tile tileSelected;
	TextureRegion placingTexture;
	boolean tweening;
	float tweenT;
	float tweenY;
	float tweenTarget;
	boolean tweenIn;
	/**
	 * Experience needed for the next level. It starts at 500 and grows by 1.28 per level, for
	 * example 500, then 640, then 819.2.
	 */
	float targetExperience = 500;
	/**
	 * Cell of the placement preview. -1 in either value means no preview is drawn and the next tap
	 * starts a new one.
	 */
	public int toPlaceX = -1, toPlaceY = -1;
	private boolean videoAdReady;
	
	//booleans
	private boolean justPlacedHabitat;
	boolean musicOn;
	boolean soundOn;
	boolean notificationsOn;
	boolean intro = true;
	
	//arrays
	Array<Tile> tiles = new Array<Tile>();
	/**
	 * Scratch list of indices into tiles, refilled on each spawnPedestrians call.
	 */
	Array<Integer> availTiles = new Array<Integer>();
	Array<ScoreText> scoreText = new Array<ScoreText>();
	/**
	 * Side length in cells for habitat choices 0, 1 and 2, selected by the three fence buttons.
	 */
	int habitatSize[] = {
			4,
			6,
			8
	};
	
	//screen locations
	Circle videoAdCirc = new Circle(174,437,37);
	/**
	 * All circles are in the 800x480 screen space and are tested against x and y, not against
	 * world coordinates.
	 */
	Circle playCirc = new Circle(395,108,100);
	Circle settingsCirc = new Circle(639f,434f,40f);
	Circle buildCirc = new Circle(749f,434f,40f);
	Circle bottomRightCirc = new Circle(675f,448f,40f);
	/**
	 * Close button for road mode and habitat mode. The vanity, vendor and bulldozer panels use
	 * bottomRightCirc instead.
	 */
	Circle bottomRightRoadCirc = new Circle(746f,50f,50f);
	Circle fenceTop = new Circle(746,393,40);
	Circle fenceMiddle= new Circle(746,292,40);
	Circle fenceBottom = new Circle(746,193,40);
	/**
	 * One button per road style, stacked 75 units apart down the right edge, filled in the
	 * constructor.
	 */
	Circle roadTypeCirc[] = new Circle[5];
	
	/**
	 * Pointer state captured once per frame so every check within the frame sees the same values.
	 */
	boolean justTouched;
	boolean isTouched;
	Communicator communicator;
	Preferences prefs;
	AssetLoader assetLoader;
	SpriteBatch batch;
	Language lang;
	Particles particles;
	Shop shop;
	HabitatHelper habitatHelper;
	SkeletonRenderer renderer;
	SubMenu subMenu;
	ShapeRenderer shapeRenderer;
	Tutorial tutorial;
	OrthographicCamera cam;
	CamController controller;
	GestureDetector gestureDetector;
	Sort sorter;
	Game game;
	
	/**
	 * Helpers receive this instance before input is set up. The cells and roads of the entrance
	 * are seeded here, before load() adds the saved tiles.
	 */
	public RenderGame(SpriteBatch s, AssetLoader a, Communicator c, Preferences p, Game game) {
		this.game = game;
		prefs = p;
		communicator = c;
		assetLoader = a;
		batch = s;
		lang = new Language(communicator.getLanguage());
		particles =  new Particles(this);
		shop = new Shop(this);
		habitatHelper = new HabitatHelper(this);
		renderer = new SkeletonRenderer();
		subMenu = new SubMenu(this);
		shapeRenderer = new ShapeRenderer();
		tutorial = new Tutorial(this);
	
		// The viewport is 800x480 world units before zoom. limitCamera keeps it inside the
		// 3000x3000 world.
		cam = new OrthographicCamera(800, 480);
		controller = new CamController(cam, this);
		// libGDX arguments: a tap square half size of 20, a 0.5 s tap count interval, a 2 s long
		// press and a 0.15 s fling delay, with gestures sent to the camera controller.
		gestureDetector = new GestureDetector(20, 0.5f, 2, 0.15f, controller);
		// The gesture detector is added first, so it sees every event before the habitat helper's
		// detector.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(gestureDetector);
		multiplexer.addProcessor(habitatHelper.detector);
		Gdx.input.setInputProcessor(multiplexer);
		
		
		sorter = new Sort();
		
		roadTypeCirc[0] = new Circle(759f,440f,35f);
		roadTypeCirc[1] = new Circle(759f,365f,35f);
		roadTypeCirc[2] = new Circle(759f,290f,35f);
		roadTypeCirc[3] = new Circle(759f,215f,35f);
		roadTypeCirc[4] = new Circle(759f,140f,35f);
		
		// Ten type-99 road tiles along the diagonal (0,0) to (9,9) form the entrance path that
		// entranceTile matches.
		for(int i = 0; i < 10; i++) {
			tiles.add(new Road(this, 99, i, i, false));
			roadOccupied[i][i] = true;
		}
		// Blocks the cells beside the entrance path. They have no Tile, so tapping them selects
		// nothing.
		tileOccupied[0][2] = true;
		tileOccupied[2][0] = true;
		tileOccupied[0][4] = true;
		tileOccupied[1][3] = true;
		tileOccupied[3][1] = true;
		tileOccupied[4][0] = true;
	
		// Scatters the level-up particles inside x 210..610 and y 114..364, with fade speeds of
		// 0.5..1 per second.
		for(int i = 0; i < MAX_PART; i++) {
			partA[i] = gen.nextFloat();
			partX[i] = gen.nextFloat() * 400+210;
			partY[i] = gen.nextFloat() * 250+114;
			partSpeed[i] = gen.nextFloat() * 0.5f+0.5f;
			partType[i] = gen.nextInt(2);
		}
		
		cam.zoom = 1.7f;
	}
	
	/**
	 * Adds the seconds since initiate_time to the habitat and vendor timers. A clock set backwards
	 * gives 0 rather than a negative step.
	 */
	public void simulateTime() {
		if(prefs.contains("initiate_time")) {
			// Both operands are in seconds, because initiate_time is stored as milliseconds
			// divided by 1000.
			int timeDiff = (int)(System.currentTimeMillis()/1000 - prefs.getLong("initiate_time"));
			if(timeDiff < 0) timeDiff = 0;
			
			for(int i = 0; i < tiles.size; i++) {
				Tile t = tiles.get(i);
				if(t.category == HABITAT || t.category == VENDOR) {
					t.actionTimer += timeDiff;
				}
			}
		}
	}
	
	/**
	 * The level key is written only by save() when the tutorial is over, so a game saved during
	 * the tutorial still takes the first-run branch here.
	 */
	private void load() {
		if(prefs.contains("level")) {
			targetExperience = prefs.getFloat("targetExperience");
			tutorial.active = prefs.getBoolean("tutorialActive");
			coins = prefs.getInteger("coins");
			zooValue = prefs.getFloat("zooValue");
			cam.position.x = prefs.getFloat("camX");
			cam.position.y = prefs.getFloat("camY");
			soundOn = prefs.getBoolean("soundOn");
			musicOn = prefs.getBoolean("musicOn");
			notificationsOn = prefs.getBoolean("notificationsOn");
			cam.zoom = prefs.getFloat("camZoom");
			// Seconds since the last save. loadTiles adds them to each saved action timer, so
			// habitats and vendors progress while the game is closed.
			int timeExpired = (int)(System.currentTimeMillis()/1000 - prefs.getLong("initiate_time"));
			if(timeExpired < 0)
				timeExpired = 0;
			loadTiles(timeExpired);
		} 
		else { //first time
			// First-run defaults. limitCamera pulls the position (0,0) to the bottom-left limit
			// for zoom 1.4, which is (560, 336).
			soundOn = true;
			musicOn = true;
			notificationsOn = true;
			cam.zoom = 1.4f;
			cam.position.x = 0;
			cam.position.y = 0;
			limitCamera();
			coins = 200;
			// Written here but not flushed, so it reaches storage with the next save().
			prefs.putLong("initiate_time", System.currentTimeMillis()/1000);
			tutorial.active = true;
		}
		// Read outside the branch. On a first run the keys are absent, so libGDX returns 0 for
		// both.
		level = prefs.getInteger("level");
		experience = prefs.getFloat("experience");
	}
	
	/**
	 * Rebuilds tiles and their occupancy from the per-index keys that save() writes, re-sorting
	 * after each addition so draw order stays correct as tiles arrive.
	 */
	private void loadTiles(int timeExpired) {
		for(int i = 0 ; i < prefs.getInteger("tilesToLoad"); i++) {
			int tileX = prefs.getInteger("tileX" + i);
			int tileY = prefs.getInteger("tileY" + i);
			int type = prefs.getInteger("type" + i);
			int size = prefs.getInteger("size" + i);
			prefs.getInteger("progress" + i);
			float actionTimer = prefs.getFloat("actionTimer" + i) + timeExpired;
			int category = prefs.getInteger("category"+i);

			// Only these four categories are rebuilt. Pedestrians and anything else saved are
			// skipped, and spawnPedestrians creates new pedestrians over time.
			switch(category) {
			case VANITY:
					tiles.add(new Vanity(this, type, tileX, tileY, false));
					// Marks the footprint offsets from the EXTRA_LARGE table and then the origin
					// cell itself.
					occupyTiles(tileX, tileY, getExtraSizeArray(type, Vanity.EXTRA_LARGE));
					tileOccupied[tileX][tileY] = true;
					sortTiles();
					break;
			case HABITAT:
					// The habitat grid includes the offset (0,0), so occupyTiles covers the origin
					// cell too and no separate origin mark is needed.
					Habitat h =new Habitat(this, size, tileX, tileY, false, getHabitatGrid(size));
					h.actionTimer = actionTimer;
					h.groundTexture = prefs.getInteger("habitat" + i + "groundTexture");
					tiles.add(h);
					occupyTiles(tileX, tileY, getHabitatGrid(size));
					sortTiles();
					int habitatSize = prefs.getInteger("habitat" + i + "size");
					// Restores each saved object with the four values save() wrote under the same
					// habitat index and object index.
					for(int h2 = 0; h2 < habitatSize; h2++) {
						h.placeObject(
								prefs.getInteger("habitat" + i + "Item" + h2), 
								prefs.getInteger("habitat" + i + "X" + h2),
								prefs.getInteger("habitat" + i + "Y" + h2),
								prefs.getInteger("habitat" + i + "Type" + h2)
						);
					}
					break;
			case ROAD:
					tiles.add(new Road(this, type, tileX, tileY, false));
					roadOccupied[tileX][tileY] = true;
					sortTiles();
					break;
			case VENDOR:
					Vendor v =new Vendor(this,  type, tileX, tileY, false);
					v.actionTimer = actionTimer;
					tiles.add(v);
					occupyTiles(tileX, tileY, getExtraSizeArray(type, Vendor.EXTRA_LARGE));
					tileOccupied[tileX][tileY] = true;
					sortTiles();
					break;
			}
		}
	}
	
	public void initiate() {
		load();
	}
	
	public void update(float delta) {
		this.delta = delta;
		// Scales the pointer to 800x480 and flips y. On a 1600x960 screen, a touch at (800,240)
		// gives x=400 and y=(960-240)*0.5=360.
		x = Gdx.input.getX() * 800f / Gdx.graphics.getWidth();
		y = (Gdx.graphics.getHeight() - Gdx.input.getY()) * 480f  / Gdx.graphics.getHeight();
		justTouched = Gdx.input.justTouched();
		isTouched = Gdx.input.isTouched();
		if(handA > 0) handA -= 0.7f * delta;
		
		// Runs before any early return, so fades keep moving during the intro and the level-up
		// overlay.
		setAlpha();
		//coins
		for(int i = flyingCoins.size - 1; i >= 0; i--) {
			FlyingCoin fc = flyingCoins.get(i);
			fc.update(delta);
			if(!fc.active) {
				flyingCoins.removeIndex(i);
			}
		}
		
		//pedestrians
		spawnPedestrianCD -= delta;
		if(spawnPedestrianCD <= 0) {
			spawnPedestrians();
			spawnPedestrianCD = gen.nextFloat() * 18+5;
		}
		
		if(justTouched) {
			if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
				System.out.println("x: " + x + " y: " + y);
			}
		}
		if(intro) {
			// The play button responds only once the intro is fully opaque. Clearing intro here
			// stops this branch from running again while the intro fades.
			if(justTouched && playCirc.contains(x, y) && alpha[A_INTRO] == 1) {
				targetAlpha[A_INTRO] = 0;
				intro = false;
				tapCD = 0.3f;
			}
			return;
		}
		
	
		if(levelUpT > 0) {
			levelUpT -= delta;
			if(levelUpT <= 0) {
				targetAlpha[A_LEVELUP] = 0;
			}
			return;
		}
		//check scoring
		incomeCD -= delta;
		// Income is zooValue/40, rounded and clamped to 20..350. For example, 4000 gives 100, 0
		// gives 20, and 20000 gives 500, which is capped at 350.
		if(incomeCD < 0) {
			incomeCD = 5;
			int income = MathUtils.round(zooValue/40);
			if(income < 20)
				income = 20;
			if(income > 350)
				income = 350;
			addScore(income, 0, 140, 100);
		}
		
		iconDeg += 160 * delta;
		// At 160 degrees per second, the pulse swings between 0.88 and 1.00 with a period of 2.25
		// seconds.
		iconPulse = MathUtils.sinDeg(iconDeg) * 0.06f + 0.94f;
		updateCoin();
		
		// The camera is moved, zoomed and clamped before the pointer is unprojected, so mouse
		// holds the world position that tappedOnScreen converts into a cell.
		controller.update();
		updateDesktopZoom();
		limitCamera();
		mouse.set(Gdx.input.getX(),Gdx.input.getY(),0);
		cam.unproject(mouse);
		
		for(Tile t : tiles) {
			t.update(delta);
		}
		
		//score txt
		for(int i = scoreText.size - 1; i >= 0; i--) {
			ScoreText txt = scoreText.get(i);
			txt.update(delta);
			if(txt.alpha <= 0)
				scoreText.removeIndex(i);
		}
		
		if(tapCD >= 0)
			tapCD -= delta;
		
		// Modal states in priority order. Each one takes the rest of the frame, so GUI taps below
		// them are ignored while it is active.
		if(habitatHelper.active) {
			habitatHelper.update(delta);
			return;
		}
		if(shop.active) {
			shop.update(delta);
			return;
		}
		
		if(tutorial.active) {
			tutorial.update(delta);
			return;
		}
		
		if(justTouched) {
			// In a build mode, only that mode's close button is handled here. Map taps go through
			// tappedOnScreen.
			if(bulldozer){
				if(	bottomRightCirc.contains(x,y)) {
					stopBuilding(A_BULLDOZER);
				}
			}
			else if(placingVanity || placingVendor) {
				if(	bottomRightCirc.contains(x,y)) {
					stopBuilding(A_BUILD);
				}
			}
			else if (placingHabitat) {
				// The habitat size buttons are checked before the close button on the same tap.
				updateHabitatExtras();
				if(bottomRightRoadCirc.contains(x, y)) {
					stopBuilding(A_CONSTRUCT_HABITAT);
					justPlacedHabitat = false;
				}
			}
			else if (placingRoad) {
				if(	bottomRightRoadCirc.contains(x,y)) {
					stopBuilding(A_ROAD);
				}
				// The road style buttons don't stop at the first match, but their circles are 75
				// units apart with a radius of 35, so at most one contains the tap.
				for(int i = 0; i < 5; i++) {
					if(roadTypeCirc[i].contains(x,y)) {
						roadType = i;
						tapCD = 0.2f;
						placingTexture = assetLoader.roadR[i];
					}
				}
			}
			else {//check main gui
				// Checked in order, so a tap inside two overlapping circles only triggers the
				// first.
				if(videoAdReady && videoAdCirc.contains(x, y) && !tutorial.active) {
					communicator.showVideoAd();
					tapCD = 0.2f;
				}
				else if(	settingsCirc.contains(x,y) ) {
					subMenu.tapSettings();
					tapCD = 0.2f;
				}
				else if(buildCirc.contains(x,y)) {
					subMenu.tapMenu();
					tapCD = 0.2f;
				}
				else if(alpha[A_GUI] >= 0.95f) { //not while the GUI is fading
					subMenu.tapButton(x,y);
				}
			}
		}
	}

	/**
	 * Only starts the fade-out. setAlpha clears the mode flag and brings the GUI back when the
	 * fade ends, so the mode stays set during the fade.
	 */
	void stopBuilding(int building) {
			targetAlpha[building] = 0;
			tapCD = 0.2f;
	}
	
	/**
	 * Ad hooks
	 */
	public void setVideoAdReady(boolean ready) {
		videoAdReady = ready; 
	}
	
	//when ad has been completed
	public void rewardUserForVideoAd() {
		if(soundOn)
			assetLoader.win_casinoS.play();
		coins += 100;
		for(int i = 0 ; i < 15; i ++) flyingCoins.add(new FlyingCoin(this, 175, 437));
	}
	
	/**
	 * Arrow keys zoom at 0.3 per second on desktop, clamped to 0.6..1.4.
	 */
	void updateDesktopZoom() {
		if(Gdx.app.getType() == Application.ApplicationType.Desktop) {
			if(Gdx.input.isKeyPressed(Keys.DPAD_UP)) {
				cam.zoom -= delta * 0.3f;
			} else if(Gdx.input.isKeyPressed(Keys.DPAD_DOWN)) {
				cam.zoom += delta * 0.3f;
			}
			if(cam.zoom > 1.4)
				cam.zoom = 1.4f;
			else if(cam.zoom < 0.6) 
				cam.zoom = 0.6f;
		}
	}
	
	/**
	 * Switching mode clears the preview so an old footprint check isn't reused.
	 */
	public void placingHabitat(boolean placing) {
		placingHabitat = placing;
		clearToPlace();
	}
	
	public void buildingVendor(boolean placing) {
		placingVendor = placing;
		clearToPlace();
	}
	
	public void buildingVanity(boolean placing) {
		placingVanity = placing;
		clearToPlace();
	}
	
	/**
	 * Removes every pedestrian on the given cell, walking backwards so indices stay valid, and
	 * lowers the count once per removal.
	 */
	void removePedestrian(int tileX, int tileY) {
		for(int i =tiles.size - 1 ; i >= 0 ; i--) {
			Tile p = tiles.get(i);
			if(p.category == PEDESTRIAN && p.tileX == tileX && p.tileY == tileY) {
				tiles.removeIndex(i);
				pedestriansActive--;
			}
		}
		sortTiles();
	}
	
	/**
	 * Counts road and entrance-road tiles to cap the number of pedestrians, then starts one new
	 * pedestrian on a random ROAD tile.
	 */
	public void spawnPedestrians() {
		int roadSquares = 0;
		for(int i = 0 ; i < tiles.size; i++) {
			Tile t =tiles.get(i);
			if(t.category == ROAD || t.category == ENTRANCE_ROAD) {
				roadSquares++;
			}
		}
		
		// Integer division. With 20 road tiles the limit is 2, so a pedestrian spawns only while
		// at most 2 are active.
		if(pedestriansActive > roadSquares/9) return;
		availTiles.clear();
		
		// Only ROAD tiles are used as start cells; ENTRANCE_ROAD tiles count toward the cap but
		// are never picked.
		for(int i = 0 ; i < tiles.size; i++) {
			Tile t = tiles.get(i);
			if(t.category == ROAD) {
				availTiles.add(i);
			}
		}
		if(availTiles.size <= 0)
			return;
		
		Tile t = tiles.get(availTiles.get(gen.nextInt(availTiles.size)));
		Pedestrian p = new Pedestrian(this, 0, t.tileX, t.tileY, false);
		tiles.add(p);
		sortTiles();
	}
	
	private void clearToPlace() {
		toPlaceX = -1;
		toPlaceY = -1;
	}
	
	/**
	 * Does nothing when coins fall short. After a purchase, vendor mode stays on and the preview
	 * is cleared, so the next tap starts a new placement.
	 */
	private void placeVendor() {
		if(coins >= Shop.VENDOR_COST[vendorToPlace]) {
			makePurchase(Shop.VENDOR_COST[vendorToPlace]);
			if(soundOn)
				assetLoader.buildS.play();
			tiles.add(new Vendor(this, vendorToPlace, toPlaceX, toPlaceY, true));
			occupyTiles(toPlaceX, toPlaceY, getExtraSizeArray(vendorToPlace, Vendor.EXTRA_LARGE));
			tileOccupied[toPlaceX][toPlaceY] = true;
			
			buildingVendor(true);
			sortTiles();
		}
	}
	
	/**
	 * Each purchase raises zooValue by its full cost, which raises the periodic income.
	 */
	void makePurchase(int cost) {
		coins -= cost;
		zooValue += cost;
	}
	
	private void placeVanity() {
		if(coins >= Shop.VANITY_COST[vanityToPlace]) {
			makePurchase(Shop.VANITY_COST[vanityToPlace]);
			if(soundOn) 
				assetLoader.buildS.play();
			tiles.add(new Vanity(this,  vanityToPlace, toPlaceX, toPlaceY, true));
			occupyTiles(toPlaceX, toPlaceY, getExtraSizeArray(vanityToPlace, Vanity.EXTRA_LARGE));
			tileOccupied[toPlaceX][toPlaceY] =true;
			
			buildingVanity(true);
			sortTiles();
		} 
	}
	
	
	/**
	 * Takes no coins here. Placing a habitat ends habitat mode at once and sets justPlacedHabitat,
	 * which stops setAlpha from bringing the GUI back when the construct panel fades out.
	 */
	void placeHabitat() {
		tiles.add(new Habitat(this, habitatSize[habitat], toPlaceX, toPlaceY, true, getHabitatGrid(habitatSize[habitat])));
		occupyTiles(toPlaceX, toPlaceY, getHabitatGrid(habitatSize[habitat]));
		
		placingHabitat(false);
		justPlacedHabitat = true;
		if(soundOn)
			assetLoader.buildS.play();
		targetAlpha[A_CONSTRUCT_HABITAT] = 0;
		sortTiles();
	}
	
	/**
	 * Fading the GUI out comes first. When its alpha reaches 0, setAlpha sees placingRoad and
	 * fades in the road panel.
	 */
	public void startBuildingRoad() {
		targetAlpha[A_GUI] = 0;
		tapCD = 0.2f;
		placingRoad(true);
		placingTexture = assetLoader.roadR[0];
	}
	
	/**
	 * Sorts by drawOrderY from high to low, so tiles further up the map are drawn first and nearer
	 * ones are drawn over them.
	 */
	public void sortTiles() {
		sorter.sort(tiles, new Comparator<Tile>() {
				@Override
				public int compare(Tile t1, Tile t2) {
					return t2.drawOrderY - t1.drawOrderY;
				}
		});
	}
	
	/**
	 * Searches in three passes with falling priority: a non-road, non-pedestrian tile at its
	 * origin cell, then any building whose footprint covers the cell, then a road at the cell.
	 * Returns null when nothing matches.
	 */
	private Tile getTile(int x, int y) {
		for(Tile t : tiles) {
			if(t.tileX == x && t.tileY == y && 
				t.category != PEDESTRIAN && 
				t.category != ROAD) {
				return t;
			}
		}
		for(Tile t : tiles) {
			if(t.category == VANITY) {
				int extraArray[] = getExtraSizeArray(t.type, Vanity.EXTRA_LARGE); 
				if(extraArray != null) {
					for(int i = 0 ; i < extraArray.length; i+=2) {
						if(x == t.tileX + extraArray[i] && y == t.tileY + extraArray[i+1]) {
							return t;
						}
					}
				}
			}
			else if(t.category == HABITAT) {
				int extraArray[] = getHabitatGrid(t.size); 
				if(extraArray != null) {
					for(int i = 0 ; i < extraArray.length; i+=2) {
						if(x == t.tileX + extraArray[i] && y == t.tileY + extraArray[i+1]) {
							return t;
						}
					}
				}
			}
			else if(t.category == VENDOR) {
				int extraArray[] = getExtraSizeArray(t.type, Vendor.EXTRA_LARGE); 
				if(extraArray != null) {
					for(int i = 0 ; i < extraArray.length; i+=2) {
						if(x == t.tileX + extraArray[i] && y == t.tileY + extraArray[i+1]) {
							return t;
						}
					}
				}
			}
		}
		for(Tile t : tiles) {
			if(t.tileX == x && t.tileY == y && 
					t.category != PEDESTRIAN && 
					t.category == ROAD) {
				return t;
			}
		}
		return null;
	}
	
	/**
	 * The caller must have begun the batch. This method ends it after the world pass, and drawGUI
	 * then begins a new one in screen space.
	 */
	public void draw() {
		cam.update();
		batch.setColor(1,1,1,1);
		batch.setProjectionMatrix(cam.combined);
		// Blending is off for the opaque 3x3 grid of 1000-unit background tiles, which spans the
		// 3000x3000 world that limitCamera allows.
		batch.disableBlending();
		
		batch.draw(assetLoader.backgroundR, 0, 2000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 1000, 2000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 2000, 2000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 0, 1000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 1000, 1000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 2000, 1000, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 0, 0, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 1000, 0, 1000, 1000);
		batch.draw(assetLoader.backgroundR, 2000, 0, 1000, 1000);
		
		batch.enableBlending();
		
		batch.draw(assetLoader.roadR[4],0 - assetLoader.w(assetLoader.roadR[4])/4,-25
				, assetLoader.w(assetLoader.roadR[4])/2,assetLoader.h(assetLoader.roadR[4])/2);
		
		
		// Layers are drawn in this order: roads, pedestrians, other tiles, overlay icons on
		// habitats and vendors, the entrance gate, and then score text.
		for(Tile t : tiles) {
			if(t.category != ROAD && 	t.category != ENTRANCE_ROAD)
				continue;
			t.draw();
		}
		
		for(Tile t : tiles) 
			if(t.category == PEDESTRIAN)
				t.draw();
	
		for(Tile t : tiles) {
			if(t.category != PEDESTRIAN &&
				t.category !=ROAD &&
				t.category != ENTRANCE_ROAD)
				t.draw();
		}
	
		
		for(Tile t : tiles) {
			if(t.category != HABITAT && 	t.category != VENDOR)
				continue;
			t.drawOverlayIcon();
		}
		
		batch.draw(assetLoader.entranceR,0,0, assetLoader.w(assetLoader.entranceR)/2, assetLoader.h(assetLoader.entranceR)/2);
	
		for(ScoreText txt :scoreText)
			txt.draw();
		
		//draw special effects
		if(toPlaceX >= 0 && toPlaceY >= 0 )  {
			batch.setColor(1,1,1,0.5f);
			if(placingVanity) {
				if(possiblePlacement) {
					batch.draw(assetLoader.testR, toPlaceX * 50, toPlaceY * 25,assetLoader.w(assetLoader.testR),assetLoader.h(assetLoader.testR));
				} else {
					batch.draw(assetLoader.failR, toPlaceX * 50, toPlaceY * 25,assetLoader.w(assetLoader.failR),assetLoader.h(assetLoader.failR));
				}
				drawExtras(getExtraSizeArray(vanityToPlace, Vanity.EXTRA_LARGE));
				
				batch.draw(placingTexture, toPlaceX * 50 + 50 + Vanity.X_OFFSET[vanityToPlace] - assetLoader.w(placingTexture) / 4, 
						toPlaceY * 25 + Vanity.Y_OFFSET[vanityToPlace],assetLoader.w(placingTexture)/2, assetLoader.h(placingTexture)/2);
			}
			else if (placingVendor) {
				if(possiblePlacement) {
					batch.draw(assetLoader.testR, toPlaceX * 50, toPlaceY * 25,assetLoader.w(assetLoader.testR),assetLoader.h(assetLoader.testR));
				} else {
					batch.draw(assetLoader.failR, toPlaceX * 50, toPlaceY * 25,assetLoader.w(assetLoader.failR),assetLoader.h(assetLoader.failR));
				}
				drawExtras(getExtraSizeArray(vendorToPlace, Vendor.EXTRA_LARGE));
				
				batch.draw(placingTexture, toPlaceX * 50 + 50 -  assetLoader.w(placingTexture) / 4, 
						toPlaceY * 25, assetLoader.w(placingTexture)/2, assetLoader.h(placingTexture)/2);
			}
			else if(placingHabitat) {
				drawExtras(getHabitatGrid(habitatSize[habitat]));
			}
			
			
			batch.setColor(1,1,1,1);
		}
	
		if(tutorial.active)
			tutorial.drawInGame();
		particles.draw(delta);
		
		drawClouds();
		batch.end();
		drawGUI();
	}
	
	/**
	 * Builds diamond-shaped offsets as (dx, dy) pairs, with rows widening up to row size-1 and
	 * then narrowing. For size 2 this gives (0,0), (-1,1), (1,1), (0,2), which is 4 pairs in an
	 * 8-element array. The cached array is returned to every caller that asks for the same size.
	 */
	int[] getHabitatGrid(int size) {
		if(habitatGrid != null) {
			if(habitatGrid.length == size * size * 2)
			return habitatGrid;
		}
		habitatGrid = new int[size * size * 2];
		int count = 0;
		int min = 0;
		int max = 0;
		for(int x = 0; x <= size * 2 -2; x ++) {
			for(int y = min; y <= max; y+=2) {
				habitatGrid[count++]=y;
				habitatGrid[count++]=x;
			}
			if(x < size - 1) {
				min--;
				max++;
			} else {
				min++;
				max--;
			}
		}
		return habitatGrid;
	}
	
	/**
	 * A cloud that hasn't been placed starts anywhere across the map. Once one drifts past x=3050
	 * it restarts 150..400 units left of the map, with a new random height from 200 to 3000, speed
	 * from 5 to 13 and scale from 0.4 to 1.0.
	 */
	private void drawClouds() {
		for(int i = 0; i < CLOUDS_MADE; i++) {
			cloudX[i] += delta * cloudSpeed[i];
			if(cloudSpeed[i] == 0 || cloudX[i] > 3050) {
				if(cloudSpeed[i]== 0) {
					cloudX[i] = gen.nextFloat() * 3000;
				} else {
					cloudX[i] = -150 - gen.nextFloat() * 250;
				}
				cloudY[i] = gen.nextFloat() *2800+200;
				cloudSpeed[i] = gen.nextFloat()* 8+5;
				cloudSize[i] = gen.nextFloat() * 0.6f+0.4f;
			}
			
			batch.draw(assetLoader.cloudShadowR, cloudX[i] - cloudSize[i]*20, cloudY[i] - 100,assetLoader.w(assetLoader.cloudShadowR) *  cloudSize[i], assetLoader.h(assetLoader.cloudShadowR) *  cloudSize[i]);
			batch.draw(assetLoader.cloudR, cloudX[i],cloudY[i], assetLoader.w(assetLoader.cloudR) *  cloudSize[i], assetLoader.h(assetLoader.cloudR) *  cloudSize[i]);
		}
	}
	
	/**
	 * Tints each footprint cell with the same pass or fail sprite as the origin. A null footprint
	 * draws nothing.
	 */
	private void drawExtras(int extraArray[]) {
		if(extraArray == null)
			return;
		for(int i = 0 ; i < extraArray.length; i+=2) {
			int tileX=toPlaceX + extraArray[i];
			int tileY=toPlaceY + extraArray[i+1];
			if(possiblePlacement) {
				batch.draw(assetLoader.testR, tileX * 50, tileY * 25,assetLoader.w(assetLoader.testR),assetLoader.h(assetLoader.testR));
			} else {
				batch.draw(assetLoader.failR, tileX * 50, tileY * 25,assetLoader.w(assetLoader.failR),assetLoader.h(assetLoader.failR));
			}
		}
	}
	
	/**
	 * No bounds check is made here. Placement calls come after extrasGotSpace has accepted the
	 * same footprint.
	 */
	private void occupyTiles(int tileX, int tileY, int extraArray[]) {
		if(extraArray == null)
			return;
		for(int i = 0 ; i < extraArray.length; i+=2) {
			int xPos=tileX + extraArray[i];
			int yPos=tileY + extraArray[i+1];
			tileOccupied[xPos][yPos] = true;
		}
	}
	
	/**
	 * True when every footprint cell is inside the grid and unset in occupied; a null footprint is
	 * always true. The origin cell isn't checked here.
	 */
	boolean extrasGotSpace(int tileX, int tileY, int extraArray[], boolean occupied[][]) {
		if(extraArray == null)
			return true;
		for(int i = 0 ; i < extraArray.length; i+=2) {
			int xPos=tileX + extraArray[i];
			int yPos=tileY + extraArray[i+1];
			
			// Odd rows hold one fewer cell at the right edge, so x=58 and x=59 are rejected only
			// there.
			if(xPos < 0 || yPos < 0 ||  (yPos%2 != 0 && xPos> 57) || yPos > 118 || occupied[xPos][yPos]) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Finds the first row whose first entry equals type and returns the rest as offset pairs.
	 * Arrays.copyOfRange returns a new array, so the table can't be changed through the result. A
	 * null result means the item covers a single cell.
	 */
	int[] getExtraSizeArray(int type, int[][] extraDims) {
		for(int i = 0 ; i < extraDims.length; i++) {
			if(type == extraDims[i][0]) {
				return Arrays.copyOfRange(extraDims[i], 1, extraDims[i].length);
			}
		}
		return null;
	}
	
	public void drawGUI() {
		// Switches the batch to fixed screen coordinates. draw() sets the camera matrix again each
		// frame.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, 800, 480);
		batch.begin();
		if(shop.active) shop.draw();
		if(alpha[A_GUI] > 0) {
			batch.setColor(1,1,1,alpha[A_GUI]);
			subMenu.draw();
			batch.setColor(1,1,1,1);
		}
		if(alpha[A_BUILD] > 0) {
			batch.setColor(1,1,1,alpha[A_BUILD]);
			drawBuildPlacingTexture(false);
			if(handA > 0) {
				batch.setColor(1,1,1,handA);
				batch.draw(assetLoader.handR, 542, 372, assetLoader.w(assetLoader.handR)/2,assetLoader.h(assetLoader.handR)/2, 
						assetLoader.w(assetLoader.handR),assetLoader.h(assetLoader.handR), 0.6f,0.6f,-120);
			}
			batch.setColor(1,1,1,1);
		}
		if(alpha[A_ROAD] > 0) {
			batch.setColor(1,1,1,alpha[A_ROAD]);
			for(int i = 0 ; i < 5; i++) {
				if(roadType == i) {
					batch.draw(assetLoader.roadIconR[i],730,410-i*75,assetLoader.w(assetLoader.roadIconR[i])/2,assetLoader.h(assetLoader.roadIconR[i])/2,
							assetLoader.w(assetLoader.roadIconR[i]),assetLoader.h(assetLoader.roadIconR[i]), iconPulse,iconPulse, 0);
				} else {
					batch.draw(assetLoader.roadIconR[i],730,410-i*75,assetLoader.w(assetLoader.roadIconR[i]), assetLoader.h(assetLoader.roadIconR[i]));
				}
			}
			batch.draw(assetLoader.roadIconR[5],730, 15,assetLoader.w(assetLoader.roadIconR[5]), assetLoader.h(assetLoader.roadIconR[5]));
	
			batch.setColor(1,1,1,1);
		}
		if(alpha[A_CONSTRUCT_HABITAT] > 0) {
			batch.setColor(1,1,1,alpha[A_CONSTRUCT_HABITAT]);
			habitatSizeExtras();
			batch.draw(assetLoader.roadIconR[5],711, 18,assetLoader.w(assetLoader.roadIconR[5])*1.18f, assetLoader.h(assetLoader.roadIconR[5])*1.18f);
			batch.setColor(1,1,1,1);
		}
		if(alpha[A_BULLDOZER] > 0) {
			batch.setColor(1,1,1,alpha[A_BULLDOZER]);
			batch.draw(assetLoader.buyBackgroundR,642,388,assetLoader.w(assetLoader.buyBackgroundR),assetLoader.h(assetLoader.buyBackgroundR));
			batch.draw(assetLoader.icon_bulldozerR,711,400,assetLoader.w(assetLoader.icon_bulldozerR)/2,assetLoader.h(assetLoader.icon_bulldozerR)/2, 
					assetLoader.w(assetLoader.icon_bulldozerR),assetLoader.h(assetLoader.icon_bulldozerR),iconPulse*0.8f, iconPulse*0.8f,0);
			
			batch.setColor(1,1,1,1);
		}
		// Level progress and the TV button sit above the build panels and below the coin counter,
		// the habitat helper and the tutorial. The level-up overlay and the intro are drawn last
		// so they cover everything.
		drawExperience();
		if(!tutorial.active)
			drawTV();
		
		for(FlyingCoin c : flyingCoins)
			c.draw();
		batch.draw(assetLoader.coinR[coinFrame], 285, 427,assetLoader.w(assetLoader.coinR[coinFrame]),assetLoader.h(assetLoader.coinR[coinFrame]));
		assetLoader.font.setColor(1,1,1,1);
		assetLoader.font.getData().setScale(0.8F);
		assetLoader.font.draw(batch, Integer.toString(coins), 330, 467);
		if(alpha[A_HABITAT] > 0) {
			habitatHelper.draw();
		}
		if(tutorial.active) 
			tutorial.draw();
		
		if(alpha[A_LEVELUP] > 0) {
			batch.setColor(1,1,1,alpha[A_LEVELUP]);
			batch.draw(assetLoader.blackR,0,0,800,480);
			drawLevelUpAnimation();
			batch.setColor(1,1,1,1);
		}

		
		drawIntro();
	}
	
	private float antennaAlpha;
	private float antennaDeg;
	private void drawTV() {
		// The antennas swing by ±10 degrees at 200 degrees per second.
		float swing = MathUtils.sinDeg(antennaDeg+=delta*250 * 0.8f) * 10;
		antennaAlpha -= delta;
		if(antennaAlpha < 0)
			antennaAlpha  =1;
		
		if(!videoAdReady) {
			batch.draw(assetLoader.tvNotReadyR, 140, 408,assetLoader.w(assetLoader.tvNotReadyR)/2,assetLoader.h(assetLoader.tvNotReadyR)/2, 
					assetLoader.w(assetLoader.tvNotReadyR),assetLoader.h(assetLoader.tvNotReadyR), 0.8f,0.8f, 0);
		} else {
			batch.draw(assetLoader.antennaR,178,461,assetLoader.w(assetLoader.antennaR)/2, 0,
					assetLoader.w(assetLoader.antennaR), assetLoader.h(assetLoader.antennaR)  ,0.8f, 0.8f, 20+swing);
			batch.draw(assetLoader.antennaR,187,460,assetLoader.w(assetLoader.antennaR)/2, 0,
					assetLoader.w(assetLoader.antennaR), assetLoader.h(assetLoader.antennaR)  ,0.8f, 0.8f, -20-swing);
			batch.draw(assetLoader.tvReadyR, 140, 408, assetLoader.w(assetLoader.tvReadyR)/2,assetLoader.h(assetLoader.tvReadyR)/2, 
					assetLoader.w(assetLoader.tvReadyR),assetLoader.h(assetLoader.tvReadyR), 0.8f + swing * 0.007f, 0.8f, 0);
			batch.draw(assetLoader.tvAdTxtR, 130, 398,assetLoader.w(assetLoader.tvAdTxtR)*0.7f, assetLoader.h(assetLoader.tvAdTxtR) *0.7f);
		}
	}
	
	/**
	 * The batch is ended so ShapeRenderer can fill a yellow arc from 12 o'clock clockwise. For
	 * example, 250 of 500 experience gives -180 degrees, a half circle. The batch is then
	 * restarted for the outline and the level number, which is centred in a 200-wide box from
	 * x=-56.
	 */
	public void drawExperience() {
		//xp circle
		batch.draw(assetLoader.age_bar_bkR,6,403,assetLoader.w(assetLoader.age_bar_bkR),assetLoader.h(assetLoader.age_bar_bkR));
		batch.end();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(Color.YELLOW);
		shapeRenderer.arc(43, 438, 37, 90, -(experience/targetExperience * 360), 20);
		shapeRenderer.end();
		batch.begin();
		batch.draw(assetLoader.age_bar_outlineR,6,400,assetLoader.w(assetLoader.age_bar_outlineR),assetLoader.h(assetLoader.age_bar_outlineR));
		batch.draw(assetLoader.age_bkR,17,414,assetLoader.w(assetLoader.age_bkR) * 1.1f,assetLoader.h(assetLoader.age_bkR) * 1.1f);
		assetLoader.font.setColor(1,1,1,1);
		assetLoader.font.getData().setScale(0.6F);
		assetLoader.font.draw(batch, Integer.toString(level), -56,451,200,1,true);
	}
	
	
	void drawIntro() {
		// After dismissal, the fade speed grows by delta/8 each frame, so the loss reaches about
		// t²/16 after t seconds and the intro is gone after roughly 4 seconds.
		if(targetAlpha[A_INTRO] == 0) {
			alphaSpeed[A_INTRO] += delta/8;
		}
		if(alpha[A_INTRO] > 0) {
			batch.setColor(1,1,1,alpha[A_INTRO]);
			// The intro image scales from 1 at full opacity to 11 at zero, zooming toward its
			// pivot at (400,50) as it fades.
			float r = 1 + (1-alpha[A_INTRO]) * 10;
			batch.draw(assetLoader.introR, 0,0, 400,50,800 , 480, r,r, 0);
			float logoScale = 0.97f + MathUtils.sinDeg(iconDeg += 100 * delta) * 0.06f;
			if(alpha[A_INTRO] == 1) {
				batch.draw(assetLoader.introPlayR, 396-assetLoader.w(assetLoader.introPlayR)/2,60,assetLoader.w(assetLoader.introPlayR)/2,assetLoader.h(assetLoader.introPlayR)/2, 
						assetLoader.w(assetLoader.introPlayR), assetLoader.h(assetLoader.introPlayR), logoScale, logoScale, 0);
			}
			batch.setColor(1,1,1,1);
		}
		
	}
	
	/**
	 * Fits placingTexture into a 90x90 box using the smaller scale for both axes. A 180x120
	 * texture gives scaleX 0.5 and scaleY 0.75, so it is drawn at 90x60.
	 */
	void drawBuildPlacingTexture(boolean habitat) {
		float scaleX = 1;
		float scaleY = 1;
		if(assetLoader.w(placingTexture) > 90) {
			scaleX = 90f/assetLoader.w(placingTexture);
		} 
		if(assetLoader.h(placingTexture) > 90) {
			scaleY = 90f/assetLoader.h(placingTexture);
		}
		
		if(scaleY < scaleX)
			scaleX = scaleY;
		if(habitat) {
			batch.draw(assetLoader.buyHabitatItemR,708,387,assetLoader.w(assetLoader.buyHabitatItemR),assetLoader.h(assetLoader.buyHabitatItemR));	
			batch.draw(placingTexture, 755-assetLoader.w(placingTexture) * scaleX/2, 435-assetLoader.h(placingTexture)*scaleX/2, 
					assetLoader.w(placingTexture) *scaleX/2,assetLoader.h(placingTexture)*scaleX/2, 
					assetLoader.w(placingTexture)*scaleX,assetLoader.h(placingTexture)*scaleX, iconPulse, iconPulse, 0);
		}
		else {
			batch.draw(assetLoader.buyBackgroundR,642,388,assetLoader.w(assetLoader.buyBackgroundR),assetLoader.h(assetLoader.buyBackgroundR));	
			batch.draw(placingTexture, 755-assetLoader.w(placingTexture) * scaleX/2, 435-assetLoader.h(placingTexture)*scaleX/2, 
					assetLoader.w(placingTexture) *scaleX/2,assetLoader.h(placingTexture)*scaleX/2, 
					assetLoader.w(placingTexture)*scaleX,assetLoader.h(placingTexture)*scaleX, iconPulse, iconPulse, 0);
		}
	}
	
	/**
	 * Maps the top, middle and bottom fence buttons to habitat sizes 0, 1 and 2 (4, 6 and 8 cells)
	 * and clears the preview, because the old footprint check no longer applies.
	 */
	void updateHabitatExtras() {
		if (fenceTop.contains(x, y)) {
			clearToPlace();
			habitat = 0;
			tapCD = 0.2f;
		} else if (fenceMiddle.contains(x, y)) {
			clearToPlace();
			habitat = 1;
			tapCD = 0.2f;
		} else if (fenceBottom.contains(x, y)) {
			clearToPlace();
			habitat = 2;
			tapCD = 0.2f;
		}
	}
	
	void habitatSizeExtras() {
		// Icons are drawn from the bottom up, so i=0 at y=160 shows size 2 and i=2 at y=360 shows
		// size 0, matching the top-to-bottom order of the fence buttons.
		for(int i = 0; i < 3; i++) {
			if(habitat == 2 - i) {
				batch.draw(assetLoader.habitatSizeR[2 - i], 711, 160 + i * 100, 
						assetLoader.w(assetLoader.habitatSizeR[2 - i])/2,assetLoader.h(assetLoader.habitatSizeR[2 - i])/2, 
						assetLoader.w(assetLoader.habitatSizeR[2 - i]),assetLoader.h(assetLoader.habitatSizeR[2 - i]), iconPulse +0.06f,iconPulse + 0.06f, 0);
			} else {
				batch.draw(assetLoader.habitatSizeR[2-i], 711, 160 + i * 100, assetLoader.w(assetLoader.habitatSizeR[2-i]),
						assetLoader.h(assetLoader.habitatSizeR[2-i]));
			}
		}
	}
	
	/**
	 * Keeps the view inside the 3000x3000 world. At zoom 1 the centre stays within x 400..2600 and
	 * y 240..2760; at zoom 1.4, x stays within 560..2440.
	 */
	public void limitCamera() {
		if(cam.position.x > 400 - cam.zoom * 400 + 2600) {
			cam.position.x = 400 - cam.zoom * 400 + 2600;
		}
		else if(cam.position.x < cam.zoom * 400 ) {
			cam.position.x = cam.zoom * 400;
		}
		
		if(cam.position.y < cam.zoom * 240) {
			cam.position.y = cam.zoom * 240;
		} else if(cam.position.y > 240 - cam.zoom * 240 + 2760) {
			cam.position.y = 240 - cam.zoom * 240 + 2760;
		}
	}
	
	/**
	 * Settings and the save time are always written. During the tutorial the method flushes and
	 * returns before the game state, so load() treats the next start as a first run.
	 */
	public void save() {
	    prefs.putBoolean("soundOn", soundOn);
		prefs.putBoolean("tutorialActive", tutorial.active);

		prefs.putBoolean("musicOn", musicOn);
		prefs.putBoolean("notificationsOn", notificationsOn);
		prefs.putLong("initiate_time", System.currentTimeMillis()/1000);
		
		if(tutorial.active) {
			prefs.flush();
			return;
		}
		
		// Tiles are written under index keys 0..size-1. Keys left from a larger earlier save stay
		// in storage but are not read, because loadTiles stops at tilesToLoad.
		prefs.putInteger("tilesToLoad", tiles.size);
		
		prefs.putFloat("camX", cam.position.x);
		prefs.putFloat("camY", cam.position.y);
		prefs.putFloat("camZoom", cam.zoom);
		prefs.putFloat("experience", experience);
		prefs.putFloat("targetExperience", targetExperience);
		prefs.putInteger("level", level);
		prefs.putFloat("zooValue", zooValue);
		prefs.putInteger("coins", coins);
		for(int i = 0 ; i < tiles.size; i++) {
			Tile t =tiles.get(i);
			prefs.putInteger("size" +i , t.size);
			prefs.putInteger("tileX" + i, t.tileX);
			prefs.putInteger("tileY" + i, t.tileY);
			prefs.putInteger("category"+i, t.category);
			prefs.putInteger("type" + i, t.type);
			prefs.putFloat("actionTimer" + i, t.actionTimer);
			
			switch(t.category) {
			case HABITAT:
				Habitat h = (Habitat)t;
				prefs.putInteger("habitat" + i + "groundTexture", h.groundTexture);
				prefs.putInteger("habitat" + i + "size", h.objectArray.size);
				for(int h2 = 0; h2 < h.objectArray.size; h2++) {
					prefs.putInteger("habitat" + i + "X" + h2, h.objectArray.get(h2).tileX);
					prefs.putInteger("habitat" + i + "Y" + h2, h.objectArray.get(h2).tileY);
					prefs.putInteger("habitat" + i + "Item" + h2, h.objectArray.get(h2).item);
					prefs.putInteger("habitat" + i + "Type" + h2, h.objectArray.get(h2).type);
				}
				break;
			}
		}
		
		
		prefs.flush();
	}

	/**
	 * Converts a world point into a diamond cell. Each 100x50 block holds one centre diamond with
	 * even indices and four corner quarters with odd ones. Example: (150,75) falls in block (1,1)
	 * with remainder (0,0), giving cell (2,2). For (105,55) the remainder is (-45,-20); the
	 * diamond test gives 22.5+20≥25, so the point lies in the lower-left quarter, cell (1,1).
	 */
	int[] translateTile(float x, float y) {
		int cellX = MathUtils.floor(x / 100);
		int cellY = MathUtils.floor(y / 50);
		
		float remainderX = x - 50 - cellX * 100;
		float remainderY = y - 25 - cellY * 50;
		int finalX, finalY;

		// The x remainder is halved because the diamond is twice as wide as it is tall.
		boolean inMiddle = (Math.abs(remainderX/2) + Math.abs(remainderY)) < 25;
		
		if(inMiddle) {
			finalX = cellX * 2;
			finalY = cellY * 2;
		}
		else if (remainderY > 0 && remainderX < 0) {
			finalX = cellX * 2 - 1;
			finalY = cellY * 2 + 1;
		} 
		else if (remainderY < 0 && remainderX < 0) {
			finalX = cellX * 2 - 1;
			finalY = cellY * 2 - 1;
		} else if (remainderY < 0 && remainderX > 0) {
			finalX = cellX * 2 + 1;
			finalY = cellY * 2 - 1;
		} else {
			finalX = cellX * 2 + 1;
			finalY = cellY * 2 + 1;
		}
		return new int[] {finalX, finalY};
	}
	
	public void tappedOnScreen(){
		// Map taps are ignored while the shop, the tap cooldown, the level-up overlay, the intro
		// or the tutorial is active.
		if(shop.active) return;
		if(tapCD > 0) return;
		if(alpha[A_LEVELUP] > 0) return;
		if(intro) return;
		if(tutorial.active) return;
		
		int[] cell = translateTile(mouse.x, mouse.y);
		tapX = cell[0];
		tapY = cell[1];
		if(tileSelected != null && tileSelected.showTimer) tileSelected.showTimer = false;
		
		// The habitat helper gets the raw cell before the grid bounds check, so it can handle
		// cells outside the grid itself.
		if(habitatHelper.active) {
			habitatHelper.tappedScreen(tapX,tapY);
			return;
		}
		
		if(tapX < 0 || tapY < 0) return;
		// Uses the same bounds as extrasGotSpace, so indexing the occupancy arrays below stays in
		// range.
		if(tapY % 2 != 0 && tapX > 57 || tapY > 118) return;
		// While vanityToPlace is 4 through 11, taps that fall on the three fence button circles in
		// screen space are dropped.
		if(vanityToPlace > 3 && vanityToPlace < 12) {
			if(fenceTop.contains(x, y) || fenceMiddle.contains(x, y) || fenceBottom.contains(x, y)) {
				return;
			}
		}

		
		if(placingRoad) {
			// Road placement checks only roadOccupied. Tapping an existing road shows the hand
			// hint instead.
			if(!roadOccupied[tapX][tapY]) {
				placeRoad(tapX, tapY);
			} else {
				handA = 1;
			}
		} else {
			// In any placing mode, an occupied or entrance cell only shows the hand hint. Outside
			// placing modes the tile is selected, and is then either removed, opened, or asked to
			// act.
			if (tileOccupied[tapX][tapY] || bulldozer || entranceTile(tapX, tapY)) {
				if(placingVanity || placingRoad || placingHabitat || placingVendor) {
					handA = 1;
				} else {
					tileSelected = getTile(tapX, tapY);
					if(tileSelected != null) {
						if(bulldozer) {
							removeTile(tileSelected);
						} else if(tileSelected.category == HABITAT) {
							// If the habitat's own action doesn't handle the tap, the habitat
							// helper opens for it.
							if(!tileSelected.performAction(mouse.x, mouse.y)) {
								habitatHelper.load((Habitat)tileSelected);
							}
						} else if(tileSelected.category == VENDOR) {
							tileSelected.performAction(mouse.x, mouse.y);
						}
					} 
				}
			} else { 
				// Two-tap placement. A tap on a new cell, or on a cell that failed the check,
				// moves the preview and checks it again. A second tap on the same accepted cell
				// places the item.
				if (!(toPlaceX == tapX && toPlaceY == tapY && possiblePlacement)) {
					toPlaceX = tapX;
					toPlaceY = tapY;
					if(placingHabitat) {
						possiblePlacement  = extrasGotSpace(toPlaceX, toPlaceY, getHabitatGrid(habitatSize[habitat]), tileOccupied);
					} 
					else {
						// The origin cell was already found free above, so only the footprint
						// offsets are checked here. With no placing mode set, this yields false.
						possiblePlacement = placingVanity && extrasGotSpace(toPlaceX, toPlaceY, getExtraSizeArray(vanityToPlace, Vanity.EXTRA_LARGE), tileOccupied) ||
							placingVendor && extrasGotSpace(tapX, tapY, getExtraSizeArray(vendorToPlace, Vendor.EXTRA_LARGE), tileOccupied);
					}
				} else if(placingVanity) {
					placeVanity();
				} else if (placingVendor) {
					placeVendor();
				} else if(placingHabitat) {
					placeHabitat();
				}
			}
		}
	}
	
	/**
	 * Entrance roads can't be removed. A road clears only its roadOccupied cell. Other tiles clear
	 * their origin and, for decorations, habitats and vendors, their footprint cells too, and a
	 * habitat's dust effect is disposed.
	 */
	public void removeTile(Tile t) {
		if(t.category == ENTRANCE_ROAD)
			return;
		if(t.category == ROAD) {
			roadOccupied[t.tileX][t.tileY] = false;
		} else {
			tileOccupied[t.tileX][t.tileY] = false;
		}
		if(soundOn)
			assetLoader.bulldozerS.play();
		// Tracks the position of t in tiles, found by identity, so removeIndex removes exactly
		// that entry.
		int index = 0;
		for(Tile tile : tiles) {
			if(tile == t) {
				if(t.category ==VANITY) {
					int extraArray[] = getExtraSizeArray(t.type, Vanity.EXTRA_LARGE); 
					if(extraArray != null) {
						for(int i = 0 ; i < extraArray.length; i+=2) {
							int xPos=t.tileX + extraArray[i];
							int yPos=t.tileY + extraArray[i+1];
							tileOccupied[xPos][yPos] = false;	
						}
					}
				}
				else if(t.category ==HABITAT) {
					((Habitat)t).dust.dispose();
					int extraArray[] = getHabitatGrid(t.size); 
					if(extraArray != null) {
						for(int i = 0 ; i < extraArray.length; i+=2) {
							int xPos=t.tileX + extraArray[i];
							int yPos=t.tileY + extraArray[i+1];
							tileOccupied[xPos][yPos] = false;
						}
					}
				} else if(t.category ==VENDOR) {
					int extraArray[] = getExtraSizeArray(t.type, Vendor.EXTRA_LARGE); 
					if(extraArray != null) {
						for(int i = 0 ; i < extraArray.length; i+=2) {
							int xPos=t.tileX + extraArray[i];
							int yPos=t.tileY + extraArray[i+1];
							tileOccupied[xPos][yPos] = false;
						}
					}
				}
				tiles.removeIndex(index);
			}
			index++;
		}
	}
	
	/**
	 * Moves each alpha toward its target at alphaSpeed per second and snaps it on arrival.
	 * Arrival runs follow-up steps. Fading out a build panel restores the GUI and clears its
	 * placing flag; fading out the GUI shows whichever panel the current flag selects. These flags
	 * therefore change only when a fade ends.
	 */
	public void setAlpha() {
		for(int i = 0 ; i < alpha.length; i++) {
			if(targetAlpha[i] < alpha[i]) {
				alpha[i] -= delta * alphaSpeed[i];
				if(alpha[i] <= targetAlpha[i]) {
					alpha[i] = targetAlpha[i];
					// Shop resources are released only after the shop has fully faded out.
					if( i == A_SHOP) {
						if(shop.active)
							shop.dispose();
					}
					else if (i == A_LEVELUP) {
						assetLoader.loadLevelUp(false);
					}
					else if(i == A_BUILD) {
						targetAlpha[A_GUI] = 1;
						buildingVanity(false);
						buildingVendor(false);
					}
					else if(i == A_ROAD) {
						targetAlpha[A_GUI] = 1;
						placingRoad(false);
					}
					else if(i == A_BULLDOZER) {
						targetAlpha[A_GUI] = 1;
						bulldozer = false;
					}
					else if(i == A_CONSTRUCT_HABITAT && !justPlacedHabitat) {
						targetAlpha[A_GUI] = 1;
						placingHabitat(false);
					}
					else if(i == A_GUI) {
						// The main GUI fading out selects the next panel from the current mode
						// flag. The vanity and vendor panel isn't chosen here.
						if(bulldozer)
							targetAlpha[A_BULLDOZER] = 1;
						else if(placingRoad)
							targetAlpha[A_ROAD] = 1;
						else if(placingHabitat)
							targetAlpha[A_CONSTRUCT_HABITAT] = 1;
					}
					else if(i == A_INTRO)
						assetLoader.loadIntro(false);
				}
			} else if (targetAlpha[i] > alpha[i]) {
				alpha[i] += delta * alphaSpeed[i];
				if(alpha[i] >= targetAlpha[i]) {
					alpha[i] = targetAlpha[i];
					if(i == MENU_ROTATION) subMenu.menuOpen = true;
					if(i == SETTINGS_ROTATION) subMenu.settingsOpen = true;
				}
			}
		}
	}
	
	public void placingRoad(boolean placing) {
		placingRoad = placing;
		clearToPlace();
	}
	
	/**
	 * Roads cost nothing. placingRoad(true) keeps road mode on and clears the preview.
	 */
	private void placeRoad(int x, int y) {
		if(soundOn)
			assetLoader.buildS.play();
		tiles.add(new Road(this, roadType, x, y, true));
		roadOccupied[x][y] = true;
		placingRoad(true);
	}
	
	public void addScore(int scoreCoins, int scoreXp, float x, float y) {
		coins += scoreCoins;
		experience += scoreXp;
		if(scoreCoins > 0) {
			scoreText.add(new ScoreText(this, scoreCoins, x, y,0));
		}
		if(scoreXp > 0) {
			scoreText.add(new ScoreText(this, scoreXp, x, y + 30,1));
		}
		
		// Checked once per call. Experience resets to 0 and any surplus is dropped: with a target
		// of 500, 480 plus 50 gives level+1, experience 0 and a new target of 640.
		if(experience >= targetExperience) {
			if(soundOn)
				assetLoader.levelUpS.play();
			level++;
			experience = 0;
			targetExperience *= 1.28f;
			startLevelUpAnimation ();
		}
	}
	
	/**
	 * Loads the overlay assets and shows the overlay for 3 seconds. setAlpha unloads them once the
	 * overlay has faded back to 0.
	 */
	private void startLevelUpAnimation() {
		if(soundOn)
			assetLoader.lvl_upS.play();
		assetLoader.loadLevelUp(true);
		levelUpT = 3;
		targetAlpha[A_LEVELUP] = 1;
	}
	
	private void drawLevelUpAnimation() {
		levelUpDeg += delta * 30;
		batch.draw(assetLoader.levelUpR, 200,90,assetLoader.w(assetLoader.levelUpR), assetLoader.h(assetLoader.levelUpR));
		
		// Pulses between 0.75 and 0.85.
		float pulseScale= 0.8f + 0.05f * MathUtils.sinDeg(levelUpDeg*8);
		
		batch.draw(assetLoader.levelUpGlowR, 240, 140, assetLoader.w(assetLoader.levelUpGlowR)/2, assetLoader.h(assetLoader.levelUpGlowR)/2, 
				assetLoader.w(assetLoader.levelUpGlowR), assetLoader.h(assetLoader.levelUpGlowR), 1,1, -levelUpDeg);
		// Each particle fades in to 1 and back out to 0. It jumps to a new random spot only when a
		// fade-out ends while the overlay is fully opaque.
		for(int i = 0; i < MAX_PART; i++) {
			if(partA[i] > partTarA[i]) {
				partA[i] -= delta * partSpeed[i];
				if(partA[i] <= partTarA[i] && alpha[A_LEVELUP] == 1) {
					partA[i] = partTarA[i];
					partX[i] = gen.nextFloat() * 400+210;
					partY[i] = gen.nextFloat() * 250+114;
					partTarA[i] = 1;
				}
			} else {
				partA[i] += delta * partSpeed[i];
				if(partA[i] >= partTarA[i]) {
					partA[i] = partTarA[i];
					partTarA[i] = 0;
				}
			}
			batch.setColor(1,1,1,partA[i]);
			batch.draw(assetLoader.levelUpParticleR[partType[i]], partX[i] - assetLoader.w(assetLoader.levelUpParticleR[partType[i]])/2, 
					partY[i]- assetLoader.h(assetLoader.levelUpParticleR[partType[i]])/2,assetLoader.w(assetLoader.levelUpParticleR[partType[i]]), 
					assetLoader.h(assetLoader.levelUpParticleR[partType[i]]));
		}
		batch.setColor(1,1,1,alpha[A_LEVELUP]);
		batch.draw(assetLoader.levelUpStarR, 285,190, assetLoader.w(assetLoader.levelUpStarR)/2, assetLoader.h(assetLoader.levelUpStarR)/2,
				assetLoader.w(assetLoader.levelUpStarR), assetLoader.h(assetLoader.levelUpStarR), pulseScale, pulseScale, 0);
		batch.draw(assetLoader.levelUpMoyR, 180, 100, assetLoader.w(assetLoader.levelUpMoyR), assetLoader.h(assetLoader.levelUpMoyR));
	}
	
	/**
	 * Ten frames at 0.08 seconds each make a 0.8-second loop. Resetting coinT to 0 discards any
	 * time beyond the threshold.
	 */
	public void updateCoin() {
		coinT += delta;
		if(coinT >= COIN_CD) {
			coinT = 0;
			coinFrame++;
			if(coinFrame > 9)
				coinFrame = 0;
		}
	}
	
	/**
	 * Does nothing until adTimer is below zero. A redirect takes the slot when the redirect
	 * manager asks for one; otherwise an interstitial is shown, and either way the cooldown
	 * restarts.
	 */
	public void showInterstitial() {
		if(adTimer < 0) {
			if (game.redirectManager.shouldShowRedirect()) {
				game.redirectManager.showRedirect();
			} else {
				communicator.showInterstitial();
			}
			adTimer = AD_COOLDOWN;
		}
	}
	
	/**
	 * Matches the ten diagonal cells (0,0) to (9,9) where the constructor lays the entrance path.
	 */
	boolean entranceTile(int x, int y) {
		for(int i = 0; i < 10; i++) {
			if(x == i && y == i)
				return true;
		}
		return false;
	}
	
	public void setNotification() {
		// r picks one of the two texts and is passed on with it. Nothing is sent while
		// notifications are off.
		int r = gen.nextInt(2);
		String text = lang.notif_0;
		if(r == 1) {
			text = lang.notif_1;
		}
		if(notificationsOn)
			communicator.setNotification("Moy Zoo", text, 720, r);
	}
}

/*
 * Models a zoo enclosure that tracks placed objects, periodically asks the player to clean or feed
 * it, and animates the response. The constructor turns the relative floor-tile offsets into
 * absolute tiles and can start a build bar. When that bar fills, saved contents are loaded. Each
 * update advances the timers, may raise a request once actionTimer reaches actionCD, updates the
 * objects and keeps them sorted for drawing. A tap handled by performAction clears the request and
 * starts a cleaning or feeding timer that draw then animates. The frame delta is stored by update
 * and read by draw, updateCrumbles and Crumble.
 */
package com.fenlavex.zoo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public class Habitat extends Tile {

	/**
	 * Indexed by absolute tile coordinates; placeObject writes here but nothing in this class
	 * clears a flag.
	 */
	boolean [][] tileOccupied = new boolean [RenderGame.WIDTH][RenderGame.HEIGHT]; //x based index, y based index 
	Array <HabitatObject> objectArray = new Array <HabitatObject>();

	int groundTexture;
	/**
	 * When this is zero or less, update always raises a cleaning request instead of choosing
	 * between cleaning and feeding.
	 */
	int animalsInHabitat; //how many animals are placed here
	
	Circle actionCirc = new Circle();
	
	/**
	 * Kept because draw, updateCrumbles and Crumble.update take no delta argument and reuse the
	 * value from the latest update.
	 */
	private float delta;
	
	//currently placing an item; preview flag, item to place, x and y
	boolean preliminaryPlacement;
	/**
	 * Index into HabitatObject.X_OFFSET and Y_OFFSET when the preview is drawn.
	 */
	private int itemToPlace; //which type of item should be placed here
	TextureRegion placingTexture; //image to draw while dragging new object
	int toPlaceX, toPlaceY; //x/y of temp. placed item prior to confirming
	
	boolean needToClean;
	boolean needToFeed;
	/**
	 * Chosen once per habitat as a random value from 10 to 30 seconds.
	 */
	private float actionCD; //how often you need to clean/feed this
	
	/**Timer in Tile.java*/
	
	float smileyT;

	/**
	 * Countdowns set by performAction (4 and 5.9 seconds); the frame one crosses zero starts the
	 * 2-second smiley.
	 */
	private float cleaningT;
	private float feedingT;
	
	/**
	 * Build progress from 0 to 1; at 0.65 per second it fills in about 1.54 seconds.
	 */
	private float buildT;
	private float iconDeg;
	private float iconPulse;
	
	ParticleEffect dust;
	
	/**
	 * Pairs of x and y tile values, made absolute by setupGrid.
	 */
	int [] grid;
	
	public Habitat(RenderGame g, int size, int tx, int ty, boolean animateBuild, int [] grid) {
		this.g = g;
		a = g.assetLoader;
		this.size = size;
		batch = g.batch;
		tileX = tx;
		tileY = ty;
		// For example, size 3 at tileY 4 gives 6.
		drawOrderY = size + tileY - 1; //top y tile is drawn first
		category = RenderGame.HABITAT;
		// Tiles are 50 px wide and 25 px tall, so tile (2, 4) puts pos at (150, 100).
		pos.x = tileX * 50 + 50;
		pos.y = tileY * 25;
		
		// Tap target of radius 50 centred 50 px above pos.
		actionCirc.set(pos.x, pos.y + 10 + 40, 50);
		actionCD = gen.nextFloat()*20 + 10;
		
		dust = new ParticleEffect();
		dust.load(Gdx.files.internal("data/dust"), Gdx.files.internal("data"));
		
		//must clone since setupGrid shifts the offsets in place
		this.grid = grid.clone();
		setupGrid();
		
		if (animateBuild) this.startBuildBar();
	}
	
	/**
	 * Adds tileX to even entries and tileY to odd ones, so {0,0,1,0} at tile (3,5) becomes
	 * {3,5,4,5}. Each further call would shift the values again, and an odd-length array throws at
	 * grid[z + 1].
	 */
	private void setupGrid() {
		for (int z = 0; z < grid.length; z+=2) {
			grid[z] += tileX;
			grid[z + 1] += tileY;
		}
	}
	
	/**
	 * Restarting the bar also makes update call finishedBuilding again when it fills.
	 */
	public void startBuildBar() {
		showBuildProgress = true;
		buildT = 0f;
	}
	
	@Override
	public void update(float delta) {
		
		this.delta = delta;
		
		if (smileyT > 0) smileyT -= delta;

		if (cleaningT > 0) {
			cleaningT -= delta;
			if (cleaningT <= 0) {
				smileyT = 2;
			}
		}
		if (feedingT > 0) {
			feedingT -= delta;
			// Crumbles only move while the feeding timer runs.
			updateCrumbles();
			if (feedingT <= 0) {
				smileyT = 2;
			}
		}
		
		iconDeg += delta * 160;
		// Scale swings between 0.91 and 1.03 at 160 degrees per second.
		iconPulse = 0.97f + MathUtils.sinDeg(iconDeg)*0.06f;
		
		/**Automatically decides if a spot needs cleaning or feeding*/
		actionTimer += delta;
		// actionTimer is reset only in performAction, so after one request is handled the next
		// waits a full actionCD.
		if (actionTimer >= actionCD && !needToClean && !needToFeed && !g.tutorial.active) {
			if (animalsInHabitat <= 0) {
				needToClean = true;
			} 
			else {
				if (gen.nextBoolean()) needToClean = true;
				else needToFeed = true;
			}
		}
		
		for (HabitatObject h : objectArray) {
			h.update(delta);
		}
		
		// Re-sorting every frame keeps the draw order right if an object's tileY changed during
		// its update.
		sortTiles();
		
		if (showBuildProgress) {
			buildT += delta*0.65f;
			if (buildT > 1) {
				// Clamped so the bar is never drawn wider than full before building finishes.
				buildT = 1;
				showBuildProgress = false;
				finishedBuilding();
			}
		}
	}
	
	/**
	 * tX and tY must lie inside tileOccupied, and extra item offsets must stay inside it too.
	 */
	void placeObject(int texture, int tX, int tY, int type) {
		objectArray.add(new HabitatObject(this, texture, tX, tY, type));
		
		//occupy main tile
		tileOccupied[tX][tY] = true;
		
		if (type == HabitatHelper.CAT_ITEMS) {
			//occupy other, extra tiles as well
			occupyTiles(tX, tY, g.getExtraSizeArray(texture, HabitatObject.EXTRA_LARGE));
		}
		
		if (type == HabitatHelper.CAT_ANIMALS) {
			animalsInHabitat++;
		}
		
		sortTiles();
	}
	/**
	 * Offsets are relative x, y pairs; for example {1,0,0,1} at (4,6) marks (5,6) and (4,7). Null
	 * means the item uses only its main tile.
	 */
	private void occupyTiles(int tx, int ty, int [] tileOffsets) {
		if (tileOffsets == null) {
			return;
		}

		for (int z = 0; z < tileOffsets.length; z+=2) {
			int rX = tx + tileOffsets[z];
			int rY = ty + tileOffsets[z + 1];
			
			tileOccupied[rX][rY] = true;
		}
	}
	
	private void sortTiles() {
		g.sorter.sort(objectArray, new Comparator<HabitatObject>() {         
			   
			@Override
			public int compare(HabitatObject first, HabitatObject second) {
				//game draws highest number first (background); must sort in descending
				return second.tileY - first.tileY;
			}
        });
	}
	
	private void finishedBuilding() {
		//load saved animals, objects, etc.
		g.habitatHelper.load(this);
		
	}
	
	@Override
	public void draw() {
		
		//draw floor
		for (int r = 0; r < grid.length; r+=2) {
			// Each floor tile is drawn at x*50, y*25 at half its region size.
			int nX = grid[r];
			int nY = grid[r+1];
			batch.draw(a.habitatGroundR[groundTexture], nX * 50, nY*25, 
					a.w(a.habitatGroundR[groundTexture]) * 0.5f, a.h(a.habitatGroundR[groundTexture]) * 0.5f);
		}
		
		//back fences
		drawBackFence();
		
		// Objects go between the back and front fences so the front fence overlaps them.
		for (HabitatObject h : objectArray) {
			h.draw();
		}
		
		if (preliminaryPlacement) {
			//semi-transparent preview of the item being placed
			drawPreliminaryPlacement();
		}
		
		drawFrontFence();
		
		if (cleaningT > 0) {
			// Alpha is min(cleaningT, 1); the dust is drawn only while cleaningT exceeds 0.3, and
			// broom and dust share the same ±20 px sway.
			float alpha = cleaningT > 1 ? 1: cleaningT;
			batch.setColor(1, 1, 1, alpha);
			//broom bounces over spot it's cleaning
			dust.setPosition(pos.x + MathUtils.sinDeg(iconDeg*2)*20, pos.y + size*20 + 7);
			if (alpha > 0.3f) dust.draw(batch, delta);
			batch.draw(a.broomR, pos.x + MathUtils.sinDeg(iconDeg*2)*20 - a.w(a.broomR)/2, pos.y + size*20, 
					a.w(a.broomR), a.h(a.broomR));
			batch.setColor(1, 1, 1, 1);
		}
		
		if (feedingT > 0) {
			float alpha = feedingT > 1 ? 1: feedingT;
			// With feedingT starting at 5.9, r is 0 until 4, 1 until 2, then 2, so it stays within
			// 0 to 2.
			int r = 2-MathUtils.floor(feedingT/2);
			
			batch.setColor(1,1,1,alpha);
			//food sprite stage advances every 2 seconds, fading out in the last second
			batch.draw(a.habitatFoodR[r], pos.x - a.w(a.habitatFoodR[r])/2, pos.y + size*20, 
					a.w(a.habitatFoodR[r]), a.h(a.habitatFoodR[r]));
			
			for (Crumble c : crumble) {
				c.draw();
			}
			
			batch.setColor(1,1,1,1);
		}
		
		if (showBuildProgress) {
			batch.draw(a.progressBkR, pos.x - 18, pos.y + 19, a.w(a.progressBkR), a.h(a.progressBkR));
			batch.draw(a.progressBarR, pos.x - 18, pos.y + 19, a.w(a.progressBarR)*buildT, a.h(a.progressBarR));
			batch.draw(a.progressOutlineR, pos.x - 19, pos.y + 17, a.w(a.progressOutlineR), a.h(a.progressOutlineR));
		}
	}
	private float crumbleCD;
	private int crumblesToCreate;
	
	private void updateCrumbles() {
		// Iterating backwards lets removeIndex drop items without skipping the next one.
		for (int r = crumble.size-1; r >= 0; r--) {
			Crumble now = crumble.get(r);
			now.update();
			if (!now.active) {
				crumble.removeIndex(r);
			}
		}
		
		if (crumblesToCreate > 0) {
			crumbleCD -= delta;
			// The first pair appears after 0.1 seconds, then one pair every 0.175 seconds; the 52
			// crumbles take about 4.5 seconds, within the 5.9-second feed.
			if (crumbleCD < 0) {

				crumble.add(new Crumble(pos.x, pos.y + size*20 + 17));
				crumble.add(new Crumble(pos.x, pos.y + size*20 + 17));
				
				crumbleCD = 0.175f;
				crumblesToCreate-=2;
			}
		}
	}
	
	Array <Crumble> crumble = new Array <Crumble>();
	/**
	 * Inner class so it can read the habitat's delta, gen, batch and assets.
	 */
	private class Crumble {
		private Vector2 pos = new Vector2();
		private Vector2 vel = new Vector2();
		private int type;
		boolean active = true;
		private float originY;
		
		Crumble(float x, float y) {
			type = gen.nextInt(3);
			pos.set(x, y);
			originY = y;
			
			// Horizontal speed is 50 to 150 px/s in a random direction; vertical launch speed is
			// 120 to 220 px/s upward.
			vel.x = gen.nextFloat()*100f + 50;
			if (gen.nextInt(2) == 0) vel.x *= -1;
			vel.y = gen.nextFloat()*100 + 120;
		}
		
		public void update() {
			//gravity
			vel.y -= delta * 9 * 60;
			if (vel.y < -600) vel.y = -600;
			
			//bottom?
			if (pos.y < originY - 50) active = false;
			
			pos.x += vel.x * delta;
			pos.y += vel.y * delta;
		}
		
		public void draw() {
			batch.draw(a.foodCrumbR[type], pos.x - a.w(a.foodCrumbR[type])/2, pos.y - a.h(a.foodCrumbR[type])/2, 
					a.w(a.foodCrumbR[type])/2, a.h(a.foodCrumbR[type])/2, 
					a.w(a.foodCrumbR[type]), a.h(a.foodCrumbR[type]), 1, 1, 0);
		}
		
	}
	
	private void drawPreliminaryPlacement() {
		this.batch.setColor(1, 1, 1, 0.5f);
		
        // Subtracting a quarter of the width centres the half-size preview.
        this.batch.draw(placingTexture, 50+HabitatObject.X_OFFSET[this.itemToPlace]+50 * this.toPlaceX - this.a.w(placingTexture)/4, 
      		this.toPlaceY * 25 + HabitatObject.Y_OFFSET[this.itemToPlace], this.a.w(placingTexture)*0.5f, this.a.h(placingTexture)*0.5f);

		this.batch.setColor(1, 1, 1, 1);

	}
	
	void setPreliminaryPlacement(boolean put, int type, TextureRegion r, int x, int y) {
		preliminaryPlacement = put;
		itemToPlace = type;
		placingTexture = r;
		toPlaceX = x;
		toPlaceY = y;
	}
	void setPreliminaryPlacement(boolean put) {
		preliminaryPlacement = put;
	}
	
	/**
	 * Back fences use regions 0 and 1, starting at row 2*size-1 and stepping down one row per tile
	 * outward. With size 2 the left pieces sit at x 0, -1 on rows 3, 2.
	 */
	void drawBackFence() {
		int y = size*2 - 1;
		
		for (int fX = 0, x = 0; x > -size; x--, y--) { //left side
			
			batch.draw(a.habitatFenceR[fX], pos.x + x * 50 - 23 - a.w(a.habitatFenceR[fX])/2, 
					pos.y + y*25 + 34 - a.h(a.habitatFenceR[fX])/2, a.w(a.habitatFenceR[fX]), 
					a.h(a.habitatFenceR[fX]));
			
		}
		
		y = size*2 - 1;
		
		for (int fX = 1, x = 0; x < size; x++, y--) { //right side
			
			batch.draw(a.habitatFenceR[fX], pos.x + x * 50 + 28 - a.w(a.habitatFenceR[fX])/2, 
					pos.y + y*25 + 34 - a.h(a.habitatFenceR[fX])/2, a.w(a.habitatFenceR[fX]), 
					a.h(a.habitatFenceR[fX]));
			
		}
		
	}
	/**
	 * Front fences use regions 2 and 3 from row size-1; with size 2 the right pieces sit at x 1, 0
	 * on rows 1, 0.
	 */
	void drawFrontFence() {
		int y = size - 1;
		
		
		int fX = 2;
		for (int x = -size + 1; x <= 0; x++, y--) { //left side
			
			batch.draw(a.habitatFenceR[fX], pos.x + x * 50 - 23 - a.w(a.habitatFenceR[fX])/2, 
					pos.y + y*25 + 35 - a.h(a.habitatFenceR[fX])/2, a.w(a.habitatFenceR[fX]), 
					a.h(a.habitatFenceR[fX]));
			
		}
		
		y = size - 1;
		
		fX = 3;
		for (int x = size - 1; x >= 0; x--, y--) { //right side
			
			batch.draw(a.habitatFenceR[fX], pos.x + x * 50 + 24 - a.w(a.habitatFenceR[fX])/2, 
					pos.y + y*25 + 35 - a.h(a.habitatFenceR[fX])/2, a.w(a.habitatFenceR[fX]), 
					a.h(a.habitatFenceR[fX]));
			
		}
		
	}
	
	@Override
	public boolean performAction(float x, float y) {
		// Returns false, consuming nothing, unless the tap is inside the circle and a request is
		// pending.
		if (actionCirc.contains(x, y) && (needToClean || needToFeed)) {
			
			if (needToClean) {
				if (g.soundOn) a.broomS.play();
				
				needToClean = false;
				
				cleaningT = 4;
				dust.reset();
				dust.setPosition(x, y);
				dust.start();
				
			} else if (needToFeed) {
				
				needToFeed = false;
				feedingT = 5.9f;
				
				createCrumbles();
			}
			
			actionTimer = 0;
			return true;
		}
		
		return false;
	}
	
	/**
	 * 52 crumbles, spawned two at a time by updateCrumbles.
	 */
	void createCrumbles() {
		crumblesToCreate = 6 * 8 + 4;
		crumbleCD = 0.1f;
	}
	
	public void activateTile(int type) {
	}
	
	@Override
	public void drawOverlayIcon() {
		if (needToClean) {
			batch.draw(a.needCleaningR, pos.x - a.w(a.needCleaningR)/2, pos.y + 10, a.w(a.needCleaningR)/2, 
					a.h(a.needCleaningR)/2, a.w(a.needCleaningR), a.h(a.needCleaningR), iconPulse, iconPulse, 0);
		} else if (needToFeed) {
			batch.draw(a.needFoodR, pos.x - a.w(a.needFoodR)/2, pos.y + 10, a.w(a.needFoodR)/2, 
					a.h(a.needFoodR)/2, a.w(a.needFoodR), a.h(a.needFoodR), iconPulse, iconPulse, 0);
		}
		
		if (smileyT > 0) {
			batch.setColor(1, 1, 1, smileyT/2);
			// Over its 2 seconds the smiley rises 80 px and fades from full to zero alpha.
			batch.draw(a.smileyR, pos.x - a.w(a.smileyR)/2, 25*drawOrderY + 25 + (2 - smileyT)*40, 
					a.w(a.smileyR), a.h(a.smileyR) );
			batch.setColor(1, 1, 1, 1);
		}
	}
	
	void load() {
	}

	void save() {
	}
	
}

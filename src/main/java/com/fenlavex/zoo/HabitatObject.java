package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import java.util.Random;

/**
 * An item (type 1) or an animal (type 2) placed in a habitat. An animal is a Spine skeleton that
 * now and then walks to a free neighbouring cell of its habitat.
 */
public class HabitatObject {

	/**
	 * Rows of {item, dx, dy, ...}: the cells a large habitat item covers beside its own.
	 */
	protected static final int[][] EXTRA_LARGE = {
			{14, 1, 1},
			{23, 1, 1},
			{32, -1, 1, 1, 1, 0, 2},
			{33, -1, 1, 1, 1, 0, 2}
	};
	/**
	 * Where each item sits on its cell; items 14 and 23 are shifted to stand over both cells.
	 */
	protected static final int[] X_OFFSET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0};
	protected static final int[] Y_OFFSET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0};
	private static final int[] DX = {1, 1, -1, -1}, DY = {1, -1, 1, -1};

	Random gen = new Random();
	Vector2 from = new Vector2();
	Habitat habitat;
	RenderGame g;
	AssetLoader a;
	SpriteBatch batch;
	int item, type, tileX, tileY;
	Skeleton skeleton;
	AnimationState state;
	private float moveT = 1, restT;

	HabitatObject(Habitat habitat, int item, int tX, int tY, int type) {
		this.habitat = habitat;
		this.g = habitat.g;
		this.a = habitat.a;
		this.batch = habitat.batch;
		this.item = item;
		this.type = type;
		tileX = tX;
		tileY = tY;

		if (type == HabitatHelper.CAT_ANIMALS) {
			// The editor offers 24 animals over 21 skeletons, so the last three repeat the first.
			SkeletonData[] data = {a.lionData, a.bearData, a.elephantData, a.elkData, a.gazelleData, a.giraffeData,
					a.gorillaData, a.hippoData, a.kangarooData, a.leopardData, a.orangutangData, a.oryxData, a.pandaData,
					a.rhinoData, a.reindeerData, a.tigerData, a.unicornData, a.zebraData, a.ostrichData, a.stegoData,
					a.trexData};
			skeleton = new Skeleton(data[item % data.length]);
			state = new AnimationState(new AnimationStateData(skeleton.getData()));
			state.setAnimation(0, "idle", true);
			restT = gen.nextFloat() * 4 + 2;
		}
	}

	public void update(float delta) {
		if (skeleton == null) return;
		if (moveT < 1) {
			// A step to the next cell takes 1.25 s.
			moveT = Math.min(1, moveT + delta * 0.8f);
			if (moveT == 1) state.setAnimation(0, "idle", true);
		} else {
			restT -= delta;
			if (restT <= 0) {
				restT = gen.nextFloat() * 4 + 2;
				walk();
			}
		}
		skeleton.setPosition(from.x + (tileX * 50 + 50 - from.x) * moveT, from.y + (tileY * 25 + 15 - from.y) * moveT);
		state.update(delta);
		state.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	/**
	 * Takes a free neighbouring cell of its habitat at once, so the habitat's cells stay right
	 * while the skeleton moves over.
	 */
	private void walk() {
		int start = gen.nextInt(4);
		for (int i = 0; i < 4; i++) {
			int x = tileX + DX[(start + i) % 4], y = tileY + DY[(start + i) % 4];
			if (!g.habitatHelper.isWithinHabitat(x, y, habitat) || habitat.tileOccupied[x][y]) continue;
			habitat.tileOccupied[tileX][tileY] = false;
			habitat.tileOccupied[x][y] = true;
			from.set(skeleton.getX(), skeleton.getY());
			skeleton.setScaleX(x < tileX ? -1 : 1);
			tileX = x;
			tileY = y;
			moveT = 0;
			state.setAnimation(0, "walk", true);
			return;
		}
	}

	public void draw() {
		if (skeleton != null) {
			g.renderer.draw(batch, skeleton);
			return;
		}
		TextureRegion r = a.habitatItemR[item];
		batch.draw(r, 50 + X_OFFSET[item] + 50 * tileX - a.w(r) / 4, tileY * 25 + Y_OFFSET[item], a.w(r) * 0.5f, a.h(r) * 0.5f);
	}
}

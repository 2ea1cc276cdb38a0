package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A decoration bought in the vanity shop.
 */
public class Vanity extends Tile {

	/**
	 * Rows of {type, dx, dy, ...}: the cells a large vanity covers beside its own.
	 */
	protected static final int[][] EXTRA_LARGE = {
			{13, 1, 1},
			{22, -1, 1, 1, 1, 0, 2},
			{23, -1, 1, 1, 1, 0, 2}
	};
	/**
	 * Where each vanity sits on its cell; vanity 13 is shifted to stand over both of its cells.
	 */
	protected static final int[] X_OFFSET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 25, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	protected static final int[] Y_OFFSET = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	public Vanity(RenderGame g, int type, int tx, int ty, boolean animateBuild) {
		init(g, type, tx, ty, RenderGame.VANITY);
		showBuildProgress = animateBuild;
	}

	@Override
	public void update(float delta) {
		updateBuildBar(delta);
	}

	@Override
	public void draw() {
		TextureRegion r = a.vanityR[type];
		batch.draw(r, pos.x + X_OFFSET[type] - a.w(r) / 4, pos.y + Y_OFFSET[type], a.w(r) / 2, a.h(r) / 2);
		drawBuildBar();
	}

	@Override
	public void drawOverlayIcon() {
	}

	@Override
	public boolean performAction(float touchX, float touchY) {
		return false;
	}
}

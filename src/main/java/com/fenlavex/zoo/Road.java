package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A road cell: types 0-4 are the road menu's five roads, 99 the entrance diagonal, which has the
 * look of road 4 and can't be bulldozed.
 */
public class Road extends Tile {

	public Road(RenderGame g, int type, int tx, int ty, boolean animateBuild) {
		init(g, type, tx, ty, type == 99 ? RenderGame.ENTRANCE_ROAD : RenderGame.ROAD);
	}

	@Override
	public void update(float delta) {
	}

	@Override
	public void draw() {
		TextureRegion r = a.roadR[type == 99 ? 4 : type];
		batch.draw(r, tileX * 50, tileY * 25, a.w(r) * 0.5f, a.h(r) * 0.5f);
	}

	@Override
	public void drawOverlayIcon() {
	}

	@Override
	public boolean performAction(float touchX, float touchY) {
		return false;
	}
}

package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

/**
 * A food or gift stand bought in the vendor shop. It earns coins over time, collected by a tap.
 */
public class Vendor extends Tile {

	/**
	 * Rows of {type, dx, dy, ...}: the cells a large vendor covers beside its own.
	 */
	protected static final int[][] EXTRA_LARGE = {
			{7, 1, 1},
			{8, -1, 1, 1, 1, 0, 2}
	};

	private float period, iconDeg, iconPulse;
	private int pay;

	public Vendor(RenderGame g, int type, int tx, int ty, boolean animateBuild) {
		init(g, type, tx, ty, RenderGame.VENDOR);
		showBuildProgress = animateBuild;
		// A vendor pays a fifth of its shop price every 60 s plus 0.1 s per coin of that price:
		// the 250-coin stand pays 50 every 85 s.
		pay = Shop.VENDOR_COST[type] / 5;
		period = 60 + Shop.VENDOR_COST[type] / 10f;
	}

	@Override
	public void update(float delta) {
		actionTimer += delta;
		iconDeg += delta * 160;
		iconPulse = 0.97f + MathUtils.sinDeg(iconDeg) * 0.06f;
		updateBuildBar(delta);
	}

	@Override
	public void draw() {
		TextureRegion r = a.vendorR[type];
		batch.draw(r, pos.x - a.w(r) / 4, pos.y, a.w(r) / 2, a.h(r) / 2);
		drawBuildBar();
	}

	@Override
	public void drawOverlayIcon() {
		if (actionTimer >= period) {
			batch.draw(a.coinReadyR, pos.x - a.w(a.coinReadyR) / 2, pos.y + 60, a.w(a.coinReadyR) / 2,
					a.h(a.coinReadyR) / 2, a.w(a.coinReadyR), a.h(a.coinReadyR), iconPulse, iconPulse, 0);
		} else if (showTimer) {
			int left = MathUtils.ceil(period - actionTimer);
			batch.draw(a.clockR, pos.x - a.w(a.clockR) / 2, pos.y + 60, a.w(a.clockR), a.h(a.clockR));
			a.font.getData().setScale(0.5f);
			a.font.draw(batch, left / 60 + ":" + (left % 60 < 10 ? "0" : "") + left % 60, pos.x - 50, pos.y + 55, 100, Align.center, false);
		}
	}

	@Override
	public boolean performAction(float touchX, float touchY) {
		if (actionTimer < period) {
			showTimer = true;
			return false;
		}
		g.addScore(pay, pay / 10, pos.x, pos.y + 60);
		if (g.soundOn)
			a.coinPickupS.play();
		actionTimer = 0;
		return true;
	}
}

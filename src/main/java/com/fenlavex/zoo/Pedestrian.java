package com.fenlavex.zoo;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A visitor. It walks from road cell to road cell, never straight back unless it must, and leaves
 * after its walk or when the road under it is gone.
 */
public class Pedestrian extends Tile {

	private static final int[] DX = {1, 1, -1, -1}, DY = {1, -1, 1, -1};

	TextureRegion[] upR, rightR;
	private int nextX, nextY, stepsLeft, frame;
	private float moveT, frameT;

	public Pedestrian(RenderGame g, int type, int tx, int ty, boolean animateBuild) {
		init(g, type, tx, ty, RenderGame.PEDESTRIAN);
		g.pedestriansActive++;

		int look = gen.nextInt(3);
		upR = look == 0 ? a.moyPinkUpR : look == 1 ? a.moyGreenUpR : a.moyPurpleUpR;
		rightR = look == 0 ? a.moyPinkRightR : look == 1 ? a.moyGreenRightR : a.moyPurpleRightR;
		stepsLeft = gen.nextInt(30) + 15;
		chooseNext(-1, -1);
	}

	/**
	 * Picks a neighbouring road cell at random, other than the one it came from; the way back
	 * only when there is no other. With no road around, it stays.
	 */
	private void chooseNext(int backX, int backY) {
		nextX = tileX;
		nextY = tileY;
		int start = gen.nextInt(4);
		for (int i = 0; i < 4; i++) {
			int x = tileX + DX[(start + i) % 4], y = tileY + DY[(start + i) % 4];
			if (x < 0 || y < 0 || x >= RenderGame.WIDTH || y >= RenderGame.HEIGHT || !g.roadOccupied[x][y]) continue;
			nextX = x;
			nextY = y;
			if (x != backX || y != backY) return;
		}
	}

	@Override
	public void update(float delta) {
		if (!g.roadOccupied[tileX][tileY] || stepsLeft <= 0) {
			g.removePedestrian(tileX, tileY);
			return;
		}
		// A step to the next cell takes 1.25 s; the two frames alternate every 0.25 s.
		moveT += delta * 0.8f;
		frameT += delta;
		if (frameT > 0.25f) {
			frameT = 0;
			frame = 1 - frame;
		}
		if (moveT >= 1) {
			moveT = 0;
			int fromX = tileX, fromY = tileY;
			tileX = nextX;
			tileY = nextY;
			drawOrderY = tileY;
			stepsLeft--;
			chooseNext(fromX, fromY);
		}
	}

	@Override
	public void draw() {
		// Walking up the screen shows its back, walking down its front, mirrored for the left side.
		TextureRegion r = nextY > tileY ? upR[frame] : rightR[frame];
		float w = a.w(r) / 2, h = a.h(r) / 2;
		float x = tileX * 50 + 50 + (nextX - tileX) * 50 * moveT;
		float y = tileY * 25 + 18 + (nextY - tileY) * 25 * moveT;
		if (nextX < tileX)
			batch.draw(r, x + w / 2, y, -w, h);
		else
			batch.draw(r, x - w / 2, y, w, h);
	}

	@Override
	public void drawOverlayIcon() {
	}

	@Override
	public boolean performAction(float touchX, float touchY) {
		return false;
	}
}

package com.cynotro.game.mazeup;

/**
 * The cat hunts the mouse on its own thread: each tick it steps one cell toward it, and the
 * screen is drawn again.
 */
public class Cat implements Runnable {
	/**
	 * Milliseconds between steps, and between redraws, which go on even while paused.
	 */
	static final int TICK = 500;

	private final GameScreen game;
	private int row;
	private int col;
	int image = R.drawable.catleft;
	/**
	 * Set from other threads and read by run's loop.
	 */
	volatile boolean paused;

	Cat(GameScreen game) {
		this.game = game;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	/** Holds the cat where it stands until the game resumes. */
	public void pause() {
		paused = true;
	}

	void resume() {
		paused = false;
	}

	void place(int row, int col) {
		this.row = row;
		this.col = col;
	}

	/** Steps to the free neighbour cell nearest the mouse, facing the way it goes. */
	void step(int mouseRow, int mouseCol) {
		int best = -1;
		int bestDistance = Integer.MAX_VALUE;
		for (int d = 0; d < GameScreen.MOVES.length; d++) {
			int r = row + GameScreen.MOVES[d][0];
			int c = col + GameScreen.MOVES[d][1];
			// Squared distance; strict < keeps the first of equal neighbours in MOVES order.
			int distance = (r - mouseRow) * (r - mouseRow) + (c - mouseCol) * (c - mouseCol);
			if (game.isFree(r, c) && distance < bestDistance) {
				best = d;
				bestDistance = distance;
			}
		}
		if (best >= 0) {
			place(row + GameScreen.MOVES[best][0], col + GameScreen.MOVES[best][1]);
			image = GameScreen.CAT[best];
		}
	}

	@Override
	public void run() {
		// Ends within one tick of on going false.
		while (game.on) {
			try {
				Thread.sleep(TICK);
			} catch (InterruptedException e) {
				return;
			}
			if (!paused) {
				game.catMoves();
			}
			game.repaint();
		}
	}
}

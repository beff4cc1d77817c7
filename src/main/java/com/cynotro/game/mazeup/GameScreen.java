package com.cynotro.game.mazeup;

import java.util.HashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The maze game: the mouse eats the cheese of each path while the cat hunts it. Each cheese is
 * worth 10; the last one of a path opens the next, and the last path wins the game.
 */
public class GameScreen {
	/** The paths: '#' a fence, '.' a cheese, 'M' and 'C' the start cells of the mouse and the cat. */
	static final String[][] PATHS = {
			{ "#########",
			  "#M......#",
			  "#.##.##.#",
			  "#.#...#.#",
			  "#...#...#",
			  "#.#...#.#",
			  "#.##.##.#",
			  "#......C#",
			  "#########" },
			{ "#########",
			  "#M..#...#",
			  "#.#.#.#.#",
			  "#.#...#.#",
			  "#.##.##.#",
			  "#.......#",
			  "#.#.#.#.#",
			  "#...#..C#",
			  "#########" },
			{ "#########",
			  "#...#..M#",
			  "#.#...#.#",
			  "#.#.#.#.#",
			  "#...#...#",
			  "##.###.##",
			  "#.......#",
			  "#C#.#.#.#",
			  "#########" } };
	/** Left, right, up and down, with the images that face each way. */
	static final int[][] MOVES = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };
	/**
	 * MOUSE, CAT and onTouchEvent's 0 to 3 follow the order of MOVES.
	 */
	static final int[] MOUSE = { R.drawable.mouseleft, R.drawable.mouseright,
			R.drawable.mouseleftup, R.drawable.mouserightdown };
	static final int[] CAT = { R.drawable.catleft, R.drawable.catright, R.drawable.catleftup,
			R.drawable.catrightdown };
	/**
	 * Indexed by each digit of score and by life, so life must stay 0 to 9.
	 */
	static final int[] DIGITS = { R.drawable.no0, R.drawable.no1, R.drawable.no2, R.drawable.no3,
			R.drawable.no4, R.drawable.no5, R.drawable.no6, R.drawable.no7, R.drawable.no8,
			R.drawable.no9 };

	/**
	 * Read by the cat's thread without a lock.
	 */
	public volatile boolean on;
	public boolean b_pause;
	public int score;
	public int prescore;
	public int life = 3;
	public int prelife;
	public int counterpath;
	public MediaPlayer mplayer;
	public Cat cat;
	public Sprite spritebacktomenu;
	public Sprite spritereplay;
	public Sprite spriteresume;
	Sprite spritepause;

	private boolean soundOn;
	private Context context;
	private SurfaceHolder holder;
	private Thread catThread;
	private HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	/**
	 * A fresh copy per path, so eating never alters PATHS.
	 */
	char[][] path;
	int cheese;
	int mouseRow;
	int mouseCol;
	int mouseImage = R.drawable.mouseright;
	/** The image shown once play has stopped, winnig or loosing; 0 while it goes on. */
	int end;
	/** Whether the pause box was open at the last press, which closes it if b_pause is off now. */
	private boolean boxOpen;
	private int width;
	private int height;
	private int cell;
	private int left;

	public GameScreen(Context context, boolean soundOn) {
		this.context = context;
		this.soundOn = soundOn;
		cat = new Cat(this);
		// The cat must exist first, as toStart places it.
		nextPath(0);
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setHolder(SurfaceHolder holder) {
		this.holder = holder;
	}

	/**
	 * Lays out path n with all its cheese, the mouse and the cat on their start cells; the score
	 * and lives it begins with are kept for Replay.
	 */
	public synchronized void nextPath(int n) {
		System.out.println("Path = " + n);
		counterpath = n;
		prescore = score;
		prelife = life;
		end = 0;
		cheese = 0;
		// All paths must match the first one's size; the layout from surfaceChanged is not redone
		// here.
		path = new char[PATHS[n].length][];
		for (int r = 0; r < path.length; r++) {
			path[r] = PATHS[n][r].toCharArray();
			for (char c : path[r]) {
				if (c == '.') {
					cheese++;
				}
			}
		}
		toStart();
	}

	/**
	 * The 'M' and 'C' marks stay in the grid as walkable cells, so this finds the start cells
	 * again after a catch.
	 */
	private void toStart() {
		for (int r = 0; r < path.length; r++) {
			for (int c = 0; c < path[r].length; c++) {
				if (path[r][c] == 'M') {
					mouseRow = r;
					mouseCol = c;
				} else if (path[r][c] == 'C') {
					cat.place(r, c);
				}
			}
		}
	}

	boolean isFree(int row, int col) {
		// No bounds check: each path needs a fence rim.
		return path[row][col] != '#';
	}

	/** Moves the mouse one cell the way d of MOVES, unless a fence stands there. */
	synchronized void moveMouse(int d) {
		mouseImage = MOUSE[d];
		int row = mouseRow + MOVES[d][0];
		int col = mouseCol + MOVES[d][1];
		if (!isFree(row, col)) {
			return;
		}
		mouseRow = row;
		mouseCol = col;
		// A step onto the cat costs a life and sends the mouse back, so that cheese stays.
		if (!caught() && path[row][col] == '.') {
			path[row][col] = ' ';
			score += 10;
			if (--cheese == 0) {
				if (counterpath + 1 < PATHS.length) {
					nextPath(counterpath + 1);
				} else {
					stop(R.drawable.winnig);
				}
			}
		}
	}

	/** The cat's tick: one step toward the mouse while play goes on. */
	synchronized void catMoves() {
		// Holds the cat while the box is open or play has ended, whatever Cat.paused says.
		if (!b_pause && end == 0) {
			cat.step(mouseRow, mouseCol);
			caught();
		}
	}

	/** A catch costs a life and sends both back to their start cells; the last life ends the game. */
	private boolean caught() {
		if (cat.getRow() != mouseRow || cat.getCol() != mouseCol) {
			return false;
		}
		life--;
		System.out.println("Caught, lives = " + life);
		if (life == 0) {
			stop(R.drawable.loosing);
		} else {
			toStart();
		}
		return true;
	}

	/** Stops play; the pause box is the way on. */
	private void stop(int image) {
		end = image;
		openBox();
	}

	private void openBox() {
		b_pause = true;
		boxOpen = true;
		cat.pause();
	}

	/**
	 * A press on the pause button opens the pause box; any other press moves the mouse one cell
	 * toward it, along the axis with the larger distance.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return true;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean wasOpen = boxOpen;
		// The first press after b_pause is cleared is still swallowed; boxOpen catches up here.
		boxOpen = b_pause;
		if (wasOpen || b_pause) {
			return true;
		}
		// Square hit box; pixels on its edges miss.
		if (x > spritepause.getXPos() && x < spritepause.getXPos() + spritepause.getWidth()
				&& y > spritepause.getYPos() && y < spritepause.getYPos() + spritepause.getWidth()) {
			openBox();
		} else if (end == 0) {
			// Offset from the centre of the mouse's cell, with rows starting one cell down;
			// 50-pixel cells, left 0 and the mouse at 1,1 give a centre of 75,125.
			int dx = x - (left + mouseCol * cell + cell / 2);
			int dy = y - ((mouseRow + 1) * cell + cell / 2);
			// Ties go across; a press on the centre itself does nothing.
			if (Math.abs(dx) >= Math.abs(dy) && dx != 0) {
				moveMouse(dx < 0 ? 0 : 1);
			} else if (dy != 0) {
				moveMouse(dy < 0 ? 2 : 3);
			}
		}
		repaint();
		return true;
	}

	/** Starts the cat's thread, which runs while on. */
	public void catThreadStart() {
		catThread = new Thread(cat);
		catThread.start();
	}

	/** Lets the cat go on, and the music when sound is on. */
	public void resume() {
		cat.resume();
		// catThreadStart must have run once, or catThread is null.
		if (!catThread.isAlive()) {
			catThreadStart();
		}
		// Only one player at a time; setMplayerStop clears it for the next resume.
		if (soundOn && mplayer == null) {
			mplayer = MediaPlayer.create(context, R.raw.background);
			mplayer.setLooping(true);
			mplayer.start();
		}
	}

	public void setMplayerStop() {
		if (mplayer != null) {
			mplayer.stop();
			mplayer.release();
			mplayer = null;
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceChanged follows with the size, and draws.
	}

	/**
	 * Places the cells below a top row that holds the scoreboard and, in its corner, the pause
	 * button; the pause box's buttons go in a row in the middle of the screen.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.width = width;
		this.height = height;
		// The extra row is the scoreboard: 450 by 1000 with 9 by 9 paths gives min(50, 100) = 50.
		cell = Math.min(width / path[0].length, height / (path.length + 1));
		left = (width - cell * path[0].length) / 2;
		spritepause = new Sprite(R.drawable.pause, width - cell, 0, cell);
		int size = Math.min(width, height) / 5;
		// Buttons sit 5/4 size apart in a box 4 sizes wide that starts size/4 left of the first;
		// 480 by 800 gives size 96, x 72, y 352.
		int x = (width - 4 * size) / 2 + size / 4;
		int y = height / 2 - size / 2;
		spritebacktomenu = new Sprite(R.drawable.menu, x, y, size);
		spritereplay = new Sprite(R.drawable.replay, x + size * 5 / 4, y, size);
		spriteresume = new Sprite(R.drawable.resume, x + size * 5 / 2, y, size);
		// Draws through the holder from setHolder, not the one passed in here.
		repaint();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The cat's thread gets no canvas from here on, and draws nothing.
	}

	/** Draws a frame through the holder, when it gives a canvas. */
	void repaint() {
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			try {
				paint(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Shares the lock with the moves, so no frame shows half a step.
	 */
	public synchronized void paint(Canvas canvas) {
		draw(canvas, R.drawable.bg, 0, 0, width, height);
		for (int r = 0; r < path.length; r++) {
			for (int c = 0; c < path[r].length; c++) {
				if (path[r][c] == '#') {
					drawCell(canvas, R.drawable.fence, r, c);
				} else if (path[r][c] == '.') {
					drawCell(canvas, R.drawable.cheese, r, c);
				}
			}
		}
		drawCell(canvas, mouseImage, mouseRow, mouseCol);
		drawCell(canvas, cat.image, cat.getRow(), cat.getCol());
		draw(canvas, R.drawable.scoreboard, 0, 0, width - cell, cell);
		String digits = Integer.toString(score);
		for (int i = 0; i < digits.length(); i++) {
			draw(canvas, DIGITS[digits.charAt(i) - '0'], i * cell / 2, 0, cell / 2, cell);
		}
		draw(canvas, R.drawable.mouseright, width - 3 * cell, 0, cell, cell);
		draw(canvas, DIGITS[life], width - 2 * cell, 0, cell / 2, cell);
		draw(canvas, spritepause);
		int size = spritebacktomenu.getWidth();
		int x = spritebacktomenu.getXPos() - size / 4;
		int y = spritebacktomenu.getYPos() - size / 2;
		if (b_pause) {
			draw(canvas, R.drawable.pausebox, x, y, 4 * size, 2 * size);
			draw(canvas, spritebacktomenu);
			draw(canvas, spritereplay);
			draw(canvas, spriteresume);
		}
		if (end != 0) {
			draw(canvas, end, x, y - size, 4 * size, size);
		}
	}

	private void drawCell(Canvas canvas, int image, int row, int col) {
		draw(canvas, image, left + col * cell, (row + 1) * cell, cell, cell);
	}

	private void draw(Canvas canvas, Sprite sprite) {
		draw(canvas, sprite.getImage(), sprite.getXPos(), sprite.getYPos(), sprite.getWidth(),
				sprite.getWidth());
	}

	private void draw(Canvas canvas, int image, int x, int y, int w, int h) {
		// Decoded once per resource id and kept while this object lives.
		Bitmap bitmap = images.get(image);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), image);
			images.put(image, bitmap);
		}
		canvas.drawBitmap(bitmap, null, new Rect(x, y, x + w, y + h), null);
	}
}

package com.cynotro.game.mazeup;

/**
 * An image at a place on the screen; its hit box is square, as wide as high.
 */
public class Sprite {
	private int image;
	private int xPos;
	private int yPos;
	/**
	 * Also used as the height, both for drawing and for hit tests.
	 */
	private int width;

	public Sprite(int image, int xPos, int yPos, int width) {
		this.image = image;
		this.xPos = xPos;
		this.yPos = yPos;
		this.width = width;
	}

	public int getImage() {
		return image;
	}

	public int getXPos() {
		return xPos;
	}

	public int getYPos() {
		return yPos;
	}

	public int getWidth() {
		return width;
	}
}

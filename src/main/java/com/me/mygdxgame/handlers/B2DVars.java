/*
 * Shared Box2D constants: a pixels-per-meter scale and distinct single-bit collision categories.
 */
package com.me.mygdxgame.handlers;

public class B2DVars {
	public static final float PPM = 100;
	public static final short BIT_GROUND = 2;
	public static final short BIT_BOX = 4;
	public static final short BIT_BALL = 8;
}

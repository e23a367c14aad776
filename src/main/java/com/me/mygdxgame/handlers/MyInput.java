package com.me.mygdxgame.handlers;

/**
 * Key slots set by MyInputProcessor: 0 is Z, 1 is X. update() makes now the previous step.
 */
public class MyInput {
	private static boolean[] keys = new boolean[2];
	private static boolean[] pkeys = new boolean[2];
	
	public static void update() {
		System.arraycopy(keys, 0, pkeys, 0, keys.length);
	}
	
	public static void setKey(int i, boolean b) {
		keys[i] = b;
	}
	
	public static boolean isDown(int i) {
		return keys[i];
	}
	
	public static boolean isPressed(int i) {
		return keys[i] && !pkeys[i];
	}
}

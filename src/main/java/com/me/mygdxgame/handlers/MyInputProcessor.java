/*
 * Maps Z and X key presses and releases to MyInput key slots 0 and 1, and returns true for every
 * key event to mark it handled.
 */
package com.me.mygdxgame.handlers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;

public class MyInputProcessor extends InputAdapter {

	@Override
	public boolean keyDown(int k) {
		if (k == Keys.Z) {
			MyInput.setKey(0, true);
		}
		if (k == Keys.X) {
			MyInput.setKey(1, true);
		}
		return true;
	}

	@Override
	public boolean keyUp(int k) {
		if (k == Keys.Z) {
			MyInput.setKey(0, false);
		}
		if (k == Keys.X) {
			MyInput.setKey(1, false);
		}
		return true;
	}

	
}

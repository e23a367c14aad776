package com.me.mygdxgame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration cfg = new Lwjgl3ApplicationConfiguration();
		cfg.setTitle(Game.TITLE);
		cfg.setWindowedMode(Game.V_WIDTH * Game.SCALE, Game.V_HEIGHT * Game.SCALE);
		// Game.render runs input only in steps of Game.STEP: no frame may be shorter, or a touch is lost.
		cfg.setForegroundFPS(60);
		new Lwjgl3Application(new Game(), cfg);
	}
}

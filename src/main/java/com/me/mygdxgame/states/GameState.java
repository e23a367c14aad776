/*
 * Base for the game's states: each state gets the Game's shared SpriteBatch and camera through its
 * GameStateManager and must provide input, update, render and dispose.
 */
package com.me.mygdxgame.states;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.mygdxgame.handlers.GameStateManager;

public abstract class GameState {
	protected SpriteBatch sb;
	protected OrthographicCamera cam;
	
	protected GameState(GameStateManager gsm) {
		sb = gsm.getGame().getSpriteBatch();
		cam = gsm.getGame().getCamera();
	}
	
	public abstract void handleInput();
	public abstract void update(float dt);
	public abstract void render();
	public abstract void dispose();
}

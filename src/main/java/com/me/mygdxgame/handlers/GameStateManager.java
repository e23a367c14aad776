package com.me.mygdxgame.handlers;

import com.me.mygdxgame.Game;
import com.me.mygdxgame.states.GameState;
import com.me.mygdxgame.states.Play;

/**
 * Holds the Game and its one state, Play, and hands each step on to it.
 */
public class GameStateManager {
	private Game game;
	private GameState state;
	
	public GameStateManager(Game game) {
		this.game = game;
		state = new Play(this);
	}
	
	public Game getGame() {
		return game;
	}
	
	public void update(float dt) {
		state.update(dt);
	}
	
	public void render() {
		state.render();
	}
}

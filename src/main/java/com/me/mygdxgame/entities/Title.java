/*
 * Draws the overlay picked by a string state: "titulo" shows the title and touch prompt,
 * "perdiste" shows the lose banner. showLose and showNextGame switch between them, and getState
 * lets callers check which one is up.
 */
package com.me.mygdxgame.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.me.mygdxgame.Game;

public class Title {
	private boolean showAll;
	private World world;
	private TextureRegion titulo;
	private TextureRegion touch;
	private TextureRegion perdiste;
	private String state;
	public Title(World world){
		this.world = world;
		Texture tex = Game.res.getTexture("titulos");
		titulo = new TextureRegion(tex, 0, 0, 186, 39);
		touch = new TextureRegion(tex, 0, 39, 93, 103);
		perdiste = new TextureRegion(tex, 2, 149, 164, 39);
		state = "titulo";
	}
	public void update(float dt){
		
	}
	public String getState(){
		return state;
	}
	public void showLose(){
		state = "perdiste";
	}
	public void showNextGame(){
		state = "titulo";
	}
	public void render(SpriteBatch sb){
		
		if(state.equals("titulo")){
			// Integer centering: 240/2 - 186/2 = 120 - 93 = 27; the lose banner gives 120 - 82 =
			// 38.
			sb.draw(titulo, Game.V_WIDTH/2-titulo.getRegionWidth()/2, 300);
			sb.draw(touch, 95, 50);
		}
		if(state.equals("perdiste")){
			sb.draw(perdiste, Game.V_WIDTH/2-perdiste.getRegionWidth()/2, 280);
		}
	}
	
}

/*
 * Holds the four kinematic bodies of one pipe pair (lower shaft, its cap, the upper cap, the upper
 * shaft) and the pixel heights of the two shafts. Environment builds the bodies and passes them in
 * through the setters; draw and stop both need all four set first.
 */
package com.me.mygdxgame.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.me.mygdxgame.Game;
import com.me.mygdxgame.handlers.B2DVars;

public class Pipe {
	private Body bodyPipe1;
	private Body bodyPipe2;
	private Body botPipe;
	private Body uppPipe;
	
	/**
	 * Pixel heights of the two shafts, kept because bodyPipeTex is one pixel tall and is stretched
	 * to this height when drawn.
	 */
	private float h1;
	private float h2;
	
	/**
	 * Field initializer, so it runs before the constructor and needs Game.res already holding
	 * "blocks".
	 */
	Texture tex = Game.res.getTexture("blocks");
	private TextureRegion uppPipeTex;
	private TextureRegion  botPipeTex;
	private TextureRegion bodyPipeTex;
	
	public Pipe(){

		uppPipeTex = new TextureRegion(tex, 70, 61, 51, 15);
		botPipeTex = new TextureRegion(tex, 70, 42, 51, 15);
		bodyPipeTex = new TextureRegion(tex, 74, 76, 43, 1);
		
	}
	public void stop(){
		bodyPipe1.setLinearVelocity(0, 0);
		uppPipe.setLinearVelocity(0, 0);
		botPipe.setLinearVelocity(0, 0);
		bodyPipe2.setLinearVelocity(0, 0);
	}
	
	public void setBodyPipe1(Body b, float h){
		bodyPipe1 = b;
		h1 = h;
	}
	public void setBodyPipe2(Body b, float h){
		bodyPipe2 = b;
		h2 = h;
	}
	
	
	public void setBotPipe(Body b){
		botPipe =b;
	}
	public void setUppPipe(Body b){
		uppPipe = b;
	}
	public Body getBodyPipe1(){
		return bodyPipe1;
	}
	public Body getBodyPipe2(){
		return bodyPipe2;
	}
	public Body getBotPipe(){
		return botPipe;
	}
	public Body getUppPipe(){
		return uppPipe;
	}
	public void draw(SpriteBatch sb){
		// Body positions are in meters and PPM turns them into pixels; the fixtures are offset by
		// half their size, so each position is the part's bottom-left corner.
		sb.draw(bodyPipeTex, bodyPipe1.getPosition().x*B2DVars.PPM, bodyPipe1.getPosition().y*B2DVars.PPM, bodyPipeTex.getRegionWidth(), h1);
		sb.draw(uppPipeTex, uppPipe.getPosition().x*B2DVars.PPM, uppPipe.getPosition().y*B2DVars.PPM);
		sb.draw(botPipeTex, botPipe.getPosition().x*B2DVars.PPM, botPipe.getPosition().y*B2DVars.PPM);
		sb.draw(bodyPipeTex, bodyPipe2.getPosition().x*B2DVars.PPM, bodyPipe2.getPosition().y*B2DVars.PPM, bodyPipeTex.getRegionWidth(), h2);
	}
	
}

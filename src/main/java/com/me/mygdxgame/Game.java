/*
 * Starts the game: on create it loads all textures and sounds into the shared static Content under
 * string keys, builds one SpriteBatch and two 240x400 cameras, then hands itself to a
 * GameStateManager. Each render call advances that manager in fixed steps, and dispose releases
 * the keys that create loaded.
 */
package com.me.mygdxgame;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.mygdxgame.handlers.Content;
import com.me.mygdxgame.handlers.GameStateManager;
import com.me.mygdxgame.handlers.MyInput;
import com.me.mygdxgame.handlers.MyInputProcessor;

public class Game implements ApplicationListener {
	public static final String TITLE ="PhysicsTEst";
	public static final int V_WIDTH = 240;
	public static final int V_HEIGHT = 400;
	public static final int SCALE = 2;
	public static final float STEP = 1/90f;
	
	private float accum;
	private OrthographicCamera cam;
	private OrthographicCamera hudCam;
	private SpriteBatch sb;
	
	private GameStateManager gsm;
	
	/**
	 * Static so entities can read Game.res; it is assigned in create before the GameStateManager
	 * exists, and any read before create sees null.
	 */
	public static Content res;
	@Override
	public void create() {
		Gdx.input.setInputProcessor(new MyInputProcessor());
		
		res = new Content();
		res.loadTexture("img/fsprite.png", "flap");
		res.loadTexture("img/blocks.png", "blocks");
		res.loadTexture("img/groundbast.png", "ground");
		res.loadTexture("img/titi.png", "titulos");
		res.loadTexture("img/font1.png", "font1");
		res.loadTexture("img/flapfail.png", "flapFail");
		
		res.loadSong("sfx/flap.ogg", "aletear");
		res.loadSong("sfx/die.ogg", "morir");
		
		
		sb = new SpriteBatch();
		cam = new OrthographicCamera();
		cam.setToOrtho(false, V_WIDTH, V_HEIGHT);
		
		hudCam = new OrthographicCamera();
		hudCam.setToOrtho(false, V_WIDTH, V_HEIGHT);
		
		// Built last because it receives this Game and may read the batch, cameras or res.
		gsm = new GameStateManager(this);
	}

	@Override
	public void dispose() {
		sb.dispose();
		for(String key : new String[]{"flap", "blocks", "ground", "titulos", "font1", "flapFail"}) res.disposeTexture(key);
		res.getSong("aletear").dispose();
		res.getSong("morir").dispose();
	}

	@Override
	public void render() {
		// Fixed step: with STEP = 1/90 s (about 0.0111), a 0.025 s frame runs two steps and
		// carries about 0.0028 s into the next; a frame shorter than STEP runs none.
		accum +=Gdx.graphics.getDeltaTime();
		while(accum>=STEP){
			accum -=STEP;
			gsm.update(STEP);
			gsm.render();
			MyInput.update();
		}
		
		sb.setProjectionMatrix(hudCam.combined);
		sb.begin();
		sb.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	
	public SpriteBatch getSpriteBatch(){
		return sb;
	}
	public OrthographicCamera getCamera(){
		return cam;
	}
	public OrthographicCamera getHUDCamera(){
		return hudCam;
	}
}

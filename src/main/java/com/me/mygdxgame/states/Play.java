/*
 * Runs the play screen on a Box2D world with downward gravity, holding the player body, an
 * environment of ground and pipes, the title display and the score. Each update fades the tint in,
 * counts down an input lockout, reads touches, steps physics, updates the entities and scores
 * passed pipes; render draws it all under the fade tint. The constructor builds every part before
 * juegoNuevo resets them to the waiting state, and the contact listener is handed this state.
 */
package com.me.mygdxgame.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.me.mygdxgame.Game;
import com.me.mygdxgame.entities.Environment;
import com.me.mygdxgame.entities.Player;
import com.me.mygdxgame.entities.Title;
import com.me.mygdxgame.handlers.B2DVars;
import com.me.mygdxgame.handlers.FontRender;
import com.me.mygdxgame.handlers.GameStateManager;
import com.me.mygdxgame.handlers.MyContactListener;
import com.me.mygdxgame.handlers.MyInput;

public class Play extends GameState {
	
	private Environment env;
	private Player player;
	private Title titulo;
	

	
	/*---player information---*/
	private int puntaje;		
	private int bestPuntaje;		
	private FontRender font;		
	/**
	 * Input lockout timer: while currWait is below nextWait, update adds dt and blocks input, then
	 * sets both back to 0.
	 */
	private float currWait, nextWait;
	private String state; /*--waiting - lose--*/
	/**
	 * Fade brightness from 0 to 1, raised by velAlpha per second.
	 */
	private float alpha;
	private float velAlpha;
	private float maxSleep;
	private float countSleep;
	private boolean gameStarted;
	private boolean noInput;
	
	
	
	//box2d
	private World world;
	private Box2DDebugRenderer b2dr;
	private OrthographicCamera b2dCam;
	
	public Play(GameStateManager gsm) {
		super(gsm);
		puntaje = 0;
		bestPuntaje = 0;
		font = new FontRender(1f);
		font.setNum(puntaje);
		currWait = 0;
		nextWait = 0;
		state = "waiting";
		alpha = 1;
		velAlpha = 200;
		maxSleep = 0;
		countSleep = 0;
		gameStarted = false;
		noInput = false;
		
		//set up box2d stuff
		world = new World(new Vector2(0, -9.81f), true);
		world.setContactListener(new MyContactListener(this));
		b2dr = new Box2DDebugRenderer();
			//create tiles
		createTiles();
			//create player
		createPlayer();
		
			//title logo
		iniciarTitulo();

		//b2d camera
		
		b2dCam = new OrthographicCamera();
		b2dCam.setToOrtho(false, 2.4f, 4f);
		// Runs last because it uses the player, title, environment and font built above.
		juegoNuevo();
	}

	@Override
	public void handleInput() {
		if (!noInput) {
			if (MyInput.isPressed(0)) {
				System.out.println("pressed z");
			}
			if (MyInput.isDown(1)) {
				System.out.println("hold x");
			}
	
			if (Gdx.input.justTouched()) {
				// A start needs a finished fade; the exact compare works because update clamps
				// alpha to 1. Switching to dynamic lets gravity act.
				if (!gameStarted && alpha == 1) {
					player.getBody().setType(BodyType.DynamicBody);
					gameStarted = true;
					env.startPipes();
				}
				
				// After a loss, gameStarted is false, so the block above first restarts the game;
				// this check then calls juegoNuevo, which sets gameStarted false again, so no flap
				// follows.
				if (gameStarted && titulo.getState().equals("perdiste")) {
					juegoNuevo();
				}
				
				if (gameStarted) {
					// A flap replaces the current velocity with an upward 3.
					player.getBody().setLinearVelocity(new Vector2(0, 3f));
					Game.res.getSong("aletear").play(0.1f);
				}
			}
		}
	}

	@Override
	public void update(float dt) {
		// With velAlpha 1 from doLight, a fade from 0 takes about one second; an overshoot is
		// clamped on the next frame.
		if (alpha< 1) {
			alpha += (velAlpha *dt);			
		} else {
			alpha = 1;
		}
		
		if (currWait<nextWait) {
			currWait += dt;
			noInput = true;
		}else {
			noInput = false;
			currWait = 0;
			nextWait = 0;
		}
		
		// Input is read before the step, so a flap affects this frame's physics.
		handleInput();

		world.step(dt, 6, 2);
		player.update(dt);
		env.update(dt);		
		
		if (!gameStarted) {
			titulo.update(dt);			
		}

		// score once the player has passed the current pipe
		if (env.getCurrentPipe() != null) {
			
			
			// Example: with a pipe at x 1.0 the point is scored once the player passes 1.1; the
			// next pipe in the list becomes current, so it must exist.
			if (player.getBody().getPosition().x > env.getCurrentPipe().getBodyPipe1().getPosition().x + 0.1f) {
				puntaje++;
				font.setNum(puntaje);
				if (puntaje > bestPuntaje) {
					bestPuntaje = puntaje;
				}
				int index = env.getPipes().indexOf(env.getCurrentPipe());
				env.setCurrentPipe(env.getPipes().get(index+1));				
			}
			
		}
		
	}

	@Override
	public void render() {
		sb.begin();
		//clear screen
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		sb.setColor(alpha, alpha, alpha, 1);
		env.render(sb);
		sb.setProjectionMatrix(cam.combined);
		player.render(sb);
		
		if (!gameStarted) {
			titulo.render(sb);			
		}
		
		font.draw(sb, 100, 350);
		sb.end();
	}

	@Override
	public void dispose() {
		sb.dispose();
		world.dispose();
		b2dr.dispose();
	}
	
	public void createTiles() {
		env = new Environment(world);
	}
	
	/**
	 * Blocks input for one second, lets the player drop and stops the environment.
	 */
	public void doLose() {
		titulo.showLose();
		gameStarted = false;
		noTouch(1);
		state = "lose";
		player.getBody().setLinearVelocity(new Vector2(0, -1));
		env.stopAll();
		Game.res.getSong("morir").play(0.5f);
		player.setStatus("fail");
	}
	
	public void createPlayer() {
		//create player
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				PolygonShape shape = new PolygonShape();
				
				bdef.position.set(1.6f, 2f);
				// Static, so the player hangs still until the first touch starts the game.
				bdef.type = BodyType.StaticBody;
				Body body = world.createBody(bdef);
				
				CircleShape cshape = new CircleShape();
	    		cshape.setRadius(0.1f);
				fdef.shape = cshape;
				body.createFixture(fdef).setUserData("player");
				// Box2D keeps its own copy of a shape in each fixture, so both shapes can be freed
				// here.
				shape.dispose();
				cshape.dispose();
				
				
				player = new Player(body);
	}
	
	public void iniciarTitulo() {
		titulo = new  Title(world);
	}
	
	
	/**
	 * Resets to the waiting state and fades in from black over about one second; bestPuntaje is
	 * kept.
	 */
	public void juegoNuevo() {
		player.getBody().setType(BodyType.StaticBody);
		player.getBody().setTransform(0.95f, 2f, 0);
		doLight(1);
		titulo.showNextGame();
		env.removeAllPipes();
		gameStarted = false;
		state ="waiting";
		puntaje = 0;
		font.setNum(0);
		env.startGround();
		player.setStatus("volando");
	}
	
	/**
	 * Converts a size in pixels to Box2D half-extents in meters: 50 by 20 gives {0.25, 0.1}.
	 */
	public static float[] getBoxPPD(float w, float h) {
		float[] boxC = {w/2/B2DVars.PPM, h/2/B2DVars.PPM};
		return boxC;
	}
	
	public void doLight(float v) {
		alpha = 0;
		velAlpha = v;
	}
	
	public Environment getEnv() {
		return env;
	}

	/**
	 * Seconds of lockout, counted down in update.
	 */
	public void noTouch(float s) {
		noInput = true;
		nextWait = s;
	}
}

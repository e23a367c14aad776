/*
 * Each test builds a fresh Game in setUp and reaches Play and its private fields by reflection
 * through get. It drives the game with step, one render per fixed step, and touch, which makes
 * justTouched true for a single render. Helpers such as startAfterTheFade,
 * startWithTheBirdOutOfTheWay, scoreOne and stepUntilLost chain these into game phases, and the
 * assertions read bodies, the title state and the score. Every loop that waits for an event stops
 * after 400 steps and then asserts, so a stuck game fails instead of hanging.
 */
package com.me.mygdxgame;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.me.mygdxgame.entities.Environment;
import com.me.mygdxgame.entities.Pipe;
import com.me.mygdxgame.entities.Player;
import com.me.mygdxgame.entities.Title;
import com.me.mygdxgame.handlers.Animation;
import com.me.mygdxgame.handlers.FontRender;
import com.me.mygdxgame.states.Play;

/**
 * Runs the real Game, fixed step by fixed step, on libGDX's headless files; Mockito stands in for
 * the host's GL, input and audio.
 */
public class GameTest {
	/**
	 * Tolerance for positions and velocities read back from Box2D after stepping.
	 */
	private static final float EPS = 0.02f;
	private final Input input = mock(Input.class);
	private final GL20 gl = mock(GL20.class);
	private Game game;
	private Play play;

	@Before
	public void setUp() throws Exception {
		// Box2D's World uses native code, so the natives must be loaded before game.create builds
		// the world.
		GdxNativesLoader.load();
		Gdx.app = mock(Application.class);
		Gdx.files = new HeadlessFiles();
		Gdx.graphics = mock(Graphics.class);
		// Each render sees exactly one fixed step, so step(n) stands for n steps of physics and
		// input.
		when(Gdx.graphics.getDeltaTime()).thenReturn(Game.STEP);
		// Non-zero handles plus status 1 written into the IntBuffer make the batch's shader count
		// as compiled and linked.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.input = input;
		Gdx.audio = mock(Audio.class);
		// thenAnswer makes a new mock for each call, so each sound can be verified on its own.
		when(Gdx.audio.newSound(any())).thenAnswer(i -> mock(Sound.class));
		game = new Game();
		game.create();
		// Play is read from the manager's private state field.
		play = (Play) get(get(game, "gsm"), "state");
	}

	@Test
	public void startLoadsAssetsAndWaitsOnTheTitle() throws Exception {
		for (String key : new String[] {"flap", "blocks", "ground", "titulos", "font1", "flapFail"}) {
			assertNotNull(key, Game.res.getTexture(key));
		}
		// Two sounds are loaded: "aletear" for the flap and "morir" for losing.
		verify(Gdx.audio, times(2)).newSound(any());
		touch(); // during the fade
		step(100);
		// The touch made during the fade was ignored, so the bird stays static at its start and no
		// pipe exists.
		assertFalse((Boolean) get(play, "gameStarted"));
		assertEquals(BodyType.StaticBody, bird().getType());
		assertEquals(new Vector2(0.95f, 2f), bird().getPosition());
		assertTrue(env().getPipes().isEmpty());
		assertEquals("titulo", titulo());
		assertEquals(0, get(play, "puntaje"));
		verify(gl, times(101)).glClear(GL20.GL_COLOR_BUFFER_BIT); // Play drawn once a step
	}

	@Test
	public void touchStartsTheGameAndFlaps() throws Exception {
		startAfterTheFade();
		Sound flap = Game.res.getSong("aletear");
		assertEquals(BodyType.DynamicBody, bird().getType());
		assertEquals(1, env().getPipes().size());
		// The flap sets the y velocity to 3, and the same render's world step then removes one
		// step of gravity.
		assertEquals(3f - 9.81f * Game.STEP, bird().getLinearVelocity().y, EPS);
		verify(flap).play(0.1f);
		step(20);
		// That is 21 steps since the flap: the start touch plus the 20 steps.
		assertEquals(3f - 9.81f * 21 * Game.STEP, bird().getLinearVelocity().y, EPS);
		touch();
		// A new touch sets the velocity back to 3 instead of adding to it.
		assertEquals(3f - 9.81f * Game.STEP, bird().getLinearVelocity().y, EPS);
		verify(flap, times(2)).play(0.1f);
	}

	@Test
	public void birdBeatsItsWingsThroughTheFirstRow() throws Exception {
		Animation wings = (Animation) get(get(play, "player"), "animation");
		int[] frames = new int[4];
		for (int i = 0; i < 4; i++) {
			frames[i] = wings.getFrame().getRegionX();
			step(10);
		}
		// Sampled every 10 steps on the title, the regions start 25 px apart, run in order and
		// wrap back to x 0 by step 30.
		assertArrayEquals(new int[] {0, 25, 50, 0}, frames);
	}

	@Test
	public void worldScrollsMakesAndRemovesPipesAndRecyclesTheGround() throws Exception {
		// With the bird static, no pipe can end the game during the 600 steps.
		startWithTheBirdOutOfTheWay();
		Pipe first = env().getPipes().get(0);
		World world = (World) get(play, "world");
		Set<Float> heights = new HashSet<Float>();
		for (int i = 0; i < 600; i++) {
			Pipe newest = last();
			float x = newest.getBodyPipe1().getPosition().x;
			step(1);
			// Each pipe only ever moves left.
			assertTrue(newest.getBodyPipe1().getPosition().x < x);
			if (last() != newest) {
				// A new pipe enters at x 2.4 once the previous one's getBotPipe body has reached
				// about x 0.89.
				assertEquals(2.4f, last().getBodyPipe1().getPosition().x, EPS);
				assertEquals(1.4f, newest.getBotPipe().getPosition().x + 0.51f, EPS);
				float lowerHeight = last().getUppPipe().getPosition().y - 0.12f;
				// The gap must stay between 0.2 and 4 in world units.
				assertTrue(lowerHeight >= 0.2f && last().getBotPipe().getPosition().y + 0.15f <= 4f + EPS);
				heights.add(lowerHeight);
				// 50 px between the caps
				assertEquals(0.5f, last().getBotPipe().getPosition().y - last().getUppPipe().getPosition().y - 0.15f, EPS);
			}
			// These start beyond any ground x, so the first body sets both.
			float min = 9, max = -9;
			for (Body b : grounds()) {
				min = Math.min(min, b.getPosition().x);
				max = Math.max(max, b.getPosition().x);
			}
			// the two segments (recycled 2 px early) cover the screen
			assertTrue(min <= 0 && max >= -2 * EPS && max - min <= 2.4f + EPS);
		}
		assertFalse(env().getPipes().contains(first));
		// More than one distinct height shows that the gap height varies between pipes.
		assertTrue(heights.size() > 1);
		// two grounds, the ceiling, the bird and four bodies a pipe
		assertEquals(4 + 4 * env().getPipes().size(), world.getBodyCount());
	}

	@Test
	public void passingAPipeScoresAndTheScoreIsDrawnInOrder() throws Exception {
		Pipe first = scoreOne();
		// The point came only after the first pipe had moved left of the bird's x of 0.95.
		assertTrue(first.getBodyPipe1().getPosition().x + 0.1f < 0.95f);
		assertEquals(1, get(play, "bestPuntaje"));
		// The current pipe has moved on to the second one.
		assertSame(env().getPipes().get(1), env().getCurrentPipe());

		// FontRender is checked on its own, with a mock batch.
		FontRender font = new FontRender(1f);
		font.setNum(305);
		SpriteBatch sb = mock(SpriteBatch.class);
		font.draw(sb, 100, 350);
		ArgumentCaptor<TextureRegion> digits = ArgumentCaptor.forClass(TextureRegion.class);
		ArgumentCaptor<Float> xs = ArgumentCaptor.forClass(Float.class);
		// There is one draw per digit, all at y 350.
		verify(sb, times(3)).draw(digits.capture(), xs.capture(), eq(350f));
		int[] glyphX = new int[3];
		for (int i = 0; i < 3; i++) {
			glyphX[i] = digits.getAllValues().get(i).getRegionX();
		}
		assertArrayEquals(new int[] {90, 0, 163}, glyphX); // 3, 0, 5 in font1.png
		// Digits go left to right from the given x of 100, and x grows with each next digit.
		assertEquals(Arrays.asList(100f, 136f, 173f), xs.getAllValues());
	}

	@Test
	public void hittingTheGroundLosesAndStopsTheWorld() throws Exception {
		startAfterTheFade();
		stepUntilLost();
		// The death sound plays at half volume.
		verify(Game.res.getSong("morir")).play(0.5f);
		assertFalse((Boolean) get(play, "gameStarted"));
		// Losing zeroes the velocity of pipes and ground segments.
		assertEquals(Vector2.Zero, env().getPipes().get(0).getBodyPipe1().getLinearVelocity());
		for (Body b : grounds()) {
			assertEquals(Vector2.Zero, b.getLinearVelocity());
		}
		float x = env().getPipes().get(0).getBodyPipe1().getPosition().x;
		step(10);
		// Ten more steps leave the pipe exactly where it was, so the world is stopped, not just
		// slowed.
		assertEquals(x, env().getPipes().get(0).getBodyPipe1().getPosition().x, 0f);
	}

	@Test
	public void theCeilingStopsTheBirdAndAPipeLoses() throws Exception {
		startAfterTheFade();
		Body bird = bird();
		bird.setTransform(0.95f, 3.95f, 0);
		step(10);
		// The ceiling keeps the bird below about 4 without ending the game.
		assertTrue(bird.getPosition().y < 4.01f);
		assertEquals("titulo", titulo());
		assertTrue((Boolean) get(play, "gameStarted"));

		Pipe pipe = env().getPipes().get(0);
		// With gravity off and the bird at rest, it keeps the cap's height, and only the pipe's
		// scrolling brings the contact.
		bird.setGravityScale(0);
		bird.setLinearVelocity(0, 0);
		bird.setTransform(0.95f, pipe.getUppPipe().getPosition().y + 0.075f, 0);
		stepUntilLost();
		// the cap, 4 px left of the body, meets the bird's 10 px radius
		assertEquals(1.09f, pipe.getBodyPipe1().getPosition().x, EPS);
	}

	@Test
	public void touchAfterTheBlockStartsANewGameKeepingTheBest() throws Exception {
		scoreOne();
		// scoreOne left the bird static, so it is made dynamic again to let it fall to the ground.
		bird().setType(BodyType.DynamicBody);
		stepUntilLost();
		touch();
		// A touch just after losing is ignored, and the lost screen stays.
		assertEquals("perdiste", titulo());
		assertEquals(BodyType.DynamicBody, bird().getType());
		// Ninety steps later, a touch resets the round.
		step(90);
		touch();
		assertEquals("titulo", titulo());
		assertTrue(env().getPipes().isEmpty());
		assertEquals(BodyType.StaticBody, bird().getType());
		assertEquals(new Vector2(0.95f, 2f), bird().getPosition());
		assertEquals(0, get(play, "puntaje"));
		// The score is reset while the best score is kept.
		assertEquals(1, get(play, "bestPuntaje"));
	}

	@Test
	public void zIsPressedForOneStepAndXIsDownWhileHeld() throws Exception {
		ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
		// game.create registered the processor on the mocked input, and the test captures it to
		// send key events straight to it.
		verify(input).setInputProcessor(processor.capture());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			processor.getValue().keyDown(Keys.Z);
			processor.getValue().keyDown(Keys.X);
			step(3);
			processor.getValue().keyUp(Keys.Z);
			processor.getValue().keyUp(Keys.X);
			step(2);
		} finally {
			// System.out is restored even when a step throws.
			System.setOut(out);
		}
		// Z prints once on the first step; X prints on each of the three held steps; after the
		// release nothing prints. \R splits on any line break.
		assertEquals(Arrays.asList("pressed z", "hold x", "hold x", "hold x"), Arrays.asList(printed.toString().split("\\R")));
	}

	/** Starts a game, holds the bird still out of the pipes' way, and steps until the first pipe is passed. */
	private Pipe scoreOne() throws Exception {
		startWithTheBirdOutOfTheWay();
		Pipe first = env().getCurrentPipe();
		// The loop stops at the first point or after 400 steps.
		for (int i = 0; i < 400 && get(play, "puntaje").equals(0); i++) {
			step(1);
		}
		assertEquals(1, get(play, "puntaje"));
		return first;
	}

	/** Lets the title fade in, then touches: the touch that starts the game and gives the first flap. */
	private void startAfterTheFade() {
		// After 100 steps the fade is over, so the touch is no longer ignored.
		step(100);
		touch();
	}

	private void startWithTheBirdOutOfTheWay() throws Exception {
		startAfterTheFade();
		bird().setType(BodyType.StaticBody); // a static body meets no kinematic pipe
	}

	private void stepUntilLost() throws Exception {
		for (int i = 0; i < 400 && !titulo().equals("perdiste"); i++) {
			step(1);
		}
		assertEquals("perdiste", titulo());
	}

	private void step(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	private void touch() {
		// justTouched is true for exactly one render.
		when(input.justTouched()).thenReturn(true);
		game.render();
		when(input.justTouched()).thenReturn(false);
	}

	private Environment env() {
		return play.getEnv();
	}

	private Pipe last() {
		// The newest pipe is the last in the list.
		return env().getPipes().get(env().getPipes().size() - 1);
	}

	private Body bird() throws Exception {
		return ((Player) get(play, "player")).getBody();
	}

	private String titulo() throws Exception {
		return ((Title) get(play, "titulo")).getState();
	}

	private Array<Body> grounds() throws Exception {
		Array<Body> bodies = new Array<Body>();
		((World) get(play, "world")).getBodies(bodies);
		Array<Body> grounds = new Array<Body>();
		for (Body b : bodies) {
			// Ground segments are found by the "suelo" tag on their first fixture, the same tag
			// the contact listener loses on.
			if ("suelo".equals(b.getFixtureList().first().getUserData())) {
				grounds.add(b);
			}
		}
		// There are always exactly two ground segments.
		assertEquals(2, grounds.size);
		return grounds;
	}

	private static Object get(Object o, String name) throws Exception {
		// The loop walks up the superclasses so that inherited private fields are found too, such
		// as animation, declared in B2DSprite.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// Object has no superclass, so a name found nowhere ends with
				// NoSuchFieldException.
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}

/*
 * Box2D calls beginContact when two fixtures start touching. The listener compares the tags stored
 * as fixture user data, and when the player meets a "pipe" or "suelo" fixture it calls
 * Play.doLose. Only the start of a contact matters here, so the other three callbacks do nothing.
 */
package com.me.mygdxgame.handlers;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.me.mygdxgame.states.Play;

public class MyContactListener implements ContactListener {
	private Play play;
	
	public MyContactListener(Play play) {
		this.play = play;
	}
	
	/**
	 * The bird loses on a pipe or the ground; the ceiling ("superior") only stops it.
	 */
	@Override
	public void beginContact(Contact c) {
		Object a = c.getFixtureA().getUserData();
		Object b = c.getFixtureB().getUserData();
		// This picks whichever fixture is not "player"; if neither fixture is the player, otro is
		// null and no test below matches.
		Object otro = "player".equals(a) ? b : "player".equals(b) ? a : null;
		if ("pipe".equals(otro) || "suelo".equals(otro)) {
			play.doLose();
		}
	}
	
	@Override
	public void endContact(Contact c) {
	}
	
	@Override
	public void preSolve(Contact c, Manifold m) {
	}
	
	@Override
	public void postSolve(Contact c, ContactImpulse ci) {
	}
}

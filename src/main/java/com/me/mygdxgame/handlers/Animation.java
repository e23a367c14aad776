/*
 * Cycles through a fixed array of frames, moving on one frame each time delay seconds of update
 * time have built up.
 */
package com.me.mygdxgame.handlers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loops through the frames, one every delay seconds.
 */
public class Animation {
	private TextureRegion[] frames;
	private float delay;
	private float time;
	private int currentFrame;
	
	public Animation(TextureRegion[] frames, float delay) {
		this.frames = frames;
		this.delay = delay;
	}
	
	public void update(float dt) {
		time += dt;
		// For example, with delay 0.1 and dt 0.25, two frames pass and 0.05 carries over; delay
		// must be above zero for the loop to end.
		while (time >= delay) {
			time -= delay;
			currentFrame = (currentFrame + 1) % frames.length;
		}
	}
	
	public TextureRegion getFrame() {
		return frames[currentFrame];
	}
}

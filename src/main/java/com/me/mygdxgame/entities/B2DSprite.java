/*
 * Draws a looping Animation centred on a Box2D body. The body's position, in meters, is scaled by
 * B2DVars.PPM to pixels on each render. update and render both need setAnimation to have been
 * called first.
 */
package com.me.mygdxgame.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.me.mygdxgame.handlers.Animation;
import com.me.mygdxgame.handlers.B2DVars;

public class B2DSprite {
	protected Body body;
	protected Animation animation;
	protected float width;
	protected float height;
	
	public B2DSprite(Body body) {
		this.body = body;
	}
	
	public void setAnimation(TextureRegion[] frames, float delay) {
		animation = new Animation(frames, delay);
		// The size is taken from the first frame only, so every frame is drawn at this offset, and
		// an empty array throws here.
		width = frames[0].getRegionWidth();
		height = frames[0].getRegionHeight();
	}
	
	public void update(float dt) {
		animation.update(dt);
	}
	
	public void render(SpriteBatch sb) {
		// Subtracting half the frame size puts the body's position at the image centre rather than
		// at its lower left corner.
		sb.draw(animation.getFrame(), body.getPosition().x * B2DVars.PPM - width / 2, body.getPosition().y * B2DVars.PPM - height / 2);
	}
	
	public Body getBody() {
		return body;
	}
}

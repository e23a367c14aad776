/*
 * Draws the flying character from its Box2D body. While status is "volando" it shows animated
 * frames from the "flap" sheet tilted by vertical speed; after setStatus("fail") it shows one
 * "flapFail" frame rotated by the body's angle. Any other status draws nothing.
 */
package com.me.mygdxgame.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.me.mygdxgame.Game;
import com.me.mygdxgame.handlers.B2DVars;

public class Player extends B2DSprite{
	
	private String status = "volando";
	TextureRegion flapFail;
	public Player(Body body) {
		super(body);
		
		Texture tex = Game.res.getTexture("flap");
		
		// Cuts the sheet into 25x25 cells and keeps only the first row as frames.
		TextureRegion[] sprites = TextureRegion.split(tex, 25, 25)[0];
		setAnimation(sprites, 1/10f);
		
		flapFail = TextureRegion.split(Game.res.getTexture("flapFail"), 25, 25)[0][0];
		
		
		// Lets code that only holds the body reach this Player through getUserData.
		body.setUserData(this);	
	}

	public void setStatus(String status){
		this.status = status;
	}
	@Override
	public void render(SpriteBatch sb){
		if(status.equals("volando")){
		
			// Tilt is vertical velocity times 12 degrees, so falling at -2 m/s gives -24 degrees;
			// rotation is about the sprite centre.
			sb.draw(animation.getFrame(), body.getPosition().x * B2DVars.PPM - width /2, body.getPosition().y * B2DVars.PPM - height / 2, width / 2, height / 2,
					animation.getFrame().getRegionWidth(), animation.getFrame().getRegionHeight(), 1, 1, body.getLinearVelocity().y * 12);
					}
		else if(status.equals("fail")){
			sb.draw(flapFail, body.getPosition().x * B2DVars.PPM - width /2, body.getPosition().y * B2DVars.PPM - height / 2, width / 2, height / 2,
					animation.getFrame().getRegionWidth(), animation.getFrame().getRegionHeight(), 1, 1, body.getAngle() * MathUtils.radiansToDegrees);
		}
	}
}

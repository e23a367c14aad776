/*
 * Draws a non-negative integer with bitmap digit images cut from the "font1" texture. setNum
 * splits the number into digit regions, and draw lays them out left to right from a start point.
 */
package com.me.mygdxgame.handlers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.mygdxgame.Game;

import java.util.ArrayList;

public class FontRender {
	private float scale;
	private ArrayList<TextureRegion> num;
	private ArrayList<TextureRegion> currNum;
	
	public FontRender(float scale) {
		this.scale = scale;
		// "font1" must already be loaded into Game.res, so this can only be built after loading.
		Texture tex = Game.res.getTexture("font1");
		
		num = new ArrayList<TextureRegion>();
		currNum = new ArrayList<TextureRegion>();
		
		// The list index equals the digit, because setNum looks up each region with
		// num.get(digit); glyphs share a height but differ in width.
		num.add(new TextureRegion(tex,  0, 0, 37, 42));
		num.add(new TextureRegion(tex,  37, 0, 16, 42));
		num.add(new TextureRegion(tex,  53, 0, 37, 42));
		num.add(new TextureRegion(tex,  90, 0, 36, 42));
		num.add(new TextureRegion(tex,  126, 0, 36, 42));
		num.add(new TextureRegion(tex,  163, 0, 37, 42));
		num.add(new TextureRegion(tex,  200, 0, 36, 42));
		num.add(new TextureRegion(tex,  236, 0, 36, 42));
		num.add(new TextureRegion(tex,  273, 0, 37, 42));
		num.add(new TextureRegion(tex,  310, 0, 37, 42));
	}
	
	public void setNum(int n) {
		  
		int number = n;
		// The digit count comes from the decimal string, so 0 gives one digit; a negative n would
		// produce negative indexes.
		int len = Integer.toString(number).length();
		int [] iarray=new int[len];

		// digits are stored least significant first
		for(int i = 0;i<len;i++) {
			// Example: 305 gives {5, 0, 3}.
			iarray[i] = number%10;
			number/=10;
		}
		currNum = new ArrayList<TextureRegion>();
		for (int i = 0; i < iarray.length; i++) {
			currNum.add(num.get(iarray[i]));
		}
		
	}
	
	public void draw(SpriteBatch sb, float x, float y) {
		float nextx = x, nexty = y;
		// Walks backwards so the most significant digit comes first, and each next x moves by the
		// previous glyph's width; for 305 the 3 goes at x, the 0 right after it, then the 5.
		for (int i = currNum.size() - 1; i >= 0; i--) {
			sb.draw(currNum.get(i), nextx, nexty);
			nextx += currNum.get(i).getRegionWidth();
		}
	}

}

/*
 * Loads textures and sounds from internal game files and keeps each in a map under a caller-chosen
 * key, so other code fetches them later by that key. A key must be loaded before it is looked up;
 * an unknown key returns null.
 */
package com.me.mygdxgame.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

public class Content {
	private HashMap<String, Texture> textures;
	private HashMap<String, Sound> sfxs;
	
	public Content() {
		textures = new HashMap<String, Texture>();
		sfxs = new HashMap<String, Sound>();
	}
	
	public void loadTexture(String path, String key) {
		Texture tex = new Texture(Gdx.files.internal(path));
		// Loading again under an existing key replaces the stored entry.
		textures.put(key, tex);
	}
	
	public void loadSong(String path, String key) {
		Sound	sfx = Gdx.audio.newSound(Gdx.files.internal(path));
		sfxs.put(key, sfx);
		
	}
	
	public Texture getTexture(String key) {
		return textures.get(key);
	}
	
	public Sound getSong(String key) {
		return sfxs.get(key);
	}
	
	public void disposeTexture(String key) {
		Texture text = textures.get(key);
		if (text != null) {
			text.dispose();
		}
	}

}

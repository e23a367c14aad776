package com.me.mygdxgame.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.me.mygdxgame.Game;
import com.me.mygdxgame.handlers.B2DVars;

import java.util.ArrayList;
import java.util.Random;

/**
 * Scrolling world: two recycled ground bodies, pipes and three parallax layers. Positions are in
 * pixels, and bodies use 100 px per metre.
 */
public class Environment {
	//los tubos!
	private Pipe currentPipe;
	private int wInPipe2Pipe;
	private int wPipe;
	private boolean stopped;

	private Random r;
	
	private World world;
	
	//suelo.
	private Vector2 vxGround;
	private ArrayList<Body> grounds;
	private int desfazY;
	private TextureRegion ground;
	private PolygonShape shapeGround;
	private int wGround;
	
	//tubos activos
	private ArrayList<Pipe> pipes;
	//cuerpo del tubo
	private TextureRegion bodyPipe;
	//parte de arriba en la trasicion de body a tapita
	private TextureRegion upperPipe;
	//parte de abajo en la trasicion de body a tapita
	private TextureRegion topPipe;
	
	//distacia del tubo ariba al tubo de aba
	private int hInPipe2Pipe;	
	//la altura mnima del tubo 
	private int minHPipe;
	//altura maxima de un tubo
	private int maxHPipe;	

	//distancia horizontal entre tubo y tubo
	int intervalo;
	//los arboles lejanos
	private TextureRegion tree;
	//los edificios
	private TextureRegion build;
	//el fondo
	private TextureRegion back;
	
	// los posicion de cada capa (se mueven)
	private float xBGround1;
	private float xBGround2;
	private float xBGround3;
	
	//las velocidades de cada capa (se mueven)
	private float vxBGround1;
	private float vxBGround2;
	private float vxBGround3;
	
	public Environment(World world) {
		r = new Random();
		stopped = false;
		//box2d
		this.world = world;
		//suelo
		vxGround = new Vector2(-0.8f, 0);
		grounds = new ArrayList<Body>();
		
		//iniciar las variables para el suelo
		desfazY =5;
		Texture tex = Game.res.getTexture("blocks");
		ground = new TextureRegion(tex, 0, 107, 50, 17);
		shapeGround = new PolygonShape();
		wGround = Game.V_WIDTH;
		// Two ground segments at x=0 and x=240 px cover the screen while they scroll.
		for(int i =0;i<2;i++){
			Body b = newGround(wGround*i, 0);
			grounds.add(b);
		}
		
		//pipes
		//textures
		pipes = new ArrayList<Pipe>();
		bodyPipe = new TextureRegion(tex, 74, 76, 43, 1);
		upperPipe = new TextureRegion(tex, 70, 61, 51, 15);
		topPipe = new TextureRegion(tex, 70, 42, 51, 15);
	
		//posicion
		//evitar que se salgan de la pantalla
		hInPipe2Pipe = 50;
		minHPipe = 20;
		// 400-40-15-50-17-5 = 273 px. It must stay above minHPipe, or nextInt in newPipe gets a
		// non-positive bound.
		maxHPipe=Game.V_HEIGHT-minHPipe*2-upperPipe.getRegionHeight()-hInPipe2Pipe-ground.getRegionHeight()-desfazY;
		intervalo=100;//entre tubo y tubo
		
		
		//ciudad, nubes, edificios, etc
		tex = Game.res.getTexture("ground");
		tree = new TextureRegion(tex, 240, 247, 240, 153);
		build = new TextureRegion(tex, 242, 53, 234, 191);
		back = new TextureRegion(tex, 0, 0, 240, 400);
		xBGround1 = 0;
		xBGround2 = 0;
		xBGround3 = 0;
		vxBGround1 = 20;
		vxBGround2 = 50;
		vxBGround3 = 75;
		
		
		//techo
		BodyDef bdef = new BodyDef();
		// Ceiling at 4.1 m (410 px), 2 px tall, spanning x 0..240 px.
		bdef.position.set(0, 4.1f);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		
		PolygonShape p = new PolygonShape();
		p.setAsBox(1.2f, 0.01f, new Vector2(1.2f, 0.01f), 0);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = p;
		body.createFixture(fdef).setUserData("superior");
		p.dispose();
	}
	
	/**
	 * Builds the four bodies bottom to top from y upward: lower body, its cap, the upper cap and
	 * the upper body.
	 */
	public Pipe newPipe(float x, float y){
		//la creacion del nuevo pipe.
		Pipe p = new Pipe();
		float actualY = y;
		//nuevo body aleatorio
		int randomH = r.nextInt(maxHPipe-minHPipe)+minHPipe;
		Body body = newKinematicBody(x, actualY,  bodyPipe.getRegionWidth() , randomH, vxGround, "pipe");
		p.setBodyPipe1(body,randomH);
		
		
		actualY +=randomH;
		// Centres the 51 px cap on the 43 px body. With integer division 21-25 = -4, so the cap
		// starts 4 px to the left.
		body = newKinematicBody(x+(bodyPipe.getRegionWidth()/2-upperPipe.getRegionWidth()/2), actualY,  upperPipe.getRegionWidth() , upperPipe.getRegionHeight(), vxGround, "pipe");
		p.setUppPipe(body);
		
		
		actualY +=upperPipe.getRegionHeight()+hInPipe2Pipe;
		body = newKinematicBody(x+(bodyPipe.getRegionWidth()/2-upperPipe.getRegionWidth()/2), actualY,  upperPipe.getRegionWidth() , upperPipe.getRegionHeight(), vxGround, "pipe");
		p.setBotPipe(body);
		
		
		actualY +=upperPipe.getRegionHeight();
		// The upper body fills what is left up to the 400 px screen top.
		float restoY =Game.V_HEIGHT-actualY;
		body = newKinematicBody(x, actualY,  bodyPipe.getRegionWidth() , restoY, vxGround, "pipe");
		p.setBodyPipe2(body,restoY);
		
		return p;
	}
	
	public ArrayList<Pipe> getPipes(){
		return pipes;
	}
	public Pipe getCurrentPipe(){
		return currentPipe;
	}
	
	public void setCurrentPipe(Pipe p){
		currentPipe = p;
	}
	
	public void stopAll(){
		stopPipes();
		stopped = true;
		for(int i = 0; i< grounds.size();i++){
				grounds.get(i).setLinearVelocity(0, 0);
		}
	}
	
	
	public void stopPipes(){
		for(int i = 0;i< pipes.size();i++){
			pipes.get(i).stop();
		}
	}
	public void startGround(){
		//despues de una perdida
		stopped = false;
		for(int i = 0; i< grounds.size();i++){
			grounds.get(i).setLinearVelocity(vxGround);
		}
	}
	
	public Body newGround(int x, int y){
		// The collision box is 17-5 = 12 px tall, so its top lies desfazY below the top of the
		// drawn strip.
		return newKinematicBody(x, y, wGround, ground.getRegionHeight()-desfazY, vxGround, "suelo");
	}
	
	/**
	 * The box is offset by half its size, so the body position is the bottom-left corner. Pipe and
	 * ground drawing rely on that. Example: x=240 px becomes 2.4 m.
	 */
	private Body newKinematicBody(float x, float y, float w, float h, Vector2 vx, String name){
		BodyDef bdef = new BodyDef();
		bdef.position.set(x/B2DVars.PPM, y/B2DVars.PPM);
		bdef.type = BodyDef.BodyType.KinematicBody;
		Body body = world.createBody(bdef);
		body.setLinearVelocity(vx);
		
		PolygonShape p = new PolygonShape();
		p.setAsBox(w/2/B2DVars.PPM, h/2/B2DVars.PPM, new Vector2(w/2/B2DVars.PPM, h/2/B2DVars.PPM), 0);
		FixtureDef fdef = new FixtureDef();
		fdef.shape = p;
		body.createFixture(fdef).setUserData(name);
		p.dispose();
		
		return body;
	}
	
	
	public void update(float dt){
		
		//suelo: se recicla el tramo que sale de la pantalla
		if(grounds.get(0).getPosition().x*B2DVars.PPM + wGround<0){
			Body b = grounds.get(0);
			grounds.remove(0);
			world.destroyBody(b);
			b = newGround(wGround-2, 0);// dos px de diferencia
			grounds.add(b);
		}
		
		if(!pipes.isEmpty()){
			//cuando salen dela pantalla algunos tubos (se borra el primero)
			if(pipes.get(0).getBotPipe().getPosition().x *B2DVars.PPM+upperPipe.getRegionWidth()<0){
		
				world.destroyBody(pipes.get(0).getBodyPipe1());
				world.destroyBody(pipes.get(0).getBodyPipe2());
				world.destroyBody(pipes.get(0).getBotPipe());
				world.destroyBody(pipes.get(0).getUppPipe());
				pipes.remove(0);
				}
			
			
			
			// A new pipe spawns at x=240 when the newest cap's right edge passes 240-100 = 140 px.
			if(pipes.get(pipes.size()-1).getBotPipe().getPosition().x*B2DVars.PPM+upperPipe.getRegionWidth()<Game.V_WIDTH-intervalo){
				// 17-5 = 12 px, the top of the ground collision box.
				Pipe b = newPipe(Game.V_WIDTH, ground.getRegionHeight()-desfazY);
				pipes.add(b);
				
				}
				
		}
		//fondo
		if(!stopped){
			xBGround1 = xBGround1-vxBGround1*dt;
			if(xBGround1 + Game.V_WIDTH <=0)xBGround1= 0;
			xBGround2 = xBGround2-vxBGround2*dt;
			if(xBGround2 + Game.V_WIDTH <=0)xBGround2= 0;
			xBGround3 = xBGround3-vxBGround3*dt;
			if(xBGround3 + Game.V_WIDTH <=0)xBGround3= 0;
		}
	}
	public void startPipes(){
		//cuando se inicia el juego por primera vez (o al menos en una onda)
		Pipe first = newPipe(Game.V_WIDTH+50, ground.getRegionHeight()-desfazY);
		pipes.add(first);
		currentPipe = first;
	}
	
	
	/**
	 * All bodies are destroyed before the list is cleared. currentPipe keeps its old reference.
	 */
	public void removeAllPipes(){		
		for(int i=0; i<  pipes.size();i++){
			world.destroyBody(pipes.get(i).getBodyPipe1());
			world.destroyBody(pipes.get(i).getBodyPipe2());
			world.destroyBody(pipes.get(i).getBotPipe());
			world.destroyBody(pipes.get(i).getUppPipe());
		}
		pipes.clear();
		
	}
	public void render(SpriteBatch sb){
		sb.draw(back, xBGround1, 0);
		sb.draw(back, xBGround1 + Game.V_WIDTH, 0);
		sb.draw(build, xBGround2, 0);
		sb.draw(build, xBGround2 + Game.V_WIDTH, 0);
		sb.draw(tree, xBGround3, 0);
		sb.draw(tree, xBGround3 + Game.V_WIDTH, 0);
		
		//suelo
		for(int i = 0; i< grounds.size();i++){
			Body b = grounds.get(i);
			// Tiles the 50 px strip at j=0,50,…,200. The last tile reaches 250 px and overlaps the
			// next segment.
			for(int j = 0; j<wGround;j=j+ground.getRegionWidth()){	
				sb.draw(ground, b.getPosition().x*B2DVars.PPM+j, 0);
			}

		}
		//pipes
		
		for(int i = 0;i< pipes.size();i++){
		pipes.get(i).draw(sb);
		}
		
				
	}
	
}

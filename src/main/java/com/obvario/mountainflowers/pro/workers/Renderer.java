/*
 * Draws the wallpaper each frame and turns touch gestures into scrolling and music input. show
 * must run first: it creates the static batch, gesture detector and camera, loads graphics and
 * music, and has the shared Executor build its animations. render reads settings and orientation
 * from the Executor, places the camera, lets the Executor position the sprites, then draws them
 * back to front in one batch. The gesture callbacks only write Executor fields that later frames
 * read.
 */
package com.obvario.mountainflowers.pro.workers;

import com.obvario.mountainflowers.pro.loaders.GraphicLoader;
import com.obvario.mountainflowers.pro.loaders.MusicLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Calendar;

public class Renderer implements GestureDetector.GestureListener {
	/**
	 * Static so WallpaperScreen can resize and dispose them; they stay null until show has run.
	 */
	public static Camera camera;
	public static Viewport viewport;
	public static SpriteBatch batch;
	private ShapeRenderer shapeRenderer;
	
	Calendar       now;
	
	/**
	 * Seconds summed over all frames; static, so every Renderer shares it, and nothing here resets
	 * it.
	 */
	public static float elapsedTime = 0.f;
	
	private Executor executor;
		
	public Renderer(Executor executor)
	{
		this.executor = executor;
	}
	
	GestureDetector gd;
	
	public void show () {
		
		batch = new SpriteBatch();
		gd = new GestureDetector(this);
		
		Gdx.input.setInputProcessor(gd);
				
		setCameraSettings();
		
		GraphicLoader.load();
		MusicLoader.load();
		
		executor.createAnimations();
	}
	
	public static Vector3 scrollPosition = new Vector3();
	
	/**
	 * Initialized when the class is first loaded, so Gdx.app must already be set by then.
	 */
	public final static Preferences preferences = Gdx.app.getPreferences("preferences");
	
	public void render (float delta) {
		elapsedTime += Gdx.graphics.getDeltaTime();
		
		executor.checkSettings();
		executor.getActualDeviceOrientation();
		
		// In portrait the camera follows scrollPosition.x, nudged by the x gravity. With x = 256,
		// gravity 1, |fCameraShift| 10 and factor 1, it sits at 246. It stays one unit in front of
		// z = 192, looking down -z.
		if(executor.bPortrait) {
			if(!executor.bSetCustomScrolling) {	
				camera.position.set(scrollPosition.x - Executor.fGravity[0] * Math.abs(Executor.fCameraShift) * Executor.fOrientationFactor, 256.f, 193.f);
			  camera.lookAt(scrollPosition.x - Executor.fGravity[0] * Math.abs(Executor.fCameraShift) * Executor.fOrientationFactor, 256.f, 192.f);
			} else {
				// With custom scrolling on, the Executor places the camera instead.
				executor.setCustomScrolling();
			}
	  } 
		else {
			camera.position.set(256.f * Executor.fOrientationFactor, 256.f, 193.f);
		  camera.lookAt(256.f * Executor.fOrientationFactor, 256.f, 192.f);
		}
			
		if(executor.bSet3dRotation)
			executor.setRotateCamera(1.2f * Executor.fOrientationFactor, 1.5f);
		else
			executor.setRotateCamera(0.f * Executor.fOrientationFactor, 0.f);

	  // Update runs after every move and rotation, so the batch receives this frame's combined
	  // matrix.
	  camera.update();
    batch.setProjectionMatrix(camera.combined);

	  Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.f);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
				| ( (Gdx.graphics.getBufferFormat().coverageSampling) ? GL20.GL_COVERAGE_BUFFER_BIT_NV : 0 ) );

		Gdx.gl.glEnable(GL20.GL_BLEND);
			
		// Turning music off in settings stops a track that is still playing.
		if(!executor.bMusic && MusicLoader.mPlay.isPlaying()) {
			MusicLoader.mPlay.pause();
			MusicLoader.mPlay.stop();
		}
		
		// All sprite placement happens before batch.begin; the draw calls below only paint what
		// these steps set.
		executor.setAnimations();		
		executor.getGravity();
		
		executor.setBird();
		executor.setClouds();
		executor.setBallons();
		executor.setBatterfly();
		executor.setFirefly();
		
		executor.setSprite(Executor.sRainbow, 280.f, 170.f, 250.f,220.f, 5.f, 2.5f);
		
		// mountain
		executor.setSprite(Executor.sMountain, 662.f,200.f,-80.f,148.f, 4.f, 2.f); // mountain
		executor.setSpriteMirror(Executor.sMountainRegions, Executor.tMountain, Executor.fMountain_sX,Executor.fMountain_sY,  
				662.f,200.f,-80.f,148.f, 4.f, 2.f); // mountain

		// forrest_0
		executor.setSprite(Executor.sForrest0, 630.f,172.f,-64.f,138.f, 2.75f, 0.75f); 
		executor.setSpriteMirror(Executor.sForrest0Regions, Executor.tForrest0, Executor.fForrest0_sX, Executor.fForrest0_sY,  
				630.f,172.f,-64.f,138.f, 2.75f, 0.75f); 

		// forrest_1
		executor.setSprite(Executor.sForrest1, 630.f,220.f,-64.f,120.f, 1.75f, 0.5f); // forrest_1
		executor.setSpriteMirror(Executor.sForrest1Regions, Executor.tForrest1,Executor.fForrest1_sX, Executor.fForrest1_sY,  
				630.f,220.f,-64.f,120.f, 1.75f, 0.5f); // forrest_1

		// forrest_2
		executor.setSprite(Executor.sForrest2, 630.f,268.f,-64.f,6.f, 0.75f, 0.25f); // forrest_2
		executor.setSpriteMirror(Executor.sForrest2Regions, Executor.tForrest2, Executor.fForrest2_sX, Executor.fForrest2_sY,
				630.f,268.f,-64.f,6.f, 0.75f, 0.25f); // forrest_2
		
		// flower
		executor.setSprite(Executor.sFlower1, 576.f,230.f,-32.f,-48.f, 0.f, 0.f); // flower_1
		executor.setSpriteMirror(Executor.sFlower1Regions, Executor.tFlower1, Executor.fFlower1_sX, Executor.fFlower1_sY,
				576.f,230.f,-32.f,-48.f, 0.f, 0.f); // flower_1
				
		// ground
		if (!executor.bInvertParallax) {			
			executor.setSprite(Executor.sBackground,                 656.f,400.f,-8.f,206.f, 7.5f, 7.5f); // ground
			executor.setSpriteMirror(Executor.sBackgroundRegions, Executor.tBackground, Executor.fBackround_sX, Executor.fBackround_sY,
					656.f,400.f,-8.f,206.f, 7.5f, 7.5f); // ground
		}
		else {
			executor.setSprite(Executor.sBackground,                 656.f,400.f,-8.f,238.f, 7.5f, 7.5f); // ground
			executor.setSpriteMirror(Executor.sBackgroundRegions, Executor.tBackground, Executor.fBackround_sX, Executor.fBackround_sY,
					656.f,400.f,-8.f,238.f, 7.5f, 7.5f); // ground
		}

		// mask
		executor.setSprite(Executor.sMask,                         820.f,820.f,-160.f,-150.f, 0.f, 0.f); // mask
		// The tint is applied every frame, after placement, from the Executor's mask color fields.
		Executor.sMask.setColor(Executor.fMaskR, Executor.fMaskG, Executor.fMaskB, Executor.fMaskA);
		
		executor.getCurrentTime();
		
		// Later draws cover earlier ones, so the order runs from sky through mountains, forests
		// and flowers to animals, with the mask on top.
		batch.begin();
			
		Executor.sBackground.draw(batch);
		
		// Reads exactly eight background regions, so the array must hold at least eight.
		for(int i = 0; i < 8; i++)
			Executor.sBackgroundRegions[i].draw(batch);
		
		if (Executor.bNight) {
			for(int i = 0; i < Executor.iStars; i++)
				Executor.sAnimStars[i].draw(batch);
			for(int i = 0; i < Executor.iStarFall; i++)
				Executor.sAnimFallStars[i].draw(batch);		
		}
		
		if (executor.bClouds) {
			// Draws 2 * iCloudsCount cloud sprites, so the array needs at least that many.
			for(int i = 0; i < Executor.iCloudsCount*2; i++)
				Executor.sClouds[i].draw(batch);
		}
		
		if (executor.bBalloons) {
			for(int i = 0; i < Executor.iBallonsCount; i++)
				Executor.sBallons[i].draw(batch);
		}

		if (!Executor.bNight) {
			if (executor.bRainbow) {
				Executor.sRainbow.draw(batch);
			}
		}
		
		Executor.sMountain.draw(batch); 
		
		// Only regions 0, 1, 3, 6 and 7 are drawn; the others are placed above but not painted.
		Executor.sMountainRegions[0].draw(batch);
		Executor.sMountainRegions[1].draw(batch);
		Executor.sMountainRegions[3].draw(batch);
		Executor.sMountainRegions[6].draw(batch);
		Executor.sMountainRegions[7].draw(batch);

		Executor.sForrest0.draw(batch);  // forrest_0
		Executor.sForrest0Regions[0].draw(batch);
		Executor.sForrest0Regions[1].draw(batch);

		Executor.sForrest1.draw(batch); // forrest_1
		Executor.sForrest1Regions[0].draw(batch); 
		Executor.sForrest1Regions[1].draw(batch);

		Executor.sForrest2.draw(batch); // forrest_2
		Executor.sForrest2Regions[0].draw(batch);
		Executor.sForrest2Regions[1].draw(batch);
		// Forest 2 and the flower use the same region subset as the mountain; forests 0 and 1 draw
		// only regions 0 and 1.
		Executor.sForrest2Regions[3].draw(batch);
		Executor.sForrest2Regions[6].draw(batch);
		Executor.sForrest2Regions[7].draw(batch);

		Executor.sFlower1.draw(batch); // flower_1
		Executor.sFlower1Regions[0].draw(batch);
		Executor.sFlower1Regions[1].draw(batch);
		Executor.sFlower1Regions[3].draw(batch);
		Executor.sFlower1Regions[6].draw(batch);
		Executor.sFlower1Regions[7].draw(batch);	
		
		if(executor.bEagle)
			Executor.sEagle.draw(batch);
		if (executor.bBird)
			Executor.sBird.draw(batch);
		if (executor.bEagle2)
			Executor.sEagle2.draw(batch);
		if (!Executor.bNight) {
			if (executor.bBatterfly) {
				for(int i = 0; i < Executor.iBatterflyCount; i++)
					Executor.sBatterfly[i].draw(batch);
			}
		}

		// Drawn after all scenery so its tint lies over it; fireflies come later, so the mask
		// never covers them.
		Executor.sMask.draw(batch); // mask
	
			
		if (Executor.bNight) {
			if (executor.bFirefly)
				for(int i = 0; i < Executor.iFireflyCount; i++)
					Executor.sFirefly[i].draw(batch);
		}
		
		batch.end();	
	}
	
	public void setCameraSettings() {
		// A 90-degree perspective camera starts at x 512, z 257, looking toward z 256. render
		// moves it every frame.
		camera = new PerspectiveCamera(90.f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		camera.position.set(512.f, 256.f, 257.f);
		camera.lookAt(512.f, 256.f, 256.f);
		camera.near = 0.1f;
		camera.far = 1024.0f;
		viewport = new StretchViewport(512,512,camera);
		viewport.apply();
		
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
	}
	
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		// Only a double tap acts, starting music when it is enabled; every tap is reported as
		// handled.
		if(count == 2) {
			if(executor.bMusic == true) {
				MusicLoader.play();
			}
		}
		return true;
	}
	
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// Only flings that are mostly horizontal scroll. A rightward fling with fXnew 0 and
		// fShiftScroll 100 leaves fXold 0 and fXnew -100; a leftward one adds 100 instead.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
	        if (velocityX > 0) {
	        	executor.fXold = executor.fXnew;
	        	executor.fXnew -= Executor.fShiftScroll;
	        } else {
	        	executor.fXold = executor.fXnew;
	        	executor.fXnew += Executor.fShiftScroll;
	        }
	    }
		return true;
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// bPanStopX stays false while the pan lasts; panStop sets it back to true.
		executor.bPanStopX = false;
		
		// exponential smoothing of the horizontal pan
		executor.fPanX *= executor.fAlphaPan;
    // With fAlphaPan 0.8, fPanX 10 and deltaX 20: 10*0.8 + 0.2*20 = 12, so each move pulls fPanX a
    // fifth of the way toward deltaX. deltaY is ignored.
    executor.fPanX += (1.f - executor.fAlphaPan) * deltaX;
    
		return true;
	}
	
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		executor.bPanStopX = true;
		
		return true;
	}
	
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	
	@Override
	public void pinchStop() {
	}


}

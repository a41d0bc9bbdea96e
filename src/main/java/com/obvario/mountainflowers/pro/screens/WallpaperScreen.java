/*
 * Hosts the wallpaper: the constructor hands one Executor to a Renderer, and show and render are
 * forwarded to that Renderer. Before each frame it turns Main.xPixelOffset into
 * Renderer.scrollPosition. Resize and dispose act on Renderer's static viewport, camera and batch.
 */
package com.obvario.mountainflowers.pro.screens;

import com.obvario.mountainflowers.pro.loaders.GraphicLoader;
import com.obvario.mountainflowers.pro.loaders.MusicLoader;
import com.obvario.mountainflowers.pro.template.Main;
import com.obvario.mountainflowers.pro.workers.Executor;
import com.obvario.mountainflowers.pro.workers.Renderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

public class WallpaperScreen implements Screen {
	
	private Executor executor;
	private Renderer renderer;
	
	public WallpaperScreen() {
		executor = new Executor();
		renderer = new Renderer(executor);
	}
	
	@Override
	public void show () {
		renderer.show();
	}
	
	@Override
	public void render (float delta) {
		if(Main.mainScreen != null) {
	    // Maps the offset into the 512-wide world. With width 1080 and offset 540: -540*512/1080 =
	    // -256, plus 256 gives x = 0. An offset of 0 gives x = 256.
	    Renderer.scrollPosition.set((-Main.xPixelOffset * 512.f / Gdx.graphics.getWidth()) + 256.f, 256.f,0.f);
		}
		renderer.render(delta);
	}
 
	@Override
	public void resize (int width, int height) {  
		Renderer.viewport.update(width, height); 
		Renderer.camera.position.set(Renderer.camera.viewportWidth / 2f, Renderer.camera.viewportHeight / 2f, 0);
	}
 
	@Override
	public void pause () {}
 
	@Override
	public void resume () {
		MusicLoader.PlaySilence();
	}
 
	@Override
	public void hide () {}
 
	@Override
	public void dispose () {
		Renderer.batch.dispose();
		Executor.dispose();
		GraphicLoader.dispose();
		MusicLoader.dispose();
	}
}

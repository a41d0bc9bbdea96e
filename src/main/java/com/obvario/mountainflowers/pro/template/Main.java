/*
 * Keeps one WallpaperScreen in a static field, so create reuses it rather than building another,
 * and dispose releases it after Game's own cleanup.
 */
package com.obvario.mountainflowers.pro.template;

import com.obvario.mountainflowers.pro.screens.WallpaperScreen;
import com.badlogic.gdx.Game;

public class Main extends Game {
	public static WallpaperScreen mainScreen;
	public static float xPixelOffset;
	
	
	@Override
	public void create () {
		if(mainScreen == null)
			mainScreen = new WallpaperScreen();

		this.setScreen(mainScreen);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		if (mainScreen != null) {
			mainScreen.dispose();
		}
	}	
}

/*
 * Creates the scene's fixed textures from internal files and builds sprites over them, storing
 * both in static fields of Executor that Executor.caseLoad and Renderer.render read, so load has
 * to run before either of them. It also makes the AssetManager that later holds the chosen
 * background and flowers, and dispose releases what that manager holds.
 */
package com.obvario.mountainflowers.pro.loaders;

import com.obvario.mountainflowers.pro.workers.Executor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class GraphicLoader {
	// Holds the selected background and flowers, which Executor.caseLoad loads and swaps.
	public static AssetManager assetManager;

	// Loads every fixed texture of the scene and the sprites that caseLoad and Renderer.render use.
	public static void load() {
		assetManager = new AssetManager();

		Executor.tBird = new Texture("gfx/bird.png");
		Executor.tEagle = new Texture("gfx/eagle.png");
		Executor.tEagle2 = new Texture("gfx/eagle2.png");
		Executor.tStarBright = new Texture("gfx/star_bright.png");
		Executor.tPerseids = new Texture("gfx/perseids.png");
		Executor.tMountain = new Texture("gfx/mountain.png");
		Executor.tForrest0 = new Texture("gfx/forrest_0.png");
		Executor.tForrest1 = new Texture("gfx/forrest_1.png");
		Executor.tForrest2 = new Texture("gfx/forrest_2.png");
		Executor.tRainbow = new Texture("gfx/rainbow.png");
		Executor.tMask = new Texture("gfx/mask.png");
		// Each loop runs to a count kept in Executor and reads files numbered from 0, so a count
		// of 3 reads batterfly_0 to batterfly_2; the arrays it fills must be at least that long.
		for (int i = 0; i < Executor.iBatterflyCount; i++)
			Executor.tBatterfly[i] = new Texture("gfx/batterfly_" + i + ".png");
		for (int i = 0; i < Executor.iBallonsCount; i++) {
			Executor.tBallons[i] = new Texture("gfx/ballons_" + i + ".png");
			Executor.sBallons[i] = new Sprite(Executor.tBallons[i]);
		}
		// The cloud sprite array must hold twice iCloudsCount, because sprite iCloudsCount + k
		// reuses texture k.
		for (int i = 0; i < Executor.iCloudsCount; i++)
			Executor.tClouds[i] = new Texture("gfx/clouds_" + i + ".png");
		// two rows of clouds over the same textures
		for (int i = 0; i < Executor.iCloudsCount * 2; i++)
			Executor.sClouds[i] = new Sprite(Executor.tClouds[i % Executor.iCloudsCount]);

		Executor.sMountain = new Sprite(Executor.tMountain);
		Executor.sForrest0 = new Sprite(Executor.tForrest0);
		Executor.sForrest1 = new Sprite(Executor.tForrest1);
		Executor.sForrest2 = new Sprite(Executor.tForrest2);
		Executor.sRainbow = new Sprite(Executor.tRainbow);
		Executor.sMask = new Sprite(Executor.tMask);
	}

	public static void dispose() {
		assetManager.dispose();
	}
}

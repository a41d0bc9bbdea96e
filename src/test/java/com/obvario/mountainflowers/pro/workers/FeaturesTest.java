/*
 * Checks each visible feature end to end. Every test builds a Scene from preference pairs, queues
 * steps that run after given numbers of frames, and runs it in a real window. Steps assert on
 * Executor's static fields, the Renderer camera and preferences, and Scene.lDrawn, which holds the
 * last frame's textures in draw order. A step may change a preference, and a later step checks the
 * effect a few frames after that.
 */
package com.obvario.mountainflowers.pro.workers;

import com.obvario.mountainflowers.pro.loaders.GraphicLoader;
import com.obvario.mountainflowers.pro.loaders.MusicLoader;
import com.obvario.mountainflowers.pro.template.Main;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.*;

/** One test for each feature of the scene, run as the desktop launcher runs it. */
public class FeaturesTest {
	/**
	 * Expected x positions are scaled by it, so the right scroll end 384 becomes 384 * F, about
	 * 682.67.
	 */
	static final float F = 960f / 540f; // the orientation factor of the portrait window

	/**
	 * Looks up a background in the asset manager by its number; AssetManager.get throws if that
	 * file is not loaded.
	 */
	static Texture background(String id) {
		return GraphicLoader.assetManager.get("gfx/background_" + id + ".jpg", Texture.class);
	}

	@Test
	public void startShowsTheScreenWithEverythingLoaded() throws Throwable {
		// With no imageList setting and auto time off, the default picture 6 is expected after two
		// frames.
		new Scene().after(2, () -> {
			assertSame(Main.mainScreen, ((Main) Gdx.app.getApplicationListener()).getScreen());
			assertNotEquals(0, Executor.tBird.getTextureObjectHandle());
			assertSame(Executor.tBird, ((TextureRegion) Executor.animBird.getKeyFrame(0)).getTexture());
			assertSame(Executor.tPerseids, ((TextureRegion) Executor.animFallStars[99].getKeyFrame(0)).getTexture());
			assertNotNull(MusicLoader.mPlay);
			assertSame(background("6"), Executor.tBackground);
		}).run();
	}

	@Test
	public void sceneDrawsTheChosenPicturesBackToFront() throws Throwable {
		new Scene("imageList", "3", "imageListObj", "1").after(2, () -> {
			Texture flowers = GraphicLoader.assetManager.get("gfx/flowers_1_0.png", Texture.class);
			Texture[] layers = { background("3"), Executor.tMountain, Executor.tForrest0, Executor.tForrest1,
					Executor.tForrest2, flowers, Executor.tMask };
			int[] pieces = { 9, 6, 3, 3, 6, 6, 1 }; // each picture with the mirrored edges that are drawn
			assertSame(layers[0], Scene.lDrawn.get(0));
			// The last draw of each layer has to come before the first draw of the next one, so
			// the layers never interleave, and the mask closes the frame.
			for (int i = 0; i < layers.length; i++) {
				assertEquals(pieces[i], Scene.count(layers[i]));
				if (i > 0)
					assertTrue(Scene.lDrawn.lastIndexOf(layers[i - 1]) < Scene.lDrawn.indexOf(layers[i]));
			}
			assertSame(Executor.tMask, Scene.lDrawn.get(Scene.lDrawn.size() - 1));
		}).run();
	}

	@Test
	public void dayAndNightHaveTheirOwnLook() throws Throwable {
		// Picture 4 is a day scene; the step then switches to picture 10, a night one, which the
		// next step sees two frames later.
		new Scene("imageList", "4", "sbDarkness", 7).after(2, () -> {
			assertFalse(Executor.bNight);
			assertEquals(1, Scene.count(Executor.tRainbow));
			assertEquals(8, Scene.count(Executor.tBatterfly));
			assertEquals(0, Scene.count(Executor.tStarBright, Executor.tPerseids));
			assertEquals(0f, Executor.sMask.getColor().a, 1e-6f);
			Renderer.preferences.putString("imageList", "10");
		}).after(2, () -> {
			assertTrue(Executor.bNight);
			assertEquals(0, Scene.count(Executor.tRainbow) + Scene.count(Executor.tBatterfly));
			assertTrue(Scene.count(Executor.tStarBright) > 0 && Scene.count(Executor.tPerseids) > 0);
			// At night the mask alpha grows with sbDarkness: 0.35 + 7 * 0.05 = 0.70.
			assertEquals(0.35f + 7 * 0.05f, Executor.sMask.getColor().a, 1e-6f);
			assertEquals(0.2f, Executor.sClouds[0].getColor().b, 1e-2f);
		}).run();
	}

	@Test
	public void autoTimePicksThePictureByTheClock() throws Throwable {
		// The default zone is shared by the whole JVM, so it is saved here and restored in finally
		// even if the scene fails.
		TimeZone zone = TimeZone.getDefault();
		try {
			TimeZone.setDefault(Scene.zoneAt(700)); // 11:40, the time of picture 3
			// Auto time overrides the stored picture 9 and writes picture 3 back into the
			// preferences.
			new Scene("cbOnOffAutoTime", true, "imageList", "9").after(3, () -> {
				assertEquals("3", Renderer.preferences.getString("imageList"));
				assertSame(background("3"), Executor.tBackground);
			}).run();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	static float[] xs(Sprite... sprites) {
		float[] x = new float[sprites.length];
		for (int i = 0; i < x.length; i++)
			x[i] = sprites[i].getX();
		return x;
	}

	static Sprite[] moving() {
		List<Sprite> l = new ArrayList<Sprite>(Arrays.asList(Executor.sClouds[0], Executor.sClouds[6],
				Executor.sBallons[0], Executor.sBallons[1], Executor.sBallons[2], Executor.sBird, Executor.sEagle, Executor.sEagle2));
		l.addAll(Arrays.asList(Executor.sBatterfly));
		return l.toArray(new Sprite[0]);
	}

	@Test
	public void lifeMovesAndStarsFollowTheirSettings() throws Throwable {
		float[][] x = new float[2][];
		new Scene("imageList", "4", "sbCloudsSpeed", 3, "sbStars", 3, "sbStarFall", 2)
				.after(1, () -> Executor.fCloudX[0] = 0) // away from the wrap
				.after(1, () -> x[0] = xs(moving())).after(3, () -> x[1] = xs(moving())).after(4, () -> {
			float[] now = xs(moving());
			assertEquals(7 * 0.15f * F, now[0] - x[0][0], 1e-3f); // the first cloud at sbCloudsSpeed 3
			for (int i = 1; i < now.length; i++) // a turn can bring one back to where it was, but not twice
				assertFalse(x[0][i] == x[1][i] && x[1][i] == now[i]);
			for (int i = 0; i < Executor.iBatterflyCount; i++) // each butterfly flaps at its own rate
				assertEquals(1f / (50 + (int) (Executor.fBatteflyRandom[i] * 32f)), Executor.animBatterfly[i].getFrameDuration(), 0f);
			Renderer.preferences.putString("imageList", "10");
		}).after(2, () -> {
			// The mask splits the night frame: under it, sbStars 3 gives 21 bright stars and
			// sbStarFall 2 gives 10 falling stars, while the fireflies drawn over it use the
			// bright star texture.
			int iMask = Scene.lDrawn.indexOf(Executor.tMask);
			List<Texture> under = Scene.lDrawn.subList(0, iMask), over = Scene.lDrawn.subList(iMask + 1, Scene.lDrawn.size());
			assertEquals(3 * 7, under.stream().filter(t -> t == Executor.tStarBright).count());
			assertEquals(2 * 5, under.stream().filter(t -> t == Executor.tPerseids).count());
			assertEquals(Executor.iFireflyCount, over.stream().filter(t -> t == Executor.tStarBright).count());
			// Ten frames later, at least one firefly's x must differ from this snapshot.
			x[0] = xs(Executor.sFirefly);
		}).after(10, () -> assertFalse(Arrays.equals(x[0], xs(Executor.sFirefly)))).run();
	}

	/**
	 * Textures of the day layers, in the same order as the keys of switchesHideTheirLayers; the
	 * butterfly array is used whole.
	 */
	static Texture[][] dayLayers() {
		return new Texture[][] { Arrays.copyOf(Executor.tClouds, Executor.iCloudsCount),
				Arrays.copyOf(Executor.tBallons, Executor.iBallonsCount), { Executor.tBird }, { Executor.tEagle },
				{ Executor.tEagle2 }, Executor.tBatterfly, { Executor.tRainbow } };
	}

	@Test
	public void switchesHideTheirLayers() throws Throwable {
		String[] keys = { "cbClouds", "cbBalloons", "cbBird", "cbEagle", "cbEagle2", "cbBatterflies", "cbRainbow" };
		Scene scene = new Scene("imageList", "4");
		// For each key the test turns it off, checks two frames later that only its layer is
		// missing from the frame, then turns it back on before the next key.
		for (String key : keys)
			scene.after(1, () -> Renderer.preferences.putBoolean(key, false)).after(2, () -> {
				Texture[][] layers = dayLayers();
				for (int i = 0; i < keys.length; i++)
					assertEquals(keys[i], keys[i].equals(key), Scene.count(layers[i]) == 0);
				Renderer.preferences.putBoolean(key, true);
			});
		// With the fireflies off at night nothing is drawn over the mask, so the mask is the last
		// texture of the frame.
		scene.after(1, () -> {
			Renderer.preferences.putString("imageList", "10");
			Renderer.preferences.putBoolean("cbFireflies", false);
		}).after(2, () -> assertSame(Executor.tMask, Scene.lDrawn.get(Scene.lDrawn.size() - 1))).run();
	}

	@Test
	public void scrollingFollowsGesturesOrThePageOffset() throws Throwable {
		new Scene("cbSetCustomScrolling", true, "imageListScrollSpeed", "1").after(1, () -> {
			// A press at x 300 and ten drags of 20 pixels each move the finger left to x 100.
			Scene.touch(300, true);
			for (int i = 1; i <= 10; i++)
				Scene.drag(300 - 20 * i);
		}).after(10, () -> {
			assertTrue(Renderer.camera.position.x > 600); // dragged left, the view moves right
			Scene.touch(100, false); // and the release flings it on, up to the right end
		}).after(40, () -> {
			assertEquals(384 * F, Renderer.camera.position.x, 1e-2f);
			// A short drag to the right; the sleeps put time between the down, drag and up events,
			// whose times the Scene input takes from System.nanoTime.
			Scene.touch(100, true);
			sleep();
			Scene.drag(200);
			sleep();
			Scene.touch(300, false);
		}).after(40, () -> {
			// The view ends at about 455.1, one fShiftScroll of 128 left of the right end.
			assertEquals((384 - 128) * F, Renderer.camera.position.x, 1e-2f); // one step at speed 1
			Renderer.preferences.putBoolean("cbSetCustomScrolling", false);
			// With custom scrolling off the page offset drives the view, and an offset of -135
			// gives 135 * 512 / 540 + 256 = 384.
			Main.xPixelOffset = -135;
		}).after(2, () -> assertEquals(135 * 512f / 540 + 256, Renderer.camera.position.x, 1e-2f)).run();
	}

	static void sleep() {
		try {
			Thread.sleep(5);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static Sprite[][] mirrored() {
		return new Sprite[][] { { Executor.sMountain, Executor.sMountainRegions[0] },
				{ Executor.sForrest0, Executor.sForrest0Regions[0] }, { Executor.sForrest1, Executor.sForrest1Regions[0] },
				{ Executor.sForrest2, Executor.sForrest2Regions[0] }, { Executor.sFlower1, Executor.sFlower1Regions[0] },
				{ Executor.sBackground, Executor.sBackgroundRegions[0] } };
	}

	@Test
	public void tiltMovesTheLayersAndTurnsTheCamera() throws Throwable {
		float[] x = new float[2];
		// Tilt readings of 5 and 4 are applied by the first step, and 60 frames later the mountain
		// must have moved right further than the front forest.
		new Scene("cbSetCustomScrolling", false, "cbSet3dRotation", true, "cbInvertParallax", false).after(2, () -> {
			x[0] = Executor.sMountain.getX();
			x[1] = Executor.sForrest2.getX();
			assertEquals(0f, Renderer.camera.direction.x, 1e-4f);
			Scene.fAccelX = 5;
			Scene.fAccelY = 4;
		}).after(60, () -> {
			float dMountain = Executor.sMountain.getX() - x[0], dForrest = Executor.sForrest2.getX() - x[1];
			assertTrue(dMountain > dForrest && dForrest > 0);
			for (Sprite[] layer : mirrored())
				assertEquals(layer[0].getY(), layer[1].getY(), 1e-3f); // the mirrored edges move with their layer
			assertTrue(Math.abs(Renderer.camera.direction.x) > 0.1f);
			// Inverting the parallax takes effect on the next frame and sends the mountain left of
			// its start; turning rotation off straightens the camera one frame after that.
			Renderer.preferences.putBoolean("cbInvertParallax", true);
		}).after(1, () -> {
			assertTrue(Executor.sMountain.getX() < x[0]);
			Renderer.preferences.putBoolean("cbSet3dRotation", false);
		}).after(1, () -> assertEquals(0f, Renderer.camera.direction.x, 1e-4f)).run();
	}

	@Test
	public void doubleTapPlaysTheMusicUntilItIsSwitchedOff() throws Throwable {
		// Two taps at the middle of the 540-pixel width start the music; turning cbMusic off stops
		// it, and a resume then plays the silence track.
		new Scene("cbMusic", true).after(2, () -> {
			for (int i = 0; i < 2; i++) {
				Scene.touch(270, true);
				Scene.touch(270, false);
			}
			assertTrue(MusicLoader.mPlay.isPlaying());
			Renderer.preferences.putBoolean("cbMusic", false);
		}).after(2, () -> {
			assertFalse(MusicLoader.mPlay.isPlaying());
			Gdx.app.getApplicationListener().resume();
			assertTrue(MusicLoader.mSilence.isPlaying());
		}).run();
	}

	@Test
	public void resizeStretchesTheWorldToTheWindow() throws Throwable {
		// The window becomes 800 by 400; the viewport takes the new screen size while the camera
		// keeps a 512 by 512 world.
		new Scene().after(2, () -> Gdx.graphics.setWindowedMode(800, 400)).after(5, () -> {
			assertEquals(800, Renderer.viewport.getScreenWidth());
			assertEquals(400, Renderer.viewport.getScreenHeight());
			assertEquals(512f, Renderer.camera.viewportWidth, 0f);
			assertEquals(512f, Renderer.camera.viewportHeight, 0f);
		}).run();
	}

	@Test
	public void exitDisposesEverything() throws Throwable {
		// run returns only after the exit, so the checks below see the state after dispose: the
		// batch disposed, every GL handle back to 0 and the asset manager empty.
		new Scene().after(2, () -> MusicLoader.play()).run();
		assertTrue(Scene.bBatchDisposed);
		List<Texture> textures = new ArrayList<Texture>(Arrays.asList(Executor.tBird, Executor.tEagle, Executor.tEagle2,
				Executor.tBackground, Executor.tFlower1, Executor.tPerseids, Executor.tStarBright, Executor.tRainbow,
				Executor.tMask, Executor.tMountain, Executor.tForrest0, Executor.tForrest1, Executor.tForrest2));
		for (Texture[] layer : dayLayers())
			textures.addAll(Arrays.asList(layer));
		for (Texture t : textures)
			assertEquals(0, t.getTextureObjectHandle());
		assertEquals(0, GraphicLoader.assetManager.getAssetNames().size);
	}
}

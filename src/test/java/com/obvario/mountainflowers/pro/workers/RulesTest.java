/*
 * Checks the numeric rules of Executor and Renderer by calling their methods on fresh instances
 * inside a running Scene, which supplies the GL context, preferences and camera they use. Each
 * test sets the fields a method reads by hand, calls the method and compares the exact values it
 * produces.
 */
package com.obvario.mountainflowers.pro.workers;

import com.obvario.mountainflowers.pro.loaders.GraphicLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import static org.junit.Assert.*;

/** The rules that the features rest on, each checked inside a running scene. */
public class RulesTest {

	@Test
	public void caseLoadSetsEachBackgroundsColoursNightAndDarkness() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			e.sCurrentCaseObj = "2";
			Executor.iDarkness = 3;
			Set<Color> clouds = new HashSet<Color>();
			// Pictures 0 to 11 each get their own background; 9 and above are night, with a mask
			// alpha of 0.35 + 3 * 0.05 = 0.5 at darkness 3.
			for (int i = 0; i < 12; i++) {
				e.sCurrentCase = String.valueOf(i);
				e.caseLoad();
				assertSame(GraphicLoader.assetManager.get("gfx/background_" + i + ".jpg", Texture.class), Executor.tBackground);
				assertEquals(i >= 9, Executor.bNight);
				for (Sprite cloud : Executor.sClouds) // both rows take the colour
					assertEquals(Executor.sClouds[0].getColor(), cloud.getColor());
				// The colour is copied so each stored entry keeps this picture's values; twelve
				// distinct entries mean no two backgrounds share a cloud colour.
				clouds.add(new Color(Executor.sClouds[0].getColor()));
				if (i >= 9)
					assertEquals(0.35f + 3 * 0.05f, Executor.fMaskA, 1e-6f);
			}
			assertEquals(12, clouds.size()); // each background its own cloud colour
			Executor.iDarkness = 13;
			e.caseLoad();
			assertEquals(1f, Executor.fMaskA, 1e-6f);
			e.sCurrentCase = "7"; // darkness is for the night alone
			e.caseLoad();
			assertEquals(0.15f, Executor.fMaskA, 1e-6f);
		}).run();
	}

	@Test
	public void getCurrentTimeMapsEachMinuteRangeToABackground() throws Throwable {
		// Pairs of a minute of the day and the expected picture, taken on both sides of each
		// boundary: 41 is still 9 and 42 starts 10, 1246 is still 8 and 1247 starts 9, and 700
		// (11:40) falls in picture 3.
		int[][] minutes = { { 41, 9 }, { 42, 10 }, { 170, 10 }, { 171, 11 }, { 289, 0 }, { 391, 1 }, { 504, 2 }, { 626, 3 },
				{ 728, 4 }, { 842, 5 }, { 939, 6 }, { 1028, 7 }, { 1136, 8 }, { 1246, 8 }, { 1247, 9 }, { 1439, 9 } };
		TimeZone zone = TimeZone.getDefault();
		try {
			new Scene().after(1, () -> {
				Executor e = new Executor();
				e.bOnOffAutoTime = true;
				for (int[] m : minutes) {
					TimeZone.setDefault(Scene.zoneAt(m[0]));
					e.getCurrentTime();
					assertEquals("minute " + m[0], String.valueOf(m[1]), Renderer.preferences.getString("imageList"));
				}
				// With auto time off, getCurrentTime leaves the setting as the last row wrote it.
				e.bOnOffAutoTime = false;
				TimeZone.setDefault(Scene.zoneAt(700));
				e.getCurrentTime();
				assertEquals("9", Renderer.preferences.getString("imageList"));
			}).run();
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void setCustomScrollingSpeedsClampsAndSteps() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			Executor.fOrientationFactor = 2;
			String[] speeds = { "0", "1", "2" };
			// Speeds 0, 1 and 2 give scroll speeds of 4, 8 and 16 and shifts of 64, 128 and 256,
			// each doubled by the factor 2.
			for (int i = 0; i < 3; i++) {
				e.sScrollSpeed = speeds[i];
				e.setCustomScrolling();
				assertEquals(2 * (4 << i), Executor.fXScrollSpeed, 1e-6f);
				assertEquals(2 * (64 << i), Executor.fShiftScroll, 1e-6f);
			}
			// The target is clamped to 128..384 times the factor, so 2000 becomes 768 and -5
			// becomes 256.
			e.fXnew = 2000;
			e.setCustomScrolling();
			assertEquals(2 * 384, e.fXnew, 1e-6f);
			e.fXnew = -5;
			e.setCustomScrolling();
			assertEquals(2 * 128, e.fXnew, 1e-6f);
			// a pan moves the target by at most 10 a call, times the factor
			e.fXnew = 500;
			e.fPanX = 40;
			e.bPanStopX = false;
			e.setCustomScrolling();
			// 500 - 20: the pan of 40 is capped at 10 and doubled by the factor.
			assertEquals(480, e.fXnew, 1e-6f);
			// the view steps toward the target and stops on it
			e.bPanStopX = true;
			e.sScrollSpeed = "1";
			e.fXold = 300;
			e.fX = 400;
			e.fXnew = 420;
			e.setCustomScrolling();
			// At speed 1 and factor 2 the view moves 16 per call, from 400 to 416; the next step
			// would pass 420, so the view stops there.
			assertEquals(416, Renderer.camera.position.x, 1e-6f);
			e.setCustomScrolling();
			assertEquals(420, Renderer.camera.position.x, 1e-6f);
		}).run();
	}

	@Test
	public void flingGoesAgainstItsDirectionAndPanIsSmoothed() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			Renderer r = new Renderer(e);
			Executor.fShiftScroll = 100;
			e.fXnew = 300;
			// A mostly horizontal fling to the left moves the target right by fShiftScroll, from
			// 300 to 400, and keeps 300 as the old target.
			r.fling(-800, 100, 0);
			assertEquals(400, e.fXnew, 1e-6f);
			assertEquals(300, e.fXold, 1e-6f);
			r.fling(100, -800, 0); // mostly vertical: no move
			assertEquals(400, e.fXnew, 1e-6f);

			// fPanX is smoothed as 0.96 * old + 0.04 * delta: 0.04 * 50 = 2, then 0.96 * 2 = 1.92
			// with a zero delta.
			r.pan(0, 0, 50, 0);
			assertEquals(2f, e.fPanX, 1e-5f);
			assertFalse(e.bPanStopX);
			r.pan(0, 0, 0, 0);
			assertEquals(1.92f, e.fPanX, 1e-5f);
			r.panStop(0, 0, 0, 0);
			assertTrue(e.bPanStopX);
		}).run();
	}

	@Test
	public void setSpriteClampsTheTiltAndInvertsTheParallax() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			Sprite s = new Sprite();
			Executor.fOrientationFactor = 1;
			e.fX = 256; // no scroll parallax
			Executor.fGravity[0] = 15;
			Executor.fGravity[1] = -15;
			e.bSet3dRotation = true;
			e.bInvertParallax = false;
			e.setSprite(s, 10, 20, 100, 50, 2, 3);
			assertEquals(10, Executor.fGravity[0], 0f);
			assertEquals(-10, Executor.fGravity[1], 0f);
			assertEquals(120, s.getX(), 1e-4f);
			assertEquals(-12, s.getY(), 1e-4f);
			e.bInvertParallax = true;
			// Inverting mirrors the offsets about the same centres: x 120 becomes 80 around 100,
			// and y -12 becomes 112 around 50.
			e.setSprite(s, 10, 20, 100, 50, 2, 3);
			assertEquals(80, s.getX(), 1e-4f);
			assertEquals(112, s.getY(), 1e-4f);
			e.bSet3dRotation = false; // the koef values no longer count
			e.setSprite(s, 10, 20, 100, 50, 2, 3);
			assertEquals(90, s.getX(), 1e-4f);
			assertEquals(92, s.getY(), 1e-4f);
			// scrolled to the left end, in a portrait factor of 2
			Executor.fGravity[0] = Executor.fGravity[1] = 0;
			Executor.fOrientationFactor = 2;
			e.fX = 0;
			e.setSprite(s, 10, 20, 100, 50, 2, 3);
			// At the left scroll end with factor 2, the expected x is 200 + 7.5 * 2 = 215, and the
			// size stays 20 by 20.
			assertEquals(200 + 7.5f * 2, s.getX(), 1e-4f);
			assertEquals(20, s.getWidth(), 0f);
			assertEquals(20, s.getHeight(), 0f);
		}).run();
	}

	@Test
	public void cloudsAndBalloonsWrapAtTheirEdges() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			e.checkSettings(); // clouds, balloons and 3D rotation on
			Executor.fOrientationFactor = 1;
			Executor.iCloudsSpeed = 3;
			Executor.fCloudX[0] = 0;
			Executor.fCloudX[1] = 499.9f; // first row, wraps at 700 - 200
			Executor.fCloudX[7] = 1299.9f; // second row, wraps at 1100 + 200
			// At speed 3 and factor 1 a cloud moves 0.15 per call; past its row's edge it jumps
			// back, to -600 in the first row and to 200 in the second.
			e.setClouds();
			assertEquals(0.15f, Executor.fCloudX[0], 1e-5f);
			assertEquals(-600, Executor.fCloudX[1], 0f);
			assertEquals(200, Executor.fCloudX[7], 0f);
			Executor.fBallonX[0] = 0;
			Executor.fBallonX[1] = 609.95f; // wraps at 640 - 30
			e.setBallons();
			assertEquals(0.075f, Executor.fBallonX[0], 1e-5f);
			assertEquals(-158, Executor.fBallonX[1], 0f);
		}).run();
	}

	@Test
	public void deviceOrientationRemapsTheAxes() throws Throwable {
		new Scene().after(1, () -> {
			Executor e = new Executor();
			Scene.fAccelX = 3;
			Scene.fAccelY = 4;
			int[] rotations = { 0, 90, 180, 270 };
			// Expected axes for rotations 0, 90, 180 and 270 are (x, y), (-y, x), (-x, -y) and (y,
			// -x), with x 3 and y 4.
			float[][] axes = { { 3, 4 }, { -4, 3 }, { -3, -4 }, { 4, -3 } };
			for (int i = 0; i < 4; i++) {
				Scene.iRotation = rotations[i];
				e.getActualDeviceOrientation();
				assertEquals(axes[i][0], e.fXAxis, 0f);
				assertEquals(axes[i][1], e.fYAxis, 0f);
				assertEquals(i % 2 == 0, e.bPortrait);
				// Rotations 0 and 180 are portrait with a factor of 960/540; 90 and 270 are
				// landscape with a factor of 1 and the camera centred at 256.
				assertEquals(i % 2 == 0 ? 960f / 540f : 1f, Executor.fOrientationFactor, 1e-6f);
				if (i % 2 == 1)
					assertEquals(256f, Renderer.camera.position.x, 0f);
			}
			Scene.iRotation = 45; // any other rotation keeps the raw readings and the factor
			e.getActualDeviceOrientation();
			assertEquals(3, e.fXAxis, 0f);
			assertEquals(4, e.fYAxis, 0f);
			assertEquals(1f, Executor.fOrientationFactor, 0f);
			Scene.iRotation = 0;
		}).run();
	}
}

package com.obvario.mountainflowers.pro.workers;

import com.obvario.mountainflowers.pro.template.Main;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Test harness: runs the scene as the desktop launcher does, in a real Lwjgl3Application under
 * the virtual display, with its settings in target/prefs, and runs each step after the frames
 * it waits for. Its input stands in for the device: the tilt readings, the rotation, and the
 * time of the touches that a test sends. Its batch records the textures of each frame in draw
 * order.
 */
class Scene extends Main {
	static float fAccelX, fAccelY;
	static int iRotation;
	static final List<Texture> lDrawn = new ArrayList<Texture>();
	static boolean bBatchDisposed;

	private final Map<String, Object> mSettings = new HashMap<String, Object>();
	private final List<Integer> lWaits = new ArrayList<Integer>();
	private final List<Runnable> lSteps = new ArrayList<Runnable>();
	private int iFrames;
	private Throwable failure;

	/** Settings as key and value pairs, on top of cbOnOffAutoTime false. */
	Scene(Object... settings) {
		mSettings.put("cbOnOffAutoTime", false);
		for (int i = 0; i < settings.length; i += 2)
			mSettings.put((String) settings[i], settings[i + 1]);
	}

	Scene after(int frames, Runnable step) {
		lWaits.add(frames);
		lSteps.add(step);
		return this;
	}

	void run() throws Throwable {
		Main.mainScreen = null;
		Main.xPixelOffset = 0;
		fAccelX = fAccelY = 0;
		iRotation = 0;
		Arrays.fill(Executor.fGravity, 0);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(540, 960);
		config.setPreferencesConfig("target/prefs", Files.FileType.Local);
		new Lwjgl3Application(this, config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					@Override
					public float getAccelerometerX() {
						return fAccelX;
					}

					@Override
					public float getAccelerometerY() {
						return fAccelY;
					}

					@Override
					public int getRotation() {
						return iRotation;
					}

					@Override
					public long getCurrentEventTime() {
						return System.nanoTime();
					}
				};
			}
		};
		if (failure != null)
			throw failure;
	}

	@Override
	public void create() {
		Renderer.preferences.clear();
		Renderer.preferences.put(mSettings);
		super.create();
		Renderer.batch.dispose();
		bBatchDisposed = false;
		Renderer.batch = new SpriteBatch() {
			@Override
			public void begin() {
				lDrawn.clear();
				super.begin();
			}

			@Override
			public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
				lDrawn.add(texture);
				super.draw(texture, spriteVertices, offset, count);
			}

			@Override
			public void dispose() {
				bBatchDisposed = true;
				super.dispose();
			}
		};
	}

	@Override
	public void render() {
		super.render();
		if (failure == null && !lSteps.isEmpty() && ++iFrames >= lWaits.get(0)) {
			iFrames = 0;
			lWaits.remove(0);
			try {
				lSteps.remove(0).run();
			} catch (Throwable t) {
				failure = t;
			}
		}
		if (failure != null || lSteps.isEmpty())
			Gdx.app.exit();
	}

	/** Sends a touch to the input processor, as the window does for the mouse. */
	static void touch(int x, boolean down) {
		if (down)
			Gdx.input.getInputProcessor().touchDown(x, 480, 0, 0);
		else
			Gdx.input.getInputProcessor().touchUp(x, 480, 0, 0);
	}

	static void drag(int x) {
		Gdx.input.getInputProcessor().touchDragged(x, 480, 0);
	}

	/** A zone in which the local time is now half a minute past the given minute of the day. */
	static TimeZone zoneAt(int iMinutes) {
		long lNow = System.currentTimeMillis() % 86400000L;
		return new SimpleTimeZone((int) (iMinutes * 60000L + 30000L - lNow), "test");
	}

	/** How many sprites of these textures the last frame drew. */
	static int count(Texture... textures) {
		int n = 0;
		for (Texture t : lDrawn)
			for (Texture texture : textures)
				if (t == texture)
					n++;
		return n;
	}
}

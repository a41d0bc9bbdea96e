package com.obvario.mountainflowers.pro.desktop;

import com.obvario.mountainflowers.pro.template.Main;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// Plays the host's part on the desktop: a portrait window that runs the scene.
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new Main(), config);
	}
}

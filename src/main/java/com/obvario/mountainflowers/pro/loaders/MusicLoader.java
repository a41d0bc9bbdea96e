/*
 * Opens two internal ogg tracks as Music, plays either one on request and releases both; load must
 * run first, because play, PlaySilence and dispose use the fields it sets.
 */
package com.obvario.mountainflowers.pro.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicLoader {
	public static Music mPlay, mSilence;

	public static void load() {
		mPlay = Gdx.audio.newMusic(Gdx.files.internal("sfx/music.ogg"));
		mSilence = Gdx.audio.newMusic(Gdx.files.internal("sfx/silence.ogg"));
	}

	public static void play() {
		mPlay.play();
	}

	public static void PlaySilence() {
		mSilence.play();
	}

	public static void dispose() {
		mPlay.dispose();
		mSilence.dispose();
	}
}

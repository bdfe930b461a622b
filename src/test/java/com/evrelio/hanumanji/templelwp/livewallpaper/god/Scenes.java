/*
 * Holds helpers shared by the Robolectric tests: media durations for the host's players,
 * one-pointer touches, private fields read by name, and a per-layer listing of a scene.
 */
package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helpers: the host's media, touches, and a look into a program's scene. */
final class Scenes {

	/**
	 * Tests idle the looper a little longer than this to reach the end of a playback.
	 */
	static final int SOUND_MS = 1000;

	private Scenes() {
	}

	/** The host's MediaPlayer needs to know how long each asset plays. */
	static void hostPlaysMedia() {
		// Every data source plays for SOUND_MS and prepares with no delay, so no real asset has to
		// be decoded.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
	}

	static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only in the owner's own class, so an inherited or misspelled
			// name fails the test with an AssertionError.
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean shows(IEntity parent, Object entity) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			final IEntity child = parent.getChildByIndex(i);
			// A depth-first search by identity, so an equal but different entity does not count.
			if (child == entity || shows(child, entity)) {
				return true;
			}
		}
		return false;
	}

	/** Each layer of the scene with its items, named by the program's fields where one holds them. */
	static String report(Object program, Scene scene) {
		final StringBuilder report = new StringBuilder("scene of " + program.getClass().getSimpleName() + ":\n");
		for (int i = 0; i < scene.getChildCount(); i++) {
			final IEntity layer = scene.getChildByIndex(i);
			report.append("  ").append(name(program, layer)).append(":");
			for (int j = 0; j < layer.getChildCount(); j++) {
				report.append(' ').append(name(program, layer.getChildByIndex(j)));
			}
			report.append('\n');
		}
		return report.toString();
	}

	private static String name(Object program, Object entity) {
		for (Field field : program.getClass().getDeclaredFields()) {
			// Primitive fields are skipped because they can never hold an entity.
			if (!field.getType().isPrimitive() && entity == field(program, field.getName())) {
				return field.getName();
			}
		}
		final Class<?> type = entity.getClass();
		// An anonymous subclass has an empty simple name, so its superclass's name is shown, such
		// as Sprite.
		return (type.isAnonymousClass() ? type.getSuperclass() : type).getSimpleName();
	}
}

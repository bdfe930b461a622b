/*
 * Drives SetRoundActivity under Robolectric, reading its scene and fields through Scenes. It
 * expects the ring to be dragged from its default centre, Done at (390, 750) to save that centre
 * and finish, and Cancel at (90, 750) to finish without saving. Taps on the bell, shankh, basket
 * and thali, and the screen broadcasts, are expected to act as they do on the wallpaper, and a
 * saved centre to reach the wallpaper on its next show.
 */
package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetRoundActivityTest {

	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private SetRoundActivity screen;

	@Before
	public void open() {
		Scenes.hostPlaysMedia();
		// setup() takes the activity through create, start and resume, so its scene exists before
		// any touch.
		screen = Robolectric.buildActivity(SetRoundActivity.class).setup().get();
	}

	private Scene scene() {
		return screen.getEngine().getScene();
	}

	private void dragRingTo(float x, float y) {
		// The drag starts at (240, 400), the ring's centre when nothing is stored.
		screen.dispatchTouchEvent(Scenes.touch(MotionEvent.ACTION_DOWN, 240, 400));
		screen.dispatchTouchEvent(Scenes.touch(MotionEvent.ACTION_MOVE, x, y));
		screen.dispatchTouchEvent(Scenes.touch(MotionEvent.ACTION_UP, x, y));
	}

	private void tap(float x, float y) {
		screen.dispatchTouchEvent(Scenes.touch(MotionEvent.ACTION_DOWN, x, y));
	}

	@Test
	public void opensWithTheRingAndDoneAndCancelButtons() {
		// The ring is expected here even with isCircleShowing off, so the activity is rebuilt
		// after writing it.
		preferences.edit().putBoolean("isCircleShowing", false).commit();
		screen = Robolectric.buildActivity(SetRoundActivity.class).setup().get();
		System.out.println(Scenes.report(screen, scene()));
		assertTrue(Scenes.shows(scene(), Scenes.field(screen, "mOuterRing_Sprite")));
		assertTrue(Scenes.shows(scene(), Scenes.field(screen, "mThali_Sprite")));
		final Entity items = Scenes.field(screen, "layerFrame");
		int buttons = 0;
		for (int i = 0; i < items.getChildCount(); i++) {
			final IEntity item = items.getChildByIndex(i);
			// A button is taken to be a sprite 139 wide whose top is at y = 728.
			if (item instanceof Sprite && ((Sprite) item).getWidth() == 139 && item.getY() == 800 - 72) {
				buttons++;
			}
		}
		// Exactly two such sprites: Done and Cancel.
		assertEquals(2, buttons);
	}

	@Test
	public void doneSavesTheDraggedRingCentreForTheWallpaper() {
		// The wallpaper is built before the save, so the new centre can reach it only through the
		// rebuild on its next show.
		final LordGaneshaLWP wallpaper = Robolectric.buildService(LordGaneshaLWP.class).create().get();
		final WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onVisibilityChanged(true);

		dragRingTo(300, 450);
		final Sprite ring = Scenes.field(screen, "mOuterRing_Sprite");
		assertEquals(300, ring.getX() + ring.getWidth() / 2, 0.5f);
		tap(390, 750);
		// The dragged centre (300, 450) is stored under mRingWidth and mRingHeight.
		assertEquals(300, preferences.getFloat("mRingWidth", 0), 0);
		assertEquals(450, preferences.getFloat("mRingHeight", 0), 0);
		assertTrue(screen.isFinishing());

		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		final Sprite shown = Scenes.field(wallpaper, "mOuterRing_Sprite");
		assertEquals(300, shown.getX() + shown.getWidth() / 2, 0.5f);
		assertEquals(450, shown.getY() + shown.getHeight() / 2, 0.5f);
	}

	@Test
	public void itemsAnswerTapsAndScreenBroadcastsAsOnTheWallpaper() {
		tap(240, 150);
		assertTrue(Scenes.<Sound>field(screen, "mBell").isPlaying());
		Scenes.<Sound>field(screen, "mBell").stop();
		// As on the wallpaper, a SCREEN_ON broadcast rings the bell once the looper runs.
		screen.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Scenes.<Sound>field(screen, "mBell").isPlaying());
		tap(390, 640);
		assertTrue(Scenes.<Sound>field(screen, "mShankhSound").isPlaying());
		tap(100, 640);
		assertEquals(1, Scenes.<Entity>field(screen, "mFlowerBucket_Sprite").getEntityModifiers().size());
		tap(240, 660);
		assertTrue(Scenes.<Music>field(screen, "mMantra").isPlaying());
		assertTrue(Scenes.<Sound>field(screen, "mBell").isLooping());
	}

	@Test
	public void thaliRunsTheAartiWithTheDiyaBellShankhAndBasketHidden() {
		preferences.edit().putBoolean("isDiyaShowing", false).putBoolean("isBellShowing", false).putBoolean("isShankhShowing", false)
				.putBoolean("isFlowerBasketShowing", false).commit();
		screen = Robolectric.buildActivity(SetRoundActivity.class).setup().get();
		final Music mantra = Scenes.field(screen, "mMantra");
		tap(240, 660);
		assertTrue(mantra.isPlaying());
		tap(240, 660);
		assertFalse(mantra.isPlaying());
		tap(240, 660);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Scenes.SOUND_MS + 100));
		assertFalse(mantra.isPlaying());
		// After the aarti ends, the thali holds a single modifier.
		assertEquals(1, Scenes.<Entity>field(screen, "mThali_Sprite").getEntityModifiers().size());
	}

	@Test
	public void cancelClosesWithoutSaving() {
		dragRingTo(300, 450);
		tap(90, 750);
		// Neither key is written, not even with the default centre.
		assertFalse(preferences.contains("mRingWidth"));
		assertFalse(preferences.contains("mRingHeight"));
		assertTrue(screen.isFinishing());
	}
}

/*
 * Drives the LordGaneshaLWP service under Robolectric as a wallpaper host would, then checks its
 * scene by reading private fields through Scenes. Each test writes its preference flags before
 * start(), because the scene checked is the one built when the engine is first shown; later
 * changes are expected to apply only on the next show. Taps go through the WallpaperService.Engine
 * at camera coordinates: bell (240, 150), shankh (390, 640), flower basket (100, 640) and thali
 * (240, 660). Sounds are judged by isPlaying and isLooping, animations by the type of the first
 * entity modifier.
 */
package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LordGaneshaLWPTest {

	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private LordGaneshaLWP wallpaper;
	private WallpaperService.Engine engine;

	@Before
	public void hostPlaysMedia() {
		// Runs before every test so that each MediaPlayer the service creates in start() already
		// has a known duration.
		Scenes.hostPlaysMedia();
	}

	/** As the wallpaper host does: create the service, take its engine, show it. */
	private void start() {
		// create() runs the service's onCreate, so the scene exists before the engine is taken and
		// shown.
		wallpaper = Robolectric.buildService(LordGaneshaLWP.class).create().get();
		engine = wallpaper.onCreateEngine();
		// Showing the engine is what calls onResume; the tests that change preferences hide and
		// show it again to reach that call.
		engine.onVisibilityChanged(true);
	}

	private Scene scene() {
		// This is the AndEngine engine kept by the service, not the WallpaperService.Engine held
		// in the engine field.
		return wallpaper.getEngine().getScene();
	}

	private boolean shows(String item) {
		// The field is null when a show flag left the item out, and then the item counts as not
		// shown.
		final Object entity = Scenes.field(wallpaper, item);
		return entity != null && Scenes.shows(scene(), entity);
	}

	private void tap(float x, float y) {
		// Only ACTION_DOWN is sent, so every item under test must react to the press alone.
		engine.onTouchEvent(Scenes.touch(MotionEvent.ACTION_DOWN, x, y));
	}

	private Sound sound(String name) {
		return Scenes.field(wallpaper, name);
	}

	private List<IEntityModifier> modifiers(String item) {
		return Scenes.<Entity>field(wallpaper, item).getEntityModifiers();
	}

	private void idleMediaPlayback() {
		// Advances the main looper by one playback (1000 ms) plus 100 ms, so exactly one pending
		// completion of each playing asset fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Scenes.SOUND_MS + 100));
	}

	@Test
	public void startsWithEveryItemOfTheScene() {
		start();
		// Printed so that a failing run shows which layers and items were built.
		System.out.println(Scenes.report(wallpaper, scene()));
		for (String item : new String[] { "mGod_sprite", "mFrameSprite", "mSpriteChowki", "mOuterRing_Sprite", "mInnerRing_Sprite", "mOm_Sprite",
				"mFlowerBucket_Sprite", "mFlower_aSprite", "mFlower_eSprite", "mBell_Sprite", "mBellerSprite", "mShankh_Sprite", "mThali_Sprite",
				"mAgarbattiSprite", "mAnimSpriteDiya" }) {
			assertTrue(item, shows(item));
		}
		assertEquals(300, Scenes.<Sprite>field(wallpaper, "mGod_sprite").getWidth(), 0);
		final Sprite ring = Scenes.field(wallpaper, "mOuterRing_Sprite");
		// The sprite's position is its top-left corner, so adding half its size gives the centre,
		// expected at (240, 400) with nothing stored.
		assertEquals(240, ring.getX() + ring.getWidth() / 2, 0.5f);
		assertEquals(400, ring.getY() + ring.getHeight() / 2, 0.5f);
		assertEquals(1, ring.getEntityModifiers().size());
		final AnimatedSprite diya = Scenes.field(wallpaper, "mAnimSpriteDiya");
		assertEquals(4, ((TiledTextureRegion) diya.getTextureRegion()).getTileCount());
		assertTrue(diya.isAnimationRunning());
		final Entity smoke = Scenes.field(wallpaper, "layerDecor");
		// Incense is on when no value is stored; the next test expects this layer to be empty with
		// it off.
		assertEquals(5, smoke.getChildCount());
		assertTrue(smoke.getChildByIndex(0) instanceof SpriteParticleSystem);
	}

	@Test
	public void showFlagsAndSwitchesLeaveTheirItemsOut() {
		preferences.edit().putBoolean("isBellShowing", false).putBoolean("isDiyaShowing", false).putBoolean("isCircleShowing", false)
				.putBoolean("Incense", false).commit();
		start();
		assertNull(Scenes.field(wallpaper, "mBell_Sprite"));
		assertNull(Scenes.field(wallpaper, "mAnimSpriteDiya"));
		assertNull(Scenes.field(wallpaper, "mOuterRing_Sprite"));
		// Turning Incense off empties layerDecor, while items whose flags were not touched stay in
		// the scene.
		assertEquals(0, Scenes.<Entity>field(wallpaper, "layerDecor").getChildCount());
		assertTrue(shows("mAgarbattiSprite"));
		assertTrue(shows("mShankh_Sprite"));
	}

	@Test
	public void bellTapSwingsAndRingsTheBell() {
		start();
		tap(240, 150);
		assertTrue(modifiers("mBell_Sprite").get(0) instanceof SequenceEntityModifier);
		assertEquals(1, modifiers("mBellerSprite").size());
		assertTrue(sound("mBell").isPlaying());
	}

	@Test
	public void bellIgnoresTapsWithTouchOff() {
		preferences.edit().putBoolean("Touch", false).commit();
		start();
		tap(240, 150);
		assertTrue(modifiers("mBell_Sprite").isEmpty());
		// With Touch off the tap neither starts a swing nor plays the bell.
		assertFalse(sound("mBell").isPlaying());
	}

	@Test
	public void shankhTapPlaysThenPauses() {
		start();
		tap(390, 640);
		assertTrue(sound("mShankhSound").isPlaying());
		assertTrue(modifiers("mShankh_Sprite").get(0) instanceof ParallelEntityModifier);
		// The second tap on the same spot pauses the sound and leaves the shankh with no modifier.
		tap(390, 640);
		assertFalse(sound("mShankhSound").isPlaying());
		assertTrue(modifiers("mShankh_Sprite").isEmpty());
	}

	@Test
	public void shankhIsSilentWithSoundOff() {
		preferences.edit().putBoolean("Sound", false).commit();
		start();
		tap(390, 640);
		// Sound off blocks the shankh's animation as well as its sound.
		assertFalse(sound("mShankhSound").isPlaying());
		assertTrue(modifiers("mShankh_Sprite").isEmpty());
	}

	/**
	 * Unwraps the loop down to the spline that moves the item, then adds the offset to each
	 * control point and expects that point 100 from (240, 400); for the thali, a control point at
	 * (238.5, 339) plus (101.5, 61) gives (340, 400).
	 */
	private void assertCircling(String item, float offsetX, float offsetY) {
		final LoopEntityModifier loop = (LoopEntityModifier) modifiers(item).get(0);
		final CardinalSplineMoveModifier spline = (CardinalSplineMoveModifier) ((SequenceEntityModifier) loop.getEntityModifier()).getEntityModifiers().get(0);
		final CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig path = spline.getCardinalSplineMoveModifierConfig();
		final int last = path.getControlPointCount() - 1;
		for (int i = 0; i <= last; i++) {
			assertEquals(100, Math.hypot(path.getControlPointX(i) + offsetX - 240, path.getControlPointY(i) + offsetY - 400), 0.01);
		}
		// The first and last control points must match, as CustomCircle gives them, so the loop
		// starts again where it ended.
		assertEquals(path.getControlPointX(0), path.getControlPointX(last), 0.01f);
		assertEquals(path.getControlPointY(0), path.getControlPointY(last), 0.01f);
	}

	@Test
	public void thaliTapRunsTheAartiForRepeatCountMantras() {
		// RepeatCount is stored as a string, not an int.
		preferences.edit().putString("RepeatCount", "2").commit();
		start();
		final Music mantra = Scenes.field(wallpaper, "mMantra");
		tap(240, 660);
		assertTrue(mantra.isPlaying());
		assertTrue(sound("mBell").isPlaying());
		assertTrue(sound("mBell").isLooping());
		assertTrue(modifiers("mFlower_aSprite").get(0) instanceof LoopEntityModifier);
		assertCircling("mThali_Sprite", 101.5f, 61);
		assertCircling("mAnimSpriteDiya", 40, 82);

		// After the first playback ends the mantra starts again, and the bell keeps looping
		// through it.
		idleMediaPlayback();
		assertTrue("the mantra plays a second time", mantra.isPlaying());
		assertTrue(sound("mBell").isLooping());

		// The second end reaches RepeatCount 2, so the aarti stops: the mantra and bell fall
		// silent, the thali and diya get a plain move, and the flowers stop looping.
		idleMediaPlayback();
		assertFalse(mantra.isPlaying());
		assertFalse(sound("mBell").isPlaying());
		assertFalse(sound("mBell").isLooping());
		assertTrue(modifiers("mThali_Sprite").get(0) instanceof MoveModifier);
		assertTrue(modifiers("mAnimSpriteDiya").get(0) instanceof MoveModifier);
		assertFalse(modifiers("mFlower_aSprite").get(0) instanceof LoopEntityModifier);
	}

	@Test
	public void secondThaliTapStopsTheAartiAtOnce() {
		start();
		tap(240, 660);
		tap(240, 660);
		assertFalse(Scenes.<Music>field(wallpaper, "mMantra").isPlaying());
		assertFalse(sound("mBell").isPlaying());
		assertFalse(sound("mBell").isLooping());
		// Exactly one modifier is left, the move, so no spline remains after an early stop.
		assertEquals(1, modifiers("mThali_Sprite").size());
		assertTrue(modifiers("mThali_Sprite").get(0) instanceof MoveModifier);
	}

	@Test
	public void thaliRunsTheAartiWithTheDiyaBellShankhAndBasketHidden() {
		preferences.edit().putBoolean("isDiyaShowing", false).putBoolean("isBellShowing", false).putBoolean("isShankhShowing", false)
				.putBoolean("isFlowerBasketShowing", false).commit();
		start();
		final Music mantra = Scenes.field(wallpaper, "mMantra");
		tap(240, 660);
		assertTrue(mantra.isPlaying());
		assertCircling("mThali_Sprite", 101.5f, 61);
		// Start, stop, then start again, to check that the stop left the thali able to run another
		// aarti.
		tap(240, 660);
		assertFalse(mantra.isPlaying());
		tap(240, 660);
		// With no RepeatCount stored, one playback is expected to end the aarti.
		idleMediaPlayback();
		assertFalse(mantra.isPlaying());
		assertTrue(modifiers("mThali_Sprite").get(0) instanceof MoveModifier);
	}

	@Test
	public void basketTapSwingsTheBasketAndSpinsTheFlowersOut() {
		start();
		tap(100, 640);
		assertTrue(modifiers("mFlowerBucket_Sprite").get(0) instanceof SequenceEntityModifier);
		for (String flower : new String[] { "mFlower_aSprite", "mFlower_bSprite", "mFlower_cSprite", "mFlower_dSprite", "mFlower_eSprite" }) {
			// Each of the five flowers is expected to move out with a parallel modifier.
			assertTrue(flower, modifiers(flower).get(0) instanceof ParallelEntityModifier);
		}
	}

	@Test
	public void screenOffAndOnChimeTheBellAsTheirFlagsSay() {
		start();
		wallpaper.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// The broadcast is only delivered once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sound("mBell").isPlaying());

		// Silenced by hand so that the next check starts from a bell that is not playing.
		sound("mBell").stop();
		preferences.edit().putBoolean("OffSound", false).putBoolean("OnSound", false).commit();
		wallpaper.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		wallpaper.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sound("mBell").isPlaying());
	}

	@Test
	public void aRemovedSwitchTurnsOnButARemovedShowFlagKeepsItsValue() {
		preferences.edit().putBoolean("Touch", false).putBoolean("isShankhShowing", false).commit();
		start();
		// Both keys are removed after the scene is built, so each falls back to whatever default
		// the wallpaper reads.
		preferences.edit().remove("Touch").remove("isShankhShowing").commit();
		tap(240, 150);
		// Touch is read at the tap and, with no value, lets the bell ring.
		assertTrue(sound("mBell").isPlaying());
		engine.onVisibilityChanged(true);
		// Even after another show, the shankh stays out, as its flag was off when last seen.
		assertNull(Scenes.field(wallpaper, "mShankh_Sprite"));
	}

	@Test
	public void preferenceChangeRebuildsTheSceneOnTheNextResume() {
		start();
		preferences.edit().putBoolean("isShankhShowing", false).putFloat("mRingWidth", 300).putFloat("mRingHeight", 450).putString("RepeatCount", "2").commit();
		// Nothing changes until the engine is shown again.
		assertTrue(shows("mShankh_Sprite"));
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertFalse(shows("mShankh_Sprite"));
		final Sprite ring = Scenes.field(wallpaper, "mOuterRing_Sprite");
		assertTrue(Scenes.shows(scene(), ring));
		// The values stored under mRingWidth and mRingHeight become the ring centre's x and y.
		assertEquals(300, ring.getX() + ring.getWidth() / 2, 0.5f);
		assertEquals(450, ring.getY() + ring.getHeight() / 2, 0.5f);
		tap(240, 660);
		idleMediaPlayback();
		// The thali built on the resume takes the new RepeatCount of 2.
		assertTrue("the rebuilt thali plays the mantra a second time", Scenes.<Music>field(wallpaper, "mMantra").isPlaying());
	}
}

/*
 * Runs a 480x800 portrait AndEngine scene for setting up and previewing a worship display: a god
 * picture, spinning rings, bell, shankh, aarti thali, animated diya, incense smoke and a flower
 * basket, each shown or hidden by shared preferences. onCreateEngineOptions computes the spline
 * path points, onCreateResources reads the preferences and loads every texture and sound, and
 * onCreateScene hands the scene to BuildScene, which recreates all layers and sprites and can run
 * again later. Touch handlers on the sprites read the shared flag fields, and isPlaying with count
 * ties the thali's aarti loop to the mantra's completion callbacks. Dragging the ring moves its
 * centre, which Done saves to preferences; a preference change only sets settingsChanged, and
 * onResume then rebuilds the scene on the update thread.
 */
package com.evrelio.hanumanji.templelwp.livewallpaper.god;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.CardinalSplineMoveModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationAtModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.BlendFunctionParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackerTextureRegion;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Registers itself as the preference listener in onCreateResources and unregisters in onDestroy,
 * so preference edits made while it lives arrive in onSharedPreferenceChanged.
 */
public class SetRoundActivity extends BaseGameActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

	/**
	 * The one scene for the activity's lifetime; the helper methods register their touch areas on
	 * this field, not on BuildScene's parameter.
	 */
	private Scene mGodLWPScene;
	/**
	 * Recreated on every BuildScene and attached in god, decor, frame order, so frame sprites draw
	 * over the incense smoke, which draws over the god picture, rings and bell.
	 */
	private Entity layerGod,layerFrame,layerDecor;
	/**
	 * Camera size in scene units; nearly every position below is computed from these, for example
	 * the horizontal centre 480/2 = 240.
	 */
	private int CAMERA_WIDTH	=	480;
	private int CAMERA_HEIGHT	=	800;
	/**
	 * Milliseconds each diya frame is shown, so 200 gives five frames per second.
	 */
	private int DIYA_FLAME_RATE	=	200;
	/**
	 * The pic_id preference; the god texture asset is named after it.
	 */
	private int selectedGod=0;
	/**
	 * Mantra plays completed in the current aarti.
	 */
	private int count=0;
	/**
	 * Kept as the preference string and parsed only when the thali is built.
	 */
	private String RepeatCount="1";
	/**
	 * Asset path of the diya texture pack description, taken from the DiyaType preference.
	 */
	private String selectedDiya="diya.xml";
	/**
	 * settingsChanged is set by any preference change and cleared in onResume once the rebuild is
	 * queued; soundEnable and touchEnable gate the tap handlers.
	 */
	private boolean settingsChanged=false,soundEnable=true,touchEnable=true,animationEnable=true;
	/**
	 * isRoundEnable decides whether the rings spin; isIncensEnable together with isIncenseShowing
	 * decides whether smoke is emitted.
	 */
	private boolean isRoundEnable=true, isIncensEnable=true;
	/**
	 * The is...Showing flags choose which pieces BuildScene creates, and each touch handler also
	 * checks its own flag.
	 */
	private boolean isDiyaShowing=true;
	private boolean isIncenseShowing=true;
	private boolean isShankhShowing=true;
	private boolean isThaliShowing=true;
	private boolean isBellShowing=true;
	private boolean isCircleShowing=true;
	private boolean isFlowerBasketShowing=true;
	/**
	 * OnSound and OffSound decide whether the bell rings when the screen turns on or off;
	 * screenStatReceiver reads them.
	 */
	private boolean OnSound=true;
	private boolean OffSound=true;
	private boolean isDraggingEnable=false;
	private Camera		camera;
	private Music mMantra;
	private AnimatedSprite mAnimSpriteDiya;
	private Sprite mGod_sprite,mThali_Sprite,mBellerSprite,mBell_Sprite,mShankh_Sprite,mAgarbattiSprite,mBg_sprite;
	private Sprite mInnerRing_Sprite,mOm_Sprite,mOuterRing_Sprite,mSpriteChowki,mFrameSprite,mFlowerBucket_Sprite;
	private Sprite mFlower_aSprite,mFlower_bSprite,mFlower_cSprite,mFlower_dSprite,mFlower_eSprite;

	/**
	 * Centre of the rings in scene coordinates, whatever the names say: mRingHeight holds y and
	 * mRingWidth holds x. Default (240, 400), replaced by the saved values and by dragging.
	 */
	private float mRingHeight,mRingWidth;
	/**
	 * True between a shankh tap that starts the sound and the next tap, which pauses it.
	 */
	private boolean isShankhPlaying=false;
	/**
	 * True while the aarti runs; makeRotatonModifierToThali and makeRotationForDiya read it to
	 * choose between lapping the path and returning home.
	 */
	private boolean isPlaying=false;
	/**
	 * Default shared preferences, set in onCreateResources and used later by createGodResource,
	 * createDiyaResource and the Done button.
	 */
	private SharedPreferences preferences;
	/**
	 * Short sounds from mfx/; mBell is shared by bell taps, the aarti and the screen receiver.
	 */
	private Sound mShankhSound;
	private Sound mBell;

	/**
	 * The loaded diya pack and its region library; createDiyaResource replaces them and attachDiya
	 * turns the library into animation frames.
	 */
	private TexturePack DiyaTexturePack;
	private TexturePackTextureRegionLibrary DiyaTexturePackTextureRegionLibrary;
	private TexturePackLoader texturePackLoader;
	/**
	 * Frames of the current diya animation, rebuilt in attachDiya.
	 */
	private TiledTextureRegion DiyaTexture ;

	
//	******************************** Texture settings ******************************** //
	
	private BitmapTextureAtlas mBg_BitmapTextureAtlas;
	/**
	 * Each region in this block comes from resourceLoader, which makes an atlas sized to its
	 * image.
	 */
	private ITextureRegion mBg_TextureRegion;
	private BitmapTextureAtlas mFrameImageBitmap;
	private ITextureRegion mFrameImageRegion;
	private BitmapTextureAtlas mTableImageBitmap;
	private ITextureRegion mTableImageRegion;
	private BitmapTextureAtlas mBellImageBitmap;
	private ITextureRegion mBellImageRegion;
	private BitmapTextureAtlas mShankhImageBitmap;
	private ITextureRegion mShankhImageRegion;
	private BitmapTextureAtlas mAartiThaliBitmap;
	private ITextureRegion mAartiThaliRegion;

//	******************************** Incense Setting ******************************** //

	private BitmapTextureAtlas mAgarbatti_BitmapTextureAtlas;
	private ITextureRegion mAgarbatti_TextureRegion;
	private BitmapTextureAtlas mAgarbattiPartical_BitmapTextureAtlas;
	private ITextureRegion mAgarbattiParticle_TextureRegion;

	/**
	 * Spline tension handed to the next path call; each path call rerolls it in [-0.5, 0.5], and
	 * it starts at 0.
	 */
	private float tension;
	
//	******************************** Wallpaper settings ******************************** //
	
	private BitmapTextureAtlas mGod_BitmapTextureAtlas;
	/**
	 * Reloaded from the pic_id preference by createGodResource on each rebuild.
	 */
	private ITextureRegion mGod_TextureRegion;

//	******************************** OUTER RING ROUND SETTING ******************************** //

	private ITextureRegion mOm_TextureRegion,mInnerRing_TextureRegion,mOuterRing_textureRegion;
	private BitmapTextureAtlas mOuterRing_Bitmap;
	
//	******************************** Bell Settings ******************************** //

	private BitmapTextureAtlas mBeller_BitmapTextureAtlas;
	private ITextureRegion mBeller_TextureRegion;

	/**
	 * Parallel coordinate arrays of the spline control points, filled once by
	 * createDiyaRoataionPoints; index i of both arrays is one point.
	 */
	private float []CONTROLPOINT_YS;
	private float []CONTROLPOINT_1_XS;
	/**
	 * RADIUS is passed to CustomCircle.getPoints in scene units; DURATION is the seconds per lap
	 * of the thali and diya path, and DURATION*2 bounds the random delay argument.
	 */
	private float RADIUS =	100,DURATION=3;
	
//	******************************** Flower basket Setting ******************************** //
	
	private BitmapTextureAtlas mFlowerBucket_BitmapTextureAtlas;
	private ITextureRegion mFlowerBucket_TextureRegion;
	private BitmapTextureAtlas mFlower_a_BitmapTextureAtlas;
	private ITextureRegion mFlower_a_TextureRegion;
	private BitmapTextureAtlas mFlower_b_BitmapTextureAtlas;
	private ITextureRegion mFlower_b_TextureRegion;
	private BitmapTextureAtlas mFlower_c_BitmapTextureAtlas;
	private ITextureRegion mFlower_c_TextureRegion;
	private BitmapTextureAtlas mFlower_d_BitmapTextureAtlas;
	private ITextureRegion mFlower_d_TextureRegion;
	private BitmapTextureAtlas mFlower_e_BitmapTextureAtlas;
	private ITextureRegion mFlower_e_TextureRegion;

//	******************************** Done & Cancel Button Settings ******************************** //

	private BitmapTextureAtlas mDone_BitmapTextureAtlas;
	/**
	 * Done and Cancel are both 139x48 and each gets its own atlas from resourceLoader.
	 */
	private ITextureRegion mDone_TextureRegion;
	private ITextureRegion mCancel_TextureRegion;

	/**
	 * Computes the path points first, since they depend only on the camera size and are needed
	 * once the thali is tapped. The ratio policy keeps the 480:800 aspect ratio when scaling to
	 * the screen, and the music and sound flags must be set here because getMusicManager and
	 * getSoundManager need them in onCreateResources.
	 */
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		System.out.println("On create Engoine");
		createDiyaRoataionPoints();
	    camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
	    final EngineOptions engOpt = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT), camera);
	    engOpt.getAudioOptions().setNeedsMusic(true);
		engOpt.getAudioOptions().setNeedsSound(true);
		return engOpt;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		System.out.println("On create Resource");
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// The listener is registered before the reads, so every later change reaches
		// onSharedPreferenceChanged; each read falls back to the field's initial value, so a fresh
		// install shows every piece with sound, touch and spinning on.
		preferences.registerOnSharedPreferenceChangeListener(this);
		soundEnable			=	preferences.getBoolean("Sound", soundEnable);
		isIncensEnable		=	preferences.getBoolean("Incense", isIncensEnable);
		isRoundEnable		=	preferences.getBoolean("Round", isRoundEnable);
		touchEnable			=	preferences.getBoolean("Touch", touchEnable);
		animationEnable		=	preferences.getBoolean("Animation", animationEnable);
		
		isDiyaShowing		=	preferences.getBoolean("isDiyaShowing", isDiyaShowing);
		isIncenseShowing	=	preferences.getBoolean("isIncenseShowing", isIncenseShowing);
		isShankhShowing		=	preferences.getBoolean("isShankhShowing", isShankhShowing);
		isThaliShowing		=	preferences.getBoolean("isThaliShowing", isThaliShowing);
		isBellShowing		=	preferences.getBoolean("isBellShowing", isBellShowing);
		isCircleShowing		=	preferences.getBoolean("isCircleShowing", isCircleShowing);
		isFlowerBasketShowing=	preferences.getBoolean("isFlowerBasketShowing", isFlowerBasketShowing);
		RepeatCount			=	preferences.getString("RepeatCount", RepeatCount);
		
		OnSound				=	preferences.getBoolean("OnSound",OnSound);
		OffSound			=	preferences.getBoolean("OffSound", OffSound);
		
		isDraggingEnable	=	preferences.getBoolean("isDraggingEnable", isDraggingEnable);
		
		// Every resourceLoader call below and the god image read from the gfx/ asset folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Needed by createDiyaResource, which runs here and on every rebuild, so it must exist
		// before that call.
		texturePackLoader = new TexturePackLoader(getTextureManager());
		mBg_TextureRegion			=	resourceLoader(mBg_BitmapTextureAtlas,							480, 800, "bg.jpg");
		mFrameImageRegion			=	resourceLoader(mFrameImageBitmap, 								480, 800, "frame.png");
		mTableImageRegion			=	resourceLoader(mTableImageBitmap, 								216, 119, "choki.png");
		mBellImageRegion			=	resourceLoader(mBellImageBitmap,								 59, 124, "bell.png");
		mShankhImageRegion			=	resourceLoader(mShankhImageBitmap, 								 78,  57, "shankh@2.png");
		mAartiThaliRegion			=	resourceLoader(mAartiThaliBitmap, 								203, 122, "thali@new.png");
		mAgarbatti_TextureRegion	=	resourceLoader(mAgarbatti_BitmapTextureAtlas, 					 57, 161, "agarbatti.png");
		mOuterRing_textureRegion	= 	resourceLoader(mOuterRing_Bitmap, 								318, 321, "outering.png");
		// The same atlas field is passed for the three ring images, but resourceLoader gives each
		// its own atlas sized 318x321, 171x171 and 55x55.
		mInnerRing_TextureRegion	= 	resourceLoader(mOuterRing_Bitmap, 								171, 171, "innerring.png");
		mOm_TextureRegion			= 	resourceLoader(mOuterRing_Bitmap, 								 55, 55, "om.png");
		mAgarbattiParticle_TextureRegion	=	resourceLoader(mAgarbattiPartical_BitmapTextureAtlas,		 64, 64, "particle_fire.png");
		mBeller_TextureRegion			=	resourceLoader(mBeller_BitmapTextureAtlas, 								 23, 17, "move.png");
		mFlowerBucket_TextureRegion			=	resourceLoader(mFlowerBucket_BitmapTextureAtlas,  95, 46, "basket.png");
		
		mFlower_a_TextureRegion			=	resourceLoader(mFlower_a_BitmapTextureAtlas,  64, 64, "flower_a.png");
		mFlower_b_TextureRegion			=	resourceLoader(mFlower_b_BitmapTextureAtlas,  64, 64, "flower_b.png");
		mFlower_c_TextureRegion			=	resourceLoader(mFlower_c_BitmapTextureAtlas,  64, 64, "flower_c.png");
		mFlower_d_TextureRegion			=	resourceLoader(mFlower_d_BitmapTextureAtlas,  64, 64, "flower_d.png");
		mFlower_e_TextureRegion			=	resourceLoader(mFlower_e_BitmapTextureAtlas,  64, 64, "flower_e.png");

		mDone_TextureRegion			=	resourceLoader(mDone_BitmapTextureAtlas,  139, 48, "done.png");
		mCancel_TextureRegion			=	resourceLoader(mDone_BitmapTextureAtlas,  139, 48, "cancel.png");

		createGodResource();
		createDiyaResource();

		// Integer division then widening: 800/2 = 400 and 480/2 = 240, the screen centre.
		mRingHeight	=	CAMERA_HEIGHT/2;
		mRingWidth	=	CAMERA_WIDTH/2;
		// Written by the Done button; getFloat keeps the centre defaults when nothing was saved.
		mRingHeight	=	preferences.getFloat("mRingHeight", mRingHeight);
		mRingWidth		=	preferences.getFloat("mRingWidth", mRingWidth);


		// The mantra is streamed as Music, while the shankh and bell are Sounds; all come from
		// mfx/.
		MusicFactory.setAssetBasePath("mfx/");
		try 
		{
			mMantra = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,"mantra.mp3");
		} catch (IOException e) 
		{
		}
		SoundFactory.setAssetBasePath("mfx/");
		try 
		{
			mShankhSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,"shankh.mp3");
			mBell = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,"bell.mp3");
		} catch (IOException e) 
		{
			// A sound load failure shows the exception text in a short toast.
			Toast.makeText(this, ""+e, Toast.LENGTH_SHORT).show();
		}
		// Screen on and off broadcasts can only be received by a receiver registered at runtime;
		// onDestroy unregisters it.
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_SCREEN_OFF);
		iFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenStatReceiver, iFilter);

		// Must come last, since the engine moves on to onCreateScene only after this call.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception 
			{
		System.out.println("On create Scence");
		// Stored in the field before BuildScene because the helper methods register touch areas on
		// mGodLWPScene.
		mGodLWPScene=new Scene();
		BuildScene(mGodLWPScene);
		pOnCreateSceneCallback.onCreateSceneFinished(mGodLWPScene);
	}

	/**
	 * Everything is built in onCreateScene, so this only reports completion.
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
		System.out.println("On Populated Scence");
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public void onResume() 
	{
		System.out.println("On Resume");
		super.onResume();
		// Textures and the scene are rebuilt only after a preference actually changed while this
		// activity was away, on the update thread, which walks the scene.
		if (settingsChanged) 
		{
			mEngine.runOnUpdateThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Both textures are reloaded first so the sprites BuildScene creates use the
					// newly selected god and diya.
					createDiyaResource();
					createGodResource();
					BuildScene(getEngine().getScene());
				}
			});
			// Cleared right after queuing, so several preference changes before one resume cause a
			// single rebuild.
			settingsChanged=false;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Undoes the receiver and listener registrations made in onCreateResources before the
		// activity is torn down.
		unregisterReceiver(screenStatReceiver);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/**
	 * Rereads every key on any change, whatever the key. Sound, Incense, Round, Touch and
	 * Animation fall back to true here, while the other keys keep the current field value; nothing
	 * on screen changes until onResume rebuilds.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{

		selectedGod			=	sharedPreferences.getInt("pic_id", 0);
		selectedDiya		=	sharedPreferences.getString("DiyaType", selectedDiya);
		soundEnable			=	sharedPreferences.getBoolean("Sound",true);
		isIncensEnable		=	sharedPreferences.getBoolean("Incense",true);
		isRoundEnable		=	sharedPreferences.getBoolean("Round",true);
		touchEnable			=	sharedPreferences.getBoolean("Touch",true);
		animationEnable		=	sharedPreferences.getBoolean("Animation",true);
		
		isDiyaShowing		=	sharedPreferences.getBoolean("isDiyaShowing", isDiyaShowing);
		isIncenseShowing	=	sharedPreferences.getBoolean("isIncenseShowing", isIncenseShowing);
		isShankhShowing		=	sharedPreferences.getBoolean("isShankhShowing", isShankhShowing);
		isThaliShowing		=	sharedPreferences.getBoolean("isThaliShowing", isThaliShowing);
		isBellShowing		=	sharedPreferences.getBoolean("isBellShowing", isBellShowing);
		isCircleShowing		=	sharedPreferences.getBoolean("isCircleShowing", isCircleShowing);
		RepeatCount			=	sharedPreferences.getString("RepeatCount", RepeatCount);
		isFlowerBasketShowing=	sharedPreferences.getBoolean("isFlowerBasketShowing", isFlowerBasketShowing);
		
		OnSound=sharedPreferences.getBoolean("OnSound", OnSound);
		OffSound=sharedPreferences.getBoolean("OffSound", OffSound);
		
		isDraggingEnable	=	sharedPreferences.getBoolean("isDraggingEnable", isDraggingEnable);
		
		mRingHeight		=	sharedPreferences.getFloat("mRingHeight", mRingHeight);
		mRingWidth		=	sharedPreferences.getFloat("mRingWidth", mRingWidth);
		
		// Set on every change, including the two commits the Done button makes just before it
		// finishes.
		settingsChanged=true;

	}

	/**
	 * The bell plays on screen on or off, depending on OnSound and OffSound. It is registered in
	 * onCreateResources and unregistered in onDestroy, and mBell is null if loading the sounds failed.
	 */
	public BroadcastReceiver screenStatReceiver=new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// SCREEN_OFF is checked first; an action matching neither branch, or a switched-off
			// flag, plays nothing.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)&&OffSound)
			{

				mBell.play();

			}
			else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)&&OnSound)
			{
				System.out.println("here on");
				mBell.play();
			}	
		}
	};

	
	/**
	 * Rebuilds everything from the current flags and textures. The parameter must be the scene
	 * held in mGodLWPScene, since the helper methods register touch areas on the field; both
	 * callers pass that scene.
	 */
	private void BuildScene(Scene mGodLWPScene)
	{
		// Children, touch areas and the engine's update handlers are cleared, so each rebuild
		// leaves one FPSLogger.
		mGodLWPScene.detachChildren();
		mGodLWPScene.clearTouchAreas();
		mEngine.clearUpdateHandlers();
		mEngine.registerUpdateHandler(new FPSLogger());
		layerGod		=	new Entity();
		layerDecor		=	new Entity();
		layerFrame		=	new Entity();

		mGodLWPScene.attachChild(layerGod);
		mGodLWPScene.attachChild(layerDecor);
		mGodLWPScene.attachChild(layerFrame);


		mBg_sprite			=	new Sprite(0, 0, mBg_TextureRegion, getVertexBufferObjectManager());
		mFrameSprite		=	new Sprite(0, 0, mFrameImageRegion, getVertexBufferObjectManager());
		// Chowki centred and 50 units above the bottom: x = 240 - 108 = 132, y = 800 - 119 - 50 =
		// 631.
		mSpriteChowki		=	new Sprite(CAMERA_WIDTH/2-mTableImageRegion.getWidth()/2, CAMERA_HEIGHT-mTableImageRegion.getHeight()-50, mTableImageRegion, getVertexBufferObjectManager());
		// Created before attachIncenseSmoke because the emitters are placed from its position: x =
		// 240 + 108 - 57 - 20 = 271, y = 540, 20 units inside the chowki's right edge.
		mAgarbattiSprite	=	new Sprite(CAMERA_WIDTH/2+mTableImageRegion.getWidth()/2-mAgarbatti_TextureRegion.getWidth()-20, CAMERA_HEIGHT-260, mAgarbatti_TextureRegion, getVertexBufferObjectManager());

		// The background sprite is drawn behind all three layers.
		mGodLWPScene.setBackground(new SpriteBackground(mBg_sprite));

		if (isIncensEnable&&isIncenseShowing) 
		{
			attachIncenseSmoke();
		}
		// Frame and chowki go first in layerFrame, so every later child of that layer draws over
		// them.
		layerFrame.attachChild(mFrameSprite);
		layerFrame.attachChild(mSpriteChowki);
		mOuterRingSprite();
		if(isFlowerBasketShowing)
			attachFlower();
		if(isBellShowing)
			mBell_Sprite();
		if(isShankhShowing)
			mShankh_Sprite();
		if(isThaliShowing)
			mThaliSprite();
		
		// The stick itself goes in layerFrame, above its smoke in layerDecor; the smoke also needs
		// isIncensEnable, the stick does not.
		if(isIncenseShowing)
			layerFrame.attachChild(mAgarbattiSprite);
		
		if(isDiyaShowing)
			attachDiya();
		
		// The god picture is added to layerGod after the rings and bell, so it draws over them.
		attachGod();
		// Buttons are attached last to layerFrame, so they draw over every other piece.
		attachButton();
	}

	/**
	 * Centres the god picture horizontally; y is 800/4 + 800/60 = 200 + 13 = 213 in integer
	 * arithmetic.
	 */
	private void attachGod()
	{
		mGod_sprite		= new Sprite(CAMERA_WIDTH/2-mGod_TextureRegion.getWidth()/2, CAMERA_HEIGHT/4+CAMERA_HEIGHT/60, mGod_TextureRegion, getVertexBufferObjectManager());
		layerGod.attachChild(mGod_sprite);
	}

	private void createGodResource()
	{
		// Read straight from preferences on each call, so the image follows pic_id at every
		// rebuild.
		selectedGod =	preferences.getInt("pic_id", 0);
		// Null only on the first call, from onCreateResources.
		if (mGod_BitmapTextureAtlas != null)
			mGod_BitmapTextureAtlas.unload();
		// A new atlas is created on every rebuild and the previous one unloaded. The god image must
		// fit in 350x450 and is named by its pic_id, for example "0.png".
		mGod_BitmapTextureAtlas		= new BitmapTextureAtlas(getTextureManager(),350, 450);
		mGod_TextureRegion 			= BitmapTextureAtlasTextureRegionFactory.createFromAsset( mGod_BitmapTextureAtlas, this, selectedGod+".png", 0, 0);
		mGod_BitmapTextureAtlas.load();
	}
	
	/**
	 * Creates an atlas exactly img_width by img_height, places the asset from gfx/ at its top-left
	 * corner, loads it to the GPU and returns the region. The size must hold the whole image, as
	 * 318x321 does for outering.png.
	 */
	private ITextureRegion resourceLoader(BitmapTextureAtlas bta,int img_width,int img_height,String img)
	{
		BitmapTextureAtlas bta1		= new BitmapTextureAtlas(getTextureManager(), img_width, img_height);
		ITextureRegion itr			= BitmapTextureAtlasTextureRegionFactory.createFromAsset(bta1, this, img, 0, 0);
		bta1.load();
		return itr;
	}

	private void mBell_Sprite()
	{
		// The clapper is centred at x = 240 - 11.5 = 228.5 and its bottom lines up with the
		// bell's: y = 100 + 124 - 17 = 207, so both end at 224.
		mBellerSprite		=	new Sprite(CAMERA_WIDTH/2-mBeller_TextureRegion.getWidth()/2, CAMERA_HEIGHT/8+mBellImageRegion.getHeight()-mBeller_TextureRegion.getHeight(), mBeller_TextureRegion, getVertexBufferObjectManager());
		// Bell top-left at (240 - 29.5, 800/8) = (210.5, 100).
		mBell_Sprite		= 	new Sprite(CAMERA_WIDTH/2-mBellImageRegion.getWidth()/2, CAMERA_HEIGHT/8, mBellImageRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{

				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isBellShowing) 
				{
					// A press swings the bell to 15 degrees at once, to -15 over one second and
					// back to 0 over two; the clapper swings the opposite way at one second per
					// leg.
					mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(2, -15, 0)));
					mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15),new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
					// The swing happens even with sound off; only the ring is skipped.
					if (soundEnable)
						mBell.play();
				}
				// Returning true consumes every touch on the bell, including moves and releases.
				return true;
			}
		};

		layerGod.attachChild(mBellerSprite);
		layerGod.attachChild(mBell_Sprite);
		// Only the bell is a touch area; the clapper moves only through the bell's handler.
		mGodLWPScene.registerTouchArea(mBell_Sprite);
	}

	private void mShankh_Sprite()
	{
		// Top-left at (480 - 78 - 50, 800 - 114 - 70) = (352, 616).
		mShankh_Sprite		= 	new Sprite(CAMERA_WIDTH-mShankhImageRegion.getWidth()-50, CAMERA_HEIGHT-2*mShankhImageRegion.getHeight()-70, mShankhImageRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// With sound off a tap does nothing, so the shankh can neither start nor stop
				// then.
				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isShankhShowing&&soundEnable) 
				{
					if(!isShankhPlaying)
					{
						// Starts the sound and the nine-second grow-and-sway animation together,
						// and marks it playing so the next tap pauses.
						mShankhSound.play();
						isShankhPlaying=true;
						mShankhAnimation();
					}
					else if (isShankhPlaying) 
					{
						// Sound and motion stop at once; clearEntityModifiers leaves the sprite at
						// whatever rotation and scale it had reached.
						mShankhSound.pause();
						mShankh_Sprite.clearEntityModifiers();
						isShankhPlaying=false;
					}

				}
				return true;
			}
		};

		layerFrame.attachChild(mShankh_Sprite);
		mGodLWPScene.registerTouchArea(mShankh_Sprite);
	}
	

	private void mThaliSprite()
	{
		// Parsed once per build, so a new RepeatCount applies only after the next rebuild; a value
		// that is not an integer throws NumberFormatException here.
		final int mRepeatCount = Integer.parseInt(RepeatCount);
		// The volume on the shared bell applies to every later play, including bell taps and
		// screen events.
		mBell.setVolume(.5f);
		// Home position x = 240 - 101.5 = 138.5, y = 800 - 200 = 600; the glide home in
		// makeRotatonModifierToThali aims at the same point.
		mThali_Sprite		=	new Sprite(CAMERA_WIDTH/2-mAartiThaliRegion.getWidth()/2, CAMERA_HEIGHT-CAMERA_HEIGHT/4, mAartiThaliRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isThaliShowing) 
				{
					if (!isPlaying) 
					{
						// Set before the path calls at the end of this branch, which read it to
						// start endless laps.
						isPlaying	= true;
						if (soundEnable) 
						{
							mShankhAnimation();
							mMantra.play();
							mShankhSound.play();
							// Looping is switched on before play so the bell rings for the whole
							// aarti; it is switched off again when the aarti ends.
							mBell.setLooping(true);
							mBell.play();
							if (mBell_Sprite != null)
							{
								// During the aarti, bell and clapper sway until their modifiers
								// are cleared, one second per leg.
								mBell_Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0))));
								mBellerSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15),new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0))));
							}
							// Flower sprites exist only when the flower basket is shown, so these
							// calls are skipped while it is hidden.
							if (mFlower_aSprite != null)
							{
								mFlowerAnimationAarti(mFlower_aSprite, 3.1f,230, 90,.8f,.4f);
								mFlowerAnimationAarti(mFlower_bSprite, 3.4f,232, 86,.7f,.38f);
								mFlowerAnimationAarti(mFlower_cSprite, 3.08f,228, 85,.6f,.37f);
								mFlowerAnimationAarti(mFlower_dSprite, 2.8f,226, 88,.7f,.38f);
								mFlowerAnimationAarti(mFlower_eSprite, 3.6f,234, 83,.6f,.4f);
							}
						}
						// Set on each start, replacing any earlier listener; it fires only when
						// the mantra plays to its end, not when a tap pauses it. With sound off
						// the mantra never starts, so only the next tap ends the aarti.
						mMantra.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
						{
							@Override
							public void onCompletion(MediaPlayer mp) 
							{
								// The media callback passes its work to the engine's update
								// thread, where the scene's modifiers and positions are changed.
								mEngine.runOnUpdateThread(new Runnable()
								{
									@Override
									public void run()
									{
										// count is a field, so it survives across plays. It is reset when
										// the repeat limit is reached or a tap stops the aarti. For example,
										// with RepeatCount "3" the mantra plays three times and then the
										// animations return to rest.
										count++;
										// RepeatCount "1" or "0" gives a single play: count
										// becomes 1 and 1 < 1 fails.
										if(count<mRepeatCount)
										{
											mMantra.play();
										}
										else 
										{
											count=0;
											isPlaying=false;
											if (mBell_Sprite != null)
											{
												// Clearing first removes the endless loops before
												// the one-shot sway and spin below are registered.
												mBell_Sprite.clearEntityModifiers();
												mBellerSprite.clearEntityModifiers();
											}
											if (mFlower_aSprite != null)
											{
												mFlower_aSprite.clearEntityModifiers();
												mFlower_bSprite.clearEntityModifiers();
												mFlower_cSprite.clearEntityModifiers();
												mFlower_dSprite.clearEntityModifiers();
												mFlower_eSprite.clearEntityModifiers();
												mFlowerAnimation(mFlower_aSprite, 3.1f,230, 90,.8f,.4f);
												mFlowerAnimation(mFlower_bSprite, 3.4f,232, 86,.7f,.38f);
												mFlowerAnimation(mFlower_cSprite, 3.08f,228, 85,.6f,.37f);
												mFlowerAnimation(mFlower_dSprite, 2.8f,226, 88,.7f,.38f);
												mFlowerAnimation(mFlower_eSprite, 3.6f,234, 83,.6f,.4f);
											}
											if (mBell_Sprite != null)
											{
												mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(1, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0)));
												mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15),new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
											}
											if (mFlower_aSprite != null)
											{
												// Puts the five flowers back at the positions
												// attachFlower gave them while their one-shot spin
												// begins.
												mFlower_aSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_a_TextureRegion.getHeight()/3);
												mFlower_bSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_b_TextureRegion.getHeight()/1.3f);
												mFlower_cSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_c_TextureRegion.getHeight()/2);
												mFlower_dSprite.setPosition(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_d_TextureRegion.getHeight()/2);
												mFlower_eSprite.setPosition(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_e_TextureRegion.getHeight()/2);
											}
											if (mBell_Sprite != null)
											{
												mBell_Sprite.setPosition(CAMERA_WIDTH/2-mBellImageRegion.getWidth()/2, CAMERA_HEIGHT/8);
											}
											// Stopping and clearing the loop flag together make
											// later single bell plays ring once.
											mBell.stop();
											mBell.setLooping(false);
											// isPlaying is already false here, so both calls send
											// the thali and diya home.
											makeRotatonModifierToThali(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));
											makeRotationForDiya(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));
										}
									}
								});
							}
						});
						// With isPlaying true, both calls start endless laps along the path.
						makeRotatonModifierToThali(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));
						makeRotationForDiya(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));

					}
					else if (isPlaying) 
					{
						// Cleared first so the path calls at the end of this branch send the thali
						// and diya home.
						isPlaying=false;
						count=0;
						mBell.stop();
						if (mBell_Sprite != null)
						{
							mBell_Sprite.clearEntityModifiers();
							mBellerSprite.clearEntityModifiers();
						}
						if (mFlower_aSprite != null)
						{
							mFlower_aSprite.clearEntityModifiers();
							mFlower_bSprite.clearEntityModifiers();
							mFlower_cSprite.clearEntityModifiers();
							mFlower_dSprite.clearEntityModifiers();
							mFlower_eSprite.clearEntityModifiers();
						}
						if (mBell_Sprite != null)
						{
							mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(1, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0)));
							mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15),new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
						}
						if (mFlower_aSprite != null)
						{
							mFlowerAnimation(mFlower_aSprite, 3.1f,230, 90,.8f,.4f);
							mFlowerAnimation(mFlower_bSprite, 3.4f,232, 86,.7f,.38f);
							mFlowerAnimation(mFlower_cSprite, 3.08f,228, 85,.6f,.37f);
							mFlowerAnimation(mFlower_dSprite, 2.8f,226, 88,.7f,.38f);
							mFlowerAnimation(mFlower_eSprite, 3.6f,234, 83,.6f,.4f);
						}
						mBell.setLooping(false);
						// Paused rather than stopped, so the next start resumes the mantra from
						// this point, and no completion fires for the interrupted play.
						mMantra.pause();
						makeRotatonModifierToThali(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));
						makeRotationForDiya(mGodLWPScene,tension, MathUtils.random(0.0f, DURATION*2));
					}
				}
				return true;
			}
		};
		layerFrame.attachChild(mThali_Sprite);
		mGodLWPScene.registerTouchArea(mThali_Sprite);
	}

	
	/**
	 * Gives the thali either endless laps along the control-point spline or a two-second glide
	 * home, chosen by isPlaying. Subtracting half the thali's size (101.5, 61) from each point
	 * makes its centre follow the points. The spline uses pTension while the field is rerolled for
	 * the next call, so an aarti starting with tension 0 gives the thali 0 and the diya the value
	 * drawn here.
	 */
	private void makeRotatonModifierToThali(Scene pScene,float pTension, float pDelay) 
	{
		tension = MathUtils.random(-0.5f, 0.5f);
		CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig1 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension);
		for (int i = 0; i < CONTROLPOINT_1_XS.length; i++) 
		{
			catmullRomMoveModifierConfig1.setControlPoint(i, CONTROLPOINT_1_XS[i]-mAartiThaliRegion.getWidth()/2, CONTROLPOINT_YS[i]-mAartiThaliRegion.getHeight()/2);
		}
		IEntityModifier.IEntityModifierListener listerner =new IEntityModifier.IEntityModifierListener() 
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
			{

			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
			{
			}

		};

		if(isPlaying)
		{
			// One lap lasts DURATION = 3 seconds with linear easing, and the loop repeats it until
			// the modifiers are cleared.
			LoopEntityModifier le = new LoopEntityModifier(new SequenceEntityModifier(listerner, new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig1,EaseLinear.getInstance())));
			mThali_Sprite.registerEntityModifier(le);
		}
		else if (!isPlaying) 
		{
			Log.e("stop1", "camera width/="+CAMERA_WIDTH/2);
			// Clearing the running lap lets the move start from the current spot: from (getX,
			// getY) to (138.5, 600) in two seconds.
			mThali_Sprite.clearEntityModifiers();
			mThali_Sprite.registerEntityModifier(new	MoveModifier(2.0f, mThali_Sprite.getX(), CAMERA_WIDTH/2-mAartiThaliRegion.getWidth()/2,  mThali_Sprite.getY(), CAMERA_HEIGHT-CAMERA_HEIGHT/4));
		}

	}
	
	/**
	 * Same choice as for the thali, with fixed offsets 40 and 82 on each point. It returns before
	 * rerolling tension when no diya was built.
	 */
	private void makeRotationForDiya(Scene pScene,float pTension, float pDelay) 
	{
		if (mAnimSpriteDiya == null) return;
		tension = MathUtils.random(-0.5f, 0.5f);
		CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig1 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension );
		for (int i = 0; i < CONTROLPOINT_1_XS.length; i++) 
		{
			catmullRomMoveModifierConfig1.setControlPoint(i, CONTROLPOINT_1_XS[i]-40, CONTROLPOINT_YS[i]-82);
		}
		IEntityModifier.IEntityModifierListener listerner =new IEntityModifier.IEntityModifierListener() 
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) 
			{
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
			{
			}

		};
		if(isPlaying)
		{
			LoopEntityModifier le = new LoopEntityModifier(new SequenceEntityModifier(listerner, new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig1,EaseLinear.getInstance())));
			mAnimSpriteDiya.registerEntityModifier(le);
		}
		else if (!isPlaying) 
		{
			mAnimSpriteDiya.clearEntityModifiers();
			Log.e("stop", "camera width="+CAMERA_WIDTH);
			// Home target is x = 240 - width/2, using the unscaled frame width, and y = 600.
			mAnimSpriteDiya.registerEntityModifier(new	MoveModifier(2.0f, mAnimSpriteDiya.getX(), CAMERA_WIDTH/2-mAnimSpriteDiya.getWidth()/2,  mAnimSpriteDiya.getY(), CAMERA_HEIGHT-CAMERA_HEIGHT/4));
		}
	}

	private void createDiyaResource()
	{
		// The diya pack name comes from the DiyaType preference. If parsing fails, the previous
		// pack and library are kept loaded, and on first load they stay null, so attachDiya would
		// fail. A pack that loads unloads the one before it.
		selectedDiya	= preferences.getString("DiyaType", selectedDiya);
		// Remembered so it is unloaded only once the replacement pack has loaded its texture.
		final TexturePack previousDiyaTexturePack = DiyaTexturePack;
		try {
			DiyaTexturePack = texturePackLoader.loadFromAsset(getAssets(),selectedDiya);
			DiyaTexturePackTextureRegionLibrary = DiyaTexturePack.getTexturePackTextureRegionLibrary();
			DiyaTexturePack.loadTexture();
			if (previousDiyaTexturePack != null)
				previousDiyaTexturePack.unloadTexture();
		} catch (final TexturePackParseException e1) {
			e1.printStackTrace();
		}
	}

	private void attachDiya()
	{
		// One frame per region, fetched by id 0 to size-1, so the pack's ids must run from 0
		// without gaps for every slot to be filled.
		TexturePackerTextureRegion[] objDiya = new TexturePackerTextureRegion[DiyaTexturePackTextureRegionLibrary.getIDMapping().size()];
		for (int j=0;j<DiyaTexturePackTextureRegionLibrary.getIDMapping().size();j++)
		{
			objDiya[j] = DiyaTexturePackTextureRegionLibrary.get(j);
		}
		DiyaTexture = new TiledTextureRegion(DiyaTexturePack.getTexture(), objDiya);
		DiyaTexture.setCurrentTileIndex(0);
		// Top-left at (240 - 40, 800 - 218) = (200, 582).
		mAnimSpriteDiya		= 	new AnimatedSprite(CAMERA_WIDTH/2-40,CAMERA_HEIGHT-218, DiyaTexture, getVertexBufferObjectManager());
		// Cycles through all frames every DIYA_FLAME_RATE ms and loops.
		mAnimSpriteDiya.animate(DIYA_FLAME_RATE);
		// With culling on, the diya is skipped in drawing while it is outside the camera.
		mAnimSpriteDiya.setCullingEnabled(true);
		mAnimSpriteDiya.setScale(.5f);
		layerFrame.attachChild(mAnimSpriteDiya);

	}
	
	/**
	 * Fills the control point arrays once, from onCreateEngineOptions, with the point list
	 * CustomCircle.getPoints returns for centre (240, 400) and RADIUS 100. The path stays around
	 * the screen centre even when the rings are dragged elsewhere.
	 */
	private void createDiyaRoataionPoints()
	{
		final float CENTER_X = CAMERA_WIDTH/2; 
		final float CENTER_Y = CAMERA_HEIGHT/2;

		List<Point> plist = CustomCircle. getPoints(CENTER_X, CENTER_Y, RADIUS);

		CONTROLPOINT_YS	=	new float[plist.size()];
		CONTROLPOINT_1_XS	=	new float[plist.size()];
		for (int i = 0; i < plist.size(); i++) 
		{
			Point p = plist.get( i );
			CONTROLPOINT_1_XS[i] = p.getX();
			CONTROLPOINT_YS[i] = p.getY();
		}

	}

	private void mOuterRingSprite()
	{
		// With the default centre the outer ring's top-left is (240 - 159, 400 - 160.5) = (81,
		// 239.5); all three sprites are placed by the same centre-minus-half-size rule.
		mInnerRing_Sprite	=	new Sprite( mRingWidth-mInnerRing_TextureRegion.getWidth()/2, mRingHeight-mInnerRing_TextureRegion.getHeight()/2, mInnerRing_TextureRegion, getVertexBufferObjectManager());
		mOm_Sprite			=	new Sprite( mRingWidth-mOm_TextureRegion.getWidth()/2, mRingHeight-mOm_TextureRegion.getHeight()/2,  mOm_TextureRegion, getVertexBufferObjectManager());
		mOuterRing_Sprite	=	new Sprite( mRingWidth-mOuterRing_textureRegion.getWidth()/2, mRingHeight-mOuterRing_textureRegion.getHeight()/2, mOuterRing_textureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Any touch on the outer ring, a move as well as a press, recentres all three
				// sprites on the finger and records the centre for Done to save.
				mOuterRing_Sprite.setPosition(pSceneTouchEvent.getX()- mOuterRing_textureRegion.getWidth()/2, pSceneTouchEvent.getY()- mOuterRing_textureRegion.getHeight()/2);
				mOm_Sprite.setPosition(pSceneTouchEvent.getX()- mOm_TextureRegion.getWidth()/2, pSceneTouchEvent.getY()- mOm_TextureRegion.getHeight()/2);
				mInnerRing_Sprite.setPosition(pSceneTouchEvent.getX()- mInnerRing_TextureRegion.getWidth()/2, pSceneTouchEvent.getY()- mInnerRing_TextureRegion.getHeight()/2);
				mRingHeight	=	pSceneTouchEvent.getY();
				mRingWidth	=	pSceneTouchEvent.getX();
				return true;
			}
		};
		if (isRoundEnable) 
		{
				// The outer ring turns clockwise and the inner ring the other way, one turn per
				// five seconds, while the om stays still.
				mOuterRing_Sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5, 0, 360)));
				mInnerRing_Sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5, 360, 0)));
		}
		// Attached outer, inner, om, so the om draws on top.
		layerGod.attachChild(mOuterRing_Sprite);
		layerGod.attachChild(mInnerRing_Sprite);
		layerGod.attachChild(mOm_Sprite);
		// Only the outer ring takes touches; the inner ring and om follow it through its handler.
		mGodLWPScene.registerTouchArea(mOuterRing_Sprite);

	}


	/**
	 * Adds five particle emitters at points on the incense stick, all placed from
	 * mAgarbattiSprite, which must already exist. Each emits 10 to 12 particles a second with at
	 * most 80 alive, blends additively, lives 6.5 seconds, fades from opaque to clear, turns from
	 * 360 to 0 degrees and shrinks.
	 */
	private void attachIncenseSmoke()
	{
//		agarbatti left turning point
		final PointParticleEmitter point = new PointParticleEmitter(mAgarbattiSprite.getX()-10, mAgarbattiSprite.getY()+20 );
		final SpriteParticleSystem particleSystem = new SpriteParticleSystem(point, 10, 12, 80, mAgarbattiParticle_TextureRegion, getVertexBufferObjectManager());
		particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// Negative y velocity and acceleration make the smoke rise; x from -10 to -1 drifts this
		// plume left.
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-10, -1, -15, -40));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-2, 0, -10, -15));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
		// Shrinks from 0.2 to 0.1 over the particle's 6.5-second life.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.2f, .1f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
		particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, 360, 0));
		// Attached to layerDecor, so the smoke draws above the god layer and below the stick in
		// the frame layer.
		layerDecor.attachChild(particleSystem);

		
//		agarbatti Center turning point
		final PointParticleEmitter midpoint = new PointParticleEmitter(mAgarbattiSprite.getX()+mAgarbattiSprite.getWidth()/2-30 , mAgarbattiSprite.getY()  );
		final SpriteParticleSystem midparticleSystem = new SpriteParticleSystem(midpoint, 10, 12, 80, mAgarbattiParticle_TextureRegion, getVertexBufferObjectManager());
		midparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// x velocity from 10 to -10 spreads this plume both ways.
		midparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(10, -10, -15, -40));
		midparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(2, -2, -10, -15));
		midparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
		midparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.3f, .1f));
		midparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
		midparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, 360, 0));
		layerDecor.attachChild(midparticleSystem);


//		agarbatti last turning point
		final PointParticleEmitter lastpoint = new PointParticleEmitter(mAgarbattiSprite.getX() + mAgarbattiSprite.getWidth()-40, mAgarbattiSprite.getY() +15 );
		final SpriteParticleSystem lastparticleSystem = new SpriteParticleSystem(lastpoint, 10, 12, 80, mAgarbattiParticle_TextureRegion, getVertexBufferObjectManager());
		lastparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		lastparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(10, -10, -15, -40));
		lastparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(2, -2, -10, -15));
		lastparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
		lastparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.3f, .1f));
		lastparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
		lastparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, 360, 0));
		layerDecor.attachChild(lastparticleSystem);


//		agarbatti third turning point
		final PointParticleEmitter thirdpoint = new PointParticleEmitter(mAgarbattiSprite.getX() + mAgarbattiSprite.getWidth()-30, mAgarbattiSprite.getY() +25 );
		final SpriteParticleSystem thirdparticleSystem = new SpriteParticleSystem(thirdpoint, 10, 12, 80, mAgarbattiParticle_TextureRegion, getVertexBufferObjectManager());
		thirdparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		thirdparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(10, -10, -15, -40));
		thirdparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(2, -2, -10, -15));
		thirdparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
		thirdparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.2f, .1f));
		thirdparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
		thirdparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, 360, 0));
		layerDecor.attachChild(thirdparticleSystem);


//		agarbatti fifth turning point
		final PointParticleEmitter fifthpoint = new PointParticleEmitter(mAgarbattiSprite.getX() + mAgarbattiSprite.getWidth()-20, mAgarbattiSprite.getY() +35 );
		final SpriteParticleSystem fifthparticleSystem = new SpriteParticleSystem(fifthpoint, 10, 12, 80, mAgarbattiParticle_TextureRegion, getVertexBufferObjectManager());
		fifthparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
		// x velocity 1 to 10 and acceleration 0 to 2 drift this plume right.
		fifthparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(1, 10, -15, -40));
		fifthparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 2, -10, -15));
		fifthparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
		// Scale stays at 0.1 for the whole life of each particle.
		fifthparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.1f, .1f));
		fifthparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
		fifthparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, 360, 0));
		layerDecor.attachChild(fifthparticleSystem);
		

	}
	
	/**
	 * Builds two sets of five flowers over the basket: a to e in fields, which spin out on a
	 * basket tap and during the aarti, and f to j as locals, which only tilt with the basket. Both
	 * sets share the five textures and start positions.
	 */
	private void attachFlower()
	{
		// The basket's left edge is 95 - 39 = 56 and its top 800 - 4*46 = 616, so flower_a starts
		// at (56, 616 - 64/3) ≈ (56, 594.7).
		mFlower_aSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_a_TextureRegion.getHeight()/3,     mFlower_a_TextureRegion, getVertexBufferObjectManager());
		mFlower_bSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_b_TextureRegion.getHeight()/1.3f,     mFlower_b_TextureRegion, getVertexBufferObjectManager());
		mFlower_cSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_c_TextureRegion.getHeight()/2,     mFlower_c_TextureRegion, getVertexBufferObjectManager());
		mFlower_dSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_d_TextureRegion.getHeight()/2,     mFlower_d_TextureRegion, getVertexBufferObjectManager());
		mFlower_eSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_e_TextureRegion.getHeight()/2,     mFlower_e_TextureRegion, getVertexBufferObjectManager());
		final Sprite mFlower_fSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_a_TextureRegion.getHeight()/3,     mFlower_a_TextureRegion, getVertexBufferObjectManager());
		final Sprite mFlower_gSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_b_TextureRegion.getHeight()/1.3f,     mFlower_b_TextureRegion, getVertexBufferObjectManager());
		final Sprite mFlower_hSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_c_TextureRegion.getHeight()/2,     mFlower_c_TextureRegion, getVertexBufferObjectManager());
		final Sprite mFlower_iSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_d_TextureRegion.getHeight()/2,     mFlower_d_TextureRegion, getVertexBufferObjectManager());
		final Sprite mFlower_jSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(), CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4-mFlower_e_TextureRegion.getHeight()/2,     mFlower_e_TextureRegion, getVertexBufferObjectManager());

		// Basket top-left at (56, 616); the f to j locals are final so this handler can reach
		// them.
		mFlowerBucket_Sprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2, CAMERA_HEIGHT-mFlowerBucket_TextureRegion.getHeight()*4,     mFlowerBucket_TextureRegion, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Only a press counts; each press registers the basket tilt on the basket and f to
				// j and a one-shot spin on a to e.
				if(pSceneTouchEvent.isActionDown()&&touchEnable)
				{
					mBasketAnimation(mFlowerBucket_Sprite);
					mBasketAnimation(mFlower_fSprite);
					mBasketAnimation(mFlower_gSprite);
					mBasketAnimation(mFlower_hSprite);
					mBasketAnimation(mFlower_iSprite);
					mBasketAnimation(mFlower_jSprite);
					mFlowerAnimation(mFlower_aSprite, 3.1f,230, 90,.8f,.4f);
					mFlowerAnimation(mFlower_bSprite, 3.4f,232, 86,.7f,.38f);
					mFlowerAnimation(mFlower_cSprite, 3.08f,228, 85,.6f,.37f);
					mFlowerAnimation(mFlower_dSprite, 2.8f,226, 88,.7f,.38f);
					mFlowerAnimation(mFlower_eSprite, 3.6f,234, 83,.6f,.4f);
				}
				return true;
			}
		};
		mFlower_aSprite.setScale(.8f);
		mFlower_bSprite.setScale(.7f);
		mFlower_cSprite.setScale(.6f);
		mFlower_dSprite.setScale(.7f);
		mFlower_eSprite.setScale(.6f);
		mFlower_fSprite.setScale(.7f);
		mFlower_gSprite.setScale(.6f);
		mFlower_hSprite.setScale(.8f);
		mFlower_iSprite.setScale(.5f);
		mFlower_jSprite.setScale(.7f);
		layerFrame.attachChild(mFlower_aSprite);
		layerFrame.attachChild(mFlower_bSprite);
		layerFrame.attachChild(mFlower_cSprite);
		layerFrame.attachChild(mFlower_dSprite);
		layerFrame.attachChild(mFlower_eSprite);
		layerFrame.attachChild(mFlower_fSprite);
		layerFrame.attachChild(mFlower_gSprite);
		layerFrame.attachChild(mFlower_hSprite);
		layerFrame.attachChild(mFlower_iSprite);
		layerFrame.attachChild(mFlower_jSprite);
		// The basket is attached after all ten flowers, so it draws over them.
		mGodLWPScene.registerTouchArea(mFlowerBucket_Sprite);
		layerFrame.attachChild(mFlowerBucket_Sprite);

	}
	
	/**
	 * Runs once for mDuration seconds: turns the sprite from 0 to mAngleX degrees about local
	 * point (mAngleY, 2), scales from mInitialScale to mFinalScale and fades alpha from 1 to 0.8.
	 * For flower_a that is 230 degrees about (90, 2) in 3.1 seconds, a point beyond its 64-unit
	 * width, so the flower travels on an arc and stays in its end state.
	 */
	private void mFlowerAnimation(Sprite sprt,float mDuration,float mAngleX,float mAngleY,float mInitialScale,float mFinalScale)
	{
		sprt.registerEntityModifier(new ParallelEntityModifier(new RotationAtModifier(mDuration, 0, mAngleX, mAngleY, 2), new ScaleModifier(mDuration, mInitialScale, mFinalScale),new AlphaModifier(mDuration, 1, .8f)));
		
	}
	
	/**
	 * Same motion as mFlowerAnimation but looped, so each cycle jumps back to rotation 0, the
	 * initial scale and full alpha.
	 */
	private void mFlowerAnimationAarti(Sprite sprt,float mDuration,float mAngleX,float mAngleY,float mInitialScale,float mFinalScale)
	{
		sprt.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new RotationAtModifier(mDuration, 0, mAngleX, mAngleY, 2), new ScaleModifier(mDuration, mInitialScale, mFinalScale),new AlphaModifier(mDuration, 1, .8f))));
		
	}
	
	/**
	 * Tilts to 15 degrees at once, swings to -10 over one second and back to 0 over two, three
	 * seconds in all.
	 */
	private void mBasketAnimation(Sprite sprt)
	{
		sprt.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, 15),new RotationModifier(1, 15, -10),new RotationModifier(2, -10, 0)));
		
	}
	
	/**
	 * Returns when the shankh is hidden, since the thali also calls it. Rotation 0 to 10 to -10 to
	 * 0 takes six seconds while the scale grows to 1.5 in two, holds five and shrinks back in two,
	 * so the whole runs nine seconds.
	 */
	private void mShankhAnimation()
	{
		if (mShankh_Sprite == null) return;
		mShankh_Sprite.registerEntityModifier( new ParallelEntityModifier		(new SequenceEntityModifier(new RotationModifier(2,0,10),new RotationModifier(2,10,-10),new RotationModifier(2,-10,0)),new SequenceEntityModifier(new ScaleModifier(2,1,1.5f),new DelayModifier(5), new ScaleModifier(2,1.5f,1))));
	}
	
	
	/**
	 * Cancel sits at (20, 728) and Done at (480 - 139 - 20, 728) = (321, 728), where 728 = 800 -
	 * 1.5*48. Both react to any touch action on them, not only a press.
	 */
	private void attachButton()
	{
		final Sprite mCancelButtonSprite = new Sprite(20, CAMERA_HEIGHT-mCancel_TextureRegion.getHeight()*3.0f/2, mCancel_TextureRegion, getVertexBufferObjectManager()) 
		{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					// Leaves without saving, so the ring starts at the saved centre next time.
					finish();
					return true;
				}
		};
		
		final Sprite mDoneButtonSprite = new Sprite(CAMERA_WIDTH-mDone_TextureRegion.getWidth()-20, CAMERA_HEIGHT-mDone_TextureRegion.getHeight()*3.0f/2, mDone_TextureRegion, getVertexBufferObjectManager()) 
		{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					// Two separate commits, each written synchronously and each reported to
					// onSharedPreferenceChanged; the next onCreateResources reads them back as the
					// ring centre.
					preferences.edit().putFloat("mRingHeight", mRingHeight).commit();
					preferences.edit().putFloat("mRingWidth", mRingWidth).commit();
					finish();
					return true;
				}
		};
		mGodLWPScene.registerTouchArea(mDoneButtonSprite);
		mGodLWPScene.registerTouchArea(mCancelButtonSprite);
		layerFrame.attachChild(mDoneButtonSprite);
		layerFrame.attachChild(mCancelButtonSprite);
	}
}

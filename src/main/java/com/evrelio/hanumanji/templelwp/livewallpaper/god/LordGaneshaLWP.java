/*
 * Runs an AndEngine live wallpaper that shows a picture chosen by the pic_id preference. Around it
 * are a background, a table, spinning rings, an animated lamp, incense smoke, and a bell, conch,
 * plate and flower basket that respond to taps. The engine lifecycle calls onCreateEngineOptions,
 * onCreateResources and onCreateScene in that order. The first fixes a 480x800 camera and the
 * circle points, the second reads every preference into fields and loads textures, sounds and a
 * screen on/off receiver, and the third builds the scene through BuildScene. A preference change
 * only refreshes the fields and sets settingsChanged; the next onResume reloads the god and lamp
 * textures and rebuilds on the update thread. A plate tap starts a session in which plate and lamp
 * circle on a spline while the mantra repeats RepeatCount times.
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

import com.custom.andengine.livewall.extension.ui.livewallpaper.BaseLiveWallpaperService;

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
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Acts as its own preference listener, so the lifecycle callbacks, the listener and the touch
 * handlers all read and write the same flag fields below.
 */
public class LordGaneshaLWP extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener{
	
	/**
	 * Lamp frames: the pack parsed from the asset named by selectedDiya, its id-to-region library,
	 * and the tiled region that attachDiya builds from the two.
	 */
	private TexturePack DiyaTexturePack;
	private TiledTextureRegion DiyaTexture;
	private TexturePackTextureRegionLibrary DiyaTexturePackTextureRegionLibrary;
	/**
	 * Centre of the ring group in scene pixels, with mRingHeight as the y and mRingWidth as the x.
	 * Both start at half the camera (400 and 240), and floats stored under their own names
	 * override them.
	 */
	private float mRingHeight;
	private float mRingWidth;
	private SharedPreferences preferences;
	private Scene mGodLWPScene;
    private Camera camera;
    /**
     * Fixed scene size. Every layout formula below is written against 480 by 800, and
     * RatioResolutionPolicy fits this onto the screen while keeping the ratio.
     */
    private int CAMERA_WIDTH = 480;
    private int CAMERA_HEIGHT = 800;
    /**
     * Milliseconds each lamp frame is shown; with five frames, for example, one flame cycle takes
     * 1 second.
     */
    private int DIYA_FLAME_RATE = 200;
	private BitmapTextureAtlas mGod_BitmapTextureAtlas;
	private ITextureRegion mGod_TextureRegion;
	/**
	 * Number read from pic_id. The picture loaded is this number plus ".png", so 3 loads 3.png
	 * from gfx/.
	 */
	private int selectedGod = 0;
	private Sprite mGod_sprite;
	private TexturePackLoader texturePackLoader;	
	private BitmapTextureAtlas mBeller_BitmapTextureAtlas;
	private ITextureRegion mBeller_TextureRegion;
	private BitmapTextureAtlas mBg_BitmapTextureAtlas;
	private ITextureRegion mBg_TextureRegion;
	private Sprite mBg_sprite;
	/**
	 * Draw order follows attach order in BuildScene: layerGod at the back, then layerDecor for the
	 * smoke, then layerFrame in front.
	 */
	private Entity layerGod,layerFrame,layerDecor;
	private BitmapTextureAtlas mFrameImageBitmap;
	private ITextureRegion mFrameImageRegion;
	private BitmapTextureAtlas mAartiThaliBitmap;
	private ITextureRegion mAartiThaliRegion;
	private BitmapTextureAtlas mShankhImageBitmap;
	private ITextureRegion mShankhImageRegion;
	private Sprite mShankh_Sprite,mThali_Sprite;
	private BitmapTextureAtlas mTableImageBitmap;
	private ITextureRegion mTableImageRegion;
	private Sprite mSpriteChowki;
	private BitmapTextureAtlas mBellImageBitmap;
	private ITextureRegion mBellImageRegion;
	private Sprite mBell_Sprite,mBellerSprite;
	private BitmapTextureAtlas mAgarbatti_BitmapTextureAtlas;
	private ITextureRegion mAgarbatti_TextureRegion;
	private Sprite mAgarbattiSprite;
	private ITextureRegion mOuterRing_textureRegion;
	private Sprite mOuterRing_Sprite,mInnerRing_Sprite;
	private BitmapTextureAtlas mOuterRing_Bitmap;
	private BitmapTextureAtlas mAgarbattiPartical_BitmapTextureAtlas;
	private ITextureRegion mAgarbattiParticle_TextureRegion;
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

	private Sound mShankhSound,mBell;
	private ITextureRegion mInnerRing_TextureRegion;
	private Sprite mFrameSprite;

	private BitmapTextureAtlas mFlower_e_BitmapTextureAtlas;
	private ITextureRegion mFlower_e_TextureRegion;

	private Sprite mFlower_aSprite,mFlower_bSprite,mFlower_cSprite,mFlower_dSprite,mFlower_eSprite,mFlowerBucket_Sprite;
	private AnimatedSprite mAnimSpriteDiya;
	private ITextureRegion mOm_TextureRegion;
	private Music mMantra;
	private Sprite mOm_Sprite;
	/**
	 * RADIUS sizes the circle that plate and lamp follow during a session, centred on the camera
	 * middle. DURATION is the seconds per lap of that spline.
	 */
	private float RADIUS = 100f;
	private float DURATION = 3f;
	/**
	 * Filled once in createDiyaRoataionPoints; the two arrays are index-aligned and of equal
	 * length, and each spline gets one control point per entry.
	 */
	private float[] CONTROLPOINT_1_XS;
	private float[] CONTROLPOINT_YS;
	/**
	 * Kept as a string because it is read with getString. mThaliSprite parses it with
	 * Integer.parseInt, so it must hold a plain integer or building the plate throws
	 * NumberFormatException.
	 */
	private String RepeatCount = "1";
	/**
	 * Number of mantra plays finished in the current session; it goes back to 0 whenever a session
	 * ends, by completion or by a second tap.
	 */
	private int count=0;
	private String selectedDiya = "diya.xml";
	/**
	 * Set by the preference listener and consumed by onResume, which rebuilds only while it is
	 * true.
	 */
	private boolean settingsChanged=false;
    /**
     * These values are the defaults when a preference key is absent. The Enable flags gate
     * behaviour such as sound, touch and ring rotation, and the Showing flags decide which parts
     * BuildScene attaches.
     */
    private boolean soundEnable=true,touchEnable=true,animationEnable=true,isRoundEnable=true,isIncensEnable=true,isDiyaShowing=true,isIncenseShowing=true,isShankhShowing=true,isThaliShowing=true,
    				isBellShowing=true,isCircleShowing=true,isFlowerBasketShowing=true,OnSound=true,OffSound=true,isDraggingEnable=false;
	/**
	 * isShankhPlaying flips on each conch tap. isPlaying marks a plate session and decides whether
	 * the spline methods start a loop or a return move.
	 */
	private boolean isShankhPlaying=false,isPlaying=false;
	/**
	 * Spline tension shared by plate and lamp. Each spline build draws a new random value in
	 * -0.5..0.5 into this field, but the spline being built uses the value passed in, so a new
	 * draw only affects the next build.
	 */
	private float tension;
	
    @Override
	public EngineOptions onCreateEngineOptions() {
    	System.out.println("On create Engoine");
    	// Computed before anything else so the control points exist before any tap can start a
    	// spline; they depend only on the camera size and RADIUS.
    	createDiyaRoataionPoints();
	    this.camera = new Camera(0, 0, CAMERA_WIDTH , CAMERA_HEIGHT);
	    // The first argument requests fullscreen, and the ratio policy keeps 480:800 on any screen
	    // shape.
	    EngineOptions engOpt = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.camera);
	    // Without these flags the engine's music and sound managers, used in onCreateResources,
	    // are not available.
	    engOpt.getAudioOptions().setNeedsMusic(true);
	    engOpt.getAudioOptions().setNeedsSound(true);
	    return engOpt;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		System.out.println("On create Resource");
		// Each preference is read with the field's current value as its default, so a missing key
		// keeps the value the field was declared with.
		preferences=PreferenceManager.getDefaultSharedPreferences(this);
		// Registered here and removed in onDestroy, so the listener lives exactly as long as the
		// service's resources.
		preferences.registerOnSharedPreferenceChangeListener(this);
		soundEnable=preferences.getBoolean("Sound", soundEnable);
		isIncensEnable=preferences.getBoolean("Incense", isIncensEnable);
		isRoundEnable=preferences.getBoolean("Round", isRoundEnable);
		touchEnable=preferences.getBoolean("Touch", touchEnable);
		animationEnable=preferences.getBoolean("Animation", animationEnable);
		isDiyaShowing=preferences.getBoolean("isDiyaShowing", isDiyaShowing);
		isIncenseShowing=preferences.getBoolean("isIncenseShowing", isIncenseShowing);
		isShankhShowing=preferences.getBoolean("isShankhShowing", isShankhShowing);
		isThaliShowing=preferences.getBoolean("isThaliShowing", isThaliShowing);
		isBellShowing=preferences.getBoolean("isBellShowing", isBellShowing);
		isCircleShowing=preferences.getBoolean("isCircleShowing", isCircleShowing);
		isFlowerBasketShowing=preferences.getBoolean("isFlowerBasketShowing", isFlowerBasketShowing);
		RepeatCount=preferences.getString("RepeatCount", RepeatCount);
		OnSound=preferences.getBoolean("OnSound", OnSound);
		OffSound=preferences.getBoolean("OffSound", OffSound);
		isDraggingEnable=preferences.getBoolean("isDraggingEnable", isDraggingEnable);
		
		// Every texture loaded below is looked up under gfx/ in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	    // Must exist before createDiyaResource runs further down, which parses the lamp pack
	    // through it.
	    texturePackLoader = new TexturePackLoader(getTextureManager());
	    
	    // Each call gets an atlas of exactly the given size. For example, the 480x800 background
	    // fills the camera at (0, 0).
	    mBg_TextureRegion = resourceLoader(mBg_BitmapTextureAtlas, 480, 800, "bg.jpg");
	    mFrameImageRegion = resourceLoader(mFrameImageBitmap, 480, 800, "frame.png");
	    mTableImageRegion = resourceLoader(mTableImageBitmap, 216, 119, "choki.png");

	    mBellImageRegion = resourceLoader(mBellImageBitmap, 59, 124, "bell.png");
	    mShankhImageRegion = resourceLoader(mShankhImageBitmap, 78, 57, "shankh@2.png");
	    mAartiThaliRegion = resourceLoader(mAartiThaliBitmap, 203, 122, "thali@new.png");
	    mAgarbatti_TextureRegion = resourceLoader(mAgarbatti_BitmapTextureAtlas, 57, 161, "agarbatti.png");
	    	    
	    // These three regions are later drawn centred on one shared point in mOuterRingSprite.
	    mOuterRing_textureRegion = resourceLoader(mOuterRing_Bitmap, 318, 321, "outering.png");
	    mInnerRing_TextureRegion = resourceLoader(mOuterRing_Bitmap, 171, 171, "innerring.png");
	    mOm_TextureRegion = resourceLoader(mOuterRing_Bitmap, 55, 55, "om.png");
	    
	    // One 64x64 texture is shared by every particle of all five smoke systems.
	    mAgarbattiParticle_TextureRegion = resourceLoader(mAgarbattiPartical_BitmapTextureAtlas, 64, 64, "particle_fire.png");
	    
	    mBeller_TextureRegion = resourceLoader(mBeller_BitmapTextureAtlas, 23, 17, "move.png");
	    mFlowerBucket_TextureRegion = resourceLoader(mFlowerBucket_BitmapTextureAtlas, 95, 46, "basket.png");
	    	    
	    mFlower_a_TextureRegion = resourceLoader(mFlower_a_BitmapTextureAtlas, 64, 64, "flower_a.png");
	    mFlower_b_TextureRegion = resourceLoader(mFlower_b_BitmapTextureAtlas, 64, 64, "flower_b.png");
	    mFlower_c_TextureRegion = resourceLoader(mFlower_c_BitmapTextureAtlas, 64, 64, "flower_c.png");
	    mFlower_d_TextureRegion = resourceLoader(mFlower_d_BitmapTextureAtlas, 64, 64, "flower_d.png");
	    mFlower_e_TextureRegion = resourceLoader(mFlower_e_BitmapTextureAtlas, 64, 64, "flower_e.png");

//***** Load selected god and diya from preferences *******//
	    createGodResource();
	    createDiyaResource(); 
//****** LIVE RING *****//
     	mRingHeight = CAMERA_HEIGHT/2;
    	// Integer halves of the camera give x 240 and y 400 as the fallbacks for the stored values
    	// read next.
    	mRingWidth = CAMERA_WIDTH/2;
    	// Stored floats win when present, so the ring group can sit anywhere on the 480x800 scene.
    	mRingHeight = preferences.getFloat("mRingHeight", mRingHeight);
		mRingWidth = preferences.getFloat("mRingWidth", mRingWidth);
		MusicFactory.setAssetBasePath("mfx/");
	    // A failed music load is swallowed here, which leaves mMantra null.
	    try {
	    	mMantra = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mantra.mp3");
	    } catch (final IOException e) {
	    }
	    
	    SoundFactory.setAssetBasePath("mfx/");
        // Both sounds load in one try. If the conch load throws, neither field is set, and the
        // toast shows the exception text.
        try {
                mShankhSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "shankh.mp3");
                mBell = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "bell.mp3");
        } catch (final IOException e1) {
        	Toast.makeText(this, ""+e1, Toast.LENGTH_SHORT).show();
        }
	    // Registered only after the sounds are loaded, since onReceive plays mBell.
	    IntentFilter iFilter = new IntentFilter();
		iFilter.addAction(Intent.ACTION_SCREEN_OFF);
		iFilter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(screenStatReceiver, iFilter);
	    // Tells the engine to move on to onCreateScene; it comes last so the scene build finds
	    // every region loaded.
	    pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Held in a field so onDestroy can unregister the same instance that was registered.
	 */
	public BroadcastReceiver screenStatReceiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each flag guards only its own action, so clearing OffSound silences screen-off while
			// screen-on still rings, and the reverse.
			if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)&& OffSound){
				mBell.play();
			}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)&& OnSound){
				System.out.println("here on");
				mBell.play();
			}
		}
	};
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)throws Exception {
		System.out.println("On create Scence");
		// Stored in mGodLWPScene because the sprite helpers register touch areas on this field,
		// not on a scene passed to them.
		mGodLWPScene = new Scene();
		BuildScene(mGodLWPScene);
		pOnCreateSceneCallback.onCreateSceneFinished(mGodLWPScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		System.out.println("On Populated Scence");
		// Nothing to add here, because BuildScene already attached every entity in onCreateScene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	@Override
	public void onResume() {
		System.out.println("On Resume");
		super.onResume();
		// Textures are reloaded before BuildScene because attachDiya and attachGod read the regions
		// created by these two calls; all three run on the update thread, which walks the scene.
		if (settingsChanged) {
			mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					createDiyaResource();
					createGodResource();
					BuildScene(getEngine().getScene());
				}
			});
			// Cleared right after posting, so later resumes without a new preference change do not
			// rebuild again. The posted task still runs once.
			settingsChanged=false;
		}
	}

	@Override
	public void onDestroy() {
		// Undoes both registrations made in onCreateResources before the base service tears down.
		unregisterReceiver(screenStatReceiver);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		// Every key is re-read on any change, whatever key changed. Only fields are updated here;
		// textures and sprites wait for onResume.
		selectedGod=sharedPreferences.getInt("pic_id", 0);
        selectedDiya=sharedPreferences.getString("DiyaType", selectedDiya);
        // These five fall back to true when the key is absent, while the others fall back to their
        // current field value.
        soundEnable=sharedPreferences.getBoolean("Sound", true);
        isIncensEnable=sharedPreferences.getBoolean("Incense", true);
        isRoundEnable=sharedPreferences.getBoolean("Round", true);
        touchEnable=sharedPreferences.getBoolean("Touch", true);
        animationEnable=sharedPreferences.getBoolean("Animation", true);
        isDiyaShowing=sharedPreferences.getBoolean("isDiyaShowing", isDiyaShowing);
        isIncenseShowing=sharedPreferences.getBoolean("isIncenseShowing", isIncenseShowing);
        isShankhShowing=sharedPreferences.getBoolean("isShankhShowing", isShankhShowing);
        isThaliShowing=sharedPreferences.getBoolean("isThaliShowing", isThaliShowing);
        isBellShowing=sharedPreferences.getBoolean("isBellShowing", isBellShowing);
        isCircleShowing=sharedPreferences.getBoolean("isCircleShowing", isCircleShowing);
        RepeatCount=sharedPreferences.getString("RepeatCount", RepeatCount);
        isFlowerBasketShowing=sharedPreferences.getBoolean("isFlowerBasketShowing", isFlowerBasketShowing);
        OnSound=sharedPreferences.getBoolean("OnSound", OnSound);
		OffSound=sharedPreferences.getBoolean("OffSound", OffSound);
		isDraggingEnable=sharedPreferences.getBoolean("isDraggingEnable", isDraggingEnable);
	    // Ring centre updates take effect at the next rebuild, when mOuterRingSprite places the
	    // rings from these fields.
	    mRingHeight = sharedPreferences.getFloat("mRingHeight",mRingHeight);
		mRingWidth = sharedPreferences.getFloat("mRingWidth",mRingWidth);
        settingsChanged=true;
	}

    /**
     * Rebuilds the whole scene from the current flags; children, touch areas and the engine's
     * update handlers are cleared so a second build does not stack sprites, their taps or FPSLoggers.
     */
    private void BuildScene(Scene mGodLWPScene){
    	mGodLWPScene.detachChildren();
    	mGodLWPScene.clearTouchAreas();
    	mEngine.clearUpdateHandlers();
    	mEngine.registerUpdateHandler(new FPSLogger());
    	
    	// Fresh layers are made on each build; the previous ones left with detachChildren above.
    	layerGod=new Entity();
    	layerDecor=new Entity();
    	layerFrame=new Entity();
    	mGodLWPScene.attachChild(layerGod);
    	mGodLWPScene.attachChild(layerDecor);
    	mGodLWPScene.attachChild(layerFrame);

		// Background and frame are both 480x800 at the origin, covering the whole camera.
		mBg_sprite= new Sprite(0, 0,mBg_TextureRegion, this.getVertexBufferObjectManager());
		mFrameSprite= new Sprite(0, 0, mFrameImageRegion, this.getVertexBufferObjectManager());
		// The table is centred: x = 240 - 108 = 132 and y = 800 - 119 - 50 = 631.
		mSpriteChowki = new Sprite((CAMERA_WIDTH/2 - mTableImageRegion.getWidth()/2), (CAMERA_HEIGHT -  mTableImageRegion.getHeight()-50), this.mTableImageRegion, this.getVertexBufferObjectManager());
		// The stick sits near the table's right edge at x = 240 + 108 - 57 - 20 = 271, y = 540. It
		// is created before the smoke because attachIncenseSmoke reads its position, even when the
		// stick itself is not attached.
		mAgarbattiSprite = new Sprite((CAMERA_WIDTH/2 + mTableImageRegion.getWidth()/2) - mAgarbatti_TextureRegion.getWidth()-20 , CAMERA_HEIGHT-260, this.mAgarbatti_TextureRegion, this.getVertexBufferObjectManager());
		mGodLWPScene.setBackground(new SpriteBackground(mBg_sprite));
		// Smoke needs both incense flags, while the stick alone needs only isIncenseShowing.
		if(isIncensEnable && isIncenseShowing)attachIncenseSmoke();
		// Frame and table go into layerFrame first, so everything attached there later draws over
		// them.
		layerFrame.attachChild(this.mFrameSprite);
		layerFrame.attachChild(this.mSpriteChowki);
		if (isCircleShowing) mOuterRingSprite();
		if(isFlowerBasketShowing)attachFlower();
		if(isBellShowing)mBell_Sprite();
		if(isShankhShowing)mShankh_Sprite();
		if(isThaliShowing)mThaliSprite();
		if(isIncenseShowing)layerFrame.attachChild(mAgarbattiSprite);
		// attachGod runs last but still draws behind everything because it attaches to layerGod,
		// the first layer.
		if(isDiyaShowing)attachDiya();
		attachGod();
    }
    
	private void attachGod() {
		// Centred horizontally. With integer division, y = 800/4 + 800/60 = 200 + 13 = 213, and a
		// 350-wide picture lands at x = 65.
		mGod_sprite = new Sprite((CAMERA_WIDTH/2 - mGod_TextureRegion.getWidth()/2),(CAMERA_HEIGHT/4+CAMERA_HEIGHT/60),this.mGod_TextureRegion, this.getVertexBufferObjectManager());
		layerGod.attachChild(mGod_sprite);
	}

	private void createGodResource() {
		// Re-reads pic_id itself, so it gives the right picture both at startup and in the rebuild
		// posted by onResume.
		selectedGod = preferences.getInt("pic_id", 0);
		// The previous atlas is unloaded before the new one is made, so each rebuild replaces the
		// old picture's texture rather than adding to it.
		if (mGod_BitmapTextureAtlas != null) mGod_BitmapTextureAtlas.unload();
		// A fixed 350x450 slot; the picture is placed at (0, 0) and has to fit inside it.
		mGod_BitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 350, 450);
		mGod_TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGod_BitmapTextureAtlas, this, selectedGod+".png", 0, 0);
		mGod_BitmapTextureAtlas.load();
	}
		
	/**
	 * Loads one asset into a freshly made atlas of the given size at (0, 0) and loads that atlas
	 * before returning. Callers therefore receive a region that is ready to draw, and no two
	 * images share an atlas.
	 */
	private ITextureRegion resourceLoader(final BitmapTextureAtlas bitmapAtlas,int img_width,int img_height,final String img){
		final BitmapTextureAtlas startbitmapAtlas = new BitmapTextureAtlas(this.getTextureManager(), img_width, img_height);
		final ITextureRegion startTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(startbitmapAtlas, this, img,0, 0);
		startbitmapAtlas.load();
		return startTextureRegion;
	}
	
	private void mBell_Sprite() {
		// The clapper is centred under the bell, with its bottom on the bell's bottom: y = 100 +
		// 124 - 17 = 207, x = 240 - 11.5 = 228.5.
		mBellerSprite = new Sprite((CAMERA_WIDTH/2-mBeller_TextureRegion.getWidth()/2),(CAMERA_HEIGHT/8+mBellImageRegion.getHeight()-mBeller_TextureRegion.getHeight()),this.mBeller_TextureRegion, this.getVertexBufferObjectManager());
		// The bell is placed at x = 240 - 29.5 = 210.5 and y = 800/8 = 100.
		mBell_Sprite = new Sprite((CAMERA_WIDTH/2-mBellImageRegion.getWidth()/2),CAMERA_HEIGHT/8,this.mBellImageRegion, this.getVertexBufferObjectManager()){
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) { 
				// Only a press starts a swing. Moves and releases still return true, so the touch
				// counts as handled.
				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isBellShowing) {
					// The bell snaps to 15 degrees, swings to -15 over 1 s, then returns to 0 over
					// 2 s. The clapper swings the opposite way and finishes after 2 s, a second
					// before the bell.
					mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, 15), new RotationModifier(1, 15, -15),new RotationModifier(2, -15, 0)));
					mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15), new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
					if(soundEnable) mBell.play();
				}
			return true;}};
			// The clapper is attached before the bell, so it draws behind it.
			layerGod.attachChild(mBellerSprite);
		layerGod.attachChild(mBell_Sprite);
		// Registering on the scene is what makes onAreaTouched fire; clearTouchAreas in BuildScene
		// removes it again on rebuild.
		mGodLWPScene.registerTouchArea(mBell_Sprite);
	}
	private void mShankh_Sprite() {
		// Placed at x = 480 - 78 - 50 = 352 and y = 800 - 2*57 - 70 = 616.
		mShankh_Sprite = new Sprite(CAMERA_WIDTH- mShankhImageRegion.getWidth()-50, CAMERA_HEIGHT - (2*mShankhImageRegion.getHeight())-70, this.mShankhImageRegion, this.getVertexBufferObjectManager()) { 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Taps do nothing while sound is off. Otherwise each tap flips between playing
				// with the swell animation and pausing with the animation cleared. The flag
				// changes only on taps.
				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isShankhShowing&&soundEnable) {
				    if (!isShankhPlaying){
					mShankhSound.play();
					isShankhPlaying=true;
					mShankhAnimation();
				}else if (isShankhPlaying){
					mShankhSound.pause();
					mShankh_Sprite.clearEntityModifiers();
					isShankhPlaying=false;
				}
				}
				return true;} };
		layerFrame.attachChild(mShankh_Sprite);
		mGodLWPScene.registerTouchArea(mShankh_Sprite);
	}
	private void mThaliSprite() {
		// Parsed once per build and captured by the listener below, so a new RepeatCount applies
		// only after the next rebuild.
		final int mRepeatCount=Integer.parseInt(RepeatCount);
		// Rest spot of the plate: x = 240 - 101.5 = 138.5 and y = 800 - 200 = 600. The return move
		// in makeRotatonModifierToThali targets the same point.
		mThali_Sprite = new Sprite(CAMERA_WIDTH/2 - mAartiThaliRegion.getWidth()/2, CAMERA_HEIGHT - CAMERA_HEIGHT/4, this.mAartiThaliRegion, this.getVertexBufferObjectManager()) { 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()&&touchEnable&&isThaliShowing) {
					// A first tap starts a session and a second tap ends it.
					if (!isPlaying){
						// Set before the spline calls at the end of this branch, because they
						// check isPlaying to choose the looping circle over the return move.
						isPlaying=true;
						// With sound off the mantra never starts, so its completion listener never
						// fires and only a second tap ends the circling.
						if(soundEnable){
						mShankhAnimation();
						mMantra.play();
						mShankhSound.play();
						// The looping bell sound and the looping swings below last until the
						// session ends on either path.
						mBell.setLooping(true);
						mBell.play();
						if (mBell_Sprite != null) {
							mBell_Sprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(1f, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0f))));
							mBellerSprite.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15), new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0))));
						}
						// Flower fields stay null until attachFlower has run, hence the check
						// before touching any of the five.
						if (mFlower_aSprite != null) {
							// Looping versions of the basket toss, so the flowers keep turning and
							// shrinking for the whole session.
							mFlowerAnimationAarti(mFlower_aSprite,3.1f,230,90,0.8f,0.4f);
							mFlowerAnimationAarti(mFlower_bSprite,3.4f,232,86,0.7f,0.38f);
							mFlowerAnimationAarti(mFlower_cSprite,3.08f,228,85,0.6f,0.37f);
							mFlowerAnimationAarti(mFlower_dSprite,2.8f,226,88,0.7f,0.38f);
							mFlowerAnimationAarti(mFlower_eSprite,3.6f,234,83,0.6f,0.4f);
						}
						}
						// The media player calls this outside the update thread, so the work is
						// posted with runOnUpdateThread before any entity is touched.
						mMantra.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							
							@Override
							public void onCompletion(MediaPlayer mp) {
								mEngine.runOnUpdateThread(new Runnable() {
									@Override
									public void run() {
										count++;
										// With RepeatCount 3, completions raise count to 1 and
										// then 2 and replay. The third completion makes it 3 and
										// ends the session, so the mantra plays three times; 1 or
										// less plays it once.
										if (count<mRepeatCount){
											mMantra.play();
										}else{
											// End of session: flags reset, the looping swings and
											// flower loops are cleared, then flowers get one final
											// toss and the bell one last swing.
											count=0;
											isPlaying=false;
											if (mBell_Sprite != null) {
												mBell_Sprite.clearEntityModifiers();
												mBellerSprite.clearEntityModifiers();
											}
											if (mFlower_aSprite != null) {
												mFlower_aSprite.clearEntityModifiers();
												mFlower_bSprite.clearEntityModifiers();
												mFlower_cSprite.clearEntityModifiers();
												mFlower_dSprite.clearEntityModifiers();
												mFlower_eSprite.clearEntityModifiers();
												mFlowerAnimation(mFlower_aSprite,3.1f,230,90,0.8f,0.4f);
												mFlowerAnimation(mFlower_bSprite,3.4f,232,86,0.7f,0.38f);
												mFlowerAnimation(mFlower_cSprite,3.08f,228,85,0.6f,0.37f);
												mFlowerAnimation(mFlower_dSprite,2.8f,226,88,0.7f,0.38f);
												mFlowerAnimation(mFlower_eSprite,3.6f,234,83,0.6f,0.4f);
											}
											if (mBell_Sprite != null) {
												mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(1f, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0f)));
												mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15), new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
											}
											if (mFlower_aSprite != null) {
												// Flowers go back to the spots attachFlower gave
												// them. Flower a, for instance, returns to (56,
												// about 594.7), just above the basket at (56, 616).
												mFlower_aSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_a_TextureRegion.getHeight()/3f);
												mFlower_bSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_b_TextureRegion.getHeight()/1.3f);
												mFlower_cSprite.setPosition(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_c_TextureRegion.getHeight()/2f);
												mFlower_dSprite.setPosition(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_d_TextureRegion.getHeight()/2f);
												mFlower_eSprite.setPosition(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_e_TextureRegion.getHeight()/2f);
											}
											if (mBell_Sprite != null) {
												mBell_Sprite.setPosition((CAMERA_WIDTH/2-mBellImageRegion.getWidth()/2),CAMERA_HEIGHT/8);
											}
											mBell.stop();
											// Looping is switched off so later taps and screen
											// events ring the bell only once.
											mBell.setLooping(false);
											// isPlaying is false by now, so both calls glide plate
											// and lamp back to rest over 2 s.
											makeRotatonModifierToThali(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
											makeRotationForDiya(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
										}
									}
								});
							}
						});
						// isPlaying is true here, so plate and lamp start circling.
						makeRotatonModifierToThali(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
						makeRotationForDiya(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
					}else if (isPlaying){
						isPlaying=false;
						count=0;
						mBell.stop();
						if (mBell_Sprite != null) {
							mBell_Sprite.clearEntityModifiers();
							mBellerSprite.clearEntityModifiers();
						}
						if (mFlower_aSprite != null) {
							mFlower_aSprite.clearEntityModifiers();
							mFlower_bSprite.clearEntityModifiers();
							mFlower_cSprite.clearEntityModifiers();
							mFlower_dSprite.clearEntityModifiers();
							mFlower_eSprite.clearEntityModifiers();
						}
						if (mBell_Sprite != null) {
							mBell_Sprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(1f, 0, 15),new RotationModifier(1, 15, -15),new RotationModifier(1, -15, 0f)));
							mBellerSprite.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, -15), new RotationModifier(1, -15, 15),new RotationModifier(1, 15, 0)));
						}
						if (mFlower_aSprite != null) {
							mFlowerAnimation(mFlower_aSprite,3.1f,230,90,0.8f,0.4f);
							mFlowerAnimation(mFlower_bSprite,3.4f,232,86,0.7f,0.38f);
							mFlowerAnimation(mFlower_cSprite,3.08f,228,85,0.6f,0.37f);
							mFlowerAnimation(mFlower_dSprite,2.8f,226,88,0.7f,0.38f);
							mFlowerAnimation(mFlower_eSprite,3.6f,234,83,0.6f,0.4f);
						}
						mBell.setLooping(false);
						// Paused rather than stopped; count is already reset above, so a new
						// session starts its repeat count from zero.
						mMantra.pause();
						makeRotatonModifierToThali(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
						makeRotationForDiya(mGodLWPScene,tension,MathUtils.random(0, DURATION*2));
					}
			}return true;}};
		layerFrame.attachChild(mThali_Sprite);
		mGodLWPScene.registerTouchArea(mThali_Sprite);
	}

	/**
	 * Offsets each circle point by half the plate's size, so the plate's centre rides the circle
	 * rather than its corner. For example, point (340, 400) becomes (238.5, 339).
	 */
	private void makeRotatonModifierToThali(Scene pScene,float pTension,float pDelay) {
		// The value drawn here is not used by this build: the config below takes pTension.
		tension = MathUtils.random(-0.5f, 0.5f);

		final CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig1 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension);
		for(int i = 0; i < CONTROLPOINT_1_XS.length; i++) {
			catmullRomMoveModifierConfig1.setControlPoint(i, CONTROLPOINT_1_XS[i]-mAartiThaliRegion.getWidth()/2, CONTROLPOINT_YS[i]-mAartiThaliRegion.getHeight()/2);
		}
		
		IEntityModifier.IEntityModifierListener listerner=new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			}
		};

		// Looping branch: one lap every DURATION (3) seconds, repeated until modifiers are
		// cleared.
		if (isPlaying){
			LoopEntityModifier le=new LoopEntityModifier(new SequenceEntityModifier(listerner,new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig1, EaseLinear.getInstance())));
			mThali_Sprite.registerEntityModifier(le);
		}else if(!isPlaying){
			Log.e("stop1", "camera width/="+((CAMERA_WIDTH/2)));
			// Clears the loop first so the return move has no competitor, then moves back to
			// (138.5, 600) over 2 s.
			mThali_Sprite.clearEntityModifiers();
			mThali_Sprite.registerEntityModifier(new MoveModifier(2f,mThali_Sprite.getX(),(CAMERA_WIDTH/2 - mAartiThaliRegion.getWidth()/2),mThali_Sprite.getY(),CAMERA_HEIGHT - CAMERA_HEIGHT/4));
		}
	}
	private void makeRotationForDiya(Scene pScene,float pTension,float pDelay) {
		// Returns if no lamp has been attached yet, for example when isDiyaShowing has been false
		// at every build.
		if (mAnimSpriteDiya == null) return;
		tension = MathUtils.random(-0.5f, 0.5f);

		final CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig catmullRomMoveModifierConfig1 = new CardinalSplineMoveModifier.CardinalSplineMoveModifierConfig(CONTROLPOINT_1_XS.length, pTension);
		for(int i = 0; i < CONTROLPOINT_1_XS.length; i++) {
			// Uses fixed offsets of 40 and 82 rather than the region size, so point (340, 400)
			// becomes (300, 318).
			catmullRomMoveModifierConfig1.setControlPoint(i, CONTROLPOINT_1_XS[i]-40, CONTROLPOINT_YS[i]-82);
		}
		
		IEntityModifier.IEntityModifierListener listerner=new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
			}
		};
		
		if (isPlaying){
			LoopEntityModifier le=new LoopEntityModifier(new SequenceEntityModifier(listerner,new CardinalSplineMoveModifier(DURATION, catmullRomMoveModifierConfig1, EaseLinear.getInstance())));
			mAnimSpriteDiya.registerEntityModifier(le);
		}else if(!isPlaying){
			mAnimSpriteDiya.clearEntityModifiers();
			Log.e("stop", "camera width="+((CAMERA_WIDTH)));
			// The return target uses the unscaled width: x = 240 - width/2 and y = 600, over 2 s.
			mAnimSpriteDiya.registerEntityModifier(new MoveModifier(2f,mAnimSpriteDiya.getX(),(CAMERA_WIDTH/2 - mAnimSpriteDiya.getWidth()/2),mAnimSpriteDiya.getY(),CAMERA_HEIGHT - CAMERA_HEIGHT/4));
		}
	}
	
	private void createDiyaResource() {
		// DiyaType names the pack's XML asset. The current value is the default, so a missing key
		// keeps the last pack.
		selectedDiya=preferences.getString("DiyaType", selectedDiya);
		// A parse failure is only logged, leaving the previous pack loaded and in place, or null on
		// first load so attachDiya would then throw; a pack that loads unloads the one before it.
		final TexturePack previousDiyaTexturePack = DiyaTexturePack;
		try {
			DiyaTexturePack = texturePackLoader.loadFromAsset(getAssets(), selectedDiya);
			DiyaTexturePackTextureRegionLibrary = DiyaTexturePack.getTexturePackTextureRegionLibrary();
			DiyaTexturePack.loadTexture();
			if (previousDiyaTexturePack != null) previousDiyaTexturePack.unloadTexture();
		} catch (final TexturePackParseException e) {
			e.printStackTrace();
		}
	}	
	
	private void attachDiya() {
		// Region ids must run from 0 to n-1, because slot j is filled with library.get(j) and the
		// array size is the id map's size.
		TexturePackerTextureRegion[] objDiya = new TexturePackerTextureRegion[DiyaTexturePackTextureRegionLibrary.getIDMapping().size()];
		for(int j=0;j<DiyaTexturePackTextureRegionLibrary.getIDMapping().size();j++){objDiya[j]=DiyaTexturePackTextureRegionLibrary.get(j);}
		// All frames share the pack's single texture.
		DiyaTexture= new TiledTextureRegion(DiyaTexturePack.getTexture(), objDiya);
		DiyaTexture.setCurrentTileIndex(0);
		// Placed at (200, 582) and drawn at half scale.
		mAnimSpriteDiya = new AnimatedSprite(CAMERA_WIDTH/2-40, CAMERA_HEIGHT-218, DiyaTexture, this.getVertexBufferObjectManager());
		// Cycles through all frames without end, 200 ms each.
		mAnimSpriteDiya.animate(DIYA_FLAME_RATE);
		mAnimSpriteDiya.setCullingEnabled(true);
		mAnimSpriteDiya.setScale(0.5f);
		layerFrame.attachChild(mAnimSpriteDiya);
	}
    
	private void createDiyaRoataionPoints() {		
		// Centre (240, 400) with RADIUS 100. The points from CustomCircle.getPoints are copied
		// into the two aligned arrays.
		final float CENTER_X = CAMERA_WIDTH/2;
		final float CENTER_Y = CAMERA_HEIGHT/2;
		final List<Point> plist = CustomCircle.getPoints(CENTER_X, CENTER_Y, RADIUS);
		CONTROLPOINT_YS = new float[plist.size()];
		CONTROLPOINT_1_XS = new float[plist.size()];
		for(int i=0;i<plist.size();i++){
			Point p = plist.get(i);
			CONTROLPOINT_1_XS[i] = p.getX();
			CONTROLPOINT_YS[i] = p.getY();
		}
	}
	private void mOuterRingSprite() {
		// With the default centre (240, 400): inner ring at (154.5, 314.5), mark at (212.5,
		// 372.5), and outer ring at (81, 239.5).
		mInnerRing_Sprite = new Sprite(mRingWidth-mInnerRing_TextureRegion.getWidth()/2,mRingHeight-mInnerRing_TextureRegion.getHeight()/2, this.mInnerRing_TextureRegion, this.getVertexBufferObjectManager());
		mOm_Sprite = new Sprite(mRingWidth-mOm_TextureRegion.getWidth()/2,mRingHeight-mOm_TextureRegion.getHeight()/2, this.mOm_TextureRegion, this.getVertexBufferObjectManager());
		mOuterRing_Sprite = new Sprite(mRingWidth-mOuterRing_textureRegion.getWidth()/2,mRingHeight-mOuterRing_textureRegion.getHeight()/2, this.mOuterRing_textureRegion, this.getVertexBufferObjectManager());
		// The rings turn in opposite directions, one full turn every 5 seconds. With rotation off,
		// both stay still.
		if(isRoundEnable){
		mOuterRing_Sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5.0f, 0, 360)));  
		mInnerRing_Sprite.registerEntityModifier(new LoopEntityModifier(new RotationModifier(5.0f, 360, 0)));}
		// Attach order puts the mark on top of the inner ring, which sits on top of the outer
		// ring.
		layerGod.attachChild(mOuterRing_Sprite);
		layerGod.attachChild(mInnerRing_Sprite);
		layerGod.attachChild(mOm_Sprite);
		mGodLWPScene.registerTouchArea(mOuterRing_Sprite);
	}
	private void attachIncenseSmoke() {
		final float offset = 10;
		final float rotationStart = 360;
		final float finalRotate = 0;
		final float scale1 = 0.2f;
		final float scale2 = 0.1f;
		final float initialVelocityX1 = -10;
		final float initialVelocityX2 = -1;
		final float initialVelocityY1 = -15;
		final float initialVelocityY2 = -40;
		final float accelerationX1 = -2;
		final float accelerationX2 = 0;
		final float accelerationY1 = -10;
		final float accelerationY2 = -15;
		// First emitter, 10 px left of the stick and 20 px down: (261, 560) with the stick at
		// (271, 540).
		PointParticleEmitter point = new PointParticleEmitter(mAgarbattiSprite.getX()-offset,mAgarbattiSprite.getY()+20);
        // Emits 10 to 12 particles per second, with at most 80 alive; at 12 per second and a 6.5 s
        // life, about 78 exist, just under the cap.
        SpriteParticleSystem particleSystem = new SpriteParticleSystem(point, 10f, 12f, 80, mAgarbattiParticle_TextureRegion, this.getVertexBufferObjectManager());
        // Additive blending, so overlapping puffs brighten instead of hiding each other.
        particleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        // Y speeds are negative, so the smoke rises. This first stream drifts only left, with x
        // speed from -10 to -1.
        particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(initialVelocityX1, initialVelocityX2, initialVelocityY1, initialVelocityY2));
        particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(accelerationX1, accelerationX2,accelerationY1, accelerationY2));
        // The 6.5 s life matches the modifier windows below, so each particle shrinks, fades to
        // alpha 0 and unwinds from 360 to 0 degrees just as it expires.
        particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
        particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, scale1, scale2));
        particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
        particleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, rotationStart,finalRotate));
        layerDecor.attachChild(particleSystem);
        
        // At (271 + 28.5 - 30, 540) = (269.5, 540). Its x speed range from 10 to -10 spreads puffs
        // to both sides.
        PointParticleEmitter midpoint = new PointParticleEmitter((mAgarbattiSprite.getX()+mAgarbattiSprite.getWidth()/2)-3*offset,mAgarbattiSprite.getY());
        SpriteParticleSystem midparticleSystem = new SpriteParticleSystem(midpoint, 10f, 12f, 80, mAgarbattiParticle_TextureRegion, this.getVertexBufferObjectManager());
        midparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        midparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-initialVelocityX1, initialVelocityX1, initialVelocityY1, initialVelocityY2));
        midparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-accelerationX1, accelerationX1,accelerationY1, accelerationY2));
        midparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
        midparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.3f, scale2));
        midparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
        midparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, rotationStart,finalRotate));
        layerDecor.attachChild(midparticleSystem);
        
        // At (271 + 57 - 40, 555) = (288, 555), with the same two-sided spread and a larger 0.3
        // start scale.
        PointParticleEmitter lastpoint = new PointParticleEmitter((mAgarbattiSprite.getX()+mAgarbattiSprite.getWidth())-4*offset,mAgarbattiSprite.getY()+15);
        SpriteParticleSystem lastparticleSystem = new SpriteParticleSystem(lastpoint, 10f, 12f, 80, mAgarbattiParticle_TextureRegion, this.getVertexBufferObjectManager());
        lastparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        lastparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-initialVelocityX1, initialVelocityX1, initialVelocityY1, initialVelocityY2));
        lastparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-accelerationX1, accelerationX1,accelerationY1, accelerationY2));
        lastparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
        lastparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, 0.3f, scale2));
        lastparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
        lastparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, rotationStart,finalRotate));
        layerDecor.attachChild(lastparticleSystem);
        
        // At (271 + 57 - 30, 565) = (298, 565), starting at the smaller 0.2 scale.
        PointParticleEmitter thirdpoint = new PointParticleEmitter((mAgarbattiSprite.getX()+mAgarbattiSprite.getWidth())-3*offset,mAgarbattiSprite.getY()+25);
        SpriteParticleSystem thirdparticleSystem = new SpriteParticleSystem(thirdpoint, 10f, 12f, 80, mAgarbattiParticle_TextureRegion, this.getVertexBufferObjectManager());
        thirdparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        thirdparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-initialVelocityX1, initialVelocityX1, initialVelocityY1, initialVelocityY2));
        thirdparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-accelerationX1, accelerationX1,accelerationY1, accelerationY2));
        thirdparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
        thirdparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, scale1, scale2));
        thirdparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
        thirdparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, rotationStart,finalRotate));
        layerDecor.attachChild(thirdparticleSystem);
        
        // At (308, 575). An x speed of 1 to 10 plus acceleration of 0 to 2 makes this stream lean
        // right, starting at scale 0.1.
        PointParticleEmitter fifthpoint = new PointParticleEmitter((mAgarbattiSprite.getX()+mAgarbattiSprite.getWidth())-2*offset,mAgarbattiSprite.getY()+35);
        SpriteParticleSystem fifthparticleSystem = new SpriteParticleSystem(fifthpoint, 10f, 12f, 80, mAgarbattiParticle_TextureRegion, this.getVertexBufferObjectManager());
        fifthparticleSystem.addParticleInitializer(new BlendFunctionParticleInitializer<Sprite>(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE));
        fifthparticleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-initialVelocityX1/10, -initialVelocityX1, initialVelocityY1, initialVelocityY2));
        fifthparticleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(accelerationX2, -accelerationX1,accelerationY1, accelerationY2));
        fifthparticleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(6.5f));
        fifthparticleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 6.5f, scale1/2, scale2));
        fifthparticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 6.5f, 1, 0));
        fifthparticleSystem.addParticleModifier(new RotationParticleModifier<Sprite>(0, 6.5f, rotationStart,finalRotate));
        layerDecor.attachChild(fifthparticleSystem);
	}
	
	private void attachFlower() {
		// Flower a starts at x = 95 - 39 = 56 and y = 800 - 184 - 64/3, about 594.7, just above
		// the basket at (56, 616).
		mFlower_aSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_a_TextureRegion.getHeight()/3f, this.mFlower_a_TextureRegion, this.getVertexBufferObjectManager());
		mFlower_bSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_b_TextureRegion.getHeight()/1.3f, this.mFlower_b_TextureRegion, this.getVertexBufferObjectManager());
		mFlower_cSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_c_TextureRegion.getHeight()/2f, this.mFlower_c_TextureRegion, this.getVertexBufferObjectManager());
		mFlower_dSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_d_TextureRegion.getHeight()/2f, this.mFlower_d_TextureRegion, this.getVertexBufferObjectManager());
		mFlower_eSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_e_TextureRegion.getHeight()/2f, this.mFlower_e_TextureRegion, this.getVertexBufferObjectManager());
		// Five more flowers reuse the same five regions and spots. They stay local, are captured
		// by the touch handler, and only wobble with the basket.
		final Sprite mFlower_fSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2,CAMERA_HEIGHT - (mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_a_TextureRegion.getHeight()/3f, this.mFlower_a_TextureRegion, this.getVertexBufferObjectManager());
		final Sprite mFlower_gSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/3f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_b_TextureRegion.getHeight()/1.3f, this.mFlower_b_TextureRegion, this.getVertexBufferObjectManager());
		final Sprite mFlower_hSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/4f,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_c_TextureRegion.getHeight()/2f, this.mFlower_c_TextureRegion, this.getVertexBufferObjectManager());
		final Sprite mFlower_iSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_d_TextureRegion.getHeight()/2f, this.mFlower_d_TextureRegion, this.getVertexBufferObjectManager());
		final Sprite mFlower_jSprite = new Sprite(mFlowerBucket_TextureRegion.getWidth(),CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4)-mFlower_e_TextureRegion.getHeight()/2f, this.mFlower_e_TextureRegion, this.getVertexBufferObjectManager());
		mFlowerBucket_Sprite = new Sprite(mFlowerBucket_TextureRegion.getWidth()-mShankhImageRegion.getWidth()/2,CAMERA_HEIGHT-(mFlowerBucket_TextureRegion.getHeight()*4), this.mFlowerBucket_TextureRegion, this.getVertexBufferObjectManager()) { 
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// A press wobbles the basket and its five resting flowers, and tosses the five field
			// flowers through mFlowerAnimation.
			if (pSceneTouchEvent.isActionDown()&&touchEnable) {     
					mBasketAnimation(mFlowerBucket_Sprite);
					mBasketAnimation(mFlower_fSprite);
					mBasketAnimation(mFlower_gSprite);
					mBasketAnimation(mFlower_hSprite);
					mBasketAnimation(mFlower_iSprite);
					mBasketAnimation(mFlower_jSprite);
					mFlowerAnimation(mFlower_aSprite,3.1f,230,90,0.8f,0.4f);
					mFlowerAnimation(mFlower_bSprite,3.4f,232,86,0.7f,0.38f);
					mFlowerAnimation(mFlower_cSprite,3.08f,228,85,0.6f,0.37f);
					mFlowerAnimation(mFlower_dSprite,2.8f,226,88,0.7f,0.38f);
					mFlowerAnimation(mFlower_eSprite,3.6f,234,83,0.6f,0.4f);
			}return true;}};
			// Start scales of a to e equal the first scales their tosses use, so a toss begins
			// without a jump.
			mFlower_aSprite.setScale(0.8f);
			mFlower_bSprite.setScale(0.7f);
			mFlower_cSprite.setScale(0.6f);
			mFlower_dSprite.setScale(0.7f);
			mFlower_eSprite.setScale(0.6f);
			mFlower_fSprite.setScale(0.7f);
			mFlower_gSprite.setScale(0.6f);
			mFlower_hSprite.setScale(0.8f);
			mFlower_iSprite.setScale(0.5f);
			mFlower_jSprite.setScale(0.7f);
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
			mGodLWPScene.registerTouchArea(mFlowerBucket_Sprite);
			// The bucket is attached last, so it draws over every flower.
			layerFrame.attachChild(mFlowerBucket_Sprite);
	}

	/**
	 * Runs in parallel: turns from 0 to mAngleX degrees about local point (mAngleY, 2), scales
	 * from mInitialScale to mFinalScale, and fades to alpha 0.8, all over mDuration. Flower a, for
	 * example, turns 230 degrees about (90, 2) in 3.1 s, and the end state remains.
	 */
	private void mFlowerAnimation(Sprite sprt,final float mDuration,final float mAngleX,final float mAngleY,final float mInitialScale,final float mFinalScale) {
		sprt.registerEntityModifier(new ParallelEntityModifier(new RotationAtModifier(mDuration, 0,mAngleX,mAngleY, 2),new ScaleModifier(mDuration,mInitialScale, mFinalScale),new AlphaModifier(mDuration, 1, 0.8f)));
	}
	/**
	 * The same motion inside a loop, restarting from rotation 0, mInitialScale and alpha 1 each
	 * cycle until the modifiers are cleared.
	 */
	private void mFlowerAnimationAarti(Sprite sprt,final float mDuration,final float mAngleX,final float mAngleY,final float mInitialScale,final float mFinalScale) {
		sprt.registerEntityModifier(new LoopEntityModifier(new ParallelEntityModifier(new RotationAtModifier(mDuration, 0,mAngleX,mAngleY, 2),new ScaleModifier(mDuration,mInitialScale, mFinalScale),new AlphaModifier(mDuration, 1, 0.8f))));
	}
	/**
	 * Snaps to 15 degrees, swings to -10 over 1 s, then back to 0 over 2 s: a 3-second wobble.
	 */
	private void mBasketAnimation(Sprite sprt) {
		sprt.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0, 0, 15), new RotationModifier(1, 15, -10),new RotationModifier(2, -10, 0)));
	}
	private void mShankhAnimation() {
		// Returns if the conch has never been attached, which happens when isShankhShowing is
		// false.
		if (mShankh_Sprite == null) return;
		final int mDuration=2;
		// The rotation sequence takes 6 s while the scale sequence takes 2 + 5 + 2 = 9 s. The
		// parallel therefore lasts 9 s, growing to 1.5x, holding, then shrinking back.
		mShankh_Sprite.registerEntityModifier(new ParallelEntityModifier(new SequenceEntityModifier(new RotationModifier(2, 0, 10), new RotationModifier(2, 10, -10),new RotationModifier(2, -10, 0)), 
																new SequenceEntityModifier(new ScaleModifier(mDuration, 1, 1.5f),new DelayModifier(5.0f),new ScaleModifier(mDuration, 1.5f, 1f))));
	}
}

/*
 * Keeps the scene's shared state in static fields: textures, sprites, animations and per-object
 * positions. It also supplies the methods that place and move those sprites on each frame.
 * checkSettings reads the preferences into flags and then calls caseLoad. caseLoad loads the
 * chosen background and flower textures, releases the previous ones, cuts mirrored edge pieces for
 * each layer, and sets the mask and cloud tints. Tilt input flows from getActualDeviceOrientation
 * (raw axes) through getGravity (smoothing) into fGravity, which setSprite applies together with
 * the scroll position fX that setCustomScrolling moves. The layer textures and cloud sprites must
 * exist before caseLoad runs, and createAnimations must run before the per-frame animation
 * methods.
 */
package com.obvario.mountainflowers.pro.workers;

import com.obvario.mountainflowers.pro.loaders.GraphicLoader;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import java.util.Calendar;
import java.util.TimeZone;

public class Executor {
	//Sensor orientation factors
	float fXAxis;
	float fYAxis;
	/**
	 * Screen height divided by width in portrait and 1 in landscape. setSprite multiplies x
	 * positions and widths by it, so a 1920 by 1080 portrait screen stretches horizontal layout by
	 * about 1.78.
	 */
	public static float fOrientationFactor = 2;
	
	// All objects
	public static int
	iCountOfScreans = 3,
	iBallonsCount = 3,
	iBatterflyCount = 8, 
	iCloudsCount = 6;
	
	/**
	 * iStars and iStarFall hold the slider values already scaled by checkSettings; iDarkness
	 * raises the mask alpha on night backgrounds.
	 */
	public static int iCloudsSpeed, iStars, iStarFall, iDarkness;
	
	/**
	 * Entries 0 and 1 are the smoothed x and y tilt; setSprite clamps them to the range -10 to 10
	 * before use.
	 */
	public static float[] fGravity = new float[3];
	/**
	 * One horizontal offset per cloud sprite: the first iCloudsCount entries belong to the front
	 * row and the rest to the back row, matching the order in sClouds.
	 */
	public static float[] fCloudX = new float[iCloudsCount * 2];
	/**
	 * Starting offsets for the three balloons, advanced and wrapped by setBallons.
	 */
	public static float[] fBallonX = new float[] { 0F,30F,80F};
	
	/**
	 * bNight is true only for backgrounds 9, 10 and 11; each NeedReverse flag picks the flight
	 * direction of the bird or an eagle.
	 */
	public static boolean
	bNight = false,
	bBirdNeedReverse = false,
	bEagleNeedReverse = false,
	bEagle2NeedReverse = false;
	
	/**
	 * Current horizontal offsets of the bird and the two eagles, stepped a little on each setBird
	 * call.
	 */
	public static float
	fBirdX_0 = 0,
	fEagleX_0 = 0,
	fEagle2X_0 = 0;

	// textures
	public static Texture tBird, tEagle, tEagle2,
			tClouds[] = new Texture[8],
			tBackground, 
			tRainbow,
			tRainbow_0, 
			tMountain, 
			tTree_0, 
			tForrest0, 
			tForrest1, 
			tForrest2, 
			tFlower0,
			tFlower1,
			tWaterfall,
			tBallons[] = new Texture[8],
			tBatterfly[] = new Texture[iBatterflyCount],
			
			tBackground_0_0,
			tBackground_1_0,
			tBackground_2_0,
			tBackground_2_0_0,
			tBackground_2_0_1,
			tBackground_3_0,
			tBackground_3_1,
			tBackground_4_0,
			tMask,
			tStarBright,
			tPerseids;

	// sprites
	public static Sprite sBird, sEagle, sEagle2,
			sClouds[] = new Sprite[iCloudsCount * 2], 
			sBackground,	
			sTree_0, 
			sForrest0, 
			sForrest1, 
			sForrest2,
			sMountain, 
			sRainbow, 
			sRainbow_0, 
			sFlower0,
			sFlower1,
			sWaterfall,
			sBackground_0_0,
			sBackground_1_0,
			sBackground_2_0,
			sBackground_2_0_0,
			sBackground_2_0_1,
			sBackground_3_0,
			sBackground_3_1,
			sBackground_4_0,
			sMask,
			sPerseids,
			sBallons[] = new Sprite[8],
			sBatterfly[] = new Sprite[iBatterflyCount],
			
			sBackgroundRegions[],
			sMountainRegions[],
			sForrest0Regions[],
			sForrest1Regions[],
			sForrest2Regions[],
			sFlower1Regions[];

	// Animations
	public static Animation<TextureRegion> animBird, animEagle, animEagle2,
			animWaterfall,
			animBatterfly[] = new Animation[iBatterflyCount];

	/**
	 * iFireflyCount must not exceed iAnimationStarsCount, because setFirefly reuses animStars[i]
	 * for firefly i.
	 */
	public static int
	iAnimationStarsCount = 100, 
	iAnimationFallStarsCount = 100, 
	iFireflyCount = iAnimationStarsCount;

	/**
	 * One star animation per slot, each built by createAnimations with its own random frame rate.
	 */
	public static Animation<TextureRegion>
	animStars[] = new Animation[iAnimationStarsCount],
	animFallStars[] = new Animation[iAnimationFallStarsCount];

	public static Sprite
	sAnimStars[] = new Sprite[iAnimationStarsCount],
	sAnimFallStars[] = new Sprite[iAnimationFallStarsCount],
	sFirefly[] = new Sprite[iFireflyCount];

	/**
	 * Star positions are fractions later multiplied by 620 in setAnimations, and sizes fall
	 * between 0.5 and 1. The butterfly and firefly arrays hold running offsets and fixed
	 * per-object random factors.
	 */
	public static float
	fAnimStarsX[] = new float[iAnimationStarsCount],
	fAnimStarsY[] = new float[iAnimationStarsCount],
	fAnimStarsSize[] = new float[iAnimationStarsCount],
	fAnimFallStarsX[] = new float[iAnimationFallStarsCount],
	fAnimFallStarsY[] = new float[iAnimationFallStarsCount],
	fAnimFallStarsSize[] = new float[iAnimationFallStarsCount],

	fBatterflyX[] = new float[iBatterflyCount],
	fBatterflyY[] = new float[iBatterflyCount],
	fBatteflyRandom[] = new float[iBatterflyCount],
	fFireflyX[] = new float[iFireflyCount],
	fFireflyY[] = new float[iFireflyCount],
	fFireflyRandom[] = new float[iFireflyCount];

	/**
	 * Per-butterfly direction flag, set to true for all of them in createAnimations.
	 */
	public static boolean bBatterflyNeedReverse[] = new boolean[iBatterflyCount];
	/**
	 * Elapsed time divided by 4, the clock for the firefly sine paths.
	 */
	public static double timeLapse = 0;

	/**
	 * Each pair receives the widths and heights of the eight mirrored pieces that getTextureMirror
	 * builds for one layer.
	 */
	public static float
	fBackround_sX[] = new float[8],
	fBackround_sY[] = new float[8],
	fMountain_sX[] = new float[8],
	fMountain_sY[] = new float[8],
	fForrest0_sX[] = new float[8],
	fForrest0_sY[] = new float[8],
	fForrest1_sX[] = new float[8],
	fForrest1_sY[] = new float[8],
	fForrest2_sX[] = new float[8],
	fForrest2_sY[] = new float[8],
	fFlower1_sX[] = new float[8],
	fFlower1_sY[] = new float[8];

	/**
	 * R0, G0 and B0 tint the stars. setCustomScrolling overwrites fXScrollSpeed and fShiftScroll
	 * from the chosen preset.
	 */
	public static float
	R0=0.7f,
	G0=0.75f,
	B0=1.0f,
	fSBBrightness = 0F,
	fSBContrast=1F,
	fCameraShift=3F,
	fXScrollSpeed=32F,
	fShiftScroll=256F;

	public static String sCurrentImageSelected = "", sPreviousImageSelected = "";

	/**
	 * Mask color and alpha, set by caseLoad for each background.
	 */
	public static float
		fMaskR = 0,
		fMaskB = 0,
		fMaskG = 0,
		fMaskA = 0;
	
	public Calendar now;
	
	//Flags for control methods
	public boolean bMusic;
	/**
	 * These flags are boxed Booleans that stay null until checkSettings runs. Any method that
	 * tests one before then throws a NullPointerException on unboxing.
	 */
	Boolean bBatterfly, bFirefly, bClouds, bEagle, bEagle2, bBird,
	bBalloons, bOnOffAutoTime, bInvertParallax,
	bSetCustomScrolling, bSet3dRotation, bTree, bRainbow;

	//Strings for change background image
	String sCurrentCase, sPreviousCase, sCurrentCaseObj, sPreviousCaseObj, sScrollSpeed, sSetView;
	/**
	 * fPanX is the pan step clamped to the range -10 to 10, and it is applied to fXnew only while
	 * bPanStopX is false.
	 */
	float fPanX=0, fPanY;
	boolean bPortrait = true, bPanStopX=true;

	/**
	 * Weight that getGravity gives the previous value: at 0.9, each new reading contributes 10
	 * percent.
	 */
	final float fAlpha = 0.9f;
	final float fAlphaPan= 0.96f;

	/**
	 * fX is the camera's current x position. It steps toward the target fXnew, and fXold sets the
	 * step direction.
	 */
	float fXold=512, fXnew=512, fX=512, 
			fXtouch=0, fDeltaX=0, fDeltaY=0;
	public Executor() {
	}
	
	/**
	 * Reads every setting, with its default, into the fields above, then reloads the graphics for
	 * the chosen images.
	 */
	public void checkSettings(){
		//Set state of methods - enabled or not
		bMusic = Renderer.preferences.getBoolean("cbMusic", true);
		bClouds = Renderer.preferences.getBoolean("cbClouds", true);
		bEagle = Renderer.preferences.getBoolean("cbEagle", true);
		bBird = Renderer.preferences.getBoolean("cbBird", true);
		bEagle2 = Renderer.preferences.getBoolean("cbEagle2", true);
		iCloudsSpeed = Renderer.preferences.getInteger("sbCloudsSpeed", 3);
		// Scales the slider values: the default 8 gives 56 stars and 40 falling stars.
		iStars = Renderer.preferences.getInteger("sbStars", 8) * 7;
		iStarFall = Renderer.preferences.getInteger("sbStarFall", 8) * 5;
		iDarkness = Renderer.preferences.getInteger("sbDarkness", 5);
		bBalloons = Renderer.preferences.getBoolean("cbBalloons", true);
		bBatterfly = Renderer.preferences.getBoolean("cbBatterflies", true);
		bFirefly = Renderer.preferences.getBoolean("cbFireflies", true);
		bTree = Renderer.preferences.getBoolean("cbTree", true);
		bRainbow = Renderer.preferences.getBoolean("cbRainbow", true);
	
		bOnOffAutoTime = Renderer.preferences.getBoolean("cbOnOffAutoTime", true);
		bSetCustomScrolling = Renderer.preferences.getBoolean("cbSetCustomScrolling", true);
		bSet3dRotation = Renderer.preferences.getBoolean("cbSet3dRotation", true);
		bInvertParallax = Renderer.preferences.getBoolean("cbInvertParallax", false);
		sScrollSpeed = Renderer.preferences.getString("imageListScrollSpeed", "1");
		
		//Selected background and flowers images
		sCurrentCase = Renderer.preferences.getString("imageList", "6");
		sCurrentCaseObj = Renderer.preferences.getString("imageListObj", "2");
		// Runs after the image keys are read, so it loads the newly selected files.
		caseLoad();
	}
	
	public void caseLoad() {		
		// Queues both files, then blocks until they finish, so the get calls below find them
		// loaded.
		GraphicLoader.assetManager.load("gfx/background_"+sCurrentCase+".jpg", Texture.class);
		GraphicLoader.assetManager.load("gfx/flowers_"+sCurrentCaseObj+"_0.png", Texture.class);
		GraphicLoader.assetManager.finishLoading();

		// Releases the old background only when the selection changed. If the names matched,
		// unloading would drop the texture just fetched. On the first call the previous name is
		// still null.
		if(sPreviousCase != null){
			if(!sCurrentCase.equals(sPreviousCase)){
				if(GraphicLoader.assetManager.isLoaded("gfx/background_"+sPreviousCase+".jpg")){
					GraphicLoader.assetManager.unload("gfx/background_"+sPreviousCase+".jpg");
				}
			}
		}
		if(sPreviousCaseObj != null){
			if(!sCurrentCaseObj.equals(sPreviousCaseObj)){
				if(GraphicLoader.assetManager.isLoaded("gfx/flowers_"+sPreviousCaseObj+"_0.png")){
					GraphicLoader.assetManager.unload("gfx/flowers_"+sPreviousCaseObj+"_0.png");
				}
			}
		}
		
		// A new Sprite is built on each call, so any reference held to the old one goes stale.
		tBackground = GraphicLoader.assetManager.get("gfx/background_"+sCurrentCase+".jpg", Texture.class);
		tBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sBackground = new Sprite(tBackground);
		
		tFlower1 = GraphicLoader.assetManager.get("gfx/flowers_"+sCurrentCaseObj+"_0.png", Texture.class);
		tFlower1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sFlower1 = new Sprite(tFlower1);
		
		// These layer textures are assigned outside this method; they must be non-null here, since
		// only their filter is set.
		tMountain.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tForrest0.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tForrest1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tForrest2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The two float arguments give the reference size the texture maps onto, and the two ints
		// give the strip sizes in texels. For example, a 1312-texel-wide background gives scaleX =
		// 1312 / 656 = 2, so an 820-texel strip becomes 410 units wide.
		sBackgroundRegions = getTextureMirror(tBackground, fBackround_sX, fBackround_sY, 656,400, 820, 484);
		sMountainRegions = getTextureMirror(tMountain, fMountain_sX, fMountain_sY,662, 200,450, 200);
		sForrest0Regions = getTextureMirror(tForrest0, fForrest0_sX, fForrest0_sY, 630, 172,315, 172);
		sForrest1Regions = getTextureMirror(tForrest1, fForrest1_sX, fForrest1_sY, 630,220, 315, 220);
		sForrest2Regions = getTextureMirror(tForrest2, fForrest2_sX, fForrest2_sY, 630,268, 315, 192);
		sFlower1Regions = getTextureMirror(tFlower1, fFlower1_sX, fFlower1_sY, 576,230, 350, 450);
		
		// Only these three backgrounds count as night; the night mask alpha below follows the same
		// three cases.
		bNight = sCurrentCase.equals("9") 
				|| sCurrentCase.equals("10")
				|| sCurrentCase.equals("11");
			
		// Sets the mask color and tints all of the 2 * iCloudsCount cloud sprites, which must
		// already exist. Any other value leaves the previous mask and tints in place.
		switch (sCurrentCase) {
		case "0":
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			fMaskA = 0.25f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.4f, 0.65f, 1.0f, 1.0f);
			}
			break;
		case "1":
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			fMaskA = 0.10f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.4f, 0.55f, 0.90f, 1.0f);
			}
			break;
		case "2":
			fMaskR = 1.0f;
			fMaskG = 1.0f;
			fMaskB = 0.2f;
			fMaskA = 0.04f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.2f, 0.4f, 0.7f, 1.0f);
			}
			break;
		case "3":
			fMaskR = 1.0f;
			fMaskG = 0.6f;
			fMaskB = 0.2f;
			fMaskA = 0.05f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.8f, 0.85f, 0.90f, 1.0f);
			}
			break;
		case "4":
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			fMaskA = 0.0f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.95f, 0.95f, 1.0f, 1.0f);
			}
			break;
		case "5":
			fMaskR = 1.0f;
			fMaskG = 0.8f;
			fMaskB = 0.6f;
			fMaskA = 0.04f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.95f, 0.80f, 1.0f, 1.0f);
			}
			break;
		case "6":
			fMaskR = 1.0f;
			fMaskG = 0.6f;
			fMaskB = 0.2f;
			fMaskA = 0.075f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.95f, 0.80f, 0.7f, 1.0f);
			}
			break;
		case "7":
			fMaskR = 1.0f;
			fMaskG = 0.5f;
			fMaskB = 0.2f;
			fMaskA = 0.15f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.95f, 0.55f, 0.35f, 1.0f);
			}
			break;
		case "8":
			fMaskR = 1.0f;
			fMaskG = 0.3f;
			fMaskB = 0.2f;
			fMaskA = 0.15f;
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.95f, 0.45f, 0.30f, 1.0f);
			}
			break;
		case "9":
			//Night
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			// Night darkness grows with the slider: iDarkness 5 gives 0.35 + 0.25 = 0.60.
			fMaskA = 0.35f + (iDarkness * 0.05f);
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.25f, 0.0f, 0.25f, 1.0f);
			}
			break;
		case "10":
			//Night
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			fMaskA = 0.35f + (iDarkness * 0.05f);
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.0f, 0.0f, 0.2f, 1.0f);
			}
			break;
		case "11":
			//Night
			fMaskR = 0.0f;
			fMaskG = 0.0f;
			fMaskB = 0.0f;
			fMaskA = 0.35f + (iDarkness * 0.05f);
			for(int i = 0; i < iCloudsCount * 2; i++) {
				sClouds[i].setColor(0.05f, 0.15f, 0.25f, 1.0f);
			}
			break;

		default:
			break;
		}
		// Remembered so the next call can unload these files if the selection changes.
		sPreviousCase = sCurrentCase;
		sPreviousCaseObj = sCurrentCaseObj;
	}

	// cuts the texture edges into eight flipped sprites and stores their scaled sizes in x0, y0
	public Sprite[] getTextureMirror(Texture textureToMirror, float[] x0, float[] y0, float mirrorTextureWidth, float mirrorTextureHeight, int stripWidth, int stripHeight) {
		// Ratio of real texels to reference units along each axis.
		float scaleX = textureToMirror.getWidth() / mirrorTextureWidth,
			  scaleY = textureToMirror.getHeight() / mirrorTextureHeight;
		Sprite[] sprite = new Sprite[8];
		int w = textureToMirror.getWidth(), h = textureToMirror.getHeight();
		// Pieces 0 and 1 are full-height left and right strips, 2 and 3 are full-width top and
		// bottom strips, and 4 to 7 are the corners. stripWidth and stripHeight must not exceed
		// the texture size, and x0 and y0 need at least 8 entries.
		sprite[0] = new Sprite(new TextureRegion(textureToMirror,0,0, stripWidth, h));
		sprite[1] = new Sprite(new TextureRegion(textureToMirror, w - stripWidth, 0, stripWidth, h));
		
		sprite[2] = new Sprite(new TextureRegion(textureToMirror,0,0,w,stripHeight));
		sprite[3] = new Sprite(new TextureRegion(textureToMirror, 0, h - stripHeight, w, stripHeight));
		
		sprite[4] = new Sprite(new TextureRegion(textureToMirror, 0, 0, stripWidth, stripHeight));
		sprite[5] = new Sprite(new TextureRegion(textureToMirror, w - stripWidth, 0, stripWidth, stripHeight));
		sprite[6] = new Sprite(new TextureRegion(textureToMirror, 0, h - stripHeight, stripWidth, stripHeight));
		sprite[7] = new Sprite(new TextureRegion(textureToMirror, w - stripWidth, h - stripHeight, stripWidth, stripHeight));
		
		sprite[0].flip(true, false);
		sprite[1].flip(true, false);
		sprite[2].flip(false, true);
		sprite[3].flip(false, true);
		sprite[4].flip(true, true);
		sprite[5].flip(true, true);
		sprite[6].flip(true, true);
		sprite[7].flip(true, true);
		
		// Converts piece sizes to reference units, for example a 315-texel strip divided by scaleX
		// 1.5 gives 210.
		for (int i = 0; i < 8; i++) {
			x0[i] = sprite[i].getWidth() / scaleX;
			y0[i] = sprite[i].getHeight() / scaleY;
		}

		return sprite;
	}

	/**
	 * Lays the eight pieces around a rectangle whose lower-left corner is at coordX, coordY and
	 * whose size is offsetX by offsetY. Each piece passes through setSprite with the same tilt
	 * factors koefX and koefY.
	 */
	public void setSpriteMirror(Sprite[] sprite, Texture textureToMirror, float[] x0, float[] y0, float offsetX, float offsetY, float coordX, float coordY, float koefX, float koefY){
		// Left pieces end at coordX and right pieces start at coordX + offsetX. Top pieces
		// start at coordY + offsetY and bottom pieces end at coordY.
		setSprite(sprite[0], 
				x0[0], y0[0],
				- x0[0] + coordX,
				0 + coordY,
				koefX, koefY);
		
		setSprite(sprite[1], 
				x0[1], y0[1],
				coordX + offsetX,
				coordY, koefX, koefY);

		setSprite(sprite[2], 
				x0[2], y0[2],
				0 + coordX,
				offsetY + coordY,
				koefX, koefY);

		setSprite(sprite[4], 
				x0[4], y0[4],
				- x0[4] + coordX,
				offsetY + coordY,
				koefX, koefY);

		setSprite(sprite[5], 
				x0[5], y0[5],
				coordX + offsetX,
				offsetY + coordY,
				koefX, koefY);

		setSprite(sprite[3], 
				x0[3], y0[3],
				0 + coordX,
				- y0[3] + coordY,
				koefX, koefY);

		setSprite(sprite[6], 
				x0[6], y0[6],
				- x0[6] + coordX,
				- y0[6] + coordY,
				koefX, koefY);

		setSprite(sprite[7], 
				x0[7], y0[7],
				coordX + offsetX,
				- y0[7] + coordY,
				koefX, koefY);
	}
	
	
	// Method for set object positions by modified coordinates from device
	// sensor
	public void setSprite(Sprite sprite1, float _width, float _height,
			float _screenX, float _screenY, float koefX, float koefY) {
		// Clamps the stored tilt in place, so every later reader of fGravity also sees values
		// within the range -10 to 10.
		if (fGravity[0] > 10)
			fGravity[0] = 10;
		else if (fGravity[0] < -10)
			fGravity[0] = -10;
		if (fGravity[1] > 10)
			fGravity[1] = 10;
		else if (fGravity[1] < -10)
			fGravity[1] = -10;

		// set pozition by x,y coordinates depend by orientation sensor
		if (bSet3dRotation) {
			// x = screenX*f + tilt*koefX*f + scroll*koefX*f, where scroll = (5 - fX/512*10)*1.5.
			// For example, fX 512, koefX 3 and f 1 give a scroll shift of -22.5. The y position
			// adds tilt*koefY and a fixed -32, and inverted parallax flips the tilt signs and the
			// 32. A koef of 0 pins the sprite against both tilt and scroll.
			if (!bInvertParallax) {
				sprite1.setPosition(_screenX*fOrientationFactor
					+ fGravity[0] * koefX*fOrientationFactor
					+ (5f - (fX / 512) * 10) * 1.5f * koefX * fOrientationFactor,
					_screenY + fGravity[1] * koefY - 32f);
			} else {
				sprite1.setPosition(_screenX*fOrientationFactor
					- fGravity[0] * koefX*fOrientationFactor
					+ (5f - (fX / 512) * 10) * 1.5f * koefX * fOrientationFactor,
					_screenY - fGravity[1] * koefY + 32f);
			}
		} else {
			// Without 3D rotation the koef arguments are ignored, so every layer shifts by the
			// same tilt and scroll amount.
			if (!bInvertParallax) {
				sprite1.setPosition(_screenX*fOrientationFactor
					+ fGravity[0] * fOrientationFactor
					+ (5f - (fX / 512) * 10) * 1.5f * fOrientationFactor,
					_screenY + fGravity[1] - 32f);
			} else {
				sprite1.setPosition(_screenX*fOrientationFactor
					- fGravity[0] * fOrientationFactor
					+ (5f - (fX / 512) * 10) * 1.5f * fOrientationFactor,
					_screenY - fGravity[1] +32f);
			}
		}
		// Only the width is stretched by fOrientationFactor; the height stays as given.
		sprite1.setSize(fOrientationFactor*_width, _height);
	}

	/**
	 * Exponential smoothing: starting from 0 with a steady reading of 10, the value goes 1.0, then
	 * 1.9, then 2.71, and so on.
	 */
	public void getGravity() {
		// using form alpha filter
		fGravity[0] = fAlpha * fGravity[0] + (1 - fAlpha) * fXAxis;
		fGravity[1] = fAlpha * fGravity[1] + (1 - fAlpha) * fYAxis;
	}

	/**
	 * Reads the raw axes, then swaps or negates them for each screen rotation so that x stays
	 * horizontal on screen. Portrait rotations put the camera at Renderer.scrollPosition, and
	 * landscape ones center it on the viewport.
	 */
	public void getActualDeviceOrientation() {
		fXAxis = Gdx.input.getAccelerometerX();
		fYAxis = Gdx.input.getAccelerometerY();
		
		switch (Gdx.input.getRotation()) {
		case 0:
			bPortrait = true;
			Renderer.camera.position.set(Renderer.scrollPosition);
			// Cast to float before dividing, so the integer sizes give a fractional ratio.
			fOrientationFactor = (float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
			break;
		case 180:
			bPortrait = true;
			fXAxis = -Gdx.input.getAccelerometerX();
			fYAxis = -Gdx.input.getAccelerometerY();
			Renderer.camera.position.set(Renderer.scrollPosition);
			fOrientationFactor = (float)Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
			break;
		case 90:
			bPortrait = false;
			fXAxis = -Gdx.input.getAccelerometerY();
			fYAxis = Gdx.input.getAccelerometerX();
			Renderer.camera.position.set(Renderer.camera.viewportWidth / 2, Renderer.camera.viewportHeight / 2,0);
			fOrientationFactor = 1.0f;
			break;
		case 270:
			bPortrait = false;
			fXAxis = Gdx.input.getAccelerometerY();
			fYAxis = -Gdx.input.getAccelerometerX();
			Renderer.camera.position.set(Renderer.camera.viewportWidth / 2, Renderer.camera.viewportHeight / 2,0);
			fOrientationFactor = 1.0f;
			break;
		default:
			break;
			}
	}
	
	// method to get animation from sprite sheet
	public Animation<TextureRegion> createAnimation(Texture sprite, int horizFrameCount, int vertFrameCount, float frameRate ){
		// Integer division drops leftover pixels at the right and bottom edges of the sheet.
		int frameWidth=sprite.getWidth() / horizFrameCount; //separate object sprite in two coordinate
		int frameHeight=sprite.getHeight() / vertFrameCount;
		//create matrix object with separate pieces of sprite sheet - type TextureRegion
		TextureRegion[][] tmpFrames=TextureRegion.split(sprite, frameWidth, frameHeight);
		int indexMatrix=0;
		TextureRegion[] walkFrames= new TextureRegion[horizFrameCount*vertFrameCount];//create and initial text array for animation cadr's count
		// Flattens the grid row by row, so frames play left to right and then top to bottom.
		for(int i=0;i<vertFrameCount;i++)
			for(int j=0;j<horizFrameCount;j++)
				walkFrames[indexMatrix++]=tmpFrames[i][j]; //fill animation array by element of matrix's frames
		// Each frame lasts 1/frameRate seconds, so 18 gives about 0.056 seconds per frame.
		return new Animation<TextureRegion>(1f / frameRate, walkFrames);//create final animation
	}

	/**
	 * Needs a sheet of at least 8 frames. Frame 0 is held for 25 steps, then frames 1 to 7 play
	 * and fall back to 1, 38 steps in all, so a star rests before each twinkle.
	 */
	public Animation<TextureRegion> createStarsAnimation(Texture sprite, int horizFrameCount, int vertFrameCount, float frameRate ){
		int frameWidth=sprite.getWidth() / horizFrameCount; //separate object sprite in two coordinate
		int frameHeight=sprite.getHeight() / vertFrameCount;
		//create matrix object with separate pieces of sprite sheet - type TextureRegion
		TextureRegion[][] tmpFrames=TextureRegion.split(sprite, frameWidth, frameHeight);
		int indexMatrix=0;
		TextureRegion[] walkFrames= new TextureRegion[horizFrameCount*vertFrameCount];//create and initial text array for animation cadr's count
		for(int i=0;i<vertFrameCount;i++)
			for(int j=0;j<horizFrameCount;j++)
				walkFrames[indexMatrix++]=tmpFrames[i][j]; //fill animation array by element of matrix's frames
		return new Animation<TextureRegion>(1f / frameRate, walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[1],walkFrames[2],walkFrames[3],
				walkFrames[4],walkFrames[5],walkFrames[6],walkFrames[7],
				walkFrames[6],walkFrames[5],walkFrames[4],walkFrames[3],
				walkFrames[2],walkFrames[1]);//create final animation
	}

	/**
	 * Needs a sheet of at least 20 frames: frame 0 is held for a long run, then frames 1 to 19
	 * play once.
	 */
	public Animation<TextureRegion> createFallStarsAnimation(Texture sprite, int horizFrameCount, int vertFrameCount, float frameRate ){
		int frameWidth=sprite.getWidth() / horizFrameCount; //separate object sprite in two coordinate
		int frameHeight=sprite.getHeight() / vertFrameCount;
		//create matrix object with separate pieces of sprite sheet - type TextureRegion
		TextureRegion[][] tmpFrames=TextureRegion.split(sprite, frameWidth, frameHeight);
		int indexMatrix=0;
		TextureRegion[] walkFrames= new TextureRegion[horizFrameCount*vertFrameCount];//create and initial text array for animation cadr's count
		for(int i=0;i<vertFrameCount;i++)
			for(int j=0;j<horizFrameCount;j++)
				walkFrames[indexMatrix++]=tmpFrames[i][j]; 
		return new Animation<TextureRegion>(1f / frameRate, walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[0],walkFrames[0],walkFrames[0],
				walkFrames[0],walkFrames[1],walkFrames[2],walkFrames[3],
				walkFrames[4],walkFrames[5],walkFrames[6],walkFrames[7],
				walkFrames[8],walkFrames[9],walkFrames[10],walkFrames[11],
				walkFrames[12],walkFrames[13],walkFrames[14],walkFrames[15],
				walkFrames[16],walkFrames[17],walkFrames[18],walkFrames[19]);//create final animation
	}

	// method for initial animations
	public void createAnimations() {
		// Every texture used here must be assigned first. The random values are drawn only here,
		// so each object keeps its speed and place until this method runs again.
		int i;
		animBird = createAnimation(tBird, 11, 2, 18f);// create animation
															// objects
		animEagle = createAnimation(tEagle, 4, 5, 12f);
		animEagle2 = createAnimation(tEagle2, 6, 6, 24f);

		for (i = 0; i < iBatterflyCount; i++) {
			fBatteflyRandom[i] = (float) Math.random();
			// (int)(r * 32) lies between 0 and 31, so butterfly rates fall between 50 and 81
			// frames per second.
			animBatterfly[i] = createAnimation(tBatterfly[i], 5, 4,
					50 + (int) (fBatteflyRandom[i] * 32f));
			bBatterflyNeedReverse[i] = true;
		}
		for (i = 0; i < iFireflyCount; i++) {
			// Firefly factors lie between 0.25 and 1, which keeps sizes and speeds above zero.
			fFireflyRandom[i] = (float) Math.random() * 0.75f + 0.25f;
		}

		for (i = 0; i < iAnimationStarsCount; i++) {
			// Stars land between 0.1 and 0.9 across and between 0.25 and 0.95 up.
			fAnimStarsX[i] = (float)Math.random() * 0.8f + 0.1f;
			fAnimStarsY[i] = (float)Math.random() * 0.7f + 0.25f;
			fAnimStarsSize[i] = (float)Math.random() * 0.5f + 0.5f;
			animStars[i] = createStarsAnimation(tStarBright, 4, 2, (float) (6f + Math.random() * 8f));
		}

		for (i = 0; i < iAnimationFallStarsCount; i++) {
			// Falling stars may start slightly off either side, between -0.1 and 1.1.
			fAnimFallStarsX[i] = (float)Math.random() * 1.2f - 0.1f;
			fAnimFallStarsY[i] = (float)Math.random() * 0.7f + 0.25f;
			fAnimFallStarsSize[i] = (float)Math.random() * 0.5f + 0.5f;
			animFallStars[i] = createFallStarsAnimation(tPerseids, 4, 5, (float) (16f + Math.random() * 10f));
		}
	}

	// method for set animation object
	public void setAnimations() {
		// Rebuilds each star sprite from the current key frame and places it with tilt factors of
		// 7.5.
		int i;
		for (i = 0; i < iAnimationStarsCount; i++) {
			sAnimStars[i] = new Sprite(animStars[i].getKeyFrame(	Renderer.elapsedTime, true));
			sAnimStars[i].setColor(R0, G0, B0, 1.0f);
			setSprite(sAnimStars[i], fAnimStarsSize[i] * 10f, fAnimStarsSize[i] * 10f,
					fAnimStarsX[i] * 620f, fAnimStarsY[i] * 620f,
					7.5f, 7.5f);
		}
		
		for (i = 0; i < iAnimationFallStarsCount; i++) {
			sAnimFallStars[i] = new Sprite(animFallStars[i].getKeyFrame(Renderer.elapsedTime, true));
			sAnimFallStars[i].setColor(R0, G0, B0, 1.0f);
			setSprite(sAnimFallStars[i], fAnimFallStarsSize[i] * 20f, fAnimFallStarsSize[i] * 20f,
					fAnimFallStarsX[i] * 620f, fAnimFallStarsY[i] * 620f,
					7.5f, 7.5f);
		}
	}

	// moves the two rows of clouds and wraps them around at the screen edge
	public void setClouds() {
		// The assignment inside the x argument advances each offset before the sprite is placed.
		// Front-row cloud i moves (0.05 - 0.005i) * iCloudsSpeed per call; with speed 3, cloud 0
		// moves 0.15 per call. Multiplying both sides by the positive orientation factor leaves
		// the comparison unchanged.
		int i, iCloudIndex=0;
		if (bClouds) {
			// clouds return to the start position when they reach the end
			// of the screen

			for (i = 0; i < iCloudsCount; i++) {
				setSprite(
						sClouds[iCloudIndex],
						350 - (40 * i),
						200 - (20 * i),
						-150 + (200 * i)
								+ (fCloudX[iCloudIndex] = fCloudX[iCloudIndex]
										+ (float) ((0.05f - (0.005 * i)) * iCloudsSpeed)),
						375 - (40 * i),
						0.75f * i + 3.75f,
						0.75f * i + 3.75f);
				

				// Once front-row cloud i reaches 700 - 200i, it jumps back to -(400 + 200i). Cloud
				// 0 wraps at 700 and restarts at -400.
				if ((fCloudX[iCloudIndex]*fOrientationFactor) >= (700 - (200 * i))*fOrientationFactor) {
					fCloudX[iCloudIndex] = -(400 + (200 * i));
				}
				iCloudIndex++;
			}

			// The back row uses the second half of the arrays, starting farther left at -550 -
			// 200i and moving at (0.06 - 0.008i) * iCloudsSpeed.
			for (i = 0; i < iCloudsCount; i++) {
				setSprite(
						sClouds[iCloudIndex],
						350 - (40 * i),
						200 - (20 * i),
						-550 - (200 * i)
								+ (fCloudX[iCloudIndex] = fCloudX[iCloudIndex]
										+ (float) ((0.06f - (0.008 * i)) * iCloudsSpeed)),
						350 - (30 * i),
						0.75f * i + 3.75f,
						0.75f * i + 3.75f);

				if ((fCloudX[iCloudIndex]*fOrientationFactor) >= (1100 + (200 * i))*fOrientationFactor) {
					fCloudX[iCloudIndex] = 200 * i;
				}
				iCloudIndex++;
			}
		}
	}

	// progression for auto setting on screen and moving Butterflies objects
	// with random speed (auto configuration)
	public void setBatterfly() {
		// Indexes 0 through iBatterflyCount / 2 read the flag with the opposite meaning from the
		// rest, so the two groups start in opposite directions. The on-screen x, 620r plus the
		// offset, bounces between -110 and 620. Each step is r*0.5 + 0.4 + i*0.025, and y is a
		// sine wave around 35 + 100r.
		int i;

		if (bBatterfly) {
			for (i = 0; i < iBatterflyCount; i++) {
				sBatterfly[i] = new Sprite(
						animBatterfly[i]
								.getKeyFrame(Renderer.elapsedTime, true));
				if (i <= iBatterflyCount / 2) {
					if (!bBatterflyNeedReverse[i]) {
						setSprite(
								sBatterfly[i],
								15,
								30,
								620f * fBatteflyRandom[i]
										+ (fBatterflyX[i] -= fBatteflyRandom[i] * 0.5f + 0.4f + (i * 0.025f)),
								(float) ((35f + 100f * fBatteflyRandom[i]) + (35f + 20f*fBatteflyRandom[i])
										* Math.sin(fBatterflyX[i] * 0.025
												+ (i * 0.15))),
								0, 0);
						sBatterfly[i].flip(true, false);
						if (fBatterflyX[i] <= -110f - 620f*fBatteflyRandom[i]) {
							bBatterflyNeedReverse[i] = true;
						}
					}
					// This second test also runs in the call where the flag just flipped, so on a
					// turnaround frame the sprite is placed twice and the second placement counts.
					if (bBatterflyNeedReverse[i]) {
						setSprite(
								sBatterfly[i],
								15,
								30,
								620f * fBatteflyRandom[i]
										+ (fBatterflyX[i] += fBatteflyRandom[i] * 0.5f + 0.4f + (i * 0.025f)),
								(float) ((35f + 100f * fBatteflyRandom[i]) + (35f + 20f*fBatteflyRandom[i])
										* Math.sin(fBatterflyX[i] * 0.025
												+ (i * 0.15))),
								0, 0);
						sBatterfly[i].flip(false, false);
						if (fBatterflyX[i] >= 620f - 620f*fBatteflyRandom[i]) {
							bBatterflyNeedReverse[i] = false;
						}
					}

				} else if (i > iBatterflyCount / 2) {
					if (bBatterflyNeedReverse[i]) {
						setSprite(
								sBatterfly[i],
								15,
								30,
								620f * fBatteflyRandom[i]
										+ (fBatterflyX[i] -= fBatteflyRandom[i] * 0.5f + 0.4f + (i * 0.025f)),
								(float) ((35f + 100f * fBatteflyRandom[i]) + (35f + 20f*fBatteflyRandom[i])
										* Math.sin(fBatterflyX[i] * 0.025
												+ (i * 0.15))),
								0,
								0);
						sBatterfly[i].flip(true, false);
						if (fBatterflyX[i] <= -110f - 620f*fBatteflyRandom[i])
							bBatterflyNeedReverse[i] = false;
					}
					if (!bBatterflyNeedReverse[i]) {
						setSprite(
								sBatterfly[i],
								15,
								30,
								620f * fBatteflyRandom[i]
										+ (fBatterflyX[i] += fBatteflyRandom[i] * 0.5f + 0.4f + (i * 0.025f)),
								(float) ((35f + 100f * fBatteflyRandom[i]) + (35f + 20f*fBatteflyRandom[i])
										* Math.sin(fBatterflyX[i] * 0.025
												+ (i * 0.15))),
								0, 0);
						sBatterfly[i].flip(false, false);
						if (fBatterflyX[i] >= 620f - 620f*fBatteflyRandom[i])
							bBatterflyNeedReverse[i] = true;
					}
				}
			}
		}
	}
	
	// progression for auto showing of the Fireflies objects with random flashing
		// and locations setting on the screen (auto configuration)
		public void setFirefly() {
			// Each firefly pairs its own random factor with that of the mirrored index i2, giving
			// every one a different looping path. The x path has frequency 3 and the y path
			// frequency 2, at speeds set by those factors.
			int i, i2;
			if (bFirefly) {
				timeLapse = (Renderer.elapsedTime)/4f;
				for (i = 0; i < iFireflyCount; i++) {
					sFirefly[i] = new Sprite(animStars[i].getKeyFrame(Renderer.elapsedTime,true));
					sFirefly[i].setColor(0.75f, 1.0f, 0.0f, 1.0f);
					if (i <= iFireflyCount / 2) {
						i2 = iFireflyCount - i - 1;
						fFireflyX[i] = (64f + (fFireflyRandom[i] * 64f)) * (float) Math.sin((timeLapse) * 3.0f * fFireflyRandom[i2] + Math.PI/2f);
						fFireflyY[i] = (48f + (fFireflyRandom[i2] * 48f)) * (float) Math.sin((timeLapse) * 2.0f * fFireflyRandom[i]);
						setSprite(sFirefly[i], 15f*fFireflyRandom[i], 30f*fFireflyRandom[i], 
								-192f+640f*fFireflyRandom[i] + fFireflyX[i], 
								320f*fFireflyRandom[i2] + fFireflyY[i], 0, 0);
					}
					else{
						i2 = iFireflyCount - i - 1;
						fFireflyX[i] = (48f + (fFireflyRandom[i2] * 64f)) * (float) Math.sin((timeLapse) * 3.0f * fFireflyRandom[i] + Math.PI/2f);
						fFireflyY[i] = (48f + (fFireflyRandom[i2] * 64f)) * (float) Math.sin((timeLapse) * 2.0f * fFireflyRandom[i2]);
						setSprite(sFirefly[i], 15f*fFireflyRandom[i], 30f*fFireflyRandom[i], 
								-208f+640f*fFireflyRandom[i2] + fFireflyX[i], 
								320f*fFireflyRandom[i2] + fFireflyY[i], 0,0);
					}
				}
			}
		}	


		// moves the balloons across the screen and returns them to the
		// start position at the edge
		public void setBallons() {
			// Java evaluates arguments left to right, so the y sine uses the x offset already
			// advanced. Balloon i wraps from 640 - 30i back to -128 - 30i.
			int i;
			if (bBalloons) {
				for (i = 0; i < iBallonsCount; i++) {
					setSprite(
							sBallons[i],
							16,
							18,
							(fBallonX[i] += (0.075f + (i * 0.005))),
							(float) (310 + (i * 20) + (15f + (i * 3f))
									* Math.sin((0.025 + (i * 0.0025))
											* fBallonX[i] + (0.0))),
							6,
							6);
					if ((fBallonX[i]*fOrientationFactor) >= (640 - (i * 30))*fOrientationFactor) {
						fBallonX[i] = -128 - (i * 30);
					}
				}
		}
	}

	// moves the bird and the eagles back and forth across the screen
	public void setBird() {
		// Each flier steps by a fixed amount and turns at its limits. The bird moves 0.325 per
		// call between -128 and 640, eagle 1 moves 0.215 between -110 and 620, and eagle 2 moves
		// 0.7 between -512 and 1024. Sizes grow slightly with x: the bird is 12 + 640/250 = 14.56
		// wide at 640.
		if (bBird) {
			sBird = new Sprite(animBird.getKeyFrame(Renderer.elapsedTime, true));
			if (!bBirdNeedReverse) {
				setSprite(sBird, (fBirdX_0 / 250f) + 12f, (fBirdX_0 / 250f) + 24f,
						fBirdX_0 = fBirdX_0 - 0.325f, (float) (290.0
								+ Math.sin(
										fBirdX_0 * 0.025 + 0) * 15.0), 3, 3);
				// The flip calls mirror the frame to match the direction of travel.
				sBird.flip(false, false);
				if(fBirdX_0<=-128f)
					bBirdNeedReverse = true;
			}
			if (bBirdNeedReverse) {
				setSprite(sBird, (fBirdX_0 / 250f) + 12f,
						(fBirdX_0 / 250f) + 24f, fBirdX_0 = fBirdX_0 + 0.325f, (float) (290.0
								+ Math.sin(fBirdX_0 * 0.025 + 0) * 15.0),
								3, 3);
				sBird.flip(true, false);
				if(fBirdX_0>=640f)
					bBirdNeedReverse = false;
			}
		}
		if (bEagle) {
			sEagle = new Sprite(animEagle.getKeyFrame(Renderer.elapsedTime, true));
			if (!bEagleNeedReverse) {
				setSprite(sEagle, (fEagleX_0/250f)+13f, (fEagleX_0/250f)+26f, fEagleX_0 = fEagleX_0 - 0.215f,
						(float) (350.0 + 7.5 * Math.sin(fEagleX_0 * 0.03 + 0)), 4.5f, 4.5f);
				sEagle.flip(false, false);
				if(fEagleX_0<=-110f)
					bEagleNeedReverse = true;
			}
			if (bEagleNeedReverse) {
				setSprite(sEagle, (fEagleX_0/250f)+13f, (fEagleX_0/250f)+26f, fEagleX_0 = fEagleX_0 + 0.215f,
						(float) (350.0 + 7.5 * Math.sin(fEagleX_0 * 0.03 + 0)), 4.5f, 4.5f);
				sEagle.flip(true, false);
				if(fEagleX_0>=620f)
					bEagleNeedReverse = false;
			}
		}
		if (bEagle2) {
			sEagle2 = new Sprite(animEagle2.getKeyFrame(Renderer.elapsedTime,true));
			if (!bEagle2NeedReverse) {
				setSprite(sEagle2, (fEagle2X_0 / 250) + 22, (fEagle2X_0 / 250) + 23,
						fEagle2X_0 = fEagle2X_0 - 0.7f, (float) (215.0
								+ 7.5 * Math.sin(
										fEagle2X_0 * 0.015 + 0)), 1, 1);
				sEagle2.flip(true, false);
				if(fEagle2X_0 <= -512f)
					bEagle2NeedReverse = true;
			}
			if (bEagle2NeedReverse) {
				setSprite(sEagle2, (fEagle2X_0 / 250) + 22,
						(fEagle2X_0 / 250) + 23, fEagle2X_0 = fEagle2X_0 + 0.7f,
						(float) (215.0 + 7.5 * Math.sin(
								fEagle2X_0 * 0.015 + 0)), 1, 1);
				sEagle2.flip(false, false);
				if(fEagle2X_0 >= 1024f)
					bEagle2NeedReverse = false;
			}
		}
	}

	// selects the background image by the current time of day (minutes since midnight)
	public void getCurrentTime() {
		// Only writes the image key into the preferences; the background changes when
		// checkSettings next reads it. The ranges cover all 1440 minutes: 14:30 is 870 minutes and
		// selects "5".
		if (bOnOffAutoTime) {
			now = Calendar.getInstance(TimeZone.getDefault());
			int iMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
			if (iMinutes >= 42 && iMinutes < 171) {
				Renderer.preferences.putString("imageList", "10");
				Renderer.preferences.flush();
			} else if (iMinutes >= 171 && iMinutes < 289) {
				Renderer.preferences.putString("imageList", "11");
				Renderer.preferences.flush();
			} else if (iMinutes >= 289 && iMinutes < 391) {
				Renderer.preferences.putString("imageList", "0");
				Renderer.preferences.flush();
			} else if (iMinutes >= 391 && iMinutes < 504) {
				Renderer.preferences.putString("imageList", "1");
				Renderer.preferences.flush();
			} else if (iMinutes >= 504 && iMinutes < 626) {
				Renderer.preferences.putString("imageList", "2");
				Renderer.preferences.flush();
			} else if (iMinutes >= 626 && iMinutes < 728) {
				Renderer.preferences.putString("imageList", "3");
				Renderer.preferences.flush();
			} else if (iMinutes >= 728 && iMinutes < 842) {
				Renderer.preferences.putString("imageList", "4");
				Renderer.preferences.flush();
			} else if (iMinutes >= 842 && iMinutes < 939) {
				Renderer.preferences.putString("imageList", "5");
				Renderer.preferences.flush();
			} else if (iMinutes >= 939 && iMinutes < 1028) {
				Renderer.preferences.putString("imageList", "6");
				Renderer.preferences.flush();
			} else if (iMinutes >= 1028 && iMinutes < 1136) {
				Renderer.preferences.putString("imageList", "7");
				Renderer.preferences.flush();
			} else if (iMinutes >= 1136 && iMinutes < 1247) {
				Renderer.preferences.putString("imageList", "8");
				Renderer.preferences.flush();
			} else if (iMinutes >= 1247 || iMinutes < 42) {
				Renderer.preferences.putString("imageList", "9");
				Renderer.preferences.flush();
			}
		}
	}
	
	// method for set angle in camera by sensor in different environments and
	// rotation cases
	public void setRotateCamera(float _x, float _y) {
		// The angles are in degrees and are added to the camera's current orientation on each
		// call.
		if (!bInvertParallax) {
			Renderer.camera.rotate(Vector3.Y, fGravity[0] * _x);
			Renderer.camera.rotate(Vector3.X, -(fGravity[1] * _y));
		} else {
			Renderer.camera.rotate(Vector3.Y, -(fGravity[0] * _x));
			Renderer.camera.rotate(Vector3.X, fGravity[1] * _y);
		}
	}


	// Set custom screen scrolling from left to the right side
	public void setCustomScrolling() {
			// Sets the step and shift from the preset; any other value keeps the previous ones.
			switch (sScrollSpeed) {
			case "0"://SLOW SCROLL
				fXScrollSpeed = 4*fOrientationFactor;
				fShiftScroll = 64 *fOrientationFactor;
				break;

			case "1"://NORMAL SCROLL
				fXScrollSpeed = 8*fOrientationFactor;
				fShiftScroll = 128 * fOrientationFactor;
				break;

			case "2"://FAST SCROLL
				fXScrollSpeed = 16*fOrientationFactor;
				fShiftScroll = 256 * fOrientationFactor;
				break;

			default:
				break;
			}
			
			if(fPanX>10){
				fPanX = 10;
			}
			else if(fPanX<-10){
				fPanX = -10;
			}
			if(!bPanStopX)
				fXnew = fXnew - fOrientationFactor * fPanX;
			// Keeps the target between 128 and 384 times the orientation factor.
			if (fXnew >= fOrientationFactor * 512 - fOrientationFactor * 128) {
				fXnew = fOrientationFactor * 512 - fOrientationFactor * 128;
			}
			if (fXnew <= 0 + fOrientationFactor * 128) {
				fXnew = 0 + fOrientationFactor * 128;
			}
			
			// fX steps toward fXnew and snaps to it once it passes. With fXold 512, fXnew 384, fX
			// 512 and a speed of 8, fX reaches 384 after 16 calls.
			if(fXold < fXnew) {
				fX = fX + fXScrollSpeed;
				if(fX >= fXnew){
					fX = fXnew;
				}
			}
			else if(fXold > fXnew) {
				fX = fX - fXScrollSpeed;
				if(fX <= fXnew){
					fX = fXnew;
				}
			}
			else if(fX == fXnew) {
				fXold = fXnew;
			}

			// Set scrolling for the screen
			Renderer.camera.position.set(fX, 256, 193);
			Renderer.camera.lookAt(fX, 256, 192);
	}
	
	/**
	 * Frees the textures used by the sprites above, so nothing may draw with those sprites
	 * afterwards. The loops free only the first iCloudsCount, iBallonsCount and iBatterflyCount
	 * entries of each array.
	 */
	public static void dispose() {
		tBird.dispose();
		tEagle.dispose();
		tEagle2.dispose();
		tBackground.dispose();
		tPerseids.dispose();
		tStarBright.dispose();
		tRainbow.dispose();
		tMask.dispose();
		tForrest0.dispose();
		tForrest1.dispose();
		tForrest2.dispose();
		tMountain.dispose();
		tFlower1.dispose();
		for (int i = 0; i < iCloudsCount; i++) {
			tClouds[i].dispose();
		}
		for (int i = 0; i < iBallonsCount; i++) {
			tBallons[i].dispose();
		}
		for (int i = 0; i < iBatterflyCount; i++) {
			tBatterfly[i].dispose();
		}
	}

}

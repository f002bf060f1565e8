/*
 * Implements an options screen where the player toggles music and effects, sets music volume,
 * effects volume and difficulty with sliders, chooses motion or touch control and calibrates tilt.
 * Touch handlers write straight into the shared GameManager settings, and each touch ends by
 * calling SettingstoGUI, which redraws the sprites from those settings and pushes sound state to
 * SoundManager. The constructor first snapshots the settings so that Cancel can restore them.
 * Accelerometer callbacks keep a filtered tilt that a calibration tap can store, and visit draws
 * crosshair lines for the stored calibration on top of the layer.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class OptionsScene extends CCLayer {

	/**
	 * Previous output of the accelerometer low-pass filter, carried from one callback to the next.
	 */
	float prevX = 0.0f;
	float prevY = 0.0f;
	
	/**
	 * Settings captured when the screen opens; Cancel writes them back.
	 */
	boolean PrevBackGroundMusicSound;
	boolean PrevFXSound;
	boolean PrevMotionControl;
	boolean PrevInstantBonus;
	int PrevBackGroundVol;
	int PrevFXVol;
	int PrevDifficulty;
	int PrevCalX;
	int PrevCalY;
	

	ENextSceneType mNextScene;

	CCSprite MuteMusic;
	CCSprite MuteFX;
	CCSprite MuteVibration;
	CCSprite Musicslider;
	CCSprite FXSlider;
	CCSprite DiffSlider;
	CCSprite CalibrationTxt;

	/**
	 * Latest filtered, clamped tilt from SetAccelerometer; x lies in [-0.35, 0.35] and y in [-0.7,
	 * 0]. A calibration tap stores these values.
	 */
	float CurCalX;
	float CurCalY;

	boolean changedMute;

	/**
	 * The back and save buttons each run an endless pulse that scales to 97% over half a second
	 * and back. Each sprite gets its own copy of the sequence rather than sharing one action
	 * instance.
	 */
	protected OptionsScene(ENextSceneType NextScene) {

		mNextScene = NextScene;

		setIsTouchEnabled(true);
		setIsAccelerometerEnabled(true);

		CCSprite background = CCSprite.sprite("Default1.png");
		background.setPosition(160.0f, 240.0f);
		addChild(background, 0);

		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0,0,0,167),320,480);
		TransParant1.setPosition(0,0);
		addChild(TransParant1,0);

		CCSprite optionsTxt = CCSprite.sprite("optionsscreen.png");
		optionsTxt.setPosition(158.0f, 268.0f);
		addChild(optionsTxt, 0);

		// One sprite sheet backs every button, icon and slider, so all of them are cut from
		// buttons.png by rectangle.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png",
				30);
		addChild(ButtonMgr, 5, 1);

		CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,
				47, 180, 46));
		BackButton.setScale(0.8f);
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72.f, 37.f);
		ButtonMgr.addChild(BackButton, 2);

		CCSprite BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(
				190, 49, 63, 21));
		BackTxt.setScale(1.0f);
		BackTxt.setPosition(70.f, 41.f);
		ButtonMgr.addChild(BackTxt, 3);

		CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 0.97f);
		CCSequence Act1 = CCSequence.actions(ActionScaleMin,
				ActionScaleMin.reverse());
		CCSequence Act2 = Act1.copy();
		BackButton.runAction(CCRepeatForever.action(Act1));
		BackTxt.runAction(CCRepeatForever.action(Act2));

		CCSprite SaveButton = CCSprite
				.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		SaveButton.setScale(0.8f);
		SaveButton.setScaleX(0.65f);
		SaveButton.setPosition(248.f, 37.f);
		ButtonMgr.addChild(SaveButton, 2);

		CCSprite SaveTxt = CCSprite.sprite(ButtonMgr, CGRect.make(185,
				108, 65, 21));
		SaveTxt.setScale(1.0f);
		SaveTxt.setPosition(246.f, 41.f);
		ButtonMgr.addChild(SaveTxt, 3);

		CCSequence Act12 = Act1.copy();
		CCSequence Act22 = Act1.copy();
		SaveButton.runAction(CCRepeatForever.action(Act12));
		SaveTxt.runAction(CCRepeatForever.action(Act22));

		// The mute icons are shown only while their sound is off, so a visible icon marks a muted
		// channel.
		MuteMusic = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
		MuteMusic.setPosition(124.f, 431.f);
		ButtonMgr.addChild(MuteMusic, 1);

		MuteFX = CCSprite.sprite(ButtonMgr, CGRect.make(140, 325, 28, 25));
		MuteFX.setPosition(124.f, 356.f);
		ButtonMgr.addChild(MuteFX, 1);

		Musicslider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 433, 216, 6));
		// A bottom-left anchor makes setScaleX shrink the bar toward its left edge at x=48, so the
		// bar length shows the value: scale 0.5 draws 108 of the 216 pixels.
		Musicslider.setAnchorPoint(0, 0);
		Musicslider.setPosition(48.f, 400.f);
		ButtonMgr.addChild(Musicslider, 1);

		FXSlider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 433, 216, 6));
		FXSlider.setAnchorPoint(0, 0);
		FXSlider.setPosition(48.f, 326.f);
		ButtonMgr.addChild(FXSlider, 1);

		DiffSlider = CCSprite.sprite(ButtonMgr, CGRect.make(0, 439, 216, 6));
		DiffSlider.setAnchorPoint(0, 0);
		DiffSlider.setPosition(48.f, 262.f);
		ButtonMgr.addChild(DiffSlider, 1);
		
		CalibrationTxt = CCSprite.sprite(ButtonMgr,CGRect.make(2,445,229,65));
		CalibrationTxt.setPosition(158.0f,119.0f);
		// Its visibility, set from MotionControl, also controls whether DrawAccelLines draws
		// anything.
		ButtonMgr.addChild(CalibrationTxt,-1);

		//Save current Contol scheme for Cancel
		PrevBackGroundMusicSound = GameManager.sharedDirector().BackGroundMusicSound;
		PrevFXSound = GameManager.sharedDirector().FXSound;
		PrevMotionControl = GameManager.sharedDirector().MotionControl;
		PrevInstantBonus = GameManager.sharedDirector().InstantBonus;
		PrevBackGroundVol = GameManager.sharedDirector().BackGroundVol;
		PrevFXVol = GameManager.sharedDirector().FXVol;
		PrevDifficulty = GameManager.sharedDirector().Difficulty;
		PrevCalX = GameManager.sharedDirector().CalX;
		PrevCalY = GameManager.sharedDirector().CalY;
		
		SettingstoGUI();

	}
	/**
	 * Wraps a new options layer in a scene for the director to show.
	 */
	public static CCScene scene(ENextSceneType NextScene) {

		CCScene scene = CCScene.node();
		CCLayer layer = new OptionsScene(NextScene);
		scene.addChild(layer);
		return scene;
	}
	/**
	 * Settings are percentages from 0 to 100 that become slider scales from 0 to 1; difficulty 50
	 * gives scale 0.5 and an orange bar. Sound state goes to SoundManager on every refresh, so
	 * even a slider drag with no direct sound call takes effect here.
	 */
	public void SettingstoGUI() {

		MuteMusic.setVisible(!(GameManager.sharedDirector().BackGroundMusicSound));
		MuteFX.setVisible(!(GameManager.sharedDirector().FXSound));
		if (GameManager.sharedDirector().MotionControl)
			CalibrationTxt.setVisible(true);
		else
			CalibrationTxt.setVisible(false);
		
		Musicslider.setScaleX((float)GameManager.sharedDirector().BackGroundVol / 100.0f);
		FXSlider.setScaleX((float)GameManager.sharedDirector().FXVol / 100.0f);
		DiffSlider.setScaleX((float)GameManager.sharedDirector().Difficulty / 100.0f);
		// Colour bands: 0 to 30 green, 31 to 75 orange, 76 to 100 red.
		if (GameManager.sharedDirector().Difficulty <= 30)
		{
			DiffSlider.setColor(ccColor3B.ccGREEN);
		}
		else if (GameManager.sharedDirector().Difficulty <= 75)
			DiffSlider.setColor(ccColor3B.ccORANGE);
		else 
			DiffSlider.setColor(ccColor3B.ccRED);
		
		// The music volume comes from the slider scale, which already equals BackGroundVol / 100.
		SoundManager.sharedDirector().SetMusicVolume(Musicslider.getScaleX());
		SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);
		SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
		SoundManager.sharedDirector().SetFXVolume(FXSlider.getScaleX());
	}
	/**
	 * Draws a red crosshair for the stored calibration, but only while motion control shows the
	 * calibration graphic. CalX maps to a horizontal offset of CalX/100 * 28 and CalY to a
	 * vertical offset of CalY/100 * 56.
	 */
	public void DrawAccelLines(GL10 gl)
	{
		if (CalibrationTxt.getVisible())
		{
			gl.glColor4x(255, 0, 0, 255);
			gl.glLineWidth( 1.0f );
			gl.glColor4f(1.0f,0.0f,0.0f,1.0f);
			float halfwidth = 28.0f;
			float halfheight = 28.0f;
			float CalXFloat = (float)GameManager.sharedDirector().CalX / 100.0f;
			float CalYFloat = (float)GameManager.sharedDirector().CalY / 100.0f;
			float xPos = CalXFloat * halfwidth;
			// For CalY from -70 to 0, yPos runs from -39.2 to 0, so the horizontal line sits
			// between y=94 and y=133.2. CalX from -35 to 35 moves the vertical line between
			// x=233.2 and x=252.8.
			float yPos = CalYFloat * (2*halfheight);
			//Draw horizontal line
			CCDrawingPrimitives.ccDrawLine(gl,CGPoint.ccp(216.0f,122.0f-halfheight-yPos),
					                          CGPoint.ccp(271.0f,122.0f-halfheight-yPos));
			//Draw vertical line
			CCDrawingPrimitives.ccDrawLine(gl,CGPoint.ccp(243.0f+xPos,143.0f),
			                                  CGPoint.ccp(243.0f+xPos,87.0f));
			
		}
	}
	
	/**
	 * Writes back the snapshot, reapplies the restored volumes and mutes, and refreshes the
	 * sprites. Music is then stopped or restarted to match the restored music flag.
	 */
	private void Cancel()
	{
		//revert all changes to previous settings
		GameManager.sharedDirector().BackGroundMusicSound = PrevBackGroundMusicSound;
		GameManager.sharedDirector().FXSound = PrevFXSound;
		GameManager.sharedDirector().MotionControl = PrevMotionControl;
		GameManager.sharedDirector().InstantBonus = PrevInstantBonus;
		GameManager.sharedDirector().BackGroundVol = PrevBackGroundVol;
		GameManager.sharedDirector().FXVol = PrevFXVol;
		GameManager.sharedDirector().Difficulty = PrevDifficulty;
		GameManager.sharedDirector().CalX = PrevCalX;
		GameManager.sharedDirector().CalY = PrevCalY;
		
		
		SoundManager.sharedDirector().SetMusicVolume(
				(float) (GameManager.sharedDirector().BackGroundVol) / 100.0f);
		SoundManager.sharedDirector().SetFXVolume(
				(float) (GameManager.sharedDirector().FXVol) / 100.0f);
		SoundManager.sharedDirector().SetMusicMute(
				!GameManager.sharedDirector().BackGroundMusicSound);
		SoundManager.sharedDirector().SetFXMute(
				!GameManager.sharedDirector().FXSound);
		SettingstoGUI();
		if (GameManager.sharedDirector().BackGroundMusicSound == false) {
			SoundManager.sharedDirector().StopMusic();
		} else
			SoundManager.sharedDirector().PlayBackGroundMusic();
	}
	
	/**
	 * Tests the touch against fixed hit boxes in GL coordinates; the else-if chain means only the
	 * first matching box acts. Mute and control boxes are 30x30, sliders 300x30 and the
	 * calibration pad 80x80.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {

		changedMute = false;

		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		// Android touch y grows downward; convertToGL flips it to match the positions used to lay
		// out the sprites.
		point = CCDirector.sharedDirector().convertToGL(point);

		CGPoint MuteMusPoint = CGPoint.ccp(123.f, 427.f);
		CGPoint MuteFXPoint = CGPoint.ccp(123.f, 354.f);

		CGPoint MotionControlPoint = CGPoint.ccp(136.f, 172.f);
		CGPoint TouchControlPoint = CGPoint.ccp(136.f, 198.f);

		CGPoint BonusInstantControlPoint = CGPoint.ccp(262.f, 198.f);
		CGPoint BonusTapControlPoint = CGPoint.ccp(262.f, 172.f);

		CGPoint SliderMusicPoint = CGPoint.ccp(159.f, 402.f);
		CGPoint SliderFXPoint = CGPoint.ccp(159.f, 329.f);
		CGPoint SliderDiffPoint = CGPoint.ccp(159.f, 267.f);
		
		CGPoint CalPlanePoint = CGPoint.ccp(245.f, 116.f);

		CGRect MuteMusRect = CGRect.make(MuteMusPoint.x - 15.0f,
				MuteMusPoint.y - 15.0f, 30.0f, 30.0f);
		CGRect MuteFXRect = CGRect.make(MuteFXPoint.x - 15.0f,
				MuteFXPoint.y - 15.0f, 30.0f, 30.0f);
		CGRect MotionOnRect = CGRect.make(MotionControlPoint.x - 15.0f,
				MotionControlPoint.y - 15.0f, 30.0f, 30.0f);
		CGRect MotionOffRect = CGRect.make(TouchControlPoint.x - 15.0f,
				TouchControlPoint.y - 15.0f, 30.0f, 30.0f);
		CGRect BonusInstantRect = CGRect.make(BonusInstantControlPoint.x - 15.0f,
				BonusInstantControlPoint.y - 15.0f, 30.0f, 30.0f);
		CGRect BonusTapRect = CGRect.make(BonusTapControlPoint.x - 15.0f,
				BonusTapControlPoint.y - 15.0f, 30.0f, 30.0f);
		
		CGRect SliderMusicRect = CGRect.make(SliderMusicPoint.x - 150.0f,
				SliderMusicPoint.y - 15.0f, 300.0f, 30.0f);
		CGRect SliderFXRect = CGRect.make(SliderFXPoint.x - 150.0f,
				SliderFXPoint.y - 15.0f, 300.0f, 30.0f);
		CGRect CalPlaneRect = CGRect.make(CalPlanePoint.x - 40.0f,
				CalPlanePoint.y - 40.0f, 80.0f, 80.0f);
		CGRect SliderDiffRect = CGRect.make(SliderDiffPoint.x - 150.0f,
				SliderDiffPoint.y - 15.0f, 300.0f, 30.0f);

		//check if any of the Mute buttons have been pressed
		if (CGRect.containsPoint(MuteMusRect, point)) {

			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().BackGroundMusicSound = !(GameManager
					.sharedDirector().BackGroundMusicSound);
			SoundManager.sharedDirector().SetMusicMute(
					!GameManager.sharedDirector().BackGroundMusicSound);

			if (GameManager.sharedDirector().BackGroundMusicSound == false) {
				SoundManager.sharedDirector().StopMusic();
			} else
				SoundManager.sharedDirector().PlayBackGroundMusic();

		} else if (CGRect.containsPoint(MuteFXRect, point)) {
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().FXSound = !(GameManager
					.sharedDirector().FXSound);
		}
		else if (CGRect.containsPoint(MotionOnRect, point)) {
			// Motion control is switched on only when Config allows it; otherwise the tap does
			// nothing, not even a click sound.
			if (Config.isMotionControl)
			{
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().MotionControl = true;
			}
		} else if (CGRect.containsPoint(MotionOffRect, point)) {
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().MotionControl = false;
		}
		else if (CGRect.containsPoint(SliderMusicRect, point)) {
			// Maps touch x to a percentage: x=160 gives (160-52)/216*100 = 50. The hit box spans x
			// 9 to 309, so the raw value can run from about -19.9 to 119; the cast truncates and
			// the clamps keep 0 to 100.
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().BackGroundVol = (int) (percentage);
			if (GameManager.sharedDirector().BackGroundVol > 100)
				GameManager.sharedDirector().BackGroundVol = 100;
			if (GameManager.sharedDirector().BackGroundVol < 0)
				GameManager.sharedDirector().BackGroundVol = 0;
			// At volume zero the music is not restarted; the later SettingstoGUI still sets the
			// volume to 0.
			if (GameManager.sharedDirector().BackGroundVol != 0)
				if (GameManager.sharedDirector().BackGroundMusicSound)
				{
				   // Music is stopped, given the new volume and restarted so the new level is
				   // heard right away.
				   SoundManager.sharedDirector().StopMusic();
				   SoundManager.sharedDirector().SetMusicVolume(
						(float) (GameManager.sharedDirector().BackGroundVol) / 100.0f);
				   SoundManager.sharedDirector().PlayBackGroundMusic();
				}

		} else if (CGRect.containsPoint(SliderFXRect, point)) {
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().FXVol = (int) (percentage);
			if (GameManager.sharedDirector().FXVol > 100)
				GameManager.sharedDirector().FXVol = 100;
			if (GameManager.sharedDirector().FXVol < 0)
				GameManager.sharedDirector().FXVol = 0;
			SoundManager.sharedDirector().SetFXVolume(
					(float) (GameManager.sharedDirector().FXVol) / 100.0f);
			// Plays a sample at the new effects volume as audible feedback.
			SoundManager.sharedDirector().PlayTestSample();

		}
		else if (CGRect.containsPoint(SliderDiffRect, point)) {
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().Difficulty = (int) (percentage);
			if (GameManager.sharedDirector().Difficulty > 100)
				GameManager.sharedDirector().Difficulty = 100;
			if (GameManager.sharedDirector().Difficulty < 0)
				GameManager.sharedDirector().Difficulty = 0;
			// The same colour bands as in SettingstoGUI, applied at once.
			if (GameManager.sharedDirector().Difficulty <= 30)
			{
				DiffSlider.setColor(ccColor3B.ccGREEN);
			}
			else if (GameManager.sharedDirector().Difficulty <= 75)
				DiffSlider.setColor(ccColor3B.ccORANGE);
			else 
				DiffSlider.setColor(ccColor3B.ccRED);
			
		}
		else if (CGRect.containsPoint(CalPlaneRect, point))
		{
			// Calibration is taken only in motion-control mode. The current filtered tilt is
			// stored as a whole-number percentage: CurCalX -0.2 becomes CalX -20.
			if (GameManager.sharedDirector().MotionControl)
			{
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().CalX = (int)(100.0f * CurCalX);
			GameManager.sharedDirector().CalY = (int)(100.0f * CurCalY);
			}
		}
		
		
		
		// Runs after every touch, whatever was hit, so the sprites and sound state match the
		// settings.
		SettingstoGUI();

		return true;
	}
	/**
	 * Dragging updates only the three sliders, using the same percentage mapping and clamps as a
	 * tap. No music restart or test sample is played here; the volume reaches SoundManager through
	 * SettingstoGUI.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		CGPoint SliderMusicPoint = CGPoint.ccp(159.f, 402.f);
		CGPoint SliderFXPoint = CGPoint.ccp(159.f, 329.f);
		CGPoint SliderDiffPoint = CGPoint.ccp(159.f, 267.f);
		
		CGRect SliderMusicRect = CGRect.make(SliderMusicPoint.x - 150.0f,
				SliderMusicPoint.y - 15.0f, 300.0f, 30.0f);
		CGRect SliderFXRect = CGRect.make(SliderFXPoint.x - 150.0f,
				SliderFXPoint.y - 15.0f, 300.0f, 30.0f);
		CGRect SliderDiffRect = CGRect.make(SliderDiffPoint.x - 150.0f,
				SliderDiffPoint.y - 15.0f, 300.0f, 30.0f);

		//Sliders!!
		if (CGRect.containsPoint(SliderMusicRect, point)) {
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().BackGroundVol = (int) (percentage);
			if (GameManager.sharedDirector().BackGroundVol > 100)
				GameManager.sharedDirector().BackGroundVol = 100;
			if (GameManager.sharedDirector().BackGroundVol < 0)
				GameManager.sharedDirector().BackGroundVol = 0;

		} else if (CGRect.containsPoint(SliderFXRect, point)) {
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().FXVol = (int) (percentage);
			if (GameManager.sharedDirector().FXVol > 100)
				GameManager.sharedDirector().FXVol = 100;
			if (GameManager.sharedDirector().FXVol < 0)
				GameManager.sharedDirector().FXVol = 0;

		}
		else if (CGRect.containsPoint(SliderDiffRect, point)) {
			float percentage = (point.x - 52.0f) / 216.0f * 100.0f;
			GameManager.sharedDirector().Difficulty = (int) (percentage);
			if (GameManager.sharedDirector().Difficulty > 100)
				GameManager.sharedDirector().Difficulty = 100;
			if (GameManager.sharedDirector().Difficulty < 0)
				GameManager.sharedDirector().Difficulty = 0;
			if (GameManager.sharedDirector().Difficulty <= 30)
			{
				DiffSlider.setColor(ccColor3B.ccGREEN);
			}
			else if (GameManager.sharedDirector().Difficulty <= 75)
				DiffSlider.setColor(ccColor3B.ccORANGE);
			else 
				DiffSlider.setColor(ccColor3B.ccRED);
			
		}
		
		SettingstoGUI();

		return true;
	}
	
	/**
	 * A release in the bottom band (GL y below 63) leaves the screen: the left half cancels and
	 * the right half saves. Both paths then replace this scene with the main menu.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		changedMute = false;

		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		if (point.y < 63) {
			SoundManager.sharedDirector().PlayMenuClick();
			if (point.x < 160) {
				Cancel();
			}
			else
			{
				// Pushes the final sound settings to SoundManager before they are saved to user
				// defaults.
				SoundManager.sharedDirector().SetMusicVolume(
					(float) (GameManager.sharedDirector().BackGroundVol) / 100.0f);
				SoundManager.sharedDirector().SetFXVolume(
					(float) (GameManager.sharedDirector().FXVol) / 100.0f);
				SoundManager.sharedDirector().SetMusicMute(
					!GameManager.sharedDirector().BackGroundMusicSound);
				SoundManager.sharedDirector().SetFXMute(
					!GameManager.sharedDirector().FXSound);
				GameManager.sharedDirector().SaveUserDefaults();
			}
			CCScene scene = MenuScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);

			// Turning touch off stops further touches from reaching this layer while the scene is
			// being replaced.
			setIsTouchEnabled(false);
		}

		return true;
	}
	
	@Override
	public void visit(GL10 gl) {

		// The lines are drawn after the children, so the crosshair appears above the calibration
		// graphic.
		super.visit(gl);
		DrawAccelLines(gl);
	}
	
	@Override
	public void ccAccelerometerChanged(float accelerationX, float accelerationY,
			float accelerationZ) {
		// Low-pass filter: each output is 20% of the new reading plus 80% of the last output. With
		// a steady reading of 5 starting from 0, the outputs are 1.0, then 1.8.
		float kFilterFactor = 0.2f;
		float accelX = (accelerationX * kFilterFactor) + ((1.0f - kFilterFactor) * prevX);
	    float accelY = (accelerationY * kFilterFactor) + ((1.0f - kFilterFactor) * prevY);
		prevX = accelX;
		prevY = accelY;
		SetAccelerometer(accelX,accelY);
	}
	
	/**
	 * Turns a filtered reading into calibration ranges. Dividing by 10 scales the m/s² values that
	 * Android reports to roughly units of gravity, and x is negated. For example, accelX 2.0 gives
	 * -0.2, and accelY 4.0 gives 0.4, which after the shift becomes -0.3.
	 */
	public void SetAccelerometer(float accelX, float accelY)
	{
		
		float MaxX = 0.35f;
		float MinX = -0.35f;
		
		float accelYAndroid = accelY / 10.f;
		float accelXAndroid = -accelX / 10.f;
		
		float MaxY = 0.7f;
		float MinY = 0.0f;
		
		// Clamping comes before the shift, so y always ends in [-0.7, 0] and x in [-0.35, 0.35].
		if (accelYAndroid > MaxY) accelYAndroid = MaxY;
		if (accelYAndroid < MinY) accelYAndroid = MinY;
		if (accelXAndroid > MaxX) accelXAndroid = MaxX;
		if (accelXAndroid < MinX) accelXAndroid = MinX;
		
		//shift Y into the range [-0.7, 0]
		accelYAndroid -= 0.7f;
		
		
		CurCalX = accelXAndroid;
		CurCalY = accelYAndroid;
	}
	
	@Override
	public void onExit() {

		// Input is turned off when the layer leaves the stage, so no touch or tilt callbacks
		// arrive after exit.
		super.onExit();

		this.setIsTouchEnabled(false);
		this.setIsAccelerometerEnabled(false);

	}
	
    @Override

    public void cleanup() {

            // Drops the reference to the next-scene value given at construction.
            super.cleanup();

            mNextScene = null;

    }
}

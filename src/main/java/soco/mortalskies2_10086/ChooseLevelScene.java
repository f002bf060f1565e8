/*
 * Builds a level-select menu of nine rows with a back button, an optional store button and lock
 * icons, all cut from one sprite sheet, then maps touches to those rows by screen height. The
 * constructor reads the finished-level count and the purchase flags from GameManager once, and
 * uses them to decide which lock icons and which store button appear. The three touch handlers
 * share the SelectedButton highlight and the LockPickerEnabled flag: began and moved only move the
 * highlight, while ended also sets the chosen level, calls InitNewGame and replaces the scene. Row
 * k (1 to 8) opens when LevelFinished is at least k-1 or any unlock was bought; the bottom row
 * opens in moved and ended with no such check.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import com.tendcloud.tenddata.TCAgent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class ChooseLevelScene extends CCLayer{

	/**
	 * A single highlight sprite shared by the three touch handlers, which move it onto the touched
	 * row's centre instead of creating new sprites.
	 */
	CCSprite SelectedButton;
	
	/**
	 * Set only in the constructor, so a purchase made while this layer is shown takes effect only
	 * once a new layer is built through scene().
	 */
	boolean LockPickerEnabled;
	
	/**
	 * Child z orders inside the sheet decide overlap: buttons 2, highlight and back text 3, store
	 * text 5, coin 6, row labels 8, lock icons 10.
	 */
	protected ChooseLevelScene() {
		setIsTouchEnabled(true);
		
		CCSprite background;
		CCColorLayer TransParant1;
		
		//Background
		background = CCSprite.sprite("Default1.png");
        background.setPosition(CGPoint.ccp(160, 240));
		addChild(background,0);
		
		// The overlay covers the full 320 by 480 area used for every position here; alpha 167 of
		// 255 darkens the background beneath the menu.
		TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167),320,480);
		TransParant1.setPosition(0,0);
		addChild(TransParant1,0);
		
		LockPickerEnabled = (GameManager.sharedDirector().lockpickerboughed || 
				GameManager.sharedDirector().morediscountboughed || 
				GameManager.sharedDirector().megadiscountboughed);
				
		
        // Every sprite below is cut from this sheet's texture by a CGRect, so changing the image
        // layout means updating those rectangles.
        CCSpriteSheet 	ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr, 5, 1);
        
        //Store Button
        if (GameManager.sharedDirector().LevelFinished < 7 && !LockPickerEnabled){
	        CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
	        StoreButton.setPosition(250, 32);
	        StoreButton.setScale(0.9f);
	        // setScale sets both axes to 0.9, then setScaleX overrides only x, leaving the button
	        // 0.7 wide and 0.9 tall.
	        StoreButton.setScaleX(0.7f);
	        ButtonMgr.addChild(StoreButton,2);
	        CCSprite ButtonStoreTxt;
			ButtonStoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134, 298, 100, 22));
	        ButtonStoreTxt.setPosition(CGPoint.ccp(250,36));
			ButtonMgr.addChild(ButtonStoreTxt, 5);
	     
	        CCSprite Coin = CCSprite.sprite(ButtonMgr, CGRect.make(158,359,34,34));
	        CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation",0.08f);
	        // Seven frames at 0.08 s last 0.56 s; the last frame repeats the first, so each spin
	        // ends on the resting frame.
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(158,359,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(198,359,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(238,359,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(158,399,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(198,399,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(238,399,34,34));
	        CoinAnimation.addFrame(ButtonMgr.getTexture(),CGRect.make(158,359,34,34));
	        Coin.setScale(0.6f);

	    	CCIntervalAction CoinSpin = CCAnimate.action(CoinAnimation);
	    	// Moving by (0,0) changes nothing and serves as a 2 second pause, so the coin rests 2
	    	// s and then spins, repeating every 2.56 s.
	    	CCIntervalAction dummymove =  CCMoveBy.action(2.0f, CGPoint.make(0,0));
	    	Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymove , CoinSpin)));	 	        
	        ButtonMgr.addChild(Coin, 6);
	        
	        // Placed relative to the store text after it was positioned: 250 + 37 puts the coin at
	        // (287, 36), just right of the label.
	        Coin.setPosition(ButtonStoreTxt.getPosition().x + 37, ButtonStoreTxt.getPosition().y);
	        
            // The reverse of a 1.03 scale-by shrinks back by the same factor, so the endless
            // sequence pulses the button without drifting in size.
            CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f,1.03f);
            StoreButton.runAction(CCRepeatForever.action(CCSequence.actions(ActionScaleMin,ActionScaleMin.reverse())));
        }
        
        
        //Level 1
        CCSprite Button1 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
        // The nine row centres are x 163 and y 445 down to 85 in steps of 45; the touch handlers
        // copy these centres into SelectedButton, and their bands reach about 22 below each
        // centre, e.g. row 1 answers to y above 423.
        Button1.setPosition(163, 445);
		ButtonMgr.addChild(Button1, 2);
		Button1.setScaleX(1.2f);
		Button1.setScaleY(1.0f);
		
		//Level 2
		CCSprite Button2 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button2.setPosition(163, 400);
		ButtonMgr.addChild(Button2, 2);
		Button2.setScaleX(1.2f);
		Button2.setScaleY(1.0f);
		
		//Level 3
		CCSprite Button3 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button3.setPosition(163, 355);
		ButtonMgr.addChild(Button3, 2);
		Button3.setScaleX(1.2f);
		Button3.setScaleY(1.0f);
	
		
		//Level 4
		CCSprite Button4 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button4.setPosition(163, 310);
		ButtonMgr.addChild(Button4, 2);
		Button4.setScaleX(1.2f);
		Button4.setScaleY(1.0f);
		
		//Level 5
		CCSprite Button5 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button5.setPosition(163, 265);
		ButtonMgr.addChild(Button5, 2);
		Button5.setScaleX(1.2f);
		Button5.setScaleY(1.0f);
		
		//Level 6
		CCSprite Button6 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button6.setPosition(163, 220);
		ButtonMgr.addChild(Button6, 2);
		Button6.setScaleX(1.2f);
		Button6.setScaleY(1.0f);
		
		//Level 7
		CCSprite Button7 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button7.setPosition(163, 175);
		ButtonMgr.addChild(Button7, 2);
		Button7.setScaleX(1.2f);
		Button7.setScaleY(1.0f);
		
		//Level 8
		CCSprite Button8 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button8.setPosition(163, 130);
		ButtonMgr.addChild(Button8, 2);
		Button8.setScaleX(1.2f);
		Button8.setScaleY(1.0f);
		
		//Level 9
		CCSprite Button9 = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
		Button9.setPosition(163, 85);
		ButtonMgr.addChild(Button9, 2);
		Button9.setScaleX(1.2f);
		Button9.setScaleY(1.0f);
		
		// Uses a different crop than the plain buttons and sits at z 3 over them; it stays hidden
		// until the first touch lands on an open row.
		SelectedButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,94,180,46));
		SelectedButton.setPosition(163, 160);
		ButtonMgr.addChild(SelectedButton, 3);
		SelectedButton.setScaleX(1.2f);
		SelectedButton.setScaleY(1.0f);
		SelectedButton.setVisible(false);
		
		// y and NrY start at 450 and drop by 45 from the second row on, giving 450, 405 … 90. Each
		// label therefore sits 5 above its button centre (445 … 85).
		int y=450;
		int NrY=450;
		for (int i =1; i<10;++i){
			// All three rects start empty; MissionNrRect2 gets a real crop only for rows 7 and 8,
			// and its sprite is added to the sheet only for those rows.
			CGRect MissionNrRect = CGRect.make(0, 0, 0, 0);
			CGRect MissionNrRect2 = CGRect.make(0, 0, 0, 0);
			CGRect MissionTitleRect = CGRect.make(0, 0, 0, 0);
			// Each branch picks the crops for its row's number and title; rows 2 to 9 also lower
			// both y values by 45.
			if (i == 1){
				MissionNrRect.set(2,387,66,15);
				MissionTitleRect.set(322,0,158,15);
			}else if (i == 2){
				MissionNrRect.set(70, 387, 66, 15);
				MissionTitleRect.set(368,98,66,13);
				y-=45;
				NrY-=45;
			}
			else if (i == 3){
				MissionNrRect.set(2,401, 66, 15);
				MissionTitleRect.set(358,148,86,13);
				y-=45;
				NrY-=45;
			}
			else if (i == 4){
				MissionTitleRect.set(337,192,128,14);
				MissionNrRect.set(70, 401, 66, 15);
				y-=45;
				NrY-=45;
			}
			else if (i == 5){
				MissionTitleRect.set(324,250,154,14);
				MissionNrRect.set(2, 416, 66, 15);
				y-=45;
				NrY-=45;
			}
			else if (i == 6){
				MissionTitleRect.set(347,312,108,14);
				MissionNrRect.set(70, 416, 66, 15);
				y-=45;
				NrY-=45;
			}
			else if (i == 7){
				
				MissionTitleRect.set(334,360,135,14);
				// Rows 7 and 8 build their number from two crops, a shared left part and a
				// separate right part, drawn side by side.
				MissionNrRect.set(12, 387, 36, 15);
				MissionNrRect2.set(135, 401, 21, 15);
				y-=45;
				NrY-=45;
			}
			else if (i == 8){
				
				MissionTitleRect.set(356,412,90,13);
				MissionNrRect.set(12, 387, 36, 15);
				MissionNrRect2.set(135, 415, 21, 15);
				y-=45;
				NrY-=45;
			}
			else {
				MissionNrRect.set(2,336,95,15);
				MissionTitleRect.set(353, 468,96,15);
				y-=45;
				NrY-=45;
			}
			
			CCSprite SpriteMissionNr = CCSprite.sprite(ButtonMgr, MissionNrRect);
			CCSprite SpriteMissionNr2 = CCSprite.sprite(ButtonMgr, MissionNrRect2);
			CCSprite SpriteMission = CCSprite.sprite(ButtonMgr, MissionTitleRect);

			SpriteMissionNr.setPosition(85,NrY);
			SpriteMission.setPosition(185,y);

			if (i == 8 || i == 7){
				// The two-part numbers are spread to x 77 and 106 instead of the single number's
				// 85, so the pair sits around the same spot.
				SpriteMissionNr.setPosition(77,NrY);
				SpriteMissionNr2.setPosition(106,NrY);
				ButtonMgr.addChild(SpriteMissionNr2, 8);
			}

			if (i == 9){
				// Row 9's number crop is 95 wide rather than 66, and it is moved to x 105 so its
				// wider image still clears the title.
				SpriteMissionNr.setPosition(105,NrY);

			}			
			
			ButtonMgr.addChild(SpriteMissionNr, 8);
			ButtonMgr.addChild(SpriteMission, 8);
		}
		
        CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0,47,180,46));
        // As with the store button, x ends at 0.65 and y at 0.9 because setScaleX runs after
        // setScale.
        BackButton.setScale(0.9f);
        BackButton.setScaleX(0.65f);
        BackButton.setPosition(CGPoint.ccp(72,32));
        ButtonMgr.addChild(BackButton,2);
        
        // Only used to place the back text, giving it x 70.
        float Left = 77.0f;
    	
        CCSprite BackTxt;
		BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190,49,63,21));
        BackTxt.setScale(1.0f);
		BackTxt.setPosition(CGPoint.ccp(Left-7,35));
		ButtonMgr.addChild(BackTxt, 3);
        
        // Rows 2 to 8 each get a lock at x 265 when LevelFinished is below the row number minus
        // one and nothing was bought; rows 1 and 9 never do. With LevelFinished 3, rows 5 to 8
        // show locks, and the touch handlers use the same thresholds, so those rows ignore taps.
        if (GameManager.sharedDirector().LevelFinished < 1 && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button2.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }
        if (GameManager.sharedDirector().LevelFinished < 2 && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button3.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }
        if (GameManager.sharedDirector().LevelFinished < 3 && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button4.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }
        if (GameManager.sharedDirector().LevelFinished < 4 && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button5.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }
        if (GameManager.sharedDirector().LevelFinished < 5  && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button6.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }
        if (GameManager.sharedDirector().LevelFinished < 6  && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button7.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);

        }
        if (GameManager.sharedDirector().LevelFinished < 7  && !LockPickerEnabled){
			CCSprite LockButton = CCSprite.sprite(ButtonMgr, CGRect.make(235,254,49,54));
			LockButton.setScale(0.75f);
			LockButton.setPosition(CGPoint.ccp(265,Button8.getPosition().y));
			ButtonMgr.addChild(LockButton, 10);
        }

}
	
	/**
	 * Each call builds a new layer, so the lock icons, the store button and LockPickerEnabled
	 * reflect GameManager as it is at that moment.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new ChooseLevelScene();
		scene.addChild(layer);

		return scene;
	}
	
	boolean isShieldContinueClick = false;
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		// Converts the raw view point to GL coordinates with the origin at the bottom left, the
		// system the constructor used for all positions.
		location = CCDirector.sharedDirector().convertToGL(location);
		// Example: with LevelFinished 0 and no purchase, a touch at y 430 lights row 1, but a
		// touch at y 390 matches nothing.
		if (location.y > 423 && (GameManager.sharedDirector().LevelFinished >= 0|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 445);
			SelectedButton.setVisible(true);
			
			
		}else if (location.y >= 378 && (GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 400);
			SelectedButton.setVisible(true);
			
		}
		else if (location.y >= 333 && (GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 355);
			SelectedButton.setVisible(true);
			
		}
		else if (location.y >= 288 && (GameManager.sharedDirector().LevelFinished >= 3 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 310);
			SelectedButton.setVisible(true);
						
		}
		else if (location.y >= 243 && (GameManager.sharedDirector().LevelFinished >= 4 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 265);
			SelectedButton.setVisible(true);
						
		}
		else if (location.y >= 198 && (GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 220);
			SelectedButton.setVisible(true);

		}else if (location.y >= 153 && (GameManager.sharedDirector().LevelFinished >= 6|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 175);
			SelectedButton.setVisible(true);
	
		}else if (location.y >= 108 && (GameManager.sharedDirector().LevelFinished >= 7|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 130);
			SelectedButton.setVisible(true);

		}
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(location);
		if (location.y >= 423 && (GameManager.sharedDirector().LevelFinished >= 0|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 445);
			SelectedButton.setVisible(true);
			
		}else if (location.y >= 378 && (GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 400);
			SelectedButton.setVisible(true);
			
		}
		else if (location.y >= 333 && (GameManager.sharedDirector().LevelFinished >= 2 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 355);
			SelectedButton.setVisible(true);
			
		}
		else if (location.y >= 288 && (GameManager.sharedDirector().LevelFinished >= 3|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 310);
			SelectedButton.setVisible(true);
						
		}
		else if (location.y >= 243 && (GameManager.sharedDirector().LevelFinished >= 4|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 265);
			SelectedButton.setVisible(true);
						
		}
		else if (location.y >= 198 && (GameManager.sharedDirector().LevelFinished >= 5 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 220);
			SelectedButton.setVisible(true);

		}else if (location.y >= 153 && (GameManager.sharedDirector().LevelFinished >= 6 || LockPickerEnabled)){
			SelectedButton.setPosition(163, 175);
			SelectedButton.setVisible(true);
	
		}else if (location.y >= 108 && (GameManager.sharedDirector().LevelFinished >= 7|| LockPickerEnabled)){
			SelectedButton.setPosition(163, 130);
			SelectedButton.setVisible(true);

		}		
		else if (location.y > 63 && location.y < 108){
			SelectedButton.setPosition(163, 85);
			SelectedButton.setVisible(true);

		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		CGPoint location = CGPoint.ccp(event.getX(), event.getY());
		location = CCDirector.sharedDirector().convertToGL(location);
		if (location.y < 62 && location.x < 160){ //Back
			SoundManager.sharedDirector().PlayMenuClick();
			// Leaves for the plane selection scene with the default next-scene type.
			CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);
	
			
		}
		else if (location.y < 62 && location.x >= 160 && GameManager.sharedDirector().LevelFinished < 7 && !LockPickerEnabled){ //In App
			SoundManager.sharedDirector().PlayMenuClick();
			// The store scene is told EChooseLevel as its next-scene type.
			CCScene scene = InAppStoreScene.scene(ENextSceneType.EChooseLevel);
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}
		
		else if (location.y > 423 && (GameManager.sharedDirector().LevelFinished >= 0 || LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第一关", "第一关");

			SelectedButton.setPosition(163, 445);
			SelectedButton.setVisible(true);
			GameManager.sharedDirector().Level = 1;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			// Runs after Level has been assigned on the line above.
			GameManager.sharedDirector().InitNewGame();

			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			// Turning touch off stops this layer from handling further touches once a scene change
			// has been requested.
			setIsTouchEnabled(false);
		}
		else if (location.y > 378 && (GameManager.sharedDirector().LevelFinished >= 1 || LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第二关", "第二关");
			SelectedButton.setPosition(163, 400);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 2;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);
		}
		else if (location.y > 333 && (GameManager.sharedDirector().LevelFinished >= 2|| LockPickerEnabled)){
			if (Config.solution == Config.Solution.One) {
			}
			TCAgent.onEvent(activity.app, "第三关", "第三关");
			SelectedButton.setPosition(163, 355);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 3;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);
		}
		else if (location.y > 288 && (GameManager.sharedDirector().LevelFinished >= 3|| LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第四关", "第四关");
			SelectedButton.setPosition(163, 310);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 4;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}
			else if (location.y > 243 && (GameManager.sharedDirector().LevelFinished >= 4|| LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第五关", "第五关");
			SelectedButton.setPosition(163, 265);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 5;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}
		
		else if (location.y > 198 && (GameManager.sharedDirector().LevelFinished >= 5|| LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第六关", "第六关");
			SelectedButton.setPosition(163, 220);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 6;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}else if (location.y > 153 && (GameManager.sharedDirector().LevelFinished >= 6|| LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第七关", "第七关");
			SelectedButton.setPosition(163, 175);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 7;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}else if (location.y > 108 && (GameManager.sharedDirector().LevelFinished >= 7|| LockPickerEnabled)){
			TCAgent.onEvent(activity.app, "第八关", "第八关");
			SelectedButton.setPosition(163, 130);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 8;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}
		
		else if (location.y > 63 && location.y < 108){
			TCAgent.onEvent(activity.app, "奖励关卡", "奖励关卡");
			SelectedButton.setPosition(163, 85);
			SelectedButton.setVisible(true);

			GameManager.sharedDirector().Level = 9;
			SoundManager.sharedDirector().PlayMenuClick();	
			
			GameManager.sharedDirector().InitNewGame();

			
			CCScene scene = LevelInfoScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			setIsTouchEnabled(false);

		}
		
		// Returns true on every path, whether or not the touch matched a branch.
		return true;


	}


	
};

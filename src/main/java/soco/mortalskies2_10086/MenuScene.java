/*
 * Builds the main menu layer: a row along the bottom that shows the selected item between its two
 * neighbours, plus a store button, an animated coin and an optional extra button. The selected
 * item lives in GameManager.sharedDirector().CurentItem, not in this class, so the menu reopens on
 * whatever item other code last left there. The constructor creates the sprites once and calls
 * HandleMenuItemChange to lay out the row. Taps on the side arrows step CurentItem and redraw the
 * row. A tap on the middle slot opens the screen for that item. The Exit item and the back key
 * share one guarded exit dialog.
 */
package soco.mortalskies2_10086;

import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.tendcloud.tenddata.TCAgent;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.EMenuItem;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/**
 * Touch and key input are both switched on in the constructor, so this layer receives
 * ccTouchesEnded and ccKeyUp.
 */
public class MenuScene extends CCLayer  {
	/**
	 * Backgrounds for the eight menu items. All of them are cut from the same region of
	 * buttons.png. Only the matching label sprite tells them apart. ButtonMoreGame stays null
	 * unless Config.isMoreGame is set.
	 */
	CCSprite ButtonNewGame;
	CCSprite ButtonOptions;
	CCSprite ButtonHighScores;
	CCSprite ButtonAchievements;
	CCSprite ButtonHelp;
	CCSprite ButtonAbout;
	CCSprite ButtonMoreGame;
	CCSprite ButtonExitGame;
	
	/**
	 * A highlight cut from the region just below the item backgrounds. It is created hidden. The
	 * shown code only ever hides it again, in the constructor and when the middle slot is tapped.
	 */
	CCSprite SelectedButton;
	
	/**
	 * Label sprites drawn over the backgrounds at z 5, so they sit above the z 2 backgrounds. Each
	 * label is moved, scaled and shown together with its background in HandleMenuItemChange.
	 */
	CCSprite ButtonNewGameTxt;
	CCSprite ButtonOptionsTxt;
	CCSprite ButtonHighScoresTxt;
	CCSprite ButtonAchievementsTxt;
	CCSprite ButtonHelpTxt;
	CCSprite ButtonAboutTxt;
	CCSprite ButtonMoreGameTxt;
	CCSprite ButtonExitGameTxt;
	
	
	/**
	 * Wraps a new MenuScene layer in a CCScene. The director needs this scene to show the menu.
	 */
	public static CCScene scene() {   
		CCScene scene = CCScene.node();
		CCLayer layer = new MenuScene();
		scene.addChild(layer);
		return scene;
	}
	/**
	 * Guards the exit dialog. It is cleared before GameInterface.exit is shown and set again only
	 * in onCancelExit. Further Exit taps or back presses do nothing while a dialog is open. After
	 * a confirmed exit the flag stays false.
	 */
	boolean isContinueClick = true;
	/**
	 * Builds every sprite, draws the row once for the current CurentItem, then applies the
	 * purchase and achievement checks and starts the music. The constructor is protected, so other
	 * classes get the menu through scene().
	 */
	protected MenuScene() { 
		CCDirector.sharedDirector().winSize();
		 
		CCSprite background;
		background = CCSprite.sprite("Default1.png");
		background.setPosition(160,240);
		
		
		this.addChild(background, 0);
		 
		this.setIsTouchEnabled(true); 
		this.setIsKeyEnabled(true);
		
		// All button art shares one sprite sheet, added with tag 1 so that onEnter can find it by
		// getChild(1). At most 25 children are added to it: 2 arrows, up to 8 backgrounds, the
		// highlight, up to 8 labels, the store sprites and coin, and the 3 optional sprites.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(ButtonMgr, 6, 1);
		
		// The right arrow sits at x 245. The touch zone in ccTouchesEnded is centred at x 270, not
		// on the sprite.
		CCSprite NextButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		NextButton.setPosition(245, 40);
		ButtonMgr.addChild(NextButton, 10);
		
		// Four frames 55 px apart along one strip of the texture, at 0.15 s each, give a 0.6 s
		// loop that repeats forever.
		CCAnimation NextAnimation = CCAnimation.animation("NextAnimation", 0.15f);
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53, 46 ));
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63,  252, 53, 46));
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118,  252, 53, 46));
		NextAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173,  252, 53, 46));
		
		NextButton.runAction(CCRepeatForever.action(CCAnimate.action(NextAnimation)));
		
		// The left arrow uses the same frames as the right one. Tag 876 lets onEnter fetch it and
		// mirror it so it points the other way.
		CCSprite PrevButton = CCSprite.sprite(ButtonMgr, CGRect.make(8, 252, 53, 46));
		PrevButton.setPosition(76, 40);
		ButtonMgr.addChild(PrevButton, 10, 876);
		
		CCAnimation PrevAnimation = CCAnimation.animation("NextAnimation", 0.15f);
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(8, 252, 53, 46 ));
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(63,  252, 53, 46));
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(118,  252, 53, 46));
		PrevAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(173,  252, 53, 46));
		
		PrevButton.runAction(CCRepeatForever.action(CCAnimate.action(PrevAnimation)));
		
		 
		// Every background starts at (160, 60). HandleMenuItemChange hides all of them and places
		// only three, so these starting positions are never seen.
		ButtonNewGame = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonNewGame.setPosition(160,60);
		ButtonMgr.addChild(ButtonNewGame, 2);
		
		
		ButtonOptions = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonOptions.setPosition(160,60);
		ButtonMgr.addChild(ButtonOptions, 2);
		
		ButtonHighScores = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonHighScores.setPosition(160,60);
		ButtonMgr.addChild(ButtonHighScores, 2);
		
		ButtonAchievements = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonAchievements.setPosition(160,60);
		ButtonMgr.addChild(ButtonAchievements, 2);
		
		ButtonHelp = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonHelp.setPosition(160,60);
		ButtonMgr.addChild(ButtonHelp, 2);
		
		ButtonAbout = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonAbout.setPosition(160,60);
		ButtonMgr.addChild(ButtonAbout, 2);
		
		// ButtonMoreGame and its label exist only when Config.isMoreGame is set. Every later use
		// of them is guarded by the same flag, or can only be reached when CurentItem is
		// EMoreGame.
		if(Config.isMoreGame)
		{
			ButtonMoreGame = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			ButtonMoreGame.setPosition(160,60);
			ButtonMgr.addChild(ButtonMoreGame, 2);
		}
		
		ButtonExitGame = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ButtonExitGame.setPosition(160,60);
		ButtonMgr.addChild(ButtonExitGame, 2);
		
		
		// The highlight is added at z 3, between the backgrounds at z 2 and the labels at z 5.
		SelectedButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 94, 180, 46));
		SelectedButton.setPosition(160,60);
		SelectedButton.setVisible(false);
		ButtonMgr.addChild(SelectedButton, 3);
		
        ButtonNewGameTxt = CCSprite.sprite(ButtonMgr,CGRect.make(8,  191, 65, 19));
		ButtonNewGameTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonNewGameTxt, 5);
		
		ButtonOptionsTxt = CCSprite.sprite(ButtonMgr,CGRect.make(73,  191, 65, 20));
		ButtonOptionsTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonOptionsTxt, 5);
		
		
		ButtonHighScoresTxt = CCSprite.sprite(ButtonMgr,CGRect.make(73,  211, 65, 20));
		ButtonHighScoresTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonHighScoresTxt, 5);
		
		ButtonAchievementsTxt = CCSprite.sprite(ButtonMgr,CGRect.make(73,  231, 65, 20));
		ButtonAchievementsTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonAchievementsTxt, 5);
		
		ButtonHelpTxt = CCSprite.sprite(ButtonMgr,CGRect.make(185, 90, 65, 20));
		ButtonHelpTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonHelpTxt, 5);
		
		ButtonAboutTxt = CCSprite.sprite(ButtonMgr,CGRect.make(138,  191, 65, 20));
		ButtonAboutTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonAboutTxt, 5);
		if(Config.isMoreGame)
		{
			ButtonMoreGameTxt =  CCSprite.sprite(ButtonMgr,CGRect.make(6, 210,67,22)) ;
			ButtonMoreGameTxt.setPosition(160,60);
			ButtonMgr.addChild(ButtonMoreGameTxt, 5);
		}
		
		ButtonExitGameTxt = CCSprite.sprite(ButtonMgr,CGRect.make(138,  230, 65, 20));
		ButtonExitGameTxt.setPosition(160,60);
		ButtonMgr.addChild(ButtonExitGameTxt, 5);
		
		

		
		// With StepItem false, this only draws the row for the CurentItem already stored in
		// GameManager. It must run after all the item sprites exist, because it touches each of
		// them.
		HandleMenuItemChange(false, false);
		// setScale sets both axes to 0.8, and the following setScaleY raises only the height. The
		// arrows end up 0.8 wide by 0.9 tall.
		PrevButton.setScale(0.8f);
		NextButton.setScale(0.8f);
		
		PrevButton.setScaleY(0.9f);
		NextButton.setScaleY(0.9f);
		
		SelectedButton.setScale(0.8f);
		
		
	    // The store button reuses the item background art, squashed to 0.7 by 0.8 and placed at
	    // (250, 108). Its touch zone is the Store rectangle in ccTouchesEnded.
	    CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
	    StoreButton .setPosition(250,108);
	    StoreButton.setScaleX(0.7f);
	    StoreButton .setScaleY(0.8f);
		ButtonMgr.addChild(StoreButton , 2);
		
		CCSprite ButtonStoreTxt = CCSprite.sprite(ButtonMgr,CGRect.make(134, 298, 100, 22));
		ButtonStoreTxt.setPosition(250,110);
		
		ButtonMgr.addChild(ButtonStoreTxt, 5);
		
		// The coin spins through six frames and then returns to the first one. The seventh frame
		// repeats the first, so each spin ends on the rest pose.
		CCSprite Coin = CCSprite.sprite(ButtonMgr,CGRect.make(158,  359, 34, 34));
		CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.08f);
		
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,  359, 34, 34));
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198,  359, 34, 34));
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238,  359, 34, 34));
		
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,  399, 34, 34));
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(198,  399, 34, 34));
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(238,  399, 34, 34));
		CoinAnimation.addFrame(ButtonMgr.getTexture(), CGRect.make(158,  359, 34, 34));
		Coin.setScale(0.6f);
		CCIntervalAction CoinSpin = CCAnimate.action(CoinAnimation);
		// A move by (0, 0) over 2 s acts only as a pause. The coin rests for 2 s, then spins for 7
		// × 0.08 = 0.56 s, and the sequence repeats forever.
		CCIntervalAction dummymove = CCMoveBy.action(2.0f, CGPoint.make(0,0) );
		
		Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymove, CoinSpin)));
		ButtonMgr.addChild(Coin, 6);
		// The coin is placed 37 px right of the store label, at (287, 110) for a label at (250,
		// 110). This works only because the label's position is set before this line.
		Coin.setPosition(ButtonStoreTxt.getPosition().x + 37,ButtonStoreTxt.getPosition().y);
		
		// These three sprites are purely visual. The matching tap zone around (250, 405) is
		// checked in ccTouchesEnded under the same flag.
		if(Config.isJiFenQiang){
			
		    CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		    TapjoyButton .setPosition(250,405);
		    TapjoyButton.setScaleX(0.7f);
		    TapjoyButton .setScaleY(0.8f);
			ButtonMgr.addChild(TapjoyButton , 2);
			
			CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr,CGRect.make(72, 368, 84, 19)); 
			TapjoyButtonTxt.setPosition(261,407);
			ButtonMgr.addChild(TapjoyButtonTxt, 5);
			
		    CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr,CGRect.make(238, 436, 29, 22));
			TapjoyButtonGetTxt.setPosition(209,407);
			ButtonMgr.addChild(TapjoyButtonGetTxt, 5);
		   
		
		}
		
		// Either of the two purchase flags is enough to unlock all achievements. The call runs
		// each time a menu is built, not just once.
		if(GameManager.sharedDirector().lazyachieverboughed||GameManager.sharedDirector().megadiscountboughed)
		{
			GameManager.sharedDirector().UserAchievement.LazyAchieverUnLockAll();
		}
		
		// Runs only on the first menu built after play returns here. The silver check is made only
		// when ScoreTotal is at most 150000 and TotalLevelsPlayed is at most 150. For example,
		// 120000 points over 150 levels qualifies, but 150001 points does not.
		if(GameManager.sharedDirector().AfterPlayingReturningToMenu)
		{
			
			if(GameManager.sharedDirector().ScoreTotal <= 150000 && GameManager.sharedDirector().TotalLevelsPlayed <= 150)
			{
				GameManager.sharedDirector().UserAchievement.HasAllAchievements(EAchievementColor.ESilver);
			}
			// Clearing the flag here keeps the check from running again when the menu is rebuilt
			// from another menu screen.
			GameManager.sharedDirector().AfterPlayingReturningToMenu = false;
		}
		
		// Background music starts on every menu build unless activity.isPauseMusic is set.
		if(!activity.isPauseMusic)
		{
			SoundManager.sharedDirector().PlayBackGroundMusic();
		}
		
	}
	
	/**
	 * Mirrors the left arrow horizontally before the layer starts running. Both arrows share
	 * identical frames, so without the flip the two would point the same way.
	 */
	@Override
	public void onEnter(){
		
		// Tag 1 is the sprite sheet and tag 876 is the left arrow, both set in the constructor.
		// The null checks just skip the flip if either one is not found.
		CCNode SpriteSheet = getChild(1);
		if(SpriteSheet!=null)
		{
	       	CCSprite PrevBut;
	       	PrevBut = (CCSprite) SpriteSheet.getChild(876);
	       	if(PrevBut!=null)
	       	{
	       		PrevBut.setFlipX(true);
	       	}
			
		}
		
		
		// The base onEnter is still called last, so the layer's usual entry handling runs after
		// the flip.
		super.onEnter();
	}
	

	
	/**
	 * Steps CurentItem forward or back when StepItem is true, then redraws the row. Nothing is
	 * animated. Sprites are only repositioned and rescaled.
	 */
	private void HandleMenuItemChange(boolean StepItem, boolean NextPressed)
	{
	 
		 // Side items are drawn at 0.4 by 0.7 scale with opacity 160 out of 255. The selected item
		 // is drawn larger and fully opaque in the switch below.
		 float NotSelectedScale = 0.4f;
		 float NotSelectedScaleY = 0.7f;
		 int   NotSelectedOpacity = 160;
		 
		//////////////////////////////////////////
		//Initial set to unvisible scaled down!!//
		//////////////////////////////////////////
		ButtonNewGame.setScaleY(NotSelectedScaleY);
		// The reset has to come first. The sprite selected last time still carries its 0.7 by 0.9
		// scale, and it would keep that scale when drawn as a side item.
		ButtonNewGameTxt.setScaleY(NotSelectedScaleY);
		
		ButtonOptions.setScaleY(NotSelectedScaleY);
		ButtonOptionsTxt.setScaleY(NotSelectedScaleY);

		ButtonHighScores.setScaleY(NotSelectedScaleY);
		ButtonHighScoresTxt.setScaleY(NotSelectedScaleY);

		ButtonAchievements.setScaleY(NotSelectedScaleY);
		ButtonAchievementsTxt.setScaleY(NotSelectedScaleY);

		ButtonHelp.setScaleY(NotSelectedScaleY);
		ButtonHelpTxt.setScaleY(NotSelectedScaleY);

		ButtonAbout.setScaleY(NotSelectedScaleY);
		ButtonAboutTxt.setScaleY(NotSelectedScaleY);

		ButtonExitGame.setScaleY(NotSelectedScaleY);
		ButtonExitGameTxt.setScaleY(NotSelectedScaleY);
		
		
		// ButtonMoreGame is null without Config.isMoreGame, so every access to it is guarded.
		if(Config.isMoreGame)
		{

		ButtonMoreGame.setScaleY(NotSelectedScaleY);
		ButtonMoreGameTxt.setScaleY(NotSelectedScaleY);
		}
		
		ButtonNewGame.setScaleX(NotSelectedScale);
		ButtonNewGameTxt.setScaleX(NotSelectedScale);
		
		ButtonOptions.setScaleX(NotSelectedScale);
		ButtonOptionsTxt.setScaleX(NotSelectedScale);

		ButtonHighScores.setScaleX(NotSelectedScale);
		ButtonHighScoresTxt.setScaleX(NotSelectedScale);

		ButtonAchievements.setScaleX(NotSelectedScale);
		ButtonAchievementsTxt.setScaleX(NotSelectedScale);

		ButtonHelp.setScaleX(NotSelectedScale);
		ButtonHelpTxt.setScaleX(NotSelectedScale);

		ButtonAbout.setScaleX(NotSelectedScale);
		ButtonAboutTxt.setScaleX(NotSelectedScale);

		ButtonExitGame.setScaleX(NotSelectedScale);
		ButtonExitGameTxt.setScaleX(NotSelectedScale);
		
		
		if(Config.isMoreGame)
		{

		ButtonMoreGame.setScaleX(NotSelectedScale);
		ButtonMoreGameTxt.setScaleX(NotSelectedScale);
		}
		
		// Hiding all items first means that only the three items set visible by the switch are
		// drawn.
		ButtonNewGame.setVisible(false);
		ButtonNewGameTxt.setVisible(false);
		
		ButtonOptions.setVisible(false);
		ButtonOptionsTxt.setVisible(false);

		ButtonHighScores.setVisible(false);
		ButtonHighScoresTxt.setVisible(false);

		ButtonAchievements.setVisible(false);
		ButtonAchievementsTxt.setVisible(false);

		ButtonHelp.setVisible(false);
		ButtonHelpTxt.setVisible(false);

		ButtonAbout.setVisible(false);
		ButtonAboutTxt.setVisible(false);

		ButtonExitGame.setVisible(false);
		ButtonExitGameTxt.setVisible(false);
		
		if(Config.isMoreGame)
		{

		ButtonMoreGame.setVisible(false);
		ButtonMoreGameTxt.setVisible(false);
		}
		
		// Left and right slot x positions. The selected item sits at x 162, with its label at x
		// 160.
		int XPosLeft = 35;
		int XPosRight = 285;
		
		// Stepping happens only when StepItem is true. The constructor passes false, which redraws
		// the stored item without changing it.
		if(StepItem)
		{
			 if(NextPressed)
			 {
				 // The Next order is NewGame, MoreGame (only with Config.isMoreGame), HighScores,
				 // Achievements, Options, Help, About, Exit, then back to NewGame. An item not
				 // listed here is left unchanged.
				 if(GameManager.sharedDirector().CurentItem  == EMenuItem.ENewGame)
				 {
					
					 if(Config.isMoreGame){
						 GameManager.sharedDirector().CurentItem  = EMenuItem.EMoreGame;
					 }else{
						 GameManager.sharedDirector().CurentItem  = EMenuItem.EHighScores;
					 }
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EHighScores)
				 {
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EAchievements; 
				 } 
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EAchievements)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EOptions;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EOptions)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EHelp;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EHelp)
				 {
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EAbout;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EAbout)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EExit;
				 }
				 else if(Config.isMoreGame&&
						 GameManager.sharedDirector().CurentItem  == EMenuItem.EMoreGame)
				 {
					 
				 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EHighScores;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EExit)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.ENewGame;
				 }
				 
			 }
			 else //prev button 
			 {
				 // The Prev order is the exact reverse of the Next order. For example, Prev from
				 // HighScores gives MoreGame when Config.isMoreGame is set, and NewGame otherwise.
				 if(GameManager.sharedDirector().CurentItem  == EMenuItem.ENewGame)
				 {
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EExit;  
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EAbout)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EHelp;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EHelp)
				 {
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EOptions;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EOptions)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EAchievements;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EAchievements)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EHighScores;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EHighScores)
				 { 
					 if(Config.isMoreGame){
						 GameManager.sharedDirector().CurentItem  = EMenuItem.EMoreGame;
					 }else{
						 GameManager.sharedDirector().CurentItem  = EMenuItem.ENewGame;
					 }
				 }
				 else if(Config.isMoreGame&&
						 GameManager.sharedDirector().CurentItem  == EMenuItem.EMoreGame)
				 { 
		 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.ENewGame;
				 }
				 else if(GameManager.sharedDirector().CurentItem  == EMenuItem.EExit)
				 { 
					 GameManager.sharedDirector().CurentItem  = EMenuItem.EAbout;
				 }
				  
			 }
		}
	 
			// Each case shows three items. On the left is the item that Prev would select, in the
			// middle is the selected item, and on the right is the item that Next would select.
			// For ENewGame, that is Exit on the left and MoreGame or HighScores on the right.
			switch(GameManager.sharedDirector().CurentItem )
			{
				case ENewGame:
				{
					//ExitButton
					ButtonExitGame.setVisible(true);
					ButtonExitGameTxt.setVisible(true);
					
					ButtonExitGame.setOpacity(NotSelectedOpacity);
					ButtonExitGameTxt.setOpacity(NotSelectedOpacity);
					
					ButtonExitGame.setPosition(XPosLeft,40);
					ButtonExitGameTxt.setPosition(XPosLeft,42);  
					
					ButtonNewGame.setVisible(true);
					ButtonNewGameTxt.setVisible(true);
					
					ButtonNewGame.setOpacity(255);
					ButtonNewGameTxt.setOpacity(255);
					
					// setScale(0.9f) followed by setScaleX(0.7f) leaves the background 0.7 wide
					// and 0.9 tall. The label goes back to full size.
					ButtonNewGame.setScale(0.9f);
					ButtonNewGame.setScaleX(0.7f);
					ButtonNewGameTxt.setScale(1);
					
					ButtonNewGame.setPosition(162,40);
					ButtonNewGameTxt.setPosition(160,42);
					 
					// This branch follows the Next order: the right neighbour of NewGame depends
					// on whether the MoreGame item is enabled.
					if(Config.isMoreGame){

					ButtonMoreGame.setVisible(true);
					ButtonMoreGameTxt.setVisible(true);
					
					ButtonMoreGame.setOpacity(NotSelectedOpacity);
					ButtonMoreGameTxt.setOpacity(NotSelectedOpacity);
					ButtonMoreGame.setPosition(XPosRight,40);
					ButtonMoreGameTxt.setPosition(XPosRight,42);
					}
					else
					{
						ButtonHighScores.setVisible(true);
						ButtonHighScoresTxt.setVisible(true);
						
						ButtonHighScores.setOpacity(NotSelectedOpacity);
						ButtonHighScoresTxt.setOpacity(NotSelectedOpacity);
						
						ButtonHighScores.setPosition(XPosRight,40);
						ButtonHighScoresTxt.setPosition(XPosRight,42);

					}
					break;
				}
				case EHighScores:
				{
					// The left neighbour mirrors the Prev order from HighScores.
					if(Config.isMoreGame){
						//MoreGame
						ButtonMoreGame.setVisible(true);
						ButtonMoreGameTxt.setVisible(true);
						
						ButtonMoreGame.setOpacity(NotSelectedOpacity);
						ButtonMoreGameTxt.setOpacity(NotSelectedOpacity);
						ButtonMoreGame.setPosition(XPosLeft,40);
						ButtonMoreGameTxt.setPosition(XPosLeft,42);  
					}
					else{
						  
						ButtonNewGame.setVisible(true);
						ButtonNewGameTxt.setVisible(true);
						
						ButtonNewGame.setOpacity(NotSelectedOpacity);
						ButtonNewGameTxt.setOpacity(NotSelectedOpacity);
						ButtonNewGame.setPosition(XPosLeft,40);
						ButtonNewGameTxt.setPosition(XPosLeft,42); 
					}
					//SetSelected
					
					ButtonHighScores.setVisible(true);
					ButtonHighScoresTxt.setVisible(true);
					
					ButtonHighScores.setOpacity(255);
					ButtonHighScoresTxt.setOpacity(255);
					
					ButtonHighScores.setScale(0.9f);
					ButtonHighScores.setScaleX(0.7f);
					ButtonHighScoresTxt.setScale(1);
					
					 
					
					ButtonHighScores.setPosition(162,40);
					ButtonHighScoresTxt.setPosition(160,41);

					
					ButtonAchievements.setVisible(true);
					ButtonAchievementsTxt.setVisible(true);
					
					ButtonAchievements.setOpacity(NotSelectedOpacity);
					ButtonAchievementsTxt.setOpacity(NotSelectedOpacity);
					
					ButtonAchievements.setPosition(XPosRight,40);
					ButtonAchievementsTxt.setPosition(XPosRight,42);

					break;
				}
				case EAchievements:
				{
					//HighScores
					ButtonHighScores.setVisible(true);
					ButtonHighScoresTxt.setVisible(true);
					
					ButtonHighScores.setOpacity(NotSelectedOpacity);
					ButtonHighScoresTxt.setOpacity(NotSelectedOpacity);
					
					ButtonHighScores.setPosition(XPosLeft,40);
					ButtonHighScoresTxt.setPosition(XPosLeft,42);
					
					//SetSelected
					
					ButtonAchievements.setVisible(true);
					ButtonAchievementsTxt.setVisible(true);
					
					ButtonAchievements.setOpacity(255);
					ButtonAchievementsTxt.setOpacity(255);
					
					ButtonAchievements.setScale(0.9f);
					ButtonAchievements.setScaleX(0.7f);
					ButtonAchievementsTxt.setScale(1);
					
					
					ButtonAchievements.setPosition(162,40);
					ButtonAchievementsTxt.setPosition(160,42);
					
					
					ButtonOptions.setVisible(true);
					ButtonOptionsTxt.setVisible(true);
					
					ButtonOptions.setOpacity(NotSelectedOpacity);
					ButtonOptionsTxt.setOpacity(NotSelectedOpacity);
					
					ButtonOptions.setPosition(XPosRight,40);
					ButtonOptionsTxt.setPosition(XPosRight,42);
					break;
				}
				case EOptions:
				{
					//Achievements
					ButtonAchievements.setVisible(true);
					ButtonAchievementsTxt.setVisible(true);
					
					ButtonAchievements.setOpacity(NotSelectedOpacity);
					ButtonAchievementsTxt.setOpacity(NotSelectedOpacity);
					
					ButtonAchievements.setPosition(XPosLeft,40);
					ButtonAchievementsTxt.setPosition(XPosLeft,42);  
					
					//SetSelected
					
					ButtonOptions.setVisible(true);
					ButtonOptionsTxt.setVisible(true);

					ButtonOptions.setOpacity(255);
					ButtonOptionsTxt.setOpacity(255);
					
					ButtonOptions.setScale(0.9f);
					ButtonOptions.setScaleX(0.7f);
					ButtonOptionsTxt.setScale(1);

					ButtonOptions.setPosition(162,40);
					ButtonOptionsTxt.setPosition(160,42); 
					
					//Help
					ButtonHelp.setVisible(true);
					ButtonHelpTxt.setVisible(true);
					
					ButtonHelp.setOpacity(NotSelectedOpacity);
					ButtonHelpTxt.setOpacity(NotSelectedOpacity);
					
					ButtonHelp.setPosition(XPosRight,40);
					ButtonHelpTxt.setPosition(XPosRight,42); 
					
					
					break;
				}
				case EHelp:
				{
					//Options
					ButtonOptions.setVisible(true);
					ButtonOptionsTxt.setVisible(true);
					
					ButtonOptions.setOpacity(NotSelectedOpacity);
					ButtonOptionsTxt.setOpacity(NotSelectedOpacity);
					
					ButtonOptions.setPosition(XPosLeft,40);
					ButtonOptionsTxt.setPosition(XPosLeft,42);  
					
					//SetSelected
					
					ButtonHelp.setVisible(true);
					ButtonHelpTxt.setVisible(true);
					
					ButtonHelp.setOpacity(255);
					ButtonHelpTxt.setOpacity(255);
					
					ButtonHelp.setScale(0.9f);
					ButtonHelp.setScaleX(0.7f);
					ButtonHelpTxt.setScale(1);

					ButtonHelp.setPosition(162,40);
					ButtonHelpTxt.setPosition(160,42); 
					
					//About
					ButtonAbout.setVisible(true);
					ButtonAboutTxt.setVisible(true);
					
					ButtonAbout.setOpacity(NotSelectedOpacity);
					ButtonAboutTxt.setOpacity(NotSelectedOpacity);
					
					ButtonAbout.setPosition(XPosRight,40);
					ButtonAboutTxt.setPosition(XPosRight,42); 

					break;
				}
				case EAbout:
				{
					//Help
					ButtonHelp.setVisible(true);
					ButtonHelpTxt.setVisible(true);
					
					ButtonHelp.setOpacity(NotSelectedOpacity);
					ButtonHelpTxt.setOpacity(NotSelectedOpacity);
					
					ButtonHelp.setPosition(XPosLeft,40);
					ButtonHelpTxt.setPosition(XPosLeft,42); 
					
					//SetSelected
					
					ButtonAbout.setVisible(true);
					ButtonAboutTxt.setVisible(true);
					
					ButtonAbout.setOpacity(255);
					ButtonAboutTxt.setOpacity(255);
					
					ButtonAbout.setScale(0.9f);
					ButtonAbout.setScaleX(0.7f);
					ButtonAboutTxt.setScale(1);

					ButtonAbout.setPosition(162,40);
					ButtonAboutTxt.setPosition(160,42); 

					//Exit
					ButtonExitGame.setVisible(true);
					ButtonExitGameTxt.setVisible(true);
					
					ButtonExitGame.setOpacity(NotSelectedOpacity);
					ButtonExitGameTxt.setOpacity(NotSelectedOpacity);
					
					ButtonExitGame.setPosition(XPosRight,40);
					ButtonExitGameTxt.setPosition(XPosRight,42);  
					
					
					break;
				}
				case EExit:
				{
					//About
					ButtonAbout.setVisible(true);
					ButtonAboutTxt.setVisible(true);
					
					ButtonAbout.setOpacity(NotSelectedOpacity);
					ButtonAboutTxt.setOpacity(NotSelectedOpacity);
					
					ButtonAbout.setPosition(XPosLeft,40);
					ButtonAboutTxt.setPosition(XPosLeft,42); 
					
					//SetSelected
					
					ButtonExitGame.setVisible(true);
					ButtonExitGameTxt.setVisible(true);
					
					ButtonExitGame.setOpacity(255);
					ButtonExitGameTxt.setOpacity(255);
					
					ButtonExitGame.setScale(0.9f);
					ButtonExitGame.setScaleX(0.7f);
					ButtonExitGameTxt.setScale(1);

					ButtonExitGame.setPosition(162,40);
					ButtonExitGameTxt.setPosition(160,42); 

					//NewGame
					ButtonNewGame.setVisible(true);
					ButtonNewGameTxt.setVisible(true);
					
					ButtonNewGame.setOpacity(NotSelectedOpacity);
					ButtonNewGameTxt.setOpacity(NotSelectedOpacity);
					
					ButtonNewGame.setPosition(XPosRight,40);
					ButtonNewGameTxt.setPosition(XPosRight,42);  
					
					break;
				}
				// Reached only when CurentItem is EMoreGame. This case uses ButtonMoreGame, which
				// exists only when Config.isMoreGame is set.
				case EMoreGame:
				{
					//NewGame
					ButtonNewGame.setVisible(true);
					ButtonNewGameTxt.setVisible(true);
					
					ButtonNewGame.setOpacity(NotSelectedOpacity);
					ButtonNewGameTxt.setOpacity(NotSelectedOpacity);
					
					ButtonNewGame.setPosition(XPosLeft,40);
					ButtonNewGameTxt.setPosition(XPosLeft,42); 
					
					//SetSelected
					
					ButtonMoreGame.setVisible(true);
					ButtonMoreGameTxt.setVisible(true);
					
					ButtonMoreGame.setOpacity(255);
					ButtonMoreGameTxt.setOpacity(255);
					
					ButtonMoreGame.setScale(0.9f);
					ButtonMoreGame.setScaleX(0.7f);
					ButtonMoreGameTxt.setScale(1);

					ButtonMoreGame.setPosition(162,40);
					ButtonMoreGameTxt.setPosition(160,42); 

					//HighScores
					ButtonHighScores.setVisible(true);
					ButtonHighScoresTxt.setVisible(true);
					
					ButtonHighScores.setOpacity(NotSelectedOpacity);
					ButtonHighScoresTxt.setOpacity(NotSelectedOpacity);
					
					ButtonHighScores.setPosition(XPosRight,40);
					ButtonHighScoresTxt.setPosition(XPosRight,42);  
					break;
				}
				// For any other CurentItem value, all items stay hidden after the reset above.
				default:
					break;
			}
	}
	
	
	
	
	
	/**
	 * Tap zones are fixed rectangles in GL coordinates. The store check stands alone. After it,
	 * one else-if chain checks the extra button, then the middle slot, then Prev, then Next, and a
	 * tap triggers at most one of these four.
	 */
	public boolean ccTouchesEnded(MotionEvent event)
	{
		//cocos2d only converts PHYSICAL positions!
		CGPoint convertedLocation = CGPoint.ccp(event.getX(), event.getY());
		// convertToGL turns the Android touch point, which has its origin at the top left, into
		// cocos2d coordinates, which have their origin at the bottom left. The zones below rely on
		// that, with y 40 near the bottom.
		convertedLocation =  CCDirector.sharedDirector().convertToGL(convertedLocation);
		
		CGPoint CurrentButton = CGPoint.make(160, 40);
		CGPoint PrevButton = CGPoint.ccp(50, 40);
		CGPoint NextButton = CGPoint.ccp(270, 40);
		
		CGPoint StoreButton = CGPoint.ccp(250, 110);
		CGPoint TapJoyButton = CGPoint.ccp(250, 405);
		CGPoint FeintButton = CGPoint.ccp(70, 110);
		
		
		// The three row zones lie side by side across x 0 to 320, over y 0 to 80. Prev covers x 0
		// to 100, the middle covers 100 to 220, and Next covers 220 to 320. For example, a tap at
		// (230, 30) steps forward.
		CGRect CurrentButtonRect = CGRect.make(CurrentButton.x - 60, CurrentButton.y - 40, 120, 80);
		CGRect NextButtonRect =  CGRect.make(NextButton.x - 50, NextButton.y - 40, 100, 80); 
		CGRect PrevButtonRect =  CGRect.make(PrevButton.x - 50, PrevButton.y - 40, 100, 80);
		
		// The store zone spans x 170 to 370 and y 80 to 150. The extra button's zone spans the
		// same x range and y 370 to 440.
		CGRect StoreButtonRect =  CGRect.make(StoreButton.x - 80, StoreButton.y - 30, 200, 70);
		CGRect TapJoyButtonRect =  CGRect.make(TapJoyButton.x - 80, TapJoyButton.y - 35, 200, 70);
		CGRect.make(FeintButton.x - 70, FeintButton.y - 30, 170, 80);
		
		if(CGRect.containsPoint(StoreButtonRect, convertedLocation))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene =	InAppStoreScene.scene(ENextSceneType.EDefault);
			CCDirector.sharedDirector().replaceScene(scene);
			// Touch is turned off after the scene change so that further taps on this layer cannot
			// trigger another action.
			this.setIsTouchEnabled(false);
		} 
		//TapJoy
		if(CGRect.containsPoint(TapJoyButtonRect, convertedLocation))
		{
			// A tap in this zone only logs an analytics event through TCAgent.onEvent, and only
			// when Config.isJiFenQiang is set. The else keeps the tap from reaching the row zones.
			if (Config.isJiFenQiang) {
				TCAgent.onEvent(activity.app, "积分墙", "积分墙");
			 }
		}
		else
		if(CGRect.containsPoint(CurrentButtonRect, convertedLocation))
		{
			
			SoundManager.sharedDirector().PlayMenuClick();
			// Hides the highlight before acting on the selected item.
			SelectedButton.setVisible(false);
			
			//Open the screen of the selected menu item
			switch(GameManager.sharedDirector().CurentItem )
			{
			// Each scene-opening case replaces the running scene and turns off touch. The selected
			// item stays in GameManager, so a later menu opens on it.
			case ENewGame:
				{
			       	CCScene scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EHighScores:
				{
			       	CCScene scene = HighScoresScene.scene(ENextSceneType.EDefault);
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EAchievements:
				{
					CCScene scene = AchievementsScene.scene(ENextSceneType.EDefault);
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EOptions:
				{
					CCScene scene = OptionsScene.scene(ENextSceneType.EDefault);
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EHelp:
				{
					CCScene scene = HelpScene.scene(false);
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EAbout:
				{
					CCScene scene = AboutScene.scene();
			    	CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
					break;
				}
			case EMoreGame:
				{
					// This item opens the billing library's more-games view without leaving the
					// scene, and touch stays on.
					GameInterface.viewMoreGames(activity.app);
					break;
				}
			case EExit:
				{
					 
					// The same guard as the back key. A second tap while the dialog is open does
					// nothing.
					if (isContinueClick) {
						isContinueClick = false;
						GameInterface.exit(activity.app, new GameInterface.GameExitCallback() {
				
							@Override
							public void onConfirmExit() {
					// A confirmed exit is handed to activity.app.HandleBackPress. isContinueClick
					// stays false.
					activity.app.HandleBackPress();
							}
				
							@Override
							public void onCancelExit() {
					// Resetting the flag on cancel lets the next Exit tap or back press open the
					// dialog again.
					isContinueClick = true;
							}
						});
					} 
					break;
				}
			default:
				break;
			}

		}
		else if(CGRect.containsPoint(PrevButtonRect, convertedLocation))
		{
			// The Prev zone steps backward and the Next zone steps forward. Both redraw the row at
			// once through HandleMenuItemChange.
			SoundManager.sharedDirector().PlayMenuClick();
			HandleMenuItemChange(true,false);
		}
		else if(CGRect.containsPoint(NextButtonRect, convertedLocation))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			HandleMenuItemChange(true,true);
		}

		// Returns true for every tap, whether or not it hit a zone.
		return true;
	}
	
	
	/**
	 * Only the back key is handled here. It opens the same guarded exit dialog as the Exit item.
	 */
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// isContinueClick is shared with the Exit item, so a dialog opened from either path
			// blocks the other path until it is cancelled.
			if (isContinueClick) {
				isContinueClick = false;
				GameInterface.exit(activity.app, new GameInterface.GameExitCallback() {

					@Override
					public void onConfirmExit() {
						activity.app.HandleBackPress();
					}

					@Override
					public void onCancelExit() {
						isContinueClick = true;
					}
				});
			}

		}
		// Every key, the back key included, is still passed to the base handler, and its result is
		// returned.
		return super.ccKeyUp(keyCode, event);
	} 
}

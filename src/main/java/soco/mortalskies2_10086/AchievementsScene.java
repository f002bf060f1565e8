/*
 * Builds and runs the achievements screen. The static factory wraps the layer in a scene, and the
 * constructor lays out a dark overlay, a 9 by 3 grid of empty medal slots and the medals the
 * player holds. Medals whose New flag is set in the shared UserAchievement object fly in from off
 * screen instead of appearing in place. On the tenth drawn frame, visit plays a sound if any medal
 * was new and then asks UserAchievement to reset those flags. The constructor must read the New
 * flags before that reset, which is why the reset waits for visit. A touch low on the screen
 * leaves for the scene chosen at construction, while the back key always returns to the main menu.
 */
package soco.mortalskies2_10086;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Layer holding every sprite of the screen; it is also the input handler, since its constructor
 * turns on touch and key events.
 */
public class AchievementsScene extends CCLayer 
{
	/**
	 * Chooses where a low touch leads: LevelInfoScene when it equals ELevelInfoScene, MenuScene
	 * for any other value including null; cleanup sets it to null.
	 */
	ENextSceneType mNextScene;
	/**
	 * Counts calls to visit since construction; the sound check runs when it equals 10, and
	 * because it keeps rising past 10, later frames skip that step.
	 */
	int SoundDelay;
	/**
	 * Returns a new scene holding a fresh layer; callers hand it to the director, as
	 * ccTouchesEnded does with the scenes it opens.
	 */
	public static CCScene scene( ENextSceneType NextScene )
	 {
		 CCScene scene = CCScene.node();			//allocate a scene
		 CCLayer layer = new AchievementsScene(NextScene);			//allocate a layer
		 scene.addChild(layer);						//Add the layer to the Scene
		 return scene;
	 }
	
	/**
	 * Builds the whole screen once. Z-orders set the stacking: background at 0, overlay and empty
	 * slots at 2, medals and captions at 3, and the button sheet at 15 so the button sits above
	 * everything else.
	 */
	protected AchievementsScene( ENextSceneType NextScene )      //Constructor
	{
		 mNextScene = NextScene;
		
		// Centred at (160,240), the middle of the 320 by 480 area that the overlay in
		// AddAchievements also covers.
		CCSprite background = CCSprite.sprite("Default1.png");
		background.setPosition( 160, 240 );		
		addChild(background,0);
		
		// Must run before the first visit call, because it reads the New flags that visit asks to
		// reset on its tenth frame.
		AddAchievements();
		
		// Starts the frame count at zero, so the sound check counts from this layer's first draw.
		SoundDelay = 0;
		
		//Buttons image for Menu part
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		// The sprite sheet batches sprites cut from buttons.png, with 30 as its initial child
		// room; it is added under tag 1.
		addChild(ButtonMgr, 15, 1);
		
		// Prompt near the bottom edge, inside the y < 150 band that ccTouchesEnded treats as the
		// exit area.
		CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160,25);		
		TouchScreenSprite.setScale(0.8f);
		addChild(TouchScreenSprite, 3);
		
		CCSprite AchievementsText = CCSprite.sprite("achievements.png");
		AchievementsText.setPosition(103,235);		
		addChild(AchievementsText, 3);
		
		// Button frame cut from the sheet's region at (0,0), 273 by 46 in size, placed near the
		// top of the screen.
		CCSprite Button1 = CCSprite.sprite(ButtonMgr, CGRect.make(0,0, 273,46));
		Button1.setPosition(160, 445);
		 // Added to the sheet rather than to the layer, so it draws as part of the sheet's batch
		 // at the sheet's z of 15.
		 ButtonMgr.addChild(Button1,2);
		 
		 // Caption cut from a second region of the same sheet; its z of 3 inside the sheet puts it
		 // above the frame at 2, and it sits slightly off the frame's centre.
		 CCSprite Button1Txt = CCSprite.sprite(ButtonMgr, CGRect.make(73,231,65,20));
		 Button1Txt.setPosition(158, 448);
		 ButtonMgr.addChild(Button1Txt,3);
		 
		 	 
		 // Without these two calls, ccTouchesEnded and ccKeyUp receive no events.
		 this.setIsTouchEnabled(true);
		 this.setIsKeyEnabled(true);
	}
	
	@Override
	public void visit(GL10 gl)
	{

		// The delay is counted in drawn frames rather than time, so how long it lasts depends on
		// the frame rate.
		SoundDelay++;
		if ( SoundDelay == 10 )
		{
			// The shared state is read here before the reset call below runs, so the sound depends
			// on the flags as they stood when the screen opened.
			if ( GameManager.sharedDirector().UserAchievement.HasNewAchievement() == true )
			{
				SoundManager.sharedDirector().PlayAchievementReached();
			}
			// Runs on the tenth frame whether or not the sound played, well after the constructor
			// has read the New flags to start the fly-in moves.
			GameManager.sharedDirector().UserAchievement.ResetNewAchievementsBooleans();
		}
		
		// This layer and its children are drawn on every frame, whatever the counter holds.
		super.visit(gl);
	}
	
	/**
	 * Fills the grid in three passes: every slot gets an empty frame, medals flagged New are
	 * animated in, and medals already held are placed statically. Rows from top to bottom are
	 * Finish, Killing, Squadron, Untouchable, Kamikaze, Victory, Streak, Tank and Purist; columns
	 * from left to right are bronze, silver and gold.
	 */
	private void AddAchievements()
	{			
		// Black at alpha 167 of 255 across the full 320 by 480 area darkens the background without
		// hiding it; at z 2 it sits above the background and below the medals.
		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		
		TransParant1.setPosition(0,0);
		this.addChild(TransParant1,2);
		
		int xpos = 212;
		int ypos = 398;
		
		// Nine rows of three slots. Columns sit 37 apart at x = 212, 249 and 286, and rows sit 40
		// apart from y = 398 down to 398 - 8*40 = 78; both later passes use the same spacing, so
		// medals land on these frames.
		for ( int j = 0; j < 9; j++ )
		{
			// Reset at the start of each row, otherwise x would keep growing across rows and run
			// off the right edge.
			xpos = 212;
			for ( int i = 0; i < 3; i++ )
			{
		         // A new sprite per slot, 27 in all, each an empty frame at z 2 beneath the medals
		         // at z 3.
		         CCSprite EmptySprite = CCSprite.sprite("achiefempty.png");
		         EmptySprite.setPosition(xpos,ypos);
		    	 addChild( EmptySprite,2);	
		    	 xpos = xpos + 37;
			}

			ypos = ypos - 40;
		}
		
		//Add achievement in new animation
		if ( GameManager.sharedDirector().UserAchievement.HasNewAchievement() == true )
		{
			// Each New medal starts at (-50,240), left of the visible area, and CCMoveTo carries
			// it to its slot. xpos steps by 37 per column and returns to xposorg for each row,
			// while ypos drops 40 per row; for example, the Streak gold medal (row 7, column 3)
			// ends at (212 + 2*37, 398 - 6*40) = (286,158).
			ypos = 398;
			int xposorg = 212;
			xpos = xposorg;
			// One second for every medal, so all flagged medals travel together and arrive at the
			// same moment.
			float durationTime = 1;
			
			if ( GameManager.sharedDirector().UserAchievement.FinishBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	// The target point is built from the current xpos and ypos, so the later changes
		    	// to those variables do not move this medal.
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			// Advanced even when the bronze medal is not shown, so silver still lands in its own
			// column.
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.FinishSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.FinishGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			// Back to the first column and one row down, for the Killing row at y = 358.
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.KillingBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.KillingSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.KillingGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.SquadronBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.SquadronSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.SquadronGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.UntouchableBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.UntouchableSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.UntouchableGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3); 
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.KamikazeBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.KamikazeSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.KamikazeGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.VictoryBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.VictorySilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.VictoryGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);     	
		        ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.StreakBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.StreakSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.StreakGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.TankBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.TankSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.TankGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3); 
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			xpos = xposorg;
			ypos = ypos - 40;
			if ( GameManager.sharedDirector().UserAchievement.PuristBronzeNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.PuristSilverNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			xpos = xpos + 37;
			if ( GameManager.sharedDirector().UserAchievement.PuristGoldNew == true )
			{
		        CCSprite ASprite = CCSprite.sprite("achiefgold.png");
				ASprite.setPosition(-50,240);
		    	addChild( ASprite,3);  
		    	ASprite.runAction(CCMoveTo.action(durationTime, CGPoint.ccp(xpos, ypos)));
			}
			
			ypos = ypos - 40;
		}
		
		// Static pass: the bronze x comes from xpos, while silver and gold use the fixed values
		// 249 and 286, matching the grid columns.
		xpos = 212;
		ypos = 398;
		// A tier is shown when the category's value is at least that tier's value. The == false
		// test keeps a medal that is already flying in from also being drawn at its slot.
		if ( GameManager.sharedDirector().UserAchievement.Finish.value() >= EAchievementColor.EBronze.value()  &&
				GameManager.sharedDirector().UserAchievement.FinishBronzeNew == false )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Finish.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.FinishSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Finish.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.FinishGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		// Each following row repeats the pattern 40 units lower; Killing sits at y = 358.
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Killing.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.KillingBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Killing.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.KillingSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Killing.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.KillingGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Squadron.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.SquadronBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Squadron.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.SquadronSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Squadron.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.SquadronGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Untouchable.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.UntouchableBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Untouchable.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.UntouchableSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Untouchable.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.UntouchableGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Kamikaze.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.KamikazeBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Kamikaze.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.KamikazeSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Kamikaze.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.KamikazeGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
	
		// Victory row, at y = 398 - 5*40 = 198.
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Victory.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.VictoryBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Victory.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.VictorySilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Victory.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.VictoryGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Streak.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.StreakBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Streak.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.StreakSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Streak.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.StreakGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Tank.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.TankBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Tank.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.TankSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Tank.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.TankGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
		
		// Purist is the last row, at y = 398 - 8*40 = 78, matching the lowest empty frame.
		ypos = ypos - 40;
		if ( GameManager.sharedDirector().UserAchievement.Purist.value() >= EAchievementColor.EBronze.value() &&
				GameManager.sharedDirector().UserAchievement.PuristBronzeNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefbronze.png");
	         ASprite.setPosition(xpos,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Purist.value() >= EAchievementColor.ESilver.value() &&
				GameManager.sharedDirector().UserAchievement.PuristSilverNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefsilver.png");
	         ASprite.setPosition(249,ypos);
	     	 addChild( ASprite,3);  
		}
		if ( GameManager.sharedDirector().UserAchievement.Purist.value() >= EAchievementColor.EGold.value() &&
				GameManager.sharedDirector().UserAchievement.PuristGoldNew == false  )
		{
	         CCSprite ASprite = CCSprite.sprite("achiefgold.png");
	         ASprite.setPosition(286,ypos);
	     	 addChild( ASprite,3);  
		}
	}
	
	/**
	 * Handles the end of any touch; it returns true whether or not the touch led anywhere.
	 */
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchPoint= CGPoint.ccp(event.getX(), event.getY());
		// Screen coordinates from MotionEvent grow downward; convertToGL turns them into GL
		// coordinates that grow upward from the bottom, which the y < 150 test relies on.
		touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
			
		// Only the lower band of the screen, where the touch prompt sits at y = 25, leads out;
		// touches over the medal grid are ignored. For example, a touch at GL y 100 exits, while
		// one at y 300 does nothing.
		if (touchPoint.y < 150) 
		{
			SoundManager.sharedDirector().PlayMenuClick();

			// ELevelInfoScene leads to LevelInfoScene; any other value, null included, returns to
			// MenuScene.
			if ( mNextScene == ENextSceneType.ELevelInfoScene )
			{
				CCScene scene = LevelInfoScene.scene();
				CCDirector.sharedDirector().replaceScene(scene);
				// Touch is turned off after the replacement is requested, so further touches on
				// this layer cannot start a second scene change.
				this.setIsTouchEnabled(false);
			}
			else
			{
		    	CCScene scene = MenuScene.scene();
		    	CCDirector.sharedDirector().replaceScene(scene);
		    	this.setIsTouchEnabled(false);
			}
		}
		return true;
	}
	
	/**
	 * Runs the parent's cleanup first, then drops the scene-type reference.
	 */
	public void cleanup()
	{
		super.cleanup();
		// Once this is null, a touch exit would take the MenuScene branch.
		mNextScene = null;
	}
	
	/**
	 * Back always returns to MenuScene, unlike the touch exit, which may go to LevelInfoScene;
	 * every other key is passed to the parent.
	 */
	public boolean ccKeyUp(int keyCode, KeyEvent event) 
	{			 
		 boolean parentResponse;
		 
			switch (keyCode) {
		        case KeyEvent.KEYCODE_BACK:
		        	SoundManager.sharedDirector().PlayMenuClick();
		        	CCScene scene = MenuScene.scene();
		        	CCDirector.sharedDirector().replaceScene(scene);
		        	this.setIsTouchEnabled(false);
		            parentResponse=true;
		          break;
				default:
					// Whatever the parent returns is passed back unchanged.
					parentResponse=super.ccKeyUp(keyCode, event); // Let the parent decide
					break;
		    }
		 
		 return parentResponse;
		}

	
}

/*
 * Shows the end-of-level results screen. On construction it records level progress and XP,
 * computes the kill percentage, the bonus and any protected-plane bonus, and fills the labels with
 * their starting values. A frame counter advanced in visit then drives a staged animation:
 * percentage count-up, star reveal, bonus count-up, bonus moved into the score, XP moved into the
 * total, and finally a single commit of bonus and XP into the shared GameManager state. On level 4
 * the counter is held at -1 while a chain of timed MedicStep callbacks shows the medic-plane bonus
 * overlay, and MedicStep4 releases it. Once the commit tick is reached, a tap stores score
 * records, reports the score and moves on to the achievements, level-info or menu scene.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

/**
 * Its state lives in the fields below and in the GameManager singleton, which visit and
 * ccTouchesEnded both read and change.
 */
public class LevelFinishedScene extends CCLayer {

	/**
	 * Percent of all enemies destroyed, set once in AddScores. Integer division truncates it, and
	 * it is 100 when the level had no enemies. visit reads it for the count-up and the star count.
	 */
	int KillPercentage;
	/**
	 * Level bonus, built in AddScores from KillPercentage and difficulty. visit counts it up and
	 * transfers it on screen, but adds it to GameManager Score only at the commit tick.
	 */
	int mBonus;
	
	// keep track of medic plane
	CCSprite MedicPlaneSprite = null;
	CCSprite MedicPlaneText = null;
	CCSprite MedicPlaneBox = null;
	
	CCLabelAtlas MedicPlaneNrPlanes = null;
	CCLabelAtlas MedicPlaneBonusPerPlane = null;
	CCLabelAtlas MedicPlaneTotalBonus = null;

	/**
	 * Dark layer at alpha 167 of 255 that dims the results labels, which sit at z-order 2001,
	 * behind the medic overlay.
	 */
	CCColorLayer MedicPlaneTransParant = null;
	
	/**
	 * 10000 per protected plane still present, set only when the medic overlay exists. Otherwise
	 * it stays 0, so adding it in visit changes nothing on other levels.
	 */
	int MedicBonus = 0;
	
	/**
	 * Each character is a glyph index into stars.png starting at '0'. Repeating "0", "1" or "2"
	 * therefore picks one of three star images, and the string length is the number of stars
	 * drawn.
	 */
	CCLabelAtlas StarsLabel;

	CCLabelAtlas ScoreLabel;
	CCLabelAtlas PercentageLabel;
	CCLabelAtlas BonusLabel;
	
	CCLabelAtlas XPLevelLabel;
	CCLabelAtlas XPTotalLabel;
	
	/**
	 * Twelve "destroyed/total" counters, one per enemy type, laid out in a four-by-three grid.
	 */
	CCLabelAtlas Enemy1Label;
	CCLabelAtlas Enemy2Label;
	CCLabelAtlas Enemy3Label;
	CCLabelAtlas Enemy4Label;
	CCLabelAtlas Enemy5Label;
	CCLabelAtlas Enemy6Label;
	CCLabelAtlas Enemy7Label;
	CCLabelAtlas Enemy8Label;
	CCLabelAtlas Enemy9Label;
	CCLabelAtlas Enemy10Label;
	CCLabelAtlas Enemy11Label;
	CCLabelAtlas Enemy12Label;

	CCSprite TouchScreenSprite;
	
	/**
	 * Frame counter for the results animation. -1 holds the animation, 0 starts it, and it stops
	 * increasing at LevelXP*40+740. Because it counts visit calls, every phase length is in
	 * frames, not seconds.
	 */
	int ScoreAnimationTicks;
	/**
	 * Cycles through 0 to 3 so the counting sound plays on every fourth frame of a count-up phase.
	 */
	int playwavticks;

	 /**
	  * The constructor is protected, so this is how other code creates the screen. Each call
	  * reruns the progress update and the save in the constructor.
	  */
	 public static CCScene scene()
     {
		 CCScene scene = CCScene.node();
		 CCLayer layer = new LevelFinishedScene();
         scene.addChild(layer);
         return scene;
     }
	
	protected LevelFinishedScene() {
		
		// On level 4 the medic sprites are cut from this sheet by rectangle. At z-order 2010 they
		// draw above the dimming layer at 2009.
		CCSpriteSheet MedicMgr = CCSpriteSheet.spriteSheet("medics.png", 30);
        addChild(MedicMgr, 2010);
		
	
		// playing background image
		CCSprite BkGround = CCSprite.sprite("missioncompleted.png");
		BkGround.setPosition(CGPoint.ccp(160, 240));
		addChild(BkGround, 0);	
		
		playwavticks = 0;
		
		// Empty until the star phase in visit fills it.
		StarsLabel = CCLabelAtlas.label("", "stars.png", 40, 37, '0');
		StarsLabel.setPosition(61, 81);
		addChild(StarsLabel, 2001);
		
		// These zero strings are placeholders; AddScores writes the real starting values before
		// the first frame.
		ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage.png", 15, 17, '0');
		ScoreLabel.setPosition(110, 408);
		addChild(ScoreLabel, 2001);
		
		PercentageLabel = CCLabelAtlas.label("000", "scorepercentage.png", 15, 17, '0');
		PercentageLabel.setPosition(200, 123);
		addChild(PercentageLabel, 2001);
		
		BonusLabel = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
		BonusLabel.setPosition(75, 58);
		addChild(BonusLabel, 2001);
		
		XPLevelLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
		XPLevelLabel.setPosition(270, 58);
		addChild(XPLevelLabel, 2001);
		
		XPTotalLabel = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
		XPTotalLabel.setPosition(270, 408);
		addChild(XPTotalLabel, 2001);
		
		// The scorenummers.png atlas starts at '.', so '/' and the digits map to the glyphs that
		// follow it in character order. AddScores writes strings of the same "ddd/ddd" shape.
		Enemy1Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy1Label.setPosition(22, 332);
		addChild(Enemy1Label, 2001);
		
		Enemy2Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy2Label.setPosition(96, 332);
		addChild(Enemy2Label, 2001);
		
		Enemy3Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy3Label.setPosition(170, 332);
		addChild(Enemy3Label, 2001);
		
		Enemy4Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy4Label.setPosition(245, 332);
		addChild(Enemy4Label, 2001);
		
		Enemy5Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy5Label.setPosition(22, 233);
		addChild(Enemy5Label, 2001);

		Enemy6Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy6Label.setPosition(96, 233);
		addChild(Enemy6Label, 2001);
		
		Enemy7Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy7Label.setPosition(170, 233);
		addChild(Enemy7Label, 2001);
		
		Enemy8Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy8Label.setPosition(245, 233);
		addChild(Enemy8Label, 2001);
		
		Enemy9Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy9Label.setPosition(22, 151);
		addChild(Enemy9Label, 2001);

		Enemy10Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy10Label.setPosition(96, 151);
		addChild(Enemy10Label, 2001);
		
		Enemy11Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy11Label.setPosition(170, 151);
		addChild(Enemy11Label, 2001);
		
		Enemy12Label = CCLabelAtlas.label("000/000", "scorenummers.png", 8, 12, '.');
		Enemy12Label.setPosition(245, 151);
		addChild(Enemy12Label, 2001);

		// Stays hidden until the commit tick in visit, the point from which taps are acted on.
		TouchScreenSprite = CCSprite.sprite("touchbegin.png");
		TouchScreenSprite.setPosition(160, 30);
		TouchScreenSprite.setScale(0.8f);
		addChild(TouchScreenSprite, 1);
		TouchScreenSprite.setVisible(false);
		
		ScoreAnimationTicks = 0;
		
        // level 4 shows the medic plane bonus before the score animation

		if ( GameManager.sharedDirector().Level == 4)
		{			
			// At -1 visit neither advances the counter nor enters any phase, and taps stay
			// ignored. MedicStep4 resets it to 0.
			ScoreAnimationTicks = -1; 
			
	    	MedicPlaneSprite = CCSprite.sprite(MedicMgr,CGRect.make(8, 21,141,83));
	    	MedicPlaneSprite.setPosition(100, 246);
	        
	    	MedicPlaneText = CCSprite.sprite(MedicMgr,CGRect.make(5, 1,139,13));
	    	MedicPlaneText.setPosition(100, 300);

	    	MedicPlaneBox = CCSprite.sprite(MedicMgr,CGRect.make(0, 107,149,115));
	    	MedicPlaneBox.setScaleX(2.0f);
	    	MedicPlaneBox.setPosition(160, 253);
	        
	        MedicMgr.addChild(MedicPlaneSprite,2);
	        MedicMgr.addChild(MedicPlaneText,2);
	        MedicMgr.addChild(MedicPlaneBox,2);
	        
			MedicPlaneTransParant = CCColorLayer.node(ccColor4B.ccc4(0,0,0,167),295,116);
			MedicPlaneTransParant.setPosition(12, 195);
	        MedicPlaneTransParant.setVisible(false);
	        addChild( MedicPlaneTransParant,2009);
	        
			MedicPlaneNrPlanes = CCLabelAtlas.label("0", "scorepercentage.png", 15, 17, '0');
			MedicPlaneNrPlanes.setPosition(265, 235);
			addChild(MedicPlaneNrPlanes, 2010);

			MedicPlaneBonusPerPlane = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
			MedicPlaneBonusPerPlane.setPosition(190, 260);
			addChild(MedicPlaneBonusPerPlane, 2010);

			MedicPlaneTotalBonus = CCLabelAtlas.label("00000", "scorepercentage.png", 15, 17, '0');
			MedicPlaneTotalBonus.setPosition(190, 209);
			addChild(MedicPlaneTotalBonus, 2010);
			
			// Everything starts hidden; AddScores schedules MedicStep1 to reveal it.
			MedicPlaneSprite.setVisible(false);
			MedicPlaneText.setVisible(false);
			MedicPlaneBox.setVisible(false);
			MedicPlaneNrPlanes.setVisible(false);
			MedicPlaneBonusPerPlane.setVisible(false);
			MedicPlaneTotalBonus.setVisible(false);						
			MedicPlaneTransParant.setVisible(false);			
		}
		
		
		// Progress advances only the first time a level is finished, and never for level 9. For
		// example, LevelFinished 3 with Level 4 gives LevelFinished 4 and LevelXP one higher.
		// Replaying level 2 leaves both unchanged and saves only achievements.
		if (GameManager.sharedDirector().LevelFinished < GameManager.sharedDirector().Level &&
			GameManager.sharedDirector().Level!= 9)
		{
			GameManager.sharedDirector().LevelFinished = GameManager.sharedDirector().Level;
			GameManager.sharedDirector().LevelXP++;
			
			GameManager.sharedDirector().SaveUserDefaults();
		}
		else
		{
			GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
		}
		
		// Runs after the save above. It keeps the XP phase in visit to at most three steps of 40
		// ticks.
		if (GameManager.sharedDirector().LevelXP > 3) {
			GameManager.sharedDirector().LevelXP = 3;
		}
		
		
		// Must run after the XP update so the XP labels show the new LevelXP.
		AddScores();
		
		// ccTouchesEnded itself ignores taps until the commit tick, so enabling touch here is
		// harmless.
		this.setIsTouchEnabled(true);
	}
	
	
	/**
	 * First overlay step: shows the box, plane, title and per-plane bonus, then waits 0.8 s before
	 * MedicStep2. The count and the total stay hidden so they appear one at a time.
	 */
	public void MedicStep1()
	{
		MedicPlaneSprite.setVisible(true);
		MedicPlaneText.setVisible(true);
		MedicPlaneBox.setVisible(true);
		MedicPlaneNrPlanes.setVisible(false);
		MedicPlaneBonusPerPlane.setVisible(true);
		MedicPlaneTotalBonus.setVisible(false);						
		MedicPlaneTransParant.setVisible(true);			

		// A CCMoveBy with a zero offset leaves the sprite in place and serves only as a timer.
		// CCCallFunc then looks the next step up by its name string, so renaming a MedicStep
		// method breaks the chain.
		CCIntervalAction MoveDummy = CCMoveBy.action( 0.8f, CGPoint.make(0,0) );   
        
        MedicPlaneSprite.runAction(CCSequence.actions( MoveDummy,
                CCCallFunc.action( this, "MedicStep2" )
                                  ));		
	}
	
	/**
	 * Reveals the saved-plane count with a star sound, then waits 0.7 s for MedicStep3.
	 */
	public void MedicStep2()
	{
		MedicPlaneNrPlanes.setVisible(true);
				
		CCIntervalAction MoveDummy = CCMoveBy.action( 0.7f, CGPoint.make(0,0) );   
        
        MedicPlaneSprite.runAction(CCSequence.actions( MoveDummy,
                CCCallFunc.action( this, "MedicStep3" )
                                  ));	

        SoundManager.sharedDirector().PlayStars();

        
	}

	/// time it out
	public void MedicStep3()
	{	
		// Reveals the total medic bonus and holds it for 1.4 s before MedicStep4 closes the
		// overlay.
		MedicPlaneTotalBonus.setVisible(true);

		CCIntervalAction MoveDummy = CCMoveBy.action( 1.4f, CGPoint.make(0,0) );   
        
        MedicPlaneSprite.runAction(CCSequence.actions( MoveDummy,
                CCCallFunc.action( this, "MedicStep4" )
                                  ));	
        SoundManager.sharedDirector().PlayStars();
	}	
	
	/// time it out
	public void MedicStep4()
	{	
		// Closes the overlay. Setting ScoreAnimationTicks to 0 below lets visit start the results
		// animation from its first tick.
		MedicPlaneSprite.setVisible(false);
		MedicPlaneText.setVisible(false);
		MedicPlaneBox.setVisible(false);
		MedicPlaneNrPlanes.setVisible(false);
		MedicPlaneBonusPerPlane.setVisible(false);
		MedicPlaneTotalBonus.setVisible(false);						
		MedicPlaneTransParant.setVisible(false);			
		
		ScoreAnimationTicks = 0; 
		
		// The bonus label starts at the medic bonus, and the count-up in visit adds mBonus on top
		// of it. For example, two saved planes show 020000.
		String bonperc = String.format("%06d", MedicBonus); 
		BonusLabel.setString(bonperc);
		
		if (MedicBonus > 0)
		SoundManager.sharedDirector().PlayStars();
	}	
		
	
	/**
	 * Called once from the constructor. It computes every value the animation needs and writes the
	 * starting label text; on level 4 it also schedules the medic overlay and sets its bonus.
	 */
	public void AddScores()
	{
		if (MedicPlaneSprite!= null)
		{
			MedicBonus = 0;
			
			// Waits 0.3 s before the overlay appears.
			CCIntervalAction MoveDummy = CCMoveBy.action( 0.3f, CGPoint.make(0,0) );   
	        
	        MedicPlaneSprite.runAction(CCSequence.actions( MoveDummy,
	                CCCallFunc.action( this, "MedicStep1" )
	                                  ));	        			

			int nrplanessaved = 0;
			
			// Each non-null protected-plane reference counts as a saved plane. That makes
			// nrplanessaved 0 to 3 and MedicBonus 0 to 30000.
			if (GameManager.sharedDirector().PlaneToProtectPtr != null) nrplanessaved++;
			if (GameManager.sharedDirector().PlaneToProtectPtr2 != null) nrplanessaved++;
			if (GameManager.sharedDirector().PlaneToProtectPtr3 != null) nrplanessaved++;
			
			MedicBonus = nrplanessaved*10000;
			
			String nrPlanesText = String.format("%01d", nrplanessaved); 
			MedicPlaneNrPlanes.setString(nrPlanesText);

			String totalBonusText = String.format("%06d", MedicBonus ); 
			MedicPlaneTotalBonus.setString(totalBonusText);

			String bonusPerPlaneText = String.format("%06d", 10000); 
			MedicPlaneBonusPerPlane.setString(bonusPerPlaneText );
			
		}
		
		// Shows Score before this level's bonus. visit adds the bonus only on screen until the
		// commit.
		String scoreText = String.format("%07d", GameManager.sharedDirector().Score); 
		ScoreLabel.setString(scoreText);
				
		String xpLevelText = String.format("%02d", GameManager.sharedDirector().LevelXP); 
		XPLevelLabel.setString(xpLevelText);

		// The total XP label likewise shows the value before this level's XP is added.
		int TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		
		String xpTotalText = String.format("%02d", TotalPlusBoughedXP); 
		XPTotalLabel.setString(xpTotalText);
				
		int TotalEnemiesDestroyed = GameManager.sharedDirector().Enemie1Destroyed + GameManager.sharedDirector().Enemie2Destroyed +
				GameManager.sharedDirector().Enemie3Destroyed +GameManager.sharedDirector().Enemie4Destroyed+
				GameManager.sharedDirector().Enemie5Destroyed+GameManager.sharedDirector().Enemie6Destroyed+
				GameManager.sharedDirector().Enemie7Destroyed+GameManager.sharedDirector().Enemie8Destroyed+
				GameManager.sharedDirector().Enemie9Destroyed+GameManager.sharedDirector().Enemie10Destroyed+
				GameManager.sharedDirector().Enemie11Destroyed+GameManager.sharedDirector().Enemie12Destroyed;
		
		int TotalEnemies = GameManager.sharedDirector().Enemie1Total + GameManager.sharedDirector().Enemie2Total +
				GameManager.sharedDirector().Enemie3Total +GameManager.sharedDirector().Enemie4Total+
				GameManager.sharedDirector().Enemie5Total+GameManager.sharedDirector().Enemie6Total+
				GameManager.sharedDirector().Enemie7Total+GameManager.sharedDirector().Enemie8Total+
				GameManager.sharedDirector().Enemie9Total+GameManager.sharedDirector().Enemie10Total+
				GameManager.sharedDirector().Enemie11Total+GameManager.sharedDirector().Enemie12Total;
				
		// A level with no enemies counts as 100 percent, which also avoids dividing by zero.
		if (TotalEnemies == 0)
		{
			KillPercentage = 100;
		}
		else
		{
			// Integer arithmetic truncates: 37 of 40 destroyed gives 3700/40 = 92.
			KillPercentage = TotalEnemiesDestroyed * 100 / TotalEnemies;
		}
		
	    // The bonus starts at K and adds K minus each threshold from 30 to 90 that K exceeds. It
	    // doubles at exactly 100, then is multiplied by 10 and by the difficulty factor. For
	    // example, K=55 gives 55+25+15+5 = 100, so 1000 before difficulty. K=100 gives
	    // 100+70+60+50+40+30+20+10 = 380, doubled to 760, so 7600.
	    mBonus = KillPercentage;	    		

	    if (KillPercentage > 30)
		{
	    		mBonus += KillPercentage-30;
		}
	    
	    if (KillPercentage > 40)
		{
	    		mBonus += KillPercentage-40;
		}
	    
	    if (KillPercentage > 50)
		{
	    		mBonus += KillPercentage-50;
		}
	    
	    if (KillPercentage > 60)
		{
	    		mBonus += KillPercentage-60;
		}
	    
	    if (KillPercentage > 70)
		{
	    		mBonus += KillPercentage-70;
		}
	    
	    if (KillPercentage > 80)
		{
	    		mBonus += KillPercentage-80;
		}
	    
	    if (KillPercentage > 90)
		{
	    	mBonus += KillPercentage-90;
		}
	    
	    if (KillPercentage == 100)
	    {
		    mBonus += mBonus;
	    }
	    
	    mBonus *= 10;
	    
	    // DifficultyWeighted is integer-divided by 10, and a result of 0 is raised to 1. So 25
	    // doubles the bonus, and values from 0 to 19 leave it unchanged.
	    int DifficultyBonus =  GameManager.sharedDirector().DifficultyWeighted/10;
	    
	    if (DifficultyBonus== 0) DifficultyBonus = 1;
	    
	    mBonus *= DifficultyBonus;
	    
		// Percentage and bonus start at zero because visit counts them up.
		String strperc = String.format("%03d", 0); 
		PercentageLabel.setString(strperc);

		String bonperc = String.format("%05d", 0); 
		BonusLabel.setString(bonperc);
	
		// Each enemy label shows destroyed and total, each padded to three digits: 7 of 12 becomes
		// 007/012.
		String Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie1Destroyed);
		String TotalText = String.format("%03d", GameManager.sharedDirector().Enemie1Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy1Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie2Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie2Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy2Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie3Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie3Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy3Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie4Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie4Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy4Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie5Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie5Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy5Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie6Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie6Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy6Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie7Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie7Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy7Label.setString(Killed1);
		
		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie8Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie8Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy8Label.setString(Killed1);

		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie9Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie9Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy9Label.setString(Killed1);

		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie10Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie10Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy10Label.setString(Killed1);

		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie11Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie11Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy11Label.setString(Killed1);

		Killed1 = String.format("%03d", GameManager.sharedDirector().Enemie12Destroyed);
		TotalText = String.format("%03d", GameManager.sharedDirector().Enemie12Total);
		Killed1 = Killed1.concat("/").concat(TotalText);
		Enemy12Label.setString(Killed1);
	}
	
	/**
	 * Runs on every drawn frame. It advances the counter and updates labels by phase: ticks 21-80
	 * percentage, 81-160 stars, 161-240 bonus count, 241-260 pause, 261-340 bonus into score, then
	 * one XP step every 40 ticks, and the commit at 340+LevelXP*40+40.
	 */
	@Override
	public void visit(GL10 gl)
	{
		int PercentageTicks = 80;
		int StarsTicks = 80;
		int BonusTicks = 80;
		int BonusToScoreTicks = 80;
		// 40 ticks per XP point; with LevelXP capped at 3 this is 0 to 120.
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP*40;					
		
		// The cap at LevelXP*40+740 lies past the commit tick. Since the counter only moves up one
		// at a time from 0, the commit tick is reached once.
		if (ScoreAnimationTicks != -1)
		if (ScoreAnimationTicks < XPToScoreTicks+340+400)
		{ 
			ScoreAnimationTicks++;
		}
		
		if (ScoreAnimationTicks > 20)
		{						
			if (ScoreAnimationTicks <= PercentageTicks)
			{
				// The count starts seven ticks into the phase. Ticks 21 to 26 give negative
				// values, which are clamped to 0. Tick 80 gives (80-27)/53 = 1, the full
				// percentage.
				float animationpercentage= (float)(ScoreAnimationTicks -27)/53;
				int shownPercentage = (int) (KillPercentage * animationpercentage);
				if (shownPercentage < 0) shownPercentage = 0;
				
				String strperc = String.format("%03d", shownPercentage); 
				PercentageLabel.setString(strperc);

				// Plays the counting sound on every fourth frame.
				if (playwavticks < 3)
				{
					playwavticks++;
				}
				else
				{
					playwavticks = 0;
					SoundManager.sharedDirector().PlayCounting();
				}
				
			}
			else if (ScoreAnimationTicks <= PercentageTicks + StarsTicks)
			{
				// One star per 17 percent, capped at 5: 50 percent gives 2 stars, and 85 or more
				// gives 5.
				int NrStars = KillPercentage/17;
				
				if (NrStars > 5) NrStars= 5;
				
				// Stars appear at ticks 93, 106, 119, 132 and 145. The glyph depends on the final
				// count: 1-2 stars use '0', 3-4 use '1', 5 use '2'. Once the last star is shown,
				// the counter jumps to 149 so later reveal ticks never match. Zero stars sets "0"
				// and jumps at once.
				if (ScoreAnimationTicks == 93)
				{
					SoundManager.sharedDirector().PlayStars();
					
					if (NrStars == 0)
					{
						StarsLabel.setString("0");
						ScoreAnimationTicks = 149;																
					}				
					else if (NrStars == 1||NrStars ==2)
					{
						StarsLabel.setString("0");
						if (NrStars == 1)
						ScoreAnimationTicks = 149;
					}
					else if (NrStars == 3||NrStars ==4)
					{
						StarsLabel.setString("1");
					}
					else if (NrStars == 5)
					{
						StarsLabel.setString("2");
					}
				}
				else if (ScoreAnimationTicks == 106)
				{
					SoundManager.sharedDirector().PlayStars();
					
					if (NrStars == 2)
					{
						StarsLabel.setString("00");
						ScoreAnimationTicks = 149;
					}
					else if (NrStars == 3||NrStars ==4)
					{
						StarsLabel.setString("11");
					}
					else if (NrStars == 5)
					{
						StarsLabel.setString("22");
					}					
				}
				else if (ScoreAnimationTicks == 119)
				{
					SoundManager.sharedDirector().PlayStars();
					
					if (NrStars == 3)
					{
						StarsLabel.setString("111");
						ScoreAnimationTicks = 149;
					}
					else if (NrStars == 4)
					{
						StarsLabel.setString("111");
					}
					else if (NrStars == 5)
					{
						StarsLabel.setString("222");
					}
				}
				else if (ScoreAnimationTicks == 132)
				{
					SoundManager.sharedDirector().PlayStars();
					
					if (NrStars == 4)
					{
						StarsLabel.setString("1111");
						ScoreAnimationTicks = 149;
					}
					else if (NrStars == 5)
					{
						StarsLabel.setString("2222");
					}
				}
				else if (ScoreAnimationTicks == 145)
				{
					SoundManager.sharedDirector().PlayStars();
					
					if (NrStars == 5)
					{
						StarsLabel.setString("22222");
					}
				}
				
				
				
			}
			else if (ScoreAnimationTicks <= PercentageTicks + StarsTicks+BonusTicks)
			{
				// Counts mBonus up from 0 at tick 160 to its full value at tick 240, shown on top
				// of MedicBonus.
				float animationpercentage= (float)(ScoreAnimationTicks-(160))/BonusTicks;
				int countedBonus = (int) (mBonus * animationpercentage);
								
				String bonperc = String.format("%06d", MedicBonus + countedBonus); 
				BonusLabel.setString(bonperc);

				if (playwavticks < 3)
				{
					playwavticks++;
				}
				else
				{
					playwavticks = 0;
					SoundManager.sharedDirector().PlayCounting();
				}
				
			}
			else if (ScoreAnimationTicks >260)
			{
				if (ScoreAnimationTicks <= 340)
				{
					// Moves the combined bonus from the bonus label to the score label over 80
					// ticks. Only the labels change here; Score itself is untouched until the
					// commit.
					float animationpercentage= (float)(ScoreAnimationTicks-260)/BonusToScoreTicks;
					int bonusLeft = (int) ((MedicBonus + mBonus) * (1.0f-animationpercentage));
					int bonusTransferred = (int) ((MedicBonus + mBonus) * (animationpercentage));
										
					String bonperc = String.format("%06d", bonusLeft); 
					BonusLabel.setString(bonperc);

					
					String score = String.format("%07d", GameManager.sharedDirector().Score+ bonusTransferred); 
					ScoreLabel.setString(score);

					if (playwavticks < 3)
					{
						playwavticks++;
					}
					else
					{
						playwavticks = 0;
						SoundManager.sharedDirector().PlayCounting();
					}
				}				
				else if (ScoreAnimationTicks <= 340+XPToScoreTicks)
				{
					// XP step i fires at tick 340+40*(i-1)+10, which is 350, 390 and 430 when
					// LevelXP is 3. Each step moves one point from the level label to the total
					// label. The base total does not include this level's XP until the commit.
					for (int i = 1;i <= GameManager.sharedDirector().LevelXP;i++)
					{						
						if (ScoreAnimationTicks == (i-1)*40+340+10)
						{
							int TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
							
							
							String xpperc = String.format("%02d", GameManager.sharedDirector().LevelXP-i); 
							XPLevelLabel.setString(xpperc);
							
							String xptotal = String.format("%02d", TotalPlusBoughedXP +i); 
							XPTotalLabel.setString(xptotal);
							
							SoundManager.sharedDirector().PlayStars();
						}						
					}
				}
				else if (ScoreAnimationTicks == XPToScoreTicks+340+40)
				{
					GameManager.sharedDirector().Score +=	MedicBonus;
					GameManager.sharedDirector().Score +=	mBonus;				
					GameManager.sharedDirector().TotalXP += GameManager.sharedDirector().LevelXP; 
					
					if ( GameManager.sharedDirector().LevelXP > 0)
					{
						GameManager.sharedDirector().SaveUserDefaults();
					}
					
					TouchScreenSprite.setVisible(true);
				}				
			}
		}		
				
		// Children must still be drawn on every frame, including frames with no label change.
		super.visit(gl);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// Uses the same threshold as the commit in visit, so a tap is acted on only after the
		// bonus and XP are in the shared state.
		int XPToScoreTicks = GameManager.sharedDirector().LevelXP*40;
				
		// With LevelXP 3, taps are ignored until tick 500, the commit tick. Earlier taps fall
		// through and return true.
		if ( ScoreAnimationTicks >= 340+XPToScoreTicks + 40)	    		
		{					
    		SoundManager.sharedDirector().PlayMenuClick();
    		
    		boolean bSaveUserDef = false;
    		// Score earned in this level alone: Score minus PreviousLevelScore. For example, 52000
    		// and 40000 give 12000.
    		int LevelScore = (int) (GameManager.sharedDirector().Score-GameManager.sharedDirector().PreviousLevelScore);
    		
    		// ok does it break record of this level?
    		if ( GameManager.sharedDirector().Level == 1)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel1)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel1 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 2)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel2)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel2 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 3)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel3)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel3 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 4)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel4)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel4 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 5)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel5)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel5 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 6)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel6)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel6 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 7)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel7)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel7 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 8)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel8)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel8 = LevelScore;
    			}
    		}
    		if ( GameManager.sharedDirector().Level == 9)
    		{
    			if (LevelScore > GameManager.sharedDirector().ScoreLevel9)
    			{
    				bSaveUserDef = true;
    				GameManager.sharedDirector().ScoreLevel9 = LevelScore;
    			}
    		}
    		
    		// Separately keeps the best running Score; a change to either record triggers the save
    		// below.
    		if (GameManager.sharedDirector().Score > GameManager.sharedDirector().ScoreTotal)
    		{
				bSaveUserDef = true;
				GameManager.sharedDirector().ScoreTotal = GameManager.sharedDirector().Score;    			
    		}
    		
    		// and send to the open feint
			GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score - GameManager.sharedDirector().PreviousLevelScore, GameManager.sharedDirector().Level);    			
    		
    		
        	// Levels 1 to 7 continue to the next level, while level 8 and any higher level return
        	// to the menu.
        	if  ( GameManager.sharedDirector().Level < 8 )	    		
    		{
	    		// Level is incremented before the save and the scene change, so the next scene
	    		// starts on the new level.
	    		GameManager.sharedDirector().Level++;   
	    		
				if (bSaveUserDef)
				{	    
					GameManager.sharedDirector().SaveUserDefaults();					
				}

				// Pending achievements are shown first, with the level-info scene as their
				// follow-up. Touch is disabled after the scene is replaced so further taps on this
				// layer do nothing.
				if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
				{
					CCScene scene = AchievementsScene.scene(ENextSceneType.ELevelInfoScene);
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
				}
				else
				{
					CCScene scene = LevelInfoScene.scene();																				
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
				}
    		}
    		else  
    		{
    			// Set before any save or scene change, so it is in place for whichever scene
    			// follows.
    			GameManager.sharedDirector().AfterPlayingReturningToMenu = true;
    			
    			// After level 8 the running Score is also reported, with level 0, in addition to
    			// the level score sent above.
    			if (GameManager.sharedDirector().Level == 8)
    			{
        			// and send to the open feint
    				GameManager.sharedDirector().SendOpenFeintHighScore(GameManager.sharedDirector().Score, 0);
    			}
    			
    			if (bSaveUserDef)
				{	    
    				GameManager.sharedDirector().SaveUserDefaults();						
				}
				
    			if (GameManager.sharedDirector().UserAchievement.HasNewAchievement())
				{
					CCScene scene = AchievementsScene.scene(ENextSceneType.EMenuScene);				
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
				}
				else
				{
					CCScene scene = MenuScene.scene();							
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
				}
    		}				
		} 
		
		// The tap is always reported as handled, including taps before the commit tick.
		return true;
	}	
}

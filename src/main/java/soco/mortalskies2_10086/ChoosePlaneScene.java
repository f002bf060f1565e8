/*
 * Builds a plane-selection screen over a dimmed background and sends each touch on to the next
 * scene. The constructor reads purchase and achievement flags from the shared GameManager into two
 * boolean fields. Those fields decide which lock icons and store button are drawn, and which touch
 * rows ccTouchesEnded later accepts. AddAnimatedPlanes draws six looping plane animations in one
 * column, one per selectable row. A touch at the bottom returns to MenuScene or opens
 * InAppStoreScene, while a touch on an allowed row stores a plane type in GameManager and opens
 * ChooseLevelScene. Each scene change also switches off this layer's touch input.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;
import nl.selriro.mortalskies2.EMenuItem.EPlaneType;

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

public class ChoosePlaneScene extends CCLayer 
{
	int LastMenuItem;
	ENextSceneType mNextScene;
	/**
	 * True when any of the four purchase flags is set. It controls the store button, the four
	 * lower lock icons and the four lower touch rows (Plane6, Plane5, Plane3, Plane4).
	 */
	boolean ExtraPlanesUnLocked;
	/**
	 * Controls only the second row from the top: its lock icon at y=356 and the touch band 325 to
	 * 389 that selects EPlaneType.Plane2.
	 */
	private boolean AceFighterPlaneUnLocked;
	
	
    /**
     * Wraps a new layer in a fresh CCScene so callers can pass the result straight to
     * CCDirector.replaceScene.
     */
    public static CCScene scene( ENextSceneType SceneT )
    { 

        CCScene scene = CCScene.node();
        CCLayer layer = new ChoosePlaneScene( SceneT );
        scene.addChild(layer);
        return scene;
    }

    /**
     * Builds every visual in one pass and sets both unlock fields before any touch can arrive.
     * Positions assume a 320x480 layout with cocos2d's bottom-left origin, so (160,240) is the
     * screen centre.
     */
    protected ChoosePlaneScene( ENextSceneType SceneT ) 
    {
 
    	mNextScene = SceneT;
        // Without this call ccTouchesEnded would never receive events and the screen could not be
        // left.
        setIsTouchEnabled(true);
        
        CCSprite  background = CCSprite.sprite( "Default1.png" );
        background.setPosition(160,240);
        this.addChild( background, 0);

        // Black at alpha 167 out of 255, about 65 percent opaque, darkens the full 320x480
        // background image beneath the menu art.
        CCColorLayer TransParant1 = CCColorLayer.node( ccColor4B.ccc4(0 , 0, 0 ,167) , 320, 480 );    
        TransParant1.setPosition(0,0);
        addChild( TransParant1, 0 );       
 
    	CCSprite menuoptions = CCSprite.sprite( "chooseplane.png" );
        menuoptions.setPosition(160,273);
    	this.addChild( menuoptions, 0);
    	
    	boolean MoreWingsEnabled;
    	// Any one of the four bought flags is enough to enable the extra planes.
    	if (
    			( GameManager.sharedDirector().morewingsboughed == true ) ||
    			( GameManager.sharedDirector().morediscountboughed == true ) ||
    			( GameManager.sharedDirector().lazyachieverboughed == true ) ||
    			( GameManager.sharedDirector().megadiscountboughed == true ) 
    			)
    			MoreWingsEnabled = true;
    	else
    		MoreWingsEnabled = false;
    	ExtraPlanesUnLocked = MoreWingsEnabled;
    	// The ace plane unlocks when all silver achievements are earned, when isZhengBan is set,
    	// or when MoreWingsEnabled is true. So whenever ExtraPlanesUnLocked is true,
    	// AceFighterPlaneUnLocked is true too.
    	if (GameManager.sharedDirector().UserAchievement.HasAllAchievements( EAchievementColor.ESilver) || (MoreWingsEnabled)  
    	    || (GameManager.sharedDirector().isZhengBan) || (MoreWingsEnabled)  )	
    		AceFighterPlaneUnLocked = true;
    	else
    		AceFighterPlaneUnLocked = false;
        
        // Sheet with capacity 30 at z 5, tag 1. All button, coin and lock sprites are its children
        // and share the buttons.png texture, so their z values only order them within this sheet.
        CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet( "buttons.png", 30 );
        addChild( ButtonMgr, 5, 1 );  	 
        
        // The store button and coin appear only while the extra planes are locked. This matches
        // the touch handler, which opens the store only in that same state.
        if ( ExtraPlanesUnLocked == false )
        {
            CCSprite StoreButton = CCSprite.sprite( ButtonMgr, CGRect.make(0,47,180,46) );
            StoreButton.setPosition(250,32);
            StoreButton.setScale(0.9f);
            // Called after setScale, this overrides only X: the button ends at 0.7 wide and 0.9
            // tall. Swapping the two calls would leave both axes at 0.9.
            StoreButton.setScaleX(0.7f);
            ButtonMgr.addChild( StoreButton, 2);
    
            CCSprite ButtonStoreTxt = CCSprite.sprite( ButtonMgr, CGRect.make(134,298,100,22) );
            ButtonStoreTxt.setPosition(250,36);
            ButtonMgr.addChild( ButtonStoreTxt, 5);  
            
            
            CCSprite Coin = CCSprite.sprite( ButtonMgr, CGRect.make(158 , 359 ,34 ,34) );   
            // Seven frames at 0.08 s give a 0.56 s spin. The last frame repeats the first rect, so
            // each spin ends on the resting coin.
            CCAnimation CoinAnimation = CCAnimation.animation( "CoinAnimation", 0.08f );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(158 , 359 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(198 , 359 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(238 , 359 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(158 , 399 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(198 , 399 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(238 , 399 ,34 ,34) );
            CoinAnimation.addFrame( ButtonMgr.getTexture() , CGRect.make(158 , 359 ,34 ,34) );
            Coin.setScale(0.6f);
 
    		CCIntervalAction CoinSpin = CCAnimate.action( CoinAnimation );
    		// idle pause between coin spins
    		CCIntervalAction dummymove = CCMoveBy.action( 2f , CGPoint.make(0,0));
    		Coin.runAction( CCRepeatForever.action(CCSequence.actions( dummymove, CoinSpin ) ) ); 
 
            ButtonMgr.addChild( Coin, 6);
            // Must run after ButtonStoreTxt is positioned. It places the coin 37 px right of the
            // text's centre, at (287,36).
            Coin.setPosition( ButtonStoreTxt.getPosition().x+37,  ButtonStoreTxt.getPosition().y );

    		// Scales by 1.03 over 0.5 s and then runs the reverse. Each 1 s pulse ends at the
    		// starting scale, so the repeat does not grow the button over time.
    		CCIntervalAction ActionScaleMin    = CCScaleBy.action(0.5f, 1.03f); 
    		StoreButton.runAction( CCRepeatForever.action(CCSequence.actions( ActionScaleMin, ActionScaleMin.reverse())) );
        }
        // The back button is drawn in every state. Its visual span around x=72 lies inside the
        // touch zone x<160, y<68.
        CCSprite BackButton = CCSprite.sprite( ButtonMgr, CGRect.make(0,47,180,46) );
        BackButton.setScale(0.9f);
        BackButton.setScaleX(0.65f);
        BackButton.setPosition(72,32);
        ButtonMgr.addChild( BackButton, 2);

        CCSprite BackTxt = CCSprite.sprite( ButtonMgr, CGRect.make(190,49,63,21) );
        BackTxt.setScale(1.0f);
        BackTxt.setPosition(70,35);
        ButtonMgr.addChild( BackTxt, 3); 


     	
            // This lock sits at y=356 over the second row, next to Plane1Sprite at y=359. That row
            // is the 325 to 389 band the touch handler ignores unless the ace plane is unlocked.
            if ( AceFighterPlaneUnLocked == false )
            {
            	CCSprite LockButton1 = CCSprite.sprite( ButtonMgr, CGRect.make(235,254,49,54) );
            	LockButton1.setPosition(290,356);
            	ButtonMgr.addChild( LockButton1, 4); 
            }
        
        // These four locks, at y 292, 228, 165 and 100, line up with the four lower plane sprites
        // and their touch bands. Moving a row means moving its lock, its sprite and its band
        // together.
        if  ( ExtraPlanesUnLocked == false )
        {
            CCSprite LockButton1 = CCSprite.sprite( ButtonMgr, CGRect.make(235,254,49,54) );
            LockButton1.setPosition(290,292);
            ButtonMgr.addChild( LockButton1, 4); 
            
            CCSprite LockButton2 = CCSprite.sprite( ButtonMgr, CGRect.make(235,254,49,54) );
            LockButton2.setPosition(290,228);
            ButtonMgr.addChild( LockButton2, 4); 
            
            CCSprite LockButton3 = CCSprite.sprite( ButtonMgr, CGRect.make(235,254,49,54) );
            LockButton3.setPosition(290,165);
            ButtonMgr.addChild( LockButton3, 4); 
          
            CCSprite LockButton4 = CCSprite.sprite( ButtonMgr, CGRect.make(235,254,49,54) );
            LockButton4.setPosition(290,100);
            ButtonMgr.addChild( LockButton4, 4); 
          
        } 
        
  	 	// Called last so the plane sheet (z 6) is added after, and drawn above, the button sheet
  	 	// (z 5).
  	 	AddAnimatedPlanes(); 
    }
    
    /**
     * Each plane uses a 16-frame animation at 0.1 s per frame, about 1.6 s per loop. Frames step
     * across one strip of the texture and back again, so the loop joins without a jump. The rect
     * given to CCSprite.sprite only sets what shows before the first animation frame. In every
     * expression such as 374- 0, the subtraction leaves the row's y unchanged.
     */
    private void AddAnimatedPlanes()
    {
        CCSpriteSheet TranspMgr = CCSpriteSheet.spriteSheet( "transparant.png", 30 );
        // A second sheet at z 6, tag 2, so plane sprites draw above every button sprite. Its
        // capacity of 30 covers the six sprites added here.
        addChild( TranspMgr, 6, 2 );  	 
  	    CCSprite Plane1Sprite = CCSprite.sprite( TranspMgr, CGRect.make(194,68,62,56) );	 
  	 	CCAnimation PlaneAnimation = CCAnimation.animation( "PlaneAnimation", 0.1f );
  	 	// Plane1's strip runs right from x=81 to x=415, left back down to x=2, and ends at x=37.
  	 	// The next loop restarts at x=81, continuing the sweep.
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 374-  0 ,50 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 374-  0 ,58 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 374-  0 ,62 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 374-  0 ,58 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 374-  0 ,51 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 374-  0 ,42 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(415 , 374-  0 ,33 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 374-  0 ,42 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 374-  0 ,51 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 374-  0 ,58 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 374-  0 ,62 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 374-  0 ,58 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 374-  0 ,50 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 374-  0 ,42 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(2 , 374-  0 ,33 ,57) );
  	 	PlaneAnimation.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 374-  0 ,42 ,57) );
        Plane1Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation )) );	         
        TranspMgr.addChild( Plane1Sprite, 2);	
        
 		CCSprite Plane2Sprite = CCSprite.sprite( TranspMgr, CGRect.make(194,68,62,56) );	 
 	 	CCAnimation PlaneAnimation2 = CCAnimation.animation( "PlaneAnimation2", 0.1f );
  	 	// This strip starts at its right end (x=415) and sweeps left first, so its motion mirrors
  	 	// Plane1's.
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(415 , 435-  0 ,33 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 435-  0 ,42 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 435-  0 ,51 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 435-  0 ,58 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 435-  0 ,62 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 435-  0 ,58 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 435-  0 ,50 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 435-  0 ,42 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(2 , 435-  0 ,33 ,56) );
  	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 435-  0 ,42 ,56) );
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 435-  0 ,50 ,56) );	 
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 435-  0 ,58 ,56) );	    
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 435-  0 ,62 ,56) );
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 435-  0 ,58 ,56) );      
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 435-  0 ,51 ,56) );
 	 	PlaneAnimation2.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 435-  0 ,42 ,56) );
        Plane2Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation2 )) );	         
        TranspMgr.addChild( Plane2Sprite, 2);	
        
 		CCSprite Plane3Sprite = CCSprite.sprite( TranspMgr, CGRect.make(194,68,62,56) );	 
 	 	CCAnimation PlaneAnimation3 = CCAnimation.animation( "PlaneAnimation3", 0.1f );
  	 	// This strip starts mid-strip at x=317 and sweeps left, so it is out of phase with the
  	 	// other rows.
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 492-  0 ,51 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 492-  0 ,58 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 492-  0 ,62 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 492-  0 ,58 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 492-  0 ,50 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 492-  0 ,42 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(2 , 492-  0 ,33 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 492-  0 ,42 ,56) );
  	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(81 , 492-  0 ,50 ,56) );
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(134 , 492-  0 ,58 ,56) );	 
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 492-  0 ,62 ,56) );	    
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 492-  0 ,58 ,56) );
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(317 , 492-  0 ,51 ,56) );      
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 492-  0 ,42 ,56) );
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(415 , 492-  0 ,33 ,56) );
 	 	PlaneAnimation3.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 492-  0 ,42 ,56) );
        Plane3Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation3 )) );	         
        TranspMgr.addChild( Plane3Sprite, 2);	    

 		CCSprite Plane4Sprite = CCSprite.sprite( TranspMgr, CGRect.make(644,518,62,58) );	 
 	 	CCAnimation PlaneAnimation4 = CCAnimation.animation( "PlaneAnimation4", 0.1f );
 	 	// This strip lies further right in the texture (x 452 to 865, y 518) than the first three.
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(767 , 518-  0 ,51 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(821 , 518-  0 ,42 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(865 , 518-  0 ,33 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(821 , 518-  0 ,42 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(767 , 518-  0 ,51 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(707 , 518-  0 ,58 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(644 , 518-  0 ,62 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(584 , 518-  0 ,58 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(531 , 518-  0 ,50 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(487 , 518-  0 ,42 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(452 , 518-  0 ,33 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(487 , 518-  0 ,42 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(531 , 518-  0 ,50 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(584 , 518-  0 ,58 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(644 , 518-  0 ,62 ,58) );
 	 	PlaneAnimation4.addFrame( TranspMgr.getTexture() , CGRect.make(707 , 518-  0 ,58 ,58) );
        Plane4Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation4 )) );	         
        TranspMgr.addChild( Plane4Sprite, 2); 	
 		CCSprite Plane5Sprite = CCSprite.sprite( TranspMgr, CGRect.make(644,518,62,58) );	 
 	 	CCAnimation PlaneAnimation5 = CCAnimation.animation( "PlaneAnimation5", 0.1f );
 		// Five of these rects write 68 without the "-0", which gives the same y as the rest.
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(2 , 68-0 ,33 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(37 , 68-0 ,42 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(81, 68 -0 ,50 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(134, 68 ,58 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(194 , 68,62 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(257, 68-0 ,58 ,58) );
 		PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(317, 68-0 ,51 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(371 , 68-0 ,42 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(415 , 68-0 ,33 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(371, 68 -0 ,42 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(317, 68 -0 ,51 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(257 , 68-0 ,58 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(194, 68 -0 ,62 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(134, 68 -0 ,58,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(81, 68 -0 ,50 ,58) );
 	 	PlaneAnimation5.addFrame( TranspMgr.getTexture() , CGRect.make(37, 68 -0 ,42 ,58) );
 	 	
 	 	
        Plane5Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation5 )) );	         
        TranspMgr.addChild( Plane5Sprite, 2); 
 		CCSprite Plane6Sprite = CCSprite.sprite( TranspMgr, CGRect.make(644,518,62,58) );	 
 	 	CCAnimation PlaneAnimation6 = CCAnimation.animation( "PlaneAnimation6", 0.1f );  
 	 	// This strip sits at y=577 and runs from x=427 to x=840. It begins at the widest frame (62
 	 	// px) and narrows first.
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(619 , 577-0 ,62 ,56) ); 	   	
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(682, 577-0 ,58 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(742 , 577-0 ,51 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(796 , 577-0 ,42 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(840,577-0 ,33 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(796,577-0 ,42 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(742,577-0 ,51 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(682,577-0 ,58 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(619,577-0 ,62 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(559,577-0 ,58 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(506,577-0 ,50 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(462,577-0 ,42 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(427,577-0 ,33 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(462,577-0 ,42 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(506,577-0 ,50 ,56) );
 	 	PlaneAnimation6.addFrame( TranspMgr.getTexture() , CGRect.make(559 ,577-0 ,58 ,56) );
 	 	
        Plane6Sprite.runAction( CCRepeatForever.action(CCAnimate.action( PlaneAnimation6 )) );	         
        TranspMgr.addChild( Plane6Sprite, 2);   
        
        // The column sits at x=75 with rows about 64 px apart. The sprite variable numbers do not
        // match the selected enum values. From top to bottom, Plane5Sprite selects
        // EPlaneType.Plane1, Plane1Sprite selects Plane2, Plane6Sprite selects Plane6,
        // Plane4Sprite selects Plane5, Plane2Sprite selects Plane3, and Plane3Sprite selects
        // Plane4.
        Plane5Sprite.setPosition(75,423);
        Plane1Sprite.setPosition(75,359);
        Plane6Sprite.setPosition(75,295);
        Plane4Sprite.setPosition(75,231);
        Plane2Sprite.setPosition(75,169);
        Plane3Sprite.setPosition(75,104);
    }  

	/**
	 * Routes one finished touch by position: the bottom strip below y=68 holds the back and store
	 * buttons, and the band 68 to 453 holds the six plane rows. It returns true whatever the
	 * outcome, including for touches that match nothing.
	 */
	@Override
	public boolean ccTouchesEnded( MotionEvent event) 
	{
		
		CGPoint point = CGPoint.ccp(  event.getX(), event.getY() ); 
		// MotionEvent y counts down from the top, while every band below is in GL coordinates
		// counting up from the bottom. Without this conversion, the rows would be matched upside
		// down.
		point = CCDirector.sharedDirector().convertToGL(point);
	
		//backbutton
		if ( ( point.y<68) && ( point.x <160 ) )
	    {    
			SoundManager.sharedDirector().PlayMenuClick();
	    	CCScene scene = MenuScene.scene(); 
	    	CCDirector.sharedDirector().replaceScene(scene);	 
	    	// Switching off touch after replaceScene keeps further touches on the outgoing layer
	    	// from starting a second transition.
	    	this.setIsTouchEnabled(false);
	    }   
		else if ( ( point.y < 68 ) && ( point.x >=  160 ) && ( ExtraPlanesUnLocked == false ) )
	    {    
			SoundManager.sharedDirector().PlayMenuClick();
	    	CCScene scene = InAppStoreScene.scene(ENextSceneType.EChoosePlaneScene); 
	    	CCDirector.sharedDirector().replaceScene(scene);	 
	    	this.setIsTouchEnabled(false);
	    }  
		else if ( ( point.y <  453 ) && ( point.y > 68 ) ) 
		{
			boolean accept = false;
			 
			// The top row needs no unlock, so a touch here always succeeds. The bands are
			// half-open, so a boundary such as y=389 belongs to the row above it.
			if ( ( point.y <  453 ) &&  ( point.y >= 389  ))
			{
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane1;	
				accept = true;							
			}
			else if ( ( point.y <  389  ) &&  ( point.y >= 325  ) && (AceFighterPlaneUnLocked) )
			{
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane2;	
				accept = true;
			}	
			else if ( ( point.y <  325  ) &&  ( point.y >= 261 ) && (ExtraPlanesUnLocked)  )
			{		
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane6;	
				accept = true;
			}	
			else if ( ( point.y < 261 ) &&  ( point.y >= 198  ) && (ExtraPlanesUnLocked)  )
			{	
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane5;	
				accept = true;
			}
			else if ( ( point.y < 198   ) &&  ( point.y >= 133   ) && (ExtraPlanesUnLocked)  )
			{					
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane3;	
				accept = true;
			}
			else if ( ( point.y < 133    ) &&  ( point.y > 68     ) && (ExtraPlanesUnLocked)   )
			{				
				GameManager.sharedDirector().PlaneType = EPlaneType.Plane4;	
				accept = true;
			}	
			 
			// accept stays false when a touch lands on a locked row. In that case no click sound
			// plays, PlaneType keeps its earlier value and the scene stays.
			if ( accept )
			{
				SoundManager.sharedDirector().PlayMenuClick();
    	    	CCScene scene = ChooseLevelScene.scene(); 
    	    	CCDirector.sharedDirector().replaceScene(scene);	 
    	    	this.setIsTouchEnabled(false);
			}
			 			
		}

		return true;
	}	
}

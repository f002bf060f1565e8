/*
 * Draws an in-game store as a cocos2d layer, remembers which item the player tapped, and grants it
 * through paysuccess once billing reports success or test mode skips billing. The constructor
 * first sets fixed tile points. It then builds coins, owned marks, dialog and error sprites placed
 * from those points, and finally shows marks for what GameManager says is already owned. Each
 * touch goes to ccTouchesEnded, which answers the confirm panel, goes back, or starts a purchase.
 * StoreItemInProgress carries the chosen item from the tap to the grant, and BuyButtonPressedDone
 * clears it. visit runs every frame to count down a short message timer and rotate five plane
 * animations.
 */
package soco.mortalskies2_10086;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tendcloud.tenddata.TCAgent;

import javax.microedition.khronos.opengles.GL10;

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
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class InAppStoreScene extends CCLayer {

	private static final int DESIRED_RESULT = 1;
	private static final long serialVersionUID = 9002L;
	/**
	 * Decides which scene the back area opens; see the branch chain in ccTouchesEnded.
	 */
	ENextSceneType mNextScene;

	/**
	 * Set when a GameInterface.doBilling request starts and cleared in every branch of its
	 * callback, so further taps on billed tiles do not start a second request while one is
	 * pending.
	 */
	boolean isShieldContinueClick = false;

	CCSprite BackButton, BackTxt;
	/**
	 * Owned marks placed over tiles and toggled by FillInOwned; OwnedMoreWings00 comes from its
	 * own texture, so it hangs off the layer rather than the paypal sheet.
	 */
	CCSprite OwnedXP10,OwnedXP20,OwnedXP40,OwnedMoreWings,OwnedMoreWings00,OwnedLockPicker,OwnedLazyAchiever,OwnedNoAds,OwnedMoreDiscount,OwnedMegaDiscount;
	CCSprite PayPalButton;
	CCSprite CancelButton;
	CCSprite ConfirmBack;
	CCSprite ConfirmTxt;
	CCSprite ItemTxt;
	CCSprite ForPriceTxt;
	CCSprite ButtonError1;
	CCSprite ButtonError1Txt;
	/**
	 * Frames left before InitPayPal runs; -1 means no countdown. StartInitPaypalTImer sets it to 6
	 * and visit decrements it.
	 */
	private int PPTick;
	/**
	 * Item chosen by the last store tap, ENone when idle; read by openConfirmDialog,
	 * PayPalSucceeded and every billing callback.
	 */
	EStoreItem StoreItemInProgress;
	
	/**
	 * Each flag records which text ButtonError1Txt currently shows, so the next touch can remove
	 * it; all three share ButtonError1 and ButtonError1Txt.
	 */
	boolean StoreInitMessageUp;
	boolean PaypalFailMessageUp;
	boolean NoNetworkMessageUp;
	
	
	/**
	 * Five looping plane animations at one spot; visit shows one at a time, driven by AnimCount.
	 */
	CCSprite Plane1Sprite,Plane2Sprite,Plane3Sprite,Plane4Sprite,Plane5Sprite;
	/**
	 * Frame counter for the plane rotation, running 0 to 500.
	 */
	int AnimCount;
	
	/**
	 * Centres of the store tiles in GL coordinates (origin bottom left, 320x480 layout). Coins,
	 * owned marks and the 90x60 hit rectangles in ccTouchesEnded are all placed relative to these.
	 */
	final CGPoint MoreDiscountPoint;
	CGPoint MegaDiscountPoint;
	CGPoint LazyAchieverPoint;
	CGPoint MoreWingsPoint;
	CGPoint LockPickerPoint;
	CGPoint XP10Point;
	CGPoint XP20Point;
	CGPoint XP40Point;
	CGPoint RestorePoint;

	/**
	 * Order matters: the tile points are assigned before InitAnimatedCoins and InitPlanes_Owned,
	 * which read them, and FillInOwned comes last because it needs the owned sprites that
	 * InitPlanes_Owned builds.
	 */
	protected InAppStoreScene(ENextSceneType NextScene) {

		super();
		mNextScene = NextScene;
		

		PPTick = -1;
		// Publishes this layer on the GameManager singleton so code holding GameManager can call
		// PayPalSucceeded, PayPalFailed and the other callbacks on it.
		GameManager.sharedDirector().AppStoreScenePtr = this;
		StoreItemInProgress = EStoreItem.ENone;
		StoreInitMessageUp = false;
		PaypalFailMessageUp = false;
		NoNetworkMessageUp = false;
		AnimCount = 0;
		
		// Background and panels are laid out for a 320x480 screen, centred at (160,240).
		CCSprite background = CCSprite.sprite("Default1.png");
		background.setPosition(160, 240);
		this.addChild(background, 0);
		
		this.setIsTouchEnabled(true);
		
		// Semi-opaque black wash, alpha 167 of 255, over the full 320x480 background.
		CCColorLayer TransParant1 = CCColorLayer.node(
				ccColor4B.ccc4(0, 0, 0, 167), 320f, 480f);
		TransParant1.setPosition(0f, 0f);
		this.addChild(TransParant1, 1);
		
		// Same z as the wash but added after it, so cocos2d draws the store art on top.
		CCSprite appstore = CCSprite.sprite("store.png");
		appstore.setPosition(160f, 240f);
		this.addChild(appstore,1);
		
		MoreDiscountPoint = CGPoint.ccp(65.0f, 92.0f);
		MegaDiscountPoint = CGPoint.ccp(251.0f, 152.0f);
		LazyAchieverPoint = CGPoint.ccp(64.0f, 201.0f);
		MoreWingsPoint = CGPoint.ccp(64.0f, 300.0f);
		LockPickerPoint = CGPoint.ccp(248.0f, 300.0f);
		XP10Point = CGPoint.ccp(65.0f, 379.0f);
		XP20Point = CGPoint.ccp(156.0f, 379.0f);
		XP40Point = CGPoint.ccp(248.0f, 379.0f);
		RestorePoint = CGPoint.ccp(255.0f, 30.0f);		
		
		// Tag 1 marks this sheet; openConfirmDialog and closeConfirmDialog fetch it with
		// getChild(1) to hide or show every button and coin at once. z 7 keeps it above the z 6
		// sheets.
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		this.addChild(ButtonMgr, 7, 1);
		
		InitAnimatedCoins(ButtonMgr);
		
		InitPlanes_Owned();
		
		//Back Button
		BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScale(0.8f);
		// setScaleX after setScale overrides only x, leaving the button at 0.65 by 0.8.
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72f, 27f);
		ButtonMgr.addChild(BackButton, 2);
		
		BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setScale(1.00f);
		BackTxt.setPosition(70f, 31f);
		ButtonMgr.addChild(BackTxt, 3);	
		

		
		// The second bottom button appears only when Config.isJiFenQiang is set; its touch area is
		// TapJoyButtonRect in ccTouchesEnded.
		if(Config.isJiFenQiang)
		{
			CCSprite TapjoyButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			TapjoyButton.setPosition(250f, 27f);
			TapjoyButton.setScaleX(0.7f);
			TapjoyButton.setScaleY(0.8f);
			ButtonMgr.addChild(TapjoyButton, 2);
			
			CCSprite TapjoyButtonTxt = CCSprite.sprite(ButtonMgr, CGRect.make(72, 368, 84, 19));
			TapjoyButtonTxt.setPosition(261f, 29f);
			ButtonMgr.addChild(TapjoyButtonTxt, 5);
			
			CCSprite TapjoyButtonGetTxt = CCSprite.sprite(ButtonMgr, CGRect.make(238, 436, 29, 22));
			TapjoyButtonGetTxt.setPosition(209f, 29f);
			ButtonMgr.addChild(TapjoyButtonGetTxt, 5);
		}
		
		FillInOwned();
		


		
	}
	
	
	/**
	 * Entry point for showing the store; the caller passes where the back area should lead, and
	 * the layer sits at z 1 in a fresh scene.
	 */
	public static CCScene scene(ENextSceneType NextScene) {
		
		CCScene scene = CCScene.node();

		CCLayer layer = new InAppStoreScene(NextScene);

		scene.addChild(layer, 1);
		return scene;
	}
	
	/**
	 * Adds one looping coin animation per store tile, five normally and eight with
	 * Config.Solution.Two. Each coin waits, plays a seven-frame flip, then waits again. The two
	 * waits are derived so every coin's loop lasts the same total time.
	 */
	private void InitAnimatedCoins(CCSpriteSheet ButtonMangar) {
		
		int CoinGuys = 5;
		if(Config.solution == Config.Solution.Two)CoinGuys = 8;

		for(int i=0;i<CoinGuys;i++)
		{
		
			CCSprite Coin = CCSprite.sprite(ButtonMangar, CGRect.make(158, 359, 34,
					34));
		
			// Seven frames at 0.1 s each, the last equal to the first so the coin ends on its
			// resting face; one play lasts 0.7 s.
			CCAnimation CoinAnimation = CCAnimation.animation("CoinAnimation", 0.1f);
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(158, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(198, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(238, 359, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(158, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(198, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(238, 399, 34, 34));
			CoinAnimation.addFrame(ButtonMangar.getTexture(),
					CGRect.make(158, 359, 34, 34));
		
			// Start delay per coin; the chain below gives each index its own position and delay so
			// the coins flip at staggered moments.
			float time=2.0f;
			
			if(i==0)
			{
				Coin.setPosition(XP10Point.x+34, XP10Point.y-9f);
				time=0.6f;
			}
			else if(i==1)
			{
				Coin.setPosition(XP20Point.x+44, XP20Point.y-9f);	
				time=0.73f;
			}
			else if(i==2)
			{
				Coin.setPosition(XP40Point.x+54, XP40Point.y-9f);
				time=0.83f;
			}
			else if(i==3)
			{
				Coin.setPosition(MoreWingsPoint.x+37,MoreWingsPoint.y-12f);
				time=0.68f;
			}
			else if(i==4)
			{
				Coin.setPosition(LazyAchieverPoint.x+48, LazyAchieverPoint.y-11f);
				time=0.92f;
			}
			else if(i==5)
			{
				// Indices 5 to 7 are only reached when CoinGuys is 8, which already requires
				// Solution.Two.
				if(Config.solution == Config.Solution.Two)
				{
					Coin.setPosition(LockPickerPoint.x+34, LockPickerPoint.y-12f);
					time=0.92f;
				}
			}
			else if(i==6)
			{
				if(Config.solution == Config.Solution.Two)
				{
					Coin.setPosition(MoreDiscountPoint.x+46, MoreDiscountPoint.y-12f);	
					time=0.92f;
				}
			}
			else if(i==7)
			{
				if(Config.solution == Config.Solution.Two)
				{
					Coin.setPosition(MegaDiscountPoint.x+53, MegaDiscountPoint.y-11f);
					time=1.15f;
				}
			}
		
	
			float slowMult = 1.5f;
			// Stretches the delay away from the 0.6 base and fills the rest of 2 s with timeleft.
			// For i=0, 0.6 stays 0.6 and the wait after is 1.4. For i=4, 0.92 + 0.32*1.5 = 1.4,
			// wait after 0.6. For i=7, 1.15 + 0.55*1.5 = 1.975, wait after 0.025. Every cycle is
			// therefore 2.0 + 0.7 = 2.7 s. A start value above 1.16 would make timeleft negative.
			time +=(time-0.6f)*slowMult;
			float timeleft = 2.0f - time;
		
			CCIntervalAction action = CCAnimate.action(CoinAnimation);
			// Zero-distance moves act as timed pauses inside the sequence.
			CCIntervalAction dummymoveactionbefore = CCMoveBy.action(time,CGPoint.ccp(0, 0));
			CCIntervalAction dummymoveactionafter = CCMoveBy.action(timeleft,CGPoint.ccp(0, 0));
			Coin.runAction(CCRepeatForever.action(CCSequence.actions(dummymoveactionbefore,action,dummymoveactionafter)));
		
			ButtonMangar.addChild(Coin, 2);
		}
		
	}
	

	/**
	 * Shows the confirmation panel for StoreItemInProgress and hides the tag 1 button sheet behind
	 * it; does nothing while no item is chosen.
	 */
	private void openConfirmDialog() {
		if(StoreItemInProgress != EStoreItem.ENone)
		{
		   getChild(1).setVisible(false);
			ConfirmBack.setVisible(true);
			PayPalButton.setVisible(true);
			CancelButton.setVisible(true);
			ForPriceTxt.setVisible(true);
			ConfirmTxt.setVisible(true);
			ItemTxt.setVisible(true);
			
			// Resets the price strip to its default region first, then overrides it for items that
			// have their own; EXP10, EMoreWings and ELockPicker keep the default.
			ForPriceTxt.setTextureRect(3, 121, 99, 15,false);			
			if(StoreItemInProgress == EStoreItem.EMegaDiscount)ForPriceTxt.setTextureRect(357, 121, 99, 15,false);
			if(StoreItemInProgress == EStoreItem.EMoreDiscount)ForPriceTxt.setTextureRect(201, 121, 99, 15,false);		
			if(StoreItemInProgress == EStoreItem.ELazyAchiever)ForPriceTxt.setTextureRect(103, 121, 99, 15,false);
			
			if(StoreItemInProgress == EStoreItem.EXP40)ForPriceTxt.setTextureRect(201, 121, 99, 15,false);
			if(StoreItemInProgress == EStoreItem.EXP20)ForPriceTxt.setTextureRect(103, 121, 99, 15,false);

			// ItemTxt gets no default here, so an item without a case keeps whatever region was
			// last set, initially the one from InitPlanes_Owned.
			if(StoreItemInProgress == EStoreItem.EXP10) ItemTxt.setTextureRect(448, 100, 39, 17,false);
			if(StoreItemInProgress == EStoreItem.EXP20) ItemTxt.setTextureRect(173, 43, 39, 17,false);
			if(StoreItemInProgress == EStoreItem.EXP40) ItemTxt.setTextureRect(211, 43, 39, 17,false);
			
			if(StoreItemInProgress == EStoreItem.EMoreWings) ItemTxt.setTextureRect(3, 100, 80, 17,false);
			if(StoreItemInProgress == EStoreItem.ELockPicker) ItemTxt.setTextureRect(84, 100, 74, 17,false);
			if(StoreItemInProgress == EStoreItem.ELazyAchiever) ItemTxt.setTextureRect(156, 100, 91, 17,false);
			if(StoreItemInProgress == EStoreItem.EMoreDiscount) ItemTxt.setTextureRect(249, 100, 98, 17,false);
			if(StoreItemInProgress == EStoreItem.EMegaDiscount) ItemTxt.setTextureRect(347, 100, 99, 17,false);
		}
	}


	
	/**
	 * Reverse of openConfirmDialog: restores the tag 1 sheet and hides the panel. Calling it with
	 * the panel already closed just reasserts the same visibility.
	 */
	private void closeConfirmDialog() {
		CCNode ButtonMgr = getChild(1);
	   
		ButtonMgr.setVisible(true);
		ConfirmBack.setVisible(false);
		PayPalButton.setVisible(false);
		CancelButton.setVisible(false);
		ForPriceTxt.setVisible(false);
		ConfirmTxt.setVisible(false);
		ItemTxt.setVisible(false);	
	}
	
	/**
	 * Each show/remove pair toggles the shared error sprites and its own flag. Showing a message
	 * overwrites ButtonError1Txt's region, so only the last text shown is visible.
	 */
	private void RemoveNetworkMessage(){
		NoNetworkMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
	}
	
	private void NetworkMessage()
	{
		NoNetworkMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(173, 61, 140, 30,false);
		ButtonError1Txt.setVisible(true);
	}
	
	private void RemovePaypalFailedMessage(){
		PaypalFailMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
	}
	
	/**
	 * Besides the badge, shows errorMessage as a long toast, using the application context of the
	 * director's activity.
	 */
	private void PaypalFailedMessage(String errorMessage)
	{
		PaypalFailMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(271, 6, 148, 19,false);
		ButtonError1Txt.setVisible(true);
		
		int duration = Toast.LENGTH_LONG;
		Context cx = CCDirector.sharedDirector().getActivity().getApplicationContext();

		Toast toast = Toast.makeText(cx, errorMessage, duration);
		toast.show();
	}	
	
	private void RemoveInitStoreMessage(){
		StoreInitMessageUp = false;
		ButtonError1.setVisible(false);
		ButtonError1Txt.setVisible(false);
	}
	
	private void InitStoreMessage()
	{
		StoreInitMessageUp = true;
		ButtonError1.setVisible(true);
		ButtonError1Txt.setTextureRect(155, 0, 112, 30, false);
		ButtonError1Txt.setVisible(true);
	}
	
	/**
	 * Builds two more sprite sheets at z 6: tag 2 for plane frames, and tag 3 for dialog, error
	 * and owned-mark sprites. Everything built here starts hidden, and later calls reveal pieces
	 * as needed.
	 */
	private void InitPlanes_Owned()
	{
		CCSpriteSheet TranspMgr = CCSpriteSheet.spriteSheet("transparant.png",
				30);
		this.addChild(TranspMgr, 6, 2);		
	
		CCSpriteSheet PayPalMgr = CCSpriteSheet.spriteSheet("paypal.png",
				30);
		this.addChild(PayPalMgr, 6, 3);	
		
		// The error badge and its text sit at screen centre and pulse forever, so showing a
		// message only needs setVisible and a region change.
		ButtonError1 = CCSprite.sprite(PayPalMgr,CGRect.make(316,53, 194, 40));
		ButtonError1Txt = CCSprite.sprite(PayPalMgr,CGRect.make(173, 61, 140, 30));
		PayPalMgr.addChild(ButtonError1,6);
		PayPalMgr.addChild(ButtonError1Txt,7);
		ButtonError1.setPosition(160.0f, 240.0f);
		ButtonError1Txt.setPosition(160.0f, 240.0f);
		
		// Scales up 10% over 0.5 s and back. The sequence is copied because one action instance
		// can drive only one node.
		CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f,1.1f);
		CCSequence Act1 = CCSequence.actions(ActionScaleMin,ActionScaleMin.reverse());			
		CCSequence Act2 = Act1.copy();
		ButtonError1.runAction(CCRepeatForever.action(Act1));			
		ButtonError1Txt.runAction(CCRepeatForever.action(Act2));
		// Start with no message up; these calls come after the error sprites exist because they
		// touch them.
		RemoveNetworkMessage();
		RemovePaypalFailedMessage();
		RemoveInitStoreMessage();
	
		PayPalButton = CCSprite.sprite(PayPalMgr, CGRect.make(10, 5, 141, 33));
		PayPalButton.setScale(0.9f);
		CancelButton = CCSprite.sprite(PayPalMgr, CGRect.make(301, 118, 55, 18));
		ForPriceTxt = CCSprite.sprite(PayPalMgr, CGRect.make(3, 121, 99, 15));
		ConfirmTxt = CCSprite.sprite(PayPalMgr, CGRect.make(0, 42, 173, 45));
		ItemTxt = CCSprite.sprite(PayPalMgr, CGRect.make(3, 100, 80, 17));
		// A 40x32 region stretched 9x by 7x gives a 360x224 backdrop behind the dialog text.
		ConfirmBack = CCSprite.sprite(PayPalMgr, CGRect.make(272, 28, 40,32));
		ConfirmBack.setScaleX(9.0f);
		ConfirmBack.setScaleY(7.0f);
		PayPalMgr.addChild(ConfirmBack,6);
		PayPalMgr.addChild(ConfirmTxt,7);
		PayPalMgr.addChild(ItemTxt,7);
		PayPalMgr.addChild(ForPriceTxt,7);
		PayPalMgr.addChild(PayPalButton,7);
		PayPalMgr.addChild(CancelButton,7);
		

		ConfirmBack.setPosition(160f, 240f);
		ConfirmTxt.setPosition(160f,300f);
		ItemTxt.setPosition(160f,260f);
		ForPriceTxt.setPosition(160f,230f);
		PayPalButton.setPosition(80f,170f);
		CancelButton.setPosition(240f,170f);
		
		ConfirmBack.setVisible(false);
		PayPalButton.setVisible(false);
		CancelButton.setVisible(false);
		ForPriceTxt.setVisible(false);
		ConfirmTxt.setVisible(false);
		ItemTxt.setVisible(false);
		
		
		// Marks taken from the sheet share one 58x49 region.
		OwnedXP10 = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));		
		OwnedXP10 = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedXP20 = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedXP40 = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));	
		OwnedLockPicker = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		// Loaded from its own file, not from the paypal sheet, so it cannot join PayPalMgr.
		OwnedMoreWings00 = CCSprite.sprite("paypal00.png");
		OwnedMoreWings = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedLazyAchiever = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedNoAds = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedMoreDiscount = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));
		OwnedMegaDiscount = CCSprite.sprite(PayPalMgr, CGRect.make(437, 3, 58, 49));

		OwnedXP10.setVisible(false);
		OwnedXP20.setVisible(false);			
		OwnedXP40.setVisible(false);
		OwnedLockPicker.setVisible(false);
		OwnedMoreWings.setVisible(false);
		OwnedMoreWings00.setVisible(false);
		OwnedLazyAchiever.setVisible(false);
		OwnedNoAds.setVisible(false);			
		OwnedMoreDiscount.setVisible(false);
		OwnedMegaDiscount.setVisible(false);

		PayPalMgr.addChild(OwnedXP10,3);
		PayPalMgr.addChild(OwnedXP20,3);
		PayPalMgr.addChild(OwnedXP40,3);			
		PayPalMgr.addChild(OwnedLockPicker,3);
		PayPalMgr.addChild(OwnedMoreWings,3);
		// Added directly to this layer, because a CCSpriteSheet only draws children that use its
		// texture.
		this.addChild(OwnedMoreWings00,3);
		PayPalMgr.addChild(OwnedLazyAchiever,3);			
		PayPalMgr.addChild(OwnedNoAds,3);
		PayPalMgr.addChild(OwnedMoreDiscount,3);
		PayPalMgr.addChild(OwnedMegaDiscount,3);

		OwnedXP10.setPosition(XP10Point);
		OwnedXP20.setPosition(XP20Point);	
		OwnedXP40.setPosition(XP40Point);
		OwnedLockPicker.setPosition(LockPickerPoint);		
		OwnedMoreWings.setPosition(MoreWingsPoint);	
		OwnedMoreWings00.setPosition(MoreWingsPoint);
		OwnedLazyAchiever.setPosition(LazyAchieverPoint);
		OwnedMoreDiscount.setPosition(MoreDiscountPoint);
		OwnedMegaDiscount.setPosition(MegaDiscountPoint);

		CCSprite PlaneSprite1 = CCSprite.sprite(TranspMgr, CGRect.make(194,
				68, 62, 56));
		// Sixteen frames at 0.1 s whose widths grow from 33 to 62 px, shrink back, and grow again,
		// giving a 1.6 s loop that joins smoothly with the first frame.
		CCAnimation PlaneAnimation1 = CCAnimation.animation("PlaneAnimation",
				0.1f);
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(2, 374, 33, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 374, 42, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 374, 50, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 374, 58, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 374, 62, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 374, 58, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 374,  51, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 374,  42, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(415, 374,  33, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 374,  42, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 374,  51, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 374,  58, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 374,  62, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 374,  58, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 374,  50, 57));
		PlaneAnimation1.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 374,  42, 57));
		
		CCIntervalAction action = CCAnimate.action(PlaneAnimation1);
		PlaneSprite1.runAction(CCRepeatForever.action(action));
		TranspMgr.addChild(PlaneSprite1, 2);
		
		// Planes 2 to 5 repeat the same width pattern on other rows of transparant.png.
		CCSprite PlaneSprite2 = CCSprite.sprite(TranspMgr, CGRect.make(194,
				68, 62, 56));
		CCAnimation PlaneAnimation2 = CCAnimation.animation("PlaneAnimation2",
				0.1f);
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(2, 435, 33, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 435, 42, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 435,  50, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 435,  58, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 435,  62, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 435,  58, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 435,  51, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 435,  42, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(415, 435,  33, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 435,  42, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 435,  51, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 435,  58, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 435,  62, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 435,  58, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 435,  50, 56));
		PlaneAnimation2.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 435,  42, 56));
		
		CCIntervalAction action2 = CCAnimate.action(PlaneAnimation2);
		PlaneSprite2.runAction(CCRepeatForever.action(action2));
		TranspMgr.addChild(PlaneSprite2, 2);
		
		CCSprite PlaneSprite3 = CCSprite.sprite(TranspMgr, CGRect.make(194,
				68, 62, 56));
		CCAnimation PlaneAnimation3 = CCAnimation.animation("PlaneAnimation3",
				0.1f);
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(2, 492,  33, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 492,  42, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 492,  50, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 492,  58, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 492,  62, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 492,  58, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 492,  51, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 492,  42, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(415, 492,  33, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(371, 492,  42, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(317, 492,  51, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(257, 492,  58, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(194, 492,  62, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(134, 492,  58, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(81, 492,  50, 56));
		PlaneAnimation3.addFrame(TranspMgr.getTexture(),
				CGRect.make(37, 492,  42, 56));
		
		CCIntervalAction action3 = CCAnimate.action(PlaneAnimation3);
		PlaneSprite3.runAction(CCRepeatForever.action(action3));
		TranspMgr.addChild(PlaneSprite3, 2);
		
		CCSprite PlaneSprite4 = CCSprite.sprite(TranspMgr, CGRect.make(644,
				518, 62, 58));
		CCAnimation PlaneAnimation4 = CCAnimation.animation("PlaneAnimation4",
				0.1f);
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(452, 518,  33, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(487, 518,  42, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(531, 518,  50, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(584, 518,  58, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(644, 518,  62, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(707, 518,  58, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(767, 518,  51, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(821, 518,  42, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(865, 518,  33, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(821, 518,  42, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(767, 518,  51, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(707, 518,  58, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(644, 518,  62, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(584, 518,  58, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(531, 518,  50, 58));
		PlaneAnimation4.addFrame(TranspMgr.getTexture(),
				CGRect.make(487, 518,  42, 58));
		
		CCIntervalAction action4 = CCAnimate.action(PlaneAnimation4);
		PlaneSprite4.runAction(CCRepeatForever.action(action4));
		TranspMgr.addChild(PlaneSprite4, 2);

		CCSprite PlaneSprite5 = CCSprite.sprite(TranspMgr, CGRect.make(619,
				577, 62, 56));
		CCAnimation PlaneAnimation5 = CCAnimation.animation("PlaneAnimation5",
				0.1f);
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(427, 577,  33, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(462, 577,  42, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(506, 577,  50, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(559, 577,  58, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(619, 577,  62, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(682, 577,  58, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(742, 577,  51, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(796, 577,  42, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(840, 577,  33, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(796, 577,  42, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(742, 577,  51, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(682, 577,  58, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(619, 577,  62, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(559, 577,  58, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(506, 577,  50, 56));
		PlaneAnimation5.addFrame(TranspMgr.getTexture(),
				CGRect.make(462, 577,  42, 56));
		
		CCIntervalAction action5 = CCAnimate.action(PlaneAnimation5);
		PlaneSprite5.runAction(CCRepeatForever.action(action5));
		TranspMgr.addChild(PlaneSprite5, 2);

		Plane1Sprite = PlaneSprite1;
		Plane2Sprite = PlaneSprite2;
		Plane3Sprite = PlaneSprite3;
		Plane4Sprite = PlaneSprite4;
		Plane5Sprite = PlaneSprite5;

		// All five share one spot over the more wings tile; visit makes exactly one visible at a
		// time.
		Plane1Sprite.setPosition(132,298);
		Plane2Sprite.setPosition(132,298);
		Plane3Sprite.setPosition(132,298);
		Plane4Sprite.setPosition(132,298);
		Plane5Sprite.setPosition(132,298);
		
		Plane1Sprite.setVisible(false);
		Plane2Sprite.setVisible(false);
		Plane3Sprite.setVisible(false);
		Plane4Sprite.setVisible(false);
		Plane5Sprite.setVisible(false);
	}
	
	/**
	 * Reads purchase flags from GameManager and shows an owned mark over each unlock tile already
	 * bought. The XP and NoAds marks are not touched here and stay as InitPlanes_Owned left them,
	 * hidden.
	 */
	private void FillInOwned()
	{
	
		OwnedLockPicker.setVisible(GameManager.sharedDirector().lockpickerboughed);
		OwnedMoreWings.setVisible(GameManager.sharedDirector().morewingsboughed);
		// The alternate mark is only updated while the regular more wings flag is false, so the
		// regular mark takes precedence. paysuccess sets morewingsboughed00 when the lazy achiever
		// pack is granted.
		if(!GameManager.sharedDirector().morewingsboughed)OwnedMoreWings00.setVisible(GameManager.sharedDirector().morewingsboughed00);
		OwnedLazyAchiever.setVisible(GameManager.sharedDirector().lazyachieverboughed);
		OwnedMoreDiscount.setVisible(GameManager.sharedDirector().morediscountboughed);
		OwnedMegaDiscount.setVisible(GameManager.sharedDirector().megadiscountboughed);
	}
	
	/**
	 * Runs once per drawn frame, so the counters here advance in frames, not seconds.
	 */
	@Override
	public void visit(GL10 gl)
	{
		// Countdown: the 6 set by StartInitPaypalTImer reaches 0 on the sixth frame. InitPayPal
		// then runs once and the timer returns to -1, idle.
		if(PPTick>=0)PPTick--;
		if(PPTick==0)
		{		
			PPTick=-1;
			InitPayPal();

		}
		
		// Plane rotation: each plane stays up for 100 frames. AnimCount runs 0 to 500, so the
		// fifth plane shows for 101 frames (400 to 500) before the wrap.
		if(AnimCount == 0)
		{
			Plane1Sprite.setVisible(true);
			Plane2Sprite.setVisible(false);
			Plane3Sprite.setVisible(false);
			Plane4Sprite.setVisible(false);
			Plane5Sprite.setVisible(false);
		}
		else if(AnimCount == 100)
		{
			Plane1Sprite.setVisible(false);
			Plane2Sprite.setVisible(true);
			Plane3Sprite.setVisible(false);
			Plane4Sprite.setVisible(false);
			Plane5Sprite.setVisible(false);
		}
		else if(AnimCount == 200)
		{
			Plane1Sprite.setVisible(false);
			Plane2Sprite.setVisible(false);
			Plane3Sprite.setVisible(true);
			Plane4Sprite.setVisible(false);
			Plane5Sprite.setVisible(false);
		}
		else if(AnimCount == 300)
		{
			Plane1Sprite.setVisible(false);
			Plane2Sprite.setVisible(false);
			Plane3Sprite.setVisible(false);
			Plane4Sprite.setVisible(true);
			Plane5Sprite.setVisible(false);
		}
		else if(AnimCount == 400)
		{
			Plane1Sprite.setVisible(false);
			Plane2Sprite.setVisible(false);
			Plane3Sprite.setVisible(false);
			Plane4Sprite.setVisible(false);
			Plane5Sprite.setVisible(true);
		}
		
		// Setting -1 before the increment makes the next frame see 0, restarting at plane 1.
		if(AnimCount >= 500)AnimCount=-1;
		AnimCount++;
		// Runs last so the visibility changes above take effect in this frame.
		super.visit(gl);
	}
	
	/**
	 * Shows the init message and arms the countdown that visit checks.
	 */
	private void StartInitPaypalTImer() {
		InitStoreMessage();
		PPTick = 6;
	}	
	
	/**
	 * Called by visit when the countdown ends; clears the message that StartInitPaypalTImer put
	 * up.
	 */
	private void InitPayPal() {
		RemoveInitStoreMessage();
	}
	
	/**
	 * Handles every lifted touch. Any error message is cleared first. With the confirm panel up,
	 * only its two buttons respond. Otherwise the touch goes to the back area, a store tile or the
	 * second bottom button. Always returns true.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
 
		CGPoint point = CGPoint.ccp(event.getX(),event.getY());
		// Android reports y from the top; convertToGL flips it so the point compares with the GL
		// positions used for layout.
		point = CCDirector.sharedDirector().convertToGL(point);
		
		if (NoNetworkMessageUp) RemoveNetworkMessage();
		if (PaypalFailMessageUp) RemovePaypalFailedMessage();
		if (StoreInitMessageUp) RemoveInitStoreMessage();
		
		// PayPalButton's visibility is used as the sign that the confirm panel is open.
		if (PayPalButton.getVisible()) {
			// Each box is 160x60 around its button: PayPalButton at (80,170) covers x 0..160,
			// CancelButton at (240,170) covers x 160..320, both y 140..200. A tap at x=160 hits
			// the box checked first.
			if (point.x >= PayPalButton.getPosition().x - 80
					&& point.x <= PayPalButton.getPosition().x + 80
					&& point.y >= PayPalButton.getPosition().y - 30
					&& point.y <= PayPalButton.getPosition().y + 30) {
				// Closes the panel, keeps StoreItemInProgress, and shows the init message for six
				// frames.
				closeConfirmDialog();
				StartInitPaypalTImer();

			} else if (point.x >= CancelButton.getPosition().x - 80
					&& point.x <= CancelButton.getPosition().x + 80
					&& point.y >= CancelButton.getPosition().y - 30
					&& point.y <= CancelButton.getPosition().y + 30) {
				// Cancel drops the chosen item and refreshes the owned marks.
				closeConfirmDialog();
				BuyButtonPressedDone();
			}

		} else {			
			
			// Back area: y below 60 and x below 160. It is checked before any tile, and the lowest
			// tile rectangle starts at y=62.
			if ((point.y<60) && (point.x<160)) {
				SoundManager.sharedDirector().PlayMenuClick();
				if (mNextScene==ENextSceneType.EPlaneConfig){
					CCScene scene;
					scene = ConfigurePlaneScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					// Disabling touches keeps this layer from handling further taps while the new
					// scene takes over.
					this.setIsTouchEnabled(false);
				} else if (mNextScene==ENextSceneType.EChooseLevel){
					CCScene scene;
					scene = ChooseLevelScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);					
				} else if (mNextScene==ENextSceneType.EChoosePlaneScene){
					CCScene scene;
					scene = ChoosePlaneScene.scene(ENextSceneType.EDefault);
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);										
				} else {				
					CCScene scene;
					scene = MenuScene.scene();
					CCDirector.sharedDirector().replaceScene(scene);
					this.setIsTouchEnabled(false);
				}
			} else {
				// Each tile rect is 90x60 centred on its point; XP10Point (65,379) gives x
				// 20..110, y 349..409. The chain tests them in a fixed order and only the first
				// hit counts.
				CGRect MoreDiscountPointRect = CGRect.make(MoreDiscountPoint.x - 45, MoreDiscountPoint.y - 30, 90.0f,
						60);				
				CGRect MegaDiscountPointRect = CGRect.make(MegaDiscountPoint.x - 45, MegaDiscountPoint.y - 30, 90.0f,
						60);				
				CGRect LazyAchieverPointRect = CGRect.make(LazyAchieverPoint.x - 45, LazyAchieverPoint.y - 30, 90.0f,
						60);				
				CGRect MoreWingsPointRect = CGRect.make(MoreWingsPoint.x - 45, MoreWingsPoint.y - 30, 90.0f,
						60);				
				CGRect LockPickerPointRect = CGRect.make(LockPickerPoint.x - 45, LockPickerPoint.y - 30, 90.0f,
						60);				
				CGRect XP10PointRect = CGRect.make(XP10Point.x - 45, XP10Point.y - 30, 90.0f,
						60);				
				CGRect XP20PointRect = CGRect.make(XP20Point.x - 45, XP20Point.y - 30, 90.0f,
						60);				
				CGRect XP40PointRect = CGRect.make(XP40Point.x - 45, XP40Point.y - 30, 90.0f,
						60);		
				// Bottom-right strip, x 160..320, y 0..60, tested after every tile.
				CGRect TapJoyButtonRect = CGRect.make(160, 0, 160,60);
				
				// More discount: the tap records the item and logs an analytics event. The item is
				// granted here only when Solution.Two and test_mode are both set. This tile has no
				// owned check.
				if (CGRect.containsPoint(MoreDiscountPointRect, point)) {
					SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.EMoreDiscount;

							if(Config.solution == Config.Solution.Two && Config.test_mode)paysuccess(StoreItemInProgress);
					
					TCAgent.onEvent(activity.app, "解锁飞机+关卡", "商店");
				} else if (CGRect.containsPoint(MegaDiscountPointRect, point)) {
					// Ignored once bought; as with more discount, it is granted here only in
					// Solution.Two test mode.
					if (!GameManager.sharedDirector().megadiscountboughed) {
						SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.EMegaDiscount;
							if(Config.solution == Config.Solution.Two && Config.test_mode)paysuccess(StoreItemInProgress);
						
						TCAgent.onEvent(activity.app, "全解锁", "商店");
					}
				} else if (CGRect.containsPoint(LazyAchieverPointRect, point)) {
					// In test_mode the item is granted at once. Otherwise a billing request with
					// code 006 starts, unless one is already pending.
					if (!GameManager.sharedDirector().lazyachieverboughed) {
						SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.ELazyAchiever;
							if (Config.test_mode)
							{
								paysuccess(StoreItemInProgress);
							}
							else 
							{
								// ignore taps while a billing request is still pending
								if(!isShieldContinueClick)
								{
			    			    isShieldContinueClick = true;
			    			    	
			    			    // The callback passes StoreItemInProgress as it stands when the
			    			    // result arrives, so that field must still name this item then.
			    			    // Result 1 grants the item and toasts paramString, result 2 only
			    			    // toasts, and any other code just clears the pending flag.
			    			    GameInterface.doBilling(activity.app, true, false, "006", null,
			    			              new GameInterface.IPayCallback() {
			    			                  @Override
			    			                  public void onResult(int paramInt, String paramString,
			    			                          Object paramObject) {
			    			                      switch (paramInt) {
			    			                          case 1:
			    			                              paysuccess(StoreItemInProgress);
			    			                              isShieldContinueClick = false;
			    			                              Toast.makeText(activity.app,
			    			                                    "购买道具："+paramString + "成功",
			    			                                      Toast.LENGTH_SHORT).show();
			    			                              break;
			    			                          case 2:
			    			                              isShieldContinueClick = false;
			    			                              Toast.makeText(activity.app,
			    			                                      "购买道具："+paramString + "失敗",
			    	 		                                      Toast.LENGTH_SHORT).show();
			    			                              break;
			    			                          default:
			    			                              isShieldContinueClick = false;
			    			                              break;
			    			                      }
			    			                      		
			    			    			      } 
			    			   });
								}
		    			    
							}
							
						TCAgent.onEvent(activity.app, "解锁飞机+成就", "商店");
					}
				} else if (CGRect.containsPoint(MoreWingsPointRect, point)) {
					// Blocked by either flag, so owning the lazy achiever pack, which sets
					// morewingsboughed00, also blocks this purchase.
					if ((!GameManager.sharedDirector().morewingsboughed)&&(!GameManager.sharedDirector().morewingsboughed00)) {
						SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.EMoreWings;
							if (Config.test_mode)
							{
								paysuccess(StoreItemInProgress);
							}
							else 
							{
								if(!isShieldContinueClick)
								{
				    			    isShieldContinueClick = true;
				    			    	
				    			    // Same flow as the lazy achiever request, with code 005. The
				    			    // third argument is false for unlock items and true for the XP
				    			    // packs.
				    			    GameInterface.doBilling(activity.app, true, false, "005", null,
				    			              new GameInterface.IPayCallback() {
				    			                  @Override
				    			                  public void onResult(int paramInt, String paramString,
				    			                          Object paramObject) {
				    			                      switch (paramInt) {
				    			                          case 1:
				    			                              paysuccess(StoreItemInProgress);
				    			                              isShieldContinueClick = false;
				    			                              Toast.makeText(activity.app,
				    			                                    "购买道具："+paramString + "成功",
				    			                                      Toast.LENGTH_SHORT).show();
				    			                              break;
				    			                          case 2:
				    			                              Toast.makeText(activity.app,
				    			                                      "购买道具："+paramString + "失敗",
				    	 		                                      Toast.LENGTH_SHORT).show();
				    	 		                              isShieldContinueClick = false;
				    			                              break;
				    			                          default:
				    			                              isShieldContinueClick = false;
				    			                              break;
				    			                      }
				    			    
				    			    			      } 
				    			   });
								}
							}
						TCAgent.onEvent(activity.app, "解锁飞机", "商店");
					}
				} else if (CGRect.containsPoint(LockPickerPointRect, point)) {
					// Ignored once bought; granted here only in Solution.Two test mode, as with
					// the discount tiles.
					if (!GameManager.sharedDirector().lockpickerboughed) {
						SoundManager.sharedDirector().PlayMenuClick();
							StoreItemInProgress = EStoreItem.ELockPicker;
							if(Config.solution == Config.Solution.Two && Config.test_mode)paysuccess(StoreItemInProgress);
							
						TCAgent.onEvent(activity.app, "解锁关卡", "商店");
					}
				} else if (CGRect.containsPoint(XP10PointRect, point)) {
					// The XP tiles have no owned check and can be bought repeatedly; each grant
					// adds XP in paysuccess.
					SoundManager.sharedDirector().PlayMenuClick();
						StoreItemInProgress = EStoreItem.EXP10;
						if (Config.test_mode)
						{
							paysuccess(StoreItemInProgress);
						}
						else 
						{
							if(!isShieldContinueClick)
							{
		    			    isShieldContinueClick = true;
		    			    	
		    			    // Code 001. Codes 002 and 003 below serve the 20 and 40 XP packs with
		    			    // callbacks of the same shape.
		    			    GameInterface.doBilling(activity.app, true, true, "001", null,
		    			              new GameInterface.IPayCallback() {
		    			                  @Override
		    			                  public void onResult(int paramInt, String paramString,
		    			                          Object paramObject) {
		    			                      switch (paramInt) {
		    			                          case 1:
		    			                              paysuccess(StoreItemInProgress);
		    			                              isShieldContinueClick = false;
		    			                              Toast.makeText(activity.app,
		    			                                    "购买道具："+paramString + "成功",
		    			                                      Toast.LENGTH_SHORT).show();
		    			                              break;
		    			                          case 2:
		    			                              isShieldContinueClick = false;
		    			                              Toast.makeText(activity.app,
		    			                                      "购买道具："+paramString + "失敗",
		    	 		                                      Toast.LENGTH_SHORT).show();
		    			                              break;
		    			                          default:
		    			                              isShieldContinueClick = false;
		    			                              break;
		    			                      }
		    			      
		    			      } 
		    			   });
							}
						}
						TCAgent.onEvent(activity.app, "10XP", "商店");
				} else if (CGRect.containsPoint(XP20PointRect, point)) {
					SoundManager.sharedDirector().PlayMenuClick();
						StoreItemInProgress = EStoreItem.EXP20;
						if (Config.test_mode)
						{
							paysuccess(StoreItemInProgress);
						}
						else 
						{
							if(!isShieldContinueClick)
							{
		    			    isShieldContinueClick = true;
		    			    	
		    			    GameInterface.doBilling(activity.app, true, true, "002", null,
		    			              new GameInterface.IPayCallback() {
		    			                  @Override
		    			                  public void onResult(int paramInt, String paramString,
		    			                          Object paramObject) {
		    			                      switch (paramInt) {
		    			                          case 1:
		    			                              paysuccess(StoreItemInProgress);
		    			                              isShieldContinueClick = false;
		    			                              Toast.makeText(activity.app,
		    			                                 	"购买道具："+paramString + "成功",
		    			                                      Toast.LENGTH_SHORT).show();
		    			                              break;
		    			                          case 2:
		    			                              Toast.makeText(activity.app,
		    			                                      "购买道具："+paramString + "失敗",
		    	 		                                      Toast.LENGTH_SHORT).show();
		    	 		                              isShieldContinueClick = false;
		    			                              break;
		    			                          default:
		    			                              isShieldContinueClick = false;
		    			                              break;
		    			                      }
		    			      
		    			      } 
		    			   });
							}
						}
						
						TCAgent.onEvent(activity.app, "20XP", "商店");
				} else if (CGRect.containsPoint(XP40PointRect, point)) {
					SoundManager.sharedDirector().PlayMenuClick();
						StoreItemInProgress = EStoreItem.EXP40;
						if (Config.test_mode)
						{
							paysuccess(StoreItemInProgress);
						}
						else 
						{
							if(!isShieldContinueClick)
							{
		    			    isShieldContinueClick = true;
		    			    	
		    			    GameInterface.doBilling(activity.app, true, true, "003", null,
		    			              new GameInterface.IPayCallback() {
		    			                  @Override
		    			                  public void onResult(int paramInt, String paramString,
		    			                          Object paramObject) {
		    			                      switch (paramInt) {
		    			                          case 1:
		    			                              paysuccess(StoreItemInProgress);
		    			                              isShieldContinueClick = false;
		    			                              Toast.makeText(activity.app,
		    			                                    "购买道具："+paramString + "成功",
		    			                                      Toast.LENGTH_SHORT).show();
		    			                              break;
		    			                          case 2:
		    			                              isShieldContinueClick = false;
		    			                              Toast.makeText(activity.app,
		    			                                      "购买道具："+paramString + "失敗",
	   			                                    Toast.LENGTH_SHORT).show();
		    			                              break;
		    			                          default:
		    			                              isShieldContinueClick = false;
		    			                              break;
		    			                      }
		    			      
		    			      } 
		    			   });
							}
						}
						
						TCAgent.onEvent(activity.app, "40XP", "商店");
				} else if (CGRect.containsPoint(TapJoyButtonRect, point)) {
					// Only logs an analytics event, and only when the button is shown.
					if(Config.isJiFenQiang)
					{
			            TCAgent.onEvent(activity.app, "积分墙", "积分墙");
					}
				}

			}

		}

		return true;
	}

	/**
	 * Returns whether the host activity reports a network. On false it also puts up the network
	 * message, which the next touch removes.
	 */
	private boolean BuyButtonPressedPrepare(CGPoint ButtonLoc) {

		boolean Success = false;

		if (NetWorkAvailable())    
			{
				Success = true;

			} else {
				Success = false;
				NetworkMessage();
			}
		
		return Success;

	}	

	/**
	 * Common exit of every purchase path: clears the chosen item and refreshes owned marks from
	 * GameManager.
	 */
	private void BuyButtonPressedDone() {
		StoreItemInProgress = EStoreItem.ENone;
		FillInOwned();
	}	


	/**
	 * Asks the app's activity class, reached by casting the director's activity, whether a network
	 * is available.
	 */
	private boolean NetWorkAvailable() {		
		boolean NetworkAva = ((activity) CCDirector
				.sharedDirector().getActivity()).isNetworkAvailable();
		return NetworkAva;
	}	
	
	/**
	 * Failure callback: resets the chosen item first, then shows the failure badge and toasts
	 * errorMessage.
	 */
	public void PayPalFailed(String paymentStatus, String correlationID,
			String transactionID, String errorID, String errorMessage) {

		BuyButtonPressedDone();
		PaypalFailedMessage(errorMessage);
		
	}

	/**
	 * Cancel only resets the chosen item; no message is shown.
	 */
	public void PayPalCanceled(String paymentStatus) {
		
		BuyButtonPressedDone();
		
	}

	/**
	 * Sets the flag matching StoreItemInProgress, then resets and saves. Unlike paysuccess, it
	 * sets flags for the XP items instead of adding XP. ENone matches no branch and only resets
	 * and saves.
	 */
	public void PayPalSucceeded(String transactionID, String paymentStatus) {

		if (StoreItemInProgress == EStoreItem.EXP10) {
			GameManager.sharedDirector().xp10boughed = true;


		} else if (StoreItemInProgress == EStoreItem.EXP20) {
			GameManager.sharedDirector().xp20boughed = true;
			

		} else if (StoreItemInProgress == EStoreItem.EXP40) {
			GameManager.sharedDirector().xp40boughed = true;

		} else if (StoreItemInProgress == EStoreItem.ELockPicker) {
			GameManager.sharedDirector().lockpickerboughed = true;

		} else if (StoreItemInProgress == EStoreItem.EMoreWings) {
			GameManager.sharedDirector().morewingsboughed = true;

		} else if (StoreItemInProgress == EStoreItem.ELazyAchiever) {
			GameManager.sharedDirector().lazyachieverboughed = true;

		} else if (StoreItemInProgress == EStoreItem.EMoreDiscount) {
			GameManager.sharedDirector().morediscountboughed = true;

		} else if (StoreItemInProgress == EStoreItem.EMegaDiscount) {
			GameManager.sharedDirector().megadiscountboughed = true;

		}

		BuyButtonPressedDone();
		GameManager.sharedDirector().SaveUserDefaults();
		
	}
	
	/**
	 * Empty callback; receiving it changes nothing.
	 */
	public void smsCancel(String s, int i){}
	
	 /**
	  * Grants an item through GameManager: XP packs add their amount and unlock items set their
	  * flags. It then saves, and BuyButtonPressedDone clears StoreItemInProgress and refreshes the
	  * marks from the new flags. ENone only saves and resets.
	  */
	 private void paysuccess(EStoreItem item)
	 {
		 switch(item)
		 {	 
		 case EXP10:{
			 GameManager.sharedDirector().AddXP(10);	
			 
			 TCAgent.onEvent(activity.app, "10XP", "购买");
		 }
		 	break;
		 case EXP20:{
			 GameManager.sharedDirector().AddXP(20);	
			
			 TCAgent.onEvent(activity.app, "20XP", "购买");
		 }
		 	break;
		 case EXP40:{
			 GameManager.sharedDirector().AddXP(40);
			
			 TCAgent.onEvent(activity.app, "40XP", "购买");
		 }
		 	break;
		 // More wings also carries 10 XP.
		 case EMoreWings:{
			 GameManager.sharedDirector().morewingsboughed = true;   
			 GameManager.sharedDirector().AddXP(10);	
			 
			 TCAgent.onEvent(activity.app, "解锁飞机", "购买");
		 }
		 	break;
		 case ELockPicker:{
			 GameManager.sharedDirector().lockpickerboughed = true; 	
			
			 TCAgent.onEvent(activity.app, "解锁关卡", "购买");
		 }
		 	break;
		 // Lazy achiever adds 20 XP. When the regular more wings flag is not yet set, it also sets
		 // morewingsboughed00, which FillInOwned shows with its own mark and which blocks the more
		 // wings tile.
		 case ELazyAchiever:{
			 GameManager.sharedDirector().AddXP(20);
			 GameManager.sharedDirector().lazyachieverboughed = true;
			 if(!GameManager.sharedDirector().morewingsboughed)GameManager.sharedDirector().morewingsboughed00 = true;  
			
			 TCAgent.onEvent(activity.app, "解锁飞机+成就", "购买");
		 }
			break;
		 case EMoreDiscount:{
			 GameManager.sharedDirector().morediscountboughed = true; 
			 
			 TCAgent.onEvent(activity.app, "解锁飞机+关卡", "购买");
		 }
		 	break;
		 case EMegaDiscount:{
			 GameManager.sharedDirector().megadiscountboughed = true;
			 
			 TCAgent.onEvent(activity.app, "全解锁", "购买");
		 }
		 	break;
		 default: 
			 break;
		 }
				
		 GameManager.sharedDirector().SaveUserDefaults();
		 BuyButtonPressedDone();
		
	 }

}

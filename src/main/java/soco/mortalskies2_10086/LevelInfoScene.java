/*
 * Shows the briefing screen before a mission and routes the player to Configure, Back or Continue.
 * The constructor builds a background, one sprite sheet holding three pulsing buttons, and a dark
 * overlay with the mission number and title sprites chosen from GameManager's Level. Each frame,
 * visit blinks the Configure text while bought XP is still uninvested. A tap is matched against
 * three fixed rectangles. Continue may first run a one-time GameInterface billing check on level
 * 2, then updates GameManager counters and swaps in a freshly initialised GameScene.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tendcloud.tenddata.TCAgent;

import javax.microedition.khronos.opengles.GL10;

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
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class LevelInfoScene extends CCLayer{

	/**
	 * Which colour the Configure text shows; flipped on each blink.
	 */
	boolean whiteshown;
	/**
	 * Frames since the last blink; the text changes colour every seventh counted frame.
	 */
	int count = 0;
	/**
	 * Set while a billing request is pending, so repeated Continue taps are ignored until the
	 * callback clears it.
	 */
	boolean isShieldContinueClick = false;
	/**
	 * Read once here, so XP bought after this screen opens does not change the blink test in
	 * visit.
	 */
	int TotalPlusBoughedXP;
		
	protected LevelInfoScene()
	{
		setIsTouchEnabled(true);
		
		CCSprite background = CCSprite.sprite("Default1.png");
		background.setPosition(160, 240);
		addChild(background,0);
		
		TotalPlusBoughedXP = GameManager.sharedDirector().GetTotalPlusBoughedXP();
		
		// Buttons
		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		// Tag 1 lets visit find this sheet again with getChild(1); z 5 puts the buttons above the
		// overlay at z 2.
		this.addChild(ButtonMgr, 5, 1);
		
		// Continue Button
		CCSprite ContinueButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ContinueButton.setScaleX(0.65f);
		ContinueButton.setPosition(160, 90);
		ButtonMgr.addChild(ContinueButton, 2);
		// Continue Text
		CCSprite ContinueTxt = CCSprite.sprite(ButtonMgr, CGRect.make(9, 351, 99, 18));
		ContinueTxt.setScale(1);
		ContinueTxt.setPosition(160, 92);
		ButtonMgr.addChild(ContinueTxt, 3);
		
		// Back Button
		CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72, 37);
		ButtonMgr.addChild(BackButton, 2);	
		// Back Text
		CCSprite BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setScale(1);
		BackTxt.setPosition(70, 40);
		ButtonMgr.addChild(BackTxt, 3);
		
		CCIntervalAction ActionScaleMin = CCScaleBy.action(0.5f, 0.97f);
		// Shrinks to 97% over 0.5 s and then grows back, a one-second pulse.
		CCSequence Act1 = CCSequence.actions(ActionScaleMin, ActionScaleMin.reverse());
		// Each sprite gets its own copy because a running action keeps the state of the node it
		// drives.
		CCSequence Act2 = Act1.copy();
		ContinueButton.runAction(CCRepeatForever.action(Act1));
		ContinueTxt.runAction(CCRepeatForever.action(Act2));
		
		CCSequence Act3 = Act1.copy();
		CCSequence Act4 = Act1.copy();
		BackButton.runAction(CCRepeatForever.action(Act4));
		BackTxt.runAction(CCRepeatForever.action(Act3));
		
		// Configure Button
		CCSprite ConfigureButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		ConfigureButton.setScaleX(0.65f);
		ConfigureButton.setPosition(248, 37);
		ButtonMgr.addChild(ConfigureButton, 2);	
		// Configure Text
		CCSprite ConfigureTxt = CCSprite.sprite(ButtonMgr, CGRect.make(173, 322, 112, 35));
		ConfigureTxt.setScale(0.8f);
		ConfigureTxt.setPosition(246, 39);
		// Tag 99 is how visit finds this text to recolour it.
		ButtonMgr.addChild(ConfigureTxt, 3, 99);
		
		CCSequence Act5 = Act1.copy();
		CCSequence Act6 = Act1.copy();
		ConfigureButton.runAction(CCRepeatForever.action(Act5));
		ConfigureTxt.runAction(CCRepeatForever.action(Act6));
		
		AddInfo(ButtonMgr);
	}
	
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		
		CCLayer layer = new LevelInfoScene();
		scene.addChild(layer);
		
		return scene;
	}
	
	public void visit(GL10 gl)
	{       
		// Example: 10 XP bought and 6 placed across the four stats leaves 4, so the Configure text
		// blinks; once all 80 possible points are placed it stops.
		int TotalInvested = GameManager.sharedDirector().XPSpeed + GameManager.sharedDirector().XPBonusTime + GameManager.sharedDirector().XPBullitStrength + GameManager.sharedDirector().XPArmor;
		int XPleftToInvest = TotalPlusBoughedXP - TotalInvested;
		
		if( XPleftToInvest > 0 && TotalInvested < 80)
		{
			// Blink configure text.
			count++;
			// The counter resets only after a colour change, so the blink period is seven frames.
			if( count == 7 )
			{
				CCSpriteSheet ButtonMgr = (CCSpriteSheet) this.getChild(1);
				if( ButtonMgr != null )
				{
					CCSprite ConfigureTxt = (CCSprite) ButtonMgr.getChild(99);
					if( ConfigureTxt != null )
					{
						if( whiteshown == true )
						{
							ConfigureTxt.setColor(ccColor3B.ccRED);
							whiteshown = false;
						}
						else
						{
							ConfigureTxt.setColor(ccColor3B.ccWHITE);
							whiteshown = true;
						}
						
						count = 0;
					}
				}
			}
		}
		
		// Children are drawn after the colour change, so the new colour shows in the same frame.
		super.visit(gl);
	}
	
	private void AddInfo( CCSpriteSheet ButtonMgr )
	{

		// Transparant Background
		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		TransParant1.setPosition(0,0);
		this.addChild(TransParant1, 2);
		
		CGRect MissionNrRect = CGRect.make(0, 0, 0, 0);
		// Stays an empty rectangle except on levels 7 and 8, and is only added to the sheet for
		// those.
		CGRect MissionNrRect2 = CGRect.make(0, 0, 0, 0);
		CGRect MissionTitleRect = CGRect.make(0, 0, 0, 0);
		//Mission 1 (only 1 number)
		if (GameManager.sharedDirector().Level == 1 )
		{
			MissionNrRect.set(2, 387, 66, 15);
			MissionTitleRect.set(289, 0, 223, 98);
		}
		//Mission 2 (only 1 number)
		else if (GameManager.sharedDirector().Level == 2 )
		{
			MissionNrRect.set(70, 387, 66, 15);
			MissionTitleRect.set(289, 98, 223, 50);
		}
		//Mission 3 (only 1 number)
		else if (GameManager.sharedDirector().Level == 3 )
		{
			MissionNrRect.set(2, 401, 66, 15);
			MissionTitleRect.set(289, 147, 223, 43);
		}
		//Mission 4 (only 1 number)
		else if (GameManager.sharedDirector().Level == 4 )
		{
			MissionTitleRect.set(289, 192, 223, 56);
			MissionNrRect.set(70, 401, 66, 15);
		}
		//Mission 5 (only 1 number)
		else if (GameManager.sharedDirector().Level == 5 )
		{
			MissionTitleRect.set(289, 249, 223, 63);
			MissionNrRect.set(2, 415, 66, 15);
		}
		//Mission 6 (only 1 number)
		else if (GameManager.sharedDirector().Level == 6 )
		{
			MissionTitleRect.set(289, 312, 223, 29);
			MissionNrRect.set(70, 415, 66, 15);
		}
		//Mission 7 (2 numbers)
		else if (GameManager.sharedDirector().Level == 7 )
		{
			MissionTitleRect.set(289, 359, 223, 46);
			// Two-digit missions join a narrower first piece with a separate 17-pixel digit
			// sprite.
			MissionNrRect.set(2, 387, 50, 15);
			MissionNrRect2.set(135, 401, 17, 15);
		}
		//Mission 8 (2 numbers)
		else if (GameManager.sharedDirector().Level == 8 )
		{
			MissionTitleRect.set(289, 410, 223, 56);
			MissionNrRect.set(2, 387, 50, 15);
			MissionNrRect2.set(135, 415, 17, 15);
		}
		else
		{
			// Any other level value uses these fallback pieces.
			MissionNrRect.set(2, 336, 95, 15);
			MissionTitleRect.set(289, 468, 223, 44);
		}
		
		CCSprite SpriteMissionNr = CCSprite.sprite(ButtonMgr, MissionNrRect);
		CCSprite SpriteMissionNr2 = CCSprite.sprite(ButtonMgr, MissionNrRect2);
		CCSprite SpriteMission = CCSprite.sprite(ButtonMgr, MissionTitleRect);
		
		SpriteMission.setPosition(160, 270);
		SpriteMissionNr.setPosition(160, 330);		
			
		if (  GameManager.sharedDirector().Level == 8 || GameManager.sharedDirector().Level == 7 )
		{
			// The two pieces are placed side by side, 30 pixels apart and centred near x 160.
			SpriteMissionNr.setPosition(153, 330);
			SpriteMissionNr2.setPosition(183, 330);
			ButtonMgr.addChild(SpriteMissionNr2, 8);
		}
		
		ButtonMgr.addChild(SpriteMissionNr, 8);
		ButtonMgr.addChild(SpriteMission, 8);
	}
	
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Returning true accepts the touch so the end of the gesture is handled below.
		return true;
	}
	public boolean ccTouchesEnded(MotionEvent event)
	{
		/// Get the event's CGPoint
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		// Android reports y from the top; converting to GL coordinates makes y start at the
		// bottom, so the rectangles below match the button positions, e.g. Back at (72, 37) falls
		// inside BackRect.
		point = CCDirector.sharedDirector().convertToGL(point);

		CGRect BackRect = CGRect.make(0, 0, 150, 46);
		CGRect ConfigureRect = CGRect.make(160, 0, 160, 46);
		CGRect ContinueRect = CGRect.make(110, 48, 100, 86);
				
		if (CGRect.containsPoint(ConfigureRect, point) == true) 
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = ConfigurePlaneScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			// Touch is turned off so extra taps during the scene change do nothing.
			this.setIsTouchEnabled(false);
		}
		else if (CGRect.containsPoint(BackRect, point) == true) 
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCScene scene = ChooseLevelScene.scene();
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}
		else if (CGRect.containsPoint(ContinueRect, point) == true) 
		{
			SoundManager.sharedDirector().PlayMenuClick();
			if (GameManager.sharedDirector().Level == 2) {
				// The billing gate applies only on level 2 and only when Config.solution is One.
				if (Config.solution == Config.Solution.One) {
					// If any of the three checks passes, the else branch stores isZhengBan so
					// later checks pass on the first test.
					if(!(GameManager.sharedDirector().isZhengBan 
							|| GameInterface.getActivateFlag("000")
							|| GameInterface.getGamePlayerAuthState() == 1)) {
						if (isShieldContinueClick)
							return true;
						isShieldContinueClick = true;
						// In test mode the flag is granted and saved without billing; the player
						// must tap Continue again to start.
						if (Config.test_mode) {
							GameManager.sharedDirector().isZhengBan = true;
							GameManager.sharedDirector().SaveUserDefaults();
							return true;
						}
						
						// The method returns right after this call without starting the game, so
						// after a successful purchase the player taps Continue again.
						GameInterface.doBilling(activity.app, true, false, "000", null, new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode, String billingIndex, Object obj) {
								switch (resultCode) {
								// Result 1 stores the flag, logs an event, clears the tap block
								// and shows a toast.
								case 1:
									GameManager.sharedDirector().isZhengBan = true;
									GameManager.sharedDirector().SaveUserDefaults();
									TCAgent.onEvent(activity.app, "正版激活", "正版激活");
									isShieldContinueClick = false;
									Toast.makeText(activity.app,
											"购买道具：" + billingIndex + "成功", Toast.LENGTH_SHORT)
											.show();
									break;
								case 2:
									isShieldContinueClick = false;
									Toast.makeText(activity.app,
											"购买道具：" + billingIndex + "失敗", Toast.LENGTH_SHORT)
											.show();
									break;
								// Any other result just clears the tap block so the player can
								// retry.
								default:
									isShieldContinueClick = false;
								}
							}

						});
						return true;
					} else {
						GameManager.sharedDirector().isZhengBan = true;
						GameManager.sharedDirector().SaveUserDefaults();
					}
				}
			} 
			// The game state is reset before the play counters are updated.
			GameManager.sharedDirector().InitGame();
			GameManager.sharedDirector().TotalLevelsPlayed++;
			
			// LevelXP gains one point at each of 50, 100, 150 and 200 levels played.
			if (GameManager.sharedDirector().TotalLevelsPlayed == 50)
			{
				GameManager.sharedDirector().LevelXP++;
			}
			else if(GameManager.sharedDirector().TotalLevelsPlayed == 100)
			{
				GameManager.sharedDirector().LevelXP++;
			}
			else if(GameManager.sharedDirector().TotalLevelsPlayed == 150)
			{
				GameManager.sharedDirector().LevelXP++;
			}
			else if(GameManager.sharedDirector().TotalLevelsPlayed == 200)
			{
				GameManager.sharedDirector().LevelXP++;
			}
			GameManager.sharedDirector().LevelsPlayedSinceLastReviewDenied++;
			CCScene scene = GameScene.scene();
			// The GameScene layer is found by tag 9954 and initialised before the scene is shown.
			GameScene GSLayer = (GameScene)scene.getChild(9954);
			GSLayer.InitGameScene();
			
			CCDirector.sharedDirector().replaceScene(scene);
			this.setIsTouchEnabled(false);
		}

		// Every touch is reported as handled, even one that hits no button.
		return true;	
	}
}

package soco.mortalskies2_10086;

import android.view.MotionEvent;

import nl.selriro.mortalskies2.EMenuItem.ENextSceneType;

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
 * Plane upgrades: spends the XP left (total plus bought XP less the four upgrades) one point per
 * tap on speed, armor, bullet strength or bonus time, each up to 20. Touch zones in GL
 * coordinates: rows speed y 270-330, armor y 210-270, bullet strength y 150-210, bonus time y
 * 90-150 (full width); back y < 60 with x < 160 (saves, then LevelInfoScene); store y < 60 with x
 * >= 160 (InAppStoreScene, whose back returns here). A tap on a row with no XP left or at 20 is
 * refused silently.
 */
public class ConfigurePlaneScene extends CCLayer
{
	static final int MAX_POINTS = 20;
	// Icon per row on transparant.png: the speed, shield, strong-bullet and invulnerable pickups.
	static final int[][] ROW_ICONS = { {612, 343}, {612, 255}, {724, 315}, {612, 225} };
	// Level-flight frame of each plane, indexed by EPlaneType.ordinal() (frame 4 of Player's rows).
	static final int[][] PLANE_FRAMES =
	{
		{194, 68, 62, 57}, {194, 374, 62, 57}, {194, 435, 62, 56},
		{194, 492, 62, 56}, {644, 518, 62, 58}, {619, 577, 62, 56}
	};

	CCLabelAtlas mXPLeftLabel;
	CCLabelAtlas[] mRowLabels = new CCLabelAtlas[4];

	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		CCLayer layer = new ConfigurePlaneScene();
		scene.addChild(layer);
		return scene;
	}

	protected ConfigurePlaneScene()
	{
		setIsTouchEnabled(true);

		CCSprite background = CCSprite.sprite("Default1.png");
		background.setPosition(160, 240);
		addChild(background, 0);

		CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
		TransParant1.setPosition(0, 0);
		addChild(TransParant1, 2);

		CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
		addChild(ButtonMgr, 5, 1);
		CCSpriteSheet TranspMgr = CCSpriteSheet.spriteSheet("transparant.png", 30);
		addChild(TranspMgr, 6, 2);

		CCSprite BackButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		BackButton.setScaleX(0.65f);
		BackButton.setPosition(72, 32);
		ButtonMgr.addChild(BackButton, 2);
		CCSprite BackTxt = CCSprite.sprite(ButtonMgr, CGRect.make(190, 49, 63, 21));
		BackTxt.setPosition(70, 35);
		ButtonMgr.addChild(BackTxt, 3);

		CCSprite StoreButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
		StoreButton.setScaleX(0.7f);
		StoreButton.setPosition(250, 32);
		ButtonMgr.addChild(StoreButton, 2);
		CCSprite StoreTxt = CCSprite.sprite(ButtonMgr, CGRect.make(134, 298, 100, 22));
		StoreTxt.setPosition(250, 36);
		ButtonMgr.addChild(StoreTxt, 3);

		int[] Frame = PLANE_FRAMES[GameManager.sharedDirector().PlaneType.ordinal()];
		CCSprite Plane = CCSprite.sprite(TranspMgr, CGRect.make(Frame[0], Frame[1], Frame[2], Frame[3]));
		Plane.setPosition(160, 420);
		TranspMgr.addChild(Plane, 2);

		// Same caption and font as the XP shown in GameScene's no-life overlay.
		CCSprite XPText = CCSprite.sprite("XPCanUse.png");
		XPText.setAnchorPoint(1, 0.5f);
		XPText.setPosition(150, 360);
		addChild(XPText, 7);
		mXPLeftLabel = CCLabelAtlas.label("00", "scorepercentage2.png", 15, 17, '0');
		mXPLeftLabel.setPosition(170, 352);
		addChild(mXPLeftLabel, 7);

		// Row i is centred on y 300 - 60*i.
		for (int i = 0; i < 4; i++)
		{
			CCSprite RowButton = CCSprite.sprite(ButtonMgr, CGRect.make(0, 47, 180, 46));
			RowButton.setScaleX(1.5f);
			RowButton.setPosition(160, 300 - 60 * i);
			ButtonMgr.addChild(RowButton, 2);

			CCSprite Icon = CCSprite.sprite(TranspMgr, CGRect.make(ROW_ICONS[i][0], ROW_ICONS[i][1], 27, 27));
			Icon.setPosition(60, 300 - 60 * i);
			TranspMgr.addChild(Icon, 2);

			mRowLabels[i] = CCLabelAtlas.label("00", "scorepercentage.png", 15, 17, '0');
			mRowLabels[i].setPosition(225, 292 - 60 * i);
			addChild(mRowLabels[i], 7);
		}
		UpdateLabels();
	}

	/**
	 * Row 0 speed, 1 armor, 2 bullet strength, 3 bonus time.
	 */
	private int GetPoints(int Row)
	{
		if (Row == 0)
			return GameManager.sharedDirector().XPSpeed;
		else if (Row == 1)
			return GameManager.sharedDirector().XPArmor;
		else if (Row == 2)
			return GameManager.sharedDirector().XPBullitStrength;
		return GameManager.sharedDirector().XPBonusTime;
	}

	private int GetXPLeft()
	{
		return GameManager.sharedDirector().GetTotalPlusBoughedXP() - (GetPoints(0) + GetPoints(1) + GetPoints(2) + GetPoints(3));
	}

	private void UpdateLabels()
	{
		mXPLeftLabel.setString(String.format("%02d", GetXPLeft()));
		for (int i = 0; i < 4; i++)
		{
			mRowLabels[i].setString(String.format("%02d", GetPoints(i)));
		}
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint point = CGPoint.ccp(event.getX(), event.getY());
		point = CCDirector.sharedDirector().convertToGL(point);

		if ((point.y < 60) && (point.x < 160))
		{
			SoundManager.sharedDirector().PlayMenuClick();
			GameManager.sharedDirector().SaveUserDefaults();
			CCDirector.sharedDirector().replaceScene(LevelInfoScene.scene());
			this.setIsTouchEnabled(false);
		}
		else if (point.y < 60)
		{
			SoundManager.sharedDirector().PlayMenuClick();
			CCDirector.sharedDirector().replaceScene(InAppStoreScene.scene(ENextSceneType.EPlaneConfig));
			this.setIsTouchEnabled(false);
		}
		else if ((point.y > 90) && (point.y <= 330))
		{
			int Row = (int) ((330 - point.y) / 60);
			if ((GetXPLeft() > 0) && (GetPoints(Row) < MAX_POINTS))
			{
				SoundManager.sharedDirector().PlayMenuClick();
				if (Row == 0)
					GameManager.sharedDirector().XPSpeed++;
				else if (Row == 1)
					GameManager.sharedDirector().XPArmor++;
				else if (Row == 2)
					GameManager.sharedDirector().XPBullitStrength++;
				else
					GameManager.sharedDirector().XPBonusTime++;
				UpdateLabels();
			}
		}
		return true;
	}
}

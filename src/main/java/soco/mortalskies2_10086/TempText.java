package soco.mortalskies2_10086;

import nl.selriro.mortalskies2.Bonus.EBonusType;
import nl.selriro.mortalskies2.EMenuItem.EAchievementColor;
import nl.selriro.mortalskies2.EMenuItem.ETempTextType;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGRect;

/**
 * Floating in-game text cut from the transparant.png sheet: score popups, bonus names, level
 * banners, blood spatters and achievement medals with their cup. GameScene adds it (and Cup) to
 * the sheet while addedToLayer is false and calls visitTempText once per frame. It sets
 * ToBeDeleted when its run ends; it never removes itself.
 */
public class TempText extends CCSprite
{
	// {x, y, width, height} on transparant.png, indexed by ETempTextType.ordinal(). EBonus takes
	// its rect from BONUS_RECTS instead.
	static final int[][] TEXT_RECTS =
	{
		{1008, 240, 16, 16},	// EValue: a plus sign, the points follow as a label
		null,					// EBonus
		{912, 416, 112, 16},	// EWellDone
		{912, 432, 112, 16},	// ETankSpotted
		{912, 448, 112, 16},	// EGoingUp
		{912, 464, 112, 16},	// EGoingDn
		{912, 480, 112, 16},	// EDogFight
		{912, 496, 112, 16},	// EAchiefFinisher
		{912, 512, 112, 16},	// EAchiefKilling
		{912, 528, 112, 16},	// EAchiefSquadron
		{912, 544, 112, 16},	// EAchiefUntouchable
		{912, 560, 112, 16},	// EAchiefKamikaze
		{896, 240, 112, 16},	// EAchiefVictory
		{896, 256, 112, 16},	// EAchiefStreak
		{896, 272, 112, 16},	// EAchiefTankBuster
		{896, 288, 112, 16},	// EAchiefPurist
		{896, 304, 112, 16},	// EGeneral1
		{896, 320, 112, 16},	// EGoodJob
		{896, 160, 128, 80},	// EBloodSpatters
		{896, 336, 112, 16}		// EDodgeBullets
	};
	// Bonus names, indexed by EBonusType.ordinal(). The three bullet bonuses share one name and
	// EBonusNone is empty.
	static final int[][] BONUS_RECTS =
	{
		{648, 464, 64, 16}, {712, 464, 64, 16}, {776, 464, 64, 16}, {840, 464, 64, 16},
		{648, 480, 64, 16}, {712, 480, 64, 16}, {648, 464, 64, 16}, {776, 480, 64, 16},
		{648, 464, 64, 16}, {840, 480, 64, 16}, {648, 496, 64, 16}, {712, 496, 64, 16},
		{776, 496, 64, 16}, {840, 496, 64, 16}, {0, 0, 0, 0}
	};
	// Bronze, silver and gold cups, indexed by EAchievementColor.value() - 1.
	static final int[][] CUP_RECTS = { {960, 128, 20, 20}, {982, 128, 20, 20}, {1004, 128, 20, 20} };

	public boolean addedToLayer;
	public boolean ToBeDeleted;
	public CCSprite Cup;
	ETempTextType mType;
	int mFrameCount;
	int mLifeFrames;

	/**
	 * value is the killed object's original health; the popup shows the points the kill added,
	 * (value/10)*10. color other than ENone adds the matching cup left of the text.
	 */
	public TempText(CCSpriteSheet sheet, float x, float y, ETempTextType type, int value, EBonusType bonus, EAchievementColor color)
	{
		mType = type;
		addedToLayer = false;
		ToBeDeleted = false;
		mFrameCount = 0;

		int[] Rect = (type == ETempTextType.EBonus) ? BONUS_RECTS[bonus.ordinal()] : TEXT_RECTS[type.ordinal()];
		init(sheet.getTexture(), CGRect.make(Rect[0], Rect[1], Rect[2], Rect[3]));
		useSpriteSheetRender(sheet);
		setPosition(x, y);

		// Popups live 40 frames, banners 90; both fade over their last 20.
		if ((type == ETempTextType.EValue) || (type == ETempTextType.EBonus))
			mLifeFrames = 40;
		else
			mLifeFrames = 90;

		if (type == ETempTextType.EValue)
		{
			CCLabelAtlas Points = CCLabelAtlas.label(String.valueOf((value / 10) * 10), "score_images.png", 10, 16, '.');
			Points.setPosition(Rect[2], 0);
			addChild(Points, 1);
		}
		else if (type == ETempTextType.EBloodSpatters)
		{
			// 128x80 shows at 320x200 over the middle of the screen.
			setScale(2.5f);
		}

		if (color != EAchievementColor.ENone)
		{
			int[] CupRect = CUP_RECTS[color.value() - 1];
			Cup = CCSprite.sprite(sheet, CGRect.make(CupRect[0], CupRect[1], CupRect[2], CupRect[3]));
			Cup.setPosition(x - Rect[2] / 2 - CupRect[2] / 2 - 4, y);
		}
	}

	/**
	 * One step per game frame: popups rise a pixel, banners grow to full size over 10 frames, and
	 * the last 20 frames fade out. The final frame sets ToBeDeleted.
	 */
	public void visitTempText()
	{
		mFrameCount++;
		if ((mType == ETempTextType.EValue) || (mType == ETempTextType.EBonus))
		{
			setPosition(position_.x, position_.y + 1);
		}
		else if ((mType != ETempTextType.EBloodSpatters) && (mFrameCount <= 10))
		{
			setScale(0.5f + 0.05f * mFrameCount);
		}

		if (mFrameCount > mLifeFrames - 20)
		{
			// 12 per frame leaves 15 of 255 on the last frame.
			setOpacity(255 - 12 * (mFrameCount - mLifeFrames + 20));
			if (Cup != null)
				Cup.setOpacity(getOpacity());
		}
		if (mFrameCount >= mLifeFrames)
		{
			ToBeDeleted = true;
		}
	}
}

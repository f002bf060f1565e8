/*
 * Builds a fixed high-score screen that reads the total and nine per-level scores from GameManager
 * once, when the layer is built. Each score is shown as a seven-digit atlas label. Any touch plays
 * the menu click and replaces the scene with the menu.
 */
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
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class HighScoresScene extends CCLayer {

   // returns a Scene that contains the HighScoresScene as the only child
  public static CCScene scene(ENextSceneType NextScene) {
      CCScene scene = CCScene.node();
      CCLayer layer = new HighScoresScene();
      scene.addChild(layer);
      return scene;
  }
  
  protected HighScoresScene() {
      super();

      CCSprite background = CCSprite.sprite("Default1.png");
      background.setPosition(160.0f, 240.0f);
      addChild(background,0);
      
      setIsTouchEnabled( true );

      // Black at alpha 167 over the background at z 0. The touch prompt, title image and score
      // labels are drawn above it.
      CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
      TransParant1.setPosition(0,0);
      addChild(TransParant1,2); 
      
      CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
      addChild(ButtonMgr,15,1);    
      
      CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
      TouchScreenSprite.setPosition(160.0f, 25.0f);
      TouchScreenSprite.setScale(0.8f);
      addChild(TouchScreenSprite,3);
      
      CCSprite Button1 = CCSprite.sprite(ButtonMgr,CGRect.make(0,0,273.0f,46.0f));
      Button1.setPosition(160.0f, 445.0f);
      ButtonMgr.addChild(Button1, 2);
      
      // Caption region sits on the button, 2 points left of and 3 points above its centre.
      CCSprite Button1Txt = CCSprite.sprite(ButtonMgr,CGRect.make(73.0f,211.0f,65.0f,20.0f));
      Button1Txt.setPosition(158.0f, 448.0f);
      ButtonMgr.addChild(Button1Txt, 3);
      
      CCSprite highscorestxt = CCSprite.sprite("highscores.png");
      highscorestxt.setPosition(133.0f, 240.0f);
      addChild(highscorestxt,3);
      
      // Labels run down from y = 346 in uneven steps. The total is at 346, then levels 1 to 9 at
      // 304, 284, 264, 244, 223, 202, 181, 160 and 129.
      int yoffset = 0;
      int yStart = 346;
      int yRegScore = 21;
      int xstart = 200;
      // Atlas of 15x17 glyphs whose first glyph is the character '0', so each character is looked
      // up by its offset from '0'. The seven zeros are replaced below.
      CCLabelAtlas TotalScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      TotalScoreLabel.setPosition(xstart, yStart);
      addChild(TotalScoreLabel, 2001);
      // yoffset is reset rather than added up after this, and each later literal equals the
      // previous label's y. So each yStart is that y minus the current step, e.g. 325 - 21 = 304
      // for level 1.
      yoffset += yRegScore;
      yStart = 325 - yoffset;

      CCLabelAtlas Level1ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level1ScoreLabel.setPosition(xstart,yStart);
      addChild(Level1ScoreLabel, 2001);
      // Step of 20 for levels 2 to 4 (284, 264, 244).
      yRegScore = 20;
      yoffset = yRegScore;
      yStart = 304 - yoffset;

      CCLabelAtlas Level2ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level2ScoreLabel.setPosition(xstart,yStart);
      addChild(Level2ScoreLabel, 2001);
      yStart = 284 - yoffset;

      CCLabelAtlas Level3ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level3ScoreLabel.setPosition(xstart,yStart);
      addChild(Level3ScoreLabel, 2001);
      yStart = 264 - yoffset;

      CCLabelAtlas Level4ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level4ScoreLabel.setPosition(xstart,yStart);
      addChild(Level4ScoreLabel, 2001);
      // Step of 21 again for levels 5 to 8 (223, 202, 181, 160).
      yRegScore = 21;
      yoffset = yRegScore;
      yStart = 244 - yoffset;
      CCLabelAtlas Level5ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level5ScoreLabel.setPosition(xstart,yStart);
      addChild(Level5ScoreLabel, 2001);
      yStart = 223 - yoffset;

      CCLabelAtlas Level6ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level6ScoreLabel.setPosition(xstart,yStart);
      addChild(Level6ScoreLabel, 2001);
      yStart = 202 - yoffset;

      CCLabelAtlas Level7ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level7ScoreLabel.setPosition(xstart,yStart);
      addChild(Level7ScoreLabel, 2001);
      yStart = 181 - yoffset;

      CCLabelAtlas Level8ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level8ScoreLabel.setPosition(xstart,yStart);
      addChild(Level8ScoreLabel, 2001);
      // A wider step of 31 puts level 9 at 129.
      yoffset = 31;
      yStart = 160 - yoffset;

      CCLabelAtlas Level9ScoreLabel = CCLabelAtlas.label("0000000", "scorepercentage2.png", 15, 17, '0');
      Level9ScoreLabel.setPosition(xstart,yStart);
      addChild(Level9ScoreLabel, 2001);

      // At 94%, a seven-glyph label of 7 * 15 = 105 points draws about 99 points wide.
      TotalScoreLabel.setScale(0.940f);
      Level1ScoreLabel.setScale(0.940f);
      Level2ScoreLabel.setScale(0.940f);
      Level3ScoreLabel.setScale(0.940f);
      Level4ScoreLabel.setScale(0.940f);
      Level5ScoreLabel.setScale(0.940f);
      Level6ScoreLabel.setScale(0.940f);
      Level7ScoreLabel.setScale(0.940f);
      Level8ScoreLabel.setScale(0.940f);
      Level9ScoreLabel.setScale(0.940f);

      // %07d zero-pads to seven digits, so 1234 becomes 0001234. Values with eight or more digits
      // give a longer string, which is neither padded nor cut.
      TotalScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreTotal));
      Level1ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel1));
      Level2ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel2));
      Level3ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel3));
      Level4ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel4));

      Level5ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel5));
      Level6ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel6));
      Level7ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel7));
      Level8ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel8));
      Level9ScoreLabel.setString(String.format("%07d",GameManager.sharedDirector().ScoreLevel9));

      
  }

    public boolean ccTouchesEnded(MotionEvent event)
    {
          // Any touch anywhere leaves this screen, unlike the help screen, which reacts only in
          // the bottom strip.
          SoundManager.sharedDirector().PlayMenuClick();
          CCScene scene = MenuScene.scene();
         CCDirector.sharedDirector().replaceScene(scene);
         setIsTouchEnabled( false );
       return true;
    }
}

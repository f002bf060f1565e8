/*
 * Shows the help image over a darkened background. A touch in the bottom strip either hides this
 * layer, when it was opened during play, or returns to the menu scene. The isGameing flag given to
 * the scene factory decides which of the two exits the touch handler takes.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteSheet;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;

public class HelpScene extends CCLayer {

   public  boolean isGameing;
   // returns a Scene that contains the HelpScene as the only child
  public static CCScene scene(boolean isGameing) {
      CCScene scene = CCScene.node();
      CCLayer layer = new HelpScene(isGameing);
      scene.addChild(layer);
      return scene;
  }
  
  protected HelpScene(boolean isGameing) {
      super();

      this.isGameing = isGameing;
      
      setIsTouchEnabled( true );
      
      CCSprite background = CCSprite.sprite("Default1.png");
     background.setPosition(160.0f, 240.0f);
     addChild(background,0);
     
      CCSprite helpscr = CCSprite.sprite("help.png");
     helpscr.setPosition(160.0f, 240.0f);
     addChild(helpscr,9);
     
      CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
      addChild(ButtonMgr,15,1);
      
      CCSprite Button1 = CCSprite.sprite(ButtonMgr,CGRect.make(0,0,273.0f,46.0f));
      Button1.setPosition(160.0f, 445.0f);
      ButtonMgr.addChild(Button1, 2);
      
      CCSprite Button1Txt = CCSprite.sprite(ButtonMgr,CGRect.make(185.0f,90.0f,65.0f,20.0f));
      Button1Txt.setPosition(158.0f, 448.0f);
      ButtonMgr.addChild(Button1Txt, 3); 
      
     CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
     TouchScreenSprite.setPosition(160.0f, 25.0f);
     TouchScreenSprite.setScale(0.8f);
     addChild(TouchScreenSprite,10);
      
      // Black at alpha 167 of 255, placed at z 2. It sits between the background at z 0 and the
      // help image at z 9, so it dims only the background.
      CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 167), 320, 480);
     TransParant1.setPosition(0,0);
      addChild(TransParant1,2); 

  }
  


     public boolean ccTouchesEnded(MotionEvent event)
    {
  
     CGPoint pointxy = CGPoint.ccp(event.getX(), event.getY());
     
       // Did you touch inside the bottom area ?
       pointxy = CCDirector.sharedDirector().convertToGL(pointxy);
       
       if (pointxy.y < 150)
       {
         if(isGameing)
         {
            // During play the layer stays in the scene, hidden and with touches off. Showing it
            // again needs touches turned back on.
            setVisible(false);
            setIsTouchEnabled( false );
         }
         else
         {
            SoundManager.sharedDirector().PlayMenuClick();
             
            CCScene scene = MenuScene.scene();
            CCDirector.sharedDirector().replaceScene(scene);
            setIsTouchEnabled( false );
         }
       
       }

    
       // Returns true for every touch, including those above the strip that do nothing.
       return true;
    }
}

/*
 * Builds and steps one animated explosion sprite cut from the enemy sprite sheet of the current
 * game scene. The constructor picks the frames, scale and sound from the explosion type and places
 * the sprite. Each visitExplosion call advances frameCount by one, switches the shown frame and,
 * for the huge and thunder types, fades the opacity. Once a type's frames run out, visitExplosion
 * sets ToBeDeleted and leaves removal to the caller. IsBig lets callers pick out the big type.
 */
package soco.mortalskies2_10086;

import nl.selriro.mortalskies2.EMenuItem.EExplosionType;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGRect;

public class Explosion extends CCSprite
{
  /**
   * Counts visitExplosion calls from 0. It drives the frame index and decides when the fades start
   * and when the deletion flag is set.
   */
  int frameCount;
  CCAnimation ExplAnimation;
  EExplosionType mType;
  boolean addedToLayer;
  /**
   * Set by visitExplosion once the type's last step has passed. Nothing in this class removes the
   * sprite.
   */
  boolean ToBeDeleted;
  int ExplosionLayer;

  
  public static Explosion sprite (float Posx, float Posy,EExplosionType EType, int ExplLayer)
  {
    return new Explosion (Posx, Posy,EType,ExplLayer);
  }
  
   public Explosion(float Posx, float Posy,EExplosionType EType, int ExplLayer)
   {
	  mType = EType;
      addedToLayer = false;
      ToBeDeleted = false;
      frameCount = 0;
      ExplosionLayer = ExplLayer;
      
      frameCount = 0;
      
      // Starts as a 16x16 region of the enemy sheet until the first visitExplosion call switches
      // to frame 0 of the animation.
      init (GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make (162,0,16,16)); 
      useSpriteSheetRender(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr());
      
      // Every type uses this one animation name, and visitExplosion looks frames up by that name
      // and an index.
      ExplAnimation = CCAnimation.animation("ExplAnimation", 0);
   int xPos = 2;
    int wWidth = 41;
    int hHeight = 39;
      if (mType == EExplosionType.ESmall) // 8x8 small texture
      {
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(492, 946, 8, 8));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(491,955,10,10));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(491,966,9,9));
      }
      else if (mType == EExplosionType.EMedium) //left 2,942 width = 41, height = 39
      {
         // Eleven frames from x = 2 in steps of 44 (2, 46, 90 ... 442), each 41x39 at y = 942. The
         // count must stay 11 because visitExplosion shows indices 0 to 10 for this type.
         for (int n=0;n<11;n++)
         {
            ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos, 942, wWidth, hHeight));
            xPos += 44;
         }
         setScale(0.7f);
       }
      else if (mType == EExplosionType.EBig) //left 2,942 width = 41, height = 39
      {
         for (int n=0;n<11;n++)
         {
            ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos, 942, wWidth, hHeight));
            xPos += 44;
         }
         setScale(1.5f);
         // The big type plays its sound only when GameManager grants the request. The huge and
         // electric types play theirs every time, and the thunder type plays none.
         if (GameManager.sharedDirector().RequestExplosion() == true)
         {
            SoundManager.sharedDirector().PlayExplosion();       
         }
      }
      else if (mType == EExplosionType.EHuge)
      {
         // Three copies of the same 41x40 region, so the huge and thunder types show one still
         // image that changes only through opacity.
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40)); 
         SoundManager.sharedDirector().PlayMegaBombExplosion();
      }
      else if (mType == EExplosionType.EThunder)
      {
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40));
         ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(1, 552, 41, 40));

      }
      else if (mType == EExplosionType.EElectric) //left 2,942 width = 41, height = 39
      {
         for (int n=0;n<11;n++)
         {
            ExplAnimation.addFrame(GameManager.sharedDirector().GameScenePtr.GetEnemieSpriteMgr().getTexture(), CGRect.make(xPos, 942, wWidth, hHeight));
            xPos += 44;
         }
         setScale(0.7f);
         SoundManager.sharedDirector().PlayElectricExplosion();
      }
      else
      {
         assert(false);
      }
      this.addAnimation(ExplAnimation);
      
      this.setPosition(Posx,Posy);
   } 
   
   public boolean IsBig()
   {
      return mType == EExplosionType.EBig;
   }

   public void visitExplosion()
   {
      // For huge and thunder, calls 0, 2 and 4 show frames 0, 1 and 2, odd calls keep the previous
      // frame, and from call 6 the opacity fades until the flag is set on call 31.
      if ( (mType == EExplosionType.EHuge) || (mType == EExplosionType.EThunder))
      {
        if (frameCount > 5 )
         {
            if (mType == EExplosionType.EHuge)
            {
               if (frameCount > 10 )
               {
                  // Drops by 10 per call from call 11 to call 31. Starting from the default 255,
                  // that leaves 255 - 21 * 10 = 45 when ToBeDeleted is set.
                  setOpacity(getOpacity()-10);
               }
               if (frameCount > 30 )
               {
                  ToBeDeleted = true;
               }
            } 
            else if (mType == EExplosionType.EThunder)
            {
               // Thunder fades by 8 per call over calls 6 to 14 (255 down to 183) and jumps back
               // to full on call 15 for a second flash. It then fades by 12 per call over calls 16
               // to 31, reaching 63 when flagged.
               if (frameCount < 15)
               {
                  setOpacity(getOpacity() - 8);
               }
               else if (frameCount == 15)
               {
                  setOpacity(255);
               }
               else if (frameCount > 15)
               {
                  setOpacity(getOpacity() - 12);
               }
               if (frameCount > 30 )
               {
                  ToBeDeleted = true;
               }
            }
            frameCount++;
         }
         else
         {
             switch (frameCount)
            {
              case 0:
                this.setDisplayFrame("ExplAnimation", 0);         
               break;
              case 2:
                this.setDisplayFrame("ExplAnimation", 1);
                break;
              case 4:
                this.setDisplayFrame("ExplAnimation", 2);
                break;
            }
             frameCount++;        
         }
      }     
      else if (mType == EExplosionType.ESmall)
      {
         // For small, the frame changes on calls 0, 2 and 4, and call 6 sets the flag.
         if (frameCount > 5 )
         {
            ToBeDeleted = true;
         }
         else
         {
                switch (frameCount)
            {
              case 0:
                this.setDisplayFrame("ExplAnimation", 0);         
               break;
              case 2:
                this.setDisplayFrame("ExplAnimation", 1);
                break;
              case 4:
                this.setDisplayFrame("ExplAnimation", 2);
                break;
            }
    
         }
         frameCount++;
      }            
      else
      {   
         // For medium, big and electric, call n shows frame n for n = 0 to 10, matching the eleven
         // frames added in the constructor. Call 11 sets the flag.
         if (frameCount > 10 )
         {
            ToBeDeleted = true;
            frameCount++;   
         }
         else
         {
            setDisplayFrame("ExplAnimation", frameCount); 
            frameCount++;          
         }
      }
      
   }
   
   public void cleanup()
   {
      // Drops the type reference after the base class cleanup has run.
      super.cleanup();
      mType = null;
   }
  
}

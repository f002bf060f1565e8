/*
 * A bomb sprite that rises on screen while spinning and, when DoBombCollision is called, damages
 * everything nearby in inverse proportion to distance. The constructor shows the first sheet frame
 * and calls InitBomb, which loads six frames, resets the counters, places the bomb and plays its
 * sound. Each visitBomb call moves it by a shrinking step, picks the spin frame and flags it for
 * deletion on the 100th call. DoBombCollision hits air enemies, ground enemies, destroyable enemy
 * bullets and boss parts from GameManager's shared lists, then adds a huge explosion and flags
 * deletion.
 */
package nl.selriro.mortalskies2.EMenuItem;

import java.util.Iterator;

import nl.selriro.mortalskies2.Bullit.Bullit;
import nl.selriro.mortalskies2.Enemies.Enemy;
import nl.selriro.mortalskies2.Enemies.GroundEnemy;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

import soco.mortalskies2_10086.Boss;
import soco.mortalskies2_10086.BossItem;
import soco.mortalskies2_10086.Explosion;
import soco.mortalskies2_10086.GameManager;
import soco.mortalskies2_10086.SoundManager;

public class MegaBomb extends CCSprite {
  CCAnimation BombAnimation;
  public boolean addedToLayer = false;
  public boolean ToBeDeleted = false;
  public CCSprite mShadow = null;
  /**
   * Position within one spin cycle of six frames; reset to 0 when it equals six times the current
   * Rotatetime.
   */
  int Tick2;
  /**
   * Counts visitBomb calls, driving both spin speed and the 100-call lifetime.
   */
  int Tick3;
  /**
   * Damage numerator: each hit deals mDamage divided by the target's distance.
   */
  int mDamage;
  /**
   * Step added to y per visitBomb call, starting at 4 and dropping 0.05 each call to a floor of 0.
   */
  float mSpeedY;

  public static MegaBomb sprite( float Posx, float Posy ) {
    return new MegaBomb( Posx, Posy );
  }

  int Tick = 0;
  public MegaBomb( float Posx, float Posy ) {
    super();
    // Starts on the same sheet rectangle as animation frame 0, so the first drawn frame matches
    // before visitBomb runs.
    init( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 352, 131, 20, 40 ) );
    useSpriteSheetRender( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr() );
    InitBomb( Posx, Posy );
  }

  public void InitBomb( float Posx, float Posy ) {
    mDamage = 30000;
    mSpeedY = 4;
    // Delay 0 since visitBomb picks each frame by this name and an index 0 to 5, so the name and
    // frame order must stay in step with it.
    BombAnimation = CCAnimation.animation( "BombAnimation", 0.0f );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 352, 131, 20, 40 ) );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 376, 131, 20, 40 ) );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 400, 131, 21, 40 ) );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 424, 131, 22, 40 ) );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 449, 131, 21, 40 ) );
    BombAnimation.addFrame( GameManager.sharedDirector().GameScenePtr.GetTopSpriteMgr().getTexture(), CGRect.make( 474, 131, 19, 40 ) );
    addAnimation( BombAnimation );
    Tick = 0;
    Tick2 = 0;
    Tick3 = 0;
    // Goes through SetNewPosition so a shadow, if set, moves with the bomb.
    SetNewPosition( Posx, Posy );
    SoundManager.sharedDirector().PlayMegaBomb();
  }

  public void SetNewPosition( CGPoint newpos ) {
    setPosition( newpos );
    if ( mShadow != null ) {
      // The shadow sits 20 right and 20 below the bomb, e.g. a bomb at (100,200) puts it at
      // (120,180).
      mShadow.setPosition( newpos.x + 20, newpos.y - 20 );
    }
  }

  /**
   * Same as the CGPoint overload; visitBomb uses this form on every call.
   */
  public void SetNewPosition( float newposx, float newposy ) {
    setPosition( newposx, newposy );
    if ( mShadow != null ) {
      mShadow.setPosition( newposx + 20, newposy - 20 );
    }
  }

  public void DoBombCollision() {
    float distance;
    Iterator<Enemy> enemyEnumerator = GameManager.sharedDirector().mEnemyList.iterator();
    Iterator<GroundEnemy> enemyEnumerator2 = GameManager.sharedDirector().mGroundEnemyList.iterator();
    Iterator<Bullit> rocketEnumerator = GameManager.sharedDirector().mEnemyBullitList.iterator();
    Enemy enemyObject;
    Bullit rocketObject;
    GroundEnemy enemyObject2;
    while ( enemyEnumerator.hasNext() ) {
      enemyObject = enemyEnumerator.next();
      boolean Dummy = enemyObject.IsDummy();
      // Skips dummies, dead enemies, those at 10000 health or more, the up to three planes to
      // protect, and anything at y 480 or above.
      if ( enemyObject.addedToLayer && !enemyObject.ToBeDeleted && !Dummy && enemyObject.mHealth > 0 && enemyObject.mHealth < 10000 && enemyObject != GameManager.sharedDirector().PlaneToProtectPtr && enemyObject != GameManager.sharedDirector().PlaneToProtectPtr2 && enemyObject != GameManager.sharedDirector().PlaneToProtectPtr3 && enemyObject.getPosition().y < 480 ) {
        // damage falls off with the distance to the bomb
        distance = (float) Math.sqrt( ( position_.x - enemyObject.getPosition().x ) * ( position_.x - enemyObject.getPosition().x ) + ( position_.y - enemyObject.getPosition().y ) * ( position_.y - enemyObject.getPosition().y ) );
        // Example: an enemy 150 units away takes 30000/150 = 200; past 30000 units the int cast
        // gives 0, and at distance 0 the float division yields infinity, which the cast turns into
        // Integer.MAX_VALUE.
        enemyObject.DoDamage( (int) ( mDamage / ( distance ) ) );
      }
    }

    while ( enemyEnumerator2.hasNext() ) {
      enemyObject2 = enemyEnumerator2.next();
      // Ground enemies need only be on the layer, not pending deletion and below y 480; their
      // health is not checked.
      if ( enemyObject2.addedToLayer && !enemyObject2.ToBeDeleted ) {
        if ( enemyObject2.getPosition().y < 480 ) {
          distance = (float) Math.sqrt( ( position_.x - enemyObject2.getPosition().x ) * ( position_.x - enemyObject2.getPosition().x ) + ( position_.y - enemyObject2.getPosition().y ) * ( position_.y - enemyObject2.getPosition().y ) );
          enemyObject2.DoDamage( (int) ( mDamage / ( distance ) ) );
        }
      }
    }
    while ( rocketEnumerator.hasNext() ) {
      rocketObject = rocketEnumerator.next();
      // Only enemy bullets flagged CanBeDestroyed take damage.
      if ( rocketObject.addedToLayer && !rocketObject.ToBeDeleted && rocketObject.CanBeDestroyed ) {
        if ( rocketObject.getPosition().y < 480 ) {
          distance = (float) Math.sqrt( ( position_.x - rocketObject.getPosition().x ) * ( position_.x - rocketObject.getPosition().x ) + ( position_.y - rocketObject.getPosition().y ) * ( position_.y - rocketObject.getPosition().y ) );
          rocketObject.DoDamage( (int) ( mDamage / ( distance ) ) );
        }
      }
    }
    BossItem anItem;
    Boss enemyObject3;
    Iterator<Boss> enemyEnumerator3 = GameManager.sharedDirector().mBossList.iterator();
    while ( enemyEnumerator3.hasNext() ) {
      enemyObject3 = enemyEnumerator3.next();
      if ( enemyObject3.addedToLayer ) {
        Iterator<BossItem> bossitemEnumerator = enemyObject3.BossItemList.iterator();
        while ( bossitemEnumerator.hasNext() ) {
          anItem = bossitemEnumerator.next();
          // Boss parts have no height limit; a part is hit only inside a boss already on the
          // layer, once initialised and while still alive.
          if ( ( anItem.Health > 0 ) && ( anItem.InitItemDone ) ) {
            distance = (float) Math.sqrt( ( position_.x - anItem.getPosition().x ) * ( position_.x - anItem.getPosition().x ) + ( position_.y - anItem.getPosition().y ) * ( position_.y - anItem.getPosition().y ) );
            anItem.DoDamage( (int) ( mDamage / ( distance ) ) );
          }
        }
      }
    }
    // The blast is added once all damage is dealt, and ToBeDeleted follows, so the bomb ends with
    // it.
    Explosion NewExp = new Explosion( position_.x, position_.y, EExplosionType.EHuge, 0 );
    NewExp.setScale( 60 );
    GameManager.sharedDirector().AddExplosion( NewExp );
    ToBeDeleted = true;
  }

  public void visitBomb() {

    // Moves before the counters advance, so the first call moves 4 units; the step reaches 0 near
    // call 80, for about 162 units in all.
    SetNewPosition( position_.x, position_.y + mSpeedY );
    // Ticks per frame: 4 while Tick3 is at most 50, then 3, 2 and 1 once past 90.
    int Rotatetime = 4;

    // the bomb spins faster the longer it falls
    if ( Tick3 > 90 ) {
      Rotatetime = 1;
    } else if ( Tick3 > 70 ) {
      Rotatetime = 2;
    } else if ( Tick3 > 50 ) {
      Rotatetime = 3;
    }
    // Frame k shows when Tick2 equals k times Rotatetime; with Rotatetime 4 the frames change at
    // 0, 4, 8, 12, 16 and 20, and Tick2 wraps at 24.
    if ( Tick2 == 0 ) {
      setDisplayFrame( "BombAnimation", 0 );
    }
    if ( Tick2 == Rotatetime ) {
      setDisplayFrame( "BombAnimation", 1 );
    }
    if ( Tick2 == ( Rotatetime * 2 ) ) {
      setDisplayFrame( "BombAnimation", 2 );
    }
    if ( Tick2 == ( Rotatetime * 3 ) ) {
      setDisplayFrame( "BombAnimation", 3 );
    }
    if ( Tick2 == ( Rotatetime * 4 ) ) {
      setDisplayFrame( "BombAnimation", 4 );
    }
    if ( Tick2 == ( Rotatetime * 5 ) ) {
      setDisplayFrame( "BombAnimation", 5 );
    }
    Tick++;
    Tick2++;
    Tick3++;
    if ( Tick2 == ( Rotatetime * 6 ) ) {
      Tick2 = 0;
    }
    mSpeedY -= 0.05;
    if ( mSpeedY < 0 ) {
      mSpeedY = 0;
    }
    // Tick3 is already incremented, so the 100th call flags the bomb for deletion whether or not
    // DoBombCollision ran.
    if ( Tick3 == 100 ) {
      ToBeDeleted = true;
    }
  }

  @Override
  public void cleanup() {
    // Parent cleanup runs first; afterwards only this sprite's own reference to the shadow is
    // dropped.
    super.cleanup();
    if ( mShadow != null ) {
      mShadow = null;
    }
  }
}

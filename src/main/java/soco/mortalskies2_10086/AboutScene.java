/*
 * Shows an about screen as one touch- and key-enabled layer, which scene() wraps in a new scene.
 * The constructor stacks sprites on a 320 by 480 layout: a background, a translucent black layer
 * that dims it, the about image, a bottom hint and a button sheet on top. A tap in the bottom band
 * or a back-key release plays a click and swaps in the menu scene.
 */
package soco.mortalskies2_10086;

import android.view.KeyEvent;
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

public class AboutScene extends CCLayer {

    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new AboutScene();
        scene.addChild(layer);
        return scene;
    }

    protected AboutScene() {
        setIsTouchEnabled(true);
        setIsKeyEnabled(true);

        final CCSprite background = CCSprite.sprite("Default.png");
        background.setPosition(160, 240);
        addChild(background, 0);

        final CCSprite aboutscr = CCSprite.sprite("about.png");
        aboutscr.setPosition(160, 240);
        addChild(aboutscr, 9);

        CCSpriteSheet ButtonMgr = CCSpriteSheet.spriteSheet("buttons.png", 30);
        addChild(ButtonMgr, 15, 1);

        final CCSprite Button1 = CCSprite.sprite(ButtonMgr, CGRect.make(0, 0,
                273, 46));
        Button1.setPosition(160, 445);
        ButtonMgr.addChild(Button1, 2);
        final CCSprite Button1Txt = CCSprite.sprite(ButtonMgr, CGRect.make(138,
                191, 65, 20));
        Button1Txt.setPosition(158, 448);
        ButtonMgr.addChild(Button1Txt, 3);

        CCSprite TouchScreenSprite = CCSprite.sprite("touchbegin.png");
        TouchScreenSprite.setPosition(160, 25);
        TouchScreenSprite.setScale(0.8f);
        addChild(TouchScreenSprite, 10);

        // Alpha is 167 of 255. At z 2 this layer dims only the background and stays below the
        // about image at z 9.
        CCColorLayer TransParant1 = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0,
                167), 320, 480);
        TransParant1.setPosition(0, 0);
        addChild(TransParant1, 2);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        // convertToGL flips Android's top-down y so it is measured from the bottom, like the
        // sprite positions.
        final CGPoint location = CGPoint.ccp(event.getX(), event.getY());
        final CGPoint glLocation = CCDirector.sharedDirector().convertToGL(
                location);

        // Only touches in the bottom 150 units react, which is the area around the hint at y 25.
        // Touch is then turned off so repeated taps cannot queue another replacement.
        if (glLocation.y < 150) {
            SoundManager.sharedDirector().PlayMenuClick();
            final CCScene scene = MenuScene.scene();
            CCDirector.sharedDirector().replaceScene(scene);
            setIsTouchEnabled(false);
        }

        return true;
    }

    @Override
    public boolean ccKeyUp(int keyCode, KeyEvent event) {
        // Other keys fall through to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoundManager.sharedDirector().PlayMenuClick();
            final CCScene scene = MenuScene.scene();
            CCDirector.sharedDirector().replaceScene(scene);
            setIsTouchEnabled(false);
            return true;
        } else {
            return super.ccKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean ccKeyDown(int keyCode, KeyEvent event) {
        return super.ccKeyDown(keyCode, event);
    }

}

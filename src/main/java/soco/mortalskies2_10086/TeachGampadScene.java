/*
 * Shows one help image and leaves on any touch release. If activity.app.preScene is null, the
 * current scene is popped and the menu scene is run. Otherwise the stored scene replaces this one
 * and touches are turned off, so later releases cannot switch again.
 */
package soco.mortalskies2_10086;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;

public class TeachGampadScene extends CCLayer{
	/**
	 * Wraps a new layer in its own scene for the director.
	 */
	public static CCScene scene(boolean isGameing) {
		
		CCScene scene = CCScene.node();
		CCLayer layer = new TeachGampadScene(isGameing);
		scene.addChild(layer);

		return scene;
	}
	
	protected TeachGampadScene(boolean isGameing) {
			
		CCSprite background;
		
		background = CCSprite.sprite("help2.png");
		// Places the image's centre at (160, 240).
		background.setPosition(160, 240);
		
		this.setIsTouchEnabled(true);
		this.addChild(background, 0);
	}	
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
    	    if(activity.app.preScene == null){
    	    	CCDirector.sharedDirector().popScene();
    	    	CCScene scene = MenuScene.scene();
    	    	CCDirector.sharedDirector().runWithScene(scene); 
    	    }else{
    	    	CCDirector.sharedDirector().replaceScene(activity.app.preScene);
    	    	setIsTouchEnabled(false);
    	    }
			return true;
		
	}
}

/*
 * Shows a splash sequence on a white layer and then moves to MenuScene. Config.logo_order picks
 * the start: 1 shows logoSprite, 2 shows mobileSprite then logoSprite, 3 goes straight to the
 * Default.png background; any other value schedules nothing, so all three sprites stay shown and
 * the scene never advances. Each stage is a scheduled method that counts its own timer down by dt,
 * unschedules itself and schedules the next, ending in loadStuff, which loads sound settings and
 * waits out the rest of three seconds before GoToMenuLayer. The static cache helpers stand apart
 * from this flow.
 */
package soco.mortalskies2_10086;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.File;
import java.util.Date;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor4B;

public class splashscreen extends CCColorLayer
{
	/**
	 * Total seconds the loading background should stay up; loadStuff subtracts the frame time and
	 * the time spent loading.
	 */
	float timeInSplashScreen = 3.0f;
	float socoLogoTime = 1.0f;
	float mobileLogoTime = 1.0f;
	CCSprite background = CCSprite.sprite("Default.png");
	CCSprite logoSprite;
	CCSprite mobileSprite;

	protected splashscreen()
	{
		 super(ccColor4B.ccc4(255, 255, 255, 255));
		 
		 //For the loading screen
		 background.setPosition(160, 240);
		 // All three sprites sit at 160,240, the centre of the 320×480 design size, with the logos
		 // drawn above the background.
		 addChild(background,0);

	    logoSprite = CCSprite.sprite("logo1.png");

	    logoSprite.setScale(0.67f);

	    logoSprite.setPosition(160, 240);
		this.addChild(logoSprite,1);

	    mobileSprite = CCSprite.sprite("dianxinlogo.png");

	    mobileSprite.setScale(0.67f);

	    mobileSprite.setPosition(160, 240);
		this.addChild(mobileSprite,1);

		 if(Config.logo_order == 1){
			 mobileSprite.setVisible(false);
			 background.setVisible(false);
			 // An interval of 1 makes the first tick come about a second later with dt near 1, so
			 // socoLogoTime of 1.0 reaches zero on that tick.
			 schedule("socologo",1);
		 }
		 else if(Config.logo_order == 3){
			 logoSprite.setVisible(false);
			 mobileSprite.setVisible(false);
			 schedule("loadStuff", 0.0f);//For soco's loading screen
		 }
		 else if(Config.logo_order == 2){
			 logoSprite.setVisible(false);
			 background.setVisible(false);
			 schedule("mobileLogo",0);
		 }
	}
	
	public static CCScene scene()
	{
		 CCScene scene = CCScene.node();
		 CCLayer layer = new splashscreen();
		 scene.addChild(layer);		
		 return scene;
	}
	
	public void mobileLogo(float dt)
	{
		mobileLogoTime-=dt;
		if(mobileLogoTime <= 0){
			mobileLogoTime = 0.0f;
			unschedule("mobileLogo");
			mobileSprite.setVisible(false);
			logoSprite.setVisible(true);
			schedule("socologo",0);
		}
		
	}
	public void socologo(float dt)
	{
			socoLogoTime-=dt;
			if(socoLogoTime <= 0){
				socoLogoTime = 0.0f;
				unschedule("socologo");
				logoSprite.setVisible(false);
				background.setVisible(true);
				schedule("loadStuff", 0.0f);
			}
		
	}
	
	/**
	 * Unschedules itself at once so it runs a single time. Example: dt 0.016 and 1200 ms spent in
	 * LoadSoundsMusic leave 3.0 − 0.016 − 1.2 = 1.784 s before GoToMenuLayer; a negative result is
	 * clamped to 0.
	 */
	public void loadStuff(float dt)
	{
		timeInSplashScreen-= dt;
		long timeAtStart = System.currentTimeMillis();
		
		//Load Stuff
		unschedule("loadStuff");
		
		LoadSoundsMusic();
		
		
		timeAtStart = System.currentTimeMillis() - timeAtStart; 
		
		timeInSplashScreen-= timeAtStart/1000.0f;
		if(timeInSplashScreen<0)
			timeInSplashScreen = 0.0f;
		
		//Go to the game
		schedule("GoToMenuLayer",timeInSplashScreen);
	}
	
	public void GoToMenuLayer(float dt)
	{
		unschedule("GoToMenuLayer");
		CCScene scene = MenuScene.scene();
		CCDirector.sharedDirector().replaceScene(scene);
		setIsTouchEnabled(false);
	}
	
	private void LoadSoundsMusic()
	{
		//Open Sounds
		SoundManager.sharedDirector().initSounds();		
		
		//Initialize Background Music
		SoundManager.sharedDirector().SetMusicVolume(GameManager.sharedDirector().BackGroundVol/100.0f);
		// Stored volumes are divided by 100, so 75 becomes 0.75, and each mute flag is the inverse
		// of its on flag.
		SoundManager.sharedDirector().SetFXVolume(GameManager.sharedDirector().FXVol/100.0f);
		SoundManager.sharedDirector().SetMusicMute(!GameManager.sharedDirector().BackGroundMusicSound);
		SoundManager.sharedDirector().SetFXMute(!GameManager.sharedDirector().FXSound);
		
		if(GameManager.sharedDirector().BackGroundMusicSound == false)
			SoundManager.sharedDirector().StopMusic();
	}
    /**
     * Deletes every entry under dir last modified more than numDays days ago and returns how many
     * deletions succeeded; the cutoff is recomputed per entry, e.g. 7 gives now minus 604,800,000
     * ms and 0 gives the current time. A null or non-directory dir returns 0, and any exception,
     * such as listFiles returning null, stops the walk and returns the count so far.
     */
    static int clearCacheFolder(File dir, int numDays) {
        int deletedFiles = 0;
        if (dir!= null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {

                    //first delete subdirectories recursively
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - numDays * DateUtils.DAY_IN_MILLIS) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            }
            catch(Exception e) {
            }
        }
        return deletedFiles;
    }

    /*
     * Delete the files older than numDays days from the application cache
     * 0 means all files.
     */
    public static void clearCache(Context context, int numDays) {
        clearCacheFolder(context.getCacheDir(), numDays);
    }
	
	@Override 
	public void cleanup()
	{
		super.cleanup();
	}
}

/*
 * Hosts the game: it sets up billing, gamepad and TCAgent, builds a fullscreen OpenGL view sized
 * to a 320×480 design, and starts the cocos2d director on the splash scene. Key events other than
 * volume go to the director, and gamepad data goes to the current game scene. Lifecycle callbacks
 * pause or resume the scene, sounds and director and update the static pause flags. A Handler
 * turns messages into the pause-menu dialog, the exit prompt or a toast, and isShieldContinueClick
 * stops a second such dialog opening while one is up. Confirming exit runs onDestroy, which saves
 * state, releases sounds and ends the process.
 */
package soco.mortalskies2_10086;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.gamepad.api.Gamepad;
import cn.cmgame.gamepad.api.KeyState;

import com.tendcloud.tenddata.TCAgent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class activity extends Activity implements Gamepad.GamepadCallback
{
	public boolean bDialogShow = false;
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the activity and
	 * runs messages there. What 0 opens the pause menu, what 1 the exit prompt and what -1 shows
	 * msg.obj as a short toast; other codes are ignored.
	 */
	public Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				onPauseMenu();
			}
			else if (msg.what == 1)
			{
				// The flag is shared with onPauseMenu, so the exit prompt is skipped while the
				// pause dialog or an earlier prompt is still open; both exit callbacks clear it
				// again.
				if(!isShieldContinueClick) {
					isShieldContinueClick = true;
					GameInterface.exit(activity.this, new GameInterface.GameExitCallback() {
						@Override
						public void onConfirmExit() {
							HandleBackPress();
							isShieldContinueClick = false;
							return;
						}

						@Override
						public void onCancelExit() {
							isShieldContinueClick = false;
							return;
						}
					});
				}
				
			}
			else if (msg.what == -1)
			{
				// 提示信息
				Toast.makeText(activity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
		
	};
	
    /**
     * Logical portrait design size: the director is given it, createLayoutParams fits the view to
     * its 2:3 ratio, and the splash layer centres sprites at 160,240.
     */
    public static final float SUPPOSED_WIN_WIDTH  = 320;
    public static final float SUPPOSED_WIN_HEIGHT = 480;

    private CCGLSurfaceView mGLSurfaceView;
    CCScene preScene;
    /**
     * Points at the last activity created and stays null until onCreate runs.
     */
    public static activity app;
	/**
	 * Both flags become true in onPause and false in onResume.
	 */
	public static boolean gamePause = false;
	public static boolean isPauseMusic = false;
	static boolean isLongGameHall = false;
	static long start = 0L;
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0 };
	private String android_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		TCAgent.init(this);
		
		app=this;
		super.onCreate(savedInstanceState);
		
		GameInterface.initializeApp(this);
		
		Gamepad.initGamepad(this);
		// 10000 turns pad control on, drops preScene and switches straight to TeachGampadScene.
		// 10003 and 10001 turn it off, and 10001 also posts a what -1 message so the toast is
		// shown through handler rather than from inside the listener.
		Gamepad.setConnectionListener(new Gamepad.GamepadConnectionListener() {
			@Override
			public void onConnectionState(int stateCode) {
				if (stateCode == 10000)
				{
					Config.isGamepadControl = true;
					preScene = null;
					CCScene scene = TeachGampadScene.scene(false); 
					CCDirector.sharedDirector().replaceScene(scene);
				}
				else if (stateCode == 10003)
				{
					Config.isGamepadControl = false;
				}
				else if (stateCode == 10001)
				{
					// connection lost: fall back to touch control
					Config.isGamepadControl = false;
					Message msg = new Message();
					msg.what = -1;
					msg.obj = "连接丢失，将转为触屏模式";

					handler.sendMessage(msg);
					Config.isGamepadControl = false;
				}
			}
		});
		// Registers for pad data only if pad control was already on at creation; a connection
		// reported later to the listener above does not register it here.
		if (Config.isGamepadControl)
			Gamepad.setGamepadCallback(this);
		
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // The title-bar request above must come before any content view is set, since Android
        // rejects it afterwards. The view is attached to the director before screen size,
        // orientation or scene are set.
        mGLSurfaceView = new CCGLSurfaceView(this);
        
        // attach the OpenGL view to a window
        CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        
        // set screen size
        CCDirector.sharedDirector().setScreenSize(SUPPOSED_WIN_WIDTH, SUPPOSED_WIN_HEIGHT);
        // The view gets its own layout from createLayoutParams, so on screens of another ratio it
        // keeps 2:3 and is centred instead of stretched.
        CCDirector.sharedDirector().getActivity().setContentView(mGLSurfaceView, createLayoutParams());
        CCDirector.sharedDirector().setLandscape(false);
        
        // hide FPS
        CCDirector.sharedDirector().setDisplayFPS(false);
        
        // frames per second 
        CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
        	
        // The splash scene starts the chain of scheduled steps that ends in MenuScene.
        CCScene scene = splashscreen.scene();
        CCDirector.sharedDirector().runWithScene(scene);   
	}
	
    /**
     * Picks the largest 2:3 box that fits the display. A screen narrower than 320/480 (about
     * 0.667) keeps its full width and takes height = width / 0.667; otherwise it keeps full height
     * and takes width = height × 0.667. Example: 720×1280 gives 0.5625, so 720×1080; 1080×1440
     * gives 0.75, so 960×1440.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        // Create layout params for the container view that will contain the CCGLSurfaceView.
        final WindowManager.LayoutParams pWindowManagerLayoutParams = new WindowManager.LayoutParams();

        // Retrieve the CCDirector display.
        final Display pDisplay = CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay();

        final DisplayMetrics pDisplayMetrics = new DisplayMetrics();
        pDisplay.getMetrics(pDisplayMetrics);

        final float pRelativeWidth = pDisplayMetrics.widthPixels;
        final float pRelativeHeight = pDisplayMetrics.heightPixels;
        
        final float pRelativeRatio = pRelativeWidth / pRelativeHeight;
        
        /* Narrower than the supposed window: fit the width, otherwise fit the height. */
        if(pRelativeRatio < (SUPPOSED_WIN_WIDTH / SUPPOSED_WIN_HEIGHT)) {
                pWindowManagerLayoutParams.width = pDisplayMetrics.widthPixels;
                pWindowManagerLayoutParams.height = Math.round(pWindowManagerLayoutParams.width / (SUPPOSED_WIN_WIDTH / SUPPOSED_WIN_HEIGHT));
        } else {
                pWindowManagerLayoutParams.height = pDisplayMetrics.heightPixels;
                pWindowManagerLayoutParams.width = Math.round(pWindowManagerLayoutParams.height * (SUPPOSED_WIN_WIDTH / SUPPOSED_WIN_HEIGHT));
        }

        pWindowManagerLayoutParams.gravity = Gravity.CENTER;

        return pWindowManagerLayoutParams;
}
	
	/**
	 * Volume keys take the platform path so the system volume still changes; every other key goes
	 * to the director, whose return value decides whether the event counts as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		   if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
               return super.onKeyDown(keyCode, event);
		   }
		   else {
               return CCDirector.sharedDirector().onKeyDown(event);
		   }

	}
	
	/**
	 * Mirrors onKeyDown so each key's down and up events go to the same place.
	 */
	@Override
	  public boolean onKeyUp(int keyCode, KeyEvent event) {
		   if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
              return super.onKeyUp(keyCode, event);
		   }
		   else {
              return CCDirector.sharedDirector().onKeyUp(event);
		   }
	}
	
	@Override
	public void onReceiveData(KeyState[] keyStates) {
		// Hands the pad's keys on to the running game scene.
		if (GameManager.Instance() != null && GameManager.sharedDirector().GameScenePtr != null)
			GameManager.sharedDirector().GameScenePtr.onReceiveData(keyStates);
	}
	
	/**
	 * Does not call super, so the activity only closes when the exit callback confirms; cancelling
	 * leaves everything running. Unlike handler message 1, this path neither checks nor sets
	 * isShieldContinueClick.
	 */
	@Override
	public void onBackPressed() {
		GameInterface.exit(this, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				HandleBackPress();
			}

			@Override
			public void onCancelExit() {
				return;
			}
		});
	}
	
	/**
	 * Public route used by both exit callbacks; it leads to onDestroy, which ends the process.
	 */
	public void HandleBackPress() {
		onBackPressed2();
	}
	
	private void onBackPressed2()
	{
		onDestroy(); 
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();	
	} 
	
	@Override
	public void onPause() 
	{
		// The static flags are set first; then the game scene, if any, gets its own onPause, all
		// sounds pause and the director stops ticking. Each manager is checked through Instance()
		// before sharedDirector() is used.
		TCAgent.onPause(this);
		gamePause = true;
		isPauseMusic = true;
		
		super.onPause();
		
		if (GameManager.Instance() != null)
		{
			if (GameManager.sharedDirector().GameScenePtr != null)
				GameManager.sharedDirector().GameScenePtr.onPause();
		}
		
		if (SoundManager.Instance() != null)
			SoundManager.sharedDirector().PauseAllSounds();
		
		CCDirector.sharedDirector().pause();
	}
	
	@Override
	public void onResume() 
	{
		TCAgent.onResume(this);
		gamePause = false;
		isPauseMusic = false;
		
		super.onResume();
		
		// Sounds resume here only when no game scene is current; with a game scene present they
		// are not resumed here, and unlike onPause the scene's own onResume is not called.
		if (GameManager.Instance() != null)
		{
			if (GameManager.sharedDirector().GameScenePtr == null)
			{
				if (SoundManager.Instance() != null)
					SoundManager.sharedDirector().ResumeAllSounds();
			}
		}
		else
		{
			if (SoundManager.Instance() != null)
				SoundManager.sharedDirector().ResumeAllSounds();
		}
	
		CCDirector.sharedDirector().resume();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// User defaults are saved before sounds are cleaned up and the director is ended.
		if (GameManager.Instance() != null)
		{
			GameManager.sharedDirector().SaveUserDefaults();
		}
		
		if (SoundManager.Instance() != null)
			SoundManager.sharedDirector().cleanup();
		
		CCDirector.sharedDirector().end();
		finish();
		// Ends the process, so nothing placed after this runs and any later lifecycle step is
		// skipped.
		System.exit(0);
	}
	
    public void ShowAlertDialog(String Title, String Message)
    {
    	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	        builder.setTitle("Welco"+"22"+"me")
    	        		.setMessage("Click on the screen to move and rotate " + "Grossini")
    	        		.setPositiveButton("Start", null).show();
    }
    
    public void toast(String string)
    {
    	Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }
    
    /**
     * Returns true as soon as any network listed by the connectivity service is CONNECTED; a
     * missing service, a null list or no connected entry gives false.
     */
    public boolean isNetworkAvailable() {

    	ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

    	if (connectivity != null) {
	    	NetworkInfo[] info = connectivity.getAllNetworkInfo();
	
	    	if (info != null) 
	    	{
		    	for (int i = 0; i < info.length; i++) 
		    	{
		    		if (info[i].getState() == NetworkInfo.State.CONNECTED) 
		    		{
		    			return true;
		    		}
		    	}
	    	}
    	}

    	return false;
	}
    
    /**
     * Opens a non-cancellable yes/no dialog unless the guard shows one is already open. Yes
     * assumes GameManager and its GameScenePtr exist: it removes the resume and exit sprites, sets
     * PausedTimer to -1, resumes scene and director, saves only achievements, restarts menu music
     * if enabled, stops looping effects and switches to MenuScene. No and the back key only clear
     * the guard; the back handler also dismisses and returns false.
     */
    public void onPauseMenu()
    {
		if (!isShieldContinueClick)
		{
			isShieldContinueClick = true;
            new AlertDialog.Builder(this).
                setCancelable(false).
                setMessage("你确定要返回主菜单吗 ?").
                setPositiveButton("是", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                    
    				SoundManager.sharedDirector().UserPaused = false;
    				GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.getChild(GameManager.sharedDirector().GameScenePtr.ResumeTag).setVisible(false);
    				GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.getChild(GameManager.sharedDirector().GameScenePtr.ExitTag).setVisible(false);   				        				
    				GameManager.sharedDirector().GameScenePtr.PausedTimer = -1;   				
    				GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.removeChild(GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.getChild(GameManager.sharedDirector().GameScenePtr.ResumeTag),true);
    				GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.removeChild(GameManager.sharedDirector().GameScenePtr.TopSpriteMgr.getChild(GameManager.sharedDirector().GameScenePtr.ExitTag),true);
    				GameManager.sharedDirector().GameScenePtr.onResume();
    				CCDirector.sharedDirector().resume();
    				
    				//save only the User Achievement
    				GameManager.sharedDirector().UserAchievement.SaveOnlyUserAchievements();
    				
    		    	if (GameManager.sharedDirector().BackGroundMusicSound)
    		    	{
                        SoundManager.sharedDirector().PlayBackGroundMusicNormal();
    		    	}
                    
                    SoundManager.sharedDirector().StopEngines();
                    SoundManager.sharedDirector().StopHelicopter();
                    SoundManager.sharedDirector().StopMiniGun();
                    SoundManager.sharedDirector().StopElectricWave();
                    
                    SoundManager.sharedDirector().PlayMenuClick();
                    
					GameManager.sharedDirector().GameScenePtr.unschedule("PlayWingManReadyInterval");
					
					CCScene scene = MenuScene.scene();
				    CCDirector.sharedDirector().replaceScene(scene);
				    
				    GameManager.sharedDirector().GameScenePtr.setIsTouchEnabled(false);
				    isShieldContinueClick = false;
                    }
                }).
                setNegativeButton("否", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which)
                    {
                    	isShieldContinueClick = false;
                    }
                }).
                setOnKeyListener(new DialogInterface.OnKeyListener(){
    		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
    		        {
    		        	if (keyCode == KeyEvent.KEYCODE_BACK) 
    		        	{
    		        		isShieldContinueClick = false;
    		        		dialog.dismiss();
    		        	}
    		    		return false;
    		        }
                }).
    	        show();    			
		}  	
    	
    }
	
	/**
	 * Shared guard for the pause dialog and the handler's exit prompt: set when either opens,
	 * cleared by their buttons and, for the pause dialog, by the back key.
	 */
	boolean  isShieldContinueClick = false;
	
}

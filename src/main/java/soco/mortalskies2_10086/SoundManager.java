/*
 * Plays game audio through two paths. Short effects use a SoundPool, where each SND_ID key maps to
 * a loaded sample ID. Music uses one MediaPlayer per raw resource, stored in soundsMap, and
 * lastSndId marks the current track. sharedDirector must run first because its constructor takes
 * the context, and initSounds must run before any play call. Looping effects keep their stream IDs
 * in fields, with 0 meaning none.
 */
package soco.mortalskies2_10086;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.utils.collections.IntMap;

public class SoundManager {

	/**
	 * These are keys into mSoundPoolMap, not the sample IDs that SoundPool returns.
	 */
	int SND_ID_EXPLODE = 1;
	int SND_ID_COUNT = 2;
	int SND_ID_STAR = 3;
	int SND_ID_BONUSHEALTH = 4;
	int SND_ID_MENUCLICK = 5;
	int SND_ID_BONUSGUN = 6;
	int SND_ID_BONUSROCKET = 7;
	int SND_ID_HELICOPTER = 8;
	int SND_ID_ROCKET = 9;
	int SND_ID_ENGINES = 10;
	int SND_ID_MINIGUN = 11;
	int SND_ID_ACHIEVEMENTREACHED = 12;
	int SND_ID_WINGMAN = 13;
	int SND_ID_MEGABOMB = 14;
	int SND_ID_SHIELD = 15;
	int SND_ID_INVINCIBLE = 16;
	int SND_ID_MEGABOMBEXPLOSION = 17;
	int SND_ID_WINGMANREADY = 18;
	int SND_ID_ROGER = 19;
	int SND_ID_SOLDIER = 20;
	
	/**
	 * Each effect and music method checks its mute flag before doing anything.
	 */
	boolean FXMute;
	boolean MusicMute;

	private static AudioManager mAudioManager;
	private static Context mContext;
	private static SoundPool mSoundPool;
	private static HashMap<Integer, Integer> mSoundPoolMap;
	private static SoundManager _instance;
	/**
	 * These hold stream IDs; 0 means the loop is not running, which stops a second copy from
	 * starting.
	 */
	int HelicopterSound;
	int ElectricWaveSound;
	int EngineSound;
	float EnginePercentage;
	int MiniGunSound;
	public boolean UserPaused;
	float FXGain;
	
	/**
	 * The director's activity must already exist when the instance is first created.
	 */
	private SoundManager() {
		// Get application's context
		mContext = CCDirector.sharedDirector().getActivity()
				.getApplicationContext();
		HelicopterSound = 0;
		ElectricWaveSound = 0;
		EngineSound = 0;
		EnginePercentage = 100;
		MiniGunSound = 0;
		UserPaused = false;
		FXGain = 1.0f;
	}

	public static synchronized SoundManager sharedDirector() {
		if (_instance == null) {
			_instance = new SoundManager();
		}

		return _instance;
	}

	/**
	 * Returns null before sharedDirector has been called and again after cleanup.
	 */
	public static synchronized SoundManager Instance() {
		return _instance;
	}

	public void initSounds() {
		// At most 5 pool streams can sound at once.
		mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		mSoundPoolMap.put(SND_ID_EXPLODE,
				mSoundPool.load(mContext, R.raw.explosion, 1));
		mSoundPoolMap.put(SND_ID_COUNT,
				mSoundPool.load(mContext, R.raw.counting, 1));
		mSoundPoolMap.put(SND_ID_STAR,
				mSoundPool.load(mContext, R.raw.star, 1));
		mSoundPoolMap.put(SND_ID_BONUSHEALTH,
				mSoundPool.load(mContext, R.raw.bonushealth, 1));
		mSoundPoolMap.put(SND_ID_MENUCLICK,
				mSoundPool.load(mContext, R.raw.menuclick, 1));
		mSoundPoolMap.put(SND_ID_BONUSGUN,
				mSoundPool.load(mContext, R.raw.bonusgun, 1));
		mSoundPoolMap.put(SND_ID_BONUSROCKET,
				mSoundPool.load(mContext, R.raw.bonusrocket, 1));
		mSoundPoolMap.put(SND_ID_HELICOPTER,
				mSoundPool.load(mContext, R.raw.helicopter, 1));
		mSoundPoolMap.put(SND_ID_ROCKET,
				mSoundPool.load(mContext, R.raw.rocket, 1));
		mSoundPoolMap.put(SND_ID_ENGINES,
				mSoundPool.load(mContext, R.raw.engines, 1));
		mSoundPoolMap.put(SND_ID_MINIGUN,
				mSoundPool.load(mContext, R.raw.minigun, 1));
		mSoundPoolMap.put(SND_ID_ACHIEVEMENTREACHED,
				mSoundPool.load(mContext, R.raw.achievementreached, 1));
		mSoundPoolMap.put(SND_ID_WINGMAN,
				mSoundPool.load(mContext, R.raw.wingman, 1));
		mSoundPoolMap.put(SND_ID_MEGABOMB,
				mSoundPool.load(mContext, R.raw.megabomb2, 1));
		mSoundPoolMap.put(SND_ID_SHIELD,
				mSoundPool.load(mContext, R.raw.shield, 1));
		mSoundPoolMap.put(SND_ID_INVINCIBLE,
				mSoundPool.load(mContext, R.raw.invincible, 1));
		mSoundPoolMap.put(SND_ID_MEGABOMBEXPLOSION,
				mSoundPool.load(mContext, R.raw.megabombexplosion, 1));
		mSoundPoolMap.put(SND_ID_WINGMANREADY,
				mSoundPool.load(mContext, R.raw.wingmanready, 1));
		mSoundPoolMap.put(SND_ID_ROGER,
				mSoundPool.load(mContext, R.raw.roger, 1));
		mSoundPoolMap.put(SND_ID_SOLDIER,
				mSoundPool.load(mContext, R.raw.soldierdied, 1));

		
		// Music players are created up front so the first playSound call finds them in soundsMap.
		preloadSound(mContext,
				R.raw.level_music2);
		preloadSound(mContext,
				R.raw.endboss);
		preloadSound(mContext,
				R.raw.menu_music);

		// Every preloaded player starts at volume 0. soundsVolume is still null, so music stays
		// silent until SetMusicVolume is called.
		SetMPVolumes(0.0f);

	}

	// Play a single sound effect
	// here we hard code the rate to 1.0f
	public int playSound(int index, float speed, boolean loop, float gain) {
		return mSoundPool.play(mSoundPoolMap.get(index), gain, gain, 1,
				loop ? -1 : 0, 1.0f);
	}

	public static void stopSound(int streamId) {
		mSoundPool.stop(streamId);
	}

	// Clean up effect sound manager
	public void cleanup() {
		releaseAllSounds();

		mSoundPool.release();
		mSoundPool = null;

		mSoundPoolMap.clear();
		mAudioManager.unloadSoundEffects();

		_instance = null;
	}

		
	public void PlayWingMan(){
		if (!FXMute)
			playSound(SND_ID_WINGMAN, 1.0f, false, FXGain);
	}
	
	/**
	 * The stop is skipped while FXMute is set, so the stored stream ID stays non-zero until a call
	 * is made with effects unmuted.
	 */
	public void StopMiniGun(){
		if (!FXMute) {
			if (MiniGunSound != 0) {
				stopSound(MiniGunSound);
				MiniGunSound = 0;
			}
		}
	}
	
	public void PlayBonusGun(){
		if (!FXMute)
			playSound(SND_ID_BONUSGUN, 1.0f, false, FXGain);
	}
	
	public void PlayBonusRocket(){
		if (!FXMute)
			playSound(SND_ID_BONUSROCKET, 1.0f, false, FXGain);
	}
	
	public void PlayBonusHealth(){
		if (!FXMute)
			playSound(SND_ID_BONUSHEALTH, 1.0f, false, FXGain);
	}

	public void PlayAchievementReached() {
		if (!FXMute)
			playSound(SND_ID_ACHIEVEMENTREACHED, 1.0f, false, FXGain);
	}

	public void PlayExplosion() {
		if (!FXMute)
			playSound(SND_ID_EXPLODE, 1.0f, false, FXGain * 2);
	}

	public void PlayMegaBombExplosion() {
		if (!FXMute)
			playSound(SND_ID_MEGABOMBEXPLOSION, 1.0f, false, FXGain);
	}

	public void PlayElectricExplosion() {
	}

	public void PlayInvincible() {
		if (!FXMute)
			playSound(SND_ID_INVINCIBLE, 1.0f, false, FXGain);
	}

	public void PlayShield() {
		if (!FXMute)
			playSound(SND_ID_SHIELD, 1.0f, false, FXGain);
	}
	
	/**
	 * Starts the loop only when none is stored, at a quarter of the effect gain.
	 */
	public void PlayMiniGun() {
		if (!FXMute)
			if (!SoundManager.sharedDirector().UserPaused)
				if (MiniGunSound == 0)
					MiniGunSound = playSound(SND_ID_MINIGUN, 1.0f, true, FXGain * 0.25f);
	}

	/**
	 * Music goes through the MediaPlayer path, which first pauses whatever track lastSndId names.
	 */
	public void PlayBackGroundMusicLevel() {
		if (!MusicMute)
			playSound(mContext,
					R.raw.level_music2, true);
	}

	public void PlayBackGroundMusicEndBoss() {
		if (!MusicMute)
			playSound(mContext,
					R.raw.endboss, true);
	}

	public void PlayBackGroundMusic() {
		if (!MusicMute)
			playSound(mContext,
				R.raw.menu_music, true);
	}
	
	public void PlayBackGroundMusicNormal() {
		if (!MusicMute)
			playSound(mContext,
				R.raw.menu_music, true);
	}
	
	public void StopEngines() {
		if (!FXMute) {
			if (EngineSound != 0) {
				stopSound(EngineSound);
				EngineSound = 0;
			}
		}
	}

	public void StopElectricWave() {
	}

	public void StopHelicopter() {
		if (!FXMute) {
			if (HelicopterSound != 0) {
				stopSound(HelicopterSound);
				HelicopterSound = 0;
			}
		}
	}

	public void PlayHelicopter() {
		if (!FXMute) {
			if (!SoundManager.sharedDirector().UserPaused) {
				if (HelicopterSound == 0) {
					HelicopterSound = playSound(SND_ID_HELICOPTER, 1.0f, true,
							FXGain);
				}
			}
		}
	}

	public void PlayElectricWave() {
	}

	public void PlayGameOver() {
		if (!FXMute)
			playSound(SND_ID_STAR, 1.0f, false, FXGain * 0.8f);
	}

	public void PlayMegaBomb() {
		if (!FXMute)
			playSound(SND_ID_MEGABOMB, 1.0f, false, FXGain);
	}

	public void PlayMenuClick() {
		if (!FXMute)
			playSound(SND_ID_MENUCLICK, 1.0f, false, FXGain * 1.25f);
	}

	public void PlayRocket() {
		if (!FXMute)
			playSound(SND_ID_ROCKET, 1.0f, false, FXGain * 0.85f);
	}
	
	/**
	 * A change of more than 0.05 restarts the loop at the new level. From 0.5, a call with 0.52
	 * keeps the stream, while 0.6 stops it and stores 0.6. The starting value of 100 makes the
	 * first call always store the new level. With FXGain 1 and level 0.6, the gain is 2*(0.4+0.36)
	 * = 1.52. A running loop keeps its old gain until it is restarted.
	 */
	public void PlayEngines(float aEnginePercentage) {
		if ((EnginePercentage < (aEnginePercentage-0.05)) || (EnginePercentage > (aEnginePercentage+0.05))) {
			StopEngines();
			EnginePercentage = aEnginePercentage;
		}

		// Levels under 0.01 count as engines off.
		if (aEnginePercentage < 0.01) {
			StopEngines();
			return;
		}

		if (!FXMute) {
			if (!SoundManager.sharedDirector().UserPaused) {
				float ActualFac = (FXGain * 0.4f) + (FXGain * aEnginePercentage * 0.6f);
						
				if (EngineSound == 0) {
					EngineSound = playSound(SND_ID_ENGINES, 1.0f, true, 2*ActualFac);
				}
			}
		}
	}

	public void PlayCounting() {
		if (!FXMute)
			playSound(SND_ID_COUNT, 1.0f, false, FXGain * 0.7f);
	}

	public void PlayStars() {
		if (!FXMute)
			playSound(SND_ID_STAR, 1.0f, false, FXGain * 0.7f);
	}

	/**
	 * With 1.0 the scale is 0.7. It is applied to existing players now and stored for players that
	 * playSound creates later.
	 */
	public void SetMusicVolume(float VolScale) {
			SetMPVolumes(VolScale * 0.7f);
			soundsVolume = VolScale * 0.7f; // So new bg music will be initialized
										// on correct scale
	}

	public void SetMusicMute(boolean isMute) {
		MusicMute = isMute;
	}

	public void SetFXMute(boolean isMute) {
		FXMute = isMute;
	}

	public void SetFXVolume(float VolGain) {
		FXGain = VolGain;
	}

	/**
	 * This pauses rather than stops, so resumeSound can continue from the same position.
	 */
	public void StopMusic() {
		// Stop / Pause Music
		pauseSound();
	}

	/**
	 * The first announcement plays at 1.2 times the effect gain and later ones at 0.8.
	 */
	public void PlayWingManReady(boolean firsttime){
		if (firsttime) {
			if (!FXMute)
				playSound(SND_ID_WINGMANREADY, 1.0f, false, FXGain * 1.2f);
		}
		else {
			if (!FXMute)
				playSound(SND_ID_WINGMANREADY, 1.0f, false, FXGain * 0.8f);
		}
	}
	
	public void PlayRoger(){
		if (!FXMute)
			playSound(SND_ID_ROGER, 1.0f, false, FXGain);
	}

	public void PlaySoldier(){
		if (!FXMute)
			playSound(SND_ID_SOLDIER, 1.0f, false, FXGain * 0.5f);
	}

	
	public void PlayTestSample(){
		if (!FXMute)
			playSound(SND_ID_BONUSHEALTH, 1.0f, false, FXGain * 1.2f);
	}

	
	/**
	 * Music is paused but the three loops are stopped and their IDs cleared. ResumeAllSounds
	 * restores only the music, and loops restart when their Play methods are called again.
	 */
	public void PauseAllSounds(){
		pauseSound();
		
		StopEngines();
		StopHelicopter();
		StopMiniGun();
	}
	
	public void ResumeAllSounds(){
		if (!MusicMute)
			resumeSound();
	}


	/**
	 * Keyed by raw resource ID. Lookups and inserts are done while synchronized on this map.
	 */
	IntMap<MediaPlayer> soundsMap = new IntMap<MediaPlayer>();
	/**
	 * -1 means no track has been played or the last one was stopped.
	 */
	int lastSndId = -1;

	/**
	 * While null, playSound leaves a player's volume as it is.
	 */
	Float soundsVolume = null;
	
	/**
	 * Creates a player only when the resource has none, so repeated calls reuse the same player.
	 */
	public void preloadSound(Context ctxt, int resId) {

		MediaPlayer mp;
		synchronized (soundsMap) {
			mp = soundsMap.get(resId);
			if (mp == null) {
				mp = MediaPlayer.create(ctxt, resId);
				soundsMap.put(resId, mp);
			}
		}
	}

	/**
	 * Calling this with the track already current pauses it and then starts it again from where it
	 * was. Switching from menu to level music leaves the menu player paused at its position.
	 */
	public void playSound(Context ctxt, int resId, boolean loop) {

		if (lastSndId != -1) {
			pauseSound();
		}

		MediaPlayer mp;
		synchronized (soundsMap) {
			mp = soundsMap.get(resId);
			if (mp == null) {
				mp = MediaPlayer.create(ctxt, resId);
				soundsMap.put(resId, mp);
				try {
					mp.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		lastSndId = resId;
		mp.start();
		if (soundsVolume != null)
			mp.setVolume(soundsVolume, soundsVolume);
		if (loop)
			mp.setLooping(true);
	}

	/**
	 * Applies to every player in the map, including paused ones.
	 */
	public void SetMPVolumes(float VolScale) {
		for (IntMap.Entry<MediaPlayer> each : soundsMap) {
			(each.getValue()).setVolume(VolScale, VolScale);
		}
	}

	/**
	 * Does nothing when no track is current or its player has been released from the map.
	 */
	public void pauseSound() {

		if (lastSndId != -1) {
			MediaPlayer mp;
			synchronized (soundsMap) {
				mp = soundsMap.get(lastSndId);
				if (mp == null)
					return;
			}
			mp.pause();
		}
	}

	public void resumeSound() {
		if (lastSndId != -1) {
			MediaPlayer mp;
			synchronized (soundsMap) {
				mp = soundsMap.get(lastSndId);
				if (mp == null)
					return;
			}
			mp.start();
		}
	}
	
	/**
	 * This clears lastSndId, unlike pauseSound. It is separate from the static stopSound(int),
	 * which acts on pool streams.
	 */
	public void stopSound() {
		if (lastSndId != -1) {
			MediaPlayer mp;
			synchronized (soundsMap) {
				mp = soundsMap.get(lastSndId);
				if (mp == null)
					return;
			}
			mp.stop();
			lastSndId = -1;
		}
	}	

	
	/**
	 * lastSndId is left unchanged, so a later pauseSound or resumeSound finds no entry and
	 * returns.
	 */
	public void releaseAllSounds() {
		for (IntMap.Entry<MediaPlayer> each : soundsMap) {
			(each.getValue()).release();
		}
		soundsMap.clear();
	}
	

}

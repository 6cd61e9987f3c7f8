/*
 * Audio operations the game calls; music playback does nothing until loadSetting has started the
 * player.
 */
package com.pelmebex.sanguo.audio;

public interface IAudioManager
{
	void playSoundEffect(ISoundEffect soundEffect);
	void playSoundEffect(ISoundEffect soundEffect,int num);
	void playMusic(IMusic music);
	void stopMusic();

	
	boolean isFirstSetting();
	
	void setSoundEffectVolume(float soundEffectVolume);
	float getSoundEffectVolume();
	
	void setMusicVolume(float musicVolume);
	float getMusicVolume();
	
	void loadSetting();
	void saveSetting();
}

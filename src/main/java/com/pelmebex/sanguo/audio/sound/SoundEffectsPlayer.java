/*
 * Preloads every registered sound effect into a SoundPool and plays them by asset path. Volume is
 * scaled by both the device music volume and an in-game ratio. startUp must run before shutDow.
 * play returns silently while no pool exists.
 */
package com.pelmebex.sanguo.audio.sound;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import com.pelmebex.sanguo.GameMain;

import java.io.IOException;
import java.util.HashMap;

public class SoundEffectsPlayer
{
	private SoundPool _sp = null;
	private AudioManager _am;
	private HashMap<String, Integer> _soundEffects = null;
	private float _volumnRatio = 1.0f;

	public boolean getState() {
		return (_sp != null) ? true : false;
	}

	public void startUp()
	{
		_sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		_am = (AudioManager)GameMain.getInstance().getActivity().getSystemService(Activity.AUDIO_SERVICE);

		_soundEffects = new HashMap<String, Integer>();
		for(SoundEffect eff : SoundEffects.getAll())
			prepareSoundEffect(eff.file);
	}

	public void shutDow()
	{
		_sp.release();
		_sp = null;
		_soundEffects = null;
	}

	public void setVolumnRatio(float volumnRatio)
	{
		_volumnRatio = volumnRatio;
	}

	public float getVolumnRatio()
	{
		return _volumnRatio;
	}

	/**
	 * Multiplies the in-game ratio by the device's current-to-max music volume; for example, a
	 * ratio of 0.5 with volume 6 of 15 gives 0.5 × 0.4 = 0.2.
	 */
	private float _getCurVolumn()
	{
		float audioMaxVolume = _am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float audioCurrentVolume = _am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumnRatio = audioCurrentVolume / audioMaxVolume;

		return _volumnRatio * volumnRatio;
	}

	private void prepareSoundEffect(String fileName)
	{
		try {
			int id = _sp.load(GameMain.getInstance().getActivity().getAssets().openFd(fileName), 1);
			_soundEffects.put(fileName, id);
		} catch (IOException e) {
			// A file that fails to open is only logged and gets no entry in the map.
			e.printStackTrace();
		}
	}

	public void play(String fileName, int loop)
	{
	    if(getState() == false)
	        return;

		int id = _soundEffects.get(fileName);

		float volumnRatio = _getCurVolumn();

		// Only the in-game ratio is checked here, so a muted device still reaches play with volume
		// zero.
		if (_volumnRatio <= 0)
			return;

		// Both channels get the same volume, at priority 1 and normal rate; a loop of 0 plays once
		// and -1 repeats until stopped.
		_sp.play(id, volumnRatio, volumnRatio, 1, loop, 1.0f);
	}
}

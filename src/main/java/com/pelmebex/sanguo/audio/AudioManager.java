/*
 * Routes game audio requests to one sound-effect player and one music player, and keeps their
 * volume ratios in shared preferences. loadSetting reads the saved ratios, applies them and starts
 * each player whose ratio is above zero. Before the music player first starts, it registers an
 * accelerometer listener that toggles music when the device is shaken. The setters clamp ratios to
 * 0..1 but change only the live players; saveSetting writes the ratios and reloads. Once
 * loadSetting finds the device brand equal to one fixed value, each method except the constructor
 * returns early, so nothing plays or is saved and the getters report zero.
 */
package com.pelmebex.sanguo.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.widget.Toast;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.audio.music.Music;
import com.pelmebex.sanguo.audio.music.MusicPlayer;
import com.pelmebex.sanguo.audio.sound.SoundEffect;
import com.pelmebex.sanguo.audio.sound.SoundEffectsPlayer;
import com.pelmebex.sanguo.common.PreferenceManager;

public class AudioManager implements IAudioManager
{
    /**
     * Set only by loadSetting and never cleared; while true, the audio methods return without
     * touching either player.
     */
    boolean _bugLenovo=false;
    
    public AudioManager()
    {
        _soundEffectsPlayer = new SoundEffectsPlayer();
        _musicPlayer = new MusicPlayer();
    }
    
    SoundEffectsPlayer _soundEffectsPlayer;
    MusicPlayer _musicPlayer;
       
	@Override
	public void playSoundEffect(ISoundEffect soundEffect)
	{
	    // Passes 0 as the second argument; the overload below passes num-1, so this matches
	    // calling it with num 1. The cast throws ClassCastException for an ISoundEffect that is
	    // not a SoundEffect.
	    if(!_bugLenovo)
	        _soundEffectsPlayer.play(((SoundEffect)soundEffect).file,0);
	}
	
	@Override
	public void playSoundEffect(ISoundEffect soundEffect,int num)
	{
	    if(!_bugLenovo)
	      _soundEffectsPlayer.play(((SoundEffect)soundEffect).file,num-1);
	}
	
	@Override
	public void playMusic(IMusic music)
	{
	    if(!_bugLenovo)
	        _musicPlayer.play((Music)music);
	}
	
	@Override
	public void stopMusic()
	{
	    if(!_bugLenovo)
	        _musicPlayer.stop();
	}
	
	
	@Override
	public boolean isFirstSetting(){
	    if(_bugLenovo) return false;
	    SharedPreferences pf =PreferenceManager.getInstance();
	    // A missing key yields -1, so a negative value means no music volume has been saved yet.
	    float musicVolume=pf.getFloat("AudioManager.MusicVolume", -1);
	    return musicVolume<0;
	}
	
	@Override
	public void loadSetting()
	{
	    
	    String pbrand = android.os.Build.BRAND;
	    if (pbrand == null)
	        pbrand = "";
	    // Lower-casing makes the brand match case-insensitive, and a null brand becomes empty so
	    // this cannot throw.
	    if ("lenovo".equals(pbrand.toLowerCase()))
	    {
	        _bugLenovo = true;
	    }
	    if(_bugLenovo)
	    {
	        if(Log.enable)
	            Log.i("AudioManager", "is _bugLenovo... audio will be invalid!");
	        // Returns before reading preferences, so neither player starts and the shake listener
	        // is not registered.
	        return;
	    }
	    SharedPreferences pf =PreferenceManager.getInstance();
	    // Missing keys default to 0, so on a fresh install neither player starts and music play
	    // calls are ignored until a positive ratio is saved.
	    float soundEffectVolume=pf.getFloat("AudioManager.SoundEffectVolume", 0);
		float musicVolume=pf.getFloat("AudioManager.MusicVolume", 0);
		// Checked before startUp below, so the listener is registered only on the call that starts
		// the music player; later calls see getState true and skip it.
		if(musicVolume>0 && !_musicPlayer.getState())
		{
		    if(Log.enable)
		        Log.i("AudioManager", "_musicPlayer.Sensor:startUp...");
            SensorManager sensorMgr = (SensorManager)com.pelmebex.sanguo.GameMain.getInstance().getActivity().getSystemService(Context.SENSOR_SERVICE);
            //注册监听
            sensorMgr.registerListener(new SensorListener() {
                    private static final int SHAKE_THRESHOLD = 4000;
                    private long lastUpdate;
                    private float x, y, z, last_x, last_y, last_z;
                    @Override
                    public void onAccuracyChanged(int sensor, int accuracy) {
                    	
                    }
                 
                    @Override
                    public void onSensorChanged(int sensor, float[] values) {
                        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
                            long curTime = System.currentTimeMillis();
                            long diffTime = (curTime - lastUpdate);
                            // Samples less than 60 ms after the last accepted one are ignored.
                            if (diffTime > 60) {
                                lastUpdate = curTime;
                                x = values[SensorManager.DATA_X];
                                y = values[SensorManager.DATA_Y];
                                z = values[SensorManager.DATA_Z];
                                // The change in the summed axis readings per millisecond, times
                                // 10000: a sum change of 30 over 70 ms gives 30/70*10000 ≈ 4286,
                                // above 4000, so it counts as a shake.
                                float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;
                                if (speed > SHAKE_THRESHOLD) {
                                	// Moving lastUpdate 700 ms ahead keeps diffTime below 60 for
                                	// about 760 ms, so one shake toggles only once.
                                	lastUpdate+=700;
                                    // 0.01 is the muted marker set below and is not written to
                                    // preferences unless saveSetting runs, so reloading restores
                                    // the saved ratio and shows a toast.
                                    if(AudioManager.this.getMusicVolume()==0.01f){
                                    	AudioManager.this.loadSetting();
                                    	Toast.makeText(com.pelmebex.sanguo.GameMain.getInstance().getActivity(), "摇摇开音乐", Toast.LENGTH_SHORT).show();
                                    }
                                    else{
                                    	AudioManager.this.setMusicVolume(0.01f);
                                    	Toast.makeText(com.pelmebex.sanguo.GameMain.getInstance().getActivity(), "摇摇关音乐", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Updated only on accepted samples, so the next delta spans the
                                // same interval as diffTime.
                                last_x = x;
                                last_y = y;
                                last_z = z;
                            }
                        }
                    }
            }, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
		}
		
        // Lets the hardware volume keys adjust the music stream, whose level MusicPlayer
        // multiplies into its output volume.
        com.pelmebex.sanguo.GameMain.getInstance().getActivity().setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        
		// Applied before startUp; a music player that is not started only stores the ratio.
		_musicPlayer.setVolumnRatio(musicVolume);
		if(musicVolume>0 && !_musicPlayer.getState())
		{
		    if(Log.enable)
                Log.i("AudioManager", "_musicPlayer:startUp...  musicVolume:"+musicVolume);
            _musicPlayer.startUp();
		}
		_soundEffectsPlayer.setVolumnRatio(soundEffectVolume);
		if(soundEffectVolume>0 && !_soundEffectsPlayer.getState())
        {
		    if(Log.enable)
                Log.i("AudioManager", "_soundEffectsPlayer:startUp...  soundEffectVolume:"+soundEffectVolume);
		    _soundEffectsPlayer.startUp();
        }
	}
	
	@Override
	public void saveSetting()
	{
	    if(_bugLenovo)
            return;
		SharedPreferences.Editor pf_edit=PreferenceManager.getInstance().edit();
		pf_edit.putFloat("AudioManager.SoundEffectVolume", _soundEffectsPlayer.getVolumnRatio());
		pf_edit.putFloat("AudioManager.MusicVolume", _musicPlayer.getVolumnRatio());
		// commit writes synchronously, so loadSetting below reads the new values.
		pf_edit.commit();
		
		// Reloading starts any player whose ratio just became positive; a started music player
		// whose ratio dropped to zero keeps running at zero volume.
		this.loadSetting();
	}
	
   @Override
    public void setSoundEffectVolume(float soundEffectVolume)
   {
       if(_bugLenovo)
           return;
       // Clamped to 0..1, e.g. 1.5 becomes 1 and -0.2 becomes 0; nothing is persisted until
       // saveSetting.
       if (soundEffectVolume < 0)
           soundEffectVolume = 0;
       if (soundEffectVolume > 1)
           soundEffectVolume = 1;
        _soundEffectsPlayer.setVolumnRatio(soundEffectVolume);
    }
	
   @Override
	    public float getSoundEffectVolume()
	    {
	        if(_bugLenovo)
	            return 0;
	        return _soundEffectsPlayer.getVolumnRatio();
	    }
	    
    @Override
    public void setMusicVolume(float musicVolume)
    {
        if(_bugLenovo)
            return;
        if (musicVolume < 0)
            musicVolume = 0;
        if (musicVolume > 1)
            musicVolume = 1;
        
        _musicPlayer.setVolumnRatio(musicVolume);
    }

    @Override
    public float getMusicVolume()
    {
        if(_bugLenovo)
            return 0;
        return _musicPlayer.getVolumnRatio();
    }
}

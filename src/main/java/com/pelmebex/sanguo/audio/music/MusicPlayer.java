/*
 * Plays one background track at a time through a single MediaPlayer, with optional fade-out and
 * fade-in transitions and delayed replays driven by one Timer. startUp must run first; until then
 * play and stop return at once. State changes go through _stateLock, which the caller, the Timer
 * thread and the completion callback all take. _currentAction records whether the player is
 * playing, fading or stopped. Output volume is the product of the user ratio, the system
 * music-stream level and the fade ratio.
 */
package com.pelmebex.sanguo.audio.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pelmebex.sanguo.GameMain;

import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayer
{
    private MediaPlayer _mp;
    private Music _currentMusic;
    private float _volumnRatio = 1.0f;
    private float _fadeVolumnRatio = 1.0f;
    private AudioManager _am;
    private Timer _timer = null;
    private TimerTask _fadeOutTask;
    private TimerTask _fadeInTask;
    private MusicPlayerAction _currentAction = MusicPlayerAction.Stoped;
    private Object _stateLock = new Object();
    
    public boolean getState()
    {
        // True from startUp until shutDow.
        return this._mp != null;
    }

    public void startUp()
    {
        // AudioManager calls this only while getState is false.
        _am = (AudioManager) com.pelmebex.sanguo.GameMain.getInstance()
                .getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        _mp = new MediaPlayer();
        
        _timer = new Timer();
        // Tracks set to loop inside MediaPlayer do not complete, so this fires only for
        // IntervalLoop and OnceOnly tracks.
        _mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
                _intervalLoop();
			}
        });
    }

    public void shutDow()
    {
        // Requires a prior startUp; afterwards getState is false and play and stop do nothing.
        if (_mp.isPlaying())
            _mp.stop();
        _mp.release();
        _mp = null;
    }

    public void setVolumnRatio(float volumnRatio)
    {
        this._volumnRatio = volumnRatio;
        // Without a player only the ratio is stored; _am is also unset then, so _getCurVolumn
        // cannot run.
        if(_mp!=null)
          _mp.setVolume(_getCurVolumn(), _getCurVolumn());
    }
    
    public float getVolumnRatio()
    {
        return this._volumnRatio;
    }

    private float _getCurVolumn()
    {
        float audioMaxVolume = _am
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float audioCurrentVolume = _am
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        // Example: a ratio of 0.5 with the stream at 6 of 15 (0.4) and a fade ratio of 1 gives
        // 0.5*0.4*1 = 0.2.
        float volumnRatio = audioCurrentVolume / audioMaxVolume;
        return this._volumnRatio * volumnRatio * _fadeVolumnRatio;
    }
    
    //播放间隔循环
    private void _intervalLoop()
    {
        synchronized(this._stateLock)
        {
            // The track ended, so the state returns to Stoped; OnceOnly tracks stay stopped.
            this._currentAction = MusicPlayerAction.Stoped; 
            if(this._currentMusic.type==Music.IntervalLoop)
            {
                this._timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        synchronized(MusicPlayer.this._stateLock)
                        {
                            // Rechecked after the 10 s delay: if a newer request left the player
                            // not Stoped, the replay is skipped. play then restarts the same track
                            // because it is Stoped.
                            if (MusicPlayer.this._currentMusic.type == Music.IntervalLoop
                                    && MusicPlayer.this._currentAction == MusicPlayerAction.Stoped)
                            {
                                MusicPlayer.this.play(_currentMusic);
                            }
                        }
                    }
                }, 10000);
            }
        }
    }
    
    private void _fadeOut(final Runnable runable)
    {
        synchronized(this._stateLock)
        {
            this._fadeVolumnRatio = 1.0f;
            this._fadeOutTask=new TimerTask()
            {
                @Override
                public void run()
                {
                    synchronized(MusicPlayer.this._stateLock)
                    {
                        // A stop or a track completion changes the action, and the task cancels
                        // itself on its next tick.
                        if (MusicPlayer.this._currentAction != MusicPlayerAction.FadeOuting)
                        {
                            this.cancel();
                            return;
                        }
                        // From 1.0 in steps of 0.028, the 36th tick reaches -0.008 and ends the
                        // fade, about 100+35*60 = 2200 ms after scheduling.
                        MusicPlayer.this._fadeVolumnRatio -= 0.028;
                        if (MusicPlayer.this._fadeVolumnRatio <= 0.001)
                        {
                            MusicPlayer.this._fadeVolumnRatio = 0.001f;
                            MusicPlayer.this._currentAction = MusicPlayerAction.Playing;
                            this.cancel();
                            // runable starts the next track while the lock is still held; Java
                            // monitors are reentrant, so _stop and _fadeIn can take it again.
                            MusicPlayer.this._stop();
                            runable.run();
                        }
                        // Runs after runable, so the new track's first volume uses the fade ratio
                        // runable set: 0.001 for a fade-in, 1.0 otherwise.
                        MusicPlayer.this._mp.setVolume(_getCurVolumn(),
                        		MusicPlayer.this._getCurVolumn());
                    }
                }
            };
            // First tick after 100 ms, then every 60 ms, on the Timer thread.
            _timer.schedule(this._fadeOutTask, 100, 60);
            // Set after scheduling but under the lock, which each tick must also take, so no tick
            // can run before this is set.
            this._currentAction = MusicPlayerAction.FadeOuting;
        }
    }

    private void _fadeIn()
    {
        synchronized(this._stateLock)
        {
            // Starts near silence; 36 steps of 0.028 take it past 1 (0.001+36*0.028 = 1.009), in
            // about 2.2 s.
            this._fadeVolumnRatio = 0.001f;
            this._fadeInTask= new TimerTask()
            {
                @Override
                public void run()
                {
                	synchronized(MusicPlayer.this._stateLock)
                	{
                        if (MusicPlayer.this._currentAction != MusicPlayerAction.FadeIning)
                        {
                            this.cancel();
                            return;
                        }
                        MusicPlayer.this._fadeVolumnRatio += 0.028;
                        if (MusicPlayer.this._fadeVolumnRatio >= 1)
                        {
                            MusicPlayer.this._fadeVolumnRatio = 1;
                            MusicPlayer.this._currentAction = MusicPlayerAction.Playing;
                            this.cancel();
                        }
                        MusicPlayer.this._mp.setVolume(_getCurVolumn(),
                        		MusicPlayer.this._getCurVolumn());
                	}
                }
            };
            _timer.schedule(this._fadeInTask, 100, 60);
            // _play sets Playing; it is then overwritten with FadeIning so the fade task keeps
            // running. A track that failed to prepare stays Stoped, and the fade task ends.
            _play();
            if (this._currentAction == MusicPlayerAction.Playing)
                this._currentAction = MusicPlayerAction.FadeIning;
        }
    }

    private void _play()
    {
		try 
		{
			// Assets are packed inside one larger file, so the offset and length select this
			// track.
			AssetFileDescriptor afd = com.pelmebex.sanguo.GameMain.getInstance().getActivity().getAssets().openFd(this._currentMusic.file);
			// reset returns the player to idle, so setDataSource is valid whatever state it was
			// in.
			this._mp.reset();
			this._mp.setDataSource(
					afd.getFileDescriptor(), 
					afd.getStartOffset(), 
					afd.getLength());
			afd.close();
			// prepare blocks until the track can start; on any failure the action becomes Stoped,
			// which also ends a pending fade task.
			this._mp.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			this._currentAction = MusicPlayerAction.Stoped;
			return;
		}
		
        // Only Loop tracks repeat inside MediaPlayer; the others end and raise onCompletion.
        if (_currentMusic.type == Music.Loop)
            _mp.setLooping(true);
        else
            _mp.setLooping(false);
        _mp.start();
        this._currentAction = MusicPlayerAction.Playing;
    }

    private void _stop()
    {
        synchronized(this._stateLock)
        {
            this._mp.stop();
            this._currentAction = MusicPlayerAction.Stoped;
        }
    }

    public void stop()
    {
        if (this.getState() == false)
            return;
        synchronized(this._stateLock)
        {
	        if (this._currentAction == MusicPlayerAction.Stoped)
	            return;
	        // Fade tasks stay scheduled, but each cancels itself on its next tick once the action
	        // is Stoped.
	        this._stop();
        } 
    }
    
    public void play(final Music music)
    {
        if (this.getState() == false)
            return;
        synchronized(this._stateLock)
        {
	        // 静音下不播
	        if(_fadeVolumnRatio<=0)
	        {
	        	if(_currentAction!=MusicPlayerAction.Stoped)
	        		_stop();
	        	return;
	        }
	        // Compares references: a request for the same Music instance while it plays or fades
	        // is ignored, so repeated calls do not restart it.
	        if (this._currentMusic == music
	                && this._currentAction != MusicPlayerAction.Stoped)
	            return;
	        
	        // Stored before branching, so a request made during a fade-out replaces the track that
	        // the fade-out's Runnable starts when it finishes; the latest request wins.
	        this._currentMusic = music;
	        
	        if (this._currentAction == MusicPlayerAction.Playing)
	        {
	            // The new track's fade flag picks the transition: from BGM_Map, BGM_War fades out
	            // then in, while BGM_Win cuts the old track at once.
	            if (_currentMusic.fade == true)
	            {
	                _fadeOut(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Rechecked when the fade-out ends, about 2.2 s later, because
                            // _currentMusic may have changed meanwhile.
                            if (MusicPlayer.this._currentMusic.fade == true)
                                MusicPlayer.this._fadeIn();
                            else
                            {
                                MusicPlayer.this._fadeVolumnRatio = 1.0f;
                                MusicPlayer.this._play();
                            }
                        }
                    });
	            } 
	            else
	            {
	                _mp.stop();
	                _play();
	            }
	        }
	        else if (this._currentAction == MusicPlayerAction.FadeIning)
	        {
	            // The new fade-in sets FadeIning again, so the old task would not cancel itself;
	            // cancelling it here keeps two tasks from stepping the ratio together.
	            this._fadeInTask.cancel();
	            if (music.fade == true)
	            {
	                _fadeIn();
	            } 
	            else
	            {
	                this._mp.stop();
	                this._play();
	            }
	        } 
	        else if (this._currentAction == MusicPlayerAction.FadeOuting)
	        {
	            // nothing to do while fading out
	        } 
	        else if (this._currentAction == MusicPlayerAction.Stoped)
	        {
	            // Without fade the fade ratio is left as it is; with fade the track starts at
	            // 0.001 and rises.
	            if (music.fade == false)
	                _play();
	            else
	                _fadeIn();
	        }
        }
    }
}

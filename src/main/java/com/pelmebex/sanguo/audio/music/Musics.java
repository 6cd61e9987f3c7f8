/*
 * Shared track definitions for AudioManager.playMusic; MusicPlayer compares tracks by reference,
 * so reusing these instances makes a repeated request for the playing track do nothing.
 */
package com.pelmebex.sanguo.audio.music;

import com.pelmebex.sanguo.audio.IMusic;

public final class Musics
{
    /**
     * IntervalLoop: after each play-through, the track replays 10 s later unless another request
     * has started playback.
     */
    public static final IMusic BGM_City=new Music("bgm_city.mp3",Music.IntervalLoop,true);
    public static final IMusic BGM_City2=new Music("bgm_city2.mp3",Music.IntervalLoop,true);
    public static final IMusic BGM_Login=new Music("bgm_login.mp3",Music.Loop,true);
    public static final IMusic BGM_Map=new Music("bgm_map.mp3",Music.Loop,true);
    public static final IMusic BGM_Fight=new Music("bgm_fight.mp3",Music.Loop,true);
    public static final IMusic BGM_War=new Music("bgm_war.mp3",Music.Loop,true);
    /**
     * OnceOnly without fade: cuts the current track at once and stays stopped after it finishes.
     */
    public static final IMusic BGM_Win=new Music("bgm_win.mp3",Music.OnceOnly,false);
    public static final IMusic BGM_Fail=new Music("bgm_fail.mp3",Music.OnceOnly,false);
    
    
    public static final byte Immediately=0;
}

/*
 * States MusicPlayer moves through; each fade task stops itself when the state changes.
 */
package com.pelmebex.sanguo.audio.music;

//播放状态
public enum MusicPlayerAction
{
    Playing,FadeOuting,FadeIning,Stoped
}

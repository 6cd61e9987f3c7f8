/*
 * Immutable track description: an asset path under music/, a playback type taken from the three
 * constants, and whether switching to it fades.
 */
package com.pelmebex.sanguo.audio.music;

import com.pelmebex.sanguo.audio.IMusic;

public class Music implements IMusic 
{
    public final String file;
    public final byte type;
    public final boolean fade;
    
    public static final byte Loop=1;
    public static final byte IntervalLoop=2;
    public static final byte OnceOnly=3;
    
    public Music(String fileName,byte type,boolean fade)
    {
        this.file="music/"+fileName;
        this.type=type;
        this.fade=fade;
    }
}

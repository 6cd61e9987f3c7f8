/*
 * Wraps a single sound asset and stores its name with the sound folder prefix as the path.
 */
package com.pelmebex.sanguo.audio.sound;

import com.pelmebex.sanguo.audio.ISoundEffect;

public class SoundEffect implements ISoundEffect
{
	public final String file;
	public SoundEffect(String fileName)
	{
		this.file = "sound/" + fileName;
	}
}

/*
 * Marker type with no members; AudioManager casts it to SoundEffect.
 */
package com.pelmebex.sanguo.audio;

public interface ISoundEffect
{
}

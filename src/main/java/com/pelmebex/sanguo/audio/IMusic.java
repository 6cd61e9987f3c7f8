/*
 * Marker type with no members; AudioManager casts it to Music.
 */
package com.pelmebex.sanguo.audio;

public interface IMusic
{
}

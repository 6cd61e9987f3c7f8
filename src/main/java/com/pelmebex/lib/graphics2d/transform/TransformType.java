/*
 * Bit flags for Transform.postTransformMatrix; each is a distinct power of two, so several can be
 * OR-ed into one mask, and 0 means no change.
 */
package com.pelmebex.lib.graphics2d.transform;

public class TransformType 
{
	public static final int NONE_TRANSFORM 	= 0;
	public static final int HORIZONTAL_FLIP = 1;
	public static final int VERTICAL_FLIP 	= 1<<1;
	public static final int ROTATE_90 		= 1<<2;
	public static final int ROTATE_180 		= 1<<3;
	public static final int ROTATE_270 		= 1<<4;
}

/*
 * Appends flip and rotation steps to an Android Matrix according to the bits set in a
 * TransformType mask. Each step is followed by a translation that moves the mirrored or rotated
 * image back into the positive quadrant of the width-by-height area. Bits are applied in a fixed
 * order, so combined flags compose in that order.
 */
package com.pelmebex.lib.graphics2d.transform;

import android.graphics.Matrix;

public class Transform 
{
	public static void postTransformMatrix(Matrix matrix, int transformType, int width, int height)
	{
		if((transformType & TransformType.HORIZONTAL_FLIP) != 0)
		{
			matrix.postScale(-1, 1);
			matrix.postTranslate(width, 0);
		}
		if((transformType & TransformType.VERTICAL_FLIP) != 0)
		{
			matrix.postScale(1, -1);
			matrix.postTranslate(0, height);
		}
		// Rotating by 90 degrees maps (x, y) to (-y, x), so shifting right by height brings the
		// image back; e.g. the corner (0, height) goes to (-height, 0) and then to (0, 0).
		if((transformType & TransformType.ROTATE_90) != 0)
		{
			matrix.postRotate(90);
			matrix.postTranslate(height, 0);
		}
		if((transformType & TransformType.ROTATE_180) != 0)
		{
			matrix.postRotate(180);
			matrix.postTranslate(width, height);
		}
		if((transformType & TransformType.ROTATE_270) != 0)
		{
			matrix.postRotate(270);
			matrix.postTranslate(0, width);
		}
	}
}

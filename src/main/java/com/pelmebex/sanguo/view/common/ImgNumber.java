/*
 * Renders an integer clamped to 0..99 as a two-cell-wide bitmap, using a digit strip that holds
 * ten equal cells stacked vertically.
 */
package com.pelmebex.sanguo.view.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImgNumber {
	private Bitmap source;
	private int value;
	private int cellHeight;
	private int cellWidth;

	private ImgNumber() {
	}

	public Bitmap getBitmap() {
		Bitmap ret = null;
		// One digit is centred by drawing it half a cell in from the left.
		if (this.value < 10) { // 单位，个位
			ret = Bitmap.createBitmap(cellWidth * 2, cellHeight, Bitmap.Config.ARGB_8888);
			Bitmap cell = Bitmap.createBitmap(source, 0, this.value * cellHeight, cellWidth, cellHeight);

			Canvas canvas = new Canvas(ret);
			canvas.drawBitmap(cell, cellWidth / 2, 0, null);
			canvas.save();
			canvas.restore();
			cell.recycle();
		}
		else {
			ret = Bitmap.createBitmap(cellWidth * 2, cellHeight, Bitmap.Config.ARGB_8888);
			// Row index equals the digit: for 47, the tens cell is cut at y = 4 * cellHeight and
			// the units cell at y = 7 * cellHeight.
			Bitmap cell10 = Bitmap.createBitmap(source, 0, this.value / 10 * cellHeight, cellWidth, cellHeight);
			Bitmap cell1 = Bitmap.createBitmap(source, 0, this.value % 10 * cellHeight, cellWidth, cellHeight);

			Canvas canvas = new Canvas(ret);
			canvas.drawBitmap(cell10, 0, 0, null);
			canvas.drawBitmap(cell1, cellWidth, 0, null);
			canvas.save();
			canvas.restore();
			cell10.recycle();
			cell1.recycle();

		}
		return ret;
	}

	/**
	 * Cell height is one tenth of the strip's height, and out-of-range values are clamped, so -5
	 * becomes 0 and 150 becomes 99.
	 */
	public static ImgNumber fromAssert(Bitmap b, int value) {
		ImgNumber ret = new ImgNumber();
		ret.cellHeight = b.getHeight() / 10;
		ret.source = b;
		ret.cellWidth = b.getWidth();

		if (value < 0) {
			ret.value = 0;
		}
		else if (value > 99) {
			ret.value = 99;
		}
		else {
			ret.value = value;
		}

		return ret;
	}

}

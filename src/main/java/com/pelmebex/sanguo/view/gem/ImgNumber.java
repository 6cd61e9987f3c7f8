/*
 * Renders a non-negative integer as a bitmap of digit glyphs cut from a source image that stacks
 * the digits 0 to 9 vertically. Each glyph is the full source width and one tenth of its height.
 * fromAssert builds an instance and clamps negative values to 0, and getBitmap draws a new bitmap
 * on each call.
 */
package com.pelmebex.sanguo.view.gem;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImgNumber {
    private int value;
    private Bitmap source;

    private int height;
    private int width;

    /**
     * Instances come only from fromAssert.
     */
    private ImgNumber() {
    }

    public Bitmap getBitmap() {
        Bitmap bitmap;

        // A single digit gets a canvas two glyphs wide with the glyph centered: a 20x300 source
        // and value 7 give a 40x30 bitmap, with rows 210 to 239 drawn at x 10.
        if (value < 10) {
            bitmap = Bitmap
                    .createBitmap(width * 2, height, Bitmap.Config.ARGB_8888);
            Bitmap single = Bitmap.createBitmap(source, 0, value * height,
                    width, height);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(single, width / 2, 0, null);
            canvas.save();
            canvas.restore();
            single.recycle();
        } else {
            // Each decimal digit d is cut from row d*height and placed left to right: value 305
            // with 20x30 glyphs gives a 60x30 bitmap.
            char[] chars = String.valueOf(value).toCharArray();
            bitmap = Bitmap.createBitmap(width * chars.length, height,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Bitmap[] bitmaps = new Bitmap[chars.length];
            for (int i = 0; i < chars.length; i++) {
                bitmaps[i] = Bitmap.createBitmap(source, 0, Integer
                        .parseInt(String.valueOf(chars[i])) % 10 * height,
                        width, height);
                canvas.drawBitmap(bitmaps[i], width * i, 0, null);
            }
            canvas.save();
            canvas.restore();

            // Only the temporary glyph cuts are recycled; the returned bitmap is left to the
            // caller.
            for (Bitmap bt : bitmaps) {
                bt.recycle();
            }
        }

        return bitmap;
    }

    public static ImgNumber fromAssert(Bitmap source, int value) {
        ImgNumber imgNumber = new ImgNumber();

        // Integer division drops any leftover rows, so a 305-pixel-high source still yields
        // 30-pixel glyphs.
        imgNumber.height = source.getHeight() / 10;
        imgNumber.source = source;
        imgNumber.width = source.getWidth();

        if (value < 0) {
            imgNumber.value = 0;
        } else {
            imgNumber.value = value;
        }

        return imgNumber;
    }

}

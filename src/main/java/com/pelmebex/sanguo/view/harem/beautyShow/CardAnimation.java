/*
 * Spins a card image one full turn around its vertical axis over 3 seconds. About three quarters
 * of the way through, it swaps in a girl's whole-body image on a background chosen by her quality.
 * setAnim must be called before the animation starts, because it loads the image and resets the
 * swap flag.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ShowGirlWholeBodyImageMgr;

public class CardAnimation extends Animation
{
	private int centerX, centerY;
	private Camera camera = new Camera();
	ImageView girl;
	int girlId;
	int girlQuality;
	BitmapDrawable bitmapDrawable = null;
	boolean hasSetDrawable = false;
	/**
	 * Indexed by quality - 1, so qualities 1 to 5 are valid; for example, quality 3 selects index
	 * 2, showgirl_bg_yellow.
	 */
	int[] backArray = {R.drawable.showgirl_bg_blue, R.drawable.showgirl_bg_gree, R.drawable.showgirl_bg_yellow, R.drawable.showgirl_bg_red, R.drawable.showgirl_bg_purple};

	public void setAnim(ImageView girl, int girlId)
	{
		// Resetting the flag lets one instance be reused for another card; the bitmap is built
		// here so the swap during the spin does no loading.
		hasSetDrawable = false;
		this.girl = girl;
		this.girlId = girlId;
		int bodyImgId = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(girlId).getShowGirlRaw().getImageId();
		bitmapDrawable = new BitmapDrawable(GameMain.getInstance().getActivity().getResources(), ShowGirlWholeBodyImageMgr.getInstance().getData(bodyImgId));
		girlQuality = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(girlId).getShowGirlRaw().getQuanlity();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);
		// Half the view size, for example (100, 150) for a 200×300 view, used as the pivot of the
		// rotation.
		centerX = (width >> 1);
		centerY = (height >> 1);
		// Duration, fill-after and interpolator are set here, so they override any values set on
		// the instance earlier.
		setDuration(3000);
		setFillAfter(true);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		super.applyTransformation(interpolatedTime, t);
		camera.save();
		// The 0.75 test uses interpolated time; at that point the rotation is 270°, with the card
		// edge-on, so the image swap is hidden. The flag keeps the swap to a single time.
		if (interpolatedTime >= 0.75 && !hasSetDrawable)
		{
			girl.setBackgroundResource(backArray[girlQuality - 1]);
			girl.setImageDrawable(bitmapDrawable);
			hasSetDrawable = true;
		}
		camera.rotateY(360 * interpolatedTime);
		Matrix matrix = t.getMatrix();
		camera.getMatrix(matrix);
		// Shifting by the center before the camera matrix and back after it turns the card about
		// its middle rather than its top-left corner; save and restore stop rotations from
		// accumulating between frames.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		camera.restore();
	}
}

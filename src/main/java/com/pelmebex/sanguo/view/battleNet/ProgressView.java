/*
 * Draws a fixed 32-entry knockout bracket, with entries 0 to 15 on the left and 16 to 31 on the
 * right. Each entry draws a rounded avatar, its name and connector lines joining pairs, then
 * quads, then eights, then sixteens, with a final line reaching the centred PK image. setupViews
 * fills placeholder names and builds the paint and avatar bitmap. onDraw walks the entries top to
 * bottom, 100 px apart, and jumps to the right column after entry 15. onMeasure fixes the size so
 * all 16 rows fit.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;

public class ProgressView extends View
{

	int player_width;
	int player_height;
	private Paint mPaint = null;
	/**
	 * The bracket geometry assumes exactly 32 names: indices below 16 are the left column.
	 */
	String[] playerNames = new String[32];

	Bitmap roundBitmap;

	public ProgressView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupViews();
	}

	public ProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setupViews();

	}

	public ProgressView(Context context)
	{
		super(context);
		setupViews();
	}

	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setupViews();
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// 每个玩家右侧(或左侧)短横线的长度
		int j = 40;
		int x0 = 50, y0 = 100;
		int startX;
		int lAndY;

		Bitmap bmPk = TypeConvert.Drawable2Bitmap(GameMain.getInstance().getActivity().getResources()
				.getDrawable(R.drawable.battlenet_pk));
		// Centres the PK image on the screen width and puts its bottom edge at half the view
		// height. With the fixed height of 1700 that edge is at y 850.
		float startX0 = ClientConfig.getScreenWidth() / 2 - bmPk.getWidth() / 2;
		float startY0 = getHeight() / 2 - bmPk.getHeight();
		canvas.drawBitmap(bmPk, startX0, startY0, mPaint);

		for (int m = 0; m < playerNames.length; m++)
		{
			// Avatar top sits 35 px above the name baseline y0, and the name starts 30 px right of
			// x0.
			canvas.drawBitmap(roundBitmap, x0, y0 - 35, mPaint);
			mPaint.setColor(Color.BLACK);
			mPaint.setTextSize(ClientConfig.dip2px(14.0F));
			canvas.drawText(playerNames[m], 0, playerNames[m].length(), x0 + 30, y0, mPaint);
			mPaint.setColor(Color.WHITE);
			// On the left, the short line runs right from x0 + 140, the avatar width. On the right
			// it ends at x0. Worked example for entry 0: x0 = 50 and y0 = 100 give startX 190 and
			// lAndY 85, so the line runs from 190 to 230 at y 85.
			if (m < 16) // 左边
			{
				startX = x0 + 140;
				lAndY = y0 - 15;
			}
			else
			// 右边
			{
				startX = x0 - j;
				lAndY = y0 - 15;
			}
			canvas.drawLine(startX, lAndY, startX + j, lAndY, mPaint);
			// 画1v1
			if ((m + 1) % 2 != 0) // 单数
			{
				if (m < 15) // 左边
					canvas.drawLine(startX + j, lAndY, startX + j, lAndY + 100, mPaint);
				else
					// 右边
					canvas.drawLine(startX, lAndY, startX, lAndY + 100, mPaint);
			}
			// 画1,3-2,4
			if ((m + 1) % 4 != 0)
			{
				// In each group of four, entries 0 and 2 draw a 50 px stub at the midpoint of
				// their pair. Entry 1 draws the vertical joining both stubs. For entries 0 to 3
				// the stubs are at y 135 and 335, and entry 1's vertical runs at x 280 from 135 to
				// 335.
				if ((m + 1) % 4 == 2)
				{
					if (m < 15) // 左边
						canvas.drawLine(startX + j + 50, lAndY - 50, startX + j + 50, lAndY + 150, mPaint);
					else
						// 右边
						canvas.drawLine(startX - 50, lAndY - 50, startX - 50, lAndY + 150, mPaint);
				}
				else
				{
					if (m < 15) // 左边
						canvas.drawLine(startX + j, lAndY + 50, startX + j + 50, lAndY + 50, mPaint);
					else
						// 右边
						canvas.drawLine(startX, lAndY + 50, startX - 50, lAndY + 50, mPaint);
				}
			}
			// 画1,3-2,4
			if ((m + 1) % 4 == 2)
			{
				if (m < 15) // 左边
					canvas.drawLine(startX + j + 50, lAndY + 50, startX + j + 100, lAndY + 50, mPaint);
				else
					// 右边
					canvas.drawLine(startX - 50, lAndY + 50, startX - 100, lAndY + 50, mPaint);
			}
			// The last entry of each eight joins two quad midpoints and extends their midpoint.
			// For entry 7, lAndY is 785, so the vertical runs at x 330 from 235 to 635 and the
			// stub at y 435.
			if ((m + 1) % 8 == 0)
			{
				if (m < 16) // 左边
				{
					canvas.drawLine(startX + j + 100, lAndY - 550, startX + j + 100, lAndY - 150, mPaint);
					canvas.drawLine(startX + j + 100, lAndY - 350, startX + j + 150, lAndY - 350, mPaint);
				}
				else
				// 右边
				{
					canvas.drawLine(startX - 100, lAndY - 550, startX - 100, lAndY - 150, mPaint);
					canvas.drawLine(startX - 100, lAndY - 350, startX - 150, lAndY - 350, mPaint);
				}
			}
			// The last entry of each column joins the two eight midpoints and runs to the PK
			// image. For entry 15, lAndY is 1585, so the vertical spans 435 to 1235 and the
			// horizontal at y 835 reaches startX0.
			if ((m + 1) % 16 == 0)
			{
				if (m < 16) // 左边
				{
					canvas.drawLine(startX + j + 150, lAndY - 1150, startX + j + 150, lAndY - 350, mPaint);
					canvas.drawLine(startX + j + 150, lAndY - 750, startX0, lAndY - 750, mPaint);
				}
				else
				// 右边
				{
					canvas.drawLine(startX - 150, lAndY - 1150, startX - 150, lAndY - 350, mPaint);
					canvas.drawLine(startX - 150, lAndY - 750, startX0 + bmPk.getWidth(), lAndY - 750, mPaint);
				}
			}
			y0 += 100;
			// 变到右边
			if (m == 15)
			{
				x0 = ClientConfig.getScreenWidth() - 50 - player_width;
				y0 = 100;
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size ignores the measure specs. A height of 1700 covers 16 rows whose last name
		// baseline is at y 1600.
		int measuredWidth = ClientConfig.getScreenWidth(), measuredHeight = 1700;
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	void setupViews()
	{
		player_width = 140;
		player_height = 50;
		// Fills 32 placeholder names numbered 1 to 32.
		for (int i = 0; i < 32; i++)
		{
			playerNames[i] = "玩家" + (i + 1);
		}
		mPaint = new Paint();
		mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);

		// Builds the avatar once from the activity wallpaper, scaled to player_width by
		// player_height with a corner radius of 10. Every entry draws this same bitmap.
		Drawable drawable = GameMain.getInstance().getActivity().getWallpaper();
		Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
		roundBitmap = ImageUtil.getRoundedCornerBitmap(ImageUtil.zoomBitmap(bitmap, player_width, player_height), 10.0f);
	}

}

/*
 * Builds the share panel. After inflation it looks up the title text and two share icons, gives
 * each icon a share tag and image from a configured list, and shows the player's own invite code
 * as an underlined title. It then attaches its controller. The tag on each icon is what the
 * controller later reads to pick the share target, so the icons follow the order of the configured
 * array. The controller wires the click listeners through the two setters.
 */
package com.pelmebex.sanguo.view.quest.recommend;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class RecommendShareView extends GameViewBase<IRecommendShareView> implements IRecommendShareView {

	private TextView _tvTitle = null;
	private ImageView _ivTencent = null;
	private ImageView _ivSina = null;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public RecommendShareView(Context context) {
		super(context);
	}
	
	public RecommendShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RecommendShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews runs first so the title and icon fields are assigned before the controller
		// can call the listener setters that use them.
		setupViews();
		setController(new RecommendShareViewController(this));
	}

	private void setupViews() {
		_tvTitle = (TextView) this.findViewById(R.id.recommendShare_tvTitle);
		_ivTencent = (ImageView) this.findViewById(R.id.recommendShare_ivTencent);
		_ivSina = (ImageView) this.findViewById(R.id.recommendShare_ivSina);
		_ivTencent.setTag("qzone");
		_ivSina.setTag("sina");
		
		String[] shareArray = UnionSet.RecommendShareArray;
		ImageView[] shareImages = new ImageView[]{_ivTencent, _ivSina};
		// When a share list is configured, both icons are hidden first, so any icon with no
		// matching entry stays hidden; for example, a one-entry list shows only the first icon.
		if(shareArray != null) {
			//先设置未用的图片为不可视Gone
			_ivTencent.setVisibility(View.GONE);
			_ivSina.setVisibility(View.GONE);
			//为对应TAG设置图片,从左到右排列
			for(int s = 0; s < shareArray.length && s < shareImages.length; s++) {
				shareImages[s].setVisibility(View.VISIBLE);
				shareImages[s].setTag(shareArray[s]);
				if(shareArray[s].equals("qzone")) {
					shareImages[s].setImageResource(R.drawable.btn_share_qq);
				}
				if(shareArray[s].equals("sina")) {
					shareImages[s].setImageResource(R.drawable.btn_share_sina);
				}
				if(shareArray[s].equals("renren")) {
					shareImages[s].setImageResource(R.drawable.btn_share_renren);
				}
				if(shareArray[s].equals("facebook")) {
					shareImages[s].setImageResource(R.drawable.btn_share_facebook);
				}
				if(shareArray[s].equals("none")) {
					shareImages[s].setVisibility(View.GONE);
				}
			}
		}

		String myCode = GameModel.getInstance().getModelDataRoot().getRecommendModelData().getMyCode();
		// The code is inserted as plain text inside an underline; the controller makes tapping
		// this title copy the same code to the clipboard.
		_tvTitle.setText(Html.fromHtml("您的邀请Id为：<u>"+String.format("%1$s",myCode)+"</u>"));
		
		// In this mode both icons are hidden whatever the list says, and the title is centered in
		// the parent instead of keeping its layout position.
		if(UnionSet.isChineseTraditionalVersion) {
			_ivTencent.setVisibility(View.GONE);
			_ivSina.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			_tvTitle.setLayoutParams(lp);
		}
	}
	
	@Override
	public void setShareButtonOnClickListener(OnClickListener l) {
		_ivTencent.setOnClickListener(l);
		_ivSina.setOnClickListener(l);
	}

	@Override
	public void setTitleOnClickListener(OnClickListener l) {
		_tvTitle.setOnClickListener(l);
	}

}

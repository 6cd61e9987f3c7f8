/*
 * Runs the harem screen where two show girls are merged into a new one, a girl is dismissed, or a
 * sublimation page is opened. The girl list is a grid of head images, two per row, each tagged
 * "showgirl_<id>"; the slot and button handlers recover ids by parsing that tag, and values of
 * zero or below mean an empty slot. Pressing a list head or a filled slot primes the hidden drag
 * image. The shared GestureDetector turns later movement into onScroll calls that show and move
 * it, and ACTION_UP ends the drag in endDrag, which places the girl in a slot or empties one.
 * Merge and dismiss requests go to the server only after a confirmation dialog, and the
 * IIncorporateView methods at the end update the screen afterwards.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own GestureDetector listener, so scroll events forwarded from any of the three touch
 * listeners arrive at onScroll on this instance.
 */
public class IncorporateView extends GameViewBase<IIncorporateView> implements IIncorporateView,GestureDetector.OnGestureListener {

	private LinearLayout incorporateShowGirlList = null;// 秀女列表
	private TextView incorporateNum = null;// 秀女个数
	private ScrollView incorporateParent = null;
	private RelativeLayout incorporateShowgirlParent = null;
	private ImageView incorporateShowgirl = null;
	private ImageView incorporateShowgirl1 = null;
	private ImageView incorporateShowgirl2 = null;
	private ImageView inCorporateDrag = null;
	private Button incorporate = null;
	private Button incorporateDisband = null;
	private Button incorporateSublimate = null;
	private ShowGirlView showGirlView = null;
	/**
	 * Sorted girls from ShowGirlUtil, replaced on each rebuild by showGirlList; setShowgirlInfo
	 * searches it, and its size is checked against the cap of 80.
	 */
	private List<ShowGirl> showGirlList = new ArrayList<ShowGirl>();
	/**
	 * Last list head pressed, kept so its overlay can be reset when another head is pressed.
	 */
	private ImageView selectedImage = null;
	
	/**
	 * Slot under the pointer during a drag, or null; set by onScroll and read by endDrag to choose
	 * the drop slot.
	 */
	private ImageView incorporateImage = null;
	/**
	 * First list head built while this field was null; its overlay is cleared on the next list
	 * press.
	 */
	private ImageView firstImage = null;
	private ImageView incorporateAnimImage = null;
	private AnimationDrawable animationDrawable = null;
	/**
	 * Girl that the dismiss and sublimate buttons act on; null when nothing is chosen.
	 */
	private ShowGirl currentShowGirl = null;
	private GestureDetector gestureDetector = null;
	/**
	 * Built with no looper argument, so it posts to the thread that constructs the view, where
	 * startAnim's delayed task then runs.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Id of the merged girl, stored by generateShowgirlId and read when startAnim's delayed task
	 * fires.
	 */
	private int showgirlId = 0;
	/**
	 * Offsets subtracted from raw touch coordinates to turn them into margins inside the play
	 * area.
	 */
	private int differX = 0;
	private int differY = 0;
	/**
	 * Drag bounds in the same margin space; onScroll keeps the drag image between left/top and
	 * right/bottom minus its own size.
	 */
	private int dragmaxL = 0;
	private int dragmaxR = 0;
	private int dragmaxT = 0;
	private int dragmaxB = 0;
	
	public IncorporateView(Context context) {
		super(context);
	}

	public IncorporateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IncorporateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// 取得分辨率的长度
		int screenWidth = ClientConfig.getScreenWidth();
		int screenHeight = ClientConfig.getScreenHeight();
		// On screens larger than 854x480 the 800x480 area is centered, so half the spare space is
		// removed; a 960x540 screen gives differX 80 and differY 30.
		if(ClientConfig.isOver854x480()){
			differX = (screenWidth - 800)/2; //截出来的宽
			differY = (screenHeight - 480)/2;//截出来的高
		}
		// Default bounds cover the whole screen less a 34 pixel strip at the bottom.
		dragmaxL = 0;
		dragmaxR = screenWidth;
		dragmaxT = 0;
		dragmaxB = screenHeight - 34;
		// Above 800x480 the bounds shrink to the 800 by 410 region.
		if(ClientConfig.isOver800x480()){
			dragmaxR = 800;
			dragmaxB = 410;
		}
		// High definition mode drops both offsets and uses the full width and the height less
		// 50dp, overriding both branches above.
		if(ClientConfig.isHighDefinitionMode()){
			differX = 0;
			differY = 0;
			dragmaxL = 0;
			dragmaxR = screenWidth;
			dragmaxT = 0;
			dragmaxB = screenHeight - ClientConfig.dip2px(50);
		}
		
		incorporateShowGirlList = (LinearLayout) findViewById(R.id.showgirlIncorporate_llConferList);
		incorporateNum = (TextView) findViewById(R.id.showgirlIncorporate_tvNum);
		incorporateParent = (ScrollView) findViewById(R.id.showgirlIncorporate_svParent);
		incorporateShowgirlParent = (RelativeLayout) findViewById(R.id.showgirl_rlParent);
		// The scroll container only closes drags on ACTION_UP and hands every event to the gesture
		// detector, which produces the onScroll calls that move the drag image.
		incorporateParent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_UP){
					endDrag(event);
				}
				
				// gestureDetector is read when a touch arrives, so assigning it at the end of this
				// method is enough.
				return gestureDetector.onTouchEvent(event);
			}
		});
		incorporateShowgirl = (ImageView) findViewById(R.id.showgirl_ivIncorporate);
		incorporateShowgirl1 = (ImageView) findViewById(R.id.showgirl_ivIncorporate1);
		// Ids 1 and 2 are what endDrag compares to decide which slot received a drop.
		incorporateShowgirl1.setId(1);
		incorporateShowgirl1.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView image = (ImageView) v;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Only a filled slot reacts; the empty tags showgirl_-1, showgirl_-2 and
					// showgirl_0 parse to -1, -2 and 0.
					if(Integer.parseInt(image.getTag().toString().split("_")[1])>0){
						showgirlSelected(image, incorporateShowgirl2);
						setShowgirlInfo(image);
						
						// The drag image is primed only while hidden, so a drag already under way
						// keeps its own picture and tag.
						if(inCorporateDrag.getVisibility() == View.INVISIBLE){
							inCorporateDrag.setBackgroundDrawable(image.getBackground());
							inCorporateDrag.setTag(image.getTag());
							Log.i("IncorporateView", image.getTag().toString());
							// The drag image takes the pressed view's current size; its margins
							// are set later by onScroll.
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(image.getWidth(), image.getHeight());
							inCorporateDrag.setLayoutParams(params);
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					endDrag(event);
				}
				return gestureDetector.onTouchEvent(event);
			}
		});
		incorporateShowgirl2 = (ImageView) findViewById(R.id.showgirl_ivIncorporate2);
		// Mirrors the first slot's listener with the roles of the two slots swapped.
		incorporateShowgirl2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView image = (ImageView) v;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					if(Integer.parseInt(image.getTag().toString().split("_")[1])>0){
						showgirlSelected(image, incorporateShowgirl1);
						setShowgirlInfo(image);
						
						if(inCorporateDrag.getVisibility() == View.INVISIBLE){
							inCorporateDrag.setBackgroundDrawable(image.getBackground());
							inCorporateDrag.setTag(image.getTag());
							Log.i("IncorporateView", image.getTag().toString());
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(image.getWidth(), image.getHeight());
							inCorporateDrag.setLayoutParams(params);
						}
					}
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					endDrag(event);
				}
				return gestureDetector.onTouchEvent(event);
			}
		});
		incorporateShowgirl2.setId(2);
		incorporateAnimImage = (ImageView) findViewById(R.id.showgirl_ivAnimation);
		inCorporateDrag = (ImageView) findViewById(R.id.showgirl_ivDrag);
		incorporate = (Button) findViewById(R.id.showgirl_btnIncorporate);
		incorporate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IncorporateView.this.incorporate();
			}
		});
		incorporateDisband = (Button) findViewById(R.id.showgirl_btnDisband);
		incorporateDisband.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IncorporateView.this.disband();
			}
		});
		
		incorporateSublimate = (Button) findViewById(R.id.showgirl_btnSublimate);
		incorporateSublimate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: a girl must be chosen, have
				// quality 4 or 5, be below her cap of 3 for quality 4 or 10 for quality 5, and
				// reach level 100 plus ten per sublimation done.
				if(currentShowGirl == null){
					ToastMgr.getInstance().showToast("请选定要进行升华的秀女");
				}else if(currentShowGirl.getShowGirlRaw().getQuanlity() < 4){
					ToastMgr.getInstance().showToast("只有4星5星秀女才可升华");
				}else if(currentShowGirl.getShowGirlRaw().getQuanlity() == 4 && currentShowGirl.getSublimate() == 3){
					ToastMgr.getInstance().showToast("4星秀女升华上限为+3，该秀女已达升华上限");
				}else if(currentShowGirl.getShowGirlRaw().getQuanlity() == 5 && currentShowGirl.getSublimate() == 10){
					ToastMgr.getInstance().showToast("5星秀女升华上限为+10，该秀女已达升华上限");
				}else if(currentShowGirl.getLevel() < (100 + currentShowGirl.getSublimate()*10)){
					ToastMgr.getInstance().showToast(String.format("第%1$d次升华需要秀女达到%2$d级", currentShowGirl.getSublimate()+1, 100 + currentShowGirl.getSublimate()*10));
				}
				else{
						// Opens the sublimation page as a child window, then passes message -5204
						// carrying the chosen girl to sendMsgToMainThread.
						PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
						pageCard.addCard("升华", R.layout.harem_sublime_view);
						pageCard.selectCard( R.layout.harem_sublime_view);
						pageCard.setPageCardType(1);
						GameMain.getInstance().getGameStage().setChildWindow(pageCard, true);					
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5204, currentShowGirl));
				}
				
			}
			
		});
		
		showGirlView = (ShowGirlView) findViewById(R.id.showgirlIncorporate_showgirl);
		showGirlList();
		gestureDetector = new GestureDetector(this);
		this.setController(new IncorporateViewController(this));
	}

	/**
	 * 秀女被选中
	 */
	private void showgirlSelected(ImageView imageView, ImageView anotherImage){
		// Draws the frame on the pressed slot and clears the other slot's overlay, then walks the
		// grid so the pressed girl's head shows the active frame, the other slot's girl the normal
		// frame, and every other head no overlay.
		if(Integer.parseInt(imageView.getTag().toString().split("_")[1])>0){
			imageView.setImageResource(R.drawable.showgirl_frame);
			anotherImage.setImageDrawable(null);
		}
		// Each child of the list is a row layout whose children are head ImageViews, as built by
		// showGirlList.
		for(int i=0; i<incorporateShowGirlList.getChildCount(); i++){
			LinearLayout children = (LinearLayout) incorporateShowGirlList.getChildAt(i);
			for(int j=0; j<children.getChildCount(); j++){
				ImageView iv = (ImageView) children.getChildAt(j);
				if(imageView.getTag().equals(iv.getTag())){
					iv.setImageResource(R.drawable.showgirl_frame_active);
				}else if(anotherImage.getTag().equals(iv.getTag())){
					iv.setImageResource(R.drawable.showgirl_frame_normal);
				}else{
					iv.setImageDrawable(null);
				}
			}
		}
	}
	
	/**
	 * 合璧
	 */
	private void incorporate(){
		// Slot ids come from the tags; an empty slot gives -1, -2 or 0, which fails the check for
		// two girls.
		final int sgId_1 = Integer.parseInt(incorporateShowgirl1.getTag().toString().split("_")[1]);
		final int sgId_2 = Integer.parseInt(incorporateShowgirl2.getTag().toString().split("_")[1]);
		// Checks stop at the first failure: the list must hold fewer than 80 girls, both slots
		// must be filled, neither girl may be bound, and neither may be in the formation.
		if(showGirlList.size() < 80){
			if(sgId_1 > 0 && sgId_2 > 0){
				if(!isBind(sgId_1) && !isBind(sgId_2)){
					if(!isConfered(sgId_1) && !isConfered(sgId_2)){
						final MsgDialog msgDialog = MsgDialog.getInstance();
						// The dialog names both girls from raw data looked up by id divided by
						// 1000; an id of 12003 would use key 12.
						msgDialog.setMessage(String.format("%1$s和%2$s将会消失并生成一个新的秀女（新秀女为1级），是否要进行合璧？",
								ShowGirlRawDataMgr.getInstance().getData(sgId_1/1000).getColorName(),ShowGirlRawDataMgr.getInstance().getData(sgId_2/1000).getColorName()));
						msgDialog.setConfirm("合璧").setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Only the confirm button sends the request, protocol 4605 with
								// both ids and 14605 as the second argument to sendMsgToServer;
								// the dialog then closes.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4605, sgId_1, sgId_2), 14605);
								msgDialog.close();
							}
						});
						msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
						msgDialog.showAuto();
					}else{
						ToastMgr.getInstance().showToast("当前已册封的秀女无法合璧");
					}
				}else{
					ToastMgr.getInstance().showToast("被绑定的秀女无法合璧");
				}
			}else{
				ToastMgr.getInstance().showToast("需要有两名秀女在合璧位上才可合璧");
			}
		}else{
			ToastMgr.getInstance().showToast("秀女列表已满，无法合璧");
		}
	}
	
	/**
	 * 遣散
	 */
	private void disband(){
		// Dismissal needs a chosen girl who is neither bound nor in the formation; only then is
		// the confirmation dialog shown.
		if(currentShowGirl == null){
			ToastMgr.getInstance().showToast("请选定秀女再遣散");
		}else{
			int[] formation = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation();
			if(currentShowGirl.isBind()){
				ToastMgr.getInstance().showToast("被绑定的秀女无法遣散");
			}else if(isConfered(currentShowGirl.getId())){
				ToastMgr.getInstance().showToast("已册封的秀女无法遣散");
			}else{
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("秀女被遣散后将会消失，是否要遣散%s？", currentShowGirl.getShowGirlRaw().getColorName()));
				msgDialog.setConfirm("遣散").setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The request reads currentShowGirl when the button is pressed, not when
						// the dialog was built.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4607, currentShowGirl.getId()), 14607);
						msgDialog.close();
					}
				});
				msgDialog.setCancel("").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						msgDialog.close();
					}
				});
				msgDialog.showAuto();
			}
		}
	}
	
	/**
	 * 是否被绑定
	 * @param showGirlId
	 * @return
	 */
	private boolean isBind(int showGirlId){
		// Scans the model's full girl list, not showGirlList, and returns true only for a matching
		// id whose girl is bound; an unknown id gives false.
		boolean result = false;
		List<ShowGirl> list = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList();
		for(int i=0; i<list.size(); i++){
			if(showGirlId == list.get(i).getId() && list.get(i).isBind()){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * 判断秀女是否册封
	 * @param showGirlId
	 * @return
	 */
	private boolean isConfered(int showGirlId){
		// A girl counts as conferred when her id appears anywhere in the model's formation array.
		boolean result = false;
		int[] list = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation();
		for(int i=0; i<list.length; i++){
			if(showGirlId == list[i]){
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Shows details for the girl named by the view's tag; ids of zero or below and ids missing
	 * from showGirlList leave the panel unchanged.
	 */
	private void setShowgirlInfo(ImageView imageView){
		int showgirlId = Integer.parseInt(imageView.getTag().toString().split("_")[1]);
		if(showgirlId>0){
			for(int i=0;i<showGirlList.size();i++){
				ShowGirl showGirl = showGirlList.get(i);
				if(showgirlId == showGirl.getId()){
					showGirlView.setShowGirlInfo(showGirl);
				}
			}
		}
	}
	
	/**
	 * Puts the plain selection frame on every list head whose tag equals the given view's tag,
	 * leaving other heads as they are; endDrag passes the drag image, which still carries the
	 * dragged girl's tag.
	 */
	private void changeShowgirlActiveState(ImageView image){
		for(int i=0; i<incorporateShowGirlList.getChildCount(); i++){
			LinearLayout children = (LinearLayout) incorporateShowGirlList.getChildAt(i);
			for(int j=0; j<children.getChildCount(); j++){
				ImageView iv = (ImageView) children.getChildAt(j);
				if(image.getTag().equals(iv.getTag())){
					iv.setImageResource(R.drawable.showgirl_frame);
				}
			}
		}
	}
	
	/**
	 * 显示后宫中的秀女列表
	 */
	private void showGirlList(){
		// Replaces showGirlList and rebuilds the whole grid, so any earlier head views and their
		// listeners are dropped.
		showGirlList = ShowGirlUtil.upgradeAndIncorporateSort();
		incorporateNum.setText(showGirlList.size()+"/80");
		incorporateShowGirlList.removeAllViews();
		// With no girls the dismiss button is hidden.
		if(showGirlList.size() == 0){
			incorporateDisband.setVisibility(View.GONE);
		}else{
			LinearLayout conferLayout = new LinearLayout(getContext());
			conferLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Heads are laid out two per row: a row is attached after each odd index, and an even
			// last index attaches its half row, so five girls give rows 0 and 1, 2 and 3, then 4.
			for(int i=0; i<showGirlList.size(); i++){
				final ShowGirl showGirl = showGirlList.get(i);
				ImageView imageView = new ImageView(getContext());
				imageView.setTag("showgirl_"+showGirl.getId());
				LinearLayout.LayoutParams imageViewLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				imageViewLayout.setMargins(3, 3, 3, 3);
				// Head size is 50dp with 2dp margins in high definition mode, 48 pixels with 2
				// pixel margins when Common.getTypes() is 1, otherwise wrap content with 3 pixel
				// margins.
				if(ClientConfig.isHighDefinitionMode()){
					imageViewLayout.width = ClientConfig.dip2px(50);
					imageViewLayout.height = ClientConfig.dip2px(50);
					imageViewLayout.setMargins(ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2), ClientConfig.dip2px(2));
				}else if (Common.getTypes() == 1) {
					imageViewLayout.width = 48;
					imageViewLayout.height = 48;
					imageViewLayout.setMargins(2, 2, 2, 2);
				}
				imageView.setBackgroundDrawable(new BitmapDrawable(
						getResources(), ShowGirlHeadImageMgr.getInstance().getData(
								showGirl.getShowGirlRaw().getHeadId())));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setLayoutParams(imageViewLayout);
				// firstImage is assigned only while null, so only the build that sets it
				// preselects its first girl and shows her details.
				if(firstImage == null){
					firstImage = imageView;
					currentShowGirl = showGirl;
					imageView.setImageResource(R.drawable.showgirl_frame);
					showGirlView.setShowGirlInfo(showGirl);
				}
				imageView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// On press, if this girl sits in a slot, her head gets the active frame
						// and that slot the plain frame; otherwise her head gets the plain frame
						// and both slot overlays are cleared.
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							ImageView view = (ImageView) v;
							firstImage.setImageDrawable(null);
							if(view.getTag().equals(incorporateShowgirl1.getTag())){
								view.setImageResource(R.drawable.showgirl_frame_active);
								incorporateShowgirl1.setImageResource(R.drawable.showgirl_frame);
								incorporateShowgirl2.setImageDrawable(null);
							}else if(view.getTag().equals(incorporateShowgirl2.getTag())){
								view.setImageResource(R.drawable.showgirl_frame_active);
								incorporateShowgirl2.setImageResource(R.drawable.showgirl_frame);
								incorporateShowgirl1.setImageDrawable(null);
							}else{
								view.setImageResource(R.drawable.showgirl_frame);
								incorporateShowgirl1.setImageDrawable(null);
								incorporateShowgirl2.setImageDrawable(null);
							}
							
							// The previously pressed head goes back to the normal frame if its
							// girl is in a slot, or loses its overlay otherwise.
							if(selectedImage != null && !selectedImage.equals(view)){
								if(selectedImage.getTag().equals(incorporateShowgirl1.getTag()) || selectedImage.getTag().equals(incorporateShowgirl2.getTag())){
									selectedImage.setImageResource(R.drawable.showgirl_frame_normal);
								}else{
									selectedImage.setImageDrawable(null);
								}
							}
							selectedImage = view;
							currentShowGirl = showGirl;
							showGirlView.setShowGirlInfo(showGirl);
							
							// Primes the drag image with this head's picture, tag and size;
							// onScroll only shows it once the tag is set.
							if(inCorporateDrag.getVisibility() == View.INVISIBLE){
								inCorporateDrag.setBackgroundDrawable(view.getBackground());
								inCorporateDrag.setTag(view.getTag());
								Log.i("IncorporateView", view.getTag().toString());
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
								inCorporateDrag.setLayoutParams(params);
							}
						}
						// Returning false means the event is not consumed here, so the enclosing
						// views still handle the gesture.
						return false;
					}
				});
				
				conferLayout.addView(imageView);
				if(i%2 != 0){
					incorporateShowGirlList.addView(conferLayout);
					conferLayout = new LinearLayout(getContext());
				}else{
					if(i == showGirlList.size() - 1){
						incorporateShowGirlList.addView(conferLayout);
					}
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Each scroll step shows the primed drag image, highlights the slot under the pointer and
	 * moves the image after the pointer; it returns false, so the listeners that forward to the
	 * detector report the event as unhandled.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A hidden image with a tag means a press primed it, and the first scroll makes it
		// visible; once endDrag clears the tag, scrolling no longer shows it.
		if(inCorporateDrag.getVisibility() == View.INVISIBLE && inCorporateDrag.getTag() != null){
			Log.i("ConferView", "e");
			inCorporateDrag.setVisibility(View.VISIBLE);
		}
		if(inCorporateDrag.getVisibility() == View.VISIBLE){
			Log.i("ConferView", "f");
			int downX = (int) e2.getRawX();
			int downY = (int) e2.getRawY();
			int[] location = new int[2];
			incorporateShowgirlParent.getLocationInWindow(location);
			int startX = location[0];
			int startY = location[1];
			int endX = startX + incorporateShowgirlParent.getWidth();
			int endY = 0;
			// The outer test checks only that the pointer lies within the slot area's horizontal
			// span and at a y of 0 or more.
			if(downX>=startX && downX<=endX && downY>=endY){
				// Tests the first three children of the slot area, skipping the one tagged
				// showgirl_arrow; each hit box starts 5 pixels left of and above the child and
				// ends at its right and bottom edges.
				for (int i = 0; i < 3; i++) {
					ImageView view = (ImageView) incorporateShowgirlParent
							.getChildAt(i);
					if(view.getTag().equals("showgirl_arrow")){
						continue;
					}
					view.getLocationInWindow(location);
					startX = location[0] - 5;
					startY = location[1] - 5;
					endX = startX + view.getWidth() + 5;
					endY = startY + view.getHeight() + 5;
					// A hit frames the slot and records it; a miss clears that child's frame and
					// the record, so a match ends the loop with incorporateImage set and no match
					// leaves it null.
					if (downX >= startX && downX <= endX && downY >= startY
							&& downY <= endY) {
						view.setImageResource(R.drawable.kuan_inside);
						incorporateImage = view;
						break;
					} else {
						view.setImageDrawable(null);
						incorporateImage = null;
					}
				}
			}
			
			// The pointer holds the image two thirds of the way in: with downX 300, width 60 and
			// differX 80, marginLeft is 300 - 40 - 80 = 180.
			int marginLeft = downX - inCorporateDrag.getWidth() * 2/3 - differX;
			int marginTop = downY - inCorporateDrag.getHeight() * 2/3 - differY;
			// Clamps the margins so the image stays inside dragmaxL..dragmaxR and
			// dragmaxT..dragmaxB; with dragmaxR 800 and width 60 the left margin stops at 740.
			if(marginLeft <= dragmaxL){
				marginLeft = dragmaxL;
			}
			if(marginTop <= dragmaxT){
				marginTop = dragmaxT;
			}
			if(marginLeft >= dragmaxR - inCorporateDrag.getWidth()){
				marginLeft = dragmaxR - inCorporateDrag.getWidth();
			}
			if(marginTop >= dragmaxB - inCorporateDrag.getHeight()){
				marginTop = dragmaxB - inCorporateDrag.getHeight();
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(inCorporateDrag.getWidth(), inCorporateDrag.getHeight());
			params.setMargins(marginLeft, marginTop, 0, 0);
			inCorporateDrag.setLayoutParams(params);
		}
		return false;
	}
	
	/**
	 * Does nothing unless a drag is visible. A drop on slot 1 or 2 places the girl through
	 * setShowgirl; a drop elsewhere empties the slot the drag started from, if any, and restores
	 * the list head's frame.
	 */
	private void endDrag(MotionEvent event){
		if(inCorporateDrag.getVisibility() == View.VISIBLE){
			if(incorporateImage != null){
				Log.i("IncorporateView", "id:"+incorporateImage.getId());
				// setShowgirl's second argument is the slot that receives the girl, so id 1 passes
				// the first slot second.
				if(incorporateImage.getId() == 1){
					setShowgirl(incorporateShowgirl2, incorporateShowgirl1);
				}else if(incorporateImage.getId() == 2){
					setShowgirl(incorporateShowgirl1, incorporateShowgirl2);
				}
			}else{
				// Dragging a slot's girl out of the slots area resets that slot to its empty tag.
				if (inCorporateDrag.getTag().equals(
						incorporateShowgirl1.getTag())) {
					incorporateShowgirl1
							.setBackgroundResource(R.drawable.formation_grid_normal);
					incorporateShowgirl1.setTag("showgirl_-1");
				} else if (inCorporateDrag.getTag().equals(
						incorporateShowgirl2.getTag())) {
					incorporateShowgirl2
							.setBackgroundResource(R.drawable.formation_grid_normal);
					incorporateShowgirl2.setTag("showgirl_-2");
				}
				changeShowgirlActiveState(inCorporateDrag);
			}
			// A drag that ends with the image visible resets the result image to the unknown
			// frame, hides the drag image and clears its tag, which stops onScroll from showing it
			// until the next press.
			incorporateShowgirl.setBackgroundResource(R.drawable.showgirl_incorporate_unknown_frame);
			inCorporateDrag.setVisibility(View.INVISIBLE);
			inCorporateDrag.setTag(null);
		}
	}
	
	/**
	 * needClear is the slot that receives the dragged girl and targetSet is the other slot; if the
	 * drag came from targetSet, the girl moves and targetSet becomes empty with tag showgirl_0.
	 */
	private void setShowgirl(ImageView targetSet, ImageView needClear){
		if (inCorporateDrag.getTag().equals(
				targetSet.getTag())) {
			needClear
					.setBackgroundDrawable(inCorporateDrag
							.getBackground());
			needClear.setTag(inCorporateDrag.getTag());
			targetSet
					.setBackgroundResource(R.drawable.formation_grid_normal);
			targetSet.setTag("showgirl_0");
		} else {
			// When targetSet holds a different girl, both must have the same quality in raw data
			// keyed by id divided by 1000; otherwise a toast is shown and the receiving slot's
			// overlay is cleared without placing her.
			int showgirlId = Integer.parseInt(targetSet.getTag().toString().split("_")[1]);
			if(showgirlId > 0){
				int showgirlId2 = Integer.parseInt(inCorporateDrag.getTag().toString().split("_")[1])/1000;
				if(ShowGirlRawDataMgr.getInstance().getData(showgirlId2).getQuanlity() != ShowGirlRawDataMgr.getInstance().getData(showgirlId/1000).getQuanlity()){
					ToastMgr.getInstance().showToast("用来合璧的两名秀女品质必须相同");
					needClear.setImageDrawable(null);
				}else{
					needClear
							.setBackgroundDrawable(inCorporateDrag
									.getBackground());
					needClear.setTag(inCorporateDrag.getTag());
					showgirlSelected(needClear, targetSet);
				}
			}else{
				// An empty targetSet accepts any girl.
				needClear
						.setBackgroundDrawable(inCorporateDrag
								.getBackground());
				needClear.setTag(inCorporateDrag.getTag());
				showgirlSelected(needClear, targetSet);
			}
		}
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		Log.i("IncorporateView", "fling");
		return false;
	}

	/**
	 * Must run before startAnim's delay ends, because the delayed task reads this field when it
	 * fires.
	 */
	@Override
	public void generateShowgirlId(int showgirlId) {
		this.showgirlId = showgirlId;
	}
	
	/**
	 * Plays the merge animation once, totalling each frame's duration, then shows the new girl
	 * after that delay; ten frames of 100 ms give 1000 ms.
	 */
	@Override
	public void startAnim() {
		incorporateAnimImage.setBackgroundResource(R.anim.co_optation_anim);
		animationDrawable = (AnimationDrawable) incorporateAnimImage.getBackground();

		// AnimationDrawable.start has no effect while the animation is running, so a running one
		// is stopped first.
		if(animationDrawable != null && animationDrawable.isRunning()){
			animationDrawable.stop();
		}
		int num = animationDrawable.getNumberOfFrames();
		long duration = 0;
		for (int i = 0; i < num; i++) {
			duration += animationDrawable.getDuration(i);
		}
		animationDrawable.start();
		handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            	showIncorporateShowgirl(showgirlId);
            }
        }, duration);
	}
	
	/**
	 * Empties both slots back to their -1 and -2 tags, then shows the new girl's head in the
	 * result image and tags it with her id.
	 */
	@Override
	public void showIncorporateShowgirl(int showgirlId){
		
		incorporateShowgirl1.setBackgroundResource(R.drawable.formation_grid_normal);
		incorporateShowgirl1.setImageDrawable(null);
		incorporateShowgirl1.setTag("showgirl_-1");
		incorporateShowgirl2.setBackgroundResource(R.drawable.formation_grid_normal);
		incorporateShowgirl2.setImageDrawable(null);
		incorporateShowgirl2.setTag("showgirl_-2");
		incorporateShowgirl.setBackgroundDrawable(new BitmapDrawable(
				getResources(), ShowGirlHeadImageMgr.getInstance().getData(
						ShowGirlRawDataMgr.getInstance().getData(showgirlId/1000).getHeadId())));
		incorporateShowgirl.setTag("showgirl_"+showgirlId);
		// The list is rebuilt before setShowgirlInfo so the new girl is in showGirlList and her
		// details can be found by id.
		refreshShowgirlList();
		setShowgirlInfo(incorporateShowgirl);
		ToastMgr.getInstance().showToast("合璧成功");
	}
	
	@Override
	public void refreshShowgirlList(){
		showGirlList();
	}
	
	/**
	 * Fetches the girl again from the model by id so the panel shows her updated data; expects
	 * currentShowGirl to be set.
	 */
	@Override
	public void refreshCurrentShowgirl(){
		currentShowGirl = GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(currentShowGirl.getId());
		showGirlView.setShowGirlInfo(currentShowGirl);
	}
	
	/**
	 * Empties whichever slot holds the chosen girl, clears the detail panel and forgets the
	 * choice; currentShowGirl must be non-null because its id is read.
	 */
	@Override
	public void clearShowgirlInfo(){
		if(Integer.parseInt(incorporateShowgirl1.getTag().toString().split("_")[1]) == this.currentShowGirl.getId()){
			incorporateShowgirl1.setBackgroundResource(R.drawable.formation_grid_normal);
			incorporateShowgirl1.setImageDrawable(null);
			incorporateShowgirl1.setTag("showgirl_-1");
		}
		if(Integer.parseInt(incorporateShowgirl2.getTag().toString().split("_")[1]) == this.currentShowGirl.getId()){
			incorporateShowgirl2.setBackgroundResource(R.drawable.formation_grid_normal);
			incorporateShowgirl2.setImageDrawable(null);
			incorporateShowgirl2.setTag("showgirl_-2");
		}
		showGirlView.clearShowgirlInfo();
		currentShowGirl = null;
		
	}
}

/*
 * Hosts the game screen as a stack of layers inside one FrameLayout, each layer a container found
 * by id after inflation. onFinishInflate must run before any other method, since it fills the
 * container fields, builds the back-key order and adds a waiting panel and a click-animation layer
 * above the inflated children. Callers then place views into layers: some layers hold one view
 * that each set call replaces, and others stack views that are added and removed one at a time.
 * Most changes move focus to a fixed focus view, and onClickBack closes the highest non-empty
 * layer in a fixed order.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ScienceImageMgr;
import com.pelmebex.sanguo.specially.ISpecialEffectsManager;
import com.pelmebex.sanguo.specially.impl.SpecialEffectsManager;
import com.pelmebex.sanguo.view.chat.ChatView;
import com.pelmebex.sanguo.view.clickAnim.ClickAnimateLayer;
import com.pelmebex.sanguo.view.waiting.WaitingPanel;

import java.util.ArrayList;

public class GameStage extends FrameLayout implements IGameStage {

	private ViewGroup _sceneContainer;
	private ViewGroup _playerInfoContainer;
	private ViewGroup _warnInfoContainer;
	private ViewGroup _rightBottomButtonsContainer;
	private ViewGroup _beginnersGuide;
	private ViewGroup _teamInfoContainer;
	private ViewGroup _chatContainer;
	private ViewGroup _mainWindowContainer;
	private ViewGroup _childWindowContainer;
	private ViewGroup _popupWindowContainer;
	private ViewGroup _animateWindowContainer;
	private ViewGroup _battleContainer;
	private WaitingPanel _waitingPanel;
	/**
	 * Added after the waiting panel in onFinishInflate, so it draws above the panel and above
	 * every inflated layer.
	 */
	ClickAnimateLayer _clickAnimateLayer;
	private ISpecialEffectsManager _specialEffectsManager = null;
	/**
	 * Receives focus after most additions, removals and replacements, so focus moves off views
	 * that leave a container.
	 */
	private View _viewfetchFocus;

	public GameStage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The highest layer in the back-key order; it holds the views stacked by addTopWindow.
	 */
	private ViewGroup _topWindowContainer;

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		// Logs the pixel type only when the library's log switch is on.
		if (Log.enable) {
			Log.i("TIGER","isMatch320Dpi=" + (int) ClientConfig.getPixelsType());
		}
		
		// On screens above 854x480, each direct child sized exactly 800x480 is stretched to the
		// screen: on 1280x720 an 800x480 child becomes 1280x720, while an 800x400 child keeps its
		// size. The loop runs before the waiting panel and the click layer are added, so only
		// inflated children are checked.
		if (ClientConfig.isOver854x480()) {
			int screenWidth = ClientConfig.getScreenWidth();
			int screenHeight = ClientConfig.getScreenHeight();
			for (int i = 0; i < getChildCount(); ++i) {
				View view = getChildAt(i);
				// The cast holds because children inflated into a FrameLayout carry
				// FrameLayout.LayoutParams.
				LayoutParams lp = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				if (lp.width == 800 && lp.height == 480) {
					lp.width = screenWidth;
					lp.height = screenHeight;
					view.setLayoutParams(lp);
				}
			}
			
		}
		// Each id must exist in the inflated layout, since the other methods use these fields
		// without null checks, except removeTopWindow().
		_viewfetchFocus = findViewById(R.id.gameStage_fetchFocus);
		_sceneContainer = (ViewGroup) findViewById(R.id.gameStage_sceneContainer);
		_playerInfoContainer = (ViewGroup) findViewById(R.id.gameStage_playerInfoContainer);
		_warnInfoContainer = (ViewGroup) findViewById(R.id.gameStage_warnInfoContainer);
		_rightBottomButtonsContainer = (ViewGroup) findViewById(R.id.gameStage_rightBottomButtonsContainer);
		_battleContainer = (ViewGroup) findViewById(R.id.gameStage_battleContainer);
		_teamInfoContainer = (ViewGroup) findViewById(R.id.gameStage_teamWindowContainer);
		_chatContainer = (ViewGroup) findViewById(R.id.gameStage_chatContainer);
		_mainWindowContainer = (ViewGroup) findViewById(R.id.gameStage_mainWindowContainer);
		_childWindowContainer = (ViewGroup) findViewById(R.id.gameStage_childWindowContainer);
		_popupWindowContainer = (ViewGroup) findViewById(R.id.gameStage_popupWindowContainer);
		_animateWindowContainer = (ViewGroup) findViewById(R.id.gameStage_animateWindowContainer);
		_beginnersGuide = (ViewGroup) findViewById(R.id.gameStage_beginnersGuide);
		_topWindowContainer = (ViewGroup)findViewById(R.id.gameStage_topWindowContainer);
		// The battle container is made visible here, whatever the XML says.
		_battleContainer.setVisibility(View.VISIBLE);
		// onClickBack checks this list from first to last: top, popup, child, main window, then
		// scene. The team, chat, battle, animate and beginner layers are not in it, so onClickBack
		// never clears them.
		_backOrderViewGroups.add(_topWindowContainer);
		_backOrderViewGroups.add(_popupWindowContainer);
		_backOrderViewGroups.add(_childWindowContainer);
		_backOrderViewGroups.add(_mainWindowContainer);
		_backOrderViewGroups.add(_sceneContainer);

		// One MATCH_PARENT params object is shared by the two overlays added below.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Inflating with a null parent drops the layout root's own params, so the panel takes lp
		// when it is added. The cast needs the root of R.layout.waiting to be a WaitingPanel.
		_waitingPanel = (WaitingPanel) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.waiting, null);

		// Stays hidden until showWaitingPanel, and is added before the click layer so that layer
		// stays above it.
		_waitingPanel.setVisibility(View.GONE);
		addView(_waitingPanel, lp);
		_clickAnimateLayer = new ClickAnimateLayer(getContext());
		addView(_clickAnimateLayer, lp);

		// On screens above 480x320, an 800x480 player-info container is resized to the screen. The
		// same params object is then given to the right-bottom buttons and chat containers, so
		// those three share one LayoutParams instance. If the loop above already stretched the
		// player-info container, its size no longer matches and nothing here changes.
		if (ClientConfig.isOver480x320()) {
			FrameLayout.LayoutParams piLp = (LayoutParams) _playerInfoContainer
					.getLayoutParams();
			if (piLp.width == 800 && piLp.height == 480) {
				piLp.width = ClientConfig.getScreenWidth();
				piLp.height = ClientConfig.getScreenHeight();
				_playerInfoContainer.setLayoutParams(piLp);
				_rightBottomButtonsContainer.setLayoutParams(piLp);

				_chatContainer.setLayoutParams(piLp);
			}
		}

	}

	public void showWaitingPanel(int waitMsgId) {
		// Visibility is left to WaitingPanel.startWaiting; this method does not make the panel
		// visible.
		_waitingPanel.startWaiting(waitMsgId);
	}

	@Override
	public void hideWaitingPanel() {
		// Hides the panel and then tells GameMain it closed, whether or not any awaited message
		// arrived.
		_waitingPanel.setVisibility(View.GONE);
		GameMain.getInstance().onWaitingPanelClose();
	}

	/**
	 * 如果是遮挡型等待框的话，检查一其响应的消息是否收到了。收到了就卸载等待框
	 */
	@Override
	public void checkReceivedMsg(int msgId) {
		// GameMain is told only when the panel's checkReceivedMsg returns true, and this method
		// does not change the panel's visibility, unlike hideWaitingPanel.
		if (_waitingPanel.checkReceivedMsg(msgId)) {

			GameMain.getInstance().onWaitingPanelClose();
		}
	}

	@Override
	public void addToPlayerInfoContainer(View child) {
		// Unlike the warn and chat adds, adding here does not move focus, and the same holds for
		// the right-bottom buttons add.
		_playerInfoContainer.addView(child);
	}

	@Override
	public void removeFromPlayerInfoContainer(View view) {
		_playerInfoContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void removeAllFromPlayerInfoContainer() {
		_playerInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void addToWarnInfoContainer(View child) {
		_warnInfoContainer.addView(child);
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void removeFromWarnInfoContainer(View view) {
		_warnInfoContainer.removeView(view);
		_viewfetchFocus.requestFocus();
		
	}

	@Override
	public void removeAllFromWarnInfoContainer() {
		_warnInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void addToRightBottomButtonsContainer(View child) {
		_rightBottomButtonsContainer.addView(child);
	}

	@Override
	public void removeFromRightBottomButtonsContainer(View view) {
		_rightBottomButtonsContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void removeAllFromRightBottomButtonsContainer() {
		_rightBottomButtonsContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void addToChatContainer(View child) {
		_chatContainer.addView(child);
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void removeFromChatContainer(View view) {
		_chatContainer.removeView(view);
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void removeAllFromChatContainer() {
		_chatContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
	}

	@Override
	public void switchScene(View scene) {
		// The old scene is removed first, then all three image managers' caches are cleared on
		// every switch. This happens even when scene is null, which only empties the layer. The
		// container's visibility is not changed.
		_sceneContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		EquipmentImageMgr.getInstance().recycleAndClearAll();
		ScienceImageMgr.getInstance().recycleAndClearAll();
		GeneralHeadImageMgr.getInstance().recycleAndClearAll();	
		if (scene != null) {			
			_sceneContainer.addView(scene);			
		} 
	}

	@Override
	public void setTeamWindow(View scene, boolean isFullScreen) {
		// A null view hides the layer and clears its background, and a view makes the layer
		// visible and clickable. The layer stays clickable after a null call, but as GONE it gets
		// no touches.
		_teamInfoContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (scene != null) {
			_teamInfoContainer.setClickable(true);
			_teamInfoContainer.setVisibility(View.VISIBLE);
			if (isFullScreen) {
				_teamInfoContainer.addView(scene);
			} else {
				if (ClientConfig.isOver854x480()) {
					_teamInfoContainer.addView(scene);
				} else {
					_teamInfoContainer.addView(scene);
				}
			}
		} else {
			_teamInfoContainer.setVisibility(View.GONE);
			_teamInfoContainer.setBackgroundColor(0);
		}
	}

	@Override
	public void setMainWindow(View view, boolean isMode) {
		_mainWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {			
			_mainWindowContainer.addView(view);
			_mainWindowContainer.setVisibility(View.VISIBLE);
			view.setClickable(true);
			if (isMode) {
				_mainWindowContainer.setBackgroundColor(0xaf000000);
				_mainWindowContainer.setClickable(true);
			} else {
				_mainWindowContainer.setBackgroundColor(0);
				_mainWindowContainer.setClickable(true);
			}
		} else {
			_mainWindowContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void setChildWindow(View view, boolean isMode) {
		_childWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_childWindowContainer.addView(view);
			view.setClickable(true);
			_childWindowContainer.setVisibility(View.VISIBLE);
			if (isMode) {
				_childWindowContainer.setBackgroundColor(0xaf000000);
				_childWindowContainer.setClickable(true);
			} else {
				_childWindowContainer.setBackgroundColor(0);
				_childWindowContainer.setClickable(false);
			}
		} else {
			_childWindowContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void setPopupWindow(View view, boolean isMode) {
		_popupWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_popupWindowContainer.addView(view);
			view.setClickable(true);
			if (isMode) {
				_popupWindowContainer.setBackgroundColor(0xaf000000);
				_popupWindowContainer.setClickable(true);
			} else {
				_popupWindowContainer.setBackgroundColor(0);
				_popupWindowContainer.setClickable(false);
			}
			_popupWindowContainer.setVisibility(View.VISIBLE);
		} else {
			_popupWindowContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void addPopupWindow(View view) {
        // Stacks another view on top of any existing popups and always dims the layer, but keeps
        // the layer's current clickable state and does not move focus.
        _popupWindowContainer.setBackgroundColor(0xaf000000);
        _popupWindowContainer.setVisibility(VISIBLE);
		_popupWindowContainer.addView(view);
	}

	@Override
	public void removePopupWindow( View view) {
		// The layer hides only once its last view is gone, and its background and click mode stay
		// for the next add.
		_popupWindowContainer.removeView(view);
		if(_popupWindowContainer.getChildCount()<1)
		{
			_popupWindowContainer.setVisibility(View.GONE);	
		}
	}

	@Override
	public void setAnimateWindow(View view) {
		// While an animate view is shown, the main window layer is hidden, and on small screens
		// the base layers are hidden too. Passing null makes the main window layer visible again,
		// even if setMainWindow(null) had hidden it.
		_animateWindowContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_animateWindowContainer.addView(view);
			view.setClickable(true);
			_animateWindowContainer.setVisibility(View.VISIBLE);
			_mainWindowContainer.setVisibility(View.GONE);
			hideViewsForPageCard();
		} else {
			_animateWindowContainer.setVisibility(View.GONE);
			_mainWindowContainer.setVisibility(View.VISIBLE);
			showViewsForPageCardClose();
			
		}
	}
	@Override
	public void setBattleView(View view) {
		// The base layers are hidden before the view is added, and null restores them. On small
		// screens hide and show are not counted, so if an animate window and a battle view are
		// both open, closing either one brings the base layers back.
		_battleContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_battleContainer.setVisibility(View.VISIBLE);
			_battleContainer.setClickable(true);
			hideViewsForPageCard();
			
			_battleContainer.addView(view);
		} else {
			_battleContainer.setVisibility(View.GONE);
			_battleContainer.setClickable(false);
			showViewsForPageCardClose();
			
		}
	}

	@Override
	public void setMineFightBattleView(View view) {
		// Works like setBattleView, but leaves the base layers as they are in both cases.
		_battleContainer.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {
			_battleContainer.setVisibility(View.VISIBLE);
			_battleContainer.setClickable(true);
			_battleContainer.addView(view);
		} else {
			_battleContainer.setVisibility(View.GONE);
			_battleContainer.setClickable(false);
		}
	}
	/**
	 * Filled by onFinishInflate; the field initializer runs at construction, so the list already
	 * exists when inflation ends.
	 */
	private ArrayList<ViewGroup> _backOrderViewGroups = new ArrayList<ViewGroup>();

	// 处理返回键时按先后次序退出顶层的窗口
	@Override
	public boolean onClickBack() {

		// While the chat view's static flag is set, back only posts a message to the main thread
		// and returns false, leaving every layer untouched.
		if(!ChatView.isChatViewShow)
		{
			// Only the first child of the first non-empty group decides the result. If that child
			// implements IOnKeyBackDown, its answer is returned; otherwise every view in the group
			// is removed and the group is hidden. For example, with two popups from addPopupWindow
			// the earlier one decides, and if it lacks the interface both close. A plain scene
			// view is cleared the same way, without switchScene's cache clearing.
			for (ViewGroup vg : _backOrderViewGroups) {
				if (vg.getChildCount() > 0) {
					View view = vg.getChildAt(0);
					if (view instanceof IOnKeyBackDown) {
						return ((IOnKeyBackDown) view).onKeyBackDown();
					} else {
						vg.removeAllViews();
						vg.setVisibility(View.GONE);
						// Focus goes to the cleared group, not to the shared focus view.
						vg.requestFocus();
						return false;
					}
				}
			}
			// Returns true only when none of the five groups holds a child.
			return true;
		} 
		else
		{
			// 关闭聊天界面
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-101));
			return false;
		}
		
	}

	@Override
	public void setBeginnersWindow(View view) {

		// Adding a view does not change clickability, and a null view only makes the guide not
		// clickable. This method never changes the layer's visibility.
		_beginnersGuide.removeAllViews();
		_viewfetchFocus.requestFocus();
		if (view != null) {			
			_beginnersGuide.addView(view);
		} else {			
			_beginnersGuide.setClickable(false);
		}
	}

	@Override
	public void setBeginnersWindowClickable(boolean clickable) {
		_beginnersGuide.setClickable(clickable);
	}

	@Override
	public void hideViewsForPageCard() {
		// Only screens up to 854x480 hide the base layers; larger screens keep them visible.
		if (!ClientConfig.isOver854x480()) {
			_sceneContainer.setVisibility(View.GONE);
			_playerInfoContainer.setVisibility(View.GONE);
			_warnInfoContainer.setVisibility(View.GONE);
			_rightBottomButtonsContainer.setVisibility(View.GONE);
			_chatContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void showViewsForPageCardClose() {
		if (!ClientConfig.isOver854x480()) {
			_sceneContainer.setVisibility(View.VISIBLE);
			_playerInfoContainer.setVisibility(View.VISIBLE);
			_warnInfoContainer.setVisibility(View.VISIBLE);
			_rightBottomButtonsContainer.setVisibility(View.VISIBLE);
			_chatContainer.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public ISpecialEffectsManager getSpecialEffectsManager() {
		// Created on the first request and reused after that; this is the only place it is built.
		if (_specialEffectsManager == null){
			_specialEffectsManager = new SpecialEffectsManager();
		}
		return _specialEffectsManager;
	}

	@Override
	public void addTopWindow(View view) {
		// Stacks the view without touching the background, the click mode or focus. The background
		// and click mode stay as the last addTopWindow(view, isMode) left them.
		_topWindowContainer.setVisibility(View.VISIBLE);
		_topWindowContainer.addView(view);
	}

	@Override
	public void addTopWindow(View view, boolean isMode) {
		_topWindowContainer.setVisibility(View.VISIBLE);
		_topWindowContainer.addView(view);
		if (isMode) {
			_topWindowContainer.setBackgroundColor(0xaf000000);
			_topWindowContainer.setClickable(true);
		} else {
			_topWindowContainer.setBackgroundColor(0);
			_topWindowContainer.setClickable(false);
		}
	}

	@Override
	public void removeTopWindow( View view) {
		// Hides the layer once it is empty, and keeps its background and click mode.
		_topWindowContainer.removeView(view);
		if(_topWindowContainer.getChildCount()<1)
		{
			_topWindowContainer.setVisibility(View.GONE);
		}
	}
	
	public void removeTopWindow(){
		// The null check lets this run before onFinishInflate has set the field. Focus is not
		// moved.
		if(_topWindowContainer != null){
			_topWindowContainer.removeAllViews();
			_topWindowContainer.setVisibility(View.GONE);
		}
	}
}

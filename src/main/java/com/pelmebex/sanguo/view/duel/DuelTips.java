/*
 * Keeps a static list of on-screen hit boxes, one per troop, and shows a Toast with that troop's
 * stats when a touch lands inside a box. init must run first, because every other entry point
 * returns early while the list is null. After that, addTips records each troop's box, setTips
 * links the live DuelTroop to its box, and clickTips looks up the touch. clear drops both the list
 * and the Toast, so the other calls do nothing until init runs again.
 */
package com.pelmebex.sanguo.view.duel;

import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.battle.DuelTroop;
import com.pelmebex.sanguo.model.battle.TroopData;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 对战的时候提示详细信息，
 * 使用静态类来操作
 */
public class DuelTips {
	/**
	 * Null outside an init/clear span. Each entry pairs a TroopData with its screen box and, once
	 * setTips has run, its DuelTroop.
	 */
	private static List<TipsPos> _tips;
	
	private static TipsView _tipsView = null; 
	
	//当点击tips的时候，弹出提示框
	public static void clickTips(float x, float y) {
		if (_tips == null) return;
		
		// Hides any tip already on screen before the new touch is tested, so a touch outside every
		// box simply dismisses the tip.
		_tipsView.close();
		
		for (TipsPos tp : _tips) {
			// Only the first box containing the point counts; later boxes that overlap it are
			// never checked.
			if (tp.r.contains((int)x, (int)y)) {
				// A troop with no linked DuelTroop, or with fewer than one soldier left, shows
				// nothing.
				if (tp.troop == null || tp.troop.curSoldierNum < 1) {
					return;
				} else {
					_tipsView.setContent(tp.troopData, tp.troop);
					_tipsView.show(x, y);
				}
				return;
			}
		}		
	}
	
	//针对每个部队，保存其位置信息
	public static void addTips(TroopData troop, float x, float y) {
		if (_tips == null) return;

		TipsPos tp = new TipsPos();
		tp.troopData = troop;
		// Input coordinates are on an 800x480 layout; on small screens they are mapped to 480x320,
		// so (400, 240) becomes (240, 160) with a fixed 60x60 box.
		if(!ClientConfig.isOver800x480()){
			tp.x = (int) (x*480/800);// 转化为坐标
			tp.y = (int) (y*320/480);
			tp.r = new Rect(tp.x, tp.y, tp.x + 60, tp.y + 60);		
		}else{	
			// The cast binds to x alone, so x is truncated before scaling; on a 1280x720 screen,
			// (400, 240) maps to (640, 360) and the box is 160x150.
			tp.x = (int) x*ClientConfig.getScreenWidth()/800;
			tp.y = (int) y*ClientConfig.getScreenHeight()/480;
			tp.r = new Rect(tp.x, tp.y, tp.x + 100*ClientConfig.getScreenWidth()/800, tp.y + 100*ClientConfig.getScreenHeight()/480);
		}		
		_tips.add(tp);

	}
	
	public static void setTips(DuelTroop duel) {
		if (_tips == null) return;
		
		for (TipsPos tp : _tips) {
			// Matches by reference to the TroopData passed to addTips, and links only the first
			// matching entry.
			if (tp.troopData == duel.initData) {
				tp.troop = duel;
				return;
			}
		}
	}

	public static void init() {
		_tips = new ArrayList<TipsPos>();
		// The Toast view is built once and reused across init calls; only clear discards it.
		if (_tipsView == null) {
			_tipsView = new TipsView();
		}
	}

	public static void clear() {
		_tips = null;
		if (_tipsView != null) {
			_tipsView.close();
			_tipsView = null;
		}
	}
	
	//使用Toast显示部队提示信息
	static class TipsView {
		private Toast _toast = null;
		private TextView _tv1 = null;
		private TextView _tv2 = null;
		private TextView _tv3 = null;
		private TextView _tv4 = null;
		private TextView _tv5 = null;

		public TipsView() {
			_toast = new Toast(GameMain.getInstance().getActivity());
			_toast.setView(GameMain
					.getInstance()
					.getActivity()
					.getLayoutInflater()
					.inflate(R.layout.duel_tips, null));

			_tv1 = (TextView) _toast.getView().findViewById(R.id.tv1);
			_tv2 = (TextView) _toast.getView().findViewById(R.id.tv2);
			_tv3 = (TextView) _toast.getView().findViewById(R.id.tv3);
			_tv4 = (TextView) _toast.getView().findViewById(R.id.tv4);
			_tv5 = (TextView) _toast.getView().findViewById(R.id.tv5);

		}

		private void setContent(TroopData td, DuelTroop duel) {
			GeneralRaw raw = td.getGeneralRaw();
			SoldierRaw sraw = raw.getSoldierRaw();
			// 姓名、等级
			String stl = "<font color='#fffbcc'>" + td.getGeneralRaw().getName()
					+ "</font>  " + "<font color='#d6a274'>"
					+ String.format("%s级", td.getGeneralLevel()) + "</font>";
			_tv1.setText(Html.fromHtml(stl));
			_tv2.setText(Html.fromHtml("<font color='#fdc581'>兵种："
					+ "</font><font color='#d6a274'>" + sraw.getName()
					+ "</font>"));
			_tv3.setText(Html.fromHtml("<font color='#fdc581'>战法："
					+ "</font><font color='#d6a274'>" + raw.getSkillName()
					+ "</font>"));
			// Shows the troop's current soldiers over the TroopData soldier count, for example
			// "120/300".
			_tv4.setText(Html.fromHtml("<font color='#fdc581'>兵力："
					+ "</font><font color='#d6a274'>" + duel.curSoldierNum
					+ "/"+ td.getSoldierCurNum() 
					+ "</font>"));
			_tv5.setText(Html.fromHtml("<font color='#fdc581'>士气："
					+ "</font><font color='#d6a274'>" + duel.getMorale()
					+ "</font>"));
		}

		private void show(float x, float y) {
			_toast.setGravity(Gravity.TOP | Gravity.LEFT, (int)x, (int)y);
			_toast.show();
		}

		private void close() {
			// The view has a parent only while the Toast is attached, so cancel runs only when a
			// tip is showing.
			if (_toast.getView().getParent() != null) {
				_toast.cancel();
			}
		}
	}
	
	static class TipsPos {
		TroopData	troopData;
		DuelTroop	troop;
		Rect 		r;
		int 		x;
		int			y;
	}
	
}

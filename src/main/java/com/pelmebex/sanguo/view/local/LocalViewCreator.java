/*
 * Builds the local scene in response to messages -900, -901 and -902 while this object is bound.
 * Each handler clears the current scene, inflates the local layout, gives it a new
 * LocalViewController, calls requestLocal with its own arguments and then shows the view. The
 * handlers differ only in where the city, page and grid come from.
 */
package com.pelmebex.sanguo.view.local;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;

public class LocalViewCreator implements IBindable {

	private static final String TAG = LocalViewCreator.class.getSimpleName();

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(-900)
	public void onCreate(Message msg) {
		PlayerInfoData user = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();
		int cityId = user.getCurrentCityRawId();

		// A message with no obj opens the player's current city; otherwise obj must be an Integer
		// city id.
		if (msg.obj != null) {
			cityId = (Integer) msg.obj;
		}

		GameMain.getInstance().getGameStage().switchScene(null);

		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		LocalViewController lvc = new LocalViewController(lv);
		// The view's onFinishInflate already set a controller during inflation; this second
		// setController passes lvc, the controller that receives requestLocal.
		lv.setController(lvc);
		lvc.requestLocal(cityId);

		GameMain.getInstance().getGameStage().switchScene(lv);
	}

	@BindToMessage(-901)
	public void onCreateByCityIdAndPageId(Message msg) {
		// City and page come from arg1 and arg2, and no grid is highlighted.
		int cityId = msg.arg1;
		int pageId = msg.arg2;

		if (Log.enable)
			Log.d("onCreateByCityIdAndPageId", "cityId:" + cityId + " pageId:"
					+ pageId);

		GameMain.getInstance().getGameStage().switchScene(null);

		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		LocalViewController lvc = new LocalViewController(lv);
		lv.setController(lvc);
		lvc.requestLocal(cityId, pageId);

		GameMain.getInstance().getGameStage().switchScene(lv);
	}

	@BindToMessage(-902)
	public void onCreateByCityIdAndPageId2(Message msg) {
		Bundle bundle = msg.getData();
		int cityId = bundle.getInt("cityId");
		int pageId = bundle.getInt("pageId");
		// Bundle.getInt returns 0 for a missing key, so a bundle without localtionId highlights
		// grid 0 rather than none.
		int localtionId = bundle.getInt("localtionId");

		if (Log.enable)
			Log.d("onCreateByCityIdAndPageId", "cityId:" + cityId + " pageId:"
					+ pageId);

		GameMain.getInstance().getGameStage().switchScene(null);

		LocalView lv = (LocalView) GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.local, null);
		LocalViewController lvc = new LocalViewController(lv);
		lv.setController(lvc);
		lvc.requestLocal(cityId, pageId, localtionId);

		GameMain.getInstance().getGameStage().switchScene(lv);
	}

}

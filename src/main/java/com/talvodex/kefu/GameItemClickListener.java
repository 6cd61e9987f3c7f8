/*
 * Opens a detail dialog for a tapped game. The layout is inflated by resource name and filled with
 * the game's name and detail text. The icon is then requested, and the dialog is shown with a
 * named style before its close button is wired. The icon either comes back at once from the loader
 * or arrives through GameIconCallback.
 */
package com.talvodex.kefu;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.Game;
import com.cyberio.AppUtils;

class GameItemClickListener implements AdapterView.OnItemClickListener {
	
	final GameView gameView;

	GameItemClickListener(GameView gameView) {
		this.gameView = gameView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
 long id) {

		// Indexes gameView.games directly, so that list must hold the same items in the same order
		// as the rows on screen.
		final Game game = this.gameView.games.get(position);

		View giftView = this.gameView.getActivity().getLayoutInflater()
				.inflate(AppUtils
						.getResourceId("kefu_gift_detail", "layout", 
								this.gameView.getActivity().getPackageName(), this.gameView.getActivity()), null);

		TextView title = (TextView) giftView.findViewById(AppUtils
				.getResourceId("title", "id", this.gameView.getActivity().getPackageName(), this.gameView
								.getActivity()));
		ImageView icon = (ImageView) giftView.findViewById(AppUtils
				.getResourceId("icon", "id", this.gameView.getActivity().getPackageName(), this.gameView
								.getActivity()));
		ImageView close = (ImageView) giftView.findViewById(AppUtils
				.getResourceId("close", "id", this.gameView.getActivity().getPackageName(), this.gameView
								.getActivity()));
		TextView content = (TextView) giftView.findViewById(AppUtils
				.getResourceId("content", "id", this.gameView.getActivity().getPackageName(), this.gameView
						.getActivity()));

		title.setText(game.getSource_name());
		content.setText(game.getSource_detail());

		// The icon path is appended to a fixed file host. A non-null return is a bitmap ready now
		// and is shown immediately; otherwise only the callback can supply it.
		Bitmap bitmap = this.gameView.imageLoader.loadImage(
				"http://file.portal.example:9000" + game.getIcon(), icon,
				new GameIconCallback(this));
		if (bitmap != null) {
			icon.setImageBitmap(bitmap);
		}

		final Dialog dialog = new Dialog(this.gameView.getActivity(),
				AppUtils.getResourceId("kefu_dialog", "style", this.gameView.getActivity().getPackageName(),
						this.gameView.getActivity()));
		dialog.setContentView(giftView);
		dialog.show();

		// The close listener gets the same bitmap reference, possibly null, and recycles it when
		// the dialog is dismissed through this button.
		close.setOnClickListener(new DetailCloseClickListener(this, bitmap, dialog));
	}
}

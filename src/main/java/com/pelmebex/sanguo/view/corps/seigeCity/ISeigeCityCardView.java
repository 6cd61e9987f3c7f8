/*
 * Callbacks a siege city card screen exposes so its controller can push fetched city data and
 * request refreshes.
 */
package com.pelmebex.sanguo.view.corps.seigeCity;

import com.pelmebex.sanguo.model.seige.SeigeCity;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface ISeigeCityCardView extends IGameViewBase {
	void updateSeigeCard(int param, SeigeCity city);
	void refreshAdapter();

}

/*
 * Contract for a view that shows the details of a King model object.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKingView extends IGameViewBase{
	void setDetail(King king);
}

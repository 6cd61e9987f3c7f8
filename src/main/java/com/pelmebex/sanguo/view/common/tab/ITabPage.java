/*
 * A tab page gives its icon image ids and its cards.
 */
package com.pelmebex.sanguo.view.common.tab;

import java.util.List;

public interface ITabPage {
	
	static class Icon {
		public String img_normal_id;
		public String img_active_id;
	}
	
	Icon getIcon();
	List<ITabCard> getCards();

}

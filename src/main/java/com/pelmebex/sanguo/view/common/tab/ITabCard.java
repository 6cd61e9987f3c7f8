/*
 * Marker type for a card in a tab page; declares nothing.
 */
package com.pelmebex.sanguo.view.common.tab;

public interface ITabCard {
}

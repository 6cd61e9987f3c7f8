/*
 * Callbacks the harem upgrade controller drives on its view: storing spirit value, event id and
 * cooldown end time, refreshing list, spirit bar and experience, and playing an animation.
 */
package com.pelmebex.sanguo.view.harem.upgrade;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUpgradeView extends IGameViewBase {
	public void refreshShowgirlList();
	public abstract void setEventId(int eventId);
	public abstract void VibratorAndPlayAnimation();
	public abstract void setSpiritValue(int spiritValue);
	public abstract void refreshSpiritProgress();
	public abstract void showEventContent(int eventId);
	public abstract void refreshExperience();
	public abstract void setCoolEndTime(long coolEndTime);
}

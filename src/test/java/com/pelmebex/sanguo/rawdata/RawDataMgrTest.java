package com.pelmebex.sanguo.rawdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelmebex.sanguo.rawdata.common.MainTargetRaw;
import com.pelmebex.sanguo.rawdata.common.NewComerGiftRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The raw-data managers read their plain JSON assets into the raw classes. */
@RunWith(RobolectricTestRunner.class)
public class RawDataMgrTest {
	@Before
	public void setUp() {
		// The managers read through this singleton, so it must be created with the app's assets
		// before any getData.
		AssetsFileLoader.creatInstance(RuntimeEnvironment.getApplication().getAssets());
	}

	@Test
	public void managersReadTheirAssets() {
		// searched by id, and null for an id the file lacks (MainTargetPanelView relies on it)
		MainTargetRaw target = MainTargetDataMgr.getInstance().getData(1);
		assertEquals(1, target.getId());
		assertEquals(1000, target.getRewardSilver());
		assertNull(MainTargetDataMgr.getInstance().getData(999));

		// A delta of 0 means the value must come out exact.
		assertEquals(1.5f, SkillRawDataMgr.getInstance().getData(1).getDamageCoefficient(), 0f);

		// the newcomer days as NewComerGiftDataRawMgr loads them; GiftBagView shows a day's first item
		NewComerGiftRaw[] days = AssetsFileLoader.getInstance().loadFromJsonFile(NewComerGiftRaw[].class,
				"common/newcomer_gift/reward_list.json");
		assertEquals(7, days.length);
		// days[2] is the third day.
		NewComerGiftRaw day = days[2];
		assertEquals(3000, day.getSl());
		NewComerGiftRaw.Item item = day.getItems()[0];
		assertEquals(4001, item.getId());
		assertEquals(1, item.getNum());
		// The first day's item list is empty, not null, so its length can be read directly.
		assertEquals(0, days[0].getItems().length);
	}
}

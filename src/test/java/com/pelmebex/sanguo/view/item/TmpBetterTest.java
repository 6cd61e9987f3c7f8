package com.pelmebex.sanguo.view.item;

import android.view.View;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class TmpBetterTest {
	@Test
	public void t() throws Exception {
		View root = ItemsStage.start().getWindow().getDecorView();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		ItemsStage.post(MessageFactory.creatMessageInt(-301, R.layout.better));
		ItemsStage.waitFor(1000);
		root.findViewById(R.id.equipment_upgrade_button).performClick();
		ItemsStage.waitFor(1000);
		System.out.println("DEBUG toast " + ItemsStage.lastToast());
	}
}

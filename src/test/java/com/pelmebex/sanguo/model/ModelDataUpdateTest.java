package com.pelmebex.sanguo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.sanguo.model.arena.CelebrityListModelData;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirlList;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A server reply is merged into the model under the root keys that ModelDataRoot gives ("que",
 * "ah"), and the views bound to "que.cl" / "que.ai" hear of the change with the parsed values.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelDataUpdateTest {
	/** The two root entries of ModelDataRoot this test updates, under the same keys. */
	static class Root extends ModelDataSimple {
		@SerializedName("que")
		DailyQuestModelData daily = new DailyQuestModelData();
		@SerializedName("ah")
		CelebrityListModelData celebrities = new CelebrityListModelData();
	}

	public static class QuestView implements IBindable {
		DailyQuest[] quests;
		Byte accepted;

		public boolean isBindValid() {
			return true;
		}

		@BindToData("que.cl")
		public void update_dailyQuest_questList(DailyQuest[] oldValue, DailyQuest[] newValue, Object[] locateKeys) {
			quests = newValue;
		}

		@BindToData("que.ai")
		public void update_dailyQuest_acceptedIndex(byte oldValue, byte newValue, Object[] locateKeys) {
			accepted = newValue;
		}
	}

	@Test
	public void serverReplyUpdatesModelAndNotifiesBoundViews() throws Exception {
		ModelBase model = new ModelBase();
		Root root = new Root();
		model.setModelData(root);
		QuestView view = new QuestView();
		model.bindIBindableToData(view);

		// 11500: the daily quest reply as GameModel passes it on (element 0 of the message)
		model.updateModelData("que", "[]", new JSONObject(
				"{\"cl\":[{\"t\":0,\"l\":3,\"ft\":1},{\"t\":8,\"l\":10,\"ft\":10}],\"ai\":1,\"cn\":2}"));

		DailyQuest[] quests = root.daily.getCurrentCanChoiceQuestsList();
		assertEquals(2, quests.length);
		assertEquals(8, quests[1].getType());
		assertEquals(10, quests[1].getLevel());
		assertEquals(10, quests[1].getFinishedTimes());
		assertEquals(1, root.daily.getAcceptedQuestIndex());
		assertEquals(2, root.daily.getTodateCompletedNum());
		assertSame(quests, view.quests);
		assertEquals(Byte.valueOf((byte) 1), view.accepted);

		// 12606: a hall-of-fame page, rows of up to three celebrities
		model.updateModelData("ah", "[]", new JSONObject(
				"{\"cl\":[[{\"cn\":\"a\",\"kid\":1},{\"cn\":\"b\",\"kid\":2}],[{\"cn\":\"c\"}]],\"si\":4,\"ei\":5,\"cs\":6}"));
		CelebrityListModelData page = root.celebrities;
		assertEquals(2, page.getCelebrities().length);
		assertEquals("b", page.getCelebrities()[0][1].getCelebrityName());
		assertEquals(-1, page.getCelebrities()[1][0].getKindomId());
		assertEquals(4, page.getStartIndex());
		assertEquals(5, page.getEndIndex());
		assertEquals(6, page.getSize());
	}

	@Test
	public void showGirlUpdateReplacesTheGirlOfItsInstanceId() throws Exception {
		// two girls of one config (raw id 2): instance ids 2001 and 2005
		ShowGirlList girls = ModelBase.getGson().fromJson("[{\"id\":2001,\"lv\":5},{\"id\":2005,\"lv\":7}]", ShowGirlList.class);
		girls.update(2005, "{\"id\":2005,\"lv\":8}", new ModelDataUpdateResult());
		assertEquals(2, girls.size());
		assertEquals(5, girls.get(0).getLevel());
		assertEquals(8, girls.get(1).getLevel());
	}
}

/*
 * Drives the general pages against the server: recruit, training, foster and rebirth, inherit,
 * science, equipment, formation, the silver-low panel, portrait tips and refine. setUp starts the
 * items scene and sends the create-role request for 武将官 with general 7. It then touches four model
 * data getters and waits until one active general exists and a training update is pending. After
 * that, each test posts a page message or opens a page directly, clicks through its dialogs, and
 * waits on either the shared ModelDataRoot or the shown views. The text and general helpers and
 * doubleTap are the only shared steps between tests.
 */
package com.pelmebex.sanguo.view.general;

import static com.pelmebex.sanguo.Stage.click;
import static com.pelmebex.sanguo.Stage.post;
import static com.pelmebex.sanguo.Stage.shown;
import static com.pelmebex.sanguo.Stage.shownView;
import static com.pelmebex.sanguo.Stage.waitToast;
import static com.pelmebex.sanguo.Stage.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Stage;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.ModelDataRoot;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.view.general.train.TrainView;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The general pages as the program opens them, against the stand-in game server: the role 武将官
 * (general 7) is made with the create-role request, the pages send their requests and show the
 * server's answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class GeneralsTest {
	/**
	 * Root of the GameModel singleton's data, read once in setUp; replies update it in place, so
	 * later reads see their changes.
	 */
	private ModelDataRoot data;

	@Before
	public void setUp() throws Exception {
		Stage.startItems();
		data = GameModel.getInstance().getModelDataRoot();
		// Makes the role with general 7, which the wait below sees as an active list of size 1.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(201, "武将官", 7, 0, ""), 10201);
		Stage.waitFor(200);
		// These reads are kept for their side effect alone: the model asks for the data when it is
		// first read, so the pages opened later find it loaded.
		data.getGeneralModelData();
		data.getTrainModelData();
		data.getShowGirlModelData();
		data.getScienceModelData();
		// Both conditions must hold before any test: the role's single general is in, and the
		// training data is flagged for update.
		waitUntil(() -> data.getGeneralModelData().getActiveGeneralList().size() == 1 && data.isNeedUpdateTrain());
		Stage.waitFor(200);
	}

	/**
	 * Text of the shown view with this id; the waits below compare it with the expected label.
	 */
	private static String text(int id) {
		return ((TextView) shownView(id)).getText().toString();
	}

	/**
	 * The active general with this id; every test here uses 7, the role's own general.
	 */
	private General general(int id) {
		return data.getGeneralModelData().getActiveGeneral(id);
	}

	@Test
	public void recruitAddsTheGeneralToTheActiveList() throws Exception {
		post(MessageFactory.creatMessage(-703));
		click(R.id.recruit_btnRecruit);
		click(R.id.dialog_btn_confirm);
		waitUntil(() -> data.getGeneralModelData().getActiveGeneralList().size() == 2);
		// One general recruited beside the role's own gives 2 of 3 places.
		waitUntil(() -> "2/3".equals(text(R.id.recruit_tvGeneralNum)));
	}

	@Test
	public void trainingGeneralGainsExperienceOnTheTimeTickAndLevelsUp() throws Exception {
		post(MessageFactory.creatMessage(-705));
		click(R.id.train_btnStartTrain);
		waitUntil(() -> data.getTrainModelData().getTrainTaskList().size() == 1);
		// Seconds, not milliseconds: onTimeTick is fed now through now+59, sixty ticks.
		long now = System.currentTimeMillis() / 1000;
		// within a minute of ticks the level-1 training ground gives 200, level 1's cost, and the
		// server is asked for the level-up (823)
		for (int i = 0; i < 60; i++)
			GameMain.getInstance().onTimeTick(now + i);
		waitUntil(() -> general(7).getLevel() == 2);
		// the page's tick on a whole minute before the task's end reloads the general
		assertEquals("1", text(R.id.train_tvGeneralLevel));
		// Walks up from the level label to the enclosing TrainView so its showTimer can be called
		// directly.
		android.view.ViewParent page = shownView(R.id.train_tvGeneralLevel).getParent();
		while (!(page instanceof TrainView))
			page = page.getParent();
		((TrainView) page).showTimer(data.getTrainModelData().getTrainTaskList().get(0).getFinishTime() - 600);
		// The page now shows level 2 with its experience reset: 0 of the 300 that level needs.
		waitUntil(() -> "2".equals(text(R.id.train_tvGeneralLevel)) && "0/300".equals(text(R.id.train_tvGeneralExperience)));
	}

	@Test
	public void fosterRollsNewAttributesAndTakesThem() throws Exception {
		post(MessageFactory.creatMessage(-702));
		// The foster page's ids come from a separate R class, com.pelmebex.sanguo15.wugwan.R, not
		// the app's R.
		waitUntil(() -> Stage.findAny(com.pelmebex.sanguo15.wugwan.R.id.foster_tvGeneralName) != null);
		// Before any roll the new-attribute area is invisible.
		assertEquals(View.INVISIBLE, shownView(com.pelmebex.sanguo15.wugwan.R.id.foster_tvGeneralName).getRootView().findViewById(com.pelmebex.sanguo15.wugwan.R.id.foster_llNewAttrArea).getVisibility());
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnChangeProperty);
		waitUntil(() -> shown("4") != null && "4".equals(text(com.pelmebex.sanguo15.wugwan.R.id.foster_tvGeneralIntelligence_new)));
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnReplaceProperty);
		waitUntil(() -> "4".equals(text(com.pelmebex.sanguo15.wugwan.R.id.foster_tvGeneralIntelligence_old)));
		// The taken roll also lands in the model: the general's first added attribute is 3.
		assertEquals(3, general(7).getAddAttribute()[0]);
	}

	@Test
	public void fosterRebirthTooEarlyShowsTheCodesMessage() throws Exception {
		post(MessageFactory.creatMessage(-702));
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnReBorn);
		waitToast("武将级别未达到转生要求");
	}

	@Test
	public void inheritHandsTheFosterToTheNextGeneral() throws Exception {
		post(MessageFactory.creatMessage(-703));
		click(R.id.recruit_btnRecruit);
		click(R.id.dialog_btn_confirm);
		waitUntil(() -> data.getGeneralModelData().getActiveGeneralList().size() == 2);
		post(MessageFactory.creatMessage(-702));
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnChangeProperty);
		// The added-attribute array holds 6 entries while a roll waits to be taken and 3 once it
		// is replaced.
		waitUntil(() -> general(7).getAddAttribute().length == 6);
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnReplaceProperty);
		waitUntil(() -> general(7).getAddAttribute().length == 3);
		click(com.pelmebex.sanguo15.wugwan.R.id.foster_btnInherit);
		// the page shows, then a message of its own (-307) brings the two generals in
		waitUntil(() -> String.valueOf(Stage.text(R.id.inherit_selectedLeftGen)).contains("LV"));
		// The attribute box must be ticked before the inherit starts.
		click(R.id.inherit_inheritAttributeBox);
		click(R.id.inherit_btnBeginInherit);
		// the levels do not rise, so the code asks first; then it asks for the inherit itself
		click(R.id.dialog_btn_confirm);
		click(R.id.dialog_btn_confirm);
		waitUntil(() -> shown("武将传承成功！") != null);
		// The inherit marks general 7 as inherited in the model.
		assertEquals(true, general(7).isIs_hero_inherited());
	}

	@Test
	public void scienceUpgradeWithoutMeritShowsTheCodesMessage() throws Exception {
		post(MessageFactory.creatMessage(-705));
		waitUntil(() -> shown("科 技") != null);
		((View) shown("科 技").getParent().getParent()).performClick();
		Stage.idle();
		click(R.id.science_btnUpgrade);
		// the level-10 player without military merit gets the beauty's hint
		Stage.waitFor(500);
		// trim drops the padding around the beauty's message before comparing.
		waitUntil(() -> text(R.id.showgirl_message).trim().equals("军功不够升级科技哟，军功主要通过征战获得哟，也还有其他很多方法获得，可查看游戏帮助了解哟！"));
	}

	/** A double tap on the view, as the equipment and formation pages' gesture detectors read it. */
	private static void doubleTap(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// Offsets in ms for down, up, down and up: a 100 ms gap between the two taps, within a
		// gesture detector's double-tap window.
		int[] at = { 0, 50, 150, 200 };
		int[] action = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 150, t + at[i], action[i], 5, 5, 0));
		// Lets the gesture's handlers and the requests they post run.
		Stage.idle();
	}

	@Test
	public void equipmentIsPutOnAndTakenOffByDoubleTap() throws Exception {
		post(MessageFactory.creatMessage(-700));
		waitUntil(() -> Stage.findAny(R.id.equipment_tvGeneralName) != null);
		View root = shownView(R.id.equipment_tvGeneralName).getRootView();
		doubleTap(root.findViewWithTag("eq_1_2"));
		// The equipped list is read at index 0 only after its length is checked, so an empty list
		// fails the wait instead of throwing.
		waitUntil(() -> general(7).getEquipedEquipmentIdList().length > 0 && general(7).getEquipedEquipmentIdList()[0] == 2);
		// Lets the put-on reply settle before the second double tap on the same item takes it off.
		Stage.waitFor(300);
		doubleTap(root.findViewWithTag("eq_1_2"));
		waitUntil(() -> general(7).getEquipedEquipmentIdList().length == 0);
	}

	@Test
	public void formationIsChosenAndUsed() throws Exception {
		post(MessageFactory.creatMessage(-705));
		waitUntil(() -> shown("布 阵") != null);
		((View) shown("布 阵").getParent().getParent()).performClick();
		Stage.idle();
		View root = shownView(R.id.formation_tvFormationName).getRootView();
		// the page asks for the formations (801) behind the waiting panel, which drops a click's request
		Stage.waitReplies();
		root.findViewWithTag("formation_1").performClick();
		click(R.id.formation_btnUseFormation);
		waitUntil(() -> String.valueOf(Stage.lastToast()).startsWith("长蛇阵切换成功"));
		// The chosen formation, tag formation_1, becomes the default id 1.
		assertEquals(1, data.getFormationModelData().getDefaultFormationId());
		// a double tap on the general in formation 0's cell 1 takes it out (810)
		root.findViewWithTag("formation_0").performClick();
		// The switch to formation 0 must be laid out before its cells are tapped.
		Stage.idle();
		doubleTap(((android.view.ViewGroup) shownView(R.id.formation_rlFgeneralArea)).getChildAt(1));
		// A cell with -1 is empty: cell 1 of formation 0 no longer holds the general.
		waitUntil(() -> data.getFormationModelData().getFormationList()[0][1] == -1);
	}

	/** The role's data, as the beginner guide reads it at the sign-in, is past the guide: the city's event opens no step. */
	@Test
	public void theRoleIsPastTheBeginnerGuide() throws Exception {
		// This visibility being set shows the guide manager has read the role's data at sign-in.
		waitUntil(() -> GuideManager.getInstance().getWarpathReturnVisible() == View.VISIBLE);
		GuideManager.getInstance().triggerGuidEvent(4);
		Stage.idle();
		// No guide step view is added for event 4.
		assertEquals(0, ((ViewGroup) GameMain.getInstance().getActivity().findViewById(R.id.gameStage_beginnersGuide)).getChildCount());
	}

	@Test
	public void silverLowPanelOffersWaysToSilverByPlayerLevel() throws Exception {
		post(MessageFactory.creatMessage(-709));
		waitUntil(() -> Stage.findAny(R.id.silverLowPanel_layButtons) != null);
		// the level-10 player gets quest and levy
		assertEquals(2, ((android.view.ViewGroup) shownView(R.id.silverLowPanel_layButtons)).getChildCount());
		// Closes the open panel so the next post builds it again with the new level.
		GameMain.getInstance().getGameStage().setChildWindow(null, false);
		// Pushes a level-35 update for the player, which is past the level-34 threshold for the
		// extra buttons.
		Stage.push(10400, "[{\"lv\": 35}]");
		post(MessageFactory.creatMessage(-709));
		waitUntil(() -> Stage.findAny(R.id.silverLowPanel_layButtons) != null);
		// from level 34 production and title-up too
		assertEquals(4, ((android.view.ViewGroup) shownView(R.id.silverLowPanel_layButtons)).getChildCount());
	}

	@Test
	public void generalPortraitOpensTheTips() throws Exception {
		post(MessageFactory.creatMessage(-705));
		click(R.id.train_ivGeneralPhoto);
		waitUntil(() -> Stage.findAny(R.id.tips_general_troops) != null);
		// The tips show the general's name from its raw data.
		assertNotNull(shown(general(7).getGeneralRaw().getName()));
		assertNotNull(shownView(R.id.tips_general_troops));
	}

	@Test
	public void refineOpensRefinesAndTakesTheNewAttribute() throws Exception {
		// Opens the refine page straight from its layout id instead of through a page message.
		ItemViewCreator.showPageCards(R.layout.refine);
		waitUntil(() -> shown("黄金盔") != null);
		TextView helmet = shown("黄金盔");
		helmet.performClick();
		android.widget.ListView list = (android.widget.ListView) shownView(R.id.refineEquipment_lvEquipment);
		// The clicked text's row decides which list item to click; the helmet is found by its
		// name, not by a fixed row.
		int row = list.getPositionForView(helmet);
		// Visible children are indexed from the first visible position, so row 2 with the first
		// visible row at 0 is child 2.
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		Stage.idle();
		click(R.id.refineEquipment_btnOpen);
		// Opening a refine slot asks first; after the confirm, equipment 3 gains its refine
		// attribute.
		click(R.id.dialog_btn_confirm);
		waitUntil(() -> data.getEquipmentModelData().getEquipment(3).hasRefineAtt());
		click(R.id.refineEquipment_btnRefine);
		waitUntil(() -> data.getEquipmentModelData().getEquipment(3).hasAttForChange());
		// The new attribute's label fills a frame after the model changes, so it is waited on
		// separately.
		waitUntil(() -> text(R.id.refineEquipment_tvNewAttribute1).length() > 0);
		click(R.id.refineEquipment_btnChange);
		// Taking the change sets refine attribute 1 of equipment 3 to 15.
		waitUntil(() -> data.getEquipmentModelData().getEquipment(3).getRefineAtt(1) == 15);
	}

}

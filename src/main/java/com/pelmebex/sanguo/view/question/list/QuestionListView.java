/*
 * Shows a player's support questions in a list fetched a page at a time from the custom service
 * URL, with the selected question's text, reply and times below it and a five-step rating that can
 * be submitted. setListInfo fetches a page on a background thread, then on the UI thread appends
 * one row per question to questionList and questionLV, selects the first row on page 1, and adds a
 * load-more button while PageNum is below TotalPage. Clicking a row calls showQuestionInfo, which
 * sets questionListModel and currentQuestionId; the commit button reads these, and the rating
 * images set choiceIndex.
 */
package com.pelmebex.sanguo.view.question.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;

public class QuestionListView extends GeneralTabViewBase<IQuestionListView> implements IQuestionListView
{
	private LinearLayout questionLV = null;

	private FaceText questionInfoTV = null;
	private FaceText replyTV = null;

	private TextView questionTimeTV = null;
	private TextView replyTimeTV = null;

	/**
	 * The rating image drawn as checked; ClickListener unchecks it before moving the mark, so one
	 * of the five shows radio_checked at a time.
	 */
	private ImageView lastChoice = null;
	private ImageView ivChoice1 = null;
	private ImageView ivChoice2 = null;
	private ImageView ivChoice3 = null;
	private ImageView ivChoice4 = null;
	private ImageView ivChoice5 = null;

	private Button btnCommit = null;

	private LinearLayout playerEvaluate = null;
	private TextView playerEvaluateTip = null;
	private TextView playerEvaluateScore = null;
	
	private LinearLayout questionAreaLL;

	/** 玩家Id **/
	private int playerId = 0;

	/** 客服评分 **/
	private int choiceIndex = 5;

	/**
	 * Id of the question last shown by showQuestionInfo; it stays 0 until one is shown, and it
	 * goes into the score URL.
	 */
	private int currentQuestionId = 0;

	/**
	 * Every question loaded so far, across pages, in display order; a row tagged index_N refers to
	 * element N here.
	 */
	ArrayList<QuestionListModel> questionList = new ArrayList<QuestionListModel>();
	/**
	 * The item shown now; a score answer compares it by reference so the panel only updates if
	 * that question is still shown.
	 */
	private QuestionListModel questionListModel = null;

	public QuestionListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();

		questionLV = (LinearLayout)findViewById(R.id.curstomer_lvQuestionList);
		questionInfoTV = (FaceText)findViewById(R.id.curstomer_tvSQuestionInfo);
		questionAreaLL = (LinearLayout)findViewById(R.id.curstomer_llQuestionArea);
		replyTV = (FaceText)findViewById(R.id.curstomer_tvReply);
		replyTV.setLinkTextColor(Color.parseColor("#ffc825"));
		questionTimeTV = (TextView)findViewById(R.id.curstomer_tvQuestionTime);
		replyTimeTV = (TextView)findViewById(R.id.curstomer_tvReplyTime);
		
		ClickListener listener = new ClickListener();
		ivChoice1 = (ImageView)findViewById(R.id.iv_choice1);
		ivChoice2 = (ImageView)findViewById(R.id.iv_choice2);
		ivChoice3 = (ImageView)findViewById(R.id.iv_choice3);
		ivChoice4 = (ImageView)findViewById(R.id.iv_choice4);
		ivChoice5 = (ImageView)findViewById(R.id.iv_choice5);
		// ivChoice5 starts checked to match choiceIndex's initial value of 5, and lastChoice
		// points at it for the same reason.
		ivChoice5.setBackgroundResource(R.drawable.radio_checked);

		playerEvaluate = (LinearLayout)findViewById(R.id.player_llEvaluate);
		playerEvaluateTip = (TextView)findViewById(R.id.player_tvEvaluateTip);
		playerEvaluateScore = (TextView)findViewById(R.id.player_tvEvaluateScore);

		lastChoice = ivChoice5;

		ivChoice1.setOnClickListener(listener);
		ivChoice2.setOnClickListener(listener);
		ivChoice3.setOnClickListener(listener);
		ivChoice4.setOnClickListener(listener);
		ivChoice5.setOnClickListener(listener);

		btnCommit = (Button)findViewById(R.id.btn_commit);
		btnCommit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The request runs on a thread of its own with a 5000 timeout, its answer on the UI
				// thread; questionListModel must already be set by showQuestionInfo, and the question
				// and score are taken as they are at the click.
				String url = ServerInfo.setting.customUrl + "question/score/" + currentQuestionId + "/" + choiceIndex;
				QuestionListModel question = questionListModel;
				int score = choiceIndex;

				GetHttp getHttp;
				try
				{
					getHttp = new GetHttp(url, 5000);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ToastMgr.getInstance().showToast("提交失败，请退出重试");
					return;
				}
				new Thread(){
				@Override
				public void run() {
				getHttp.GetWeb();
				post(new Runnable(){
				@Override
				public void run() {

				if (getHttp.getState() == 200)
				{
					// A result other than 0, 1 or 2 shows no toast.
					int result = Integer.parseInt(getHttp.getResult());

					if (result == 0)
					{
						ToastMgr.getInstance().showToast("提交成功，感谢您的关注");
						// The panel is redrawn only if the same question is still shown, but the
						// temp score is stored either way, so reselecting the item shows it.
						if (question == questionListModel) showScore(score, true, true);
						question.setTempQuestionScore(score);
					}
					else if (result == 1)
					{
						ToastMgr.getInstance().showToast("系统内部错误或者问题不存在");
					}
					else if (result == 2)
					{
						ToastMgr.getInstance().showToast("此问题已评分");
					}
				}
				else
				{
					ToastMgr.getInstance().showToast("提交失败，请检查网络");
				}
				}
				});
				}
				}.start();

			}
		});

		// The first page's answer shows index 0 (setListInfo); on an empty or failed load
		// nothing is shown.
		setListInfo(1);
	}

	/**
	 * Fills the detail area with questionList's element at index; an index at or past the list
	 * size does nothing.
	 */
	private void showQuestionInfo(int index)
	{
		if (index < questionList.size())
		{
			QuestionListModel item = questionList.get(index);
			questionListModel = item;
			
			if (item != null)
			{
				currentQuestionId = item.getQuestionId();

				questionAreaLL.setVisibility(View.VISIBLE);
				
				String str = String.format("<font color=\"#fdab59\">[%1$s]：</font>%2$s", item.getQuestionTypeName(),
						item.getQuestionContent());
				questionInfoTV.setFaceText(str);

				// State 0 is unanswered, as in getView's label; any state of 1 or more is treated
				// as replied.
				if (item.getQuestionState() >= 1)
				{
					
					// tempQuestionState becomes 2 only after the server answers 0, so a report
					// that fails or gets another result is sent again the next time the item is
					// shown.
					if(item.getTempQuestionState() != 2)
					{
						String url = ServerInfo.setting.customUrl + "question/status/" + currentQuestionId + "/2";
						// The report runs on a thread of its own; it shows nothing but a failure.
						new Thread(){
						@Override
						public void run() {
						GetHttp getHttp = null;
						try
						{
							getHttp = new GetHttp(url, 5000);
							getHttp.GetWeb();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							post(new Runnable(){
							@Override
							public void run() {
							ToastMgr.getInstance().showToast("提交失败，请退出重试");
							}
							});
						}
						if (getHttp != null && getHttp.getState() == 200)
						{
							int result = Integer.parseInt(getHttp.getResult());

							if (result == 0)
							{
								item.setTempQuestionState(2);
							}
						}
						}
						}.start();
					}
					
					String rpStr = String.format("<font color=\"#fdab59\">[客服MM]：</font>%s", item.getReplyContent());
					replyTV.setFaceText(rpStr);
					playerEvaluateTip.setVisibility(View.VISIBLE);

					// A server score takes precedence over a temp one; this branch sets the times
					// itself and returns early, ending the same way as the shared lines below.
					if (item.getQuestionScore() > 0)
					{
						showScore(item.getQuestionScore(), true, true);
						questionTimeTV.setText(item.getQuestionTime());
						replyTimeTV.setText(item.getReplyTime());
						return;
					}
					else if (item.getTempQuestionScore() > 0)
					{
						showScore(item.getTempQuestionScore(), true, true);
					}
					else
					{
						// Replied but not yet rated, so the tip asks for a rating and the rating
						// row is shown.
						showScore(0, true, false);
					}
				}
				else
				{
					String NorpStr = "<font color=\"#fdab59\">[客服MM]：</font>请耐心等待客服的回复";
					replyTV.setFaceText(NorpStr);
					// Without a reply the whole rating area is hidden.
					showScore(0, false, false);
				}
				questionTimeTV.setText(item.getQuestionTime());
				replyTimeTV.setText(item.getReplyTime());
			}
		}
	}

	/**
	 * Each rating image carries its score as its tag; a tag of 3 makes choiceIndex 3, which the
	 * commit button puts into the score URL.
	 */
	class ClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// 恢复背景
			lastChoice.setBackgroundResource(R.drawable.radio_checknull);

			// 切换背景
			lastChoice = (ImageView)v;
			choiceIndex = Integer.parseInt(v.getTag().toString());
			v.setBackgroundResource(R.drawable.radio_checked);
		}
	}

	/**
	 * With isShow false all three rating views become INVISIBLE and keep their space; otherwise
	 * isEvaluate picks between showing the score with the rating row GONE and asking for a rating
	 * with the score text GONE. score is only displayed when both flags are true.
	 */
	private void showScore(int score, boolean isShow, boolean isEvaluate)
	{
		if (!isShow)
		{
			playerEvaluateTip.setVisibility(View.INVISIBLE);
			playerEvaluate.setVisibility(View.INVISIBLE);
			playerEvaluateScore.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (isEvaluate)
			{
				playerEvaluateTip.setText("【您已对本条客服回复评分】");
				playerEvaluateScore.setVisibility(View.VISIBLE);
				playerEvaluateScore.setText(String.format("您的评分：%d分", score));
				playerEvaluate.setVisibility(View.GONE);
			}
			else
			{
				playerEvaluateTip.setText("【请对本条客服回复进行评分】");
				playerEvaluateScore.setVisibility(View.GONE);
				playerEvaluate.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Fetches page pageNum for the connected server and logged-in user and appends its questions;
	 * rows are never cleared here, so each page adds to the list already shown.
	 */
	public void setListInfo(int pageNum)
	{
		String url = ServerInfo.setting.customUrl + "question/list/" + ServerInfo.connectedServerInfo.getId() + "/"
				+ ServerInfo.loginInfo.getUserId() + "/" + pageNum;

		GetHttp getHttp;
		try
		{
			getHttp = new GetHttp(url, 5000);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			// A request that cannot be built ends silently, while a non-200 answer shows a toast.
			return;
		}
		// The page is asked for on a thread of its own and laid out on the UI thread.
		new Thread(){
		@Override
		public void run() {
		getHttp.GetWeb();
		post(new Runnable(){
		@Override
		public void run() {

		if (getHttp.getState() == 200)
		{
			QuestionListModel[] qList = AssetsFileLoader.getInstance().getGson()
					.fromJson(getHttp.getResult(), QuestionListModel[].class);

			// A reply with no question after the header leaves the list, and any load-more button
			// with its loading label, as they are.
			if (qList == null || qList.length < 2)
			{
				return;
			}
			// These come from the header; pn 1 with tp 3 adds a load-more button, pn 3 with tp 3
			// does not.
			PageNum = qList[0].getPageNum();
			TotalPage = qList[0].getTotalPage();

			// 去除更多按钮
			if (questionLV.getChildCount() > 0)
			{
				questionLV.removeViewAt(questionLV.getChildCount() - 1);
			}

			// Starts at 1 because element 0 is the page header.
			for (int i = 1; i < qList.length; i++)
			{
				questionList.add(qList[i]);
				// The row index is questionList's size minus one, so indices run on across pages;
				// with 10 rows loaded, page 2's first row gets index 10.
				questionLV.addView(getView(qList[i], questionList.size() - 1));

				TextView textView = new TextView(getContext());
				// Each row is followed by an empty zero-width TextView as a gap: 10 px high by
				// default, 6 dip in high-definition mode, else 3 dip when Common.getTypes() is 1.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 10);
				if (ClientConfig.isHighDefinitionMode())
				{
					layoutParams = new RelativeLayout.LayoutParams(0, ClientConfig.dip2px(6.0F));
				}
				else if (Common.getTypes() == 1)
				{
					layoutParams = new RelativeLayout.LayoutParams(0, ClientConfig.dip2px(3.0F));
				}
				textView.setLayoutParams(layoutParams);

				questionLV.addView(textView);
			}
			// Only the first page selects a row, so loading later pages keeps the current
			// selection.
			if (pageNum == 1) showQuestionInfo(0);
			if (PageNum < TotalPage)
			{
				Button nextLink = new Button(getContext());
				nextLink.setText("点击查看更多...");
				nextLink.setTextColor(Color.WHITE);
				nextLink.setBackgroundResource(R.drawable.none);
				nextLink.setHeight(80);
				nextLink.setOnClickListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The page loads in the background; the label shows until its answer
						// removes the button.
						setListInfo(PageNum + 1);
						((Button)v).setText("数据加载中...");
					}
				});
				questionLV.addView(nextLink);
			}
		}
		else
		{
			ToastMgr.getInstance().showToast("网络连接错误");
		}
		}
		});
		}
		}.start();
	}

	/**
	 * The highlighted row; getView highlights row 0 while this is null, and each row click moves
	 * the highlight to the clicked row.
	 */
	RelativeLayout lastItem = null;

	/**
	 * Inflates one row, labels it unanswered for questionState 0 and replied otherwise, and tags
	 * it index_N so the click handler recovers the list position by splitting on the underscore;
	 * index_12 gives 12.
	 */
	private View getView(QuestionListModel model, int index)
	{
		View convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.question_list_item, null);
		TextView questionTV = (TextView)convertView.findViewById(R.id.question_tvItemInfo);
		TextView isReply = (TextView)convertView.findViewById(R.id.question_tvItemIsReply);

		if (model.getQuestionState() == 0)
		{
			isReply.setText("〖未回复〗");
			isReply.setTextColor(this.getContext().getResources().getColor(R.drawable.green));
		}
		else
		{
			isReply.setText("【已回复】");
			isReply.setTextColor(this.getContext().getResources().getColor(R.drawable.yellow));
		}

		questionTV.setText(model.getQuestionContent());
		convertView.setTag("index_" + index);

		if (lastItem == null && index == 0)
		{
			lastItem = (RelativeLayout)convertView;
			lastItem.setBackgroundResource(R.drawable.btn_1_down);
		}

		convertView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (lastItem != null)
				{
					lastItem.setBackgroundResource(R.drawable.btn_1);
				}
				lastItem = (RelativeLayout)v;
				lastItem.setBackgroundResource(R.drawable.btn_1_down);
				showQuestionInfo(Integer.valueOf(lastItem.getTag().toString().split("_")[1]));
			}
		});

		return convertView;
	}

	/**
	 * Page last loaded and the page count from the latest header; the load-more button asks for
	 * PageNum + 1.
	 */
	int PageNum = 1;
	int TotalPage = 1;

}

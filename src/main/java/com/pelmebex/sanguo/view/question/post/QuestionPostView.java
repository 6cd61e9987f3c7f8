/*
 * Form for sending a question to customer service. onFinishInflate finds the widgets, shows the
 * working hours, wires the type radio group and the submit button, and installs
 * QuestionPostViewController. The chosen type is kept in typeOption. On submit, the text is
 * cleaned by getQuestionInfo and checked for length. It is then posted on a worker thread, and the
 * reply is turned into a toast on the UI thread.
 */
package com.pelmebex.sanguo.view.question.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

public class QuestionPostView extends GeneralTabViewBase<IQuestionPostView> implements IQuestionPostView{
	
	
	private RadioGroup radioGroup = null;
	private RadioButton bugRB = null;
	private RadioButton complaintsRB = null;
	private RadioButton suggestRB = null;
	private RadioButton otherRB = null;
	private Button submitBT = null;
	private EditText questionET = null;
	private TextView goOffWebTV = null;
	private TextView  question_worktime  = null;
	/**
	 * Question type sent as the "type" parameter, 0 to 3. It starts at 0 to match the bug button
	 * checked in onFinishInflate.
	 */
	int typeOption = 0;

	public QuestionPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		
		radioGroup = (RadioGroup) findViewById(R.id.curstomer_rgTypeOption);
		bugRB = (RadioButton) findViewById(R.id.curstomer_rbBUG);
		complaintsRB = (RadioButton) findViewById(R.id.curstomer_rbComplaints);
		suggestRB = (RadioButton) findViewById(R.id.curstomer_rbSuggest);
		otherRB = (RadioButton) findViewById(R.id.curstomer_rbOther);
		submitBT = (Button) findViewById(R.id.curstomer_btSubmit);
		questionET = (EditText) findViewById(R.id.curstomer_etQuestionInfo);
		goOffWebTV = (TextView) findViewById(R.id.question_tvGo_official_website);
		question_worktime = (TextView) findViewById(R.id.question_worktime);
		// Falls back to a fixed hours text when the configured value is empty or the literal text
		// "null".
		if ("".equals(Config.instance().WorkingHours)||Config.instance().WorkingHours.equals("null")) {
			question_worktime.setText("客服工作时间：9：30-18：30（周一到周六）");
		}else{
			question_worktime.setText(""+Config.instance().WorkingHours);
		}
		
		// This runs before the listener is attached, so it fires no callback; typeOption keeps its
		// initial 0, which matches this button.
		bugRB.setChecked(true);
		
		setRadioButton();
		
		//提问后 提交向服务器
		submitBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
				// The length limits apply to the cleaned text, so whitespace-only input counts as
				// empty.
				if (getQuestionInfo().length()<1) {
					 ToastMgr.getInstance().showToast("内容不能为空！");
				}else if (getQuestionInfo().length()>140) {
					 ToastMgr.getInstance().showToast("字数超限,不能超过140个字！");
				}else {
					GetHttp gh;
					String path = ServerInfo.setting.customUrl + "question/post/" + ServerInfo.connectedServerInfo.getId();
					try {
						
						gh = new GetHttp(path,5000);
						gh.addParams("question", getQuestionInfo());
						gh.addParams("type",""+typeOption);
						gh.addParams("userid", ServerInfo.loginInfo.getUserId()+"");
						gh.addParams("qd", Config.instance().QD_Code);
						gh.addParams("vip", String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel()));
						
					} catch (Exception e) {
						e.printStackTrace();
						return ;
					}
					// The post runs on a thread of its own; its answer is shown on the UI thread.
					new Thread(){
					@Override
					public void run() {
					gh.PostWeb();
					// post() puts the result handling on this view's UI thread, so toasts and
					// clearing the text box happen there.
					post(new Runnable(){
					@Override
					public void run() {
					// Only an HTTP 200 reply is read. Result "0" clears the box, and result "3" is
					// shown as the daily limit. Any other result is a generic failure, while a
					// non-200 state points to the network.
					if (gh.getState()==200) {
						if (gh.getResult().equals("0")) {
							 ToastMgr.getInstance().showToast("提交成功");
							 questionET.setText("");
						}else if(gh.getResult().equals("3")){
							 ToastMgr.getInstance().showToast("每天最多只能提交10次问题！");
						}else {
							 ToastMgr.getInstance().showToast("提交失败,请稍后再试！");
						}
					}else {
						 ToastMgr.getInstance().showToast("提交失败,请检查网络连接！");
					}
					}
					});
					}
					}.start();
					
				}
				
			}
		});
		
		setController(new QuestionPostViewController(this));
	}
	
	/**
	 * 监听所选的问题类型
	 */
	public void setRadioButton(){
		// Maps each checked button id to a type code. An id matching none of the four leaves
		// typeOption unchanged.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == bugRB.getId()) {
					typeOption = 0;
					
				} else if (checkedId == complaintsRB.getId()) {
					typeOption = 1;
					
				} else if (checkedId == suggestRB.getId()) {
					typeOption = 2;
					
				} else if (checkedId == otherRB.getId()) {
					typeOption = 3;
					
				}
				
			}
		});
		
	}
	
	/**
	 * 得到提问内容
	 */
	public String getQuestionInfo(){
		
		// Each run of CR/LF characters becomes one space before trimming. For example, "a\r\n\nb "
		// becomes "a b", which is 3 characters toward the 140 limit.
		return questionET.getText().toString().replaceAll("[\\n\\r]+", " ").trim();
		
	}
	
	
	/**
	 * 设置跳转至官网的点击事件
	 * @param listener
	 */
	@Override
	public void setGoOffWebClick(View.OnClickListener listener) {
		
		goOffWebTV.setOnClickListener(listener);

	}


}

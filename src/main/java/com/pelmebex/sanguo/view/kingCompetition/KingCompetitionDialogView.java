/*
 * Dialog where the king types a player's name to appoint to an office. onFinishInflate looks up
 * the label, two buttons and text field, then attaches a KingCompetitionDialogViewController,
 * which installs the button listeners. setNewValue must be given the office index before use.
 * setIKingCompetitionView hands over the main screen that the controller updates after a
 * successful appointment.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class KingCompetitionDialogView extends GameViewBase<IKingCompetitionDialogView> implements IKingCompetitionDialogView{
	private TextView _tvLabel = null;
	private Button _btnSubmit = null;
	private Button _btnCancel = null;
	private EditText _etContent = null;
	
	private IKingCompetitionView _view = null;
	private int _rankingIndex;
	
	public KingCompetitionDialogView(Context context) {
		super(context);
	}
	
	public KingCompetitionDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KingCompetitionDialogView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up first so the button fields are set before the controller can install
		// listeners on them.
		setupViews();
		setController(new KingCompetitionDialogViewController(this));
	}

	private void setupViews(){
		_tvLabel = (TextView) findViewById(R.id.kingCompetitionDialog_tvLabel);
		_btnSubmit = (Button) findViewById(R.id.kingCompetitionDialog_btnSubmit);
		_btnCancel = (Button) findViewById(R.id.kingCompetitionDialog_btnCancel);
		_etContent = (EditText) findViewById(R.id.kingCompetitionDialog_etContent);
	}

	@Override
	public void setSubmitButtonOnClickListener(View.OnClickListener l) {
		_btnSubmit.setOnClickListener(l);
	}

	@Override
    public void setCancelButtonOnClickListener(View.OnClickListener l) {
        _btnCancel.setOnClickListener(l);
    }

	@Override
    public void setNewValue(int newValue) {
        _rankingIndex = newValue;
        _tvLabel.setText(String.format("请输入%s姓名：", KingCompetitionConstant.getOffcialTitle(newValue)));
    }

	@Override
    public int getRankingIndex() {
        return _rankingIndex;
    }

	@Override
    public String getContent() {
        // Returns the raw text without trimming.
        return _etContent.getText().toString();
    }

	@Override
	public void setIKingCompetitionView(IKingCompetitionView view) {
		_view = view;
	}

	@Override
	public IKingCompetitionView getKingCompetitionView() {
		return _view;
	}
}

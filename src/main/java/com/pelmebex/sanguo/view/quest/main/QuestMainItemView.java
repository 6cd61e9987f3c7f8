/*
 * A single quest row. It shows the quest name, a state icon chosen by completion, and a pressed or
 * normal background chosen by selection. The bundle it is given is kept by reference, so the list
 * view can flip "isSelected" inside that same bundle and call setDetail again to redraw the row.
 * Its controller makes a click on the row select it in the owning QuestMainView.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class QuestMainItemView extends GameViewBase<IQuestMainItemView> implements IQuestMainItemView {
    private TextView _tvName = null;
    private ImageView _ivState = null;
    private QuestMainView _questMainView = null;
    private Bundle _detail = null;

    public QuestMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setController(new QuestMainItemViewController(this));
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
    public void setQuestMainView(QuestMainView questMainView){
        _questMainView = questMainView;
    }

    @Override
    public QuestMainView getQuestMainView(){
        return _questMainView;
    }

    @Override
    public void setDetail(Bundle bundle) {
        // The same Bundle object is stored, not copied; QuestMainView.selectedByIndex relies on
        // this when it edits the bundle and passes it back in.
        _detail = bundle;
        _tvName.setText(bundle.getString("questName"));

        boolean isComplete = bundle.getBoolean("isComplete");
        _ivState.setBackgroundResource(isComplete?R.drawable.quest_isconplete:R.drawable.quest_conplete);

        // A bundle built by QuestMainView.updateList has no "isSelected" key, and
        // Bundle.getBoolean then returns false, so a new row starts with the normal background.
        boolean isSelected = bundle.getBoolean("isSelected");
        setBackgroundResource(isSelected?R.drawable.btn_1_down:R.drawable.btn_1);
    }

    @Override
    public Bundle getDetail(){
        return _detail;
    }

    private void setupViews(){
        _tvName = (TextView)findViewById(R.id.questMainList_tvName);
        _ivState = (ImageView)findViewById(R.id.questMainList_ivState);
    }
}

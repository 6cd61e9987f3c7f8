/*
 * Shows one king-competition king card. onFinishInflate looks up the child views and styles the
 * name and the outlined title, then setDetail fills them from a King, or resets them when given
 * null. The title number comes from this view's own tag and the kingdom name from the current
 * player's kingdom, not from the King.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.King;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class KingView extends GameViewBase<IKingView> implements IKingView {

    // 玩家
    private TextView _tvName = null;
    private TextView _tvLevel = null;
    private ImageView _ivHead = null;

    // 任期
    private TextView _tvTimeOfOffcial = null;

    // 国王头衔
    private TextView _tvTitle = null;

    private TextView _tvTitleBorder = null;

    public KingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KingView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Stroke width 3 with FILL_AND_STROKE and fake bold thickens the glyphs of this title
        // copy; setDetail later gives it the same text as the plain title.
        TextView _tvKing1TitleBorder = (TextView) findViewById(R.id.kingCompetitionKing_tvTitleBorder);
        _tvKing1TitleBorder.getPaint().setStrokeWidth(3f);
        _tvKing1TitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvKing1TitleBorder.getPaint().setFakeBoldText(true);

        _tvName = (TextView) findViewById(R.id.kingCompetitionKing_tvName);
        _tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        _tvName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        _tvName.getPaint().setFakeBoldText(true);
        // The underline comes from wrapping the text in <u> markup, and setDetail repeats the
        // wrapping each time it replaces the name.
        _tvName.setText(Html.fromHtml("<u>" + _tvName.getText() + "</u>"));
        
        _ivHead = (ImageView) findViewById(R.id.kingCompetitionKing_ivIcon);
        _tvTimeOfOffcial = (TextView) findViewById(R.id.kingCompetitionKing_tvTimeOfOffcial);
        _tvTitle = (TextView) findViewById(R.id.kingCompetitionKing_tvTitle);
        _tvTitleBorder = (TextView) findViewById(R.id.kingCompetitionKing_tvTitleBorder);
        _tvLevel = (TextView) findViewById(R.id.kingCompetitionKing_tvLevel);
    }

    @Override
    public void setDetail(King newValue) {
        if (newValue != null) {

            // The name is copied into a final local so the anonymous click listener can capture
            // it; tapping the name sends protocol 407 with that name through
            // sendMsgToServerCheckWaiting, with 10403 as the second argument.
            final String name = newValue.getKingName();
            _tvName.setText(Html.fromHtml("<u>" + newValue.getKingName() + "</u>"));
            _tvName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GameMain.getInstance().sendMsgToServerCheckWaiting(
                            ProtocolDefine.makeProtocolMsg(407, name), 10403);
                }
            });

            _ivHead.setBackgroundDrawable(TypeConvert.Bitmap2Drawable(GeneralHeadImageMgr
                    .getInstance().getData(newValue.getHeadId())));

            String text = String.format("%s年 - ",
                    Common.getGameYear(newValue.getStartYear()));
            long currentServerTime = GameModel.getInstance().getModelDataRoot()
                    .getGameInfoModelData().getCurrentServerTime();
            // Both dates are converted to game years and compared with the game year of the
            // current server time. Only when start and end both fall in the current year does the
            // end show as "?". For example, start, end and now all in year 5 give "5年 - ?", while
            // an end in year 6 gives "5年 - 6年".
            if (Common.getGameYear(newValue.getEndYear()) == Common
                    .getGameYear(currentServerTime)
                    && Common.getGameYear(newValue.getStartYear()) == Common
                    .getGameYear(currentServerTime)) {
                text += "?";
            } else {
                text += String.format("%s年",
                        Common.getGameYear(newValue.getEndYear()));
            }
            _tvTimeOfOffcial.setText(text);

            byte kindomId = GameModel.getInstance().getModelDataRoot()
                    .getPlayerInfoData().getKindomId();
            // getTag() is the tag set on this view elsewhere; if none was set, String.format
            // writes "null" in its place.
            _tvTitle.setText(String.format("第%1$s任%2$s王", getTag(),
                    KindomDefine.getName(kindomId)));
            _tvTitleBorder.setText(String.format("第%1$s任%2$s王", getTag(),
                    KindomDefine.getName(kindomId)));

            _tvLevel.setText(String.format("%s级", newValue.getKingLevel()));
        } else {
            // With no King the head falls back to the placeholder drawable and the texts are
            // cleared, but the name text and its click listener keep what the last non-null King
            // set.
            _ivHead.setBackgroundResource(R.drawable.kingcompetition_bg);
            _tvTimeOfOffcial.setText("");
            _tvTitle.setText("");
            _tvTitleBorder.setText("");
            _tvLevel.setText("0级");
        }
    }
}

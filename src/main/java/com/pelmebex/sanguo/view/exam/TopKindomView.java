/*
 * Fills a fixed three-slot kingdom ranking panel once, when the layout finishes inflating, from
 * the TopKindom array held in the shared game model; nothing in this class redraws it later. Slots
 * with kingdom id -1 count as unranked, and the code picks one of three layouts: all slots
 * unranked, only the first ranked, or at least one of the later slots ranked. Unranked kingdoms
 * still get a name and color, taken from whichever ids 0 to 2 the ranked slots do not use, so all
 * three kingdoms appear. The return button clears the game stage's child window.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.TopKindom;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 考试排行view
 * 
 */
public class TopKindomView extends GameViewBase<ITopKindomView> implements ITopKindomView {

    /**
     * Same per-kingdom color table as TopAdapter, indexed by kingdom id 0 to 2; the fallback
     * labels below use indexes 0, 1 and 2 in the same order as the fixed names.
     */
    public static final String[] KINDOM_COLOR = { "#4e5dd7", "#61a83c", "#d55439" };
    private TextView _tvRanking1 = null;
    private TextView _tvRanking2 = null;
    private TextView _tvRanking3 = null;
    private TextView _tvName1 = null;
    private TextView _tvName2 = null;
    private TextView _tvName3 = null;
    private TextView _tvScore1 = null;
    private TextView _tvScore2 = null;
    private TextView _tvScore3 = null;
    private Button _btnReturn = null;

    public TopKindomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopKindomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopKindomView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        _tvRanking1 = (TextView) this.findViewById(R.id.examTopKindom_tvRanking1);
        _tvRanking2 = (TextView) this.findViewById(R.id.examTopKindom_tvRanking2);
        _tvRanking3 = (TextView) this.findViewById(R.id.examTopKindom_tvRanking3);
        _tvName1 = (TextView) this.findViewById(R.id.examTopKindom_tvName1);
        _tvName2 = (TextView) this.findViewById(R.id.examTopKindom_tvName2);
        _tvName3 = (TextView) this.findViewById(R.id.examTopKindom_tvName3);
        _tvScore1 = (TextView) this.findViewById(R.id.examTopKindom_tvScore1);
        _tvScore2 = (TextView) this.findViewById(R.id.examTopKindom_tvScore2);
        _tvScore3 = (TextView) this.findViewById(R.id.examTopKindom_tvScore3);
        _btnReturn = (Button) this.findViewById(R.id.examTopKindom_btnReturn);

        // Calling setChildWindow on the game stage with null and false is the button's only
        // action.
        _btnReturn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                GameMain.getInstance().getGameStage().setChildWindow(null, false);
            }
        });

        // The array is read as having at least three entries, with index 0 as first place.
        TopKindom[] kindoms = GameModel.getInstance().getModelDataRoot().getTopModelData().getTopKindom();

        // -1 marks a kingdom slot without ranking
        if (kindoms[0].getKindomId() == -1 && kindoms[1].getKindomId() == -1
                && kindoms[2].getKindomId() == -1) {
            _tvRanking1.setText("无排名");
            _tvRanking2.setText("无排名");
            _tvRanking3.setText("无排名");

            _tvName1.setText("魏");
            _tvName2.setText("蜀");
            _tvName3.setText("吴");

            _tvName1.setTextColor(Color.parseColor(KINDOM_COLOR[0]));
            _tvName2.setTextColor(Color.parseColor(KINDOM_COLOR[1]));
            _tvName3.setTextColor(Color.parseColor(KINDOM_COLOR[2]));

            _tvScore1.setText("0");
            _tvScore2.setText("0");
            _tvScore3.setText("0");
        } else if (kindoms[1].getKindomId() == -1 && kindoms[2].getKindomId() == -1) {
            _tvRanking1.setText("第一");
            _tvRanking2.setText("无排名");
            _tvRanking3.setText("无排名");

            _tvName1.setText(KindomDefine.getName(kindoms[0].getKindomId()));
            _tvName1.setTextColor(Color.parseColor(KINDOM_COLOR[kindoms[0].getKindomId()]));

            byte tempKindomId = -1;

            // Every id other than first place matches, so a later match overwrites an earlier one:
            // with first place 1 the loop writes 0 and then 2, leaving tempKindomId at 2.
            for (byte i = 0; i <= 2; i++) {
                if (i != kindoms[0].getKindomId()) {
                    tempKindomId = i;
                    _tvName2.setText(KindomDefine.getName(i));
                    _tvName2.setTextColor(Color.parseColor(KINDOM_COLOR[i]));
                }
            }

            // Picks the one id left after first place and tempKindomId; continuing the example,
            // first 1 and second 2 leave 0 for slot three.
            for (byte i = 0; i <= 2; i++) {
                if (i != kindoms[0].getKindomId() && i != tempKindomId) {
                    _tvName3.setText(KindomDefine.getName(i));
                    _tvName3.setTextColor(Color.parseColor(KINDOM_COLOR[i]));
                }
            }

            _tvScore1.setText(String.valueOf(kindoms[0].getScoreTotal()));
            _tvScore2.setText("0");
            _tvScore3.setText("0");
        } else {
            _tvRanking1.setText("第一");
            _tvRanking2.setText("第二");
            _tvRanking3.setText("第三");

            _tvName1.setText(KindomDefine.getName(kindoms[0].getKindomId()));
            _tvName2.setText(KindomDefine.getName(kindoms[1].getKindomId()));

            _tvName1.setTextColor(Color.parseColor(KINDOM_COLOR[kindoms[0].getKindomId()]));
            _tvName2.setTextColor(Color.parseColor(KINDOM_COLOR[kindoms[1].getKindomId()]));

            // Slot three may still be unranked here. In that case its name comes from the id the
            // first two slots do not use, so first 2 and second 0 leave 1.
            if (kindoms[2].getKindomId() != -1) {
                _tvName3.setText(KindomDefine.getName(kindoms[2].getKindomId()));
                _tvName3.setTextColor(Color.parseColor(KINDOM_COLOR[kindoms[2].getKindomId()]));
            } else {
                for (byte i = 0; i <= 2; i++) {
                    if (i != kindoms[0].getKindomId() && i != kindoms[1].getKindomId()) {
                        _tvName3.setText(KindomDefine.getName(i));
                        _tvName3.setTextColor(Color.parseColor(KINDOM_COLOR[i]));
                    }
                }
            }

            _tvScore1.setText(String.valueOf(kindoms[0].getScoreTotal()));
            _tvScore2.setText(String.valueOf(kindoms[1].getScoreTotal()));
            // Unlike the name, the third score is read from kindoms[2] whether or not that slot is
            // ranked.
            _tvScore3.setText(String.valueOf(kindoms[2].getScoreTotal()));
        }

    }
}

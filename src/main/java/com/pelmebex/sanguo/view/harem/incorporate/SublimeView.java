/*
 * Shows the screen for sublimating a chosen show girl (the boss) by consuming another girl as a
 * helper, and sends that request to the server. After inflation it finds its child views, wires
 * the shared head-click listener and the sublime button, and copies the formation ids and the girl
 * list from the game model. It then hands itself to a SublimeViewController, which sets the boss
 * and calls showBossInfo and showHeadList. bossGirl must be set before the button, the head list
 * or getBossId are used. The picked helper is tracked in lastSelectImageView, whose tag is the
 * helper's id, and detaching posts message -5207 to the main thread.
 */
package com.pelmebex.sanguo.view.harem.incorporate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.showgirl.ShowGirlView;

import java.util.ArrayList;
import java.util.List;

public class SublimeView extends GameViewBase<ISublimeView> implements ISublimeView
{

    private ImageView      bossHead                 = null;
    private TextView       bossSublimeTimes         = null;
    private TextView       bossSublimtDeclare       = null;
    private LinearLayout   showGirlHeadListLayout   = null;
    private Button         sublimeBtn               = null;
    private ShowGirl       bossGirl                 = null;
    private ShowGirlView   showGirlTipsView         = null;

    /**
     * Ids copied from the model's formation and refilled by initShowGirlParams; a girl whose id is
     * in here is never offered as a helper.
     */
    ArrayList<Integer>     hasConferGirlsId         = new ArrayList<Integer>();
    /**
     * A private copy of the model's girl list, which showHeadList filters into candidate heads.
     */
    private List<ShowGirl> showGirlList             = new ArrayList<ShowGirl>();

    private View.OnClickListener onClickListener     = null;
    /**
     * The helper head that is currently framed, or null when nothing is picked. Its tag holds the
     * helper's id, and the sublime button refuses to act while it is null.
     */
    private ImageView       lastSelectImageView      = null;

    public SublimeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Posts message -5207 to the main thread whenever this view leaves the window.
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5207));

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // initView must run first, because initParams attaches a listener to sublimeBtn, which
        // stays null until it is found here. The controller is created last, after the lists have
        // been filled.
        initView();
        initParams();
        initShowGirlParams();
        setController(new SublimeViewController(this));
    }

    public void initView()
    {
        bossHead = (ImageView) findViewById(R.id.harem_sublime_bossHead);
        bossSublimeTimes = (TextView) findViewById(R.id.harem_sublime_sublimeTimes);
        bossSublimtDeclare = (TextView) findViewById(R.id.harem_sublime_sublimtDeclare);
        sublimeBtn = (Button) findViewById(R.id.harem_sublime_sublimeBtn);
        showGirlHeadListLayout = (LinearLayout) findViewById(R.id.harem_sublime_showGirlHeadListLayout);
        showGirlTipsView = (ShowGirlView) findViewById(R.id.harem_sublime_showgirl);
    }

    @Override
    public void setBossGirl(ShowGirl bossGirl)
    {
        this.bossGirl = bossGirl;
    }

    @Override
    public void initParams()
    {
        // One listener is shared by every helper head. The frame is drawn as the image over the
        // head, which is the background, so clearing the previous image removes its highlight. The
        // tag holds the girl id that is used to look her up in the model for the tips panel.
        onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (lastSelectImageView != null)
                {
                    lastSelectImageView.setImageDrawable(null);
                }
                ImageView img = (ImageView) v;
                img.setImageResource(R.drawable.showgirl_frame_active);
                showGirlTipsView.setShowGirlInfo(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl((Integer) img.getTag()));
                lastSelectImageView = img;
            }
        };
        sublimeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The checks run in order: a helper must be picked, the boss must be below her
                // star cap (+3 for quality 4, +10 for quality 5), and her level must reach 100
                // plus 10 for each sublimation done. For example, with sublimate 2 she needs level
                // 120, so at level 115 the toast asks for level 120 for the 3rd sublimation.
                if (lastSelectImageView == null)
                {
                    ToastMgr.getInstance().showToast("请选择辅助升华的秀女");
                }
                else if (bossGirl.getShowGirlRaw().getQuanlity() == 4 && bossGirl.getSublimate() == 3)
                {
                    ToastMgr.getInstance().showToast("4星秀女升华上限为+3，该秀女已达升华上限");
                }
                else if (bossGirl.getShowGirlRaw().getQuanlity() == 5 && bossGirl.getSublimate() == 10)
                {
                    ToastMgr.getInstance().showToast("5星秀女升华上限为+10，该秀女已达升华上限");
                }
                else if (bossGirl.getLevel() < 100 + bossGirl.getSublimate() * 10)
                {
                    ToastMgr.getInstance().showToast(String.format("第%1$d次升华需要秀女达到%2$d级", bossGirl.getSublimate() + 1, 100 + bossGirl.getSublimate() * 10));
                }
                else
                {
                    final MsgDialog msg = MsgDialog.getInstance();
                    // A helper that has already been sublimated gets an extra confirmation step. The
                    // first confirm replaces the message and the buttons in the same dialog, so
                    // the request is sent only after two confirms.
                    if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl((Integer) lastSelectImageView.getTag()).getSublimate() > 0)
                    {
                        msg.setMessage("当前选定的秀女已进行过升华，确定要将其用于辅助升华吗？");
                        msg.setConfirm("确定").setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                msg.setMessage(String.format("本次升华会将%s的等级上限提升10级，但是辅助升华秀女会消失，确定要进行升华吗？", bossGirl.getShowGirlRaw().getColorName()));
                                msg.setConfirm("确定").setOnClickListener(new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        // Request 4606 carries the boss id and the helper id, read
                                        // from the selected head's tag when confirm is pressed;
                                        // 14606 is the message the controller binds for the reply.
                                        GameMain.getInstance().sendMsgToServer(
                                                ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),
                                                        (Integer) lastSelectImageView.getTag()), 14606);
                                        msg.close();
                                    }
                                });
                                msg.setCancel("取消").setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        msg.close();
                                    }
                                });
                            }
                        });
                    }else{
                        msg.setMessage(String.format("本次升华会将%s的等级上限提升10级，但是辅助升华秀女会消失，确定要进行升华吗？", bossGirl.getShowGirlRaw().getColorName()));
                        msg.setConfirm("确定").setOnClickListener(new View.OnClickListener()
                        {

                            @Override
                            public void onClick(View v)
                            {
                                // The same request as in the two-step path, sent after a single
                                // confirm.
                                GameMain.getInstance().sendMsgToServer(
                                        ProtocolDefine.makeProtocolMsg(4606, bossGirl.getId(),
                                                (Integer) lastSelectImageView.getTag()), 14606);
                                msg.close();
                            }
                        });
                        msg.setCancel("").setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                msg.close();
                            }
                        });
                    }
                    // The dialog is shown once. In the two-step path, the later message and
                    // buttons replace those of this same open dialog.
                    msg.show();
                }
            }
        });
    }

    @Override
    public void initShowGirlParams()
    {
        // Rebuilds both lists from the model. It runs at inflate time and is called again by the
        // controller after a successful sublimation, before the head list is redrawn.
        if (hasConferGirlsId != null)
        {
            hasConferGirlsId.clear();
        }
        if (showGirlList != null)
        {
            showGirlList.clear();
        }
        // 已编上阵的秀女
        for (int i = 0; i < GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation().length; i++)
        {
            hasConferGirlsId.add(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getFormation()[i]);
        }
        // This replaces the list with a copy of the model's list, so the earlier clear() never
        // empties the model's own list.
        showGirlList = new ArrayList<ShowGirl>(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList());

    }

    @Override
    public void showBossInfo()
    {

        // The head bitmap comes from ShowGirlHeadImageMgr by the raw head id. The color name goes
        // through Html.fromHtml, so it may carry markup.
        bossHead.setImageDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(bossGirl.getShowGirlRaw().getHeadId())));
        bossSublimeTimes.setText(String.format("升华+%s", bossGirl.getSublimate()));
        bossSublimtDeclare.setText(Html.fromHtml(String.format("%s将进行升华，请选择辅助升华的秀女", bossGirl.getShowGirlRaw().getColorName())));
    }

    @Override
    public void showHeadList()
    {
        // The selection is dropped along with the old heads, so the button needs a new pick after
        // every redraw.
        showGirlHeadListLayout.removeAllViews();
        lastSelectImageView = null;
        LinearLayout linearLayoutH = new LinearLayout(getContext());
        linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < showGirlList.size(); i++)
        {
            ShowGirl showgirl = showGirlList.get(i);
            int id = showgirl.getId();
            boolean isBind = showgirl.isBind();
            int showGirlLev = showgirl.getLevel();
            int bossGirlQuality = bossGirl.getShowGirlRaw().getQuanlity();
            int showGirlQuality = showgirl.getShowGirlRaw().getQuanlity();
            // A girl is offered as a helper only if she is not in the formation, is not bound, is
            // not the boss herself, has the same quality as the boss and is at least level 100.
            if (!hasConferGirlsId.contains(id) && !isBind && bossGirl.getId() != id && bossGirlQuality == showGirlQuality && showGirlLev >= 100)
            {
                LinearLayout linearLayoutSingle = new LinearLayout(getContext());
                linearLayoutSingle.setOrientation(LinearLayout.VERTICAL);
                ImageView head = new ImageView(getContext());
                // The head is 74x74 px by default, 50 dip in high-definition mode, or 50 px when
                // Common.getTypes() is 1. The name text, level text and margins below follow the
                // same three-way pattern.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(74, 74);
                if (ClientConfig.isHighDefinitionMode())
                {
                    params.width = ClientConfig.dip2px(50);
                    params.height = ClientConfig.dip2px(50);
                }
                else if (Common.getTypes() == 1)
                {
                    params.width = 50;
                    params.height = 50;
                }
                head.setLayoutParams(params);
                head.setScaleType(ImageView.ScaleType.FIT_CENTER);
                head.setTag(id);
                head.setOnClickListener(onClickListener);
                TextView name = new TextView(getContext());
                TextView level = new TextView(getContext());
                head.setBackgroundDrawable(new BitmapDrawable(getResources(), ShowGirlHeadImageMgr.getInstance().getData(showgirl.getShowGirlRaw().getHeadId())));
                name.setText(Html.fromHtml(showgirl.getShowGirlRaw().getColorName()));
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0f);
                if (ClientConfig.isHighDefinitionMode())
                {
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(12));
                }
                else if (Common.getTypes() == 1)
                {
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                }
                name.setGravity(Gravity.CENTER);
                level.setText("" + showgirl.getLevel());
                level.setTextColor(Color.parseColor("#fffbcc"));
                level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0f);
                if (ClientConfig.isHighDefinitionMode())
                {
                    level.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(12));
                }
                else if (Common.getTypes() == 1)
                {
                    level.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
                }
                level.setGravity(Gravity.CENTER);
                linearLayoutSingle.addView(head);
                linearLayoutSingle.addView(name);
                linearLayoutSingle.addView(level);
                linearLayoutSingle.setGravity(Gravity.CENTER);
                linearLayoutH.addView(linearLayoutSingle);
                // getLayoutParams is read only after addView, because adding the child is what
                // gives it LinearLayout params. The margins set here leave a gap to the right of
                // and below each cell.
                android.widget.LinearLayout.LayoutParams ll = (android.widget.LinearLayout.LayoutParams) linearLayoutSingle.getLayoutParams();
                ll.setMargins(0, 0, 10, 5);
                if (ClientConfig.isHighDefinitionMode())
                {
                    ll.setMargins(0, 0, ClientConfig.dip2px(7), ClientConfig.dip2px(3));
                }
                else if (Common.getTypes() == 1)
                {
                    ll.setMargins(0, 0, 7, 3);
                }
                if (Log.enable)
                    Log.i("SublimeView_addView", "加一个人,linearLayoutH.getChildCount()=" + linearLayoutH.getChildCount());
                // Each row holds five heads: a full row is attached and a fresh one is started.
                // For example, 7 candidates give a row of 5 and then a row of 2.
                if (linearLayoutH.getChildCount() == 5)
                {
                    if (Log.enable)
                        Log.i("SublimeView_addView", "一行够5个人了，总布局加上当前这一行");
                    showGirlHeadListLayout.addView(linearLayoutH);
                    linearLayoutH = new LinearLayout(getContext());
                    linearLayoutH.setOrientation(LinearLayout.HORIZONTAL);
                }
                if (Log.enable)
                    Log.i("SublimeView_showHeadList", "列表第" + (i + 1) + "个人：" + showgirl.getShowGirlRaw().getName());
            }
        }

        // The last row is added unconditionally and holds the remaining zero to four heads.
        showGirlHeadListLayout.addView(linearLayoutH);

    }

    @Override
    public void showSublimeSuccessMsg()
    {
        String successMsg = String.format("升华成功，%s等级上限提升10级！", bossGirl.getShowGirlRaw().getColorName());
        MsgDialog.getInstance().OpenMessage(successMsg);
    }

    @Override
    public int getBossId()
    {
        // This assumes setBossGirl has already run. The controller uses this id to re-read the
        // boss from the model after a successful reply.
        return bossGirl.getId();
    }

    @Override
    public void refreshShowGirlTips()
    {
        // Shows the boss as she is now stored in the model, replacing whichever helper the tips
        // view last showed.
        showGirlTipsView.setShowGirlInfo(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirl(getBossId()));

    }

}

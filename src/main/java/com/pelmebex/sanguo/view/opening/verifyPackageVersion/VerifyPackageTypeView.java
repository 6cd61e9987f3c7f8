/*
 * Warns that the game's resolution is not the best fit for the device and offers a choice to
 * update or skip. initUI must run after inflation and decides the button roles: on wifi the right
 * button updates and blinks, while off wifi the left button updates and the right one skips.
 * Updating closes the popup and sends message -51 with arg1 equal to 1, which UpdateVensionCreator
 * handles by opening the update flow without the manual download button. Skipping closes the popup
 * and sends -60 only when setIsFirstSetting(true) was called before the click.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

/**
 * 游戏分辨率与手机分辨率校验视图 , 用于提示用户更新分辨率适配包
 */
public class VerifyPackageTypeView extends GameViewBase<IVerifyPackageTypeView> implements IVerifyPackageTypeView {

    /* 提示语言 */
    private TextView tipsContent = null;
    /* 推荐内容 */
    private TextView recommendContent = null;
    /* 左边按钮 */
    private Button leftBtn = null;
    /* 右边按钮 */
    private Button rightBtn = null;
    /* 动画所在布局 */
    private LinearLayout btnAnimLayout = null;
    /* 按钮闪烁动画 */
    private AnimationDrawable btnAnim = null;
    /* 是否第一次显示设置弹出窗口模块,第一次需要弹出音效,背景音乐 */
    private boolean isFirstSetting;

    public VerifyPackageTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tipsContent = (TextView) findViewById(R.id.verify_package_tips);
        recommendContent = (TextView) findViewById(R.id.verify_package_recommendContent);
        leftBtn = (Button) findViewById(R.id.verify_package_leftBtn);
        rightBtn = (Button) findViewById(R.id.verify_package_rightBtn);
        // The animated background goes on this layout rather than on the right button itself.
        btnAnimLayout = (LinearLayout) findViewById(R.id.verify_package_rightBtnAnimLayout);
    }

    public void initUI(boolean isWifi) {
        // Html.fromHtml turns the font tags into coloured spans, so the key phrases show in red.
        tipsContent.setText(Html.fromHtml(
                "当前游戏与手机<font color = '#ff1e00'>分辨率非最佳适配</font>，部分功能会受影响而<font color = '#ff1e00'>无法正常游戏</font>，推荐使用<font color = '#ff1e00'>自动更新</font>，确保版本更新正确。"));
        setRecommendContentColor(isWifi);
        if (isWifi) {
            showWifiUI();
        } else {
            showNotWifiUI();
        }
    }

    /**
     * 设置推荐Wifi或推荐非wifi的文字颜色
     * 
     * @param iswifi
     *            wifi环境下提示文字为绿色,非wifi下,提示文字为红色
     */
    public void setRecommendContentColor(boolean iswifi) {
        String s = iswifi ? "#30ff35" : "#ff1e00";
        recommendContent.setTextColor(Color.parseColor(s));
    }

    /**
     * 当前的环境为wifi环境时，设置wifi模式下的弹出提示语言和按钮的操作事件
     */
    public void showWifiUI() {
        startRightBtnAnim();
        leftBtn.setText("暂不更新");
        rightBtn.setText("更新游戏");
        recommendContent.setText("（当前环境为wifi环境，可直接更新游戏）");

        // 点击更新游戏按钮时,弹出更新面板
        rightBtn.setOnClickListener(updateListener());
        // 点击暂不更新按钮时,弹出音效,背景音乐提示面板
        leftBtn.setOnClickListener(notUpdateListener());
    }

    /**
     * 开始右边按钮闪烁动画
     */
    public void startRightBtnAnim() {
        // Stopping the previous drawable first means a repeated call leaves only the new one
        // animating.
        if (btnAnim != null && btnAnim.isRunning()) {
            btnAnim.stop();
        }
        btnAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
        // The cast holds only while open_movie_btnbg is an animation-list resource.
        btnAnim = (AnimationDrawable) btnAnimLayout.getBackground();
        // Start is posted to the layout's message queue, so it runs after this call returns rather
        // than while the background is being set.
        btnAnimLayout.post(new Runnable() {
            @Override
            public void run() {
                btnAnim.start();
            }
        });
    }

    /**
     * 当前的环境为非wifi环境时，设置非wifi模式下的弹出提示语言和按钮的操作事件
     */
    public void showNotWifiUI() {
        // Off wifi no animation is started; the right button's margins are reset instead.
        resetBtnLayoutParams();
        leftBtn.setText("更新游戏");
        rightBtn.setText("暂不更新");
        recommendContent.setText("（当前环境为非wifi环境，推荐在wifi环境下更新）");
        // 点击更新游戏按钮时,弹出更新面板
        leftBtn.setOnClickListener(updateListener());
        // 点击暂不更新按钮时,弹出音效,背景音乐提示面板
        rightBtn.setOnClickListener(notUpdateListener());
    }

    /**
     * 重新设置按钮布局间距
     */
    public void resetBtnLayoutParams() {
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
        // Margins are in pixels: none on three sides and 2 at the bottom, replacing whatever the
        // layout had set.
        ll.setMargins(0, 0, 0, 2);
        rightBtn.setLayoutParams(ll);
    }

    /**
     * 更新按钮事件
     * 
     * @return
     */
    public View.OnClickListener updateListener() {
        // Each call makes a new listener, so both button setups can share this factory.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is cleared before the update message is sent to the main thread.
                closeVerifyView();
                openUpdate();
            }
        };
        return l;
    }

    /**
     * 不更新按钮事件
     * 
     * @return
     */
    public View.OnClickListener notUpdateListener() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeVerifyView();
                openFirstSettingAudioMsg();
            }
        };
        return l;
    }

    /**
     * 关闭分辨率校验窗口
     */
    public void closeVerifyView() {
        GameMain.getInstance().getGameStage().setPopupWindow(null, false);
    }

    /**
     * 打开更新面板
     */
    public void openUpdate() {
        Message msg = MessageFactory.creatMessage(-51);
        // An arg1 of 1 makes UpdateVensionCreator hide the manual download button on the version
        // view.
        msg.arg1 = 1;
        GameMain.getInstance().sendMsgToMainThread(msg);
    }

    /**
     * 第一次进入游戏,点击暂不更新按钮时,弹出音效,背景音乐提示面板
     */
    public void openFirstSettingAudioMsg() {
        // When the flag is false, the skip button only closes the popup.
        if (isFirstSetting) {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-60));
        }
    }

    /**
     * 是否第一次显示设置弹出窗口模块
     * 
     * @param isFirstSet
     */
    public void setIsFirstSetting(boolean isFirstSet) {
        this.isFirstSetting = isFirstSet;
    }
}

/*
 * Plays a mine fight battle replay on a transparent SurfaceView placed on top of other views. play
 * stores the DuelData and builds a SpriteGroup scene in init. It then starts a thread whose run
 * loop calls tick about every 60 ms until _isRunning is cleared. stop clears that flag and is
 * reached from touches, surface destruction or onVideoEnd. The loop then exits, frees bitmaps
 * through reCycle and posts messages to the main thread. This view is registered as the
 * BattleLineCtr listener, and onBigBoutEnd clips the two blood bars to each side's remaining
 * soldier share.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.lib.graphics2d.sprite.TextSprite;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.duel.video.DuelSpriteCtr;
import com.pelmebex.sanguo.view.multiFight.video.BattleLineCtr;
import com.pelmebex.sanguo.view.multiFight.video.BattleLineSprite;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightResourceMgr;

public class MineFightBattleVideo extends SurfaceView implements SurfaceHolder.Callback, Runnable, DuelSpriteCtr.IDuelCtrListener
{
    /**
     * Loop flag: play sets it true before starting the thread, stop clears it, and run exits once
     * it reads false; the touch handler honours the close region only while it is true.
     */
    private boolean _isRunning = false;
    private Thread _thread = null;
    /**
     * Per-frame timing state used only by run to pace frames.
     */
    private long _lastTickStartTime = 0;
    private long _sleepTime = 0;

    private SpriteGroup _battleField = null;
    private ImageSprite _spriteBackGround = null;
    private TextSprite _lTopArmyInfo = null;
    private TextSprite _rTopArmyInfo = null;
    private ImageSprite _lBloodBg = null;
    private ImageSprite _rBloodBg = null;
    private ImageSprite _lBlood = null;
    private ImageSprite _rBlood = null;
    private ImageSprite _mFightIcon = null;
    private ImageSprite _closebtn = null;
    private SurfaceHolder _surfaceHolder;
    private BattleLineCtr _battleLineCtr = null;
    private BattleLineSprite _battleLine = null;

    /**
     * The buffer and its canvas are created only when the screen is over 854x480: the scene is
     * drawn at a fixed 800x480 into the buffer, then stretched from _srcRect to _dstRect.
     */
    Bitmap _buffBitmap;
    Canvas _buffCanvas;
    Rect _srcRect;
    Rect _dstRect;
    /**
     * Reused clip rectangles for the left and right blood fills, rewritten in onBigBoutEnd.
     */
    RectF _rectLBlood = new RectF();
    RectF _rectRBlood = new RectF();

    // 100 -- 袭扰 ; 400 -- 直接攻打
    private int _battleType = 100;

    /**
     * Set by play and read by run and onBigBoutEnd for the soldier maxima.
     */
    DuelData _duelData = null;

    /**
     * 功能:构造函数
     */

    public MineFightBattleVideo(Context context, int battleType)
    {
        super(context);
        _battleType = battleType;

        // Registering this as the callback lets surfaceDestroyed stop the loop; Z-order on top
        // plus the TRANSPARENT format let views beneath show wherever a frame is cleared.
        _surfaceHolder = this.getHolder();
        _surfaceHolder.addCallback(this);
        this.setZOrderOnTop(true);
        _surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        this.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The close region is the top-right corner, x beyond 720/800 of the screen width
				// and y above 80/480 of its height; on a 1600x960 screen that means x > 1440 and y
				// < 160.
				if(_isRunning && event.getX()> ClientConfig.getScreenWidth()*720/800 && event.getY()<ClientConfig.getScreenHeight()*80/480){
					stop();
				}
				// Any touch while MineFightConstant.atTheMineFight is false also stops playback,
				// wherever it lands.
				if(!MineFightConstant.atTheMineFight){
					stop();
				}
				// Returning false leaves the touch event unconsumed.
				return false;
			}
        });
    }

    /**
     * Sprite positions below are in an 800x480 layout, which is later stretched from the buffer,
     * scaled down through the SpriteGroup, or drawn as is, depending on the screen checks.
     */
    private void init(DuelData duelData)
    {
        _duelData = duelData;
        if (ClientConfig.isOver854x480())
        {
            // The buffer is created only when absent; reCycle nulls it, so a later play allocates
            // a fresh one.
            if (_buffBitmap == null)
            {
                _buffBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
            }
            if (_buffCanvas == null)
            {
                _buffCanvas = new Canvas(_buffBitmap);
            }
        }
        // The source covers the whole 800x480 buffer and the destination covers the full screen;
        // for example, 1280x720 scales the buffer by 1.6 across and 1.5 down.
        _srcRect = new Rect(0, 0, 800, 480);
        _dstRect = new Rect(0, 0, ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight());

        _battleField = new SpriteGroup();

        // Type 400 uses 1.jpg with no group offset, while other types use 0.png and shift the
        // group 115 px right. For that reason their sprite x values below are 115 less than the
        // type 400 ones, for example a battle line at 300 instead of 415.
        if (_battleType == 400)
        {
            // 背景
            _spriteBackGround = new ImageSprite(AssetsFileLoader.getInstance().loadImageFile(PathDefine.MINEFIGHT_BACKGROUND_FILE_PATH + "1.jpg"),null, 0);
        }
        else
        {
            _spriteBackGround = new ImageSprite(AssetsFileLoader.getInstance().loadImageFile(PathDefine.MINEFIGHT_BACKGROUND_FILE_PATH + "0.png"),null, 0);
            _battleField.setPosX(115);
        }

        // When the screen is not over 800x480, the group is scaled by 480/800 = 0.6 across and
        // 0.667 down, and tick draws it straight to the surface; a screen over 800x480 but not
        // over 854x480 gets neither scaling nor buffering.
        if (!ClientConfig.isOver800x480())
        {
            _battleField.setScaleX(480f / 800f);
            _battleField.setScaleY(0.667f);
        }

        _battleField.addChild(_spriteBackGround);

        // 战斗线
        _battleLine = new BattleLineSprite();
        _battleLineCtr = new BattleLineCtr(_battleLine);
        // Registering this as the listener is how onBigBoutEnd and onVideoEnd here get called.
        _battleLineCtr.setListener(this);
        if (_battleType == 400)
        {
	        _battleLine.setPosX(415);
        }
        else
        {
	        _battleLine.setPosX(300);
        }
        _battleLine.setPosY(200);
        _battleLine.setIsMineFight(true);
        _battleField.addChild(_battleLine);

        // 血条
        _lBloodBg = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_left_bg), null, 0);
        _rBloodBg = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_right_bg), null, 0);
        _lBlood = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_left), null, 0);
        _rBlood = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_right), null, 0);
        _rBlood = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.blood_right), null, 0);
        _mFightIcon = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(), R.drawable.duel_logo), null, 0);
        _closebtn = new ImageSprite(BitmapFactory.decodeResource(GameMain.getInstance().getActivity().getResources(),R.drawable.team_delmenber_down), null, 0);
        if (_battleType == 400)
        {
            _lBloodBg.setPos(115, 10);
            _lBlood.setPos(130, 23);
            _mFightIcon.setPos(377, 0);
            _rBloodBg.setPos(463, 10);
            _rBlood.setPos(481, 23);
            _closebtn.setPos(745,20);
        }
        else
        {
            _lBloodBg.setPos(0, 10);
            _lBlood.setPos(15, 23);
            _mFightIcon.setPos(262, 0);
            _rBloodBg.setPos(348, 10);
            _rBlood.setPos(366, 23);
            _closebtn.setPos(630,20);
        }
        // The scaled layout nudges the fill bars a few pixels right; onBigBoutEnd uses the same
        // right-bar x values, 485 and 370, for that case.
        if (!ClientConfig.isOver800x480())
        {
            if (_battleType == 400)
            {
                _lBlood.setPos(115 + 17, 23);
                _rBlood.setPos(463 + 22, 23);
            }
            else
            {
                _lBlood.setPos(17, 23);
                _rBlood.setPos(370, 23);
            }
        }
        _battleField.addChild(_lBloodBg);
        _battleField.addChild(_rBloodBg);
        _battleField.addChild(_lBlood);
        _battleField.addChild(_rBlood);
        _battleField.addChild(_mFightIcon);
        _battleField.addChild(_closebtn);

        // 队伍名字
        if (duelData.getAttackerArmyData() != null)
        {
            Paint p = new Paint();
            p.setColor(-3092272);
            p.setShadowLayer(2, 2, 2, -16777216);
            p.setFakeBoldText(true);
            p.setTextSize(20);
            if (!ClientConfig.isOver800x480())
            {
                p.setTextSize(14);
            }
            p.setTextAlign(Paint.Align.CENTER);
            // The text is the name, three spaces, "LV" and the level cast to int; for example, a
            // level of 12.7 shows as LV12.
            _lTopArmyInfo = new TextSprite(duelData.getAttackerArmyData().getName()
                    + "   LV" + (int)duelData.getAttackerArmyData().getLevel(), p);

            if (_battleType == 400)
            {
                _lTopArmyInfo.setPos(246, 60);
            }
            else
            {
                _lTopArmyInfo.setPos(131, 60);
            }
            _battleField.addChild(_lTopArmyInfo);
        }
        if (duelData.getDefenderArmyData() != null)
        {
            Paint p = new Paint();
            p.setColor(-3092272);
            p.setShadowLayer(2, 2, 2, -16777216);
            p.setFakeBoldText(true);
            p.setTextSize(20);
            if (!ClientConfig.isOver800x480())
            {
                p.setTextSize(14);
            }
            p.setTextAlign(Paint.Align.CENTER);
            _rTopArmyInfo = new TextSprite(duelData.getDefenderArmyData().getName()
                    + "   Lv" + (int)duelData.getDefenderArmyData().getLevel(), p);

            if (_battleType == 400)
            {
                _rTopArmyInfo.setPos(594, 60);
            }
            else
            {
                _rTopArmyInfo.setPos(479, 60);
            }
            _battleField.addChild(_rTopArmyInfo);
        }
    }

    /**
     * init runs on the caller's thread before the thread starts, because run needs the
     * _battleLineCtr that init creates. The flag must be true before start, or the loop would exit
     * at once.
     */
    public void play(DuelData duelData)
    {
        _duelData = duelData;
        _isRunning = true;
        init(duelData);
        _thread = new Thread(this);
        _thread.start();
    }

    public void tick()
    {
        // lockCanvas can return null, for example when no surface is available; that frame is then
        // only logged and skipped, including preDraw and postDraw.
        Canvas canvas = _surfaceHolder.lockCanvas();
        if (canvas == null)
        {
            if (Log.enable)
                Log.e("DuelVideo", "drawView canvas is null !!!!");
        }
        else
        {
            _battleField.preDraw();

            if (ClientConfig.isOver854x480())
            {
                // The reused buffer is wiped to full transparency with CLEAR mode so the previous
                // frame does not remain.
                _buffCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                _battleField.draw(_buffCanvas);
            }
            // The surface canvas is cleared the same way so areas without sprites stay
            // see-through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            if (ClientConfig.isOver854x480())
            {
                canvas.drawBitmap(_buffBitmap, _srcRect, _dstRect, null);
            }            
            else
            {
                _battleField.draw(canvas);
            }
            // Each successful lockCanvas must be paired with this post, or the surface stays
            // locked.
            _surfaceHolder.unlockCanvasAndPost(canvas);

            _battleField.postDraw();
        }
    }

    @Override
    public void run()
    {
        // Default army info and false flags are passed as two entries, one per side.
        MultiFightArmyInfo[] specialArmyInfo = { new MultiFightArmyInfo(), new MultiFightArmyInfo() };
        // Controller setup and the fight start run on this render thread, before the first frame.
        _battleLineCtr.init(_duelData, specialArmyInfo, new boolean[] { false, false });
        _battleLineCtr.startBattleLineFight();

        while (_isRunning)
        {
            _lastTickStartTime = System.currentTimeMillis();

            tick();
            // Each frame targets 60 ms. A tick taking 15 ms sleeps 45 ms; one taking 70 ms gives
            // -10, which is clamped to 0 so the next frame starts at once.
            _sleepTime = 60 - (System.currentTimeMillis() - _lastTickStartTime);
            if (_sleepTime < 0)
            {
                _sleepTime = 0;
            }
            try
            {
                Thread.sleep(_sleepTime);
            }
            catch (InterruptedException e)
            {
                // An interrupt is only printed; the loop still ends only when _isRunning is false.
                e.printStackTrace();
            }
        }
        // Cleanup runs on this thread after the last frame. Type 100 then also posts message -512,
        // and message -502 is posted for every type.
        reCycle();
        if (_battleType == 100)
        {
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-512));
        }
        GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-502));
    }
	
	public void stop()
	{
        // Only clears the flag, so the render thread finishes its current frame and cleans up
        // itself. stop can be reached several times (touch, surfaceDestroyed, onVideoEnd), and for
        // type 100 each call posts -515 again.
        _isRunning = false;
        if (_battleType == 100)
        {
            // 通知战斗终止
            GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-515));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping here ends the loop once the surface is gone, instead of tick logging null
        // canvases.
        stop();
    }

    public void reCycle() {

        // The buffer is recycled only if present and not already recycled. References are then
        // nulled so init builds new ones, and the shared MultiFightResourceMgr singleton is also
        // told to recycle everything.
        if (_battleField != null) {
            _battleField.reCycle();
        }

        // 把Bitmap回收
        if (_buffBitmap != null && !_buffBitmap.isRecycled()) {
            _buffBitmap.recycle();
        }

        //多重攻打 管理类
        MultiFightResourceMgr.getInstance().recycleAll();
        // 把Bitmap移除引用
        _buffBitmap = null;
        _buffCanvas = null;
    }

    @Override
    public void onTroopActionEnd() {
    }

    @Override
    public void onVideoEnd() {
        stop();
    }

    @Override
    public void onBigBoutEnd()
    {
        // 0 -- 攻方 ; 1-- 守方
        // 血条贴图大小
        int bloodW = 228;
        // The right bar x values match its init positions: 366 or 481 normally, and 370 or 485 in
        // the scaled layout.
        int bloodH = 16;
        int rBloodX = 366;
        if (_battleType == 400)
        {
            rBloodX = 481;
        }
        if (!ClientConfig.isOver800x480())
        {
            bloodW = 134;
            bloodH = 10;
            if (_battleType == 400)
            {
                rBloodX = 485;
            }
            else
            {
                rBloodX = 370;
            }
        }
        // 攻方血量
        if (_duelData.getAtkMaxSoldierNum() <= 0)
        {
            _lBlood.setVisible(false);
        }
        else
        {
            float bw = 0;
            if (_duelData.getAtkMaxSoldierNum() > 0)
            {
                // Index 0 is the attacker. With 300 of 600 soldiers and bloodW 228, bw is 114, so
                // the clip (0,0,114,16) shows the left half.
                bw = (_battleLineCtr.getArmyCurrentSoldier(0) * bloodW)
                        / _duelData.getAtkMaxSoldierNum();
            }
            _rectLBlood.set(0, 0, bw, bloodH);
        }
        // This is applied in both branches; when the bar is hidden, it keeps whatever rectangle it
        // last held.
        _lBlood.setImageClipRectF(_rectLBlood);

        // 守方血量
        if (_duelData.getDefMaxSoldierNum() <= 0)
        {
            _rBlood.setVisible(false);
        }
        else
        {
            float bw = 0;
            if (_duelData.getDefMaxSoldierNum() > 0)
            {
                bw = (_battleLineCtr.getArmyCurrentSoldier(1) * bloodW)
                        / _duelData.getDefMaxSoldierNum();
            }
            // The defender's clip keeps the right part of the image. With bw 114, it spans x 114
            // to 228, and posX moves right by the same 114, to 480 when rBloodX is 366.
            _rectRBlood.set((bloodW - bw), 0, bloodW, bloodH);
            if (!ClientConfig.isOver800x480())
            {
                // Dividing by 0.6, the group's horizontal scale from init, converts the shift to
                // unscaled group units; for example, (134-67)/0.6 is about 111.7, giving x ≈ 481.7
                // from 370.
                _rBlood.setPosX(rBloodX + (bloodW - bw) / 0.6f);
            }
            else
            {
                _rBlood.setPosX(rBloodX + (bloodW - bw));
            }
            _rBlood.setImageClipRectF(_rectRBlood);
        }
    }
}

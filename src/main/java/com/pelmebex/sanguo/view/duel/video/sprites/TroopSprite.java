/*
 * Draws one troop in the duel view as a formation of identical soldier sprites, plus a flag with
 * the troop's name, a soldier-count bar, a rage bar and status animations, all added as children
 * of this group. The constructor lays everything out and then sets both bars. playAction,
 * playBeHitted and playDie start animations on the soldiers and give one finishing sprite a
 * ReflectMethod naming actionPlayEnd, behittedPlayEnd or diePlayEnd, which forward to the caller's
 * callback. playDie and updateSoldierNum both walk _soldierDieOrder, so the soldiers that play
 * dying are the ones later hidden.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.SoldierAnimRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.client.TroopStatusAnimRaw;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

/**
 * 负责管理部队的Sprite，底层实现是多个SoldierSprite的组合
 */
public class TroopSprite extends SpriteGroup
{
	/**
	 * SoldierSprite的成员数组
	 */
	private SoldierSprite[] _soldierSprites;
	/**
	 * SoldierSprite死亡的顺序
	 */
	private byte[] _soldierDieOrder;

	/**
	 * 旗帜显示
	 */
	ImageSprite _imageSpriteFlag;
	/**
	 * 兵力条背景显示对象
	 */
	ImageSprite _imageSpriteSoldierBarBg;
	/**
	 * 兵力条显示对象
	 */
	ImageSprite _imageSpriteSoldierBar;
	/**
	 * 怒气条背景显示对象
	 */
	ImageSprite _imageSpriteMormalBarBg;
	/**
	 * 怒气条显示对象
	 */
	ImageSprite _imageSpriteMormalBar;

	/**
	 * 状态动画
	 */
	private FrameAnimation[] _statusAnim;

	/**
	 * 部队对象的名称
	 */
	private String _strFlag;
	
	/**
	 * 最大兵力
	 */
	private int _maxSoldierNum;
	
	/**
	 * 当前兵力
	 */
	private int _curSoldierNum;
	
	/**
	 * 攻击动画播放完成后的回调
	 */
	private ReflectMethod _actionPlayEndCallBack = null;
	
	/**
	 * 受攻击动画播放完成后的回调
	 */
	private ReflectMethod _behittedPlayEndCallBack = null;
	
	/**
	 * 死亡动画播放完成后的回调
	 */
	private ReflectMethod _diePlayEndCallBack = null;
	
	/**
	 * Opaque white, set on the paint in the constructor for the troop name drawn in OnDraw.
	 */
	private int _flagNameColor = 0xffffffff;
	/**
	 * 构造函数
	 * @param soldierAnimId 兵种ID
	 * @param soldierFormatType 部队阵型
	 * @param isLeft 方向
	 * @param curSoldierNum 部队对象的当前士兵数
	 * @param maxSoldierNum 部队对象的最大士兵数
	 * @param statusImage 状态动画
	 * @param statusData 状态动画
	 * @param bmpFlag 旗子
	 * @param bmpMormalBarBg 怒气条背景
	 * @param bmpMormalBar 怒气条
	 * @param bmpSoldierBar 兵力条
	 * @param strFlag 旗子名称
	 */
	public TroopSprite(int soldierAnimId, int soldierFormatType, boolean isLeft, int curSoldierNum, int maxSoldierNum,
			Bitmap[] statusImage, TroopStatusAnimRaw[] statusData, 
			Bitmap bmpFlag, Bitmap bmpMormalBarBg, Bitmap bmpMormalBar, Bitmap bmpSoldierBar, String strFlag)
	{
		// Must be set before the closing updateSoldierNum, which divides by it; it must be
		// positive.
		_maxSoldierNum = maxSoldierNum;
		initSoldierSprites(soldierAnimId, soldierFormatType, isLeft);

		// 添加旗帜、兵力条、怒气条
		RectF r1 = new RectF(0, 0, bmpFlag.getWidth(), bmpFlag.getHeight());
		_imageSpriteFlag = new ImageSprite(bmpFlag, r1, 0);

		// The soldier-bar background uses bmpMormalBarBg, the same bitmap as the rage-bar
		// background, and updateSoldierNum scales against its width.
		RectF r2 = new RectF(0, 0, bmpMormalBarBg.getWidth(), bmpMormalBarBg.getHeight());
		_imageSpriteSoldierBarBg = new ImageSprite(bmpMormalBarBg, r2, 0);
		
		RectF r3 = new RectF(0, 0, bmpSoldierBar.getWidth(), bmpSoldierBar.getHeight());
		_imageSpriteSoldierBar = new ImageSprite(bmpSoldierBar, r3, 0);
		
		RectF r4 = new RectF(0, 0, bmpMormalBarBg.getWidth(), bmpMormalBarBg.getHeight());
		_imageSpriteMormalBarBg = new ImageSprite(bmpMormalBarBg, r4, 0);
		
		RectF r5 = new RectF(0, 0, bmpMormalBar.getWidth(), bmpMormalBar.getHeight());
		_imageSpriteMormalBar = new ImageSprite(bmpMormalBar, r5, 0);

		if (isLeft) {
			_imageSpriteFlag.setPos(20, -50);
		} else {
			_imageSpriteFlag.setPos(10, -50);
		}
		
		// With a left flag at (20, -50), the soldier bar starts at (18, -12); the rage bar goes 3
		// pixels further left and 1 pixel below the soldier bar's bottom edge.
		_imageSpriteSoldierBarBg.setPos(_imageSpriteFlag.getPosX()-2, _imageSpriteFlag.getPosY() + 38);
		_imageSpriteSoldierBar.setPos(_imageSpriteSoldierBarBg.getPosX(), _imageSpriteSoldierBarBg.getPosY());

		_imageSpriteMormalBarBg.setPos(_imageSpriteSoldierBarBg.getPosX()-3, _imageSpriteSoldierBarBg.getPosY() + _imageSpriteSoldierBarBg.getImage().getHeight() + 1);
		_imageSpriteMormalBar.setPos(_imageSpriteMormalBarBg.getPosX(), _imageSpriteMormalBarBg.getPosY());

		// 添加旗帜、兵力条、怒气条
		addChild(_imageSpriteFlag);
		addChild(_imageSpriteSoldierBarBg);
		addChild(_imageSpriteSoldierBar);
		addChild(_imageSpriteMormalBarBg);
		addChild(_imageSpriteMormalBar);

		// statusData must hold at least as many entries as statusImage, matched by index; each
		// index is a statusId for updateStatus.
		_statusAnim = new FrameAnimation[statusImage.length];
		for (int i = 0; i < statusImage.length; i++) {
			_statusAnim[i] = new FrameAnimation(statusImage[i], statusData[i].getFrameHeight(), statusData[i].getActionFrameSecquence(), 0);			
			if (isLeft) {
				// Puts the frame's middle offset at (30, 30); on the right side the offset is
				// counted from the image's right edge.
				_statusAnim[i].setPos(30-statusData[i].getMiddleOffsetX(), 30-statusData[i].getMiddleOffsetY());
			} else {
				_statusAnim[i].setPos(30 - (statusImage[i].getWidth() - statusData[i].getMiddleOffsetX()), 30-statusData[i].getMiddleOffsetY());
			}			
			// Each animation is started here and only hidden; updateStatus later only toggles its
			// visibility.
			_statusAnim[i].start();
			_statusAnim[i].setVisible(false);
			_statusAnim[i].setRepeatTimes(0);
			addChild(_statusAnim[i]);
		}

		_strFlag = strFlag;
		
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		_paint.setTextSize(14);
		if(!ClientConfig.isOver800x480()) {
			_paint.setTextSize(10);
		}

		_paint.setColor(_flagNameColor);
		
		// _curSoldierNum is still 0 here, so a nonzero count makes its soldiers visible and a zero
		// count hides the whole troop.
		updateMormal(0);
		updateSoldierNum(curSoldierNum);
	}

	@Override
	protected void OnDraw(Canvas canvas)
	{
		// The name is drawn after the children, at the flag position plus (7, 24) times the final
		// scale; a left flag at (20, -50) gives (27, -26) before scaling.
		super.OnDraw(canvas);
		canvas.drawText(
				_strFlag, 
				(_imageSpriteFlag.getPosX() + 7) * getFinalScaleX(), 
				(_imageSpriteFlag.getPosY() + 38 - 14) * getFinalScaleY(), 
				_paint);
	}

	/**
	 * 更新怒气值，根据输入的怒气值更新怒气条中的显示长度
	 * @param curMormal 部队对象的当前怒气值
	 */
	public void updateMormal(int curMormal) {
		
		// Only values above 100 are clamped; with a 60-pixel background, 50 gives a clip edge of
		// 60 * 50 / 100 = 30.
		if(curMormal > 100) {
			curMormal = 100;
		}
		
		RectF clipR = _imageSpriteMormalBar.getImageClipRectF();
		clipR.right = _imageSpriteMormalBarBg.getImage().getWidth() * curMormal / 100;
		_imageSpriteMormalBar.setImageClipRectF(clipR);
	}
	
	/**
	 * 更新状态
	 * @param statusId 状态值
	 * @param isVisible 是否显示状态
	 */
	public void updateStatus(int statusId, boolean isVisible) {		
		// statusId must be within the array built in the constructor.
		_statusAnim[statusId].setVisible(isVisible);
	}

	/**
	 * 根据兵力比例，计算出应该显示的兵力数量
	 * @param aliveSoldierNum 存活士兵数
	 * @param maxSoldierNum 最大士兵数
	 * @param maxSoliderSpriteNum 显示的最大士兵数
	 * @return 应该显示的兵力数量
	 */
	private static int calculateShowSoldierSpriteNum(int aliveSoldierNum, int maxSoldierNum, int maxSoliderSpriteNum)
	{
		// Rounds up, so any survivor keeps at least one sprite: with 16 sprites and a maximum of
		// 1000, 1 alive gives (16 + 999) / 1000 = 1 and 400 alive gives 7399 / 1000 = 7.
		return (aliveSoldierNum * maxSoliderSpriteNum + maxSoldierNum - 1) / maxSoldierNum;
	}
	
	/**
	 * 初始化士兵的显示
	 * @param soldierAnimId 兵种动画ID
	 * @param soldierFormatType 部队阵型
	 * @param isLeft 方向
	 */
	protected void initSoldierSprites(int soldierAnimId, int soldierFormatType, boolean isLeft)
	{
		// Every sprite of the troop shares this bitmap and raw data.
		SoldierAnimRaw soldierRawData = SoldierAnimRawDataMgr.getInstance().getData(soldierAnimId);
		Bitmap bitmap = DuelResourceMrg.loadSoldierAnimImage(soldierAnimId);

	
		// 根据阵型，初始化士兵身体的显示
		int xDstDistance;
		int yDstDistance;
		int soldierSpriteMaxNum;
		
		// 初始化兵种的摆放位置、动画顺序等
		if (soldierFormatType == 0) {
			soldierSpriteMaxNum = 16;
			// Entries are sprite indices in the order they are removed; on the left side each is
			// mirrored within its row of four, r*4+c becoming r*4+3-c, so 0 becomes 3 and 15
			// becomes 12.
			_soldierDieOrder = new byte[] {0, 15, 3, 12, 2, 13, 1, 14, 4, 11, 8, 7, 5, 10, 9, 6};
			if (isLeft) {
				for (int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte) (_soldierDieOrder[i] / 4 * 4 + 3 - _soldierDieOrder[i] % 4);					
			}
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for (int i = 0; i < soldierSpriteMaxNum; i++) {				
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}

			// 添加士兵的显示
			xDstDistance = 8;
			yDstDistance = 17;
			// Sprite i sits in row i / 4 and column i % 4; columns step 17 pixels right, rows step
			// 17 down and 8 sideways (leftward after a 24-pixel shift on the left side, rightward
			// otherwise), and odd indices drop 5. Sprite 5 lands at (33, 47) on the left and (25,
			// 47) on the right.
			if(isLeft) {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {					
					_soldierSprites[i].setFootMiddlePos(24 - i / 4 * xDstDistance + i % 4 * (xDstDistance+9), i % 2 * 5 + 25 + i
							/ 4 * yDstDistance);
					addChild(_soldierSprites[i]);
				}
			} else {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {
					_soldierSprites[i].setFootMiddlePos(i / 4 * xDstDistance + i % 4 * (xDstDistance+9), i % 2 * 5 + 25 + i
							/ 4 * yDstDistance);
					addChild(_soldierSprites[i]);
				}
			}
		} else if (soldierFormatType == 1) {
			soldierSpriteMaxNum = 9;
			_soldierDieOrder = new byte[] {0, 8, 6, 2, 5, 1, 7, 3, 4};
			if (isLeft) {
				for (int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte) (_soldierDieOrder[i] / 3 * 3 + 2 - _soldierDieOrder[i] % 3);					
			}
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for (int i = 0; i < soldierSpriteMaxNum; i++) {
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}

			// 添加士兵的显示
			xDstDistance = 12;
			yDstDistance = 22;
			// Same scheme with rows of three; since there are three columns, the i % 2 drop
			// alternates along the index rather than by column.
			if(isLeft) {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {
					_soldierSprites[i].setFootMiddlePos(24 - i / 3 * xDstDistance + i % 3 * (xDstDistance + 10), i % 2 * 5 + 25 + i
							/ 3 * yDstDistance);
					addChild(_soldierSprites[i]);
				}
			} else {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {
					_soldierSprites[i].setFootMiddlePos(i / 3 * xDstDistance + i % 3 * (xDstDistance + 10), i % 2 * 5 + 25 + i
							/ 3 * yDstDistance);
					addChild(_soldierSprites[i]);
				}			
			}
		} else if (soldierFormatType == 2) {
			soldierSpriteMaxNum = 4;
			// Mirroring swaps the two entries of each row, so 0, 3, 1, 2 becomes 1, 2, 0, 3.
			_soldierDieOrder = new byte[] {0, 3, 1, 2};
			if (isLeft) {
				for (int i = 0; i < _soldierDieOrder.length; i++)
					_soldierDieOrder[i] = (byte) (_soldierDieOrder[i] / 2 * 2 + 1 - _soldierDieOrder[i] % 2);					
			}
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			for (int i = 0; i < soldierSpriteMaxNum; i++) {				
				_soldierSprites[i] = new SoldierSprite(bitmap, soldierRawData, isLeft);
			}

			// 添加士兵的显示
			xDstDistance = 18;
			yDstDistance = 40;
			// The odd-index drop is 5 pixels on the left side and 8 on the right.
			if(isLeft) {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {
					_soldierSprites[i].setFootMiddlePos(24 - i / 2 * xDstDistance + i % 2 * (xDstDistance + 22), i % 2 * 5 + 25 + i
							/ 2 * yDstDistance);
					addChild(_soldierSprites[i]);
				}
			} else {
				for (int i = 0; i < soldierSpriteMaxNum; i++) {
					_soldierSprites[i].setFootMiddlePos(i / 2 * xDstDistance + i % 2 * (xDstDistance + 22), i % 2 * 8 + 25 + i
							/ 2 * yDstDistance);
					addChild(_soldierSprites[i]);
				}				
			}
		} else {
			// Any other formation value gives one sprite at (34, 47) on either side.
			soldierSpriteMaxNum = 1;
			_soldierDieOrder = new byte[] {0};
			_soldierSprites = new SoldierSprite[soldierSpriteMaxNum];
			_soldierSprites[0] = new SoldierSprite(bitmap, soldierRawData, isLeft);

			// 添加士兵的显示
			if(isLeft) {
				_soldierSprites[0].setFootMiddlePos(34, 47);
				addChild(_soldierSprites[0]);
			} else {
				_soldierSprites[0].setFootMiddlePos(34, 47);
				addChild(_soldierSprites[0]);				
			}
		}	
	}

	/**
	 * 获取最后一个被绘制的SoldierSprite的索引
	 * @return -1：表示没有被绘制的SoldierSprite，其他：最后一个被绘制SoldierSprite的索引
	 */
	private int getLastDrawSoldierIndex()
	{
		int idx = -1;
		for (int i = _soldierSprites.length - 1; i >= 0; i--) {
			if (_soldierSprites[i].isVisible()) {
				idx = i;
				break;
			}
		}
		return idx;
	}

	/**
	 * 执行部队动作
	 * @param actionPlayEndCallBack 部队的攻击动画播放完成后，调用的回调函数
	 */
	public void playAction(ReflectMethod actionPlayEndCallBack)
	{
		// At least one soldier must be visible, since getLastDrawSoldierIndex returns -1
		// otherwise. Every soldier starts without a callback, then the last visible one is given
		// the action again with the callback.
		for (SoldierSprite soldierSprite : this._soldierSprites) {
			soldierSprite.playAction(null);			
		}
		_soldierSprites[getLastDrawSoldierIndex()].playAction(new ReflectMethod(this, "actionPlayEnd"));
		_actionPlayEndCallBack = actionPlayEndCallBack;
	}

	/**
	 * 播放受攻击动画
	 * @param behittedPlayEndCallBack 受攻击动画播放完成后，调用的回调函数
	 */
	public void playBeHitted(ReflectMethod behittedPlayEndCallBack)
	{
		for (SoldierSprite soldierSprite : this._soldierSprites) {
			soldierSprite.playBeHitted(null);			
		}
		_soldierSprites[getLastDrawSoldierIndex()].playBeHitted(new ReflectMethod(this, "behittedPlayEnd"));
		_behittedPlayEndCallBack = behittedPlayEndCallBack;
	}

	/**
	 * 播放死亡动画
	 * @param aliveSoldierNum 存活士兵数
	 * @param diePlayEndCallBack 死亡动画播放结束后，调用的回调函数
	 */
	public void playDie(int aliveSoldierNum, ReflectMethod diePlayEndCallBack)
	{
		_diePlayEndCallBack = diePlayEndCallBack;
		// Counts are compared in sprites, not soldiers; if the sprite count doesn't drop, the
		// callback runs at once. Going from 16 sprites to 7 covers die-order entries 0 to 8, and
		// only entry 8's sprite gets diePlayEnd; hidden sprites in that range are skipped.
		int oldShowSpriteNum = calculateShowSoldierSpriteNum(_curSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
		int newShowSpriteNum = calculateShowSoldierSpriteNum(aliveSoldierNum, _maxSoldierNum, _soldierDieOrder.length);		
		if (oldShowSpriteNum <= newShowSpriteNum) {
			if(_diePlayEndCallBack != null) _diePlayEndCallBack.invoke();
		} else {
			// _curSoldierNum is left unchanged and no sprite is hidden here; updateSoldierNum does
			// both, using the same prefix of the die order.
			for (int i = 0; i < _soldierDieOrder.length - newShowSpriteNum; i++) {
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				if (ss.isVisible()) {
					if (i == _soldierDieOrder.length - newShowSpriteNum - 1) {
						ss.playDie(new ReflectMethod(this, "diePlayEnd"));
					} else {
						ss.playDie(null);						
					}
				}
			}
		}
	}
	
	/**
	 * 根据输入的目标士兵，更新士兵数量
	 * @param toSoldierNum 部队的士兵数
	 */
	public void updateSoldierNum(int toSoldierNum) {		
		// The product comes first: 250 of 1000 on an 80-pixel background gives 20.
		RectF clipR = _imageSpriteSoldierBar.getImageClipRectF();
		clipR.right = _imageSpriteSoldierBarBg.getImage().getWidth() * toSoldierNum / _maxSoldierNum;
		_imageSpriteSoldierBar.setImageClipRectF(clipR);
		
		// 目前没有兵力，那应该置兵力条为0，并隐藏士兵身体
		if (toSoldierNum == 0) {
			// At zero, every soldier is reset to standing and the whole group is hidden rather
			// than each soldier.
			for (int i = 0; i < _soldierDieOrder.length; i++) {
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];					
				ss.playStand();
			}
			setVisible(false);
			_curSoldierNum = toSoldierNum;
			return;
		}
		
		// 兵力不一样，要更新士兵身体
		if (_curSoldierNum != toSoldierNum) {
			// Die-order entries before length - showSpriteNum are hidden; a sprite that is already
			// visible keeps its current animation, and only newly shown ones are set standing.
			int showSpriteNum = calculateShowSoldierSpriteNum(toSoldierNum, _maxSoldierNum, _soldierDieOrder.length);
			for (int i = 0; i < _soldierDieOrder.length; i++) {
				SoldierSprite ss = _soldierSprites[_soldierDieOrder[i]];
				if (i < _soldierDieOrder.length - showSpriteNum) {
					ss.playStand();
					ss.setVisible(false);					
				} else {
					if (!ss.isVisible()) {
						ss.setVisible(true);
						ss.playStand();						
					}
				}
			}
			_curSoldierNum = toSoldierNum;
		}
	}
	
	/**
	 * These three methods are named as strings in the play methods' ReflectMethod objects, so
	 * their names must stay as written.
	 */
	public void actionPlayEnd() {
		if(_actionPlayEndCallBack != null) _actionPlayEndCallBack.invoke();
	}
	
	public void behittedPlayEnd() {
		if(_behittedPlayEndCallBack != null) _behittedPlayEndCallBack.invoke();
	}
	
	public void diePlayEnd() {
		if(_diePlayEndCallBack != null) _diePlayEndCallBack.invoke();
	}
}

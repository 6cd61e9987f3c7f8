package com.pelmebex.sanguo.view.general.foster;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * View operations driven by FosterController; setNewData is called only with type 0.
 */
public interface IFosterView  extends IGameViewBase{

	/**
	 * 显示资源信息
	 */
	public void update();
	/**
	 * 设置新数据
	 * @param updateType
	 */
	public void setNewData(int updateType);
	/**
	 * 显示将衔列表
	 */
	public void showGeneralList();
	/**
	 * 显示某个将领信息
	 * @param position
	 */
	public void showGeneralInfo(int position);
	
	
	/**
	 * 显示当前将将领信息
	 * @param location，将领位置
	 * @param mode 1为培养 2 为重生
	 * @param isUpdateResource（是否需要刷新資源信息）
	 */
	public void showGeneralInfo(int location,int mode,boolean isUpdateResource);
	
	/**
	 * 进行变性
	 */
	public void doChangeProperty();
	/**
	 * 设置变性按钮事件监听
	 * @param listener
	 */
	public void setChangePropertyClickListener(View.OnClickListener listener);
	
	
	/**
	 * 恢复属性
	 *  
	 */
	public void doRecoveryProperty();
	/**
	 * 设置恢复属性按钮事件监听
	 * @param listener
	 */
	public void setRecoverPropertyClickListener(View.OnClickListener listener);
	
	
	/**
	 * 保留属性
	 */
	public void doKeepProperty();
	/**
	 * 设置保留属性按钮事件监听
	 * @param listener
	 */
	public void setKeepPropertyClickListener(View.OnClickListener listener);
	
	/**
	 * 替换属性
	 */
	public void doReplaceProperty();
	/**
	 * 设置替换属性按钮事件监听
	 * @param listener
	 */
	public void setReplacePropertyClickListener(View.OnClickListener listener);
	
	/**
	 * 重生
	 */
	public void doReBorn();
	/**
	 * 设置重生按钮事件监听
	 * @param listener
	 */
	public void setReBornClickListener(View.OnClickListener listener);

	/**
	 * Sets the listener for the inherit button; a click goes to toInheritView.
	 */
	public void setBtnInheritOnClickListener(View.OnClickListener listener);
	/**
	 * 切换到传承界面
	 */
	public void toInheritView();
	
	/**
	 * 显示结果
	 * @param result
	 */
	public void showResult(int result);
	
}

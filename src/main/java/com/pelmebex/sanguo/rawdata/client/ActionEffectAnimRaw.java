package com.pelmebex.sanguo.rawdata.client;

import com.google.gson.annotations.SerializedName;

/**
 * 兵动作效果原始数据
 * 
 */
public class ActionEffectAnimRaw {

	/**
	 * 图片高度
	 */
	@SerializedName("frameH")
	private short frameHeight;

	/**
	 * 获得图片高度
	 * 
	 * @return 图片高度
	 */
	public final short getFrameHeight() {
		return frameHeight;
	}

	/**
	 * 图片中心坐标x
	 */
	@SerializedName("moX")
	private short middleOffsetX;

	/**
	 * 获得图片中心坐标x
	 * 
	 * @return 图片中心坐标x
	 */
	public final short getMiddleOffsetX() {
		return middleOffsetX;
	}

	/**
	 * 图片中心坐标y
	 */
	@SerializedName("moY")
	private short middleOffsetY;

	/**
	 * 获得图片中心坐标y
	 * 
	 * @return 图片中心坐标y
	 */
	public final short getMiddleOffsetY() {
		return middleOffsetY;
	}

	/**
	 * 动作帧序列
	 */
	@SerializedName("frameSeq")
	private byte[] actionFrameSecquence;

	/**
	 * 获得动作帧序列
	 * 
	 * @return 动作帧序列
	 */
	public final byte[] getActionFrameSecquence() {
		// The internal array is returned directly, so a caller that changes it also changes the
		// shared frame sequence.
		return actionFrameSecquence;
	}

	/**
	 * 处理效果的帧id
	 */
	@SerializedName("dfFrameId")
	private int dealEffectFrameId;

	/**
	 * 获得处理效果的帧id
	 * 
	 * @return 处理效果的帧id
	 */
	public final int getDealEffectFrameId() {
		return dealEffectFrameId;
	}

}

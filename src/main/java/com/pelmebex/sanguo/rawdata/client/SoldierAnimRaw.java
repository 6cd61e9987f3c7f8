/*
 * Holds one soldier animation's frame data as Gson reads it from JSON. The SerializedName
 * annotations map the short keys frameH, actFrames, bhFrames, fmoX and fmoY onto the private
 * fields, and the final getters only read them.
 */
package com.pelmebex.sanguo.rawdata.client;

import com.google.gson.annotations.SerializedName;

/**
 * 兵动作原始数据
 * 
 */
public class SoldierAnimRaw{
	/**
	 * 图片高度
	 */
	@SerializedName("frameH")
	private short frameHeight;
	
	/**
	 * 获得图片高度
	 * @return 图片高度
	 */
	public final short getFrameHeight() {
		return frameHeight;
	}

	/**
	 * 行走帧序列
	 */
	@SerializedName("actFrames")
	private byte[] actionFrameSecquence;
	
	/**
	 * 获得行走帧序列
	 * @return 行走帧序列
	 */
	public final byte[] getActionFrameSecquence() {
		// Returns the array itself, not a copy, so a caller that changes its entries changes this
		// object's frame sequence.
		return actionFrameSecquence;
	}
	
	/**
	 * 被击帧序列
	 */
	@SerializedName("bhFrames")
	private byte[] behittedFrameSecquence;
	
	/**
	 * 获得被击帧序列
	 * @return 被击帧序列
	 */
	public final byte[] getBehittedFrameSecquence() {
		// Also returns the stored array, with the same sharing as the walking sequence.
		return behittedFrameSecquence;
	}	
	
	
	/**
	 * X坐标的中心偏移坐标
	 */
	@SerializedName("fmoX")
	private short footMiddleOffsetX;
	
	/**
	 * 获得X坐标的中心偏移坐标
	 * @return X坐标的中心偏移坐标
	 */
	public final short getFootMiddleOffsetX() {
		// The offsets are short, so the JSON values must lie between -32768 and 32767.
		return footMiddleOffsetX;
	}

	/**
	 * Y坐标的中心偏移坐标
	 */
	@SerializedName("fmoY")
	private short footMiddleOffsetY;
	
	/**
	 * 获得Y坐标的中心偏移坐标
	 * @return Y坐标的中心偏移坐标
	 */
	public final short getFootMiddleOffsetY() {
		return footMiddleOffsetY;
	}	
}

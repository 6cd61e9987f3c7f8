/*
 * Holds one troop status animation's frame data as Gson reads it from JSON. The SerializedName
 * annotations map the keys frameH, moX, moY and frameSeq onto the private fields, and the final
 * getters only read them.
 */
package com.pelmebex.sanguo.rawdata.client;

import com.google.gson.annotations.SerializedName;

public class TroopStatusAnimRaw {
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
     * 图片中心坐标x
     */
    @SerializedName("moX")
    private short middleOffsetX;
    
    /**
     * 获得图片中心坐标x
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
     * @return 图片中心坐标y
     */
    public final short getMiddleOffsetY() {
    	// The centre offsets are short, so they range from -32768 to 32767.
    	return middleOffsetY;
    }    
    
    /**
     * 动作帧序列
     */
    @SerializedName("frameSeq")
    private byte[] actionFrameSecquence;
    
    /**
     * 获得动作帧序列
     * @return 动作帧序列
     */
    public final byte[] getActionFrameSecquence() {
    	// Returns the stored array without copying, so a caller's changes alter this object's
    	// frame sequence.
    	return actionFrameSecquence;
    }
}

package com.pelmebex.sanguo.rawdata.client;

/**
 * 新手指导原始数据类
 */
public class GuideDataRaw {
    public int ID;
    public int State;
    /** 新手id */
    public int Novice;
    /** 游戏步骤 */
    public int GameStep;
    public int Arrows;
    /** 完成触发事件id */
    public int TriggerEventId;
    /** 遮罩模式 */
    public int BackDrop;
    public int Speaks;
    /** 0：与编辑器提供坐标完全相同；1：与编辑器相对坐标相同 */
    public byte Relatively = 0;
    /** 引导图标坐标X */
    public int ArrowX;
    /** 移动端适配坐标X */
    public int ArrowX2;
    /** 引导图标坐标Y */
    public int ArrowY;
    /** 移动端适配坐标Y */
    public int ArrowY2;
    /** 对话内容坐标X */
    public int DialogX;
    /** 移动端适配坐标X */
    public int DialogX2;
    /** 对话内容坐标Y */
    public int DialogY;
    /** 移动端适配坐标Y */
    public int DialogY2;
    /** 遮罩孔坐标X */
    public int HoleX;
    /** 移动端适配坐标X */
    public int HoleX2;
    /** 遮罩孔坐标Y */
    public int HoleY;
    /** 移动端适配坐标Y */
    public int HoleY2;
    /** 遮罩孔宽度 */
    public int HoleWidth;
    /** 遮罩孔高度 */
    public int HoleHeight;
    /** 遮罩孔偏移坐标X */
    public int HoleLR;
    /** 遮罩孔偏移坐标Y */
    public int HoleTB;
    /** 关联提示信息 */
    public String Content;
    public int Force;
    /** 前导ID */
    public int FollowGuidId;
    /** 标题 */
    public String Title;
}

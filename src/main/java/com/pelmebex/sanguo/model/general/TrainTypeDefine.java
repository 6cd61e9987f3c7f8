/*
 * Holds one public static array of six float effect values, ranging from 1 to 3.
 */
package com.pelmebex.sanguo.model.general;

public class TrainTypeDefine {

    public static float[] TYPE_EFFECT_VALUE = new float[]{1f, 1.2f, 1.5f, 2f, 2.5f, 3f};

}

package com.pelmebex.sanguo.view.common;

/**
 * One leg of an AnimImage's path.
 */
public class AnimLocus {
}

/*
 * Static lookup tables for unlocking formation grid cells.
 */
package com.pelmebex.sanguo.model.general;

public class FormationDefine {
    // 开启阵型格子需要的科技id
    public static final byte REFERENCE_SCIENCE_ID[] = new byte[] { 1, 3, 5, 8,
            10, 12, 14, 15 };
    /*-- 开启阵型格子需要的科技等级(对应于格子编号)
                                          1   2   3   4     5   6   7   8    9   */
    public static final byte GRID_OPEN_LEVEL[][] = new byte[][] {              
    /*  1 */                                {-1,  1, -1,  1,  2, 10, -1,  5, -1  },
    /*  2 */                                { 1, -1, -1,  5,  1, -1, -1, 10,  2  },
    /*  3 */                                { 5,  1, 10, -1,  1, -1, -1,  2, -1  },
    /*  4 */                                {-1,  1,  5,  1, -1,  2, 10, -1, -1  },
    /*  5 */                                {-1,  1, -1,  2, -1,  1,  5, -1, 10  },
    /*  6 */                                { 1, -1, -1,  2,  5, 10, -1, -1,  1  },
    /*  7 */                                { 1, -1,  2, -1,  5, -1, 10, -1,  1  },
    /*  8 */                                { 1, -1,  2,  5, -1, 10, -1,  1, -1  } };
}

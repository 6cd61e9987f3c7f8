/*
 * Holds the two per-level multiplier arrays that BuildingRaw loads from buildPar.json.
 */
package com.pelmebex.sanguo.rawdata.common;

public class BuildParRaw {
    public int[] upgrade_silver_par;
    public int[] upgrade_time_par;
}

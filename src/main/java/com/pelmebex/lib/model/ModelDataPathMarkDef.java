/*
 * Markers used in model location strings; makeLocation joins a path and an end point with a dot,
 * so "units" and "_E" give "units._E".
 */
package com.pelmebex.lib.model;

public abstract class ModelDataPathMarkDef {
	public static final String NULL = "";
	public static final String NODE = ".";
	public static final String ELEMENT = "_E";

	public static String makeLocation(String path,
			String endPoint) {
		return path + "." + endPoint;
	}

}

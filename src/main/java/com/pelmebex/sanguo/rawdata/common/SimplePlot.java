/*
 * Holds four arrays of plot data (turns, speaker names, words and photo ids); each getter returns
 * the field's array itself, not a copy.
 */
package com.pelmebex.sanguo.rawdata.common;

public class SimplePlot {
	private String[] plotTurn;
	private String[] plotNames;
	private String[] plotWords;
	private int[] photoId;
	public String[] getPlotNames() {
		return plotNames;
	}
	public String[] getPlotWords() {
		return plotWords;
	}
	public String[] getPlotTurn() {
		return plotTurn;
	}
	public int[] getPhotoId() {
		return photoId;
	}
}

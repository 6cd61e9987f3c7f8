package com.talvodex.kefu.entity;

import java.util.List;

/**
 * The game list reply; state 1 is success.
 */
public class GameList {
	/**
	 * An unset state stays 0, not success; data may be null.
	 */
	private int state;
	private List<Game> data;

	public int getState() {
		return state;
	}

	public List<Game> getData() {
		return data;
	}
}

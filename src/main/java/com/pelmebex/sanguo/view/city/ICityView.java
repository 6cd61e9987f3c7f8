/*
 * Contract for a city view: one init entry point and a shared building list.
 */
package com.pelmebex.sanguo.view.city;

import com.pelmebex.sanguo.rawdata.common.BuildingRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;
import java.util.List;

public interface ICityView extends IGameViewBase {

	void init();

	/**
	 * Interface fields are implicitly public static final, so every implementer shares this one
	 * list; the reference is fixed but its contents can change.
	 */
	static List<BuildingRaw> _buildingRaw = new ArrayList<BuildingRaw>();
}

/*
 * Contract for the resource map container: it redraws the grids from a list of ResGridInfo,
 * switches between scenes and gives access to its page selector.
 */
package com.pelmebex.sanguo.view.res;

import com.pelmebex.sanguo.model.resource.ResGridInfo;
import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.ArrayList;

/**
 * 资源地图的容器
 * 
 */
public interface IResView extends IGameViewBase {

	void updateRes(final ArrayList<ResGridInfo> gridsinfo);

	void updateResBg(int viewId);

	int getCurrentSceneId();

	void switchScene(int theScene);

	ResPageView getResPageView();
}

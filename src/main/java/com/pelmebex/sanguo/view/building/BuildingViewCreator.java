/*
 * When message -10051 arrives, inflates the building layout, installs it as the main window and
 * hands the same message to the new view's dialog board; its binding always reports itself valid.
 */
package com.pelmebex.sanguo.view.building;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

public class BuildingViewCreator implements IBindable {

    @Override
    public boolean isBindValid() {
        return true;
    }


    @BindToMessage(-10051)
    public void onCreatRoleSuccess(Message msg) {
        BuildingView buildingView = (BuildingView) GameMain.
                getInstance().getActivity().getLayoutInflater().
                inflate(R.layout.building, null);
        GameMain.getInstance().getGameStage().
                setMainWindow(buildingView,true);

        buildingView.addMsgToDialogBoard(msg);
    }

}

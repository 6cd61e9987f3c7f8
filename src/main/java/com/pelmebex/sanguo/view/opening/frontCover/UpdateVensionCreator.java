/*
 * Listens for message -51 and puts either the download progress view or the version update view on
 * the game stage. It does so only after UpdateServiceChecker has connected and reported its
 * service state. The chain runs through nested listeners: connect, then a state check, then the
 * choice in onReadyUpdateChecker.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameApplication;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;

public class UpdateVensionCreator implements IBindable {
    /**
     * Set only by a -51 message with arg1 equal to 1, as sent by VerifyPackageTypeView, and never
     * cleared on this instance.
     */
    boolean setManualDownloadBtnGone = false;
    @Override
    public boolean isBindValid() {
        return true;
    }

    @BindToMessage(-51)
    public void Opening_game_enter(Message msg) {
        if (Log.enable) {
            Log.i("Opening_game_enter", "msg.arg1==" + msg.arg1);
        }
        if (msg.arg1 == 1) {
            setManualDownloadBtnGone = true;
        }
        prepareUpdateChecker();
    }

    private void prepareUpdateChecker(){
        UpdateServiceChecker.getInstance().connect(GameApplication.getContext(), new UpdateServiceChecker.Listenner(){

            @Override
            public void onReply() {
                UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listenner(){

                    @Override
                    public void onReply() {
                        onReadyUpdateChecker();
                        UpdateServiceChecker.getInstance().checkServiceState(null);
                    }

                });
            }
            
        });
    }

    private void onReadyUpdateChecker(){
        // A state that is neither 3 nor 1 shows download progress; states 3 and 1 show the version
        // view.
        if((UpdateServiceChecker.getInstance().getServiceState()!= 3)
        &&(UpdateServiceChecker.getInstance().getServiceState() != 1)) {
            UpdateDownloadView.getInstance().show();
        }else{
            // The cast needs the root of update_version to be an UpdateVersionView, and hiding the
            // button works only because inflation has already run its onFinishInflate.
            UpdateVersionView v = (UpdateVersionView) GameMain.getInstance().getActivity().getLayoutInflater()
                          .inflate(R.layout.update_version,null);
            if (setManualDownloadBtnGone) {
                v.setManualDownloadBtnGone();
            }
            GameMain.getInstance().getGameStage().setMainWindow(v, false);
        }
    }

   
}

/*
 * Drives the girl-selection screen from server responses. While the view is attached, a private
 * BindProcessor is bound to data and messages, and its handlers for message ids -5202, 14610 and
 * 14613 push results into the IChooseGirlView. Detaching unbinds everything. The single-draw and
 * ten-draw responses use the same layout: a JSON array whose element 0 is a result code and
 * element 1 the payload object. Codes 0 and 1 mean success, 2 gives the VIP-level toast, 3 the
 * full-harem dialog and 4 the not-enough-gold toast.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseGirlViewController extends GameViewControllerBase<IChooseGirlView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Must stay below _bindProcessor, because field initializers run top to bottom; if the order
	 * were reversed, the manager would be built with null.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor );	
	
	public ChooseGirlViewController(IChooseGirlView iView) {
		super(iView);

	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();	
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();		
			
		// Binding is redone on every attach and undone by unbindAll on detach, so the handlers
		// only run while the view is in the window.
		_bindManager.bindIBindableToData( _bindProcessor );
		_bindManager.bindIBindableToMessage( _bindProcessor);
	}

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
    	_bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(-5202)
        public void receive_CHOOSE_GIRL_WHETHER_FIRST_TIME(Message msg) {
        	
        	if (Log.enable) {
        		Log.i("chooseViewController_receive_CHOOSE_GIRL_WHETHER_FIRST_TIME","msg.arg1="+msg.arg1+",msg.arg2"+msg.arg2);
        	}
        		
        	  // The flags are read from the shared game model, not from the message; arg1 and arg2
        	  // are only logged.
        	  getViewInterface().setwhetherFirsTimeArray(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getselectFirstTimeArr());
        	  getViewInterface().showFirstTimeImgs();
        	
        	
        }
		
		@BindToMessage( 14610 )
		public void receive_harem_cards_raffle_resp( Message msg ) {
			JSONArray ja = (JSONArray)msg.obj;
			// optInt returns 0 when element 0 is missing or not numeric, and that case lands in
			// the success branch; codes other than 0 to 4 are ignored.
			int result = ja.optInt( 0 );
			
			switch( result ) {
				// 0、1：选秀成功
				case 0:   
				case 1:
					JSONObject jo = ja.optJSONObject( 1 );
					int id = jo.optInt( "id" );       //侍女ID
					getViewInterface().setGainGirlId(id);
					getViewInterface().setSelectType(result);
					getViewInterface().startAnim(result);
					int fragment= jo.optInt( "cp" );       //侍女碎片cp
					getViewInterface().setGirlFragment(fragment);
					
					
					// After a draw, the first-time flags are re-read from the model and passed to
					// changeFirstTimeImgs, where the -5202 handler uses showFirstTimeImgs.
					getViewInterface().setwhetherFirsTimeArray(GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getselectFirstTimeArr());
					getViewInterface().changeFirstTimeImgs();
					break;
				case 2: 
					ToastMgr.getInstance().showToast( "VIP3才可使用至尊选秀" );
					break;
				case 3: 
					// Uses the shared dialog instance; both buttons close it, and confirm also
					// opens the harem_showgirl_upgrade page card.
					MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法金币选秀，请主公先到后宫收编或遣散不需要的秀女");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard( R.layout.harem_showgirl_upgrade );
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
					break;
				case 4: 
					ToastMgr.getInstance().showToast( "金币不足" );
					break;
			}
		}
		
		
		@BindToMessage( 14613 )
		public void receive_harem_cards_raffle10_resp( Message msg ) {
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt( 0 );
			
			switch( result ) {
				// 0、1：选秀成功
				case 0:
				case 1:
					JSONObject jo = ja.optJSONObject( 1 );
					int fragments= jo.optInt( "cp" );            //侍女碎片
					JSONArray ids = jo.optJSONArray( "its" );     //10名侍女ID
					// Gson parses the JSON text of "its" into an int array, e.g. ten ids such as
					// [12,5,...,30] become an int[] of length ten.
					int[] ten_ids=GameModel.getGson().fromJson(ids.toString(), int[].class);
					getViewInterface().setTenSelectIds(ten_ids);
					getViewInterface().showContinuationSucessMsg(result, fragments);
					int ten_ids_length=ten_ids.length;
					// The last id of the batch becomes the gained girl id before showGirlTips
					// runs; with ten ids that is index 9.
					getViewInterface().setGainGirlId(ten_ids[ten_ids_length-1]);
					getViewInterface().showGirlTips();
					break;
				case 2: 
					ToastMgr.getInstance().showToast( "VIP3才可使用至尊选秀" );
					break;
				case 3:
					// Same full-harem dialog as the single draw, with slightly different message
					// text.
					MsgDialog gilrFullMsg = MsgDialog.getInstance();
					gilrFullMsg.setMessage("后宫秀女已满，暂时无法选秀，请主公先到后宫收编或遣散不需要的秀女.");
					gilrFullMsg.setConfirm("收编").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
							HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
						}
					});
					gilrFullMsg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							gilrFullMsg.close();
						}
					});
					gilrFullMsg.show();
					break;
				case 4: 
					ToastMgr.getInstance().showToast( "金币不足" );
					break;
			}
		}

    }
    
}

/*
 * Listens for the combine response, message 14608, while the handbook view is attached, binding a
 * private BindProcessor on attach and unbinding all on detach. Element 0 of the JSON array is the
 * result code. Code 0 shows the success dialog with the payload's id, then refreshes every view.
 * Codes 1 and 2 show a toast for too few fragments or for a full harem.
 */
package com.pelmebex.sanguo.view.harem.beautyShow;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class IllustratedHandBookViewController extends GameViewControllerBase<IIllustratedHandBookView> {
	
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Declared after _bindProcessor because field initializers run in textual order.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor );	
	
	public IllustratedHandBookViewController(IIllustratedHandBookView viewInterface) {
		super(viewInterface);

	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();	
	}
	
	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();		
			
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
		
		
		
		@BindToMessage( 14608 )
		public void receive_harem_cards_exchange_resp(Message msg) {
			JSONArray ja = (JSONArray)msg.obj;
			// optInt yields 0 for a missing code, which counts as success; codes other than 0 to 2
			// do nothing.
			int result = ja.optInt( 0 );
			
			
			switch( result ) {
				// 合成成功
				case 0: 
					JSONObject jo = ja.optJSONObject( 1 );
					int id = jo.optInt( "id" );       //侍女ID
					
					getViewInterface().showCombineSuccessDialog(id);
					
					// The refresh follows the dialog so that the views reflect the fragments spent
					// on the combine.
					getViewInterface().freshAllViews();
					break;
				case 1: 
					ToastMgr.getInstance().showToast( "仕女图碎片不足，无法合成" );
					break;
				case 2: 
					ToastMgr.getInstance().showToast( "后宫秀女已满，暂时无法合成，请主公先到后宫收编或遣散不需要的秀女" );
					break;
 
			}
		}
		
		
		

    }
	

}

/*
 * Controller for the story-target banner. On every attach it binds its BindProcessor to data and
 * messages and sends protocol request 2500, expecting reply 12500. When that reply's first element
 * is 0, it tells the view to reload the current target. On first attach only, it makes a tap on
 * the banner open the quest page with the main-target panel layout.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

import org.json.JSONArray;

/**
 * 
 * <p>
 * Description: 主城剧情目标 MainTargetViewCreator
 * </p>
 */

public class MainTargetViewController extends
        GameViewControllerBase<IMainTargetView>
{
    /**
     * Declared before _bindManager because field initialisers run in order and the manager is
     * built from this processor.
     */
    private BindProcessor _bindProcessor = new BindProcessor();
    
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    public MainTargetViewController(IMainTargetView viewInterface)
    {
        super(viewInterface);
    }
    
    @Override
    public void onViewAttachedToWindow()
    {
        super.onViewAttachedToWindow();
        
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        // 向服务器请求主城目标更新
        GameMain.getInstance().sendMsgToServer(
        		ProtocolDefine.makeProtocolMsg(2500),
        		12500);
        
    }
    
    @Override
    public void onViewFirstAttachedToWindow()
    {
        super.onViewFirstAttachedToWindow();
        
        getViewInterface().setLayoutRLOnClick(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                QuestViewCreator.showQuestPagecard(R.layout.main_target_panel);
            }
        });
    }
    
    private class BindProcessor implements IBindable
    {
        @Override
        public boolean isBindValid()
        {
            // Always true, so the bound handlers stay active.
            return true;
        }
        
        @BindToMessage(12500)
        public void receive_mainTarget_update(Message msg) {
        	JSONArray jsonA = (JSONArray) msg.obj;
            // org.json's optInt returns 0 for a missing or non-numeric element, so an empty reply
            // array also triggers a reload; any other result is ignored.
            int result = jsonA.optInt(0);
            switch (result)
            {
                case 0:
                	getViewInterface().getCurTarget();
                	break;
            }
		}
    }
}

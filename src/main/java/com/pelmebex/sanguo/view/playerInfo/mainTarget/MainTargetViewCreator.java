/*
 * Bindable that declares no message handlers; isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.playerInfo.mainTarget;

import com.pelmebex.lib.bind.IBindable;

/**
 * <p>Discription:[主城新手剧情 通知]</p>
 */
public class MainTargetViewCreator implements IBindable
{

    @Override
    public boolean isBindValid()
    {
        return true;
    }
    
}

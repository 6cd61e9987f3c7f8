package com.pelmebex.sanguo.external;

import com.pelmebex.lib.bind.IBindable;

import java.util.List;

/**
 * 对外接口 *
 */
public interface IExternalInterface
{
    /**
     * 注册场景组件
     * @param outList 组件列表
     */
    void registerComponentCreators(List<IBindable> outList);
}

/*
 * Empty marker interface used as the bound on view type parameters.
 */
package com.pelmebex.sanguo.view;

public interface IGameViewBase {

}

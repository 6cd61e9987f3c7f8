/*
 * Declares a game view contract with one setVersion method that takes no arguments.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAutoscrollTextView extends IGameViewBase{
      public void setVersion();
      

}

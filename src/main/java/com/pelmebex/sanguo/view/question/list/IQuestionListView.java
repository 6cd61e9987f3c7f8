/*
 * Declares the question list view type, adding no members beyond IGameViewBase.
 */
package com.pelmebex.sanguo.view.question.list;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestionListView extends IGameViewBase
{
}

/*
 * Declares QuestionListViewController with no fields, methods or constructor beyond the default.
 */
package com.pelmebex.sanguo.view.question.list;

public class QuestionListViewController 
{


}

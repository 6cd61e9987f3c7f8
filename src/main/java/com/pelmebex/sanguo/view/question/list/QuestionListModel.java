/*
 * Holds one entry of the question-list JSON as parsed by Gson, with the SerializedName constants
 * mapping the short keys to fields. In a list answer, element 0 serves as the page header carrying
 * pn and tp, and the elements after it are questions. The temp fields have no SerializedName and
 * hold state the view records after a server call.
 */
package com.pelmebex.sanguo.view.question.list;

import com.google.gson.annotations.SerializedName;

public class QuestionListModel {

	public static final String QUESTION_ID = "id";
	public static final String QUESTION_CONTENT = "qc";
	/**
	 * Key of the client-side state; not read from the JSON (a second field on "qs" makes Gson
	 * refuse the class), the setter lets the view remember a status update.
	 */
	public static final String TEMP_QUESTION_STATE = "qs";
	public static final String QUESTION_STATE = "qs";
	public static final String REPLY_CONTENT = "rc";
	public static final String QUESTION_TIME = "qt";
	public static final String REPLY_TIME = "rt";
	public static final String REPLY_NAME = "rn";
	/**
	 * Key of the client-side score; not read from the JSON (a second field on "sc" makes Gson
	 * refuse the class), the setter records a score just submitted so reselecting the item shows it.
	 */
	public static final String TEMP_QUESTION_SCORE = "sc";
	public static final String QUESTION_SCORE = "sc";
	public static final String QUESTION_TYPE = "qtp";
	public static final String TOTAL_PAGE = "tp";
	public static final String PAGE_NUM = "pn";

	/**
	 * Index into the names in getQuestionTypeName; only 0 to 3 have a name.
	 */
	@SerializedName(QUESTION_TYPE)
	private int questionType;

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	/**
	 * 0 means no score recorded locally; showQuestionInfo uses this only when questionScore is 0
	 * or less.
	 */
	private int tempQuestionScore = 0;

	public int getTempQuestionScore() {
		return tempQuestionScore;
	}

	public void setTempQuestionScore(int tempQuestionScore) {
		this.tempQuestionScore = tempQuestionScore;
	}

	/**
	 * Becomes 2 once a read-status report gets result 0; until then the view sends the report each
	 * time the item is shown.
	 */
	private int tempQuestionState;

	public int getTempQuestionState() {
		return tempQuestionState;
	}

	public void setTempQuestionState(int tempQuestionState) {
		this.tempQuestionState = tempQuestionState;
	}

	@SerializedName(QUESTION_ID)
	private int questionId;

	public int getQuestionId() {
		return questionId;
	}

	/**
	 * Score the server already holds; above 0 counts as rated, and the view then shows the score
	 * instead of the rating controls.
	 */
	@SerializedName(QUESTION_SCORE)
	private int questionScore;

	public int getQuestionScore() {
		return questionScore;
	}

	@SerializedName(QUESTION_CONTENT)
	private String questionContent;

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	/**
	 * 0 means unanswered; 1 or more makes the view show the reply and the rating area.
	 */
	@SerializedName(QUESTION_STATE)
	private int questionState;

	public int getQuestionState() {
		return questionState;
	}

	public void setQuestionState(int questionState) {
		this.questionState = questionState;
	}

	@SerializedName(REPLY_CONTENT)
	private String replyContent;

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	@SerializedName(QUESTION_TIME)
	private String questionTime;

	public String getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(String questionTime) {
		this.questionTime = questionTime;
	}

	@SerializedName(REPLY_TIME)
	private String replyTime;

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	@SerializedName(REPLY_NAME)
	private String replyName;

	public String getReplyName() {
		return replyName;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	/**
	 * The view reads this and pageNum only from element 0 of a list answer.
	 */
	@SerializedName(TOTAL_PAGE)
	private int totalPage;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	@SerializedName(PAGE_NUM)
	private int pageNum;

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	/**
	 * Picks a label by position, so a type of 2 gives the third name; a type outside 0 to 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getQuestionTypeName() {
		String[] typeNames = { "BUG", "投诉", "建议", "其他" };
		return typeNames[questionType];
	}
}

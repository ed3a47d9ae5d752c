/*
 * Holds one question raised on a trouble ticket together with its answer state, as a plain bean
 * with a no-argument constructor and a getter and setter for every field.
 */
package fr.ralvedor.tms.modele;

public class TicketQuestion {

	private String troubleTicketId;
	private String troubleTicketNumber;
	private String troubleTicketTitle;
	private String troubleTicketDescription;
	private String author;
	private String questionId;
	private String question;
	/**
	 * Set to false by the full constructor when given null; the setter and the no-argument
	 * constructor can leave it null.
	 */
	private Boolean yesNoQuestion;
	/**
	 * The three answer fields are never set by either constructor and stay null until their
	 * setters run.
	 */
	private Boolean answered;
	private String answerComment;
	private Boolean answerYesNo;

	public TicketQuestion() {
		super();
	}

	/**
	 * Fills the question fields but no answer fields; a null yesNoQuestion becomes false, so
	 * passing null there makes getYesNoQuestion() return false.
	 */
	public TicketQuestion(String troubleTicketId, String troubleTicketNumber, String troubleTicketTitle, String troubleTicketDescription, String author, String questionId, String question, Boolean yesNoQuestion) {
		super();
		this.troubleTicketId = troubleTicketId;
		this.troubleTicketNumber = troubleTicketNumber;
		this.troubleTicketTitle = troubleTicketTitle;
		this.troubleTicketDescription = troubleTicketDescription;
		this.author = author;
		this.questionId = questionId;
		this.question = question;
		if (yesNoQuestion==null)
			yesNoQuestion = false;
		this.yesNoQuestion = yesNoQuestion;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getTroubleTicketId() {
		return troubleTicketId;
	}

	public void setTroubleTicketId(String troubleTicketId) {
		this.troubleTicketId = troubleTicketId;
	}

	public String getTroubleTicketNumber() {
		return troubleTicketNumber;
	}

	public void setTroubleTicketNumber(String troubleTicketNumber) {
		this.troubleTicketNumber = troubleTicketNumber;
	}

	public String getTroubleTicketTitle() {
		return troubleTicketTitle;
	}

	public void setTroubleTicketTitle(String troubleTicketTitle) {
		this.troubleTicketTitle = troubleTicketTitle;
	}

	public String getTroubleTicketDescription() {
		return troubleTicketDescription;
	}

	public void setTroubleTicketDescription(String troubleTicketDescription) {
		this.troubleTicketDescription = troubleTicketDescription;
	}

	/**
	 * Can return null after setYesNoQuestion(null) or the no-argument constructor, so unboxing to
	 * boolean would throw NullPointerException.
	 */
	public Boolean getYesNoQuestion() {
		return yesNoQuestion;
	}

	public void setYesNoQuestion(Boolean yesNoQuestion) {
		this.yesNoQuestion = yesNoQuestion;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getAnswerComment() {
		return answerComment;
	}

	public void setAnswerComment(String answerComment) {
		this.answerComment = answerComment;
	}

	public Boolean getAnswerYesNo() {
		return answerYesNo;
	}

	public void setAnswerYesNo(Boolean answerYesNo) {
		this.answerYesNo = answerYesNo;
	}

	/**
	 * Returns null until setAnswered is called, since neither constructor sets it.
	 */
	public Boolean getAnswered() {
		return answered;
	}

	public void setAnswered(Boolean answered) {
		this.answered = answered;
	}

}

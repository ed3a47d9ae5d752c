/*
 * Holds one download record that Gson decodes from the getCurrentDownloads reply through
 * TransferListToken, and that getCurrentDownloads turns into a ScheduleEntry. Gson fills fields by
 * name, so renaming a field stops the matching JSON key from being read.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

public class CinegoTransfer {

	/**
	 * Numeric state code that getCurrentDownloads maps to an entry type; only 2 marks the entry
	 * active.
	 */
	private int status;
	/**
	 * Both dates are text in year-month-day hour:minute form; null or unparsable values fall back
	 * to the current time.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Narrowed to byte when building the entry, so its fraction is dropped.
	 */
	private double progress;
	private String contentName;
	/**
	 * Left-padded with the zero UUID prefix to form the entry reference.
	 */
	private int idContent;
	private int id;
	/**
	 * Passed to ScheduleEntry, and compared with 999 to set the error flag.
	 */
	private int ingestNumber;

	public CinegoTransfer(int _status, String _startDate, String _endDate,
			double _progress, String _contentName, int _idContent, int _id,
			int _ingestNumber) {
		this.status = _status;
		this.startDate = _startDate;
		this.endDate = _endDate;
		this.progress = _progress;
		this.contentName = _contentName;
		this.idContent = _idContent;
		this.id = _id;
		this.ingestNumber = _ingestNumber;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public int getIdContent() {
		return idContent;
	}

	public void setIdContent(int idContent) {
		this.idContent = idContent;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIngestNumber() {
		return ingestNumber;
	}

	public void setIngestNumber(int ingestNumber) {
		this.ingestNumber = ingestNumber;
	}

}

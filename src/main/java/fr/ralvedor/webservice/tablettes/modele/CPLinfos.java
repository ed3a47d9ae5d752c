/*
 * Holds descriptive data for one CPL: title, duration in frames, edit rate, picture encoding,
 * encryption and format, dimensions, size, distributor id, log dates, 3D and encrypted flags. The
 * data is exposed only through getters. It is built either from explicit values or by copying from
 * a ProgramLine, where each ProgramLine getter feeds a field whose name differs from the getter's.
 */
package fr.ralvedor.webservice.tablettes.modele;

import fr.ralvedor.tms.serveurs.ProgramLine;

import java.util.Date;

public class CPLinfos {
	private String strCplId;
	private String strTitle;
	private long lngDurationFrame;
	private byte byteContentType;
	private double dEditRate;
	private byte bytePictureEncoding;
	private int nPictureWidth;
	private int nPictureHeight;
	private String strPictureFormat; 
	private byte bytePictureEncryption;
	/**
	 * Held as a long, so values beyond the int range fit.
	 */
	private long nSize;
	private boolean blnEncrypte;
	private int nDistributorId;
	/**
	 * Both log dates are kept as given and returned as the same Date objects, so mutating one
	 * outside changes this record.
	 */
	private Date dateLogStartDate;
	private Date dateLogEndDate;
	private boolean bln3D;
	
	
	/**
	 * The parameter order differs from the field order: end date before start date, height before
	 * width, and 3D before encrypted. Callers must follow this signature, not the field list.
	 */
	public CPLinfos(String strCplID, Date dateLogEndDate, 
			Date dateLogStartDate,int nDistributorId, 
			long lngDurationFrame, double dEditRate, 
			byte bytePictureEncoding, byte bytePictureEncryption, 
			String strPictureFormat, 
			int nPictureHeight, int nPictureWidth, 
			long nSize, String strTitle, byte byteContentType, 
			boolean bln3D,boolean blnEncrypte) {
		super();
		this.strCplId = strCplID;
		this.dateLogEndDate = dateLogEndDate;
		this.dateLogStartDate = dateLogStartDate;
		this.nDistributorId = nDistributorId;
		this.lngDurationFrame = lngDurationFrame;
		this.dEditRate = dEditRate;
		this.bytePictureEncoding = bytePictureEncoding;
		this.bytePictureEncryption = bytePictureEncryption;
		this.strPictureFormat = strPictureFormat;
		this.nPictureHeight = nPictureHeight;
		this.nPictureWidth = nPictureWidth;
		this.nSize = nSize;
		this.strTitle = strTitle;
		this.byteContentType = byteContentType;
		
		this.bln3D = bln3D;
		this.blnEncrypte = blnEncrypte;
	}
	
	/**
	 * getCount feeds the distributor id, getPosition the size, getPriority the picture encryption
	 * and getPath the picture format. getKind feeds the content type, isWatched the 3D flag and
	 * isComplete the encrypted flag.
	 */
	public CPLinfos(ProgramLine pl) {
		super();
		// When getData returns null, the CPL id stays null instead of getText being called on
		// null.
		if (pl.getData()!=null) {
			this.strCplId = pl.getData().getText();
		}		
		this.dateLogEndDate = pl.getEndDate();
		this.dateLogStartDate = pl.getStartDate();
		this.nDistributorId = pl.getCount();
		this.lngDurationFrame = pl.getDuration();
		this.dEditRate = pl.getFrameRate();
		this.bytePictureEncoding = pl.getFormat();
		this.bytePictureEncryption = pl.getPriority();
		this.strPictureFormat = pl.getPath();
		this.nPictureHeight = pl.getHeight();
		this.nPictureWidth = pl.getWidth();
		this.nSize = pl.getPosition();
		this.strTitle = pl.getTitle();
		this.byteContentType = pl.getKind();		
		this.bln3D = pl.isWatched();
		this.blnEncrypte = pl.isComplete();
	}	

	/**
	 * Obtient si le contenu est en 3D ou non
	 * @return Si le contenu est en 3D ou non
	 */
	public final boolean is3D() {
		return bln3D;
	}

	/**
	 * Obtient si le contenu est encrypte ou non
	 * @return Si le contenu est encrypte ou non
	 */
	public final boolean isEncrypte() {
		return blnEncrypte;
	}

	public final byte getContentType() {
		return byteContentType;
	}

	public final byte getPictureEncoding() {
		return bytePictureEncoding;
	}

	public final byte getPictureEncryption() {
		return bytePictureEncryption;
	}

	public final int getPictureHeight() {
		return nPictureHeight;
	}

	public final int getPictureWidth() {
		return nPictureWidth;
	}

	public final double getEditRate() {
		return dEditRate;
	}

	public final Date getDateLogEndDate() {
		return dateLogEndDate;
	}

	public final Date getDateLogStartDate() {
		return dateLogStartDate;
	}

	 public final long getDurationFrame() {
		return lngDurationFrame;
	}

	public final int getDistributorId() {
		return nDistributorId;
	}

	public final long getSize() {
		return nSize;
	}

	public final String getCplId() {
		return strCplId;
	}
	
	public final String getPictureFormat() {
		return strPictureFormat;
	}

	public final String getTitle() {
		return strTitle;
	}

	 

	
	
	
}

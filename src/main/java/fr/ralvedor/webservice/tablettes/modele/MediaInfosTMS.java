/*
 * Builds a tablet-facing snapshot of one media item from a MediaInfo, all in the constructor.
 * Scalar values are copied directly, and text values are Base64-encoded through toBase64. The CPL,
 * SPL and ticketing entries are each turned into their own model objects. After construction the
 * object is only read through getters, which hand back the stored values and lists themselves. A
 * null MediaInfo leaves every field at its default, with the three lists empty rather than null.
 */
package fr.ralvedor.webservice.tablettes.modele;

import com.Ostermiller.util.Base64;

import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.PlaylistEntry2;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.serveurs.Composition2;
import fr.ralvedor.tms.serveurs.ChannelItem;
import fr.ralvedor.tms.util.LogManager;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

public class MediaInfosTMS {
	
	private Vector<ListElementCPL> listeAssociedDCPs = new Vector<ListElementCPL>(); // CPLs associés au média
	private String strId, strTitle,strTicketingMovie, strPosterPath, strSmallPosterPath, strTrailerPath, strAge, strSynopsis, strFilmDirector, strYear, strVisaNumber;
	private Vector<ListElementSPL> listeAssociedSPLs = new Vector<ListElementSPL>(); // SPLs associées au média
	private String strCasting, strFilmGenre, strDisplayMessage, md5Poster, md5SmallPoster, md5Trailer;
	private int nFilmDuration, nMediaType, nDiffusionType;
	private boolean bSchedule, dcpOrSplLinks;
	private Date startDateSchedule, endDateSchedule;
	private long nDureeMedia;
	private String md5Audio;
	private String strAudioPath;
	private Vector<TicketingMovieInformation> ticketingMovieInformationList = new Vector<TicketingMovieInformation>();
	private String strCineMediaMovieId;
	private Calendar releaseDate;

	public MediaInfosTMS(MediaInfo mediaInfo){
				
		super();
		if(mediaInfo != null){
			// Each field takes the MediaInfo accessor on its own line, and several pairs do not
			// share a name (md5SmallPoster from getProducer, nDiffusionType from getSizeBytes), so
			// check the line rather than the field name when changing a mapping.
			this.strId = mediaInfo.getKey();
			this.strTicketingMovie = mediaInfo.getCplId();
			this.strYear = mediaInfo.getYear();
			this.strVisaNumber = mediaInfo.getVisa();
			this.nFilmDuration = mediaInfo.getRuntime();
			this.nMediaType = mediaInfo.getMediaType();
			this.bSchedule = mediaInfo.getEnabled();
			this.startDateSchedule = mediaInfo.getStartDate();
			this.endDateSchedule = mediaInfo.getEndDate();
			this.md5Poster = mediaInfo.getPosterMd5();
			this.md5SmallPoster = mediaInfo.getProducer();
			this.md5Trailer = mediaInfo.getStudio();
			this.nDureeMedia = mediaInfo.getDuration();
			this.md5Audio = mediaInfo.getBitrate();
			this.nDiffusionType = mediaInfo.getSizeBytes();
			this.dcpOrSplLinks = mediaInfo.getDubbed();
			this.strCineMediaMovieId = mediaInfo.getSubtitleLanguage();
			
			// Les textes sont transmis en Base64
			try{
				// All encodings share one try, so an exception here skips every later text field
				// in this block and leaves them null, while the ones already set keep their
				// values.
				if(mediaInfo.getDisplayName()!=null){
					// toBase64 encodes the UTF-8 bytes of the text; a 4-character ASCII title such
					// as "Film" gives 4 bytes and so 8 Base64 characters, the last two being
					// padding.
					this.strTitle = MediaInfosTMS.toBase64(mediaInfo.getDisplayName());
				}
				if(mediaInfo.getMediaPath()!=null){
					this.strPosterPath = MediaInfosTMS.toBase64(mediaInfo.getMediaPath());
				}
				if(mediaInfo.getAssetPath()!=null){
					this.strSmallPosterPath = MediaInfosTMS.toBase64(mediaInfo.getAssetPath());
				}
				if(mediaInfo.getKeyPath()!=null){
					this.strTrailerPath = MediaInfosTMS.toBase64(mediaInfo.getKeyPath());
				}
				if(mediaInfo.getStoryline()!=null){
					this.strSynopsis = MediaInfosTMS.toBase64(mediaInfo.getStoryline());
				}
				if(mediaInfo.getDirector()!=null){
					this.strFilmDirector = MediaInfosTMS.toBase64(mediaInfo.getDirector());
				}
				if(mediaInfo.getRating()!=null){
					this.strFilmGenre = MediaInfosTMS.toBase64(mediaInfo.getRating());
				}
				if(mediaInfo.getKdmPath()!=null){
					this.strAge = MediaInfosTMS.toBase64(mediaInfo.getKdmPath());
				}
				if(mediaInfo.getCast()!=null){
					this.strCasting = MediaInfosTMS.toBase64(mediaInfo.getCast());
				}
				if(mediaInfo.getGenre()!=null){
					this.strDisplayMessage = MediaInfosTMS.toBase64(mediaInfo.getGenre());
				}
				if(mediaInfo.getMediaFile()!=null){
					this.strAudioPath = MediaInfosTMS.toBase64(mediaInfo.getMediaFile());
				}	
			}catch(Exception ex){
				// The failure is logged and swallowed, so construction goes on to the lists, and
				// the resulting object does not show that a text field was dropped.
				LogManager.logWebService("SERVER  "+ex.getMessage());
			}
			
			//Récupération des infos de l'ensemble des CPLs qui compose le film
			if(mediaInfo.getCplEntries()!=null){
				// Each composition has its own try, so an exception on one entry is logged and
				// only that entry is left out of listeAssociedDCPs; the others are still added in
				// iteration order.
				for(Composition2 composition : mediaInfo.getCplEntries() ){
					
					try{
						
						//Récupération du détail du dcp
						ProgramLine dcpDetails = composition.getDetails();
						// The detail values are passed by position, so their order must match the
						// CPLinfos constructor; a null getData() throws here and the entry is
						// dropped through the catch.
						CPLinfos cplInfos = new CPLinfos(dcpDetails.getData().getText(),
									dcpDetails.getEndDate(),
									dcpDetails.getStartDate(),
									dcpDetails.getCount(),
									dcpDetails.getDuration(),
									dcpDetails.getFrameRate(),
									dcpDetails.getFormat(),
									dcpDetails.getPriority(),
									dcpDetails.getPath(),
									dcpDetails.getHeight(),
									dcpDetails.getWidth(),
									dcpDetails.getPosition(),
									dcpDetails.getTitle(),
									dcpDetails.getKind(),
									dcpDetails.isWatched(),
									dcpDetails.isComplete());
						// The owner text and the CPLinfos build the element, then the
						// composition's version and comment fill its format and language.
						ListElementCPL listeElementCPL = new ListElementCPL(composition.getOwner().getText(), cplInfos);
						listeElementCPL.setFormat(composition.getVersion());
						listeElementCPL.setLanguage(composition.getComment());
						
						this.listeAssociedDCPs.add(listeElementCPL );
					
					}catch(Exception ex){
						LogManager.logWebService("SERVER  "+ex.getMessage());
					}
				}
			}else{
				// A missing CPL list is stored as null, not as an empty vector, so
				// getAssociatedDCPs returns null here; an empty vector means the list was present
				// but empty or every entry failed.
				this.listeAssociedDCPs=null;
			}

			//Récupération des infos de l'ensemble des SPLs liées au média
			if(mediaInfo.getSplEntries()!=null){
				for(ChannelItem channelItem : mediaInfo.getSplEntries() ){
					
					try{
						
						// ajout de l'élément SPL
						ListElementSPL listeElementSPL = new ListElementSPL(
								channelItem.getOwner().toString(),
								channelItem.getName(),
						channelItem.getTimeout());
					
						// For SPL entries the ChannelItem's host and user fill the element's
						// format and language.
						listeElementSPL.setFormat(channelItem.getHost());
						listeElementSPL.setLanguage(channelItem.getUser());
						
						this.listeAssociedSPLs.add(listeElementSPL );
						
						
					}catch(Exception ex){
						LogManager.logWebService("SERVER  "+ex.getMessage());
					}
				}
			}else{
				// Same rule as for CPLs: an absent SPL list yields null.
				this.listeAssociedSPLs=null;
			}
			
			if(mediaInfo.getTicketingInfos()!=null){
				for(PlaylistEntry2 ticketingEntry : mediaInfo.getTicketingInfos() ){
					
					try{
						// Each ticketing entry is wrapped on its own, so a constructor failure
						// drops that entry only.
						TicketingMovieInformation os = new TicketingMovieInformation(ticketingEntry);
						this.ticketingMovieInformationList.add(os);
					}catch(Exception ex){
						LogManager.logWebService("SERVER  "+ex.getMessage());
					}
				}
			}else{
				this.ticketingMovieInformationList=null;
			}
			// Set outside any try, so an exception thrown here reaches the caller instead of being
			// logged.
			this.releaseDate = mediaInfo.getReleaseCalendar();
		}	
	}

	public final boolean isSchedule(){
		return bSchedule;
	}
		
	public final Date getEndDateSchedule(){
		return endDateSchedule;
	}
	
	/**
	 * Returns the stored vector itself, so caller changes show in this object, and it may be null
	 * as set by the constructor.
	 */
	public final Vector<ListElementCPL> getAssociatedDCPs(){
		return listeAssociedDCPs;
	}
		
	public final Vector<ListElementSPL> getAssociatedSPLs() {
		return listeAssociedSPLs;
	}
	
	public final int getFilmDuration(){
		return nFilmDuration;
	}

	public final int getMediaType() {
		return nMediaType;
	}
	
	public final Date getStartDateSchedule(){
		return startDateSchedule;
	}
	
	public final String getAge(){
		return strAge;
	}
	
	public final String getCasting() {
		return strCasting;
	}
	
	public final String getDisplayMessage(){
		return strDisplayMessage;
	}
	
	public final String getFilmDirector(){
		return strFilmDirector;
	}
	
	public final String getFilmGenre(){
		return strFilmGenre;
	}
	
	public final String getId(){
		return strId;
	}
	
	public final String getPosterPath(){
		return strPosterPath;
	}
	
	public final String getSmallPosterPath(){
		return strSmallPosterPath;
	}
	
	public final String getSynopsis(){
		return strSynopsis;
	}
	
	public final String getTicketingMovie(){
		return strTicketingMovie;
	}
	
	public final String getTitle(){
		return strTitle;
	}
	
	public final String getTrailerPath(){
		return strTrailerPath;
	}
	
	public final String getYear(){
		return strYear;
	}
	
	/**
	 * Returns null both for null input and when the UTF-8 charset is rejected (after a SEVERE
	 * log), so the result alone cannot tell the two apart.
	 */
	private static String toBase64(String value){
		try {
			if(value == null) {
				return null;
			} else {
				return Base64.encode(value, "UTF-8");
			}
		} catch (final UnsupportedEncodingException ee) {
			LogManager.logMainWithLevel(ee, "Problème avec l'encodage Base64 dans mediaInfosTMS", Level.SEVERE, -1);
		}
		return null;
	}

	public final String getMd5Poster() {
		return md5Poster;
	}

	public final String getMd5SmallPoster() {
		return md5SmallPoster;
	}

	public final String getMd5Trailer() {
		return md5Trailer;
	}

	public final long getMediaDuration() {
		return nDureeMedia;
	}

	public final String getMd5Audio() {
		return md5Audio;
	}

	public final String getAudioPath() {
		return strAudioPath;
	}

	public final int getDiffusionType() {
		return nDiffusionType;
	}

	public final Vector<TicketingMovieInformation> getTicketingMovieInformationList() {
		return ticketingMovieInformationList;
	}

	public final boolean isDcpOrSplLinks() {
		return dcpOrSplLinks;
	}

	public final String getCineMediaMovieId() {
		return strCineMediaMovieId;
	}

	public final Calendar getReleaseDate() {
		return releaseDate;
	}
	
}

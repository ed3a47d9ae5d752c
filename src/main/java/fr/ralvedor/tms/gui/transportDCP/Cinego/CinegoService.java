/*
 * Wraps an HTTP content and download server whose base URL comes from ConfigSettings, for use by
 * the GUI. Each remote operation first calls checkLogin with the stored credentials, then fetches
 * text or JSON through HttpUtil, decodes it with Gson via the token classes, and converts the
 * result into SitePackage or ScheduleEntry objects. Failures are reported through
 * HypervisorDao.handleException, and callers get an empty list, null or a normal return instead of
 * an exception; the one exception thrown is CinegoException from startDcpDownload. searchContents
 * also updates pageCount from a second count request. Transfer polling is handed to a
 * SitePackageRefresher that loadTransfers starts lazily and releaseDownloads stops.
 */
package fr.ralvedor.tms.gui.transportDCP.Cinego;

import com.globecast.cinema.api.business.SitePackage;
import com.google.gson.Gson;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.transportDCP.SitePackageRefresher;
import fr.ralvedor.tms.gui.transportDCP.site.TransferResult;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.persistence.Database;
import fr.ralvedor.tms.serveurs.BaseValue;
import fr.ralvedor.tms.serveurs.Priority;
import fr.ralvedor.tms.serveurs.ScheduleEntry;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.LogManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.xml.datatype.DatatypeFactory;

public final class CinegoService {
	/**
	 * Credentials sent with every checkLogin call; the no-argument constructor leaves both empty
	 * until the setters run.
	 */
	private String login;
	private String password;
	/**
	 * Used both as the page size in the content list request and as the divisor when computing
	 * pageCount.
	 */
	private int pageSize = 20;
	/**
	 * Set only by searchContents after a successful count request; it stays 0 until then and keeps
	 * its old value when a search fails.
	 */
	private int pageCount = 0;

	/**
	 * Created and started by loadTransfers on first use, cleared by releaseDownloads; while null,
	 * findTransfer returns null.
	 */
	private SitePackageRefresher downloadManager;

	/**
	 * Every instance, from either constructor, calls LogManager.configureApacheLogging.
	 */
	public CinegoService(String login, String password, int pageSize) {
		this.login = login;
		this.password = password;
		this.pageSize = pageSize;
		LogManager.configureApacheLogging();
	}

	public CinegoService() {
		this.login = "";
		this.password = "";
		this.pageSize = 20;
		LogManager.configureApacheLogging();
	}

	public final int getPageSize() {
		return this.pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final String getLogin() {
		return this.login;
	}

	public final void setLogin(String login) {
		this.login = login;
	}

	public final String getPassword() {
		return this.password;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final int getPageCount() {
		return this.pageCount;
	}

	/**
	 * Sends the login and password, URL-encoded as UTF-8, to loginTest with retries and a timeout
	 * argument of 5000, and succeeds only if the lowercased reply is exactly "true". Any exception
	 * is reported and yields false. Each remote method below calls this first, so each operation
	 * costs one extra request; synchronized so concurrent checks run one at a time.
	 */
	public synchronized final boolean checkLogin() {
		try {
			final URL url = new URL(
					ConfigSettings.getCinegoUrl() + "/loginTest?login=" + URLEncoder.encode(this.login, "UTF-8") + "&password=" + URLEncoder.encode(this.password, "UTF-8"));
			String result = HttpUtil.fetchTextWithRetry(url, 5000).toLowerCase();
			if (!"true".equals(result)) {
				return false;
			}
		} catch (Exception ex) {
			HypervisorDao.handleException(ex, null, false, null);
			return false;
		}
		return true;
	}

	/**
	 * Returns one page of matching contents as SitePackages and refreshes pageCount. A failed
	 * login gives an empty list and leaves pageCount unchanged; an exception partway returns the
	 * packages converted so far.
	 */
	public final ArrayList<SitePackage> searchContents(MainTMS owner, int dcpType, String searchString, int pageNumber) {
		ArrayList<SitePackage> packages = new ArrayList<SitePackage>();
		if (this.checkLogin()) {
			URL url;
			try {
				// URLEncoder.encode rejects a null searchString, so a null search throws here and
				// is only reported.
				url = new URL(ConfigSettings.getCinegoUrl() + "/getContentList?searchString=" + URLEncoder.encode(searchString, "UTF-8") + "&dcpType=" + dcpType + "&pageSize=" + this.pageSize
						+ "&page=" + pageNumber);
				final String json = HttpUtil.fetchText(url, 5000);
			    ArrayList<CinegoContent> contents = new Gson().fromJson(json, new ContentListToken().getType());
			    for (CinegoContent content : contents) {			    	
			        // The numeric content id fills id, container id and universal id alike, as
			        // text.
			        final SitePackage data = new SitePackage();
					data.setAnnotationText(content.getAnnotationText());

					data.setArchive(false);
					data.setContentTitleText(content.getAnnotationText());
					data.setContentType(content.getContentType());
					data.setDescription(content.getDescription());
					data.setDuration(content.getDuration());
					data.setId(content.getId() + "");
					data.setIdContainer(content.getId() + "");
					data.setIsFree(true);
					data.setLanguages(content.getLanguages());
					data.setName(content.getName());
					if (content.getReleaseDate() != null) {
						try {
							if (content.getReleaseDate() != null && !content.getReleaseDate().isEmpty()) {
								// The release date must be day-month-year with dashes; an
								// unparsable value is reported and leaves the release date unset
								// without dropping the package.
								final SimpleDateFormat dateformat = new SimpleDateFormat("dd-MM-yyyy");
								final Date dateTemp = dateformat.parse(content.getReleaseDate());
								Calendar cal = new GregorianCalendar();
								cal.setTime(dateTemp);
								data.setReleaseDate(DatatypeFactory.newInstance().newXMLGregorianCalendar((GregorianCalendar) cal));
							}
						} catch (Exception ex) {
							HypervisorDao.handleException(ex, null, false, null);
						}
					}
					data.setType(content.getType());
					data.setUniversalID(content.getId() + "");
					data.setOverallSize(content.getOverallSize());
					data.setStatus(3);
					try {
						// The cast throws when the decoded subtitle is not a String, and the empty
						// catch then leaves subtitles unset.
						data.setSubtitles((String) content.getSubtitle());
					} catch (Exception ex) {
					}
					packages.add(data);
				}
				// The count request repeats the search filters without paging, so pageCount covers
				// every match.
				url = new URL(ConfigSettings.getCinegoUrl() + "/getNumberSearch?searchString=" + URLEncoder.encode(searchString, "UTF-8") + "&dcpType=" + dcpType);
				final String json2 = HttpUtil.fetchText(url, 5000);	
				final Gson gson2 = new Gson();
				CinegoCatalogSize catalogSize = gson2.fromJson(json2, new CatalogSizeToken().getType());
				// Rounds up so a partial last page counts: 45 contents with pageSize 20 gives
				// ceil(2.25) = 3 pages.
				this.pageCount = (int) Math.ceil((double) catalogSize.getNb_contents() / (double) pageSize);
			} catch (Exception ex) {
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
		return packages;
	}

	/**
	 * Returns null when login fails or the fetch throws; contentId goes into the URL unencoded.
	 */
	public final ImageIcon getPoster(String contentId) {
		byte[] image = null;
		if (this.checkLogin()) {
			URL url;
			try {
				url = new URL(ConfigSettings.getCinegoUrl() + "/getContentPoster?idContent=" + contentId);
				image = HttpUtil.fetchBytes(url, 5000);
			} catch (Exception ex) {
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
		return (image == null ? null : new ImageIcon(image));
	}

	/**
	 * The first call starts the refresher with this service and the given database; later calls
	 * ignore database and return the refresher's current list.
	 */
	public final ArrayList<ScheduleEntry> loadTransfers(Database database) {
		if (this.downloadManager == null) {
			this.downloadManager = new SitePackageRefresher(this, database);
			this.downloadManager.start();
		}
		return this.downloadManager.getSitePackages();
	}

	/**
	 * Returns an empty list on failed login, and the entries built so far if an exception
	 * interrupts the loop.
	 */
	public final ArrayList<ScheduleEntry> getCurrentDownloads() {
		ArrayList<ScheduleEntry> transfers = new ArrayList<ScheduleEntry>();
		if (this.checkLogin()) {
			URL url;
			try {
				url = new URL(ConfigSettings.getCinegoUrl() + "/getCurrentDownloads");
				final String json = HttpUtil.fetchTextWithRetry(url, 5000);
				ArrayList<CinegoTransfer> siteTransfers = new Gson().fromJson(json, new TransferListToken().getType());
				for (CinegoTransfer transfer : siteTransfers) {
					// active is true only for status 2, which also maps to type 1 below.
					final boolean active = (transfer.getStatus() == 2 ? true : false);
					// ingest number 999 marks a failed transfer
					final int error = (transfer.getIngestNumber() == 999 ? 1 : 0);
					// Error entries get type 3; otherwise status 0, 1 or 5 gives 0, status 2 gives
					// 1, status 3 or 4 gives 2, and any other status gives 3.
					int type = 0;
					if (error != 1) {
						if (transfer.getStatus() == 0 || transfer.getStatus() == 1 || transfer.getStatus() == 5) {
							type = 0;
						} else if (transfer.getStatus() == 2) {
							type = 1;
						} else if (transfer.getStatus() == 4 || transfer.getStatus() == 3) {
							type = 2;
						} else
							type = 3;
					} else
						type = 3;
					final Priority priority = new Priority(type, "");
					final double progress = transfer.getProgress();
					// A missing or unparsable end date, in year-month-day hour:minute form, leaves
					// this at the current time.
					final Calendar expiration = Calendar.getInstance();
					if (transfer.getEndDate() != null) {						
						try {
							final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							expiration.setTime(dateformat.parse(transfer.getEndDate()));
						} catch (Exception ex) {
							HypervisorDao.handleException(ex, null, false, null);
						}
					}
					// progress is narrowed to byte, dropping the fraction: 57.8 becomes 57.
					final ScheduleEntry entry = new ScheduleEntry(active, (byte) 0, (byte) progress, error, new BaseValue(String.valueOf(transfer.getId())), priority,
							expiration.getTime(), transfer.getIngestNumber());
					entry.setDescription("");
					// The start date, parsed like the end date and defaulting to now, is the value
					// passed to setExpiry.
					final Calendar time = Calendar.getInstance();
					if (transfer.getStartDate() != null) {						
						try {
							final SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							time.setTime(dateformat.parse(transfer.getStartDate()));
						} catch (Exception ex) {
							HypervisorDao.handleException(ex, null, false, null);
						}
					}
					entry.setExpiry(time.getTime());
					// left-pad the numeric content id into a UUID-shaped reference
					final String zero_id = "00000000-0000-0000-0000-000000000000";
					final String transfer_id = String.valueOf(transfer.getIdContent());
					// Keeps the zero prefix minus as many characters as the id has: idContent 42
					// gives 34 leading characters plus "42", still 36 long. An id longer than 36
					// characters makes substring throw, and the outer catch then ends the loop.
					entry.setReference(zero_id.substring(0, zero_id.length() - transfer_id.length()) + transfer_id);
					entry.setCaption(transfer.getContentName());
					entry.setPriority(2);
					transfers.add(entry);
				}
			} catch (Exception ex) {
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
		return transfers;
	}

	public final ScheduleEntry findTransfer(String reference) {
		return this.downloadManager != null ? this.downloadManager.findSitePackage(reference) : null;
	}

	/**
	 * The reply is discarded and failures are only reported, so this returns normally whether or
	 * not the cancel took effect.
	 */
	public final void cancelDownload(String transferId) throws CinegoException {
		if (this.checkLogin()) {
			URL url;
			try {
				url = new URL(ConfigSettings.getCinegoUrl() + "/cancelDownload?downloadId=" + transferId);
				HttpUtil.fetchTextWithRetry(url, 5000);
			} catch (Exception ex) {
				HypervisorDao.handleException(ex, null, false, null);
			}
		}
	}

	/**
	 * Returns null on failed login or a malformed URL, and throws when the reply contains both
	 * "not_connected" and "true". Any other reply gives TransferResult(true, 1).
	 */
	public final TransferResult startDcpDownload(String idContent) throws CinegoException {
		if (this.checkLogin()) {
			URL url = null;
			try {
				url = new URL(ConfigSettings.getCinegoUrl() + "/downloadDCP?idContent=" + idContent);
			} catch (MalformedURLException ex) {
				HypervisorDao.handleException(ex, null, false, null);
				return null;
			}
			String result = HttpUtil.fetchTextWithRetry(url, 5000);
			if(result.contains("not_connected") && result.contains("true"))
				throw new CinegoException(CinegoException.notConnectedCode);
			return new TransferResult(true, 1);
		}
		return null;
	}

	/**
	 * Lets the next loadTransfers create a new refresher. If stop throws, the error is shown and
	 * the field keeps the old refresher.
	 */
	public final void releaseDownloads() {
		try {
			if (this.downloadManager != null) {
				this.downloadManager.stop();
				this.downloadManager = null;
			}
		} catch (Exception ex) {
			HypervisorDao.showError(ex, null);
		}
	}
}

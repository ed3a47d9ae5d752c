/*
 * Looks up film metadata, a poster and a trailer for one MediaInfo record through the media web
 * service or TMDb, fills that record, and finally saves it to the database. start() runs a
 * MediaSearchTask on a new worker thread, and that task reaches the private fetch logic through
 * the static helpers at the bottom of the class. fillFromProvider picks the configured provider
 * named by the chosen Movie, fills the shared mediaItem, and calls loadPosters and downloadVideo.
 * Those two block the worker on Swing dialogs that write the user's choice back into
 * selectedPoster and video. mediaItem is the single object that the fill steps mutate and return,
 * and config must be assigned before searchFilms or fillFromProvider run, because both dereference
 * it without a null check.
 */
package fr.ralvedor.tms.gui.mediatheque;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.movies.Movie;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.creationDCP.controler.audio.AudioProcessor;
import fr.ralvedor.tms.gui.mediatheque.bddMedias.Film;
import fr.ralvedor.tms.gui.mediatheque.bddMedias.Video;
import fr.ralvedor.tms.modele.AgeMessage;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.modele.themoviedb.Cast;
import fr.ralvedor.tms.modele.themoviedb.Crew;
import fr.ralvedor.tms.modele.themoviedb.MovieCard;
import fr.ralvedor.tms.modele.themoviedb.MovieCredits;
import fr.ralvedor.tms.modele.themoviedb.MovieImages;
import fr.ralvedor.tms.modele.themoviedb.Poster;
import fr.ralvedor.tms.serveurs.ScheduleEntry2;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.HttpUtil;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.TextUtils;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;
import fr.ralvedor.tms.util.progress.ProgressPanel;
import fr.ralvedor.webservice.tablettes.modele.ContentProvider;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Fetches movie info/posters/video info from remote services.
 */
public final class MediaFetcher
{
	/**
	 * Thread created by start(); each call to start() replaces it with a new thread.
	 */
	Thread worker;
	
	/**
	 * Owner application, used for the data model, the database, error dialogs and panel refreshes.
	 */
	final MainTMS tms;
	/**
	 * Preferred progress panel; downloadVideo uses it first and falls back to progressB only when
	 * this is null.
	 */
	final ProgressPanel progressA;
	ProgressPanel progressB;
	MediaEditDialog taskHandler;
	/**
	 * Record being filled; the fetch methods write into this same object and return it, and
	 * saveAndClose saves it and then sets it to null.
	 */
	MediaInfo mediaItem;
	/**
	 * Trailer picked in the VideoSelectionTask dialog; downloadVideo reads it after the dialog
	 * returns and treats null as no trailer chosen.
	 */
	Video video = null;
	MediaLibraryPanel preferences = null;
	/**
	 * Cleared by saveAndClose; isIdle reports its negation.
	 */
	boolean running = false;
	/**
	 * Age-rating rules applied in order by fillFromProvider, so the first matching entry wins.
	 */
	Vector<AgeMessage> ratings = new Vector<AgeMessage>();
	/**
	 * True when the fetcher was built by the batch constructor.
	 */
	boolean batch;
	
	Vector<MediaInfo> items = new Vector<MediaInfo>();
	MediaInfo item;
	ScheduleEntry2 server = null;
	boolean cancelled = false;

	/**
	 * Provider list and option levels; getMonth() equal to defaultRange enables posters, and
	 * getYear() other than minRange enables trailers and is sent as the video quality level.
	 */
	CinemaProviderConfig config;

	/**
	 * Written by MediaListDialogTask while loadPosters waits in invokeAndWait; null means no
	 * poster was chosen.
	 */
	Poster selectedPoster;	

	Vector<Movie> results = new Vector<Movie>();

	/**
	 * Variant for the edit dialog, with a dialog handler and a second progress panel.
	 */
	public MediaFetcher(MainTMS tms, ProgressPanel progressListener,
		ProgressPanel progressB, MediaEditDialog handler, MediaInfo item, MediaLibraryPanel mp)
	{
		super();

		this.tms = tms;
		this.progressA = progressListener;
		this.taskHandler = handler;
		this.mediaItem = item;
		this.progressB = progressB;
		this.preferences = mp;
	}

	/**
	 * Minimal variant with one progress panel and no dialog handler.
	 */
	public MediaFetcher(MainTMS tms, ProgressPanel progressListener,
		MediaLibraryPanel mp, MediaInfo item)
	{
		super();

		this.tms = tms;
		this.progressA = progressListener;
		this.mediaItem = item;
		this.preferences = mp;
	}

	/**
	 * Batch variant carrying the list of items and the schedule entry to work on.
	 */
	public MediaFetcher(MainTMS tms, ProgressPanel progressListener,
		MediaLibraryPanel mp, MediaInfo item, boolean batch, Vector<MediaInfo> items, ScheduleEntry2 se)
	{
		super();

		this.tms = tms;
		this.progressA = progressListener;
		this.mediaItem = item;
		this.preferences = mp;
		this.batch = true;
		this.items = items;
		this.server = se;
	}

	/**
	 * Each call starts a new thread that runs a MediaSearchTask bound to this fetcher, so calls
	 * return at once while the work continues on that thread.
	 */
	public final void start()
	{
		final MediaSearchTask mst = new MediaSearchTask(this);
		worker = new Thread(mst);
		worker.start();
	}

	/**
	 * Keeps only crew entries whose job is exactly "Director" (case-sensitive) and skips null
	 * names, joining them with ", " in the order the credits list them.
	 */
	private static String getDirectorNames(MovieCredits mc)
	{
		String ret = "";
		for(Crew c : mc.getCrew())
		{
			if("Director".equals(c.getJob()))
			{
				if(c.getName() != null) ret = TextUtils.join(", ", ret, c.getName()+"");
			}
		}
		return ret;
	}

	/**
	 * Takes the cast in the order TMDb returns it and stops after the fifth name, so a cast of
	 * twelve yields the first five names only.
	 */
	private static String getCastNames(MovieCredits mc)
	{
		String ret = "";
		int i = 0;
		for(Cast c : mc.getCast())
		{
			ret = TextUtils.join(", ", ret, c.getName()+"");
			i++;
			if(i >= 5)
			{
				break;
			}
		}
		return ret;
	}

	/**
	 * Fills mediaItem from a TMDb movie record in the given language, then from its credits
	 * request, which carries no language parameter. A failure in the credits step is shown but
	 * does not stop the rest; any other failure shows an error and returns null.
	 */
	private MediaInfo fetchMovieFromTmdb(final String id, Vector<Movie> selFilms, String lang)
	{
		try
		{
			final URL url = new URL(
				MediaWebService.tmdb("movie/" + id
				+ "?api_key="+ CinemaProviderConfig.apiKey +"&language="+lang));
			String b = HttpUtil.fetchText(url, 60000);
			Gson gson = new Gson();
			MovieCard movieCard = gson.fromJson(b, MovieCard.class);

			mediaItem.setDisplayName(movieCard.getTitle());
			mediaItem.setRating("");
			String y = null;
			String relDate = movieCard.getRelease_date();
			if(relDate != null && !"".equals((relDate)))
			{
				// Keeps the part before the first dash, so "1999-03-31" gives "1999"; a date
				// without a dash throws here and the whole method returns null.
				y = relDate.substring(0, relDate.indexOf("-"));
			}
			mediaItem.setYear(y);

			// Posters are offered before the credits are loaded, so the poster dialog appears
			// early in the fetch.
			if(config != null && config.isAvailable() && config.getMonth() == CinemaProviderConfig.defaultRange)
			{
				if(selFilms != null && !selFilms.isEmpty())
				{
					loadPosters(selFilms);
				}
			}

			MovieCredits mc = null;

			try
			{
				URL url2 = new URL(
					MediaWebService.tmdb("movie/" + id
					+ "/credits?api_key="+ CinemaProviderConfig.apiKey));
				b= HttpUtil.fetchText(url2, 60000);
				mc = gson.fromJson(b, MovieCredits.class);
				if(mc != null)
				{
					mediaItem.setDirector(getDirectorNames(mc));
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}

			mediaItem.setStoryline(movieCard.getOverview());

			if(movieCard.getRuntime() != null)
			{
				// TMDb runtime is given in minutes and stored in seconds, so 120 becomes 7200.
				mediaItem.setRuntime(movieCard.getRuntime() * 60);
			}

			List<fr.ralvedor.tms.modele.themoviedb.Genre> genres = movieCard.getGenres();
			if(genres != null)
			{
				String g = "";
				for(fr.ralvedor.tms.modele.themoviedb.Genre genre : genres)
				{
					if(genre.getName() != null && !"".equals(genre.getName())) 
						g = TextUtils.join(", ", g, genre.getName() + "");
				}
				mediaItem.setGenre(g);
			}
			if(mc != null)
			{
				mediaItem.setCast(getCastNames(mc));
			}

			if(selFilms != null && !selFilms.isEmpty())
			{
				// downloadVideo returns null when trailers are turned off and "" when none was
				// stored, so only a non-empty path sets the key path.
				String pv = downloadVideo(selFilms);

				if(pv != null && !"".equals(pv))
				{
					mediaItem.setKeyPath(pv);
					// Duration is probed only when the model is not the tablet web-service client.
					if(!(tms.getModel() instanceof TabletWebServiceClient))
					{
						long duration = AudioProcessor.probeDurationSeconds(tms, pv);
						mediaItem.setDuration(duration);
					}
				}
			}

			return mediaItem;
		}
		catch(Exception ex)
		{
			HypervisorDao.showError(ex, tms);
			return null;
		}
	}

	/**
	 * Asks TMDb for the film's images in the provider's language, with "fr" when none is set. If
	 * no posters come back and that language is not "en", it retries in English and then once more
	 * with no language filter. Returns null after showing an error on any failure.
	 */
	private List<Poster> fetchPosters(String filmTitle, String id, ContentProvider lang)
	{
		try
		{
			String l=lang.getContentProviderLanguage();
			if(l== null)
			{
				l= "fr";
			}
			URL url = new URL(
				MediaWebService.tmdb("movie/" + id + "/images?api_key="+
					CinemaProviderConfig.apiKey +"&language="+l));
			String b = HttpUtil.fetchText(url, 60000);
			Gson gson = new Gson();
			MovieImages mi = gson.fromJson(b, MovieImages.class);

			if((mi.getPosters() == null || mi.getPosters().isEmpty()) && !l.toLowerCase().equals("en"))
			{
				URL url2 = new URL(MediaWebService.tmdb("movie/" + id + "/images?api_key="+ CinemaProviderConfig.apiKey +"&language=en"));
				b = HttpUtil.fetchText(url2, 60000);
				mi = gson.fromJson(b, MovieImages.class);

			}

			if((mi.getPosters() == null || mi.getPosters().isEmpty()) && !l.toLowerCase().equals("en"))
			{
				URL url2 = new URL(MediaWebService.tmdb("movie/" + id + "/images?api_key="+ CinemaProviderConfig.apiKey));
				b = HttpUtil.fetchText(url2, 60000);
				mi = gson.fromJson(b, MovieImages.class);

			}

			// Each poster is tagged with the provider, film title and film id, which loadPosters
			// later uses to build the final URL.
			List<Poster> p = mi.getPosters();

			if(p != null)
			{
				for(Poster posta : p)
				{
					posta.setContentProvider(lang);
					posta.setStrFilm(filmTitle);
					posta.setStrIdFilm(id);
				}

				// Uses the Poster type's own ordering, so the dialog lists posters in that order.
				Collections.sort(p);
			}

			return p;
		}
		catch(Exception ex)
		{
			HypervisorDao.showError(ex, tms);
			return null;
		}
	}

	/**
	 * Sends the query with every configured provider to the media service and turns each returned
	 * Film into a Movie. A bad entry is shown and skipped; a failure of the request itself is
	 * shown and yields the films collected so far.
	 */
	public final Vector<Movie> searchFilms(String key)
	{
		Vector<Movie> films = new Vector<Movie>();

		try
		{
			String pr = "";
			for(ContentProvider cp : config.getProviders())
			{
				// Each provider is written as name, then "#language", then "_access", each part
				// only when set; a provider "abc" with language "fr" and access "direct" becomes
				// "abc#fr_direct".
				String lang = cp.getContentProviderLanguage() == null ? "" : "#"+cp.getContentProviderLanguage();
				String use = cp.getContentProviderAccess() == null ? "" : "_"+cp.getContentProviderAccess();
				pr = TextUtils.join("-", pr, cp.getContentProvider() + lang + use);
			}
			URL url = new URL(
				MediaWebService.media("searchV2?" +
					"providers=" + URLEncoder.encode(pr, "UTF-8") + "&query=" +
					URLEncoder.encode(key, "UTF-8")));
			String b = HttpUtil.fetchTextUtf8(url, 60000);

			Gson gson = new Gson();
			Type listType = new TypeToken<ArrayList<Film>>() {}.getType();
			List<Film> alFilms = gson.fromJson(b, listType);

			Film f;
			for(Film fK : alFilms)
			{
				try
				{
					f = fK;
					// Entries without a title are dropped from the results.
					if(f.getStrTitle() == null)
					{
						continue;
					}

					String ye = "";
					String dt = f.getStrDirector();
					if(dt == null)
					{
						dt = "";
					}
					// A year of zero, below zero or missing leaves the year as "".
					if(f.getIntYear() != null && f.getIntYear() > 0)
					{
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.YEAR, f.getIntYear());

						ye = formatter.format(cal.getTime());
					}
					if(ye == null)
					{
						ye = "";
					}

					// The content provider name goes into the slot that fillFromProvider,
					// loadPosters and downloadVideo later read back with getPosterUrl().
					Movie movie = new Movie(f.getStrIdFilmProvider(), f.getStrTitle(),
						dt, ye, f.getContentProvider());

					if(f.getAlImagesUrls() != null)
					{
						// Index is set to the number of image URLs the search returned for this
						// film.
						movie.setIndex(f.getAlImagesUrls().size());
						movie.setImageUrls(f.getAlImagesUrls());
						movie.setImageResolutions(f.getAlImagesResolutions());
					}

					movie.setNumberOfVideos(f.getNumberOfVideos());

					films.add(movie);
				}
				catch (Exception ex)
				{
					HypervisorDao.showError(ex, tms);
				}
			}
		}
		catch (Exception ex)
		{
			HypervisorDao.showError(ex, tms);
		}

		return films;
	}

	/**
	 * Fetches a film by provider and id.
	 * @param provider
	 * @param id
	 * @return the film, or null on error
	 */
	private Film fetchFilm(String provider, String id)
	{
		try
		{
			URL url = new URL(MediaWebService.media("film?provider="+
				provider+"&id="+id));

			String b= HttpUtil.fetchTextUtf8(url, 60000);

			Gson gson = new Gson();

			return gson.fromJson(b, Film.class);
		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, tms);
			return null;
		}
	}

	/**
	 * Finds the configured provider whose name equals item.getPosterUrl() and fills mediaItem from
	 * it: media-service providers through the film record, "themoviedb" through
	 * fetchMovieFromTmdb. Any other provider, an unknown name or a failure gives null.
	 */
	private MediaInfo fillFromProvider(Movie item, Vector<Movie> selFilms)
	{
		ContentProvider cP = null;
		String idFilm = item.getId();

		List<ContentProvider> providers = config.getProviders();
		for(ContentProvider cpL : providers)
		{
			if(cpL.getContentProvider().equals(item.getPosterUrl()))
			{
				cP = cpL;
				break;
			}
		}

		if(cP == null)
		{
			return null;
		}

		try
		{

		// Known providers, "cinego", and any provider with "cinemedia" access are all read from
		// the media service's film record.
		if(CinemaProviderConfig.isKnownProvider(cP.getContentProvider()) || "cinego".equals(cP.getContentProvider()) ||
			"cinemedia".equals(cP.getContentProviderAccess()))
		{
			URL url = new URL(MediaWebService.media("film?provider="+
			cP.getContentProvider()+"&id="+idFilm));

			String b = HttpUtil.fetchTextUtf8(url, 60000);

			Gson gson = new Gson();

			Film f = gson.fromJson(b, Film.class);

			// Runs before any field of mediaItem is set here, because the nested fillFromProvider
			// calls it makes write into the same mediaItem; the values set below then replace
			// theirs. Those nested calls pass null selFilms, so they show no dialogs and go no
			// deeper.
			if(selFilms != null)
			{
				fillMissingFields(f, selFilms, item);
			}

			mediaItem.setDisplayName(f.getStrTitle());

			String preferred="";
			boolean found = false;
			preferred = f.getStrRating();
			String matcher;
			// A rule with a non-empty keyword and no display-if-nothing flag matches when the raw
			// rating contains the keyword, ignoring case; a raw "PG-13" with keyword "pg" takes
			// that rule's rating. A display-if-nothing rule applies when the raw rating is null or
			// empty.
			for(AgeMessage m : ratings)
			{
				if(preferred != null && m.getKeyWord() != null && !m.isDisplayIfNothing() && !"".equals(m.getKeyWord()))
				{
					matcher = m.getKeyWord();
					if(preferred.toUpperCase().contains(matcher.toUpperCase()))
					{
						preferred = m.getRating();
						found = true;
						break;
					}
				}
				else if(("".equals(preferred) || preferred == null) && m.isDisplayIfNothing())
				{
					preferred = m.getRating();
					found = true;
					break;
				}
			}

			// With no match, the first rule that has an empty keyword and no display-if-nothing
			// flag acts as the default; if none exists the raw rating is kept.
			if(!found)
			{
				for(AgeMessage m : ratings)
				{
					if(!m.isDisplayIfNothing() && "".equals(m.getKeyWord()))
					{
						preferred = m.getRating();
						break;
					}
				}
			}

			mediaItem.setRating(preferred);
			if(f.getIntYear() != null && f.getIntYear() > 0)
			{
				mediaItem.setYear(f.getIntYear()+"");
			}

			// Posters are offered only when the option is enabled and films were selected;
			// otherwise the media path is cleared, which is what the nested calls from
			// fillMissingFields do.
			if(config != null && config.isAvailable() && config.getMonth() == CinemaProviderConfig.defaultRange
				&& selFilms != null && !selFilms.isEmpty())
			{
				loadPosters(selFilms);
			}
			else
			{
				mediaItem.setMediaPath("");
			}

			mediaItem.setVisa(f.getStrVisa());
			mediaItem.setDirector(f.getStrDirector());
			mediaItem.setStoryline(f.getStrStoryline());

			if(selFilms != null && !selFilms.isEmpty())
			{
				String p = downloadVideo(selFilms);
				if(p != null && !"".equals(p))
				{
					mediaItem.setKeyPath(p);
					if(!(tms.getModel() instanceof TabletWebServiceClient))
					{
						long duration = AudioProcessor.probeDurationSeconds(tms, p);
						mediaItem.setDuration(duration);
					}
				}
			}

			mediaItem.setRuntime(f.getIntRuntime());
			mediaItem.setGenre(f.getStrGenre());

			String cast = f.getStrCast();

			// keep the first five names only
			if(cast != null && !cast.isEmpty())
			{
				String cntrlCast = "";
				// Splits on bare commas and rejoins with "," after the fifth piece, so "A, B, C,
				// D, E, F" keeps A to E with their leading spaces.
				String[] aSplit = cast.split(",");

				int cnt=0;
				for(String cLoop : aSplit)
				{
					cntrlCast = TextUtils.join(",", cntrlCast, cLoop);

					cnt++;
					if(cnt >= 5)
					{
						break;
					}
				}

				cast = cntrlCast;
				mediaItem.setCast(cast);
			}

			mediaItem.setContentProvider(f.getContentProvider());
			mediaItem.setIdFilmCds(f.getIntIdFilmCDS()+"");

			Calendar calc = null;
			if(f.getStrReleaseDate() != null && !f.getStrReleaseDate().isEmpty())
			{
				try
				{
					// A date that does not fit this pattern is shown as an error and leaves the
					// calendar null, and the null calendar is still stored.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
					Date d = df.parse(f.getStrReleaseDate());
					calc = Calendar.getInstance();
					calc.setTime(d);
				}
				catch (Exception ex)
				{
					HypervisorDao.showError(ex, tms);
				}
			}
			mediaItem.setReleaseCalendar(calc);

			return mediaItem;
		}
		else
		{
			if("themoviedb".equals(cP.getContentProvider()))
			{
				return fetchMovieFromTmdb(idFilm, selFilms, cP.getContentProviderLanguage());
			}
		}

		return null;

		}
		catch(Exception e)
		{
			HypervisorDao.showError(e, tms);
			return null;
		}
	}

	/**
	 * Collects candidate posters for the selected films and downloads the chosen one.
	 * @param selFilms
	 */
	private void loadPosters(Vector<Movie> selFilms)
	{
		List<Poster> alPosters;

		ArrayList<Poster> al = new ArrayList<Poster>();

		// Builds one candidate list across all selected films; a film whose provider is not
		// configured adds nothing.
		for(Movie loopFilm : selFilms)
		{
			ContentProvider provider = this.config.findContentProvider(loopFilm.getPosterUrl());

			if(provider != null)
			{
				if(CinemaProviderConfig.isKnownProvider(provider.getContentProvider()) ||
					"cinego".equals(provider.getContentProvider()) || "cinemedia".equals(provider.getContentProviderAccess()))
				{
					// Here getCast() holds image URLs and getGenres() the matching "WxH" sizes by
					// index; "780x1170" gives width 780 and height 1170, and any other shape
					// leaves the size unset.
					if(loopFilm.getCast() != null)
					{
						int ix = 0;
						ArrayList<String> urls = loopFilm.getCast();
						ArrayList<String> res = loopFilm.getGenres();

						for(String url: urls)
						{
							Poster p = new Poster();
							p.setFile_path(url);
							p.setContentProvider(provider);
							String resStr;
							if(res != null && res.size() > ix)
							{
								resStr = res.get(ix);
								String tokens[]=resStr.split("x");
								if(tokens.length == 2)
								{
									// A non-numeric part throws out of loadPosters, because this
									// loop runs outside its try block.
									p.setWidth(Integer.parseInt(tokens[0]));
									p.setHeight(Integer.parseInt(tokens[1]));
								}
							}
							p.setStrFilm(loopFilm.getTitle());
							p.setStrIdFilm(loopFilm.getId());

							al.add(p);
							ix++;
						}
					}
					else
					{
						// Without stored URLs the film record is fetched from the service, while
						// the sizes still come from the Movie.
						Film f = fetchFilm(loopFilm.getPosterUrl(), loopFilm.getId());
						if(f != null && f.getAlImagesUrls() != null)
						{
							ArrayList<String> urls = f.getAlImagesUrls();
							ArrayList<String> res = loopFilm.getGenres();
							int ix = 0;
							for(String s : urls)
							{
								Poster p = new Poster();
								p.setFile_path(s);
								p.setContentProvider(provider);
								String resStr;
								if(res != null && res.size() > ix)
								{
									resStr = res.get(ix);
									String tokens[]=resStr.split("x");

									if(tokens.length == 2)
									{
										p.setWidth(Integer.parseInt(tokens[0]));
										p.setHeight(Integer.parseInt(tokens[1]));
									}
								}
								p.setStrFilm(loopFilm.getTitle());
								p.setStrIdFilm(loopFilm.getId());

								al.add(p);
								ix++;
							}
						}
					}

				}
				else if("themoviedb".equals(provider.getContentProvider()))
				{
					alPosters = fetchPosters(loopFilm.getTitle(), loopFilm.getId(), provider);
					if(alPosters != null)
					{
						al.addAll(alPosters);
					}
				}
			}
		}

		// The dialog opens only when there is at least one candidate poster.
		if(!al.isEmpty())
		{
			try
			{
				// the runnable stores the chosen poster in selectedPoster, so we have to block
				selectedPoster = null;

				// Blocks this worker thread until the dialog runnable has finished on the Swing
				// thread, so selectedPoster is set before it is read below.
				SwingUtilities.invokeAndWait(new MediaListDialogTask(this, al));

				String posterUrl = null;
				if(selectedPoster != null)
				{
					ContentProvider p = selectedPoster.getContentProvider();

					// TMDb posters reached by "direct" access hold a relative file path that is
					// turned into a full image URL at width w780; any other path is used as a full
					// URL.
					if("themoviedb".equals(p.getContentProvider()) && "direct".equals(p.getContentProviderAccess()))
					{
						posterUrl = MediaWebService.tmdbImage("w780", selectedPoster.getFile_path());
					}
					else
					{
						posterUrl = selectedPoster.getFile_path();
					}
				}

				String name_token=mediaItem.getKey();
				if(name_token == null)
				{
					// Fallback name: a random number from 0 to 98998 followed by the text "1000",
					// so 4321 gives "43211000".
					name_token = (int)(Math.random() * 99000) + "1000";
				}

				if(posterUrl != null)
				{
					mediaItem.setMediaPath(downloadImage(posterUrl, "TMS_"+name_token));
				}

			}
			catch (Exception ex)
			{
				HypervisorDao.showError(ex, tms);
			}
		}
	}

	/**
	 * Downloads the image into the temp folder, scales it to PNG with 1080 and 1920 as bounds, and
	 * uploads it through the model. Returns the model's reference, or the local scaled path when
	 * the upload returns null, "" when scaling gave no file, and "" after showing an error on
	 * failure.
	 */
	private String downloadImage(String posterUrl, String fileName)
	{
		try
		{
			String name_token=TextUtils.sanitizeFileName(fileName);

			URL imageUrl= new URL(posterUrl);
			// The extension is everything from the last dot, so ".../poster.jpg" gives ".jpg"; a
			// URL with no dot throws and the method returns "".
			String posterExt = posterUrl.substring(posterUrl.lastIndexOf("."));
			File imageFile=new File(System.getProperty("java.io.tmpdir")+File.separator+
						name_token+posterExt);

			FileDownloader fd = new FileDownloader();
			fd.downloadToFile(imageUrl, imageFile);

			File scaled = HypervisorDao.scaleToPng(imageFile, 1080, 1920);

			String ret;

			if(!scaled.exists())
			{
				return "";
			}
			else
			{
				ret = tms.getModel().uploadFile(scaled, "image");

				boolean tempCopy = false;

				if(ret == null)
				{
					ret = scaled.getPath();
				}
				else
				{
					tempCopy = true;
				}

				// The media path is set first because getCopyPath builds the "ga" copy location
				// from mediaItem.
				if(tms.getModel() instanceof TabletWebServiceClient)
				{
					try
					{
						mediaItem.setMediaPath(ret);

						File locCopy = new File(FileUtils.getCopyPath(mediaItem, "ga", tms));

						FileInputStream fis = new FileInputStream(scaled);

						try
						{
							fd.copyStreamToFile(fis, locCopy);
						}
						finally
						{
							fis.close();
						}
					}
					catch(Exception e)
					{
						HypervisorDao.showError(e, tms);
					}
				}

				// The local scaled file is deleted only after an upload succeeded; when the upload
				// returns null its path is the result, so the file must stay.
				if(tempCopy)
				{
					scaled.delete();
				}
			}

			return ret;
		}
		catch (Exception ex)
		{
			HypervisorDao.showError(ex, tms);
			return "";
		}
	}

	/**
	 * Lets the user choose a trailer among the selected films and downloads it.
	 * @param selFilms 
	 * @return the stored trailer path, "" if none, or null if trailers are not enabled
	 */
	private String downloadVideo(Vector<Movie> selFilms)
	{
		// Trailers are gated by getYear() against minRange; when off, null is returned so callers
		// can tell "disabled" apart from "none chosen".
		if(config != null && config.isAvailable() && config.getYear() != CinemaProviderConfig.minRange)
		{
			String videoPath = "";

			try
			{
				ArrayList<Video> alVids = new ArrayList<Video>();

				for(Movie loopFilm : selFilms)
				{
					try
					{
						// Films reporting zero videos are skipped without a request.
						if(loopFilm.getNumberOfVideos() == 0)
						{
							continue;
						}
						ContentProvider provider = this.config.findContentProvider(loopFilm.getPosterUrl());
						if(provider != null)
						{
							// Only media-service providers give trailers; a "themoviedb" film adds
							// none in this loop.
							if(CinemaProviderConfig.isKnownProvider(provider.getContentProvider()) || 
								"cinego".equals(provider.getContentProvider()) ||
								"cinemedia".equals(provider.getContentProviderAccess()))
							{
								Vector<Video> vidLoop;
								URL url = new URL(MediaWebService.media("videolist?provider="+
									provider.getContentProvider()+"&id="+loopFilm.getId()+
									"&videoQualityLevel="+config.getYear()));

								String b= HttpUtil.fetchTextUtf8(url, 60000);

								Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create();
								Type type = new TypeToken<Vector<Video>>() {}.getType();
								vidLoop = gson.fromJson(b, type);
								if(vidLoop != null)
								{
									for(Video vK : vidLoop)
									{
										Video v = vK;
										v.setContentProvider(provider.getContentProvider());
										v.setStrFilm(loopFilm.getTitle());
										v.setStrIdFilm(loopFilm.getId());
									}

									// Each film's videos are sorted by resolution before being
									// appended, so the dialog shows them grouped by film in
									// selection order.
									Collections.sort(vidLoop, new VideoResolutionComparator(this));
									alVids.addAll(vidLoop);
								}
							}
						}
					}
					catch(Exception e)
					{
						HypervisorDao.showError(e, tms);
					}

				}

				// Blocks until the selection dialog finishes and sets video; this runs even when
				// no video was found.
				SwingUtilities.invokeAndWait(new VideoSelectionTask(this, alVids));

				if(video == null)
				{
					return "";
				}

				String videoUrl;

				// For known providers the listed video carries only an id, so a second request
				// resolves its download URL.
				if(CinemaProviderConfig.isKnownProvider(video.getContentProvider()))
				{
					URL url = new URL(MediaWebService.media("video?provider="+
						video.getContentProvider()+"&id="+video.getStrIdMediaProvider()));

					String b = HttpUtil.fetchTextUtf8(url, 60000);

					Gson gson = new Gson();

					Video v = gson.fromJson(b, Video.class);

					videoUrl = v.getStrURL();
				}
				else
				{
					videoUrl = video.getStrURL();
				}

				String name_token=mediaItem.getKey();
				if(name_token == null)
				{
					name_token = (int)(Math.random() * 99000) + "1000";
				}

				String videoExt = videoUrl.substring(videoUrl.lastIndexOf("."));
				File videoFile = new File(System.getProperty("java.io.tmpdir")+File.separator+
					"TMS_"+name_token+"_video"+videoExt);

				FileDownloader fd = new FileDownloader();
				boolean completed = false;

				// When neither progress panel exists no download happens, completed stays false
				// and the method returns "".
				if(progressA != null)
				{
					progressA.setMessage(Messages.getMediathequeMessage(("MSG_TELECHARGEMENT_BA_EN_COURS")));
					progressA.setWorker(null, true);
					completed = fd.downloadWithProgress(videoUrl, videoFile, progressA);
				}
				else if(progressB != null)
				{
					progressB.setMessage(Messages.getMediathequeMessage(("MSG_TELECHARGEMENT_BA_EN_COURS")));
					progressB.setWorker(null, true);
					completed = fd.downloadWithProgress(videoUrl, videoFile, progressB);
				}

				if(progressA != null)
				{
					progressA.setMessage(Messages.getMessage(("MSG_RECUPERATION_DONNEES")));
				}

				if(progressB != null)
				{
					progressB.setMessage(Messages.getMessage(("MSG_RECUPERATION_DONNEES")));
				}

				// An incomplete or empty download is deleted and gives ""; a completed download
				// that left no file gives "" without deleting.
				if(!videoFile.exists() || videoFile.length() <= 0 || !completed)
				{
					if(!videoFile.exists() && completed)
					{
						return "";
					}

					// assume error
					videoFile.delete();

					return "";
				}
				else
				{
					videoPath = null;
					String fileId = null;

					// A remote model uploads the file in parts and then registers the returned
					// file id as a video; a null id leaves the path null, so the local file path
					// is used.
					if(tms.isRemoteModel())
					{
						fileId = ((TabletWebServiceClient)tms.getModel()).uploadSplitFile(videoFile);
						if(fileId != null)
						{
							videoPath = ((TabletWebServiceClient)tms.getModel()).uploadXiboMedia(fileId, "video");
						}
					}
					else
					{
						videoPath = tms.getModel().uploadFile(videoFile, "video");
					}

					boolean tempCopy=false;

					if(videoPath == null)
					{
						videoPath = videoFile.getPath();
					}
					else
					{
						tempCopy = true;
					}

					// The key path is set first because getCopyPath builds the "ba" copy location
					// from mediaItem.
					if(tms.getModel() instanceof TabletWebServiceClient)
					{
						try
						{
							mediaItem.setKeyPath(videoPath);

							File f = new File(FileUtils.getCopyPath(mediaItem, "ba", tms));

							FileInputStream fis = new FileInputStream(videoFile);

							try
							{
								fd.copyStreamToFile(fis, f);
							}
							finally
							{
								fis.close();
							}
						}
						catch(Exception e)
						{
							HypervisorDao.showError(e, tms);
						}
					}

					// The temp video is deleted only after an upload gave a path; otherwise the
					// local file is the stored path and must remain.
					if(tempCopy)
					{
						videoFile.delete();
					}
				}
			}
			catch (Exception ex)
			{
				HypervisorDao.showError(ex, tms);
				return "";
			}

			return videoPath;
		}
		else
		{
			return null;
		}
	}

	/**
	 * True whenever running is false.
	 */
	public final boolean isIdle()
	{
		if(!running)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Returns the record being filled, or null once saveAndClose has saved it.
	 */
	public final MediaInfo getItem()
	{
		return this.mediaItem;
	}

	/**
	 * Fills the fields missing from the film with the values of the other selected results.
	 * @param f film to complete
	 * @param selFilms the listing of providers/ids chosen
	 * @param selected item of interest, need to exclude
	 */
	private void fillMissingFields(Film f, Vector<Movie> selFilms, Movie selected)
	{
		// Works on a copy without the selected film, so that film is never fetched again to fill
		// its own fields.
		Vector<Movie> clone = (Vector<Movie>) selFilms.clone();
		clone.remove(selected);

		Vector<MediaInfo> retrieved = new Vector<MediaInfo>();

		MediaInfo conclusive_storyline = null;

		// Every field below follows one pattern: first check the results already fetched, then
		// fetch the remaining candidates one at a time and stop at the first that has the value. A
		// successful fetch is removed from the copy so it is fetched at most once across all
		// fields, while a fetch that gave null stays and may be tried again for a later field.
		if(f.getIntRuntime() == 0)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getRuntime() != 0)
					{
						f.setIntRuntime(prev.getRuntime());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getRuntime() != 0)
							{
								f.setIntRuntime(r.getRuntime());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		// A year that is null or 0 counts as missing, and a non-numeric year from another result
		// is caught by this block, leaving the year unset.
		if(f.getIntYear() == null || f.getIntYear() == 0)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getYear() != null && !prev.getYear().isEmpty())
					{
						f.setIntYear(Integer.parseInt(prev.getYear()));
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getYear() != null && !r.getYear().isEmpty())
							{
								f.setIntYear(Integer.parseInt(r.getYear()));
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		// Text fields count as missing only when null; an empty string is kept as it is.
		if(f.getStrCast() == null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getCast() != null && !prev.getCast().isEmpty())
					{
						f.setStrCast(prev.getCast());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getCast() != null && !r.getCast().isEmpty())
							{
								f.setStrCast(r.getCast());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		if(f.getStrDirector() == null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getDirector() != null && !prev.getDirector().isEmpty())
					{
						f.setStrDirector(prev.getDirector());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getDirector() != null && !r.getDirector().isEmpty())
							{
								f.setStrDirector(r.getDirector());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		if(f.getStrGenre() == null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getGenre() != null && !prev.getGenre().isEmpty())
					{
						f.setStrGenre(prev.getGenre());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getGenre() != null && !r.getGenre().isEmpty())
							{
								f.setStrGenre(r.getGenre());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		if(f.getStrRating() == null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getRating() != null && !prev.getRating().isEmpty())
					{
						f.setStrRating(prev.getRating());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getRating() != null && !r.getRating().isEmpty())
							{
								f.setStrRating(r.getRating());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		if(f.getStrStoryline()== null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getStoryline() != null && !prev.getStoryline().isEmpty())
					{
						f.setStrStoryline(prev.getStoryline());
						// Remembers which result gave the storyline, so the log names that result
						// as the choice.
						conclusive_storyline = prev;
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getStoryline() != null && !r.getStoryline().isEmpty())
							{
								f.setStrStoryline(r.getStoryline());
								conclusive_storyline = r;
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		if(f.getStrVisa() == null)
		{
			try
			{
				// exit on first success
				boolean foundFile = false;

				for(MediaInfo prev : retrieved)
				{
					if(prev.getVisa() != null && !prev.getVisa().isEmpty())
					{
						f.setStrVisa(prev.getVisa());
						foundFile = true;
						break;
					}
				}

				if(!foundFile)
				{
					for(Movie mP : (Vector<Movie>) clone.clone())
					{
						MediaInfo r = fillFromProvider(mP, null);

						if(r != null)
						{
							clone.remove(mP);
							retrieved.add(r);

							if(r != null && r.getVisa() != null && !r.getVisa().isEmpty())
							{
								f.setStrVisa(r.getVisa());
								break;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				HypervisorDao.showError(e, tms);
			}
		}

		// Logs the choice as validated, as "title - year" plus " - director" when known; for
		// example "Title - 1979 - Name".
		if(conclusive_storyline != null)
		{
			String storyline2 = "";

			if(conclusive_storyline.getDirector() != null && !conclusive_storyline.getDirector().isEmpty())
			{
				storyline2 = " - "+conclusive_storyline.getDirector();
			}
			logQuery(tms, this.config, this.mediaItem.getDisplayName(), true,
				conclusive_storyline.getDisplayName()+" - "+conclusive_storyline.getYear()+storyline2, "" + mediaItem.getKey(), conclusive_storyline.getContentProvider());
		}
		else
		{
			String storyline2 ="";
			if(f.getStrDirector() != null && !f.getStrDirector().isEmpty())
			{
				storyline2 = " - "+f.getStrDirector();
			}
			logQuery(tms, this.config, this.mediaItem.getDisplayName(), true,
					f.getStrTitle()+" - "+f.getIntYear() + storyline2, "" + mediaItem.getKey(), f.getContentProvider());
		}
	}

	/**
	 * Reports a search and the user's choice to the media service, but only when the first
	 * configured provider's name contains "cinego". The remaining providers are sent as secondary
	 * providers, formatted like searchFilms. The response is ignored, and a failure is shown with
	 * no owner window.
	 */
	public static void logQuery(MainTMS tms, CinemaProviderConfig config, String query, boolean validated, String choice, String id_film_HSQL, String providerUsed)
	{
		try
		{
			String mainProvider;
			String secondaryProviders = "";
			ArrayList<ContentProvider> alCP = config.getProviders();
			// With no providers, or a first provider without a name, nothing is logged.
			if(alCP == null || alCP.isEmpty())
			{
				return;
			}
			ContentProvider cp = config.getProviders().get(0);
			mainProvider = cp.getContentProvider();

			if(mainProvider == null)
			{
				return;
			}

			boolean first = true;

			for(ContentProvider cp2 : alCP)
			{
				if(first)
				{
					first = false;
					continue;
				}
				String lang = cp2.getContentProviderLanguage() == null ? "" : "#"+cp2.getContentProviderLanguage();
				String use = cp2.getContentProviderAccess() == null ? "" : "_"+cp2.getContentProviderAccess();
				secondaryProviders = TextUtils.join("-", secondaryProviders, cp2.getContentProvider() + lang + use);
			}


			if(mainProvider.contains("cinego"))
			{
				URL url = new URL(MediaWebService.media("logquery?provider="+
						mainProvider+"&query="+URLEncoder.encode(query, "UTF-8")+
						(secondaryProviders == null ? "" : "&secondaryprovider="+
						URLEncoder.encode(secondaryProviders, "UTF-8"))+
								"&choice="+(choice == null ? "" : URLEncoder.encode(choice, "UTF-8"))+
								"&validated="+(validated ? 1 : 0) +
								"&plused=1"+
								"&idhsql="+id_film_HSQL+
								MediaLibraryPanel.getLicenseParams(tms)+(providerUsed == null ? "" : "&providerused="+providerUsed)));

				HttpUtil.fetchTextUtf8(url, 60000);
				// ignore return
			}
		}
		catch(Exception ex)
		{
			HypervisorDao.showError(ex, null);
		}
	}

	/**
	 * Resets both progress panels, saves mediaItem as a one-item list, refreshes the media panels
	 * and then clears mediaItem. running is cleared last, so isIdle turns true only after the
	 * save.
	 */
	static void saveAndClose(MediaFetcher fetcher)
	{
		if(fetcher.progressA != null)
		{
			fetcher.progressA.resetTask();
		}
		if(fetcher.progressB != null)
		{
			fetcher.progressB.resetTask();
		}
		if(fetcher.mediaItem != null)
		{
			Vector<MediaInfo> toSave = new Vector<MediaInfo>();
			toSave.add(fetcher.mediaItem);
			fetcher.tms.getDatabase().saveMedias(toSave);
			fetcher.tms.refreshMediaPanels();
			fetcher.mediaItem = null;
		}
		fetcher.running = false;
	}

	/**
	 * Blocks the calling thread until MediaEditTask2 has run on the Swing thread; invokeAndWait
	 * throws if it is called from that thread itself.
	 */
	static void updateUi(MediaFetcher fetcher) throws InterruptedException, InvocationTargetException
	{
		SwingUtilities.invokeAndWait(new MediaEditTask2(fetcher));
	}

	/**
	 * Drops the fetcher's second progress panel and returns null whatever is passed, so a caller
	 * can clear its own reference in the same statement.
	 */
	static ProgressPanel clearProgressB(MediaFetcher fetcher, ProgressPanel panel)
	{
		fetcher.progressB = null;
		return null;
	}

	/**
	 * Drops the fetcher's dialog handler and returns null so a caller can clear its own reference
	 * in the same statement.
	 */
	static MediaEditDialog clearTaskHandler(MediaFetcher fetcher, MediaEditDialog handler)
	{
		fetcher.taskHandler = null;
		return null;
	}

	/**
	 * Gives the search task access to the private fillFromProvider; returns the filled mediaItem
	 * or null.
	 */
	static MediaInfo loadInfo(MediaFetcher fetcher, Movie item, Vector<Movie> selFilms)
	{
		return fetcher.fillFromProvider(item, selFilms);
	}
}
//end MediaFetcher

/*
 * Turns the rows of a ShowInfo2 into a show playlist XML string built in a StringBuilder.
 * buildShowXml picks the layout. With no row of kind 7 it hands off to buildShowXmlOpt, which
 * writes one flat EventList. Otherwise it writes a PackList: rows of kind 2 or 0 open a Pack, and
 * each kind 7 row that has a kind 2 row somewhere before it becomes an ExternalPack followed by a
 * Pack that resumes that composition. Both paths call writeHeader, which writes the trigger cues
 * and refills the static scopeIds map, then walk the rows, then call writeFooter with the same
 * pack flag. Rows of kind 1 are appended in place as AutomationCue elements, normally inside the
 * Event opened by the last composition or pattern.
 */
package fr.ralvedor.tms.gui.playlist;

import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.serveurs.ScheduleRow;
import fr.ralvedor.tms.serveurs.ShowInfo2;
import fr.ralvedor.tms.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import org.apache.commons.lang.StringEscapeUtils;

public final class ShowPlaylistWriter
{
	// Identifiants d'événement réservés par les TriggerCue avec Scope, indexés par la ligne du pack concerné
	private static HashMap<Integer, String> scopeIds = new HashMap<Integer, String>();

	/**
	 * Synchronized on the class because scopeIds is static: writeTriggerCues clears and refills it
	 * inside writeHeader, and the row loop here or in buildShowXmlOpt reads it afterwards, so both
	 * steps must belong to the same show. The private buildShowXmlOpt is only reached from here,
	 * so it runs under the same lock.
	 */
	public static synchronized String buildShowXml(ShowInfo2 show, String showTitle, String format, boolean HFR, boolean sameContentId, Salle salle)
	{
		boolean hasExternal = false;

		// A single kind 7 row anywhere in the show is enough to switch to the pack layout.
		for (ScheduleRow row : show.getEntries())
		{
			if (row.getKind() == 7)
			{
				hasExternal = true;

				break;
			}
		}

		if (!hasExternal)
		{
			return buildShowXmlOpt(show, showTitle, format, HFR, sameContentId, salle);
		}

		// Traitement en packs si élément externe

		final StringBuilder writer = new StringBuilder();
		// The show's own getTitle value, not the showTitle argument, is written after urn:uuid: as
		// the playlist Id in the header.
		final String showId = show.getTitle();
		final Vector<ScheduleRow> rows = show.getEntries();

		boolean isPackOpened = false;

		// Frame position inside the composition where the last resumed Pack starts. It is reset to
		// 0 whenever a new composition or pattern opens, and Start cues are shifted back by it.
		long lastEntryPoint = 0;
		// Edit rate of the last composition or pattern opened. It stays 0 until one is seen, so a
		// cue before any main element gets offset 0 and no Start shift.
		int currentFrameRate = 0;
		ScheduleRow original, extRow, audioRow;

		writeHeader(writer, showTitle, showId, format, rows, HFR, true, salle);

		for (int i = 0; i < rows.size(); i++)
		{
			int kind = 0, frameRate;
			long diskSize;
			EncodedText hashKey = null;

			// extRow tells whether the main element on this row is followed by an external,
			// ignoring rows of kind 1 and 3 in between. audioRow is the composition that an
			// external on this row interrupts.
			extRow = getNextEffectiveRow(rows, i);
			audioRow = getPreviousEffectiveRow(rows, i);

			original = rows.get(i);
			kind = original.getKind();

			// The rank is used as the edit rate; a rank of 0 falls back to 24.
			frameRate = original.getRank();

			if (frameRate == 0)
			{
				frameRate = 24;
			}

			// With ticks set, the count is ticks times rate over 1000, for example 90500 ticks at
			// 24 gives 2172000 / 1000 = 2172. Without ticks it is duration times rate, for example
			// 90 at 25 gives 2250. The long division truncates.
			diskSize = original.getTicks() > 0 ? (original.getTicks() * frameRate) / 1000 : original.getDuration() * frameRate;

			// fix crap ampersands
			String name = original.getTitle();
			
			// Escaped once here because the name goes both into AnnotationText and into the body
			// of cue Action elements.
			name = StringEscapeUtils.escapeXml(name);

			if (kind == 2)
			{
				hashKey = original.getPayload();
			}

			// A composition or pattern closes any Pack still open and opens a new one. Cues after
			// it are written into this Pack's ElementList until the next main element.
			if ((kind == 2) || (kind == 0))
			{
				if (isPackOpened)
				{
					closePack(writer);
				}

				isPackOpened = true;
				currentFrameRate = frameRate;

				writer.append("\t\t<Pack>\r\n");
				writer.append(new StringBuilder().append("\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());

				// The Pack is marked as an intermission point when the next effective row is an
				// external that will split it.
				if (extRow != null && extRow.getKind() == 7)
				{
					writer.append("\t\t\t<Intermission/>\r\n");
				}

				writer.append("\t\t\t<EventList>\r\n");
				writer.append("\t\t\t\t<Event>\r\n");

				String idEvent;
				// A hidden trigger reserved a scope id under the index of the last composition or
				// pattern before it. Reusing that id as this Event's Id makes the TriggerCue's
				// Scope refer to this Event.
				if (scopeIds.containsKey(i))
				{
					idEvent = scopeIds.get(i);
				}
				else
				{
					idEvent = UUID.randomUUID().toString();
				}

				writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(idEvent).append("</Id>\r\n").toString());
				writer.append("\t\t\t\t\t<ElementList>\r\n");
				writer.append("\t\t\t\t\t\t<MainElement>\r\n");

				if (kind == 2)
				{
					writer.append("\t\t\t\t\t\t\t<Composition>\r\n");

					// With sameContentId the Id is the row holder's text, so it repeats across
					// builds; otherwise each build gets a random one.
					if (sameContentId)
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Id>urn:uuid:").append(original.getHolder().asText()).append("</Id>\r\n").toString());
					}
					else
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
					}

					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<CompositionPlaylistId>urn:uuid:").append(hashKey.getText()).append("</CompositionPlaylistId>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<AnnotationText>").append(name).append("</AnnotationText>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<IntrinsicDuration>").append(diskSize).append("</IntrinsicDuration>\r\n").toString());

					if (extRow != null && extRow.getKind() == 7)
					{
						// si c'est un external on prend la limite pour calculer la duration, l'entry point est 0
						long duration, offset, bound;
						boolean isExpanded;

						bound = extRow.getLimit();
						// For example, a bound of 600 at rate 24 with diskSize 172800 gives a
						// Duration of 14400 when expanded and 172800 - 14400 = 158400 when not.
						isExpanded = extRow.isExpanded();

						// selon le drapeau de l'external, la limite donne directement la duration ou ce qu'il faut retrancher de la durée
						duration = isExpanded ? bound * frameRate : diskSize - bound * frameRate;
						offset = 0; // ça commence forcément au début du composition, donc ce sera 0

						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Duration>").append(duration).append("</Duration>\r\n").toString());
						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<EntryPoint>").append(offset).append("</EntryPoint>\r\n").toString());
					}

					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<EditRate>").append(frameRate).append(" 1</EditRate>\r\n").toString());
					writer.append("\t\t\t\t\t\t\t</Composition>\r\n");

					// Playback of this composition starts at frame 0, so following Start cues need
					// no shift.
					lastEntryPoint = 0;
				}
				else if (kind == 0)
				{
					writer.append("\t\t\t\t\t\t\t<Pattern>\r\n");

					if (sameContentId)
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Id>urn:uuid:").append(original.getHolder().asText()).append("</Id>\r\n").toString());
					}
					else
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
					}

					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<AnnotationText>").append(name).append("</AnnotationText>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Duration>").append(diskSize).append("</Duration>\r\n").toString());
					// Patterns always carry an EditRate of 24, whatever the row's rank. Their
					// FrameRate is 48 only when the escaped title is exactly Black 3D.
					writer.append("\t\t\t\t\t\t\t<EditRate>24 1</EditRate>\r\n");

					if ("Black 3D".equals(name))
					{
						writer.append("\t\t\t\t\t\t\t<FrameRate>48 1</FrameRate>\r\n");
					}
					else
					{
						writer.append("\t\t\t\t\t\t\t<FrameRate>24 1</FrameRate>\r\n");
					}

					writer.append("\t\t\t\t\t\t\t</Pattern>\r\n");

					lastEntryPoint = 0;
				}

				writer.append("\t\t\t\t\t\t</MainElement>\r\n");
			}
			else if (kind == 1)
			{
				// The stamp is multiplied by the edit rate below, so it is treated as seconds.
				long diskTime = original.getStamp();
				boolean isStart = original.isFlagged();

				String pos = isStart ? "Start" : "End";

				// A Start cue after a resumed composition is moved back by the entry point in
				// seconds. For example, an entry point of 14400 at 24 removes 600, so a stamp of
				// 700 becomes 100 and the offset becomes 2400.
				if (isStart && currentFrameRate != 0)
				{
					diskTime -= lastEntryPoint / currentFrameRate;
				}

				writer.append("\t\t\t\t\t\t<AutomationCue>\r\n");
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());

				if (original.getSubtitle() != null)
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Action parameterizedValue=\"").append(StringEscapeUtils.escapeXml(original.getSubtitle())).append("\">").append(name).append("</Action>\r\n").toString());
				}
				else
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Action>").append(name).append("</Action>\r\n").toString());
				}

				// The offset is the cue time times the current edit rate, cast to int, and it is 0
				// while no main element has set a rate.
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t<Offset Kind=\"").append(pos).append("\">").append((int) (diskTime * currentFrameRate)).append("</Offset>\r\n").toString());
				writer.append("\t\t\t\t\t\t</AutomationCue>\r\n");
			}
			
			else if (kind == 7 && audioRow != null) // external précédé d'un composition
			{
				// A kind 7 row with no composition before it writes nothing. Otherwise the open
				// Pack is closed first so the ExternalPack sits directly in the PackList.
				if (isPackOpened)
				{
					closePack(writer);
					isPackOpened = false;
				}
				
				writer.append("\t\t<ExternalPack>\r\n");
				writer.append(new StringBuilder().append("\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
				
				writer.append("\t\t\t<Intermission/>\r\n");
				// The row's key names the show playlist that plays during the interruption.
				writer.append(new StringBuilder().append("\t\t\t<External refid=\"ShowPlaylistId\">urn:uuid:").append(original.getKey().toString()).append("</External>\r\n").toString());				
				
				writer.append("\t\t</ExternalPack>\r\n");
				
				// puis on reprend le composition précédent à partir de l'entry point
				writer.append("\t\t<Pack>\r\n");
				// This second Pack replays audioRow's composition from the point where the
				// external cut it, with a fresh random Event Id instead of any scope id.
				writer.append(new StringBuilder().append("\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
				writer.append("\t\t\t<Intermission/>\r\n");
				
				writer.append("\t\t\t<EventList>\r\n");
				writer.append("\t\t\t\t<Event>\r\n");
				writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
				writer.append("\t\t\t\t\t<ElementList>\r\n");
				writer.append("\t\t\t\t\t\t<MainElement>\r\n");
				writer.append("\t\t\t\t\t\t\t<Composition>\r\n");

				if (sameContentId)
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Id>urn:uuid:").append(audioRow.getHolder().asText()).append("</Id>\r\n").toString());
				}
				else
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
				}

				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<CompositionPlaylistId>urn:uuid:").append(audioRow.getPayload().getText()).append("</CompositionPlaylistId>\r\n").toString());

				// fix crap ampersands
				String nameAudio = audioRow.getTitle();
				nameAudio = StringEscapeUtils.escapeXml(nameAudio);
				
				int audioFrameRate = audioRow.getRank();

				if (audioFrameRate == 0)
				{
					audioFrameRate = 24;
				}

				long audioDiskSize = audioRow.getTicks() > 0 ? (audioRow.getTicks() * audioFrameRate) / 1000 : audioRow.getDuration() * audioFrameRate;

				// For example, a bound of 600 at 24 gives an entry point of 14400. With
				// audioDiskSize 172800 the Duration becomes 158400, which matches the part left
				// out when the cut Pack used the non-expanded rule.
				lastEntryPoint = original.getBound() * audioFrameRate;
				
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<AnnotationText>").append(nameAudio).append("</AnnotationText>\r\n").toString());
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<IntrinsicDuration>").append((audioDiskSize)).append("</IntrinsicDuration>\r\n").toString());
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<Duration>").append((audioDiskSize - lastEntryPoint)).append("</Duration>\r\n").toString());
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<EntryPoint>").append((lastEntryPoint)).append("</EntryPoint>\r\n").toString());
				
				writer.append(new StringBuilder().append("\t\t\t\t\t\t\t\t<EditRate>").append(audioFrameRate).append(" 1</EditRate>\r\n").toString());
				writer.append("\t\t\t\t\t\t\t</Composition>\r\n");
				writer.append("\t\t\t\t\t\t</MainElement>\r\n");
				
				// MainElement is already closed, and closePack expects exactly that state, either
				// at the next main element, at the next external or after the loop.
				isPackOpened = true; // on a ouvert le pack via la mainElement, donc il faut le refermer pour les prochains elements
			}
		}

		// Closes the last Pack, if any, before the PackList is ended.
		if (isPackOpened)
		{
			closePack(writer);
		}

		writeFooter(writer, true);

		return writer.toString();
	}

	/**
	 * Builds the show xml as a flat event list, used when the show has no external element.
	 * 
	 * @param show
	 *            The show.
	 * @param showTitle
	 *            The show title.
	 * @param format
	 *            The show format.
	 * @param HFR
	 *            Whether the show is HFR or not
	 * @param sameContentId
	 *            Whether the element ids reuse the content ids
	 * @param salle
	 *            The room, may be null.
	 * @return The produced xml.
	 */
	private static String buildShowXmlOpt(ShowInfo2 show, String showTitle, String format, boolean HFR, boolean sameContentId, Salle salle)
	{
		final StringBuilder writer = new StringBuilder();
		final String showId = show.getTitle();
		final Vector<ScheduleRow> rows = show.getEntries();

		// Each composition or pattern opens an Event. Cues are written into the current Event's
		// ElementList until the next main element closes it.
		boolean isEventOpened = false;

		int currentFrameRate = 0;
		ScheduleRow original;

		writeHeader(writer, showTitle, showId, format, rows, HFR, false, salle);

		for (int i = 0; i < rows.size(); i++)
		{
			int kind = 0, frameRate;
			long diskSize;
			EncodedText hashKey = null;

			original = rows.get(i);
			kind = original.getKind();

			frameRate = original.getRank();

			if (frameRate == 0)
			{
				frameRate = 24;
			}

			// Same frame count as in the pack layout: ticks times rate over 1000, or duration
			// times rate.
			diskSize = original.getTicks() > 0 ? (original.getTicks() * frameRate) / 1000 : original.getDuration() * frameRate;

			// fix crap ampersands
			String name = original.getTitle();
			
			name = StringEscapeUtils.escapeXml(name);

			if (kind == 2)
			{
				hashKey = original.getPayload();
			}

			if ((kind == 2) || (kind == 0))
			{
				if (isEventOpened)
				{
					writer.append("\t\t\t</ElementList>\r\n");
					writer.append("\t\t</Event>\r\n");
				}

				isEventOpened = true;
				currentFrameRate = frameRate;

				writer.append("\t\t<Event>\r\n");

				String idEvent;
				// The same scope id lookup as in the pack layout, so a hidden trigger's Scope
				// matches this Event's Id.
				if (scopeIds.containsKey(i))
				{
					idEvent = scopeIds.get(i);
				}
				else
				{
					idEvent = UUID.randomUUID().toString();
				}

				writer.append(new StringBuilder().append("\t\t\t<Id>urn:uuid:").append(idEvent).append("</Id>\r\n").toString());
				writer.append("\t\t\t<ElementList>\r\n");
				writer.append("\t\t\t\t<MainElement>\r\n");

				if (kind == 2)
				{
					writer.append("\t\t\t\t\t<Composition>\r\n");

					if (sameContentId)
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(original.getHolder().asText()).append("</Id>\r\n").toString());
					}
					else
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
					}

					writer.append(new StringBuilder().append("\t\t\t\t\t<CompositionPlaylistId>urn:uuid:").append(hashKey.getText()).append("</CompositionPlaylistId>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t<AnnotationText>").append(name).append("</AnnotationText>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t<IntrinsicDuration>").append(diskSize).append("</IntrinsicDuration>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t<EditRate>").append(frameRate).append(" 1</EditRate>\r\n").toString());
					writer.append("\t\t\t\t\t</Composition>\r\n");
				}
				else if (kind == 0)
				{
					writer.append("\t\t\t\t\t<Pattern>\r\n");

					if (sameContentId)
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(original.getHolder().asText()).append("</Id>\r\n").toString());
					}
					else
					{
						writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());
					}

					writer.append(new StringBuilder().append("\t\t\t\t\t<AnnotationText>").append(name).append("</AnnotationText>\r\n").toString());
					writer.append(new StringBuilder().append("\t\t\t\t\t<Duration>").append(diskSize).append("</Duration>\r\n").toString());
					writer.append("\t\t\t\t\t<EditRate>24 1</EditRate>\r\n");

					if ("Black 3D".equals(name))
					{
						writer.append("\t\t\t\t\t<FrameRate>48 1</FrameRate>\r\n");
					}
					else
					{
						writer.append("\t\t\t\t\t<FrameRate>24 1</FrameRate>\r\n");
					}

					writer.append("\t\t\t\t\t</Pattern>\r\n");
				}

				writer.append("\t\t\t\t</MainElement>\r\n");
			}
			else if (kind == 1)
			{
				// Without externals there is no entry point, so Start cues are not shifted here.
				long diskTime = original.getStamp();
				boolean isStart = original.isFlagged();

				String pos = isStart ? "Start" : "End";

				writer.append("\t\t\t\t<AutomationCue>\r\n");
				writer.append(new StringBuilder().append("\t\t\t\t\t<Id>urn:uuid:").append(UUID.randomUUID().toString()).append("</Id>\r\n").toString());

				if (original.getSubtitle() != null)
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t<Action parameterizedValue=\"").append(StringEscapeUtils.escapeXml(original.getSubtitle())).append("\">").append(name).append("</Action>\r\n").toString());
				}
				else
				{
					writer.append(new StringBuilder().append("\t\t\t\t\t<Action>").append(name).append("</Action>\r\n").toString());
				}

				// A cue before any composition or pattern lands directly in the EventList, with
				// offset 0 because currentFrameRate is still 0.
				writer.append(new StringBuilder().append("\t\t\t\t\t<Offset Kind=\"").append(pos).append("\">").append((int) (diskTime * currentFrameRate)).append("</Offset>\r\n").toString());
				writer.append("\t\t\t\t</AutomationCue>\r\n");
			}
		}

		// Closes the last Event, if any; an empty row list leaves the EventList empty.
		if (isEventOpened)
		{
			writer.append("\t\t\t</ElementList>\r\n");
			writer.append("\t\t</Event>\r\n");
		}

		writeFooter(writer, false);

		return writer.toString();
	}

	// La salle sert à savoir si la salle est masquée
	public static String buildShowXml(ShowInfo2 show, String showTitle, String format, boolean HFR, Salle salle)
	{
		// Element Ids are random here because sameContentId is false.
		return buildShowXml(show, showTitle, format, HFR, false, salle);
	}

	/**
	 * Writes the XML declaration, root element, Id, titles, issue date, content version, optional
	 * playback environment and trigger cues, then opens a PackList or an EventList. writeFooter
	 * must be given the same flag to close the matching list.
	 */
	private static void writeHeader(StringBuilder writer, String showTitle, String showId, String format, Vector<ScheduleRow> rows, boolean HFR, boolean createPack, Salle salle)
	{
		writer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
		writer.append("<ShowPlaylist xmlns:spl=\"http://garvovan.com/schemas/1.0/SPL\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">\r\n");
		writer.append(new StringBuilder().append("	<Id>urn:uuid:").append(showId).append("</Id>\r\n").toString());
		writer.append(new StringBuilder().append("	<ShowTitleText>").append(StringEscapeUtils.escapeXml(showTitle)).append("</ShowTitleText>\r\n").toString());
		writer.append(new StringBuilder().append("	<AnnotationText>").append(StringEscapeUtils.escapeXml(showTitle)).append("</AnnotationText>\r\n").toString());

		// The Z pattern writes the local offset, such as +0100; a colon is then inserted, giving +01:00.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

		String currentDate = dateFormat.format(Calendar.getInstance().getTime());
		currentDate = currentDate.substring(0, currentDate.length() - 2) + ":" + currentDate.substring(currentDate.length() - 2);
		writer.append(new StringBuilder().append("	<IssueDate>").append(currentDate).append("</IssueDate>\r\n").toString());
		writer.append("	<Creator>Cine Digital Manager</Creator>\r\n");
		writer.append("	<ContentVersion>\r\n");
		// The same random UUID is written as the content version Id and as its label.
		UUID uuid = UUID.randomUUID();
		writer.append(new StringBuilder().append("		<Id>urn:uuid:").append(uuid.toString()).append("</Id>\r\n").toString());
		writer.append(new StringBuilder().append("		<LabelText>urn:uuid:").append(uuid.toString()).append("</LabelText>\r\n").toString());
		writer.append("	</ContentVersion>\r\n");

		// Any non-null format other than 2D, or HFR, opens PlaybackEnvironment. A visible room
		// with 2D(4K) and no HFR therefore yields an empty PlaybackEnvironment element.
		if ((HFR) || ((format != null) && (!"2D".equals(format))))
		{
			writer.append("	<PlaybackEnvironment>\r\n");
			if ("3D".equals(format))
			{
				writer.append("		<EnvironmentCapability>\r\n");
				writer.append("			<Capability>STEREOSCOPIC_CONTENT</Capability>\r\n");
				writer.append("		</EnvironmentCapability>\r\n");
			}
			else if ("2D(4K)".equals(format))
			{
				// The 4K capability is written only when there is no room or the room is hidden.
				if (salle == null || salle.isHidden())
				{
					writer.append("		<EnvironmentCapability>\r\n");
					writer.append("			<Capability>4K_CONTENT</Capability>\r\n");
					writer.append("		</EnvironmentCapability>\r\n");
				}
			}

			if (HFR)
			{
				writer.append("		<EnvironmentCapability>\r\n");
				writer.append("			<Capability>HFR_CONTENT</Capability>\r\n");
				writer.append("		</EnvironmentCapability>\r\n");
			}
			writer.append("	</PlaybackEnvironment>\r\n");
		}

		// Must run before the row loop because it refills scopeIds, which the loop reads.
		writeTriggerCues(writer, rows);

		if (createPack)
		{
			writer.append("	<PackList>\r\n");
		}
		else
		{
			writer.append("	<EventList>\r\n");
		}
	}

	/**
	 * Closes the list opened by writeHeader and then the root element.
	 */
	private static void writeFooter(StringBuilder writer, boolean isPack)
	{
		if (isPack)
		{
			writer.append("	</PackList>\r\n");
		}
		else
		{
			writer.append("	</EventList>\r\n");
		}
		writer.append("</ShowPlaylist>\r\n");
	}

	private static void writeTriggerCues(StringBuilder writer, Vector<ScheduleRow> rows)
	{
		// Clearing here drops every scope id left from a previous show.
		scopeIds.clear();
		String xmlChunk = "";
		// i holds the index of the last composition or pattern seen, starting at 0, so a trigger
		// before any main element is keyed to index 0. A second hidden trigger after the same main
		// element replaces the first one's entry, so only the later Scope id is reused as an Event
		// Id.
		int i = 0;
		for (int j = 0; j < rows.size(); j++)
		{
			ScheduleRow aRow = rows.get(j);
			if (aRow.getKind() == 3)
			{
				if (!aRow.isHidden())
				{
					xmlChunk += "		<TriggerCue>\r\n";
					xmlChunk += "			<Id>urn:uuid:" + UUID.randomUUID().toString() + "</Id>\r\n";
					xmlChunk += "			<TriggerName>" + StringEscapeUtils.escapeXml(TextUtils.extractQuoted(aRow.getTitle())) + "</TriggerName>\r\n";
					xmlChunk += "			<Action>" + StringEscapeUtils.escapeXml(TextUtils.extractDoValue(aRow.getTitle())) + "</Action>\r\n";
					xmlChunk += "		</TriggerCue>\r\n";
				}
				else
				{
					xmlChunk += "		<TriggerCue>\r\n";
					xmlChunk += "			<Id>urn:uuid:" + UUID.randomUUID().toString() + "</Id>\r\n";
					xmlChunk += "			<TriggerName>" + StringEscapeUtils.escapeXml(TextUtils.extractQuoted(aRow.getTitle())) + "</TriggerName>\r\n";
					xmlChunk += "			<Action>" + StringEscapeUtils.escapeXml(TextUtils.extractDoValue(aRow.getTitle())) + "</Action>\r\n";
					String idEvent = UUID.randomUUID().toString();
					xmlChunk += "			<Scope>" + idEvent + "</Scope>\r\n";
					scopeIds.put(i, idEvent);

					xmlChunk += "		</TriggerCue>\r\n";
				}
			}
			else if ((aRow.getKind() == 2) || (aRow.getKind() == 0))
			{
				i = j;
			}
		}

		// A show with no kind 3 rows gets no TriggerCueList element at all.
		if (!"".equals(xmlChunk))
		{
			writer.append("	<TriggerCueList>\r\n");

			writer.append(xmlChunk);

			writer.append("	</TriggerCueList>\r\n");
		}
	}

	/**
	 * Return the first row after startIndex that is neither an automation cue (1) nor a trigger (3), or null if there is none.
	 */
	private static ScheduleRow getNextEffectiveRow(Vector<ScheduleRow> rows, int startIndex)
	{
		ScheduleRow candidat = null;

		for (int j = startIndex + 1; j < rows.size(); j++)
		{
			ScheduleRow currentRow = rows.get(j);

			if ((currentRow.getKind() != 1) && (currentRow.getKind() != 3))
			{
				candidat = currentRow;
				break;
			}
		}

		return candidat;
	}

	/**
	 * Return the closest composition row (kind 2) before startIndex, or null if there is none.
	 */
	private static ScheduleRow getPreviousEffectiveRow(Vector<ScheduleRow> rows, int startIndex)
	{
		ScheduleRow candidat = null;

		for (int j = startIndex - 1; j >= 0; j--)
		{
			ScheduleRow currentRow = rows.get(j);

			if (currentRow.getKind() == 2)
			{
				candidat = currentRow;
				break;
			}
		}

		return candidat;
	}

	/**
	 * Closes, in reverse order of opening, the ElementList, Event, EventList and Pack written in
	 * buildShowXml. The MainElement must already be closed.
	 */
	private static void closePack(StringBuilder builder)
	{
		builder.append("\t\t\t\t\t</ElementList>\r\n");
		builder.append("\t\t\t\t</Event>\r\n");
		builder.append("\t\t\t</EventList>\r\n");
		builder.append("\t\t</Pack>\r\n");
	}
}

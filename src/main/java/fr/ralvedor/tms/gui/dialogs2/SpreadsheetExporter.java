/*
 * Builds an Excel (HSSF) workbook from a table of session logs and writes it to a file path. The
 * static export method runs a fixed sequence: distributor summary sheets, one sheet per cinema,
 * one sheet per program line, a "Logs" sheet copying the table model, then the distributor totals.
 * Per-distributor sums live in a map that the program-line pass adds to and the final totals pass
 * reads. The static row styles are created by the distributor-sheet step and reused by the
 * program-line step, so that step must run first on the same workbook. Any failure is reported
 * through HypervisorDao.showError and does not reach the caller.
 */
package fr.ralvedor.tms.gui.dialogs2;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ContributionData;
import fr.ralvedor.tms.serveurs.MacroBinding;
import fr.ralvedor.tms.serveurs.ProgramLine;
import fr.ralvedor.tms.util.LicenceChecker;
import fr.ralvedor.tms.util.Messages;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.jdesktop.swingx.JXTable;

public class SpreadsheetExporter {

	/**
	 * Data-row styles for distributor sheets. They are assigned in createDistributorSheets on each
	 * call and read in writeSessionSheet, so they always belong to the workbook of the latest
	 * createDistributorSheets call.
	 */
	private static CellStyle centreStyle, centreShadedStyle, rightStyle, rightShadedStyle;

	/**
	 * Server binding passed to the constructor; the static export path does not read it.
	 */
	private MacroBinding server;

	/**
	 * Boolean set through the constructor or setFlag and returned by getFlag; no other shown code
	 * reads it.
	 */
	private boolean flag;

	public SpreadsheetExporter(MacroBinding server, boolean flag) {
		this.server = server;

		this.flag = flag;
	}

	/**
	 * Writes the whole workbook to filePath. The lists are paired by index: program line i uses
	 * contributionList[i] and listOfBigDatas[i] when those lists are long enough, otherwise null.
	 * The table supplies the log rows for the cinema, program-line and "Logs" sheets. Sheets
	 * appear in creation order: distributors, cinemas, program lines, Logs. Errors are shown
	 * through HypervisorDao.showError and the method returns normally.
	 */
	public static void export(MainTMS tms,ArrayList<ProgramLine> plDataList, ArrayList<ContributionData> contributionList, ArrayList<Vector<Vector>> listOfBigDatas,
			JXTable table, String filePath, ArrayList<String> cinemaList) {

		FileOutputStream out = null;
		try {
			// The output file is opened before any sheet is built, so a bad path fails at once and
			// no workbook is built.
			out = new FileOutputStream(filePath);
			HSSFWorkbook wb;
			wb = new HSSFWorkbook();
			try {
				// Custom colours are stored at palette indices 12, 48 and 49, which the fill
				// styles below refer to. A failure here is reported, but the export goes on with
				// the default colours at those indices.
				HSSFPalette palette = wb.getCustomPalette();
				palette.setColorAtIndex((short) 12, (byte) 141, (byte) 180, (byte) 227); //light blue
				palette.setColorAtIndex((short) 48, (byte) 197, (byte) 217, (byte) 241); //blue table
				palette.setColorAtIndex((short) 49, (byte) 219, (byte) 229, (byte) 241); // dark blue table
			} catch (Exception e) {
				HypervisorDao.showError(e, tms);
			}

			// Order matters: the distributor sheets must exist and the shared styles must be set
			// before writeSessionSheet runs, and totalsMap must hold a zero for each distributor
			// id before sums are added to it.
			HashMap<Integer, Sheet> distributorMap = createDistributorSheets(tms,contributionList,wb);
			HashMap<Integer, Double> totalsMap = createTotalsMap(distributorMap);
			createCinemaSheets(tms,cinemaList, wb, table);

			// One sheet per program line. listOfBigDatas or contributionList may be shorter than
			// plDataList; missing entries become null, and writeSessionSheet then uses a zero
			// amount and no distributor or opening date.
			for (int i = 0; i < plDataList.size(); i++) {
				Vector listOfDates = null;
				ContributionData cData = null;

				if (listOfBigDatas.size() > i)
					listOfDates = listOfBigDatas.get(i);

				if (contributionList.size() > i) 
					cData = contributionList.get(i);
				
				writeSessionSheet(tms,plDataList.get(i), cData, listOfDates, table, wb, distributorMap, totalsMap);

			}

			writeLogSheet(tms,table,wb);
			// Totals are written last because they are appended after the last content row of each
			// distributor sheet and need the sums collected by every writeSessionSheet call.
			writeTotals(tms,wb, distributorMap, totalsMap);

			wb.write(out);
			out.close();
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		} finally {
			// The stream is closed again here so it is released even when building or writing the
			// workbook throws; a failure on this close is ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

	}

	/**
	 * Creates one sheet per distinct distributor id found in the contributions and returns the
	 * id-to-sheet map. Each sheet gets a merged title row (row 2), a placeholder contribution line
	 * at row 6 that writeTotals later rewrites, and a header at row 9. Content rows are appended
	 * after row 9 by writeSessionSheet. After the loop the four shared data styles are built, even
	 * when the list holds no distributor.
	 */
	private static HashMap<Integer, Sheet> createDistributorSheets(MainTMS tms,
			ArrayList<ContributionData> contributionList, HSSFWorkbook wb) {

		HashMap<Integer, Sheet> result = new HashMap<Integer, Sheet>();

		/** Liste des sheets des distributeurs **/
		try {
			for (ContributionData cData : contributionList) {
				// Contributions without a distributor get no sheet. Their program lines are
				// therefore never listed on a distributor sheet.
				if (cData.getDistributor() != null) {

					int dId = cData.getDistributor().getId();

					// A distributor that appears in several contributions gets only its first
					// sheet. The sheet name is the distributor name, and POI throws if two
					// different ids share a name.
					if (!result.containsKey(dId)) {
						Sheet sheet = wb.createSheet(cData.getDistributor().getName());
						
						result.put(dId, sheet);

						try {
							String distributorName = cData.getDistributor().getName();

							// Widths are in 1/256 of a character: 15000 gives column B about 58
							// characters for titles, and 3000 gives column C about 11 for amounts.
							sheet.setColumnWidth(1, 15000);
							sheet.setColumnWidth(2, 3000);

							Row row1 = sheet.createRow(0);
							// Row heights are in twips (1/20 point): 390 is 19.5 pt, and the title
							// row's 975 is 48.75 pt.
							row1.setHeight((short) 390);

							Row row2 = sheet.createRow(1);
							row2.setHeight((short) 390);

							// TITLE ROW

							CellStyle titleStyle = wb.createCellStyle();
							Font titleFont = wb.createFont();
							titleFont.setFontName("Calibri");
							titleFont.setFontHeightInPoints((short) 18);
							titleFont.setBold(true);
							titleStyle.setFont(titleFont);
							titleStyle.setAlignment(HorizontalAlignment.CENTER);
							titleStyle.setWrapText(true);
							titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
							titleStyle.setBorderLeft(BorderStyle.MEDIUM);
							titleStyle.setBorderRight(BorderStyle.MEDIUM);
							titleStyle.setBorderTop(BorderStyle.MEDIUM);
							titleStyle.setBorderBottom(BorderStyle.MEDIUM);

							Row row = sheet.createRow(2);
							row.setHeight((short) 975);
							Cell cell = row.createCell(1);
							cell.setCellValue(distributorName);
							cell.setCellStyle(titleStyle);

							// The title spans columns B and C of row 2. The three bordered cells
							// below draw the medium frame along the merged cell's right half, at
							// row 1 col 2, row 3 col 2 and row 2 col 3.
							sheet.addMergedRegion(new CellRangeAddress(2, 2, 1, 2));

							// SEULEMENT POUR LES BORDURES

							CellStyle bottomStyle = wb.createCellStyle();
							bottomStyle.setBorderBottom(BorderStyle.MEDIUM);

							CellStyle topStyle = wb.createCellStyle();
							topStyle.setBorderTop(BorderStyle.MEDIUM);

							CellStyle leftStyle = wb.createCellStyle();
							leftStyle.setBorderLeft(BorderStyle.MEDIUM);

							cell = sheet.createRow(1).createCell(2);
							cell.setCellStyle(bottomStyle);

							cell = sheet.createRow(3).createCell(2);
							cell.setCellStyle(topStyle);

							cell = row.createCell(3);
							cell.setCellStyle(leftStyle);

							// TOTAL GENERAL PAR SEMAINE

							CellStyle style3 = wb.createCellStyle();
							Font font3 = wb.createFont();
							font3.setFontName("Calibri");
							font3.setFontHeightInPoints((short) 14);
							style3.setFont(font3);
							style3.setAlignment(HorizontalAlignment.CENTER);
							style3.setVerticalAlignment(VerticalAlignment.CENTER);
							style3.setFillForegroundColor((short) 12);
							style3.setFillPattern(FillPatternType.SOLID_FOREGROUND);

							row = sheet.createRow(6);
							row.setHeight((short) 375);
							cell = row.createCell(1);
							// Placeholder label. writeTotals replaces this text with the same
							// label followed by the distributor's summed amount.
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_DEMANDE_DE_CONTRIBUTION") + "  " + "\u20AC");
							cell.setCellStyle(style3);

							sheet.addMergedRegion(new CellRangeAddress(6, 6, 1, 2));

							// HEADER

							CellStyle headerStyle = wb.createCellStyle();
							Font headerFont = wb.createFont();
							headerFont.setFontName("Calibri");
							headerFont.setFontHeightInPoints((short) 11);
							headerStyle.setFont(headerFont);
							headerStyle.setAlignment(HorizontalAlignment.CENTER);
							headerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
							headerStyle.setFillForegroundColor((short) 48);
							headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
							headerStyle.setBorderLeft(BorderStyle.THIN);
							headerStyle.setBorderRight(BorderStyle.THIN);
							headerStyle.setBorderTop(BorderStyle.THIN);
							headerStyle.setBorderBottom(BorderStyle.THIN);

							// Header row 9. writeSessionSheet appends each content row at
							// getLastRowNum()+1, so the first content row lands on row 10.
							row = sheet.createRow(9);
							row.setHeight((short) 300);
							cell = row.createCell(1);
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_CONTENU"));
							cell.setCellStyle(headerStyle);

							cell = row.createCell(2);
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_MONTANT"));
							cell.setCellStyle(headerStyle);
						} catch (Exception e) {
							HypervisorDao.showError(e, tms);
						}

					}
				}
			}

			// CREATION DES STYLES RIGHT/RIGHT SHADED/LEFT/LEFT SHADED
			
			Font font = wb.createFont();
			font.setFontName("Calibri");
			font.setFontHeightInPoints((short) 11);

			rightStyle = wb.createCellStyle();
			rightStyle.setFont(font);
			rightStyle.setAlignment(HorizontalAlignment.RIGHT);
			rightStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			rightStyle.setBorderLeft(BorderStyle.THIN);
			rightStyle.setBorderRight(BorderStyle.THIN);

			rightShadedStyle = wb.createCellStyle();
			rightShadedStyle.setFont(font);
			rightShadedStyle.setAlignment(HorizontalAlignment.RIGHT);
			rightShadedStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			rightShadedStyle.setFillForegroundColor((short) 49);
			rightShadedStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			rightShadedStyle.setBorderLeft(BorderStyle.THIN);
			rightShadedStyle.setBorderRight(BorderStyle.THIN);

			centreStyle = wb.createCellStyle();
			centreStyle.setFont(font);
			centreStyle.setAlignment(HorizontalAlignment.LEFT);
			centreStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			centreStyle.setBorderLeft(BorderStyle.THIN);
			centreStyle.setBorderRight(BorderStyle.THIN);

			centreShadedStyle = wb.createCellStyle();
			centreShadedStyle.setFont(font);
			centreShadedStyle.setAlignment(HorizontalAlignment.LEFT);
			centreShadedStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			centreShadedStyle.setFillForegroundColor((short) 49);
			centreShadedStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			centreShadedStyle.setBorderLeft(BorderStyle.THIN);
			centreShadedStyle.setBorderRight(BorderStyle.THIN);
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}

		return result;
	}

	/**
	 * Creates one sheet per distinct cinema name and fills it from the table. A name seen a second
	 * time is skipped. A failure on one cinema is reported and the loop moves on to the next name.
	 */
	private static HashMap<String, Sheet> createCinemaSheets(MainTMS tms,ArrayList<String> cinemaList, HSSFWorkbook wb, JXTable table) {

		HashMap<String, Sheet> result = new HashMap<String, Sheet>();

		try {
			for (String cinemaName : cinemaList) {

				if (!result.containsKey(cinemaName)) {

					try {
						HSSFSheet sheetC = wb.createSheet(cinemaName);
						result.put(cinemaName, sheetC);
						fillCinemaSheet(tms,cinemaName,table,wb,sheetC);
					}catch (Exception e) {
						HypervisorDao.showError(e, tms);
					}
				}
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}

		return result;
	}

	/**
	 * Lists, for one cinema, every matching table row grouped by content title, with each title's
	 * start times in ascending order. The title block starts at row 2. Each group is a shaded
	 * label cell followed by one date row per session, with shading alternating and a bottom
	 * border on the last date.
	 */
	private static void fillCinemaSheet(MainTMS tms,String cinemaName, JXTable table, HSSFWorkbook wb, Sheet sheetC) {
		/** Liste des sheets des cinémas **/

		try {

			// 18000 units is about 70 characters, enough for long titles and formatted dates in
			// column B.
			sheetC.setColumnWidth(1, 18000);

			CellStyle style = wb.createCellStyle();
			Font font = wb.createFont();
			font.setBold(true);
			style.setFont(font);

			// TITRE DU DOCUMENT

			CellStyle titleStyle = wb.createCellStyle();
			Font titleFont = wb.createFont();
			titleFont.setFontName("Calibri");
			titleFont.setFontHeightInPoints((short) 18);
			titleFont.setBold(true);
			titleStyle.setFont(titleFont);
			titleStyle.setAlignment(HorizontalAlignment.CENTER);
			titleStyle.setWrapText(true);
			titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			titleStyle.setBorderLeft(BorderStyle.MEDIUM);
			titleStyle.setBorderRight(BorderStyle.MEDIUM);
			titleStyle.setBorderTop(BorderStyle.MEDIUM);
			titleStyle.setBorderBottom(BorderStyle.MEDIUM);

			Row row = sheetC.createRow(0);
			row.setHeight((short) 390);
			row = sheetC.createRow(1);
			row.setHeight((short) 390);
			row = sheetC.createRow(2);
			row.setHeight((short) 975);
			Cell cell = row.createCell(1);

			cell.setCellValue(cinemaName);
			cell.setCellStyle(titleStyle);

			row = sheetC.createRow(3);
			row.setHeight((short) 300);

			row = sheetC.createRow(4);
			row.setHeight((short) 300);

			// DONNEES

			Font fontData = wb.createFont();
			fontData.setFontName("Calibri");
			fontData.setFontHeightInPoints((short) 11);

			CellStyle styleLabel = wb.createCellStyle();
			styleLabel.setFont(fontData);
			styleLabel.setAlignment(HorizontalAlignment.CENTER);
			styleLabel.setVerticalAlignment(VerticalAlignment.CENTER);
			styleLabel.setFillForegroundColor((short) 48);
			styleLabel.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			styleLabel.setBorderLeft(BorderStyle.THIN);
			styleLabel.setBorderRight(BorderStyle.THIN);
			styleLabel.setBorderTop(BorderStyle.THIN);
			styleLabel.setBorderBottom(BorderStyle.THIN);

			CellStyle styleCenter = wb.createCellStyle();
			styleCenter.setFont(fontData);
			styleCenter.setAlignment(HorizontalAlignment.LEFT);
			styleCenter.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenter.setBorderLeft(BorderStyle.THIN);
			styleCenter.setBorderRight(BorderStyle.THIN);

			CellStyle styleCenterShaded = wb.createCellStyle();
			styleCenterShaded.setFont(fontData);
			styleCenterShaded.setAlignment(HorizontalAlignment.LEFT);
			styleCenterShaded.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterShaded.setFillForegroundColor((short) 49);
			styleCenterShaded.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			styleCenterShaded.setBorderLeft(BorderStyle.THIN);
			styleCenterShaded.setBorderRight(BorderStyle.THIN);

			CellStyle styleCenterB = wb.createCellStyle();
			styleCenterB.setFont(fontData);
			styleCenterB.setAlignment(HorizontalAlignment.LEFT);
			styleCenterB.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterB.setBorderLeft(BorderStyle.THIN);
			styleCenterB.setBorderRight(BorderStyle.THIN);
			styleCenterB.setBorderBottom(BorderStyle.THIN);

			CellStyle styleCenterShadedB = wb.createCellStyle();
			styleCenterShadedB.setFont(fontData);
			styleCenterShadedB.setAlignment(HorizontalAlignment.LEFT);
			styleCenterShadedB.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterShadedB.setFillForegroundColor((short) 49);
			styleCenterShadedB.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			styleCenterShadedB.setBorderLeft(BorderStyle.THIN);
			styleCenterShadedB.setBorderRight(BorderStyle.THIN);
			styleCenterShadedB.setBorderBottom(BorderStyle.THIN);

			// FIN STYLES

			HashMap<String, Vector<Date>> list = new HashMap<String, Vector<Date>>();

			// REMPLISSAGE MAP
			for (int i = 0; i < table.getRowCount(); i++) {

				// The view index is converted to a model index so rows follow the table's current
				// sort and filter while values are read from the model.
				int selectedRow = table.convertRowIndexToModel(i);
				// Columns are found by header text, so the cinema, start-date and title headers
				// must match these message texts. The start-date value must be a Timestamp, or the
				// cast throws and the rest of the sheet is skipped.
				int id = LogsPanel.findColumn(table.getModel(), Messages.getVersionLiteMessage("LBL_CINEMA"));
				String cinema = (String) table.getModel().getValueAt(selectedRow, id);

				if (cinemaName != null && cinemaName.equals(cinema)) {

					id = LogsPanel.findColumn(table.getModel(),Messages.getVersionLiteMessage("COLONNE_DATE_DEBUT"));
					Timestamp time = (Timestamp) table.getModel().getValueAt(selectedRow, id);
					id = LogsPanel.findColumn(table.getModel(), Messages.getVersionLiteMessage("COLONNE_TITRE_CONTENU"));
					String contentName = (String) table.getModel().getValueAt(selectedRow, id);

					// Groups sessions by title. Two contents with the same title fall into one
					// group.
					if (list.containsKey(contentName))
						list.get(contentName).add(time);
					else {
						Vector<Date> dateList = new Vector<Date>();
						dateList.add(time);
						list.put(contentName, dateList);
					}
				}
			}

			// rn starts at 8, so the first group writes a blank row 9 and its label at row 10.
			// Each later group gets one extra blank row because rowMax is false after the first
			// group. Example: a first group with 2 dates uses rows 10–12, rn++ skips 13, and the
			// next label lands at 16.
			boolean rowMax = true;
			int rn = 8;
			// HashMap iteration order decides the order of the groups on the sheet, not the title
			// or the date.
			for (Map.Entry<String, Vector<Date>> entry : list.entrySet()) {
				String name = entry.getKey();
				Vector<Date> dateList = entry.getValue();
				Collections.sort(dateList);

				if (!dateList.isEmpty()) {

					// SAUT DE LIGNE & SEUL DANS LA MAX

					row = sheetC.createRow(++rn);
					row.setHeight((short) 300);

					if (!rowMax) {
						row = sheetC.createRow(++rn);
						row.setHeight((short) 300);
					}

					row = sheetC.createRow(++rn);
					row.setHeight((short) 300);

					// ECRITURE
					Cell cellName = row.createCell(1);
					cellName.setCellValue(name);
					cellName.setCellStyle(styleLabel);

					int count = 0;
					for (Date date : dateList) {
						row = sheetC.createRow(++rn);
						count++;

						row.setHeight((short) 300);

						Cell cellDate = row.createCell(1);
						cellDate.setCellValue(HypervisorDao.formatDayHourWithYear(date));

						// count starts at 1, so odd rows are plain and even rows shaded. The last
						// date of a group takes the variant with a bottom border to close the
						// block.
						if (count == dateList.size())
							cellDate.setCellStyle((count % 2 == 0) ? styleCenterShadedB : styleCenterB);
						else
							cellDate.setCellStyle((count % 2 == 0) ? styleCenterShaded : styleCenter);
					}

					rn++;
					rowMax = false;
				}
			}

		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/**
	 * For each distributor sheet, appends a bold TOTAL row after the last content row with the
	 * summed amount, then rewrites the row 6 contribution line to include that sum. totalsMap must
	 * hold an entry for every key of distributorMap, which createTotalsMap ensures.
	 */
	private static void writeTotals(MainTMS tms,HSSFWorkbook wb, HashMap<Integer, Sheet> distributorMap,
			HashMap<Integer, Double> totalsMap) {
		try {
			// LIGNE DES TOTAUX
			Font font2 = wb.createFont();
			font2.setFontName("Calibri");
			font2.setFontHeightInPoints((short) 11);
			font2.setBold(true);

			CellStyle rightStyle = wb.createCellStyle();
			rightStyle.setFont(font2);
			rightStyle.setAlignment(HorizontalAlignment.RIGHT);
			rightStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			rightStyle.setBorderTop(BorderStyle.THIN);

			// METTRE LE TOTAL
			for (Integer distributorId : distributorMap.keySet()) {
				Sheet sheet = distributorMap.get(distributorId);

				int lastRow = sheet.getLastRowNum();
				// getLastRowNum gives the last content row, so the total always sits directly
				// below the last appended row and never overwrites data.
				Row row = sheet.createRow(lastRow + 1);

				Cell cell = row.createCell(1);
				cell.setCellValue("TOTAL");
				cell.setCellStyle(rightStyle);

				cell = row.createCell(2);
				cell.setCellValue(totalsMap.get(distributorId));
				cell.setCellStyle(rightStyle);

				// Row 6 was created with a cell in column 1 by createDistributorSheets. If that
				// sheet's setup failed part-way, this lookup can return null and the error is
				// reported.
				row = sheet.getRow(6);
				cell = row.getCell(1);

				cell.setCellValue(Messages.getVersionLiteMessage("LBL_DEMANDE_DE_CONTRIBUTION") + " " + totalsMap.get(distributorId) + " " + "\u20AC");
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/**
	 * Builds one sheet for a program line. It matches table rows whose IDENTIFIANTCPL equals the
	 * line's data text and sorts their start times into ten week buckets relative to the opening
	 * date. It computes the contribution amount and, when a distributor sheet exists, appends a
	 * row there and adds the amount to totalsMap. It then writes the title, an info box, the
	 * contribution line and one block per non-empty bucket.
	 */
	private static void writeSessionSheet(MainTMS tms,ProgramLine pld, ContributionData cData, Vector<Vector> listOfDates, JXTable table, HSSFWorkbook wb,
			HashMap<Integer, Sheet> distributorMap, HashMap<Integer, Double> totalsMap) {

		try {
			String contentName = pld.getTitle();
			String distributorName = null;
			Date openingDate = null;
			boolean isFixedAmount = false;
			double globalAmount = 0;

			long durationLong = pld.getDuration();
			double fps = pld.getFrameRate();

			// cadence par défaut
			if (fps == 0)
				fps = 24.0;
			// The duration value is divided by the frame rate before formatting. For example
			// 172800 at 24 fps gives 7200, which is passed to formatHms. The long cast drops any
			// fraction.
			String duration = HypervisorDao.formatHms(((long) (durationLong / fps)));

			if (cData != null && cData.getDistributor() != null)
				distributorName = cData.getDistributor().getName();
			if (cData != null) {
				openingDate = cData.getDate();
				isFixedAmount = cData.isUniqueContribution();
			}

			// The opening date uses the JVM default locale's long date style.
			DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
			String openingDateStr = "";

			if (openingDate != null)
				openingDateStr = df.format(openingDate);

			// Ten buckets indexed by week: 0 holds sessions before the opening date, 1–8 hold
			// weeks 1–8, and 9 holds everything later. offListes holds the per-bucket amount, and
			// the two string lists hold the formatted dates and cinemas in matching order.
			ArrayList<Double> offListes = new ArrayList<Double>();
			ArrayList<ArrayList<String>> listsDates = new ArrayList<ArrayList<String>>();
			ArrayList<ArrayList<String>> listsCinemas = new ArrayList<ArrayList<String>>();

			// INIT LISTES

			for (int i = 0; i < 10; i++) {
				offListes.add(0.0);
				listsDates.add(new ArrayList<String>());
				listsCinemas.add(new ArrayList<String>());
			}

			// PARCOURS TABLEAU
			for (int i = 0; i < table.getRowCount(); i++) {

				int selectedRow = table.convertRowIndexToModel(i);
				int id = LogsPanel.findColumn(table.getModel(), Messages.getVersionLiteMessage("COLONNE_DATE_DEBUT"));

				Date date = (Timestamp) table.getModel().getValueAt(selectedRow, id);
				id = LogsPanel.findColumn(table.getModel(), "IDENTIFIANTCPL");
				String currentCplId = (String) table.getModel().getValueAt(selectedRow, id);

				if (currentCplId != null && pld.getData() != null && currentCplId.equals(pld.getData().getText())) {

					// Without an opening date the difference stays 0, so every matched session
					// falls into bucket 1.
					long difference = 0;
					if (openingDate != null)
						difference = date.getTime() - openingDate.getTime();

					// 604800000 ms = une semaine
					int dateListIndexer = 0;
					// Example: a session 10 days after opening gives 864000000 ms, divided by
					// 604800000 is 1, plus 1 is bucket 2. Any negative difference goes to bucket
					// 0, and 8 weeks or more goes to bucket 9 after the cap.
					if (difference < 0)
						dateListIndexer = 0;
					else
						dateListIndexer = (int) (difference / 604800000L) + 1;
					if (dateListIndexer > 9)
						dateListIndexer = 9;

					// The per-week amount is read from the second element of the matching entry in
					// listOfDates and must be a Double. listOfDates needs at least as many entries
					// as the highest bucket used, or get throws and the sheet is abandoned.
					if (!isFixedAmount && listOfDates != null)
						offListes.set(dateListIndexer, (Double) listOfDates.get(dateListIndexer).get(1));

					listsDates.get(dateListIndexer).add(HypervisorDao.formatDayHourWithYear(date));

					// Cinema names are collected only in centralized-logs mode, or in
					// centralized-TMS mode for a non-admin user. The same condition later adds the
					// cinema column, so the two lists stay aligned index by index.
					if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // JOINDRE LES CINEMAS AUX DATES
						id = LogsPanel.findColumn(table.getModel(), Messages.getVersionLiteMessage("LBL_CINEMA"));
						String cinemaName = (String) table.getModel().getValueAt(selectedRow, id);
						listsCinemas.get(dateListIndexer).add(cinemaName);
					}
				}
			}

			// CALCUL TOTAL GLOBAL

			if (!isFixedAmount) {
				int i = 0;
				for (ArrayList<String> al : listsDates) {
					if (!al.isEmpty())
						globalAmount += offListes.get(i);
					i++;
				}
			} else if (cData != null) {
				globalAmount = cData.getAmount();
			}

			// REMPLISSAGE MAP
			if (distributorMap != null && !distributorMap.isEmpty()) {
				// -1 stands for "no distributor" and matches no sheet unless some distributor
				// really has id -1.
				int distributorId = -1;

				if (cData != null && cData.getDistributor() != null)
					distributorId = cData.getDistributor().getId();

				if (distributorMap.containsKey(distributorId)) {

					Sheet sheetD = distributorMap.get(distributorId);
					int rowNum = sheetD.getLastRowNum();
					Row row = sheetD.createRow(rowNum + 1);

					Cell cellName = row.createCell(1);
					cellName.setCellValue(contentName);
					// Parity uses the index of the previous last row. The first content row
					// follows header row 9, so it is plain and the next one is shaded.
					cellName.setCellStyle((rowNum % 2 == 0) ? centreShadedStyle : centreStyle);

					Cell cellPrice = row.createCell(2);
					cellPrice.setCellValue(globalAmount);
					cellPrice.setCellStyle((rowNum % 2 == 0) ? rightShadedStyle : rightStyle);

					// The unboxing relies on createTotalsMap having put a zero for every key of
					// distributorMap.
					double price = totalsMap.get(distributorId);
					totalsMap.put(distributorId, price + globalAmount);
				}
			}

			Sheet sheet;
			try {
				// Sheet names must be unique and valid in Excel. If the title is rejected, the
				// line's data text is appended; a second failure ends the method through the outer
				// catch.
				sheet = wb.createSheet(contentName);
			} catch (Exception e) {
				sheet = wb.createSheet(contentName + " " + pld.getData().getText());
			}
			sheet.setColumnWidth(1, 18000);

			if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser()))
				sheet.setColumnWidth(2, 6000);

			CellStyle style = wb.createCellStyle();
			Font font = wb.createFont();
			font.setBold(true);
			style.setFont(font);

			// TITRE DE LA SEANCE

			CellStyle titleStyle = wb.createCellStyle();
			Font titleFont = wb.createFont();
			titleFont.setFontName("Calibri");
			titleFont.setFontHeightInPoints((short) 18);
			titleFont.setBold(true);
			titleStyle.setFont(titleFont);
			titleStyle.setAlignment(HorizontalAlignment.CENTER);
			titleStyle.setWrapText(true);
			titleStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			titleStyle.setBorderLeft(BorderStyle.MEDIUM);
			titleStyle.setBorderRight(BorderStyle.MEDIUM);
			titleStyle.setBorderTop(BorderStyle.MEDIUM);
			titleStyle.setBorderBottom(BorderStyle.MEDIUM);

			Row row = sheet.createRow(0);
			row.setHeight((short) 390);
			row = sheet.createRow(1);
			row.setHeight((short) 390);
			row = sheet.createRow(2);
			row.setHeight((short) 975);
			Cell cell = row.createCell(1);
			cell.setCellValue(contentName);
			cell.setCellStyle(titleStyle);

			// In cinema mode column C is used, so the title is merged across B–C to keep one frame
			// around both.
			if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
				cell = row.createCell(2);
				cell.setCellStyle(titleStyle);
				sheet.addMergedRegion(new CellRangeAddress(2, 2, 1, 2));
			}

			row = sheet.createRow(3);
			row.setHeight((short) 300);
			row = sheet.createRow(4);
			row.setHeight((short) 300);

			// INFOS

			CellStyle styleLabel = wb.createCellStyle();
			Font fontLabel = wb.createFont();
			fontLabel.setFontName("Calibri");
			fontLabel.setFontHeightInPoints((short) 14);
			styleLabel.setFont(fontLabel);
			styleLabel.setAlignment(HorizontalAlignment.CENTER);
			styleLabel.setVerticalAlignment(VerticalAlignment.CENTER);
			styleLabel.setBorderLeft(BorderStyle.THIN);
			styleLabel.setBorderRight(BorderStyle.THIN);
			styleLabel.setBorderTop(BorderStyle.THIN);

			CellStyle styleCenterLabel = wb.createCellStyle();
			styleCenterLabel.setFont(fontLabel);
			styleCenterLabel.setAlignment(HorizontalAlignment.CENTER);
			styleCenterLabel.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterLabel.setBorderLeft(BorderStyle.THIN);
			styleCenterLabel.setBorderRight(BorderStyle.THIN);

			CellStyle styleCenterLabelB = wb.createCellStyle();
			styleCenterLabelB.setFont(fontLabel);
			styleCenterLabelB.setAlignment(HorizontalAlignment.CENTER);
			styleCenterLabelB.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterLabelB.setBorderLeft(BorderStyle.THIN);
			styleCenterLabelB.setBorderRight(BorderStyle.THIN);
			styleCenterLabelB.setBorderBottom(BorderStyle.THIN);

			CellStyle styleCenterNoBorder = wb.createCellStyle();
			styleCenterNoBorder.setFont(fontLabel);
			styleCenterNoBorder.setAlignment(HorizontalAlignment.CENTER);
			styleCenterNoBorder.setVerticalAlignment(VerticalAlignment.CENTER);

			CellStyle styleCenterBorders = wb.createCellStyle();
			styleCenterBorders.setFont(fontLabel);
			styleCenterBorders.setAlignment(HorizontalAlignment.CENTER);
			styleCenterBorders.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterBorders.setBorderLeft(BorderStyle.THIN);
			styleCenterBorders.setBorderRight(BorderStyle.THIN);
			styleCenterBorders.setBorderTop(BorderStyle.THIN);
			styleCenterBorders.setBorderBottom(BorderStyle.THIN);

			// Info box: distributor at row 5, opening date at row 6, duration at row 7. Each of
			// the first two is written only when known. The label style carries a top border to
			// open the box.
			if (distributorName != null) {
				row = sheet.createRow(5);
				row.setHeight((short) 375);

				cell = row.createCell(1);
				cell.setCellValue(Messages.getVersionLiteMessage("LBL_DISTRIBUTEUR")+ " " + distributorName);
				cell.setCellStyle(styleLabel);
			}
			if (!"".equals(openingDateStr)) {
				row = sheet.createRow(6);
				row.setHeight((short) 375);

				cell = row.createCell(1);
				cell.setCellValue(Messages.getVersionLiteMessage("LBL_DATE_SORTIE") + " " + openingDateStr);

				if (distributorName != null) cell.setCellStyle(styleLabel);
				else cell.setCellStyle(styleCenterLabel);
			}

			row = sheet.createRow(7);
			row.setHeight((short) 375);

			cell = row.createCell(1);
			cell.setCellValue(Messages.getVersionLiteMessage("LBL_DUREE") + " " + duration);

			// When neither distributor nor opening date is shown, the duration cell stands alone
			// and takes all four borders. Otherwise it only closes the box with a bottom border.
			if ("".equals(openingDateStr) && distributorName == null)
				cell.setCellStyle(styleCenterBorders);
			else
				cell.setCellStyle(styleCenterLabelB);

			if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
				cell = row.createCell(2);

				if ("".equals(openingDateStr) && distributorName == null)
					cell.setCellStyle(styleCenterBorders);
				else
					cell.setCellStyle(styleCenterLabelB);

				sheet.addMergedRegion(new CellRangeAddress(7, 7, 1, 2));
			}

			
			
			// TOTAL GENERAL

			row = sheet.createRow(8);
			row.setHeight((short) 300);

			CellStyle style3 = wb.createCellStyle();
			style3.setFont(fontLabel);
			style3.setAlignment(HorizontalAlignment.CENTER);
			style3.setVerticalAlignment(VerticalAlignment.CENTER);
			style3.setFillForegroundColor((short) 12);
			style3.setFillPattern(FillPatternType.SOLID_FOREGROUND);

			row = sheet.createRow(9);
			row.setHeight((short) 375);

			// The contribution line at row 9 is skipped when the amount is 0, which includes any
			// sheet with no matching session and no fixed amount.
			if (globalAmount != 0) {
				cell = row.createCell(1);
				cell.setCellValue(Messages.getVersionLiteMessage("LBL_DEMANDE_DE_CONTRIBUTION") + " " + globalAmount + " " + "\u20AC");
				cell.setCellStyle(style3);
			}

			// SEANCES

			row = sheet.createRow(10);
			row.setHeight((short) 300);

			row = sheet.createRow(11);
			row.setHeight((short) 300);

			CellStyle style4 = wb.createCellStyle();
			Font font4 = wb.createFont();
			font4.setFontName("Calibri");
			font4.setFontHeightInPoints((short) 12);
			font4.setBold(true);
			style4.setFont(font4);
			style4.setAlignment(HorizontalAlignment.CENTER);
			style4.setVerticalAlignment(VerticalAlignment.CENTER);

			// The "sessions" heading at row 12 appears only with a distributor. Without one, each
			// block's own header cell carries that label instead.
			if (distributorName != null) {
				row = sheet.createRow(12);
				row.setHeight((short) 375);

				cell = row.createCell(1);
				cell.setCellValue(Messages.getVersionLiteMessage("LBL_SEANCES"));
				cell.setCellStyle(style4);
			}

			Font fontData = wb.createFont();
			fontData.setFontName("Calibri");
			fontData.setFontHeightInPoints((short) 11);

			CellStyle styleLabelCenter = wb.createCellStyle();
			styleLabelCenter.setFont(fontData);
			styleLabelCenter.setAlignment(HorizontalAlignment.CENTER);
			styleLabelCenter.setVerticalAlignment(VerticalAlignment.CENTER);
			styleLabelCenter.setFillForegroundColor((short) 48);
			styleLabelCenter.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			styleLabelCenter.setBorderLeft(BorderStyle.THIN);
			styleLabelCenter.setBorderRight(BorderStyle.THIN);
			styleLabelCenter.setBorderTop(BorderStyle.THIN);
			styleLabelCenter.setBorderBottom(BorderStyle.THIN);
			
			Font font2 = wb.createFont();
			font2.setFontName("Calibri");
			font2.setFontHeightInPoints((short) 11);
			font2.setBold(true);

			CellStyle rightStyle = wb.createCellStyle();
			rightStyle.setFont(font2);
			rightStyle.setAlignment(HorizontalAlignment.RIGHT);
			rightStyle.setVerticalAlignment(VerticalAlignment.CENTER);
			rightStyle.setBorderTop(BorderStyle.THIN);
					
			CellStyle styleCenter = wb.createCellStyle();
			styleCenter.setFont(fontData);
			styleCenter.setAlignment(HorizontalAlignment.LEFT);
			styleCenter.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenter.setBorderLeft(BorderStyle.THIN);
			styleCenter.setBorderRight(BorderStyle.THIN);

			CellStyle styleCenterShaded = wb.createCellStyle();
			styleCenterShaded.setFont(fontData);
			styleCenterShaded.setAlignment(HorizontalAlignment.LEFT);
			styleCenterShaded.setVerticalAlignment(VerticalAlignment.CENTER);
			styleCenterShaded.setFillForegroundColor((short) 49);
			styleCenterShaded.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			styleCenterShaded.setBorderLeft(BorderStyle.THIN);
			styleCenterShaded.setBorderRight(BorderStyle.THIN);

			// WRITE DONNEES

			int rowNum = 12;
			boolean firstBlock = true;

			for (int i = 0; i < 10; i++) {

				ArrayList<String> dateList = listsDates.get(i);
				ArrayList<String> cinemaList = listsCinemas.get(i);

				if (!dateList.isEmpty()) {

					// SAUT DE LIGNE
					row = sheet.createRow(++rowNum);
					row.setHeight((short) 300);
					if (!firstBlock) {
						row = sheet.createRow(++rowNum);
						row.setHeight((short) 300);
					}
					firstBlock = false;

					row = sheet.createRow(++rowNum);
					row.setHeight((short) 300);
					cell = row.createCell(1);

					Cell cell2 = null;

					// With no opening date and no distributor, every session sits in bucket 1, and
					// the header is just "sessions". Otherwise the header names the bucket: before
					// opening for 0, after for 9, and "week i" for 1–8.
					if ("".equals(openingDateStr) && distributorName == null) { // PAS DE DISTRIBUTEUR ALORS CELLULE
																				// SEANCES UNIQUEMENT
						cell.setCellValue(Messages.getVersionLiteMessage("LBL_SEANCES"));

						if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
							cell2 = row.createCell(2);
							cell2.setCellValue(Messages.getVersionLiteMessage("LBL_CINEMA"));
						}
					} else {

						if (i == 0) {
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_SEMAINES_AVANT"));

							if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
								cell2 = row.createCell(2);
								cell2.setCellValue(Messages.getVersionLiteMessage("LBL_CINEMA"));
							}
						} else if (i == 9) {
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_SEMAINES_APRES"));

							if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
								cell2 = row.createCell(2);
								cell2.setCellValue(Messages.getVersionLiteMessage("LBL_CINEMA"));
							}
						} else {
							cell.setCellValue(Messages.getVersionLiteMessage("LBL_SEMAINE_X") + " " + i);

							if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
								cell2 = row.createCell(2);
								cell2.setCellValue(Messages.getVersionLiteMessage("LBL_CINEMA"));
							}
						}
					}

					cell.setCellStyle(styleLabelCenter);
					if (cell2 != null)
						cell2.setCellStyle(styleLabelCenter);

					int count = 0;

					for (String date : dateList) {
						row = sheet.createRow(++rowNum);
						count++;

						row.setHeight((short) 300);

						Cell cellDate = row.createCell(1);
						cellDate.setCellValue(date);
						cellDate.setCellStyle((count % 2 == 0) ? styleCenterShaded : styleCenter);

						if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
							// Cinemas were added in the same pass as the dates, so entry count-1
							// belongs to this date row. The size check leaves the cell out if the
							// two lists differ in length.
							if (cinemaList.size() > count - 1) {
								Cell cellCinema = row.createCell(2);
								cellCinema.setCellValue(cinemaList.get(count - 1));
								cellCinema.setCellStyle((count % 2 == 0) ? styleCenterShaded : styleCenter);
							}
						}
					}

					// TOTAL PAR SEMAINE

					row = sheet.createRow(++rowNum);
					row.setHeight((short) 300);
					Cell cellTotalWeek = row.createCell(1);

					// The weekly amount is shown only for variable contributions with a non-zero
					// bucket amount. The row is still written empty so its top border closes the
					// block.
					if (!isFixedAmount && offListes.get(i) != 0)
						cellTotalWeek.setCellValue(Messages.getVersionLiteMessage("LBL_DEMANDE_DE_CONTRIBUTION") + " " + offListes.get(i) + "\u20AC");
					else
						cellTotalWeek.setCellValue("");

					cellTotalWeek.setCellStyle(rightStyle);

					if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())) { // ECRITURE DE LA CASE
						cell = row.createCell(2);
						cell.setCellStyle(rightStyle);
						// In cinema mode the total spans B–C so the closing border runs under both
						// columns.
						sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 1, 2));
					}
				}
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/**
	 * Copies the visible table rows, in view order, into a "Logs" sheet with a bold header row.
	 * Columns are read from the model by index, so fixed indices decide the typing. 1 and 2 are
	 * Timestamps shown as dates, 6 is a Boolean, and 13 is a Double in cinema mode. All others are
	 * Strings, so a value of another type there throws and ends the sheet.
	 */
	private static void writeLogSheet(MainTMS tms, JXTable table, Workbook wb) {

		try {

			Sheet sheet = wb.createSheet("Logs");
			CellStyle style = wb.createCellStyle();
			Font font = wb.createFont();
			font.setBold(true);
			style.setFont(font);

			Row row = sheet.createRow(0);
			// i is the output column. It is kept apart from the model index j because some model
			// columns are dropped.
			int i = -1;

			for (int j = 0; j < table.getModel().getColumnCount(); j++) {
				i++;

				// The cinema column is dropped outside cinema mode. The duration column is always
				// dropped; i-- gives its position back so the next column fills the gap.
				if ((!LicenceChecker.isCentralizedLogs() && (!LicenceChecker.isCentralizedTms() || tms.isAdminUser())
						&& Messages.getVersionLiteMessage("LBL_CINEMA").equals(table.getModel().getColumnName(j)))
						|| Messages.getVersionLiteMessage("LBL_DUREE").equals(table.getModel().getColumnName(j))) {
					i--;
					continue;
				}
				// Model column 10 is skipped without giving back its position, so it leaves an
				// empty output column.
				if (j == 10) {
					continue;
				}
				// In cinema mode the output index advances once more for each column written, and
				// model column 12 is placed at column 0.
				if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser()))
					i++;
				if (j == 12 && (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())))
					i = 0;
				Cell cell = row.createCell(i);
				cell.setCellValue(table.getModel().getColumnName(j));
				cell.setCellStyle(style);
			}

			CellStyle cellStyle = wb.createCellStyle();

			// Built-in HSSF format "m/d/yy h:mm" so the Timestamp cells show as date and time
			// instead of serial numbers.
			cellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("m/d/yy h:mm"));

			for (int j = 0; j < table.getRowCount(); j++) {
				int colNum = -1;
				// Data rows start at 1 below the header. The column mapping repeats the header
				// loop exactly so each value lands under its header.
				row = sheet.createRow(j + 1);
				int selectedRow = table.convertRowIndexToModel(j);

				for (int k = 0; k < table.getModel().getColumnCount(); k++) {
					colNum++;

					if ((!LicenceChecker.isCentralizedLogs() && (!LicenceChecker.isCentralizedTms() || tms.isAdminUser())
							&& Messages.getVersionLiteMessage("LBL_CINEMA").equals(table.getModel().getColumnName(k)))
							|| Messages.getVersionLiteMessage("LBL_DUREE").equals(table.getModel().getColumnName(k))) {
						colNum--;
						continue;
					}
					if (k == 10) {
						continue;
					}

					if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser()))
						colNum++;
					if (k == 12 && (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())))
						colNum = 0;

					Cell cell = row.createCell(colNum);

					// Null model values leave the created cell blank.
					if (table.getModel().getValueAt(selectedRow, k) != null) {
						if (k == 1 || k == 2) {
							cell.setCellValue((Timestamp) table.getModel().getValueAt(selectedRow, k));
							cell.setCellStyle(cellStyle);
						} else {
							if (k == 6) {
								cell.setCellValue((Boolean) table.getModel().getValueAt(selectedRow, k));
							} else {
								if (k == 13 && (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())))
									cell.setCellValue((Double) table.getModel().getValueAt(selectedRow, k));
								else
									cell.setCellValue((String) table.getModel().getValueAt(selectedRow, k));
							}
						}
					}
				}
			}

			// Widths use a simpler mapping than the loops above: j shifted by one in cinema mode
			// and 12 moved to 0. Columns 1–3 get a fixed 6000 and the rest are sized from their
			// content.
			for (int j = 0; j < table.getModel().getColumnCount(); j++) {
				int z = j;

				if (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser()))
					z++;
				if (j == 12 && (LicenceChecker.isCentralizedLogs()|| (LicenceChecker.isCentralizedTms() && !tms.isAdminUser())))
					z = 0;

				if (j == 1 || j == 2 || j == 3)
					sheet.setColumnWidth(z, 6000);
				else
					sheet.autoSizeColumn((short)z);
			}
		} catch (Exception e) {
			HypervisorDao.showError(e, tms);
		}
	}

	/**
	 * Starts each distributor's sum at 0.00, so writeSessionSheet can add to any key without a
	 * missing entry.
	 */
	private static HashMap<Integer, Double> createTotalsMap(HashMap<Integer, Sheet> distributorMap) {
		HashMap<Integer, Double> totalsMap = new HashMap<Integer, Double>();

		for (Integer distributorId : distributorMap.keySet())
			totalsMap.put(distributorId, 0.00);

		return totalsMap;
	}

	/**
	 * Returns the flag given to the constructor or to setFlag.
	 */
	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Returns the binding given to the constructor.
	 */
	public MacroBinding getServer() {
		return server;
	}

}

/*
 * Fills the first sheet of an Excel template with a report for one calibration measurement and
 * saves it to a file the user picks. exportReport reads the template and places two logo pictures
 * and an optional screen capture of the graph on the sheet's drawing layer. It writes header text,
 * then for each measured index writes the delta against the reference measurement and puts a valid
 * or invalid picture beside it through exportStatus. Pictures come from the four static ids via
 * getStatusImage, which extracts bundled PNG resources into the temp directory through
 * extractResourceFile, and insertPicture embeds them. An exception thrown in exportReport's own
 * steps stops the export and is shown through HypervisorDao.showError, while picture failures are
 * only printed.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.util.FileUtils;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.filetransfer.FileDownloader;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;

/**
 * Export d'un rapport/fiche de mesure au format xls.
 */
public final class MeasurementReportExporter
{
    /**
     * Ids understood by getStatusImage's switch. Each must match a case there, or getStatusImage
     * returns null and the picture is skipped.
     */
    private static int logoImageId = 1;

    private static int lssImageId = 2;

    private static int validImageId = 3;

    private static int invalidImageId = 4;

    /**
     * Export d'un rapport de type Excel: les mesures vers Excel, le graphique etc.
     * @param parent TMS. Note: sert également de parent au choix du fichier de destination.
     * @param theater Salle concernée par le rapport.
     * @param measurement Mesure(s).
     * @param referenceMeasurement Mesure de référence.
     * @param tolerance Tolérances utilisées pour le contrôle qualité.
     * @param modelPath Chemin du modèle (template) Excel dont certaines cellules sont renseignées avec les valeurs de la
     *            mesure.
     * @param graphComponent Composant duquel on souhaite prendre une capture d'écran: sert à figer le graphique.
     * @param lineMode Configuration des canaux.
     * @param luminanceUnit Unité de luminance ; elle détermine le libellé et la conversion de la valeur de luminance.
     */
    public static void exportReport(MainTMS parent, Salle theater, Measurement measurement, Measurement referenceMeasurement,
        CalibrationTolerance tolerance, String modelPath, Component graphComponent, int lineMode,
        int luminanceUnit)
    {
        // Everything below runs inside one try block, so a failing step skips all later steps and
        // no file is written.
        try
        {
            // An instance is created only because getStatusImage and extractResourceFile are
            // instance methods; extractResourceFile uses getClass for the resource lookup.
            MeasurementReportExporter reportExporter = new MeasurementReportExporter();

            // Lecture du modèle (template) Excel
            FileInputStream templateStream = new FileInputStream(modelPath);
            HSSFWorkbook workbook = new HSSFWorkbook(templateStream);

            // Only the first sheet is filled. The single patriarch created here is the drawing
            // layer every picture in the report is anchored on, so it must exist before any
            // insertPicture call.
            HSSFSheet sheet = workbook.getSheetAt(0);
            HSSFPatriarch patriarch = sheet.createDrawingPatriarch();

            // Insertion du logo
            MeasurementReportExporter.insertPicture(workbook, patriarch,
                reportExporter.getStatusImage(MeasurementReportExporter.logoImageId), 0, 1, 2, 3);

            // Insertion du second logo
            MeasurementReportExporter.insertPicture(workbook, patriarch,
                reportExporter.getStatusImage(MeasurementReportExporter.lssImageId), 0, 8, 3, 8);

            // Capture d'écran du graphique
            if (graphComponent != null)
            {
                // The component's origin is converted to screen coordinates and the Robot copies
                // those screen pixels. The graph must therefore be visible and unobscured on
                // screen at this moment, since whatever covers it is captured instead.
                Point pt = new Point();
                SwingUtilities.convertPointToScreen(pt, graphComponent);
                int absX = pt.x;
                int absY = pt.y;
                int width = graphComponent.getWidth();
                int height = graphComponent.getHeight();
                BufferedImage bufImage = new Robot().createScreenCapture(new Rectangle(absX, absY, width, height));

                // The capture is written to a fixed name in the temp directory, so each export
                // overwrites the previous capture before embedding it.
                String tempPath = System.getProperty("java.io.tmpdir");
                File graphImageFile = new File(tempPath + File.separator + "screencapture.png");
                ImageIO.write(bufImage, "png", graphImageFile);
                MeasurementReportExporter.insertPicture(workbook, patriarch, graphImageFile, 14, 2, 33, 7);
            }

            // Template cells are addressed by zero-based row and column. getRow returns null for a
            // row the template does not define, which throws here and ends the export through the
            // outer catch, while a missing cell is simply created. The same pattern repeats for
            // every cell below.
            Row row = sheet.getRow(4);
            Cell cell = row.getCell(1);
            if (cell == null)
            {
                cell = row.createCell(1);
            }
            cell.setCellType(CellType.STRING);

            // Without a theater the name part stays empty, giving for instance "Cinema " when no
            // parent model is available either.
            String tname = "";
            if (theater != null)
            {
                tname = theater.getName();
            }

            if (parent != null && parent.getModel() != null)
            {
                cell.setCellValue(parent.getModel().getName() + " " + tname);
            }
            else
            {
                cell.setCellValue("Cinema " + tname);
            }

            row = sheet.getRow(6);
            cell = row.getCell(1);
            if (cell == null)
            {
                cell = row.createCell(1);
            }
            cell.setCellType(CellType.STRING);

            // Remplacement de la date de la mesure
            Date date = measurement.getTimestamp();

            // Uses the locale's short date-time format by default; a DATETIMEFORMAT_SHORT setting,
            // when present, replaces it with that exact pattern.
            DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            String pattern = ConfigSettings.getProperty("DATETIMEFORMAT_SHORT");
            if (pattern != null)
            {
                formatter = new SimpleDateFormat(pattern);
            }
            cell.setCellValue(Messages.getCreationDcpMessage("LBL_DATE_RAPPORT_MESURE") + " : " + formatter.format(date));

            row = sheet.getRow(8);
            cell = row.getCell(1);
            if (cell == null)
            {
                cell = row.createCell(1);
            }

            cell.setCellType(CellType.STRING);
            cell.setCellValue(Messages.getCreationDcpMessage("LBL_SERVEUR") + " : ");

            row = sheet.getRow(8);
            cell = row.getCell(3);
            if (cell == null)
            {
                cell = row.createCell(3);
            }

            cell.setCellType(CellType.STRING);
            // An empty value is written when no theater is given.
            cell.setCellValue((theater != null) ? theater.getServerTypeName() : "");

            row = sheet.getRow(9);
            cell = row.getCell(1);
            if (cell == null)
            {
                cell = row.createCell(1);
            }
            cell.setCellType(CellType.STRING);
            cell.setCellValue(Messages.getCreationDcpMessage("LBL_PROJECTEUR") + " :");

            // Seul le premier projecteur est renseigné
            row = sheet.getRow(9);
            cell = row.getCell(3);
            if (cell == null)
            {
                cell = row.createCell(3);
            }
            cell.setCellType(CellType.STRING);
            // This is an empty string when no theater is given or the theater has no projector.
            cell.setCellValue((theater == null || theater.getProjectors().isEmpty()) ? "" : theater.getProjectors().get(0).getProjectorData().getBrand() + " " + theater.getProjectors().get(0).getProjectorData().getModel());

            row = sheet.getRow(10);
            cell = row.getCell(1);
            if (cell == null)
            {
                cell = row.createCell(1);
            }
            cell.setCellType(CellType.STRING);
            cell.setCellValue(Messages.getCreationDcpMessage("LBL_PROCESSEUR_SON") + " :");

            row = sheet.getRow(10);
            cell = row.getCell(3);
            if (cell == null)
            {
                cell = row.createCell(3);
            }
            cell.setCellType(CellType.STRING);
            // Both the theater and its sound processor must be present, or the cell is set to an
            // empty string.
            cell.setCellValue((theater != null && theater.getSoundProcessor() != null) ? theater.getSoundProcessor().getProcessorData().getMarque() + " " + theater.getSoundProcessor().getProcessorData().getModele() : "");

            // Rows 37 to 45 of column C take the deltas of indexes 0 to 8 in order, and each
            // status picture goes into column A of the same row.
            row = sheet.getRow(37);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            // computeDelta and isOutOfTolerance receive the same index and reference, so each
            // written value and its status picture describe the same quantity.
            cell.setCellValue(measurement.computeDelta(0, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(0, tolerance, referenceMeasurement), patriarch, 37, 0, 37, 0);

            row = sheet.getRow(38);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(1, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(1, tolerance, referenceMeasurement), patriarch, 38, 0, 38, 0);

            row = sheet.getRow(39);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(2, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(2, tolerance, referenceMeasurement), patriarch, 39, 0, 39, 0);

            row = sheet.getRow(40);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(3, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(3, tolerance, referenceMeasurement), patriarch, 40, 0, 40, 0);

            row = sheet.getRow(41);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(4, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(4, tolerance, referenceMeasurement), patriarch, 41, 0, 41, 0);

            row = sheet.getRow(42);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(5, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(5, tolerance, referenceMeasurement), patriarch, 42, 0, 42, 0);

            row = sheet.getRow(43);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(6, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(6, tolerance, referenceMeasurement), patriarch, 43, 0, 43, 0);

            row = sheet.getRow(44);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(7, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(7, tolerance, referenceMeasurement), patriarch, 44, 0, 44, 0);

            row = sheet.getRow(45);
            cell = row.getCell(2);
            if (cell == null)
            {
                cell = row.createCell(2);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(8, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(8, tolerance, referenceMeasurement), patriarch, 45, 0, 45, 0);

            // Column F holds the next indexes, with status pictures in column D. The order down
            // rows 37 to 39 is 9, 11, 10, not ascending.
            row = sheet.getRow(37);
            cell = row.getCell(5);
            if (cell == null)
            {
                cell = row.createCell(5);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(9, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(9, tolerance, referenceMeasurement), patriarch, 37, 3, 37, 3);

            row = sheet.getRow(38);
            cell = row.getCell(5);
            if (cell == null)
            {
                cell = row.createCell(5);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(11, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(11, tolerance, referenceMeasurement), patriarch, 38, 3, 38, 3);

            row = sheet.getRow(39);
            cell = row.getCell(5);
            if (cell == null)
            {
                cell = row.createCell(5);
            }
            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(10, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(10, tolerance, referenceMeasurement), patriarch, 39, 3, 39, 3);

            // En mode 7.1, deux valeurs supplémentaires sont renseignées.
            if (lineMode == CalibrationAction.channelsSevenOne)
            {
                row = sheet.getRow(40);
                cell = row.getCell(5);
                if (cell == null)
                {
                    cell = row.createCell(5);
                }
                cell.setCellType(CellType.NUMERIC);
                cell.setCellValue(measurement.computeDelta(13, referenceMeasurement));

                MeasurementReportExporter.exportStatus(workbook, sheet,
                    measurement.isOutOfTolerance(13, tolerance, referenceMeasurement), patriarch, 40, 3, 40, 3);

                row = sheet.getRow(41);
                cell = row.getCell(5);
                if (cell == null)
                {
                    cell = row.createCell(5);
                }
                cell.setCellType(CellType.NUMERIC);
                cell.setCellValue(measurement.computeDelta(12, referenceMeasurement));

                MeasurementReportExporter.exportStatus(workbook, sheet,
                    measurement.isOutOfTolerance(12, tolerance, referenceMeasurement), patriarch, 41, 3, 41, 3);

            }

            row = sheet.getRow(37);
            cell = row.getCell(8);
            if (cell == null)
            {
                cell = row.createCell(8);
            }

            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(14, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(14, tolerance, referenceMeasurement), patriarch, 37, 6, 37, 6);

            row = sheet.getRow(38);
            cell = row.getCell(8);
            if (cell == null)
            {
                cell = row.createCell(8);
            }

            cell.setCellType(CellType.NUMERIC);
            cell.setCellValue(measurement.computeDelta(15, referenceMeasurement));

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(15, tolerance, referenceMeasurement), patriarch, 38, 6, 38, 6);

            // Ajout de l'unité de luminance au libellé
            row = sheet.getRow(39);
            // The label already in the template cell is kept and the unit label is appended. A
            // newly created blank cell yields an empty string, so the text then starts with a
            // space.
            cell = row.getCell(7);
            if (cell == null)
            {
                cell = row.createCell(7);
            }

            String lunit = CalibrationAction.unitLabels.get(luminanceUnit);
            cell.setCellValue(cell.getStringCellValue() + " " + lunit);

            row = sheet.getRow(39);
            cell = row.getCell(8);
            if (cell == null)
            {
                cell = row.createCell(8);
            }

            cell.setCellType(CellType.NUMERIC);
            // Only the written luminance delta is scaled for unitCd, e.g. a delta of 1.5 is
            // written as about 5.139. The tolerance check below still works on the measurement
            // itself, without the factor.
            float factor = 1f;
            if (luminanceUnit == CalibrationAction.unitCd)
            {
                factor = 3.426259F;
            }
            cell.setCellValue(measurement.computeDelta(16, referenceMeasurement) * factor);

            MeasurementReportExporter.exportStatus(workbook, sheet,
                measurement.isOutOfTolerance(16, tolerance, referenceMeasurement), patriarch, 39, 6, 39, 6);

            // The suggested name is the MSG_MESURE message followed by the timestamp as year,
            // month and day digits, a dash, then hours and minutes.
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMdd-HHmm");
            String strdate = formatter2.format(measurement.getTimestamp());
            File fileName0 = new File(Messages.getCreationDcpMessage("MSG_MESURE") + strdate);
            // Seul le nom du fichier est intéressant ici.
            File fileName = FileUtils.chooseSaveFile(parent, ".xls", fileName0.getName());

            // The finally block closes the stream even when write fails, and that failure still
            // reaches the outer catch.
            FileOutputStream fileOut = new FileOutputStream(fileName);
            try
            {
                workbook.write(fileOut);
            }
            finally
            {
                // Fermeture du flux
                fileOut.close();
            }
        }
        catch (Exception io)
        {
            // Shows any exception from the steps above to the user, with parent as the owner.
            HypervisorDao.showError(io, parent);
        }
    }

    /**
     * Insertion d'une image dans un document Excel.
     * @param imageFile Fichier image.
     * @param row1 Ligne de début de l'ancre.
     * @param col1 Colonne de début de l'ancre.
     * @param row2 Ligne de fin de l'ancre.
     * @param col2 Colonne de fin de l'ancre.
     */
    private static void insertPicture(Workbook wb, HSSFPatriarch patriarch, File imageFile, int row1, int col1, int row2, int col2)
    {
        try
        {
            // The whole file is read into memory and registered as PNG data, so the file must hold
            // a PNG. The returned index links the drawing to that data.
            InputStream is = new FileInputStream(imageFile);
            byte[] bytes = IOUtils.toByteArray(is);
            int pictureIdx = wb.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
            is.close();

            wb.getCreationHelper();
            // The anchor runs from (col1, row1) to (col2, row2) with zero offsets inside both
            // cells; the column numbers are cast to short.
            HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 0, 0, (short) col1, row1, (short) col2, row2);
            anchor.setAnchorType(ClientAnchor.AnchorType.byId(3));

            HSSFPicture pict = patriarch.createPicture(anchor, pictureIdx);
            // resize() recomputes the picture's extent from the image's own size, starting at the
            // top-left anchor cell.
            pict.resize();
        }
        catch (Exception anyException)
        {
            // A missing or unreadable image, including a null file from an unknown id, is printed
            // and skipped, so the report is still produced without that picture.
            anyException.printStackTrace();
        }
    }

    /**
     * A status of true means out of tolerance and gets the invalid picture, while false gets the
     * valid one. Both use the same anchor cells, and a new exporter is created on each call only
     * to resolve the image file.
     */
    private static void exportStatus(Workbook wb, Sheet sheet, boolean status, HSSFPatriarch patriarch, int firstRow,
        int firstCol, int lastRow, int lastCol)
    {
        MeasurementReportExporter reportExporter = new MeasurementReportExporter();

        if (!status)
        {
            MeasurementReportExporter.insertPicture(wb, patriarch,
                reportExporter.getStatusImage(MeasurementReportExporter.validImageId), firstRow, firstCol, lastRow, lastCol);
        }
        else
        {
            MeasurementReportExporter.insertPicture(wb, patriarch,
                reportExporter.getStatusImage(MeasurementReportExporter.invalidImageId), firstRow, firstCol, lastRow, lastCol);
        }
    }

    /**
     * Maps an id to one of four bundled PNG files; any other id returns null.
     */
    private File getStatusImage(int imageId)
    {
        File imageFile = null;
        switch (imageId)
        {
            case 1:
                imageFile = this.extractResourceFile("/fr/ralvedor/tms/ressources/imagesPilotage/", "logoCDM.png");
                break;

            case 2:
                imageFile = this.extractResourceFile("/fr/ralvedor/tms/ressources/imagesPilotage/", "lss100.png");
                break;

            case 3:
                imageFile = this.extractResourceFile("/fr/ralvedor/tms/ressources/imagesPilotage/", "valideExcel.png");
                break;

            case 4:
                imageFile = this.extractResourceFile("/fr/ralvedor/tms/ressources/imagesPilotage/", "invalideExcel.png");
                break;

            default:
                break;
        }

        return imageFile;
    }

    /**
     * Extraction d'un fichier depuis le jar vers le tempdir de l'utilisateur.
     * @param jarImagesPath Chemin des images dans le jar.
     * @param fileName Nom du fichier à extraire.
     */
    private File extractResourceFile(String jarImagesPath, String fileName)
    {
        // The extracted copy is keyed only by file name in the temp directory, so any existing
        // file with that name, from this or an earlier run, is reused as is and not extracted
        // again.
        String tempPath = System.getProperty("java.io.tmpdir");
        File targetFile = new File(tempPath + File.separator + fileName);

        if (!targetFile.exists())
        {
            // The resource path is the folder prefix joined directly to the file name, so the
            // prefix must end with a slash.
            InputStream inputStream = this.getClass().getResourceAsStream(jarImagesPath + fileName);
            new FileDownloader().copyStreamToFile(inputStream, targetFile);
            // Only a file extracted by this call is marked for deletion when the JVM exits.
            targetFile.deleteOnExit();
        }

        return targetFile;
    }
}

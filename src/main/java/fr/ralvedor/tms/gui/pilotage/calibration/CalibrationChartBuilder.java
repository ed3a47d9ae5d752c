/*
 * Builds a Swing panel holding an XChart line chart of one calibration quantity's measurement
 * history, with an optional highlighted last measure and optional tolerance lines.
 * createChartPanel first drops error entries from the parallel date and measure lists. It then
 * picks the Y-axis label from the chart name and, for LUM in the unitCd unit, scales the history,
 * the last measure and the limits by one shared factor. After styling, it adds series in a fixed
 * order: history, selected measure, zero reference, high limit, low limit. The two private helpers
 * build the constant-valued lists for the last three, sized to the cleaned date list so every
 * series shares its X values.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import com.xeiam.xchart.Chart;
import com.xeiam.xchart.ChartColor;
import com.xeiam.xchart.Series;
import com.xeiam.xchart.SeriesColor;
import com.xeiam.xchart.SeriesLineStyle;
import com.xeiam.xchart.SeriesMarker;
import com.xeiam.xchart.StyleManager;
import com.xeiam.xchart.StyleManager.LegendPosition;
import com.xeiam.xchart.XChartPanel;

import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.ListIterator;

/**
 * Classe utilitaire de construction d'XChart utilisée pour le calibrage.
 */
public final class CalibrationChartBuilder
{
    /**
     * Returns a new 700 by 200 pixel panel on each call and keeps no state between calls. dates
     * and measures are read as parallel sequences in their iteration order, so the Nth date
     * belongs to the Nth measure.
     */
    public final XChartPanel createChartPanel(String name, Collection<Date> dates, Collection<Float> measures, int measureUnit,
            float limit, float secondLimit, float lastMeasure, Date lastDate, boolean isThereHighLimit, boolean isThereLowLimit)
    {
        // Suppression des mesures en erreur
        ArrayList<Float> cleanMeasures = new ArrayList<Float>(measures);
        ArrayList<Date> cleanDates = new ArrayList<Date>(dates);
        // Walks backwards so that each remove leaves the indexes still to visit unchanged, and
        // removing the same index from both lists keeps them aligned. The date list must be at
        // least as long as the measure list, or remove throws. Example: measures [1.2, 999999,
        // 1.3] become [1.2, 1.3] and the second date is dropped with them.
        for (int i = cleanMeasures.size() - 1; i >= 0; i--)
        {
            if (cleanMeasures.get(i).floatValue() == 999999.0F)
            {
                cleanMeasures.remove(i);
                cleanDates.remove(i);
            }
        }
        // From here on both parameters refer to the cleaned lists, so the history series and the
        // sizes of the limit and reference series all use the filtered count.
        dates = cleanDates;
        measures = cleanMeasures;

        ArrayList<Float> selectedMeasure = new ArrayList<Float>();
        // The factor stays 1 except for LUM measured in unitCd. It scales the last measure and
        // both limit series, while the history list is converted separately in the LUM branch
        // below. Example: a limit of 2 becomes 2 × 3.426259 ≈ 6.85.
        float factor = 1f;
        if (name.equals("LUM") && measureUnit == CalibrationAction.unitCd)
        {
            factor = 3.426259F;
        }

        // The last measure is plotted only when it is not the error marker. The date list below is
        // filled regardless, but it is used only when a value was kept.
        if (lastMeasure != 999999.0F)
        {
            selectedMeasure.add(lastMeasure * factor);
        }

        ArrayList<Date> dateMeasure = new ArrayList<Date>();
        dateMeasure.add(lastDate);

        Chart xChart = new Chart(700, 200);

        String measureUnitLabel;

        // The Y-axis label is chosen by exact, case-sensitive match on the chart name; any name
        // not listed falls through to dbSPL.
        if (name.equals("COL X"))
        {
            measureUnitLabel = "X";
        }
        else if (name.equals("COL Y"))
        {
            measureUnitLabel = "Y";
        }
        else if (name.equals("LUM"))
        {
            // The label is looked up in the unit table by the unit code.
            measureUnitLabel = CalibrationAction.unitLabels.get(measureUnit);
            if (measureUnit == CalibrationAction.unitCd)
            {
                // Each history value is multiplied by the same factor on a fresh copy, so the
                // history, the last measure and the limits end up on the same scale.
                ArrayList<Float> cdMeasures = new ArrayList<Float>(measures);
                ListIterator<Float> i = cdMeasures.listIterator();
                while (i.hasNext())
                {
                    try
                    {
                        i.set(new Float(i.next().floatValue() * 3.426259F));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                measures = cdMeasures;
            }
        }
        else if (name.equals("Unif") || name.equals("Ecart"))
        {
            measureUnitLabel = "%";
        }
        else
        {
            measureUnitLabel = "dbSPL";
        }

        Color chartBackgroundColor = new Color(241, 246, 250);
        // Titre et axes du graphique
        xChart.setChartTitle(name);
        xChart.setXAxisTitle("DATE");
        xChart.setYAxisTitle(measureUnitLabel);

        // Styling
        xChart.getStyleManager().setPlotBackgroundColor(ChartColor.getAWTColor(ChartColor.GREY));
        xChart.getStyleManager().setPlotGridLinesColor(new Color(255, 255, 255));
        xChart.getStyleManager().setChartBackgroundColor(chartBackgroundColor);
        xChart.getStyleManager().setLegendBackgroundColor(chartBackgroundColor);
        xChart.getStyleManager().setChartFontColor(Color.BLACK);
        xChart.getStyleManager().setChartTitleBoxBackgroundColor(Color.WHITE);
        xChart.getStyleManager().setChartTitleBoxVisible(true);
        xChart.getStyleManager().setChartTitleBoxBorderColor(Color.BLACK);
        xChart.getStyleManager().setPlotGridLinesVisible(false);
        xChart.getStyleManager().setChartType(StyleManager.ChartType.Line);
        xChart.getStyleManager().setAxisTickPadding(5);
        xChart.getStyleManager().setAxisTickMarkLength(7);
        xChart.getStyleManager().setPlotPadding(1);

        xChart.getStyleManager().setChartTitleFont(new Font(Font.MONOSPACED, Font.BOLD, 20));

        xChart.getStyleManager().setLegendFont(new Font(Font.SERIF, Font.PLAIN, 12));
        xChart.getStyleManager().setLegendPosition(LegendPosition.OutsideE);
        xChart.getStyleManager().setLegendSeriesLineLength(12);

        xChart.getStyleManager().setAxisTitleFont(new Font(Font.SANS_SERIF, Font.ITALIC, 18));
        xChart.getStyleManager().setAxisTickLabelsFont(new Font(Font.SERIF, Font.PLAIN, 11));

        // X-axis dates show day and abbreviated month, and values show three decimals, both in the
        // configured locale.
        xChart.getStyleManager().setDatePattern("dd-MMM");
        xChart.getStyleManager().setDecimalPattern("#0.000");
        xChart.getStyleManager().setLocale(ConfigSettings.getLocale());

        // The history series uses the chart name as its legend label and blue circles joined by a
        // solid line.
        Series seriesTel = xChart.addSeries(name, dates, measures);
        seriesTel.setLineColor(SeriesColor.BLUE);
        seriesTel.setMarkerColor(Color.BLUE);
        seriesTel.setMarker(SeriesMarker.CIRCLE);
        seriesTel.setLineStyle(SeriesLineStyle.SOLID);

        // A one-point series at lastDate with a red marker, so the last measure stands out from
        // the blue history.
        if (!selectedMeasure.isEmpty())
        {
            Series seriesSelected = xChart.addSeries(Messages.getCreationDcpMessage("LBL_MESURE_SEL"), dateMeasure, selectedMeasure);
            seriesSelected.setLineColor(SeriesColor.BLUE);
            seriesSelected.setMarkerColor(Color.RED);
            seriesSelected.setMarker(SeriesMarker.CIRCLE);
            seriesSelected.setLineStyle(SeriesLineStyle.SOLID);
        }

        // Courbe de référence, affichée seulement avec les deux limites
        if (isThereHighLimit && isThereLowLimit)
        {
            // The reference is a flat zero line over the same dates, added only when both limits
            // exist.
            Series seriesRef = xChart.addSeries(Messages.getCreationDcpMessage("LBL_REFERENCE"), dates,
                CalibrationChartBuilder.createZeroSeries(dates.size()));
            seriesRef.setLineColor(SeriesColor.BLACK);
            seriesRef.setMarkerColor(Color.BLACK);
            seriesRef.setMarker(SeriesMarker.NONE);
            seriesRef.setLineStyle(SeriesLineStyle.DOT_DOT);
        }

        // Limite haute
        if (isThereHighLimit)
        {
            // positive is true here, so the high line sits at +limit × factor.
            Series seriesH = xChart.addSeries(Messages.getCreationDcpMessage("LBL_LIMITE_HAUTE"), dates,
                CalibrationChartBuilder.createLimitSeries(dates.size(), limit, true, factor));
            seriesH.setLineColor(SeriesColor.RED);
            seriesH.setMarkerColor(Color.RED);
            seriesH.setMarker(SeriesMarker.NONE);
            seriesH.setLineStyle(SeriesLineStyle.SOLID);
        }

        // Limite basse
        if (isThereLowLimit)
        {
            // The sign depends on the high limit. With both limits the low line sits at -limit ×
            // factor (limit 0.5, factor 1 gives -0.5). With only a low limit it is drawn at +limit
            // × factor.
            Series seriesBas = xChart.addSeries(Messages.getCreationDcpMessage("LBL_LIMITE_BASSE"), dates,
                CalibrationChartBuilder.createLimitSeries(dates.size(), limit, !isThereHighLimit, factor));
            seriesBas.setLineColor(SeriesColor.RED);
            seriesBas.setMarkerColor(Color.RED);
            seriesBas.setMarker(SeriesMarker.NONE);
            seriesBas.setLineStyle(SeriesLineStyle.SOLID);
        }

        return new XChartPanel(xChart);
    }

    /**
     * Repeats one value, limit or its negation times factor, size times; a size of 0 gives an
     * empty list.
     */
    private static Collection<Float> createLimitSeries(int size, float limit, boolean positive, float factor)
    {
        ArrayList<Float> series = new ArrayList<Float>();
        for (int i = 0; i < size; i++)
        {
            float value = positive ? limit : -limit;
            series.add(Float.valueOf(value * factor));
        }

        return series;
    }

    /**
     * Builds size zeros to pair with the date list for the reference line.
     */
    private static Collection<Float> createZeroSeries(int size)
    {
        ArrayList<Float> series = new ArrayList<Float>();
        for (int i = 0; i < size; i++)
        {
            series.add(Float.valueOf(0f));
        }

        return series;
    }
}

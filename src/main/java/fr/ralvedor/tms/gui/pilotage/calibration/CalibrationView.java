/*
 * Draws one calibration measurement over a picture of the room and marks each speaker channel,
 * plus luminance and colour, with a pass or error indicator. The constructor compares the current
 * measurement with tolerances from the CalibrationAction. In full mode it also compares against
 * the action's reference measurement, while in simplified mode it tests only the current values.
 * It then attaches one click listener per indicator. Those listeners read this view's dialog and
 * simplified fields to open the matching measure dialog.
 */
package fr.ralvedor.tms.gui.pilotage.calibration;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import fr.ralvedor.tms.modele.calibration.CalibrationAction;
import fr.ralvedor.tms.modele.calibration.CalibrationTolerance;
import fr.ralvedor.tms.modele.calibration.Measurement;
import fr.ralvedor.tms.util.ImagePanel;

/**
 * View for the calibration mesures
 *
 */
public final class CalibrationView extends JPanel {

    /**
     * Tolerance set taken from action.getData(). Every indicator result in the constructor is
     * computed against these limits.
     */
    private CalibrationTolerance tolerances;

    /**
     * Reference measurement from action.getCurrentMeasure(). Only full mode reads it, so it must
     * be non-null when simplified is false.
     */
    private Measurement reference;
    private String title;

    /**
     * Package-private so the channel click listeners can reach openMeasureDialog through this
     * view.
     */
    CalibrationDialog2 dialog;

    private ImageIcon image;

    /**
     * Size applied as minimum and preferred size of the room picture panel in the constructor.
     */
    public static Dimension viewSize = new Dimension(477, 288);


    /**
     * Passed to both MeasureStatusPanel instances when they are built. The click listeners also
     * read it at click time to choose between three labels and one.
     */
    boolean simplified;

    CalibrationChannelTableModel settings;

    /**
     * Creates new form CalibrationView.
     */
    public CalibrationView() {
        initComponents();
    }


    /**
     * @param currentDialog calibration dialog
     * @param action calibration action
     * @param current current mesure
     * @param isSimplified simplified measurement mode
     * @param channelTableModel table data
     */
    @SuppressWarnings("LeakingThisInConstructor")
    public CalibrationView(CalibrationDialog2 currentDialog,
                           CalibrationAction action,
                           Measurement current,
                           boolean isSimplified,
                           CalibrationChannelTableModel channelTableModel) {

        // The measurement's timestamp, turned to text, becomes the title label shown above the
        // picture.
        title = current.getTimestamp().toString();
        reference = action.getCurrentMeasure();
        tolerances = action.getData();
        dialog = currentDialog;
        simplified = isSimplified;
        settings = channelTableModel;

        // initComponents runs after simplified is assigned because it passes that flag to the
        // MeasureStatusPanel constructors. Calling it earlier would always build them in full
        // mode.
        initComponents();

        // The 7.1 room picture is loaded first and is kept only when the action's position equals
        // channelsSevenOne.
        image = new ImageIcon(getClass().
                                getResource("/fr/ralvedor/tms/ressources/imagesPilotage/CalibrationVueSalle.png"));
        
        screenPanel.setImage(image.getImage());
        screenPanel.setMinimumSize(viewSize);
        screenPanel.setPreferredSize(viewSize);

        // In any other position the two back-surround indicators are hidden. They still get
        // results and listeners below, but cannot be clicked while hidden.
        boolean is71 = (action.getPosition() == CalibrationAction.channelsSevenOne);
        
        indicatorBrs.setVisible(is71);
        indicatorBls.setVisible(is71);

        // When the position is not 7.1, the 5.1 picture replaces the one loaded above, and the
        // same size limits are applied again.
        if(!is71) {
            image = new ImageIcon(getClass().
                                    getResource("/fr/ralvedor/tms/ressources/imagesPilotage/CalibrationVueSalle5_1.png"));
            screenPanel.setImage(image.getImage());
            screenPanel.setMinimumSize(viewSize);
            screenPanel.setPreferredSize(viewSize);
        }

        Measurement ref = reference;
        CalibrationTolerance tol = tolerances;


        titleLabel.setText(title);

        // Full mode compares each current reading with the same-numbered reference reading. An
        // indicator turns to error when the absolute difference is strictly greater than its
        // tolerance.
        if(!simplified) {
            
            // The first reading of each front channel is checked against the low tolerance, and
            // the next two against the high tolerance. Any one of the three failing marks the
            // channel as an error. Centre uses readings 3 to 5 and right uses readings 6 to 8 in
            // the same way.
            indicatorL.setResult(exceedsTolerance(ref.getReading0(), current.getReading0(),
                                                  tol.getSplLeftLow())
                    || exceedsTolerance(ref.getReading1(), current.getReading1(), tol.getSplLeftHigh())
                    || exceedsTolerance(ref.getReading2(), current.getReading2(), tol.getSplLeftHigh()));
            
            indicatorC.setResult(exceedsTolerance(ref.getReading3(), current.getReading3(),
                                                  tol.getSplCenterLow())
                    || exceedsTolerance(ref.getReading4(), current.getReading4(), tol.getSplCenterHigh())
                    || exceedsTolerance(ref.getReading5(), current.getReading5(), tol.getSplCenterHigh()));
            
            indicatorR.setResult(exceedsTolerance(ref.getReading6(), current.getReading6(),
                                                  tol.getSplRightLow())
                    || exceedsTolerance(ref.getReading7(), current.getReading7(), tol.getSplRightHigh())
                    || exceedsTolerance(ref.getReading8(), current.getReading8(), tol.getSplRightHigh()));
            
            // LFE has a single reading, number 9, with its own tolerance.
            indicatorLfe.setResult(exceedsTolerance(ref.getReading9(), current.getReading9(), tol.getSplLfe()));
            
            // The surround pairings here are used as written: Ls uses reading 11 with getSplRs,
            // and Rs uses reading 10 with getSplLs. In the same way, BLs uses reading 13 with
            // getSplRrs and BRs uses reading 12 with getSplLrs. Simplified mode repeats the same
            // pairing, so change both branches together.
            indicatorLs.setResult(exceedsTolerance(ref.getReading11(), current.getReading11(), tol.getSplRs()));
            indicatorRs.setResult(exceedsTolerance(ref.getReading10(), current.getReading10(), tol.getSplLs()));
            indicatorBls.setResult(exceedsTolerance(ref.getReading13(), current.getReading13(), tol.getSplRrs()));
            indicatorBrs.setResult(exceedsTolerance(ref.getReading12(), current.getReading12(), tol.getSplLrs()));
            
            // The luminance tolerance is a percentage of the reference reading 16. For example,
            // with a reference of 48 and a tolerance of 5, the limit is 48 / 100 * 5 = 2.4. A
            // current value of 45 differs by 3, so it is flagged.
            luminanceIndicator.setStatus(Math.abs(current.getReading16() - ref.getReading16())
                    > (ref.getReading16() / 100.0f) * tol.getReferenceLuminance());
        } else {

            // Simplified mode ignores the reference and flags a channel when the absolute current
            // reading exceeds its low tolerance. The same readings and tolerances as in full mode
            // are used for each channel.
            indicatorL.setResult(isBelowZero(current.getReading0(), tol.getSplLeftLow()));
            indicatorC.setResult(isBelowZero(current.getReading3(), tol.getSplCenterLow()));
            indicatorR.setResult(isBelowZero(current.getReading6(), tol.getSplRightLow()));
            indicatorLfe.setResult(isBelowZero(current.getReading9(), tol.getSplLfe()));

            indicatorLs.setResult(isBelowZero(current.getReading11(), tol.getSplRs()));
            indicatorRs.setResult(isBelowZero(current.getReading10(), tol.getSplLs()));
            indicatorBls.setResult(isBelowZero(current.getReading13(), tol.getSplRrs()));
            indicatorBrs.setResult(isBelowZero(current.getReading12(), tol.getSplLrs()));

            // Flags luminance when the absolute current reading 16 is greater than the luminance
            // tolerance, used here as an absolute limit and not as a percentage.
            luminanceIndicator.setStatus(tol.getReferenceLuminance() - Math.abs(current.getReading16())
                    < 0f);
        }

        if(!simplified) {
            
            // In full mode, the colour indicator turns to error if reading 14 moves from the
            // reference by more than getLuminance(), or reading 15 by more than
            // getLuminanceTolerance().
            ecartIndicator.setStatus(Math.abs(current.getReading14() - ref.getReading14()) > tol.getLuminance()
                    || Math.abs(current.getReading15() - ref.getReading15()) > tol.getLuminanceTolerance());
            
        } else {
            // In simplified mode there is no reference. Colour is flagged when reading 18 falls
            // below the Y tolerance or reading 17 rises above the X tolerance.
            ecartIndicator.setStatus(current.getReading18() < tol.getColorYTolerance()
                    || current.getReading17() > tol.getColorXTolerance());
        }

        // MouseListener qui listent les evenements sur les "indicator" pour ouvrir les popup
        indicatorL.addMouseListener(new LeftChannelClickListener(this, current));
        // Each listener keeps this view and the current measurement.
        indicatorC.addMouseListener(new CenterChannelClickListener(this, current));
        indicatorR.addMouseListener(new RightChannelClickListener(this, current));
        indicatorLfe.addMouseListener(new LfeClickListener(this, current));
        indicatorLs.addMouseListener(new LsClickListener(this, current));
        indicatorRs.addMouseListener(new RsClickListener(this, current));
        indicatorBls.addMouseListener(new BlsClickListener(this, current));
        indicatorBrs.addMouseListener(new BrsClickListener(this, current));
        luminanceIndicator.addMouseListener( new LuminanceClickListener(this, current));
        ecartIndicator.addMouseListener(new ColorDeltaClickListener(this, current));
        // Results and listeners are all set by this point; every click opens the dialog on
        // current, never on the reference.
        this.repaint();
        this.validate();

    }

    /**
     * Checks if the absolut difference between two mesures is over a set tolerance
     *
     * @param val0 first reading
     * @param val1 second reading
     * @param tol tolerance
     * @return true if the level difference in absolut value is superior to the set tolerance
     */
    private static boolean exceedsTolerance(float val0, float val1, float tol)
    {
        // The argument order does not matter because of Math.abs. For example, a reference of
        // 85.0, a current of 83.5 and a tolerance of 1.0 give 1.5 > 1.0, so the result is true. A
        // difference exactly equal to the tolerance gives false.
        return Math.abs((val1 - val0)) > tol;
    }

    /**
     * Checks if the absolute value of a measure exceeds the tolerance
     *
     * @param reading measure
     * @param tol tolerance
     * @return true if the tolerance minus the absolute reading is negative
     */
    private static boolean isBelowZero(float reading, float tol) {
        // For example, a reading of -2.5 with a tolerance of 2.0 gives 2.0 - 2.5 = -0.5, so the
        // result is true. A reading whose magnitude equals the tolerance gives false.
        return tol - Math.abs(reading) < 0f;
    }

    /**
     * Exposes the room picture panel that holds all the indicators.
     */
    public final Component getScreenPanel() {
        return screenPanel;
    }

    /**
     * Creates the layout
     */
    private void initComponents() {
        new ResultIndicator();
        titleLabel = new javax.swing.JLabel();
        // The ImagePanel draws the room picture, and the indicators are placed on top of it.
        screenPanel = new ImagePanel();
        indicatorL = new ResultIndicator();
        indicatorLfe = new ResultIndicator();
        indicatorC = new ResultIndicator();
        indicatorR = new ResultIndicator();
        indicatorLs = new ResultIndicator();
        indicatorRs = new ResultIndicator();
        indicatorBls = new ResultIndicator();
        indicatorBrs = new ResultIndicator();
        // The first argument is false for the colour panel and true for the luminance panel. The
        // second argument is simplified, which is false when the no-argument constructor is used.
        ecartIndicator = new MeasureStatusPanel(false, simplified);
        luminanceIndicator = new MeasureStatusPanel(true, simplified);
        centerBottomPanel = new javax.swing.JPanel();
        topRightPanel = new javax.swing.JPanel();
        topBar = new javax.swing.JPanel();
        bottomBar = new javax.swing.JPanel();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(titleLabel, gridBagConstraints);


        screenPanel.clearCachedImage(null);
        screenPanel.setMinimumSize(new java.awt.Dimension(477, 288));
        screenPanel.setPreferredSize(new java.awt.Dimension(477, 288));

        // With AbsoluteLayout, each indicator is given x, y, width and height in pixels inside the
        // 477 by 288 picture, so moving an indicator means changing its constraints here.
        screenPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        indicatorL.setOpaque(false);
        screenPanel.add(indicatorL, new org.netbeans.lib.awtextra.AbsoluteConstraints(95, 16, 52, 30));

        indicatorLfe.setOpaque(false);
        screenPanel.add(indicatorLfe, new org.netbeans.lib.awtextra.AbsoluteConstraints(155, 16, 52, 30));

        indicatorC.setOpaque(false);
        screenPanel.add(indicatorC, new org.netbeans.lib.awtextra.AbsoluteConstraints(205, 16, 50, 30));

        indicatorR.setOpaque(false);
        screenPanel.add(indicatorR, new org.netbeans.lib.awtextra.AbsoluteConstraints(315, 16, 52, 30));

        indicatorLs.setOpaque(false);
        // Width and height of -1 let the side surround indicators use their preferred size.
        screenPanel.add(indicatorLs, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 140, -1, -1));

        indicatorRs.setOpaque(false);
        screenPanel.add(indicatorRs, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 140, -1, -1));

        indicatorBls.setOpaque(false);
        screenPanel.add(indicatorBls, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 230, 52, 30));

        indicatorBrs.setOpaque(false);
        screenPanel.add(indicatorBrs, new org.netbeans.lib.awtextra.AbsoluteConstraints(330, 230, 52, 30));

        ecartIndicator.setOpaque(false);
        screenPanel.add(ecartIndicator, new org.netbeans.lib.awtextra.AbsoluteConstraints(174, 80, 129, 68));

        luminanceIndicator.setOpaque(false);
        screenPanel.add(luminanceIndicator, new org.netbeans.lib.awtextra.AbsoluteConstraints(174, 140, 129, 68));

        // These transparent panels and the top and bottom bars hold no content and only take up
        // fixed areas of the picture.
        centerBottomPanel.setMinimumSize(new java.awt.Dimension(77, 28));
        centerBottomPanel.setOpaque(false);
        centerBottomPanel.setPreferredSize(new java.awt.Dimension(77, 28));
        screenPanel.add(centerBottomPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(174, 190, 129, 82));

        topRightPanel.setMinimumSize(new java.awt.Dimension(77, 28));
        topRightPanel.setOpaque(false);
        topRightPanel.setPreferredSize(new java.awt.Dimension(77, 28));
        screenPanel.add(topRightPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(303, 6, 52, 48));

        topBar.setOpaque(false);
        screenPanel.add(topBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 477, 6));

        bottomBar.setOpaque(false);
        screenPanel.add(bottomBar, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 272, 477, 16));

        // The picture sits in row 1, below the title label in row 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        add(screenPanel, gridBagConstraints);

    }


    // Variables declaration
    private javax.swing.JPanel bottomBar;
    private javax.swing.JPanel centerBottomPanel;
    private ResultIndicator indicatorBls;
    private ResultIndicator indicatorBrs;
    private ResultIndicator indicatorC;
    private ResultIndicator indicatorL;
    private ResultIndicator indicatorLfe;
    private ResultIndicator indicatorLs;
    private ResultIndicator indicatorR;
    private ResultIndicator indicatorRs;
    private MeasureStatusPanel ecartIndicator;
    private MeasureStatusPanel luminanceIndicator;
    private ImagePanel screenPanel;
    private javax.swing.JPanel topBar;
    private javax.swing.JPanel topRightPanel;
    private javax.swing.JLabel titleLabel;
    
}

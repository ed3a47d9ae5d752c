package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.ImageStyle;
import fr.ralvedor.tms.util.Messages;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Étape de l'assistant pour une image fixe, après le son : cadrage de l'image dans le format du
 * DCP. L'utilisateur indique le rapport de l'image source (1.85, 2.39, 1.49, 1.33 ou moins, une
 * taille saisie, ou celle du fichier) ; si ce rapport est celui du format choisi (Flat 1.85 ou
 * Scope 2.39) l'image remplit l'écran, sinon elle est centrée avec des bandes noires. Le cadrage
 * peut ensuite être forcé (centré ou rogné) et la résolution choisie (2K, 4K, ou selon la
 * taille de la source). Le choix est gardé dans les options de création et montré dans l'aperçu.
 */
public final class DcpSettingsPanel extends JPanel implements WizardStep {

    final DcpCreationPanel owner;
    /** Rapport largeur / hauteur de l'image source. */
    double sourceRatio;
    /** Taille de l'image source lue dans le fichier, 0 si inconnue. */
    int sourceWidth;
    int sourceHeight;

    private final JRadioButton ratio185 = new JRadioButton("1.85");
    private final JRadioButton ratio239 = new JRadioButton("2.39");
    private final JRadioButton ratio149 = new JRadioButton("1.49");
    private final JRadioButton ratioAinf = new JRadioButton("\u2264 1.33");
    private final JRadioButton ratioOther = new JRadioButton(Messages.getCreationDcpMessage("LBL_AUTRE_FORMAT"));
    private final JRadioButton ratioFromFile = new JRadioButton(Messages.getCreationDcpMessage("LBL_FORMAT_FICHIER"));
    private final JRadioButton resolution2K = new JRadioButton("2K");
    private final JRadioButton resolution4K = new JRadioButton("4K");
    private final JRadioButton resolutionSource = new JRadioButton(Messages.getCreationDcpMessage("LBL_SELON_SOURCE"));
    private final JLabel infoLabel = new JLabel(" ");

    public DcpSettingsPanel(DcpCreationPanel owner) {
        this.owner = owner;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        JPanel ratioPanel = new JPanel(new GridLayout(0, 2));
        ratioPanel.setBorder(BorderFactory.createTitledBorder(Messages.getCreationDcpMessage("TITRE_FORMAT_IMAGE")));
        ButtonGroup ratios = new ButtonGroup();
        JRadioButton[] ratioButtons = { ratio185, ratio239, ratio149, ratioAinf, ratioOther, ratioFromFile };
        for (JRadioButton b : ratioButtons) {
            ratios.add(b);
            ratioPanel.add(b);
        }
        ratio185.addActionListener(new RLinkForwarderTwo(this));
        ratio239.addActionListener(new RLinkForwarderThree(this));
        ratioAinf.addActionListener(new RLinkForwarderFour(this));
        ratioFromFile.addActionListener(new RLinkForwarderEight(this));
        ratio149.addActionListener(new RLinkForwarderEleven(this));
        ratioOther.addActionListener(new RLinkForwarderTwelve(this));
        JButton infoButton = new JButton(Messages.getCreationDcpMessage("BTN_INFOS_MEDIA"));
        infoButton.addActionListener(new RLinkForwarderOne(this));
        ratioPanel.add(infoButton);
        ratioPanel.add(infoLabel);
        add(ratioPanel);

        JPanel framingPanel = new JPanel();
        framingPanel.setBorder(BorderFactory.createTitledBorder(Messages.getCreationDcpMessage("TITRE_CADRAGE")));
        JButton centerButton = new JButton(Messages.getCreationDcpMessage("BTN_CENTRER"));
        centerButton.addActionListener(new RLinkForwarderNine(this));
        JButton cropButton = new JButton(Messages.getCreationDcpMessage("BTN_ROGNER"));
        cropButton.addActionListener(new RLinkForwarderTen(this));
        framingPanel.add(centerButton);
        framingPanel.add(cropButton);
        add(framingPanel);

        JPanel resolutionPanel = new JPanel();
        resolutionPanel.setBorder(BorderFactory.createTitledBorder(Messages.getCreationDcpMessage("TITRE_RESOLUTION")));
        ButtonGroup resolutions = new ButtonGroup();
        resolutions.add(resolution2K);
        resolutions.add(resolution4K);
        resolutions.add(resolutionSource);
        resolution2K.addActionListener(new RLinkForwarderFive(this));
        resolution4K.addActionListener(new RLinkForwarderSix(this));
        resolutionSource.addActionListener(new RLinkForwarderSeven(this));
        resolutionPanel.add(resolution2K);
        resolutionPanel.add(resolution4K);
        resolutionPanel.add(resolutionSource);
        add(resolutionPanel);

        readSourceSize();
        if (owner.getDcpParams().getActive()) {
            resolution2K.setSelected(true);
        } else {
            resolution4K.setSelected(true);
        }
        if (sourceWidth > 0) {
            ratioFromFile.setSelected(true);
            sourceRatio = (double) sourceWidth / sourceHeight;
            infoLabel.setText(sourceWidth + "x" + sourceHeight);
        } else {
            // Without a readable source the container ratio is assumed, which fills the screen.
            sourceRatio = containerRatio();
            (owner.getDcpParams().getRatingEnabled() ? ratio185 : ratio239).setSelected(true);
        }
        owner.setNavigationState(true, true, false);
    }

    /** Rapport du format du DCP : Flat 1.85 ou Scope 2.39. */
    private double containerRatio() {
        return owner.getDcpParams().getRatingEnabled() ? 1.85 : 2.39;
    }

    private void readSourceSize() {
        sourceWidth = 0;
        sourceHeight = 0;
        File source = owner.getDcpParams().getVideoFile();
        if (source == null || !source.isFile()) {
            return;
        }
        try {
            BufferedImage image = ImageIO.read(source);
            if (image != null) {
                sourceWidth = image.getWidth();
                sourceHeight = image.getHeight();
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /** Cadrage selon le rapport de la source : plein écran si c'est celui du format, sinon centré. */
    private void applyRatio(double ratio) {
        sourceRatio = ratio;
        if (Math.abs(sourceRatio - containerRatio()) < 0.02) {
            owner.getDcpParams().setScaling(ImageStyle.SCALED);
        } else {
            owner.getDcpParams().setScaling(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        }
        refreshPreview();
    }

    private void refreshPreview() {
        if (owner.getDcpParams().getVideoFile() != null) {
            owner.refreshPreview();
        }
    }

    final void selectRatio185(ActionEvent evt) {
        applyRatio(1.85);
    }

    final void selectRatio239(ActionEvent evt) {
        applyRatio(2.39);
    }

    final void selectRatio149(ActionEvent evt) {
        applyRatio(1.49);
    }

    final void selectRatioAinf(ActionEvent evt) {
        applyRatio(4.0 / 3.0);
    }

    /** Rapport d'une taille saisie par l'utilisateur. */
    final void selectRatioOther(ActionEvent evt) {
        ResolutionFormatDialog dialog = new ResolutionFormatDialog(owner.getMainTms(), true);
        if (dialog.isValidated()) {
            infoLabel.setText(dialog.getPictureWidth() + "x" + dialog.getPictureHeight());
            applyRatio((double) dialog.getPictureWidth() / dialog.getPictureHeight());
        }
        dialog.dispose();
    }

    /** Rapport de l'image source elle-même. */
    final void selectRatioFromFile(ActionEvent evt) {
        readSourceSize();
        if (sourceWidth > 0) {
            infoLabel.setText(sourceWidth + "x" + sourceHeight);
            applyRatio((double) sourceWidth / sourceHeight);
        }
    }

    /** Affiche la taille et le rapport de l'image source. */
    final void getMediaInfo(ActionEvent evt) {
        readSourceSize();
        if (sourceWidth > 0) {
            infoLabel.setText(sourceWidth + "x" + sourceHeight + " ("
                    + String.format("%.2f", (double) sourceWidth / sourceHeight) + ")");
        } else {
            infoLabel.setText("-");
        }
    }

    /** Résolution du DCP : 2K, 4K, ou 4K seulement pour une source plus large que 2048 pixels. */
    final void downsamplingValueHelper(ActionEvent evt) {
        if (resolution4K.isSelected()) {
            owner.getDcpParams().setActive(false);
        } else if (resolutionSource.isSelected()) {
            readSourceSize();
            owner.getDcpParams().setActive(sourceWidth <= 2048);
        } else {
            owner.getDcpParams().setActive(true);
        }
        refreshPreview();
    }

    /** Image centrée entière, avec des bandes noires si besoin. */
    final void fieldRepositionHelper(ActionEvent evt) {
        owner.getDcpParams().setScaling(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        refreshPreview();
    }

    /** Image agrandie pour remplir l'écran, rognée sur un côté. */
    final void secondaryFieldRepositionHelper(ActionEvent evt) {
        owner.getDcpParams().setScaling(null);
        refreshPreview();
    }

    @Override
    public final WizardStep next() {
        return new CplInfoPanel(owner);
    }

    @Override
    public final WizardStep previous() {
        return new AudioChannelsPanel(owner);
    }

    /** Nothing to release: the choices are already stored in the creation options. */
    @Override
    public final void release() {
    }
}

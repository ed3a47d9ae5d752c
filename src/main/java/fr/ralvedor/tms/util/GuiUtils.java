/*
 * Collects static Swing helpers for the application. Recursive walks over a container tree enable,
 * select, refont, resize or check its children, and modal message, warning and confirmation
 * dialogs are built around a JOptionPane. Other helpers scale and overlay images, show license
 * notices, install global look-and-feel defaults and shut down the machine. Dialog helpers called
 * off the event dispatch thread pass the work to small task classes, which call back into this
 * class on that thread. The warning and confirmation paths block with invokeAndWait and get the
 * answer back through the public static result fields, which the synchronized methods share.
 */
package fr.ralvedor.tms.util;

import fr.ralvedor.tms.util.progress.ThemeColors;
import com.Ostermiller.util.Browser;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.CommandNoticeDialog;
import fr.ralvedor.tms.gui.LicenseNoticeDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.PumpStreamHandler;
import org.jdesktop.swingx.util.OS;

/**
 * Utilitaire GUI.
 *
 */
public final class GuiUtils {
    /**
     * Holds the answer that ConfirmDialogTask stored for the last confirmation dialog.
     * showConfirmDialog resets it to -1 before each call and reads it after invokeAndWait, so -1
     * remains when the task stored nothing.
     */
    public static int confirmResult = -1;
    /**
     * Plays the same role as confirmResult for warning dialogs: WarningDialogTask writes it and
     * showWarningDialog reads it.
     */
    public static int warningResult = -1;

    /**
     * Returns false when the text is null or empty, or, with trim set, only whitespace. For
     * example, "  " gives false with trim and true without it.
     */
    public static boolean isFieldFilled(JTextField field, boolean trim) {
        return field.getText() == null || "".equals(field.getText()) || trim && "".equals(field.getText().trim()) ? false : true;
    }

    /**
     * Return false pour : null ou vide. Trim is true.
     */
    public static boolean isFieldFilled(JTextField field) {
        return isFieldFilled(field, true);
    }

    /**
     * Creation d'une image depuis un tableau de Byte.
     */
    public static Image createImage(byte[] byteTable) {
        // A null array gives null. Otherwise the toolkit decodes the bytes, and wrapping the
        // result in an ImageIcon waits for loading to finish, so the returned image is already
        // loaded.
        Image image = null;
        if (byteTable != null) {
            Image awtImage = Toolkit.getDefaultToolkit().createImage(byteTable);
            ImageIcon icon = new ImageIcon(awtImage);
            image = icon.getImage();
        }
        return image;
    }

    /**
     * Largeur identique des boutons.
     */
    public static void equalizeButtonWidths(JPanel panel) {
        // Makes two passes over direct children only, so nested panels are not visited. The first
        // pass finds the widest preferred button width, and the second gives every button that
        // width while keeping its own preferred height. For example, buttons 80 and 120 px wide
        // both become 120 px.
        try {
            double grandeur = 0.0;
            for (Component elem : panel.getComponents()) {
                if (elem instanceof JButton) {
                    JButton temp = (JButton)elem;
                    double width = temp.getPreferredSize().getWidth();
                    if (width > grandeur) {
                        grandeur = width;
                    }
                }
            }
            // Skips the resize when the panel holds no buttons, because grandeur then stays 0.
            if (grandeur > 0) {
                for (Component elem : panel.getComponents()) {
                    if (elem instanceof JButton) {
                        JButton temp2 = (JButton)elem;
                        temp2.setPreferredSize(new Dimension((int)grandeur, (int)temp2.getPreferredSize().getHeight()));
                    }
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panel);
        }
    }

    /**
     * Walks the whole tree and gives both scroll bars of every JScrollPane a 20 by 20 preferred
     * size. A JScrollPane is itself a Container, so its contents are walked too and nested scroll
     * panes are also resized.
     */
    public static void setScrollBarSizes(Container panel) {
        try {
            for (Component elem : panel.getComponents()) {
                if (elem instanceof JScrollPane) {
                    JScrollPane temp = (JScrollPane)elem;
                    temp.getVerticalScrollBar().setPreferredSize(new Dimension(20, 20));
                    temp.getHorizontalScrollBar().setPreferredSize(new Dimension(20, 20));
                }
                if (elem instanceof Container) {
                    setScrollBarSizes((Container)elem);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panel);
        }
    }

    /**
     * Ne fait rien.
     */
    public static void doNothing() {
        //NOPE
    }

    /**
     * Deactiver les boutons.
     * @param panel panneau à parcourir
     * @param enabled si true les boutons seront enables, sinon disables.
     */
    public static void setButtonsEnabled(Container panel, boolean enabled) {
        // Enables or disables every JButton at any depth and leaves other component types
        // unchanged. A button is also a Container, so the recursion descends into buttons as well.
        try {
            for (Component elem : panel.getComponents()) {
                if (elem instanceof JButton) {
                    elem.setEnabled(enabled);
                }
                if (elem instanceof Container) {
                    setButtonsEnabled((Container)elem, enabled);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panel);
        }
    }

    /**.
     * Active ou desactive les composants JComponent du container fourni.
     * @param panel le container à parcourir
     * @param enabled si true, les composants seront enables, sinon disables
     */
    public static void setComponentsEnabled(Container panel, boolean enabled) {
        // Off the event dispatch thread, the call only queues a ContainerEnableTask, which calls
        // this method again on that thread. The change is therefore applied later, after the
        // caller has returned.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new ContainerEnableTask(panel, enabled));
        } else {
            try {
                for (Component elem : panel.getComponents()) {
                    // Every JComponent at any depth is changed, including inner panels themselves
                    // and not just input widgets.
                    if (elem instanceof JComponent) {
                        elem.setEnabled(enabled);
                    }
                    if (elem instanceof Container) {
                        setComponentsEnabled((Container)elem, enabled);
                    }
                }
            } catch (Exception e) {
                HypervisorDao.showError(e, panel);
            }
        }
    }

    /**
     * Selectionner TOUTES les checkbox du panel.
     * @param panel le panneau à parcourir
     * @param selected si true les checkboxes seront selectionnees, sinon elle seront deselectionnees
     */
    public static void setAllCheckBoxesSelected(Container panel, boolean selected) {
        // Passes skipEnabledCheck as true, so disabled check boxes are changed as well.
        setCheckBoxesSelected(panel, selected, true);
    }

    /**
     * Selectionner les checkbox du panel. Enabled si true aussi.
     * @param panel le panneau à parcourir
     * @param selected si true les checkboxes seront selectionnees, sinon elle seront deselectionnees
     * @param skipEnabledCheck si true cette fonction n'appliquera pas le check enabled pour selectionner les checkboxes
     */
    public static void setCheckBoxesSelected(Container panel, boolean selected, boolean skipEnabledCheck) {
        try {
            for (Component elem : panel.getComponents()) {
                if (elem instanceof JCheckBox) {
                    // With skipEnabledCheck false, disabled boxes keep their state. Because of the
                    // else branch, check boxes are never searched for children.
                    if (skipEnabledCheck || ((JCheckBox)elem).isEnabled()) {
                        ((JCheckBox)elem).setSelected(selected);
                    }
                } else if (elem instanceof Container) {
                    setCheckBoxesSelected((Container)elem, selected, skipEnabledCheck);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panel);
        }
    }

    /**
     * Verifier si les JCheckBox sont selectionnees visibles.
     * @param panel panneau à parcourir
     * @return true si toutes les JCheckBox visibles sont selectionnees.
     */
    public static boolean allCheckBoxesSelected(Container panel) {
        // Starts as true, so a panel with no visible check box answers true. Hidden unchecked
        // boxes are ignored.
        boolean ret = true;
        try {
            for (Component elem : panel.getComponents()) {
                if (elem instanceof JCheckBox) {
                    if (((JCheckBox)elem).isVisible() && !((JCheckBox)elem).isSelected()) {
                        // Returns at once on the first visible unchecked box at this level.
                        return false;
                    }
                } else if (elem instanceof Container && ret) {
                    // Once a nested container has answered false, ret stays false and later
                    // containers are not visited. Check boxes at this level are still inspected.
                    ret = allCheckBoxesSelected((Container)elem);
                }
            }
        } catch (Exception e) {
            // After an exception, the error is shown and the value found so far is returned.
            HypervisorDao.showError(e, panel);
        }
        return ret;
    }

    /**
     * Presenter un message à l'utilisateur.
     */
    public static void showMessageDialog(Component panneau, Object message, String titre, int typeMessage) {
        // Off the event dispatch thread, the dialog is only queued through MessageDialogTask, and
        // this method returns before the user has seen it.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new MessageDialogTask(panneau, message, titre, typeMessage));
        } else {
            // The pane keeps the default option type, so the user gets a single OK button. Fonts
            // are set before pack so that the dialog sizes itself to the larger text.
            JOptionPane tempPane = new JOptionPane(message, typeMessage);
            setFonts(tempPane);
            JDialog dialog;
            // A JDialog owner is used directly so the new modal dialog stays above it. Any other
            // component, or null, falls back to the frame that JOptionPane finds for it.
            if (panneau != null && (panneau instanceof JDialog)) {
                dialog = new JDialog((Dialog)panneau, titre, true);
            } else {
                dialog = new JDialog(JOptionPane.getFrameForComponent(panneau), titre, true);
            }
            dialog.setContentPane(tempPane);
            // The listener hides the dialog when the pane value changes, that is, when a button is
            // pressed. Hiding it is what ends the blocking setVisible call below.
            tempPane.addPropertyChangeListener(new DialogCloseListener(dialog, tempPane));
            dialog.pack();
            dialog.setLocationRelativeTo(panneau);
            // The call blocks here because the dialog is modal, and dispose afterwards frees the
            // dialog's native resources.
            dialog.setVisible(true);
            dialog.dispose();
        }
    }

    public static synchronized int showWarningDialog(Component panneau, Object message, String titre, int optionType) {
        // Reset before every call so that a failed or interrupted invokeAndWait returns -1, which
        // equals JOptionPane.CLOSED_OPTION.
        warningResult = -1;
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                // invokeAndWait blocks until WarningDialogTask has shown the dialog on the event
                // dispatch thread and stored the answer in warningResult. The method is
                // synchronized so that two callers cannot overwrite each other's stored answer.
                SwingUtilities.invokeAndWait(new WarningDialogTask(panneau, message, titre, optionType));
            } catch (Exception ex) {
                LogManager.logMainWithLevel(ex, "Erreur afficherAvertissement UtilGUI ", Level.SEVERE, -1);
            } finally {
                // Returning from finally hands back warningResult whether or not invokeAndWait
                // threw.
                return warningResult;
            }
        }
        // When already on the event dispatch thread, the dialog is shown directly and its answer
        // returned without touching warningResult.
        return GuiUtils.showOptionDialog(panneau, message, titre, optionType, JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Shows a confirmation dialog in a thread-safe manner.
     */
    public static synchronized int showConfirmDialog(Component panneau, Object message, String titre, int optionType) {
        // Follows the same scheme as showWarningDialog, but uses confirmResult, ConfirmDialogTask
        // and a question icon.
        confirmResult = -1;
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new ConfirmDialogTask(panneau, message, titre, optionType));
            } catch (Exception ex) {
                LogManager.logMainWithLevel(ex, "Erreur afficherConfirmation UtilGUI ", Level.SEVERE, -1);
            } finally {
                return confirmResult;
            }
        }
        return GuiUtils.showOptionDialog(panneau, message, titre, optionType, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * The shown callers reach this method on the event dispatch thread. It shows the pane in a
     * non-resizable modal dialog and blocks until the dialog is hidden. An Integer value, such as
     * YES_OPTION, is returned as is, and anything else, including the pane's initial uninitialized
     * value, gives CLOSED_OPTION (-1).
     */
    static int showOptionDialog(Component panneau, Object message, String titre, int optionType, int messageType) {
        JOptionPane pane = new JOptionPane(message, messageType, optionType);
        setFonts(pane);
        JDialog dialog;
        if (panneau != null && (panneau instanceof JDialog)) {
            dialog = new JDialog((Dialog)panneau, titre, true);
        } else {
            dialog = new JDialog(JOptionPane.getFrameForComponent(panneau), titre, true);
        }
        dialog.setResizable(false);
        dialog.setContentPane(pane);
        pane.addPropertyChangeListener(new OptionPaneCloser(dialog, pane));
        dialog.pack();
        dialog.setLocationRelativeTo(panneau);
        dialog.setVisible(true);
        Object selected = pane.getValue();
        int value = selected instanceof Integer ? (Integer)selected : JOptionPane.CLOSED_OPTION;
        dialog.dispose();
        return value;
    }

    /**
     * Buttons get 20-point text and every other component gets 14-point.
     * Containers are also refonted before their children are visited.
     */
    private static void setFonts(Container panneau) {
        for (Component elem : panneau.getComponents()) {
            if (elem instanceof JButton) {
                elem.setFont(new Font("Dialog", Font.PLAIN, 20));
            } else {
                elem.setFont(new Font("Dialog", Font.PLAIN, 14));
            }
            if (elem instanceof Container) {
                setFonts((Container)elem);
            }
        }
    }

    /**
     * Centers the frame by its preferred size rather than its current size, so it needs the
     * frame's content already in place. For example, an 800x600 frame on a 1920x1080 screen lands
     * at (560, 240), and a frame larger than the screen gets a negative coordinate.
     */
    public static void centerFrame(JFrame frame) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getPreferredSize();
        frame.setLocation((int)(screenSize.getWidth() - frameSize.getWidth()) / 2, (int)(screenSize.getHeight() - frameSize.getHeight()) / 2);
    }

    /**
     * Reads the notice dialog's confirmation and then disposes the dialog. When the user
     * confirmed, it initializes the Browser helper and opens the license page, showing any failure
     * against the parent. specialMessage and btnCancel are only passed on to the dialog.
     */
    public static void showLicenseDialogOptional(MainTMS parent, String specialMessage, boolean btnCancel) {
        CommandNoticeDialog dial = new CommandNoticeDialog(parent, true, specialMessage, btnCancel);
        boolean confirm = dial.getConfirmed();
        dial.dispose();
        if (confirm) {
            try {
                Browser.init();
                Browser.displayURL("http://www.license-portal.example/licenses.php");
            } catch (Exception ex) {
                HypervisorDao.showError(ex, parent);
            }
        }
    }

    public static void showLicenseDialog(MainTMS parent) {
        // Uses no extra message and passes btnCancel as false.
        showLicenseDialogOptional(parent, null, false);
    }

    /**
     * Display a license dialog with a message.
     */
    public static void showLicenseDialogWithMessage(MainTMS parent, String message) {
        showLicenseDialogOptional(parent, message, false);
    }

    public static void showExpiryDialog(MainTMS parent, int days) {
        String message;
        // Picks the text from days. Above 1, the count message is filled with the number (for
        // example 3). Exactly 1 gives the last-day message, and 0 or below gives the expired
        // message.
        if (days > 1) {
            message = Messages.getFormattedInventoryMessage("MESSAGE_NB_JOURS_RESTANTS", new Object[]{days});
        } else if (days == 1) {
            message = Messages.getProgrammationHebdoMessage("MESSAGE_DERNIER_JOUR");
        } else {
            message = Messages.getProgrammationHebdoMessage("MESSAGE_EXPIRE");
        }
        // The notice is created with a null owner, unlike the license dialog above, which gets the
        // main window.
        LicenseNoticeDialog dial = new LicenseNoticeDialog(null, true, message);
        boolean confirm = dial.getConfirmed();
        dial.dispose();
        if (confirm) {
            try {
                Browser.init();
                Browser.displayURL("http://www.license-portal.example/licenses.php");
                // The application exits only when the browser call returns without an exception.
                // If the call throws, the error is shown and the program keeps running.
                System.exit(0);
            } catch (Exception ex) {
                HypervisorDao.showError(ex, null);
            }
        }
    }

    /**
     * Registers global UIManager defaults, which components read when their UI is installed, so
     * components created before this call keep their current look.
     */
    public static void configureUiDefaults(Class mainClazz) {
        try {
            int bord = 1;
            // Loads the two month-navigation icons from the classpath through mainClazz. These
            // icons and the month background are set even when the check below fails.
            UIManager.put("JXMonthView.monthDownFileName", new ImageIcon(mainClazz.getResource("/fr/ralvedor/tms/ressources/seekback32.png")));
            UIManager.put("JXMonthView.monthUpFileName", new ImageIcon(mainClazz.getResource("/fr/ralvedor/tms/ressources/seekforward32.png")));
            UIManager.put("JXMonthView.monthStringBackground", ThemeColors.PALE_BLUE);
            // All remaining defaults, the fonts and the tooltip delay are applied only when
            // PALE_BLUE_2 is not null.
            if (ThemeColors.PALE_BLUE_2 != null) {
                UIManager.put("ScrollBar.trackHighlightForeground", ThemeColors.PALE_BLUE_2);
                UIManager.put("scrollbar", ThemeColors.PALE_BLUE_2);
                UIManager.put("ScrollBar.thumb", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ScrollBar.thumbDarkShadow", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ScrollBar.thumbHighlight", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ScrollBar.trackHighlight", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ScrollBar.foreground", new ColorUIResource(ThemeColors.LIGHT_GREY));
                UIManager.put("ScrollBar.trackForeground", new ColorUIResource(ThemeColors.LIGHT_GREY));
                UIManager.put("ScrollBar.background", ThemeColors.LIGHT_GREY);
                UIManager.put("ScrollBar.thumbArc", new Integer(0));
                UIManager.put("ScrollBar.shadow", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ScrollBar.highlight", new ColorUIResource(ThemeColors.PALE_BLUE_2));
                UIManager.put("ProgressBar.foregroundPainter", ThemeColors.LIGHT_BLUE);
                UIManager.put("ProgressBar.foreground", ThemeColors.LIGHT_BLUE);
                UIManager.put("ProgressBar.selectionForeground", Color.BLACK);
                UIManager.put("ProgressBar.font", "Dialog");
                UIManager.put("TableHeader.background", ThemeColors.NAVY_DARK);
                UIManager.put("TableHeader.foreground", Color.WHITE);
                UIManager.put("Table.background", ThemeColors.LIGHT_GREY);
                // bord is the 1-pixel width shared by this border and the popup menu border.
                UIManager.put("ScrollPane.border", BorderFactory.createLineBorder(Color.GRAY, bord));
                UIManager.put("ScrollPane.background", ThemeColors.LIGHT_GREY);
                UIManager.put("CheckBox.icon.borderColor", Color.DARK_GRAY);
                UIManager.put("CheckBox.icon.selectedBorderColor", Color.DARK_GRAY);
                UIManager.put("CheckBox.icon.checkmarkColor", ThemeColors.NAVY_DARK);
                UIManager.put("CheckBox.icon.focusedBorderColor", Color.DARK_GRAY);
                UIManager.put("CheckBox.icon.hoverBorderColor", Color.DARK_GRAY);
                UIManager.put("CheckBox.icon.background", ThemeColors.LIGHT_GREY);
                UIManager.put("CheckBox.icon.focusedBackground", ThemeColors.LIGHT_GREY);
                UIManager.put("CheckBox.icon.hoverBackground", ThemeColors.LIGHT_GREY);
                UIManager.put("CheckBox.icon.selectedBorder", ThemeColors.LIGHT_GREY);
                // Inactive tree and list selections reuse the current table selection colors, so a
                // selection keeps its look when these components lose focus. This reads the Table
                // keys, so a look and feel must already be installed.
                UIManager.put("Tree.selectionInactiveForeground",
                        (Color) UIManager.get("Table.selectionForeground"));
                UIManager.put("Tree.selectionInactiveBackground",
                        (Color) UIManager.get("Table.selectionBackground"));
                UIManager.put("List.selectionInactiveForeground",
                        (Color) UIManager.get("Table.selectionForeground"));
                UIManager.put("List.selectionInactiveBackground",
                        (Color) UIManager.get("Table.selectionBackground"));
                UIManager.put("ComboBox.font", new Font("Dialog", Font.PLAIN, 13));
                UIManager.put("CheckBox.font", new Font("Dialog", Font.PLAIN, 13));
                UIManager.put("Button.font", new Font("Dialog", Font.PLAIN, 12));
                UIManager.put("TableHeader.font", new Font("Dialog", Font.PLAIN, 12));
                UIManager.put("Label.font", new Font("Dialog", Font.PLAIN, 12));
                UIManager.put("RadioButton.font", new Font("Dialog", Font.PLAIN, 12));
                UIManager.put("TextField.font", new Font("Dialog", Font.PLAIN, 12));
                UIManager.put("PopupMenu.borderColor", ThemeColors.NAVY_DARK);
                UIManager.put("PopupMenu.border", BorderFactory.createLineBorder(ThemeColors.NAVY_DARK, bord));
                // Tooltips now stay on screen for 5000 ms before they are dismissed.
                ToolTipManager.sharedInstance().setDismissDelay(5000);
            }
        } catch (Exception e) {
            HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Ajoute un callback d'evenement clavier à tous les composants.
     */
    public static void addKeyListenerRecursively(Container panneau, ToggleCallback cb) {
        // Attaches a new EnterEscapeKeyAdapter to every descendant but not to panneau itself.
        // Calling it twice on the same tree adds a second listener to each component.
        try {
            for (Component comp : panneau.getComponents()) {
                comp.addKeyListener(new EnterEscapeKeyAdapter(cb));
                if (comp instanceof Container) {
                    addKeyListenerRecursively((Container)comp, cb);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panneau);
        }
    }

    /**
     * Retourne si tous les champs sont remplis.
     */
    public static boolean allTextFieldsFilled(Container panneau) {
        // Follows the same walk as allCheckBoxesSelected. Visible text fields must be non-empty
        // after trimming, and hidden ones are ignored. Text fields are not searched for children,
        // and once a nested container answers false the remaining containers are skipped. An empty
        // tree answers true.
        boolean retour = true;
        try {
            for (Component elem : panneau.getComponents()) {
                if (elem instanceof JTextField) {
                    if (((JTextField)elem).isVisible() && !isFieldFilled((JTextField)elem, true)) {
                        return false;
                    }
                } else if (elem instanceof Container && retour) {
                    retour = allTextFieldsFilled((Container)elem);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, panneau);
        }
        return retour;
    }

    /**.
     * Applique un multiplicateur de taille à l'image.
     * Utilise le scalingFactor verticalement et scaling factor horizontalement.
     *
     * @param bi image source
     * @param scaleX multiplicateur de largeur
     * @param scaleY multiplicateur de hauteur
     * @return image remise à l'echelle
     */
    public static BufferedImage scaleImage(final BufferedImage bi, final double scaleX, final double scaleY) {
        // The target size is the source size times each factor, rounded. For example, 200x100 with
        // 0.5 and 0.25 gives 100x25.
        int newWidth = (int)Math.round(bi.getWidth() * scaleX);
        int newHeight = (int)Math.round(bi.getHeight() * scaleY);
        // Sizes that round to 0 or below become 1, since a compatible image must have positive
        // dimensions.
        if (newWidth <= 0) {
            newWidth = 1;
        }
        if (newHeight <= 0) {
            newHeight = 1;
        }
        // Relies on the default screen device, which a headless environment does not provide.
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gd = ge.getDefaultScreenDevice();
        GraphicsConfiguration gc = gd.getDefaultConfiguration();
        // A translucent target keeps the source's alpha channel. The result is a new image, and bi
        // itself is not changed.
        BufferedImage tempImage = gc.createCompatibleImage(newWidth, newHeight, Transparency.TRANSLUCENT);
        Graphics2D g = tempImage.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Stretches the whole source rectangle into the whole target rectangle, using the bilinear
        // interpolation hint set above.
        g.drawImage(bi, 0, 0, newWidth, newHeight, 0, 0, bi.getWidth(), bi.getHeight(), null);
        g.dispose();
        return tempImage;
    }

    /**
     * Applique une image de recouvrement sur une image.
     *
     * @param bi image d'arrière plan
     * @param image à blend
     * @return bi mis à jour.
     */
    public static BufferedImage overlayImage(final BufferedImage bi, final BufferedImage image) {
        // Draws directly on bi, so the caller's image is modified and the same instance is
        // returned.
        Graphics2D g = bi.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        int top = 0;
        int left = 0;
        // Centers image on bi. For example, a 32x32 overlay on a 64x64 background starts at (16,
        // 16). A larger overlay gets negative offsets, and its edges are clipped.
        if (bi.getHeight() != image.getHeight()) {
            top = (bi.getHeight() - image.getHeight()) / 2;
        }
        if (bi.getWidth() != image.getWidth()) {
            left = (bi.getWidth() - image.getWidth()) / 2;
        }
        g.drawImage(image, left, top, null);
        g.dispose();
        return bi;
    }

    /**
     * Arrete l'ordinateur.
     */
    public static void shutdownComputer() {
        // Collects the command's standard output and error so they can be shown if the command
        // fails.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CommandLine cl;
        try {
            // On Windows this runs an immediate forced shutdown: -s shuts down, -t 0 removes the
            // delay and -f forces applications closed. On other systems it runs poweroff through
            // sudo.
            if (OS.isWindows()) {
                cl = new CommandLine("shutdown");
                cl.addArgument("-s");
                cl.addArgument("-t");
                cl.addArgument("0");
                cl.addArgument("-f");
            } else {
                cl = new CommandLine("sudo");
                cl.addArgument("poweroff");
            }
            DefaultExecutor exec = new DefaultExecutor();
            exec.setStreamHandler(new PumpStreamHandler(outputStream));
            // execute waits for the command and throws when the command cannot start or exits with
            // a non-zero status. Two errors are then shown, the second carrying the captured
            // output.
            exec.execute(cl);
        } catch (Exception e) {
            HypervisorDao.showError(e, null);
            HypervisorDao.showError(new Exception(outputStream.toString()), null);
        }
    }

    public static boolean confirmMessages(MainTMS parent, boolean isWizard, String... done) {
        // A remote model skips confirmation and always lets the caller proceed.
        if (parent.isRemoteModel()) {
            return true;
        }
        String message = "";
        String puce = "- ";
        // Builds one HTML line per non-null entry. For example, {"A", null, "B"} gives "- A<br>-
        // B<br>".
        for (String e : done) {
            if (e != null) {
                message += puce + e + "<br>";
            }
        }
        // When there is nothing to report, there is nothing to confirm, so the caller proceeds.
        if ("".equals(message)) {
            return true;
        } else {
            if (isWizard) {
                // In a wizard, the confirmation question is appended and the whole text is wrapped
                // in html tags so the br breaks render in the dialog.
                message += Messages.getCreationDcpMessage("MSG_CONFIRMATION");
                // Returns true only for YES. NO, a closed dialog or a failed dialog (-1) all
                // give false.
                if (JOptionPane.YES_OPTION == GuiUtils.showConfirmDialog(parent, "<html><body> " + message + "</body></html>", Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION)) {
                    return true;
                }
                return false;
            } else {
                // Outside a wizard, pending messages block the action without any dialog being
                // shown.
                return false;
            }
        }
    }

    /**
     * Shortens the label text in place to fit maxWidth pixels, measured with the label's own font
     * metrics. Text that already fits is left unchanged.
     */
    public static void truncateLabelText(JLabel label, int maxWidth) {
        FontMetrics metrics = label.getFontMetrics(label.getFont());
        int fontHeight = metrics.getHeight();
        int textWidth = metrics.stringWidth(label.getText());
        int truncatePos = 0;
        boolean longueurOk = true;
        // The width limit is maxWidth pixels.
        if (maxWidth < textWidth) {
            String shortItem = label.getText();
            if (shortItem == null) {
                shortItem = "";
            }
            int fixedWidth = metrics.stringWidth(shortItem.substring(0, shortItem.length()));
            if (maxWidth < fixedWidth) {
                longueurOk = false;
                int difference = fixedWidth - maxWidth;
                int squeezedWidth = textWidth - difference;
                // fixedWidth equals textWidth here, so squeezedWidth is always maxWidth. The text is
                // cut in proportion to the width and 3 characters are left for the dots. For
                // example, 60 characters at 400 px with a 300 px limit give 300*60/400-3 = 42
                // characters plus "...".
                truncatePos = squeezedWidth * label.getText().length() / textWidth - 3;
            }
        }
        if (!longueurOk) {
            String shortItem = label.getText();
            if (shortItem == null) {
                shortItem = "";
            }
            // At least one character is always kept, so a very small maxWidth still leaves text
            // such as "A...".
            if (truncatePos <= 0) {
                truncatePos = 1;
            }
            shortItem = shortItem.substring(0, truncatePos);
            label.setText(shortItem + "...");
        }
    }

}

package fr.ralvedor.tms.util;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.IpCameraModel;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.progress.DisplayColors;

import java.awt.BorderLayout;
import java.awt.Label;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a player with informative labels, filled either from a Salle, whose changes it observes,
 * or from an IpCameraModel.
 */
public final class PlayerPanel extends JPanel implements Controllable, Observer {
    JVLCPlayer player;

    Salle item;
    IpCameraModel entry;
    boolean showLabels;
    JPanel infoPanel;
    Label titleLabel;
    Label subtitleLabel;

    /**
     * Initializes a new PlayerPanel object
     */
    public PlayerPanel() {
        initLayout();
    }

    /**
     * Initializes a new PlayerPanel object
     *
     * @param salle      the Salle to be used by the PlayerPanel to populate its informative labels
     * @param showLabels <code>true</code> if informative labels should be displayed on the PlayerPanel
     */
    public PlayerPanel(Salle salle, boolean showLabels) {
        this.item = salle;
        this.entry = null;
        this.showLabels = showLabels;
        initLayout();
        // Only this constructor registers as an observer, so panels built from an IpCameraModel
        // never receive update calls.
        salle.addObserver(this);
    }

    /**
     * Initializes a new PlayerPanel object
     *
     * @param entry      the IpCameraModel to be used by the PlayerPanel to populate its informative labels
     * @param showLabels <code>true</code> if informative labels should be displayed on the PlayerPanel
     */
    public PlayerPanel(IpCameraModel entry, boolean showLabels) {
        this.entry = entry;
        this.item = null;
        this.showLabels = showLabels;
        initLayout();
    }

    /**
     * Utility method that updates the informative labels' texts
     *
     * @param title    the text to set to the title label
     * @param subtitle the text to set to the subtitle label
     */
    private void updateLabels(final String title, final String subtitle) {
        // The label change is posted to the Swing event thread, so this may be called from any
        // thread.
        SwingUtilities.invokeLater(new WeekModel(this, subtitle, title));
    }

    /**
     * Updates the informative labels for the specified Salle
     *
     * @param salle the Salle object to show
     */
    public final void showItem(final Salle salle) {
        String title = salle.getContact();
        String subtitle = salle.getContactName();
        updateLabels(title, subtitle);
    }

    /**
     * Implements {@link Controllable#activate}
     */
    @Override
    public final void activate() {
        // A Salle takes precedence. Otherwise the entry's username becomes the title and its
        // password the subtitle.
        if (this.item != null) {
            showItem(this.item);
        } else {
            String title = this.entry.getUsername();
            String subtitle = this.entry.getPassword();
            updateLabels(title, subtitle);
        }
    }

    /**
     * Implements {@link Controllable#deactivate}
     */
    @Override
    public final void deactivate() {
        // A second call sees a null player and does nothing. Native peers are disposed before the
        // component is removed from the panel.
        if (this.player != null) {
            this.player.disposeNativePeer();
            if (this.player.getWebBrowser() != null) {
                this.player.getWebBrowser().disposeNativePeer(false);
            }
            remove(this.player);
            // The info panel is removed only when labels are shown, so a panel without labels is
            // never touched.
            if (this.showLabels) {
                remove(this.infoPanel);
            }
            this.player = null;
        }
    }

    /**
     * Utility method that initializes the layout of this panel
     */
    private void initLayout() {
        setLayout(new BorderLayout());
    }

    /**
     * Implements {@link Observer#update}
     */
    @Override
    public final void update(Observable obs, Object obj) {
        // Observable notifications may arrive on any thread, so the refresh is moved onto the
        // Swing event thread.
        SwingUtilities.invokeLater(new PlayerRefreshTask(this));
    }

    /**
     * Refreshes the informative labels from the current state of the panel's Salle
     *
     * @param panel the panel whose labels are refreshed
     */
    static void refreshLabels(PlayerPanel panel) {
        // Nothing changes without a Salle, when labels are hidden, or before the title label
        // exists.
        if (panel.item != null && panel.showLabels && panel.titleLabel != null) {
            // Statuses 2 to 5 show position and duration plus the upper-cased status label. Any
            // other status shows only the name, in the normal color, with an empty subtitle.
            if (panel.item.getStatus() == 2 || panel.item.getStatus() == 3 || panel.item.getStatus() == 4 || panel.item.getStatus() == 5) {
                panel.titleLabel.setText(panel.item.getName() + " - " + HypervisorDao.formatTime(panel.item.getOffset()) + " / "
                    + HypervisorDao.formatTime(panel.item.getStartTime()));
                panel.subtitleLabel.setText(panel.item.getScreenTitle() == null ? "" : panel.item.getScreenTitle().toUpperCase());
                // A mark of zero counts as unset. If both checks could apply, the start check
                // wins. For example, with start 100 and end 500, position 99 is early, 100 is
                // normal and 500 is late.
                if (panel.item.getDelay() != 0L && panel.item.getOffset() < panel.item.getDelay()) {
                    panel.titleLabel.setForeground(DisplayColors.earlyColor);
                    return;
                }
                if (panel.item.getTimestamp() != 0L && panel.item.getTimestamp() <= panel.item.getOffset()) {
                    panel.titleLabel.setForeground(DisplayColors.lateColor);
                    return;
                }
                panel.titleLabel.setForeground(DisplayColors.normalColor);
                return;
            }
            panel.titleLabel.setText(panel.item.getName());
            panel.titleLabel.setForeground(DisplayColors.normalColor);
            panel.subtitleLabel.setText("");
        }
    }
}

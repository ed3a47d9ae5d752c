/*
 * Shows the media library as a sortable, filterable table whose rows mirror the `medias` vector,
 * kept in the same order by updateMedia. The table model keeps hidden type and key columns.
 * Selection turns a view row into a model row, reads its key and finds the matching MediaInfo in
 * `medias`. Button handlers open dialogs or start background tasks that get this panel, and
 * showMedia and mediaImported reload the list and reselect a media on their behalf. The filter
 * handler methods all end in applyFilter, and long work shows its progress in previewPanel,
 * layered over contentPanel.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.gui.BasePanel;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.TabletWebServiceClient;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.LogManager;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.progress.ProgressPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.JXPanel;

/**
 * Médiathèque : liste des médias (fiches film, cartons, vidéos, sons et flux audio) avec une
 * recherche par titre et un filtre par type. Les boutons ajoutent un média (import de fichiers ou
 * fiche film complétée en ligne), modifient, suppriment, prévisualisent, complètent en ligne le
 * média choisi et rechargent la liste. Un double clic ouvre le détail du média. Les traitements
 * longs affichent la progression par-dessus la liste (previewPanel).
 */
public final class MediaLibraryPanel extends BasePanel {

    /** Dossier local des fichiers audio importés. */
    public static final String DEFAULT_NAME = "medias";

    /** Colonnes du modèle : 0 titre, 1 type, 2 identifiant, 3 durée. */
    private static final int COLUMN_TITLE = 0;
    /**
     * Model index of the type value, read by getColumnClass and used for the numeric sort of that
     * column.
     */
    private static final int COLUMN_TYPE = 1;
    /**
     * Model index of the media key, the only link from a table row back to its MediaInfo; read
     * through tableModel, because it is removed from the view.
     */
    private static final int COLUMN_KEY = 2;

    final MainTMS mainTms;

    /**
     * No layout manager: contentPanel and previewPanel are placed by explicit bounds.
     */
    JLayeredPane layeredPane;
    JXPanel contentPanel;
    ProgressPanel previewPanel;

    /** Vue de détail ouverte en dernier. */
    MediaDetailView filterState;

    JTextField searchField;

    /** Dialogue de modification ouvert, mis à jour quand une recherche en ligne complète son média. */
    MediaEditDialog currentEditor;

    private JTable mediaTable;
    private DefaultTableModel tableModel;
    private TableRowSorter<DefaultTableModel> sorter;
    private JToggleButton filmToggle;
    private JToggleButton cartonToggle;
    private JToggleButton videoToggle;
    private JToggleButton audioToggle;
    /**
     * Filled in the same order as the table rows by updateMedia; findMedia searches it linearly by
     * key.
     */
    private final Vector<MediaInfo> medias = new Vector<MediaInfo>();

    /**
     * initComponents must run first, because updateMedia writes into tableModel, which it creates.
     */
    public MediaLibraryPanel(MainTMS mainTms) {
        this.mainTms = mainTms;
        initComponents();
        updateMedia();
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        layeredPane = new JLayeredPane();
        contentPanel = new JXPanel();
        contentPanel.setLayout(new BorderLayout(5, 5));

        JPanel topPanel = new JPanel(new GridBagLayout());
        JLabel searchLabel = new JLabel(Messages.getMediathequeMessage("LBL_TITRE"));
        searchField = new JTextField(20);
        searchField.addKeyListener(new PanelKeyReleaseListener(this));
        filmToggle = new JToggleButton(Messages.getMediathequeMessage("TITRE_FICHE_FILM"), true);
        cartonToggle = new JToggleButton(Messages.getMediathequeMessage("TITRE_CARTON"), true);
        videoToggle = new JToggleButton(Messages.getMediathequeMessage("TITRE_VIDEO"), true);
        audioToggle = new JToggleButton(Messages.getMediathequeMessage("TITRE_AUDIO"), true);
        filmToggle.addActionListener(new MediathequeButtonListener4(this));
        cartonToggle.addActionListener(new MediathequeButtonListener5(this));
        videoToggle.addActionListener(new MediathequeButtonListener6(this));
        audioToggle.addItemListener(new MediathequeItemListener2(this));
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        topPanel.add(searchLabel, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        topPanel.add(searchField, c);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        topPanel.add(filmToggle, c);
        topPanel.add(cartonToggle, c);
        topPanel.add(videoToggle, c);
        topPanel.add(audioToggle, c);
        contentPanel.add(topPanel, BorderLayout.NORTH);

        // Rows hold title, type, key and formatted duration, in the COLUMN_* order.
        tableModel = new DefaultTableModel(new Object[] { Messages.getMediathequeMessage("COLONNE_TITRE"),
                "Type", "Identifiant", Messages.getMediathequeMessage("LBL_DUREE") }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Only the type column reports Integer, so it sorts numerically; the duration is
                // preformatted text and sorts as a String.
                return column == COLUMN_TYPE ? Integer.class : String.class;
            }
        };
        mediaTable = new JTable(tableModel);
        mediaTable.setRowHeight(28);
        mediaTable.setFont(new Font("Dialog", Font.PLAIN, 16));
        mediaTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        sorter = new TableRowSorter<DefaultTableModel>(tableModel);
        mediaTable.setRowSorter(sorter);
        // Key (view index 2) is removed before type (view index 1): removing type first would
        // shift duration to index 2, which would then be removed instead of the key.
        mediaTable.removeColumn(mediaTable.getColumnModel().getColumn(COLUMN_KEY));
        mediaTable.removeColumn(mediaTable.getColumnModel().getColumn(COLUMN_TYPE));
        mediaTable.addMouseListener(new PanelDoubleClickListener(this));
        mediaTable.addKeyListener(new KeyReleaseListener(this));
        mediaTable.getSelectionModel().addListSelectionListener(new SelectionAdjustListener(this));
        contentPanel.add(new JScrollPane(mediaTable), BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel();
        JButton addButton = new JButton(Messages.getMediathequeMessage("BTN_NOUVEAU_MEDIA"));
        JButton editButton = new JButton(Messages.getMediathequeMessage("BTN_MODIFIER_MEDIA"));
        JButton deleteButton = new JButton(Messages.getMediathequeMessage("BTN_SUPPRIMER_MEDIA"));
        JButton playButton = new JButton(Messages.getMediathequeMessage("BTN_APERCU_MEDIA"));
        JButton fetchButton = new JButton(Messages.getMediathequeMessage("BTN_RECHERCHE_FICHE"));
        addButton.addActionListener(new MediathequeButtonListener1(this));
        editButton.addActionListener(new MediathequeButtonListener2(this));
        deleteButton.addActionListener(new MediathequeButtonListener3(this));
        playButton.addActionListener(new MediathequeButtonListener7(this));
        fetchButton.addActionListener(new MediathequeButtonListener8(this));
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(playButton);
        buttonPanel.add(fetchButton);
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);

        layeredPane.add(contentPanel);
        // Fixed starting size, since the layered pane sets no bounds on its children.
        contentPanel.setBounds(0, 0, 885, 530);
        previewPanel = new ProgressPanel(mainTms, layeredPane, contentPanel);
        layeredPane.add(previewPanel);
        layeredPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // The relayout is queued rather than run inside the resize event.
                SwingUtilities.invokeLater(new PanelLayoutRefresher(MediaLibraryPanel.this));
            }
        });
        GridBagConstraints lc = new GridBagConstraints();
        lc.fill = GridBagConstraints.BOTH;
        lc.weightx = 100.0;
        lc.weighty = 100.0;
        add(layeredPane, lc);
        // Runs last because it reads the four toggles and the sorter created above; all toggles
        // start selected.
        applyFilter();
    }

    /**
     * Paramètres d'identification de la licence du TMS ajoutés aux appels du service des médias :
     * "&Licence=<empreinte>" puis "&LicenceId=<id>" quand le fichier de licence en a un.
     */
    public static String getLicenseParams(MainTMS tms) {
        String params = "&Licence=" + fr.ralvedor.tms.util.LicenceChecker.getTmsLicenceHash(MainTMS.getConfigPath());
        String id = fr.ralvedor.tms.util.LicenceChecker.getLicenceFileId(MainTMS.getConfigPath());
        // When no licence id is found, only the "&Licence=" part is returned.
        if (id != null) {
            params += "&LicenceId=" + id;
        }
        return params;
    }

    /** Recharge la liste des médias de tous les types. */
    public final void updateMedia() {
        // Off the event thread the reload is queued and this call returns at once, so the table is
        // not yet updated when it returns.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    updateMedia();
                }
            });
            return;
        }
        // Any edit is stopped before the rows it belongs to are deleted.
        finishEditing();
        medias.clear();
        tableModel.setRowCount(0);
        try {
            // Loads types 0 to 4 one after another; an exception stops at the failing type, and
            // the media already gathered are still shown below.
            for (int type = 0; type <= 4; type++) {
                Vector<MediaInfo> ofType = mainTms.getModel().getFilteredMedias(type, false);
                // A null result for a type is skipped, not treated as an error.
                if (ofType != null) {
                    medias.addAll(ofType);
                }
            }
        } catch (Exception e) {
            HypervisorDao.showError(e, mainTms);
        }
        // Each row stores the key so that selection and deletion can map it back to this list.
        for (MediaInfo media : medias) {
            tableModel.addRow(new Object[] { media.getDisplayName(), media.getMediaType(), media.getKey(),
                    formatDuration(media.getDuration()) });
        }
    }

    private static String formatDuration(long seconds) {
        // Zero or negative durations show as an empty cell.
        if (seconds <= 0) {
            return "";
        }
        // Example: 3723 seconds gives 1 hour, 62 % 60 = 2 minutes and 3 seconds, so "01:02:03".
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Appelé par le menu : true ouvre l'assistant d'ajout d'un média, false recharge la liste.
     */
    public final void openMediaWizard(boolean openImport) {
        if (openImport) {
            // The event is null here; the add handler does not read it.
            addButtonActionPerformed(null);
        } else {
            updateMedia();
        }
    }

    /** Termine la modification en cours d'une cellule de la liste. */
    final void finishEditing() {
        // Guards against a table that is absent or not editing.
        if (mediaTable != null && mediaTable.isEditing()) {
            mediaTable.getCellEditor().stopCellEditing();
        }
    }

    /** Arrête les lectures en cours (appelé quand la médiathèque est quittée). */
    public final void stopPlayback() {
        if (filterState != null) {
            // Closes the last detail view and drops it, so a second call does nothing.
            filterState.close();
            filterState = null;
        }
    }

    /** Média de la ligne sélectionnée, ou null. */
    final MediaInfo getSelectedMedia() {
        // getSelectedRow is a view index; with several rows selected it is the lowest one.
        int row = mediaTable.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // The view index must be converted, because sorting and filtering reorder rows; reading
        // tableModel with the view index would return another media.
        return findMedia((String) tableModel.getValueAt(mediaTable.convertRowIndexToModel(row), COLUMN_KEY));
    }

    private MediaInfo findMedia(String key) {
        for (MediaInfo media : medias) {
            // A null key matches nothing, so the method returns null.
            if (key != null && key.equals(media.getKey())) {
                return media;
            }
        }
        return null;
    }

    /** Ouvre le détail du média sélectionné. */
    final void openMediaDetails() {
        MediaInfo media = getSelectedMedia();
        if (media == null) {
            return;
        }
        // A TabletWebServiceClient model loads the details with DetailsLoadTask; any other model
        // uses DetailTask.
        if (mainTms.getModel() instanceof TabletWebServiceClient) {
            new DetailsLoadTask(this, media).start();
        } else {
            new DetailTask(this, true, media).start();
        }
    }

    /**
     * Affiche un média renseigné : il est enregistré si save est vrai, puis la liste est
     * rechargée et le média sélectionné si refresh est vrai. Un dialogue de modification ouvert
     * sur ce média est mis à jour.
     */
    public final void showMedia(MediaInfo media, boolean save, boolean refresh) {
        if (media == null) {
            return;
        }
        if (save) {
            // Saves before reloading, so the reload reads the saved media.
            mainTms.getModel().saveMedia(media);
        }
        // Identity comparison: only an editor open on this very instance is refreshed, not one
        // holding another copy with the same key.
        if (currentEditor != null && currentEditor.getMedia() == media) {
            currentEditor.setMedia(media);
            currentEditor.refresh();
        }
        if (refresh) {
            // If the reload was queued, the selection queued next runs after it, since invokeLater
            // keeps order.
            updateMedia();
            selectMedia(media);
        }
    }

    private void selectMedia(final MediaInfo media) {
        // Deferred so it runs after a pending reload has refilled the table.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    Object key = tableModel.getValueAt(i, COLUMN_KEY);
                    if (key != null && key.equals(media.getKey())) {
                        int view = mediaTable.convertRowIndexToView(i);
                        // A row hidden by the current filter has view index -1 and is not
                        // selected, but the search still stops at that first key match.
                        if (view >= 0) {
                            mediaTable.getSelectionModel().setSelectionInterval(view, view);
                            mediaTable.scrollRectToVisible(mediaTable.getCellRect(view, 0, true));
                        }
                        return;
                    }
                }
            }
        });
    }

    /** Trace d'une étape d'import. */
    final void log(String message) {
        LogManager.logMainInfo(message);
    }

    /** Fin d'un import : la liste est rechargée et le média importé sélectionné. */
    final void mediaImported(MediaInfo media, boolean refresh, boolean select) {
        // Without refresh, select only targets rows already in the table.
        if (refresh) {
            updateMedia();
        }
        if (select && media != null) {
            selectMedia(media);
        }
    }

    /** Applique le texte recherché et les types cochés. */
    final void applyFilter() {
        ArrayList<Integer> types = new ArrayList<Integer>();
        if (filmToggle.isSelected()) {
            types.add(0);
        }
        if (cartonToggle.isSelected()) {
            types.add(1);
        }
        if (videoToggle.isSelected()) {
            types.add(2);
        }
        if (audioToggle.isSelected()) {
            // The audio toggle covers both type 3 and type 4.
            types.add(3);
            types.add(4);
        }
        // No type checked shows every type, as an empty list means no restriction.
        sorter.setRowFilter(new MediaRowFilter(this, types));
    }

    /** Ajout : import de fichiers, ou fiche film complétée par la recherche en ligne. */
    final void addButtonActionPerformed(ActionEvent evt) {
        MediaImportDialog dialog = new MediaImportDialog(mainTms, true, this);
        try {
            // Nothing is done unless the dialog was confirmed; the finally block still disposes
            // it.
            if (!dialog.isConfirmed()) {
                return;
            }
            ArrayList<MediaInfo> toImport = dialog.collectMedia();
            // A null list means a single media was described instead of files to import.
            if (toImport == null) {
                MediaInfo media = dialog.buildMedia();
                if (media == null) {
                    return;
                }
                if (dialog.isFilmSelected()) {
                    // A film card is filled from the online providers, then saved and shown.
                    new MediaFetcher(mainTms, previewPanel, this, media).start();
                    return;
                }
                // A type 4 media is saved and shown directly, with no import job.
                if (media.getMediaType() == 4) {
                    showMedia(media, true, true);
                    return;
                }
                // Any other single media goes through the same import job as a file list.
                toImport = new ArrayList<MediaInfo>();
                toImport.add(media);
            }
            // An empty list starts no job.
            if (!toImport.isEmpty()) {
                new MediaImportJob(mainTms, previewPanel, toImport, this).start();
            }
        } finally {
            dialog.dispose();
        }
    }

    /** Modification du média sélectionné. */
    final void editButtonActionPerformed(ActionEvent evt) {
        MediaInfo media = getSelectedMedia();
        if (media == null) {
            return;
        }
        MediathequeRequest request = new MediathequeRequest(mainTms, previewPanel, media, this);
        // Loading runs on a new thread so the event thread is not blocked.
        new Thread(new MediaLoadTask(request)).start();
    }

    /** Suppression des médias sélectionnés, après confirmation. */
    final void deleteButtonActionPerformed(ActionEvent evt) {
        int[] rows = mediaTable.getSelectedRows();
        if (rows.length == 0) {
            return;
        }
        if (GuiUtils.showConfirmDialog(this, Messages.getMediathequeMessage("MSG_CONFIRMER_SUPPRESSION"),
                Messages.getMessage("TITRE_APPLI_TMS"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        Vector<MediaInfo> toDelete = new Vector<MediaInfo>();
        // Each selected view row is converted to its model row; rows whose key is no longer in
        // `medias` are skipped.
        for (int row : rows) {
            MediaInfo media = findMedia((String) tableModel.getValueAt(mediaTable.convertRowIndexToModel(row), COLUMN_KEY));
            if (media != null) {
                toDelete.add(media);
            }
        }
        mainTms.getModel().deleteMedias(toDelete);
        // The reload goes through mainTms rather than updateMedia directly.
        mainTms.refreshMediaPanels();
    }

    /** Un filtre de type a changé. */
    final void typeFilterActionPerformed(ActionEvent evt) {
        applyFilter();
    }

    final void audioFilterItemStateChanged(ItemEvent evt) {
        applyFilter();
    }

    final void searchFieldKeyReleased(KeyEvent evt) {
        applyFilter();
    }

    /** Aperçu du média sélectionné : son, bande annonce ou carton. */
    final void playButtonActionPerformed(ActionEvent evt) {
        MediaInfo media = getSelectedMedia();
        if (media == null) {
            return;
        }
        try {
            // Types 3 and 4 play their media file and do nothing when it is null or empty.
            if (media.getMediaType() == 3 || media.getMediaType() == 4) {
                if (media.getMediaFile() != null && !media.getMediaFile().isEmpty()) {
                    // The player dialog is disposed once its constructor returns.
                    new MediaPlayerDialog(mainTms, true, media.getMediaFile(), true).dispose();
                }
            } else if (media.getKeyPath() != null && !media.getKeyPath().isEmpty()) {
                new PlayerDialog(mainTms, true, media.getKeyPath());
            } else if (media.getMediaPath() != null && new File(media.getMediaPath()).isFile()) {
                Image image = ImageIO.read(new File(media.getMediaPath()));
                // ImageIO.read returns null when no reader handles the file, and nothing is shown
                // then.
                if (image != null) {
                    new ImagePreviewDialog(mainTms, image);
                }
            }
        } catch (Exception e) {
            // Reading or playing errors are reported to the user instead of escaping the handler.
            HypervisorDao.showError(e, mainTms);
        }
    }

    /** Complète en ligne la fiche du film sélectionné. */
    final void fetchButtonActionPerformed(ActionEvent evt) {
        MediaInfo media = getSelectedMedia();
        // Only a type 0 media is completed online; any other selection is ignored.
        if (media == null || media.getMediaType() != 0) {
            return;
        }
        new MediaFetcher(mainTms, previewPanel, this, media).start();
    }
}

/*
 * Shows a modal, undecorated dialog in which the user picks days of a seven-day span, or rooms,
 * and hands the choice back to its creator. A non-null start date selects day mode, where seven
 * check boxes are labelled with consecutive weekday names. A null date selects room mode, where
 * buildRoomBoxes swaps those boxes for one box per sorted room. The constructor blocks in
 * setVisible(true) until onToggle, called by the confirm and cancel listeners, or
 * HideOnCloseListener hides the dialog. Afterwards the caller reads getSelectedDates or
 * getSelectedSalles, which return selections only when confirm was pressed.
 */
package fr.ralvedor.tms.gui.programmationhebdo;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * Implements ToggleCallback so the confirm and cancel listeners can report the user's answer
 * through onToggle.
 */
public final class WeeklyDeleteDialog extends JDialog implements ToggleCallback {

    /**
     * Becomes true only through onToggle(true) and is never reset; both getters check it before
     * building a result.
     */
    private boolean confirmed = false;
    /**
     * Null selects room mode; otherwise it is the first day shown and the base to which
     * getSelectedDates adds day offsets.
     */
    private Calendar startDate;
    /**
     * Filled in the same order as salles, so index i of this list and index i of salles refer to
     * the same room.
     */
    private ArrayList<JCheckBox> roomBoxes = new ArrayList<>();
    /**
     * Sorted private copy of the rooms passed in; null when none were given.
     */
    private ArrayList<Salle> salles;
    /**
     * Rooms whose boxes stay enabled; kept by reference and only queried with contains.
     */
    private ArrayList<Salle> enabledSalles;
    
    public WeeklyDeleteDialog(MainTMS parent, boolean modal, Calendar date) {
        // Passes no room lists, so this constructor needs a non-null date to run in day mode; the
        // modal argument is not forwarded.
        this(parent, true, date, null, null);
    }
    
    public WeeklyDeleteDialog(MainTMS parent, boolean modal, Calendar sd, ArrayList<Salle> ss, ArrayList<Salle> es) {
        
        super(parent, modal);
        
        // Le clone est TRES NECESSAIRE
        // sinon cette dialog triera effectivement les salles,
        // sans en changer le contenu, mais en changeant l'ordre...
        // ... ce qui induit que les get(i) ne correspondent plus !
        // Le clonage de la liste est la solution.
        if(ss != null) {
            // Shallow copy: the Salle objects are shared and only the order is private; the sort
            // uses Salle's natural ordering.
            this.salles = (ArrayList<Salle>)ss.clone();
            Collections.sort(this.salles);
        }
        this.enabledSalles = es;
        
        // Must run before the date handling and buildRoomBoxes, because both use the components it
        // creates.
        initComponents();
        
        this.startDate = sd;
        if(this.startDate != null) {
            if(this.startDate != null) {
                Calendar now = Calendar.getInstance();
                // Full weekday name in the default locale; getSelectedDates formats with the same
                // pattern and matches the result against these labels.
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                // clone !!: addition => ca detruit l'objet !!
                Calendar d = (Calendar)this.startDate.clone();
                // Box k is labelled with startDate plus k-1 days; for example, a Monday start
                // gives Monday through Sunday in boxes 1 to 7.
                dayBox1.setText(sdf.format(d.getTime()));
                // before compares full instants, so a day falling on today counts as past once the
                // current time is later than d's time of day.
                dayBox1.setEnabled(!d.before(now)); // si la date est deja passee
                d.add(Calendar.DATE, 1);
                dayBox2.setText(sdf.format(d.getTime()));
                dayBox2.setEnabled(!d.before(now)); // si la date est deja passee
                d.add(Calendar.DATE, 1);
                dayBox3.setText(sdf.format(d.getTime()));
                dayBox3.setEnabled(!d.before(now)); // si la date est deja passee
                d.add(Calendar.DATE, 1);
                dayBox4.setText(sdf.format(d.getTime()));
                dayBox4.setEnabled(!d.before(now)); // si la date est deja passee
                d.add(Calendar.DATE, 1);
                dayBox5.setText(sdf.format(d.getTime()));        
                dayBox5.setEnabled(!d.before(now)); // si la date est deja passee               
                d.add(Calendar.DATE, 1);
                dayBox6.setText(sdf.format(d.getTime()));
                dayBox6.setEnabled(!d.before(now)); // si la date est deja passee
                d.add(Calendar.DATE, 1);
                dayBox7.setText(sdf.format(d.getTime()));
                dayBox7.setEnabled(!d.before(now)); // si la date est deja passee
            } else {
                listPanel.setVisible(false);
            }
        } else {
            // Room mode needs non-null ss and es from the five-argument constructor, since
            // buildRoomBoxes iterates salles and queries enabledSalles.
            buildRoomBoxes();
        }
        
        // Closing hides the dialog just as cancel does, releasing the blocking setVisible below
        // without setting confirmed.
        addWindowListener(new HideOnCloseListener(this));
        
        // Runs after pack in initComponents, so the centring uses the dialog's final size.
        setLocationRelativeTo(parent);
                
        // Runs after buildRoomBoxes, so in room mode the room boxes are already children of
        // contentPanel.
        GuiUtils.addKeyListenerRecursively(contentPanel, this); // adds keyListener recursively to contentPanel children
      
        // Blocks until the dialog is hidden, so the constructor returns only after the user has
        // answered and the getters can be read at once.
        this.setVisible(true); // /!\ modal
    }
    
    /**
     * Returns null when not confirmed; otherwise one Calendar per ticked day box, each made by
     * adding an offset to a clone of startDate so startDate itself never changes.
     */
    public ArrayList<Calendar> getSelectedDates() {
        if(confirmed) {
            ArrayList<Calendar> dn = new ArrayList<>(); // dates obtenues
            // With no start date, the list holds a single null entry.
            if(startDate == null) { // pas de jours, donc 1 seule suppression
                dn.add(startDate);
            } else { // il y a eu des dates
                Calendar d = startDate;
                SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
                String currentDay = sdf.format(d.getTime());
                // Finds the position of startDate's weekday among the labels, falling back to 7;
                // since box 1 was labelled from startDate itself, the result is 1 and the offsets
                // below run from 0 to 6.
                int currentIndex = (dayBox1.getText().equals(currentDay)) ? 1 : (dayBox2.getText().equals(currentDay)) ? 2 : (dayBox3.getText().equals(currentDay)) ? 3 : (dayBox4.getText().equals(currentDay)) ? 4 : (dayBox5.getText().equals(currentDay)) ? 5 : (dayBox6.getText().equals(currentDay)) ? 6 : 7;
                if(dayBox1.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    // The offset is k minus currentIndex; with currentIndex 1, box 3 gives
                    // startDate plus 2 days, so a Wednesday start yields Friday.
                    date.add(Calendar.DATE, (1-currentIndex));
                    dn.add(date);
                }
                if(dayBox2.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (2-currentIndex));
                    dn.add(date);
                }
                if(dayBox3.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (3-currentIndex));
                    dn.add(date);
                }
                if(dayBox4.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (4-currentIndex));
                    dn.add(date);
                }
                if(dayBox5.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (5-currentIndex));
                    dn.add(date);
                }
                if(dayBox6.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (6-currentIndex));
                    dn.add(date);
                }
                if(dayBox7.isSelected()) {
                    Calendar date = (Calendar)d.clone();
                    date.add(Calendar.DATE, (7-currentIndex));
                    dn.add(date);
                }
            }
            
            return dn;
        }
        
        // Returning null rather than an empty list distinguishes a cancelled dialog from a
        // confirmed one with no day ticked.
        return null;
    }
    
    @Override
    public void onToggle(boolean b) {
        if(b) confirmed = true;
        this.setVisible(false);
    }
    
    /**
     * Returns an empty list rather than null when not confirmed, and also in day mode, where
     * roomBoxes stays empty.
     */
    public ArrayList<Salle> getSelectedSalles() {
        ArrayList<Salle> ss = new ArrayList<>();
        if(confirmed) {
            int i = 0;
            for(JCheckBox b : roomBoxes) {
                // Relies on roomBoxes and salles sharing one order, which is why salles is sorted
                // before the boxes are built.
                if(b.isSelected()) ss.add(salles.get(i));
                ++i;
            }
        }
        return ss;
    }

    /**
     * Replaces the seven day boxes with one check box per room and swaps the prompt text for the
     * room prompt.
     */
    private void buildRoomBoxes() {
        messageLabel.setText(Messages.getInventoryMessage("LBL_CHOIX_SALLES_SUPPRESSION"));
        listPanel.removeAll();
        // With a non-zero row count, GridLayout ignores the column argument: rows stay at 10 and
        // the column count is n/10 rounded up, so 25 rooms give 3 columns.
        listPanel.setLayout(new GridLayout(10, 4));
        for(Salle s : salles) {
            JCheckBox box = new JCheckBox(s.getLabel2());
            // contains uses Salle equality, so rooms missing from enabledSalles are shown but
            // cannot be ticked by the user.
            if(!enabledSalles.contains(s)) {
                box.setEnabled(false);
            }
            // Reuses the day boxes' font, which initComponents has already enlarged by 4 points.
            box.setFont(dayBox1.getFont());
            roomBoxes.add(box);
            listPanel.add(box);
        }
    }

    private JButton cancelButton, checkAllButton, uncheckAllButton, validateButton;
    private JCheckBox dayBox1, dayBox2, dayBox3, dayBox4, dayBox5, dayBox6, dayBox7;
    private JSeparator separator;
    private JLabel messageLabel;
    private JPanel contentPanel, buttonPanel;
    /**
     * Package-private so CheckAllListener and UncheckAllListener can pass it to GuiUtils.
     */
    JPanel listPanel;

    /**
     * Builds the frame shared by both modes: prompt, list panel, separator and button row, stacked
     * in one GridBagLayout column inside a 5-pixel black border.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        messageLabel = new JLabel();
        separator = new JSeparator();
        buttonPanel = new JPanel();
        validateButton = new JButton();
        cancelButton = new JButton();
        uncheckAllButton = new JButton();
        checkAllButton = new JButton();
        listPanel = new JPanel();
        dayBox1 = new JCheckBox();
        dayBox2 = new JCheckBox();
        dayBox3 = new JCheckBox();
        dayBox4 = new JCheckBox();
        dayBox5 = new JCheckBox();
        dayBox6 = new JCheckBox();
        dayBox7 = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
        setMinimumSize(new java.awt.Dimension(550, 450));
        // Forces modality whatever the constructor received, and the blocking setVisible at the
        // end of the constructor relies on that.
        setModal(true);
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsProgrammationHebdo");
        messageLabel.setText(bundle.getString("LBL_CHOIX_JOURS_SUPPRESSION"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 7, 0, 23);
        contentPanel.add(messageLabel, gridBagConstraints);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTH;
        // With a weight of 99 against 1 for the other rows, the separator takes almost all spare
        // height, which keeps the button row at the bottom.
        gridBagConstraints1.weighty = 99.0;
        contentPanel.add(separator, gridBagConstraints1);

        buttonPanel.setLayout(new GridBagLayout());

        validateButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png")));
        validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        validateButton.setBorderPainted(false);
        validateButton.setContentAreaFilled(false);
        validateButton.setIconTextGap(0);
        validateButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        validateButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Confirm reports true to onToggle, while cancel reports false.
        validateButton.addActionListener(new ConfirmListener(this));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.weightx = 1.0;
        buttonPanel.add(validateButton, gridBagConstraints2);

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setIconTextGap(0);
        cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        cancelButton.setRequestFocusEnabled(false);
        cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        cancelButton.addActionListener(new CancelListener(this));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 3;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.weightx = 1.0;
        buttonPanel.add(cancelButton, gridBagConstraints3);

        uncheckAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout.png")));
        ResourceBundle b = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
        uncheckAllButton.setToolTipText(b.getString("BTN_TOUT_DECOCHER"));
        uncheckAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        uncheckAllButton.setBorderPainted(false);
        uncheckAllButton.setContentAreaFilled(false);
        uncheckAllButton.setIconTextGap(0);
        uncheckAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-lo.png")));
        uncheckAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/decochertout-hi.png")));
        uncheckAllButton.addActionListener(new UncheckAllListener(this));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        // A weight of 100 against 1 for the other cells gives this cell nearly all spare width;
        // anchored west, it keeps the two tick buttons on the left and pushes validate and cancel
        // to the right.
        gridBagConstraints4.weightx = 100.0;
        buttonPanel.add(uncheckAllButton, gridBagConstraints4);

        checkAllButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout.png")));
        checkAllButton.setToolTipText(b.getString("BTN_TOUT_COCHER"));
        checkAllButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        checkAllButton.setBorderPainted(false);
        checkAllButton.setContentAreaFilled(false);
        checkAllButton.setIconTextGap(0);
        checkAllButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-lo.png")));
        checkAllButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/cochertout-hi.png")));
        checkAllButton.addActionListener(new CheckAllListener(this));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 100.0;
        buttonPanel.add(checkAllButton, gridBagConstraints5);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 5, 5);
        contentPanel.add(buttonPanel, gridBagConstraints6);

        // Seven rows with a zero column count, so GridLayout derives the column count from the
        // rows: seven boxes give one column.
        listPanel.setLayout(new GridLayout(7, 0));

        dayBox1.setFont(dayBox1.getFont().deriveFont(dayBox1.getFont().getSize()+4f));
        // Placeholder text, replaced by weekday names in day mode.
        dayBox1.setText("jour");
        listPanel.add(dayBox1);

        dayBox2.setFont(dayBox2.getFont().deriveFont(dayBox2.getFont().getSize()+4f));
        dayBox2.setText("jour");
        listPanel.add(dayBox2);

        dayBox3.setFont(dayBox3.getFont().deriveFont(dayBox3.getFont().getSize()+4f));
        dayBox3.setText("jour");
        listPanel.add(dayBox3);

        dayBox4.setFont(dayBox4.getFont().deriveFont(dayBox4.getFont().getSize()+4f));
        dayBox4.setText("jour");
        listPanel.add(dayBox4);

        dayBox5.setFont(dayBox5.getFont().deriveFont(dayBox5.getFont().getSize()+4f));
        dayBox5.setText("jour");
        listPanel.add(dayBox5);

        dayBox6.setFont(dayBox6.getFont().deriveFont(dayBox6.getFont().getSize()+4f));
        dayBox6.setText("jour");
        listPanel.add(dayBox6);

        dayBox7.setFont(dayBox7.getFont().deriveFont(dayBox7.getFont().getSize()+4f));
        dayBox7.setText("jour");
        listPanel.add(dayBox7);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(listPanel, gridBagConstraints7);

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 100.0;
        gridBagConstraints8.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints8);

        // Sizes the dialog before the constructor centres it on the parent.
        pack();
    }
}

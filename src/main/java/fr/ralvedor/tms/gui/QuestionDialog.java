/*
 * Shows one ticket question in a modal, undecorated dialog and collects the user's answer. The
 * constructor builds the form in initComponents, copies the question's author, ticket number,
 * title, description and text into read-only fields, and then blocks in setVisible until the
 * dialog is hidden or disposed. The validate button goes through ConfirmListener to respond(true),
 * which queues an AnswerSubmitter on the event thread to check, store and flag the answer. The
 * cancel button goes through CancelListener to respond(false), which only resets the question
 * through closeTicket. AnswerSubmitter reads the package-private fields question, parent,
 * responseArea and yesButton and sets answered, which callers read through getAnswered once the
 * constructor returns.
 */
package fr.ralvedor.tms.gui;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.MainTMS;
import fr.ralvedor.tms.modele.TicketQuestion;
import fr.ralvedor.tms.util.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Dialog box used to display and answer a {@link TicketQuestion ticket question}.
 */
@SuppressWarnings("serial")
public final class QuestionDialog extends JDialog {

    /** Indicates whether the dialog has been answered. */
    boolean answered = false;

    /** The {@link TicketQuestion question} to display. */
    TicketQuestion question;

    /** Shortcut to the {@link MainTMS main frame} */
    MainTMS parent;

    /**
     * Creates the dialog and displays the given question.
     */
    public QuestionDialog(final MainTMS parent, final boolean modal, final TicketQuestion question) {
        // The true argument makes the dialog modal, so the setVisible call at the end of this
        // constructor does not return until the dialog is hidden or disposed; by then getAnswered
        // tells the caller whether an answer was stored.
        super(parent, true);
        this.parent = parent;
        this.question = question;
        // Must run before the field filling below, because every component used there is created
        // in initComponents and is null until then.
        initComponents();

        // Fill up the fields with the Question data
        this.authorLabel.setText(Messages.getMessage("LBL_QUESTION_DE") + " " + question.getAuthor());
        // For ticket number 1234 this gives the bundle label, a space, then "1234 :".
        this.ticketLabel.setText(Messages.getMessage("LBL_QUESTION_TICKET") + " " + question.getTroubleTicketNumber() + " :");
        this.titleField.setText(question.getTroubleTicketTitle());
        this.descriptionArea.setText(question.getTroubleTicketDescription());
        // Puts the caret back at the start so the scroll pane shows the beginning of a long
        // description rather than wherever setText left the caret.
        this.descriptionArea.setCaretPosition(0);
        this.questionArea.setText(question.getQuestion());
        // Same reason as for the description: show the first line of a long question.
        this.questionArea.setCaretPosition(0);
        // The close-ticket YES/NO choice is only shown for yes/no questions; AnswerSubmitter also
        // only reads yesButton for those, so the hidden panel's default NO is never stored for
        // other questions.
        this.yesNoPanel.setVisible(question.getYesNoQuestion());

        // select the response area
        this.responseArea.requestFocusInWindow();
        // react to the user closing the window by itself
        this.addWindowListener(new DialogCloser(this));

        // display the dialog where it should be
        this.setLocationRelativeTo(parent);
        // make it visible to the user
        this.setVisible(true);
    }

    /**
     * Close the ticket:
     * <ul>
     * <li>reset the question for this ticket</li>
     * <li>dispose of the dialog</li>
     * </ul>
     */
    final void closeTicket() {
        // Reset the question in the database
        HypervisorDao.resetQuestionsDisplayed(parent.getDatabase(), this.question.getQuestionId());
        // Destroy the dialog.
        this.dispose();
    }

    /**
     * Answer or close the ticket:
     * <ul>
     * <li>if no answer is to be submitted, just call {@link #closeTicket()}</li>
     * <li><strong>else</strong>:
     * <ol>
     * <li>check whether the response is valid (not empty)</li>
     * <li>if the answer construes the ticket's closing, check with the user to
     * see if that's what he really wants</li>
     * <ol>
     * <li>if the user isn't sure, just return</li>
     * </ol>
     * <li>store the answer data in the question object</li>
     * <li>answer the question</li>
     * <li>reset the main frame's question flag</li>
     * <li>close the ticket ==> {@link #closeTicket()}</li>
     * </ol>
     * </li>
     * </ul>
     *
     * @param answer {@code true} to submit the answer, {@code false} to close without answering.
     */
    final void respond(boolean answer) {
        // true defers AnswerSubmitter with invokeLater, so it runs on the event thread after this
        // button handler returns, and it may leave the dialog open on an empty answer or a
        // declined confirmation. false calls closeTicket at once, which resets the question in the
        // database and disposes the dialog without storing anything, so answered stays false.
        if (answer) {
            // hand off the answer submission process to a task
            SwingUtilities.invokeLater(new AnswerSubmitter(this));
        } else {
            // close the ticket
            this.closeTicket();
        }
    }

    /**
     * Gets the value of the "answered" boolean.
     *
     * @return {@code true} if the question was answered.
     */
    public final boolean getAnswered() {
        // Stays false after cancel or a window close; only AnswerSubmitter sets it to true, after
        // the answer has been stored. Meant to be read once the blocking constructor has returned.
        return this.answered;
    }

    /**
     * Makes yesButton and noButton mutually exclusive, so exactly one is selected; noButton starts
     * selected in initComponents.
     */
    private ButtonGroup answerGroup;

    /**
     * authorLabel and ticketLabel get their real text in the constructor; the other text labels
     * take theirs from the resource bundle in initComponents, and iconLabel shows only an image.
     */
    private JLabel explanationLabel, responseLabel, closeTicketLabel, ticketLabel, titleLabel, questionLabel,
            descriptionLabel, authorLabel, iconLabel;

    /**
     * yesNoPanel is the only panel whose visibility changes, set from the question in the
     * constructor.
     */
    private JPanel explanationPanel, buttonsPanel, mainPanel, contentPanel, southPanel, yesNoPanel;

    /**
     * validateButton is wired to ConfirmListener and cancelButton to CancelListener; both show
     * only images.
     */
    private JButton validateButton, cancelButton;

    private JSeparator separator;

    /**
     * Package-private because AnswerSubmitter reads its selection: selected means the user asks to
     * close the ticket, which triggers a confirmation prompt before anything is stored.
     */
    JRadioButton yesButton;

    private JRadioButton noButton;

    private JScrollPane responseScroll, descriptionScroll, questionScroll;

    /**
     * Read-only areas, each filled once in the constructor.
     */
    private JTextArea descriptionArea, questionArea;

    /**
     * Package-private because AnswerSubmitter reads its text; an empty string blocks submission
     * with a warning and keeps the dialog open.
     */
    JTextArea responseArea;

    private JTextField titleField;

    /** This method is called from within the constructor to initialize the form. */
    private void initComponents() {
        // All components are created first so the layout code below can reference any of them
        // regardless of the order they are configured in.
        this.answerGroup = new ButtonGroup();
        this.mainPanel = new JPanel();
        this.contentPanel = new JPanel();
        this.authorLabel = new JLabel();
        this.iconLabel = new JLabel();
        this.ticketLabel = new JLabel();
        this.titleLabel = new JLabel();
        this.titleField = new JTextField();
        this.descriptionLabel = new JLabel();
        this.descriptionScroll = new JScrollPane();
        this.descriptionArea = new JTextArea();
        this.questionLabel = new JLabel();
        this.questionScroll = new JScrollPane();
        this.questionArea = new JTextArea();
        this.responseLabel = new JLabel();
        this.responseScroll = new JScrollPane();
        this.responseArea = new JTextArea();
        this.yesNoPanel = new JPanel();
        this.closeTicketLabel = new JLabel();
        this.yesButton = new JRadioButton();
        this.noButton = new JRadioButton();
        this.southPanel = new JPanel();
        this.explanationPanel = new JPanel();
        this.explanationLabel = new JLabel();
        this.buttonsPanel = new JPanel();
        this.validateButton = new JButton();
        this.cancelButton = new JButton();
        this.separator = new JSeparator();

        // Closing through the window system disposes the dialog after the DialogCloser added in
        // the constructor hides it; this path never calls closeTicket, so the question's database
        // state is left as is, answered stays false, and the modal wait in the constructor ends.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getBundle and getString throw MissingResourceException when the bundle or a key is
        // absent, so every key used here must exist in MessagesBundle.
        ResourceBundle bundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle");
        setTitle(bundle.getString("TITRE_APPLI_TMS"));
        // pack at the end sizes the dialog to its preferred size, but not below this 500 by 500
        // minimum.
        setMinimumSize(new Dimension(500, 500));
        setModal(true);
        setResizable(false);
        // No title bar or frame is drawn, so the black 5-pixel line border on mainPanel is the
        // dialog's visible edge and the two image buttons are the on-screen ways to leave it.
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
        this.mainPanel.setLayout(new GridBagLayout());

        this.contentPanel.setLayout(new GridBagLayout());

        // The text is a placeholder replaced in the constructor.
        this.authorLabel.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.authorLabel.setText("QUESTION DE");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans both columns so the author line is centred above the label and field columns.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        this.contentPanel.add(this.authorLabel, gridBagConstraints);

        // getResource returns null when the image is not on the classpath at this path, so this
        // and the button images must be packaged with the classes for the dialog to build.
        this.iconLabel.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/warningOrange72.png")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.iconLabel, gridBagConstraints);

        this.ticketLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.ticketLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.ticketLabel.setText("ticket");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        // Fills both columns horizontally with centred text, so the ticket line sits centred
        // across the whole form.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.ticketLabel, gridBagConstraints);
        this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.titleLabel.setText(bundle.getString("LBL_QUESTION_TITRE_TICKET"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // Column 0 gets weightx 1 from here and column 1 gets 99 from titleField, so of 200 extra
        // pixels of width about 2 go to the label column and 198 to the field column.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.titleLabel, gridBagConstraints);

        this.titleField.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.contentPanel.add(this.titleField, gridBagConstraints);

        this.descriptionLabel.setText(bundle.getString("LBL_QUESTION_DESCRIPTION_TICKET"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.descriptionLabel, gridBagConstraints);

        this.descriptionArea.setEditable(false);
        this.descriptionArea.setColumns(20);
        this.descriptionArea.setLineWrap(true);
        // Rows and columns only set the preferred size; wrapping at word boundaries keeps long
        // text within the viewport width, so only vertical scrolling is needed.
        this.descriptionArea.setRows(5);
        this.descriptionArea.setWrapStyleWord(true);
        this.descriptionArea.setMargin(new Insets(5, 5, 5, 5));
        this.descriptionScroll.setViewportView(this.descriptionArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // Each row's weight is the largest weighty in it: rows 0 to 3 get 1, rows 4, 5 and 8 get
        // 20, rows 7 and 9 get 0, totalling 64, so each text area row receives 20/64, about 31
        // percent, of any extra height and each header row about 1.6 percent.
        gridBagConstraints.weighty = 20.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.contentPanel.add(this.descriptionScroll, gridBagConstraints);

        this.questionLabel.setText(bundle.getString("LBL_QUESTION"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.contentPanel.add(this.questionLabel, gridBagConstraints);

        this.questionArea.setColumns(20);
        this.questionArea.setEditable(false);
        this.questionArea.setLineWrap(true);
        this.questionArea.setRows(5);
        this.questionArea.setWrapStyleWord(true);
        this.questionArea.setMargin(new Insets(5, 5, 5, 5));
        this.questionScroll.setViewportView(this.questionArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 20.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        this.contentPanel.add(this.questionScroll, gridBagConstraints);

        this.responseLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.responseLabel.setText(bundle.getString("LBL_QUESTION_VOTRE_REPONSE"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 6 holds no component, so GridBagLayout gives it no height; the response label
        // follows the question row directly, with its 10-pixel top inset as the gap.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        this.contentPanel.add(this.responseLabel, gridBagConstraints);

        // The only editable text area; its text is what AnswerSubmitter stores as the answer
        // comment.
        this.responseArea.setColumns(20);
        this.responseArea.setLineWrap(true);
        this.responseArea.setRows(5);
        this.responseArea.setWrapStyleWord(true);
        this.responseArea.setMargin(new Insets(5, 5, 5, 5));
        this.responseScroll.setViewportView(this.responseArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 20.0;
        this.contentPanel.add(this.responseScroll, gridBagConstraints);

        // Lays out the close-ticket label and the two radio buttons left to right in the order
        // they are added.
        this.yesNoPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        this.closeTicketLabel.setFont(new Font("Dialog", Font.PLAIN, 14));
        this.closeTicketLabel.setText(bundle.getString("LBL_QUESTION_FERMER_TICKET"));
        this.yesNoPanel.add(this.closeTicketLabel);

        this.answerGroup.add(this.yesButton);
        this.yesButton.setFont(new Font("Dialog", Font.PLAIN, 18));
        this.yesButton.setText(bundle.getString("LBL_QUESTION_OUI"));
        this.yesNoPanel.add(this.yesButton);

        this.answerGroup.add(this.noButton);
        this.noButton.setFont(new Font("Dialog", Font.PLAIN, 18));
        // NO is the default, so a ticket is only closed when the user actively picks YES and then
        // accepts the confirmation.
        this.noButton.setSelected(true);
        this.noButton.setText(bundle.getString("LBL_QUESTION_NON"));
        this.yesNoPanel.add(this.noButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        this.contentPanel.add(this.yesNoPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 100.0;
        // contentPanel takes all of mainPanel's extra height, since the separator and southPanel
        // rows have weighty 0.
        gridBagConstraints.weighty = 99.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        this.mainPanel.add(this.contentPanel, gridBagConstraints);

        this.southPanel.setLayout(new GridBagLayout());

        this.explanationLabel.setText(bundle.getString("LBL_QUESTION_TICKET_EXPLICATION"));
        this.explanationPanel.add(this.explanationLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // explanationPanel takes 99 of every 100 extra pixels of width, pushing buttonsPanel,
        // anchored LINE_END, to the right edge.
        gridBagConstraints.weightx = 99.0;
        gridBagConstraints.weighty = 100.0;
        this.southPanel.add(this.explanationPanel, gridBagConstraints);

        this.validateButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert.png")));
        this.validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // With no border painted and no content area filled only the icon is visible; the pressed
        // and rollover icons give click and hover feedback.
        this.validateButton.setBorderPainted(false);
        this.validateButton.setContentAreaFilled(false);
        this.validateButton.setIconTextGap(0);
        this.validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
        this.validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
        // Clicking calls respond(true) through ConfirmListener, which queues the answer
        // submission.
        this.validateButton.addActionListener(new ConfirmListener(this));
        this.buttonsPanel.add(this.validateButton);
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge.png")));
        this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        this.cancelButton.setBorderPainted(false);
        this.cancelButton.setContentAreaFilled(false);
        this.cancelButton.setIconTextGap(0);
        this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
        // Mouse clicks on cancel do not move keyboard focus away from the response area.
        this.cancelButton.setRequestFocusEnabled(false);
        this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
                "/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
        // Clicking calls respond(false) through CancelListener, which resets the question and
        // disposes the dialog without saving an answer.
        this.cancelButton.addActionListener(new CancelListener(this));
        this.buttonsPanel.add(this.cancelButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.weightx = 1.0;
        this.southPanel.add(this.buttonsPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Placed in row 2 while the separator is added to row 1 below; rows follow gridy, not the
        // order of the add calls.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        this.mainPanel.add(this.southPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        this.mainPanel.add(this.separator, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // mainPanel fills the content pane and takes all of its extra space in both directions.
        getContentPane().add(this.mainPanel, gridBagConstraints);

        // Sizes the window from the preferred sizes of the laid-out components; it must come after
        // every add so all of them are counted.
        pack();
    }

}

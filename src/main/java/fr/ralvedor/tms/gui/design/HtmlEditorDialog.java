/*
 * Modal, undecorated HTML editing dialog: the constructor builds a toolbar of character-style
 * controls above a JTextPane driven by an HTMLEditorKit, loads the given HTML and then shows
 * itself, so the constructor returns only once the dialog is hidden again. Package-private static
 * handlers each take the dialog and an event and read or change its package-private fields. The
 * style handlers flip attributes in the kit's input attribute set and push them to the text pane,
 * and the two toolbar refresh handlers copy those attributes back onto the controls. accept and
 * cancel both go through onToggle, which records acceptance and hides the dialog; getHtml then
 * returns the serialized document only if the edit was accepted.
 */
package fr.ralvedor.tms.gui.design;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.util.ColorButton;
import fr.ralvedor.tms.util.IconToggleButton;

/**
 * The ToggleCallback implementation, onToggle, is the single path used by both accept and cancel
 * to close the dialog.
 */
public final class HtmlEditorDialog extends JDialog implements ToggleCallback {

	/**
	 * Only ever set to true, by onToggle(true); it stays false when the dialog is left through
	 * cancel, so getHtml returns null in that case.
	 */
	private boolean accepted;
	/**
	 * Construit un nouvel éditeur HTML
	 * 
	 * @param frame
	 *            Non utilisé ; la boîte de dialogue n'a pas de parent
	 * @param modal
	 *            Non utilisé ; la boîte de dialogue est toujours modale
	 * @param html
	 *            HTML à éditer
	 */
	public HtmlEditorDialog(Frame frame, boolean modal, String html) {
		super((Frame) null, true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Minimum and preferred sizes are both 800x500 and resizing is off, so pack gives exactly
		// that size.
		setMinimumSize(new Dimension(800, 500));
		setModal(true);
		// With no window decorations, the 5-pixel black line border put on mainPanel below is what
		// outlines the dialog on screen.
		setUndecorated(true);
		setPreferredSize(new Dimension(800, 500));
		setResizable(false);
		getContentPane().setLayout(new GridBagLayout());

		{
			mainPanel = new JPanel();
			mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			mainPanel.setLayout(new GridBagLayout());
			{
				editorPanel = new JPanel();
				editorPanel.setLayout(new GridBagLayout());
				{
					// Toolbar columns follow gridx, not the order of the code: size (1), color
					// (2), bold (3), italic (4), underline (5), strike (6), align left (7), center
					// (8), right (9), justify (10), ordered list (11); column 0 holds nothing.
					toolbarPanel = new JPanel();
					toolbarPanel.setLayout(new GridBagLayout());
					{
						colorButton = new ColorButton();
						colorButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
						colorButton.setBorderPainted(false);
						colorButton.setContentAreaFilled(false);
						colorButton.setMinimumSize(new Dimension(48, 48));
						colorButton.setPreferredSize(new Dimension(48, 48));
						colorButton.addActionListener(new EditorSelectAllListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 2;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.fill = GridBagConstraints.VERTICAL;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(colorButton, gridBagConstraints);
						}
					}
					{
						boldButton = new IconToggleButton(
								"/fr/ralvedor/tms/ressources/bold",
								"/fr/ralvedor/tms/ressources/bold_orange");
						boldButton.setFont(new Font("Tahoma", Font.PLAIN, 13));
						boldButton.setIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/bold.png")));
						boldButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
						boldButton.setBorderPainted(false);
						boldButton.setContentAreaFilled(false);
						boldButton.setHorizontalTextPosition(SwingConstants.CENTER);
						boldButton.setIconTextGap(0);
						boldButton.setPressedIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/bold-lo.png")));
						boldButton.setRolloverIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/bold-hi.png")));
						boldButton.addActionListener(new EditorFindListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 3;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.fill = GridBagConstraints.VERTICAL;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(boldButton, gridBagConstraints);
						}
					}
					{
						// Every entry must parse as an int, because changeFontSize runs
						// Integer.parseInt on the selected item.
						sizeComboBox = new JComboBox<String>();
						sizeComboBox.setFont(new Font("Tahoma", Font.PLAIN, 13));
						sizeComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "8",
								"10", "12", "14", "16", "24", "36" }));
						sizeComboBox.setPreferredSize(new Dimension(50, 25));
						sizeComboBox.addItemListener(new EditorItemListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 1;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = GridBagConstraints.WEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(sizeComboBox, gridBagConstraints);
						}
					}
					{
						underlineButton = new IconToggleButton(
								"/fr/ralvedor/tms/ressources/underline",
								"/fr/ralvedor/tms/ressources/underline_orange");
						underlineButton.setFont(new Font("Tahoma", Font.PLAIN, 13));
						underlineButton.setIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/underline.png")));
						underlineButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
						underlineButton.setBorderPainted(false);
						underlineButton.setContentAreaFilled(false);
						underlineButton.setPressedIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/underline-lo.png")));
						underlineButton.setRolloverIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/underline-hi.png")));
						underlineButton.addActionListener(new ActionRelayA(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 5;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.fill = GridBagConstraints.VERTICAL;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(underlineButton, gridBagConstraints);
						}
					}
					{
						strikeButton = new IconToggleButton(
								"/fr/ralvedor/tms/ressources/crossed",
								"/fr/ralvedor/tms/ressources/crossed_orange");
						strikeButton.setFont(new Font("Tahoma", Font.PLAIN, 13));
						strikeButton.setIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/crossed.png")));
						strikeButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
						strikeButton.setBorderPainted(false);
						strikeButton.setContentAreaFilled(false);
						strikeButton.setPressedIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/crossed-lo.png")));
						strikeButton.setRolloverIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/crossed-hi.png")));
						strikeButton.addActionListener(new ActionRelayB(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 6;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.fill = GridBagConstraints.VERTICAL;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							// The weight of 1000 against 1 for the other visible cells makes this
							// column take almost all spare width: with the alignment and list
							// buttons hidden, GridBagLayout skips them, leaving weights
							// 1+1+1+1+1+1000 = 1005, so this cell gets 1000/1005 of the extra
							// space and its NORTHWEST anchor keeps the icon packed against its
							// neighbours.
							gridBagConstraints.weightx = 1000.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(strikeButton, gridBagConstraints);
						}
					}
					{
						italicButton = new IconToggleButton(
								"/fr/ralvedor/tms/ressources/italic",
								"/fr/ralvedor/tms/ressources/italic_orange");
						italicButton.setFont(new Font("Tahoma", Font.PLAIN, 13));
						italicButton.setIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/italic.png")));
						italicButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
						italicButton.setBorderPainted(false);
						italicButton.setContentAreaFilled(false);
						italicButton.setPressedIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/italic-lo.png")));
						italicButton.setRolloverIcon(new ImageIcon(getClass().getResource(
								"/fr/ralvedor/tms/ressources/italic-hi.png")));
						italicButton.addActionListener(new ActionRelayC(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 4;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.fill = GridBagConstraints.VERTICAL;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(italicButton, gridBagConstraints);
						}
					}
					{
						// This button and the alignment, justify and list buttons below are hidden
						// at the end of the constructor, so they take no room until made visible
						// again.
						leftButton = new JButton();
						leftButton.setText("Align Left");
						leftButton.addActionListener(new FirstActionForwarder(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 7;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = GridBagConstraints.WEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(leftButton, gridBagConstraints);
						}
					}
					{
						rightButton = new JButton();
						rightButton.setText("Align right");
						rightButton.addActionListener(new SecondActionForwarder(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 9;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = GridBagConstraints.WEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(rightButton, gridBagConstraints);
						}
					}
					{
						centerButton = new JButton();
						centerButton.setText("Align Center");
						centerButton.addActionListener(new EditorUndoListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 8;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = GridBagConstraints.WEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(centerButton, gridBagConstraints);
						}
					}
					{
						justifyButton = new JButton();
						justifyButton.setText("Justify");
						justifyButton.addActionListener(new EditorRedoListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 10;
							gridBagConstraints.gridy = 0;
							gridBagConstraints.anchor = GridBagConstraints.WEST;
							gridBagConstraints.weightx = 1.0;
							gridBagConstraints.weighty = 1.0;
							toolbarPanel.add(justifyButton, gridBagConstraints);
						}
					}
					{
						orderedListButton = new JButton();
						orderedListButton.setText("Liste Ordonn\u00e9e");
						orderedListButton.addActionListener(new EditorCopyListener(this));
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 11;
							gridBagConstraints.gridy = 0;
							toolbarPanel.add(orderedListButton, gridBagConstraints);
						}
					}
					{
						// The toolbar has no weighty, so it keeps its preferred height while the
						// scroll pane in row 1 takes all extra vertical space.
						GridBagConstraints gridBagConstraints = new GridBagConstraints();
						gridBagConstraints.gridx = 0;
						gridBagConstraints.gridy = 0;
						gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
						gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
						gridBagConstraints.weightx = 100.0;
						gridBagConstraints.insets = new Insets(5, 5, 5, 5);
						editorPanel.add(toolbarPanel, gridBagConstraints);
					}
				}
				{
					// The text/html content type set here is only temporary; the shared editorKit
					// and its document replace it after pack.
					textPane = new JTextPane();
					textPane.setContentType("text/html");
					textPane.addMouseListener(new EditorClickListener(this));
					textPane.addKeyListener(new EditorKeyListener(this));
					{
						scrollPane = new JScrollPane();
						scrollPane.setViewportView(textPane);
						{
							GridBagConstraints gridBagConstraints = new GridBagConstraints();
							gridBagConstraints.gridx = 0;
							gridBagConstraints.gridy = 1;
							gridBagConstraints.fill = GridBagConstraints.BOTH;
							gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
							gridBagConstraints.weightx = 100.0;
							gridBagConstraints.weighty = 100.0;
							editorPanel.add(scrollPane, gridBagConstraints);
						}
					}
				}
				{
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 0;
					gridBagConstraints.fill = GridBagConstraints.BOTH;
					gridBagConstraints.weightx = 100.0;
					gridBagConstraints.weighty = 100.0;
					mainPanel.add(editorPanel, gridBagConstraints);
				}
			}
			{
				// Row 1 has weighty 1 against 100 for the editor row and 0 for the button row, so
				// of 101 spare pixels 100 go to the editor and 1 to the separator.
				separator = new JSeparator();
				{
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 1;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.anchor = GridBagConstraints.SOUTH;
					gridBagConstraints.weightx = 100.0;
					gridBagConstraints.weighty = 1.0;
					mainPanel.add(separator, gridBagConstraints);
				}
			}
			{
				buttonPanel = new JPanel();
				buttonPanel.setLayout(new GridBagLayout());
				{
					validateButton = new JButton();
					validateButton.setIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/valider-vert.png")));
					validateButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
					validateButton.setBorderPainted(false);
					validateButton.setContentAreaFilled(false);
					validateButton.setIconTextGap(0);
					validateButton.setPressedIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/valider-vert-lo.png")));
					validateButton.setRolloverIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/valider-vert-hi.png")));
					validateButton.addActionListener(new EditorPasteListener(this));
					{
						GridBagConstraints gridBagConstraints = new GridBagConstraints();
						gridBagConstraints.gridx = 4;
						gridBagConstraints.gridy = 0;
						gridBagConstraints.anchor = GridBagConstraints.EAST;
						gridBagConstraints.weightx = 1.0;
						buttonPanel.add(validateButton, gridBagConstraints);
					}
				}
				{
					cancelButton = new JButton();
					cancelButton.setIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/annuler-rouge.png")));
					cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
					cancelButton.setBorderPainted(false);
					cancelButton.setContentAreaFilled(false);
					cancelButton.setIconTextGap(0);
					cancelButton.setPressedIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/annuler-rouge-lo.png")));
					// With request-focus disabled, a mouse click on this button does not take
					// keyboard focus away from the text pane.
					cancelButton.setRequestFocusEnabled(false);
					cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource(
							"/fr/ralvedor/tms/ressources/annuler-rouge-hi.png")));
					cancelButton.addActionListener(new EditorCutListener(this));
					{
						GridBagConstraints gridBagConstraints = new GridBagConstraints();
						gridBagConstraints.gridx = 5;
						gridBagConstraints.gridy = 0;
						gridBagConstraints.anchor = GridBagConstraints.EAST;
						gridBagConstraints.weightx = 1.0;
						buttonPanel.add(cancelButton, gridBagConstraints);
					}
				}
				{
					// The empty spacer panel has weightx 100 against 1 each for validate and
					// cancel, so 100/102 of spare width sits to the left of the buttons and pushes
					// them to the right edge.
					spacerPanel = new JPanel();
					{
						GridBagConstraints gridBagConstraints = new GridBagConstraints();
						gridBagConstraints.gridx = 3;
						gridBagConstraints.gridy = 0;
						gridBagConstraints.weightx = 100.0;
						buttonPanel.add(spacerPanel, gridBagConstraints);
					}
				}
				{
					GridBagConstraints gridBagConstraints = new GridBagConstraints();
					gridBagConstraints.gridx = 0;
					gridBagConstraints.gridy = 2;
					gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
					gridBagConstraints.anchor = GridBagConstraints.SOUTH;
					gridBagConstraints.weightx = 100.0;
					gridBagConstraints.insets = new Insets(5, 0, 5, 0);
					mainPanel.add(buttonPanel, gridBagConstraints);
				}
			}
			{
				GridBagConstraints gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = 0;
				gridBagConstraints.fill = GridBagConstraints.BOTH;
				gridBagConstraints.weightx = 100.0;
				gridBagConstraints.weighty = 100.0;
				getContentPane().add(mainPanel, gridBagConstraints);
			}
		}

		pack();

		// Changing the selection from the initial "8" fires item events to the listener registered
		// above, and this happens before the HTML document is installed in the text pane.
		sizeComboBox.setSelectedItem("14");

		// The document comes from the same kit whose input attributes the handlers edit;
		// preserving unknown tags keeps tags the parser does not recognize so they appear again in
		// getText.
		document = (HTMLDocument) editorKit.createDefaultDocument();
		document.setPreservesUnknownTags(true);

		// setEditorKit installs a fresh default document of its own, so setDocument has to come
		// after it or the preserving document would be replaced.
		textPane.setEditorKit(editorKit);
		textPane.setDocument(document);
		textPane.setCaret(new AlwaysVisibleCaret(this));
		textPane.repaint();
		// The HTML is parsed into the document installed just above, after the kit and caret are
		// in place.
		textPane.setText(html);

		// Only color, size, bold, italic, underline and strike remain usable; the alignment and
		// list handlers stay reachable only if these buttons are shown again.
		centerButton.setVisible(false);
		leftButton.setVisible(false);
		rightButton.setVisible(false);
		justifyButton.setVisible(false);
		orderedListButton.setVisible(false);
		
		setLocationRelativeTo(null);
		// For a modal dialog this call blocks until the dialog is hidden, so callers read getHtml
		// once the constructor has returned.
		setVisible(true);

	}

	@Override
	public final void onToggle(boolean value) {
		// A false value leaves accepted as it was, and hiding the dialog in both cases releases
		// the blocked setVisible(true) in the constructor.
		if (value) {
			accepted = value;
		}
		setVisible(false);
	}

	/**
	 * Retourne l'HTML éditait par l'éditeur, ou {@code null} si l'utilisateur a
	 * annulé l'édition.
	 * 
	 * @return L'HTML édité, ou {@code null}
	 */
	public final String getHtml() {
		// getText writes the current document back out through the HTML editor kit, so the result
		// is regenerated markup rather than the string passed to the constructor.
		return accepted ? textPane.getText() : null;
	}

	static void chooseColor(HtmlEditorDialog dialog, ActionEvent event) {
		// showDialog returns null when the chooser is cancelled, in which case neither the button
		// nor the text changes.
		Color color = JColorChooser.showDialog(null, "Choose a color", dialog.colorButton.getColor());
		if (color != null) {
			dialog.colorButton.setColor2(color);
			MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
			StyleConstants.setForeground(attributes, color);
			// With a selection, JTextPane merges the attributes into the selected text; with none,
			// they go into the input attributes used for text typed next.
			dialog.textPane.setCharacterAttributes(attributes, false);
		}
	}

	/**
	 * The new state comes from the kit's input attributes, not from the selection: if they say
	 * bold, the call sets bold off on the selection and turns the button off.
	 */
	static void toggleBold(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setBold(attributes, !StyleConstants.isBold(attributes));
		dialog.textPane.setCharacterAttributes(attributes, false);
		if (StyleConstants.isBold(attributes)) {
			((IconToggleButton) dialog.boldButton).setOn();
		} else {
			((IconToggleButton) dialog.boldButton).setOff();
		}
	}

	/**
	 * A null or non-numeric selected item makes parseInt throw; the exception goes to
	 * HypervisorDao.handleException and no attributes are applied.
	 */
	static void changeFontSize(HtmlEditorDialog dialog, ItemEvent event) {
		try {
			MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
			StyleConstants.setFontSize(attributes,
					Integer.parseInt((String) dialog.sizeComboBox.getSelectedItem()));
			dialog.textPane.setCharacterAttributes(attributes, false);
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Same flip-then-sync pattern as toggleBold, on the underline attribute and button.
	 */
	static void toggleUnderline(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setUnderline(attributes, !StyleConstants.isUnderline(attributes));
		dialog.textPane.setCharacterAttributes(attributes, false);
		if (StyleConstants.isUnderline(attributes)) {
			((IconToggleButton) dialog.underlineButton).setOn();
		} else {
			((IconToggleButton) dialog.underlineButton).setOff();
		}
	}

	/**
	 * Same flip-then-sync pattern as toggleBold, on the strike-through attribute and button.
	 */
	static void toggleStrikeThrough(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setStrikeThrough(attributes, !StyleConstants.isStrikeThrough(attributes));
		dialog.textPane.setCharacterAttributes(attributes, false);
		if (StyleConstants.isStrikeThrough(attributes)) {
			((IconToggleButton) dialog.strikeButton).setOn();
		} else {
			((IconToggleButton) dialog.strikeButton).setOff();
		}
	}

	/**
	 * Same flip-then-sync pattern as toggleBold, on the italic attribute and button.
	 */
	static void toggleItalic(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setItalic(attributes, !StyleConstants.isItalic(attributes));
		dialog.textPane.setCharacterAttributes(attributes, false);
		if (StyleConstants.isItalic(attributes)) {
			((IconToggleButton) dialog.italicButton).setOn();
		} else {
			((IconToggleButton) dialog.italicButton).setOff();
		}
	}

	/**
	 * A length of 0 targets the paragraph holding the caret; the alignment is written into the
	 * kit's input attributes themselves, so it stays there for later calls, and the saved caret
	 * offset is restored afterwards.
	 */
	static void alignLeft(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_LEFT);
		int caretPosition = dialog.textPane.getCaretPosition();
		dialog.document.setParagraphAttributes(caretPosition, 0, attributes, false);
		dialog.textPane.setCaretPosition(caretPosition);
	}

	/**
	 * Same as alignLeft with right alignment.
	 */
	static void alignRight(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_RIGHT);
		int caretPosition = dialog.textPane.getCaretPosition();
		dialog.document.setParagraphAttributes(caretPosition, 0, attributes, false);
		dialog.textPane.setCaretPosition(caretPosition);
	}

	/**
	 * Same as alignLeft with centered alignment.
	 */
	static void alignCenter(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_CENTER);
		int caretPosition = dialog.textPane.getCaretPosition();
		dialog.document.setParagraphAttributes(caretPosition, 0, attributes, false);
		dialog.textPane.setCaretPosition(caretPosition);
	}

	/**
	 * Same as alignLeft with justified alignment.
	 */
	static void justify(HtmlEditorDialog dialog, ActionEvent event) {
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		StyleConstants.setAlignment(attributes, StyleConstants.ALIGN_JUSTIFIED);
		int caretPosition = dialog.textPane.getCaretPosition();
		dialog.document.setParagraphAttributes(caretPosition, 0, attributes, false);
		dialog.textPane.setCaretPosition(caretPosition);
	}

	// Ouvre une liste ordonnée dans le premier paragraphe, ou la referme après
	// le premier élément de liste trouvé.
	static void toggleOrderedList(HtmlEditorDialog dialog, ActionEvent event) {
		try {
			// getElement walks down from the root and returns the first match or null; a null
			// element makes the insert throw, which lands in the catch below.
			if (!dialog.inOrderedList) {
				Element element = dialog.document.getElement(dialog.document.getDefaultRootElement(),
						StyleConstants.NameAttribute, HTML.Tag.P);
				dialog.document.insertBeforeEnd(element, "<ol><li>");
			} else {
				Element element = dialog.document.getElement(dialog.document.getDefaultRootElement(),
						StyleConstants.NameAttribute, HTML.Tag.LI);
				// When no LI exists, the list is closed after the first OL instead; if neither
				// exists the insert throws.
				if (element == null) {
					element = dialog.document.getElement(dialog.document.getDefaultRootElement(),
							StyleConstants.NameAttribute, HTML.Tag.OL);
				}
				dialog.document.insertAfterEnd(element, "</li></ol>");
			}
			// Reached only when the insert succeeded, so a failed insert leaves inOrderedList
			// unchanged.
			dialog.inOrderedList = !dialog.inOrderedList;
		} catch (Exception e) {
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	// Met à jour la barre d'outils selon les attributs de saisie courants.
	static void updateToolbarOnClick(HtmlEditorDialog dialog, MouseEvent event) {
		// StyleConstants falls back to black, size 12 and false for attributes that are not set.
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		Color foreground = StyleConstants.getForeground(attributes);
		dialog.colorButton.setColor2(foreground);
		int fontSize = StyleConstants.getFontSize(attributes);
		// If the size is not in the list, for example 13, the non-editable combo box keeps its
		// current selection; a size that is listed changes the selection and fires item events to
		// the registered listener.
		dialog.sizeComboBox.setSelectedItem(String.valueOf(fontSize));
		if (StyleConstants.isBold(attributes)) {
			((IconToggleButton) dialog.boldButton).setOn();
		} else {
			((IconToggleButton) dialog.boldButton).setOff();
		}
		if (StyleConstants.isItalic(attributes)) {
			((IconToggleButton) dialog.italicButton).setOn();
		} else {
			((IconToggleButton) dialog.italicButton).setOff();
		}
		if (StyleConstants.isStrikeThrough(attributes)) {
			((IconToggleButton) dialog.strikeButton).setOn();
		} else {
			((IconToggleButton) dialog.strikeButton).setOff();
		}
		if (StyleConstants.isUnderline(attributes)) {
			((IconToggleButton) dialog.underlineButton).setOn();
		} else {
			((IconToggleButton) dialog.underlineButton).setOff();
		}
	}

	// Dans une liste ordonnée, la touche Entrée ajoute un nouvel élément.
	static void insertListItemOnEnter(HtmlEditorDialog dialog, KeyEvent event) {
		// The new item always follows the first LI found from the root, not the item at the caret,
		// and the key event is not consumed so the text pane still handles Enter itself.
		if (event.getExtendedKeyCode() == KeyEvent.VK_ENTER && dialog.inOrderedList) {
			try {
				Element element = dialog.document.getElement(dialog.document.getDefaultRootElement(),
						StyleConstants.NameAttribute, HTML.Tag.LI);
				if (element != null) {
					dialog.document.insertAfterEnd(element, "<li>");
				}
			} catch (Exception e) {
				HypervisorDao.handleException(e, null, false, null);
			}
		}
	}

	// Met à jour la barre d'outils selon les attributs de saisie courants.
	static void updateToolbarOnKey(HtmlEditorDialog dialog, KeyEvent event) {
		// Same refresh as updateToolbarOnClick, run after key input; the same rules for unlisted
		// sizes and item events apply.
		MutableAttributeSet attributes = dialog.editorKit.getInputAttributes();
		Color foreground = StyleConstants.getForeground(attributes);
		dialog.colorButton.setColor2(foreground);
		int fontSize = StyleConstants.getFontSize(attributes);
		dialog.sizeComboBox.setSelectedItem(String.valueOf(fontSize));
		if (StyleConstants.isBold(attributes)) {
			((IconToggleButton) dialog.boldButton).setOn();
		} else {
			((IconToggleButton) dialog.boldButton).setOff();
		}
		if (StyleConstants.isItalic(attributes)) {
			((IconToggleButton) dialog.italicButton).setOn();
		} else {
			((IconToggleButton) dialog.italicButton).setOff();
		}
		if (StyleConstants.isStrikeThrough(attributes)) {
			((IconToggleButton) dialog.strikeButton).setOn();
		} else {
			((IconToggleButton) dialog.strikeButton).setOff();
		}
		if (StyleConstants.isUnderline(attributes)) {
			((IconToggleButton) dialog.underlineButton).setOn();
		} else {
			((IconToggleButton) dialog.underlineButton).setOff();
		}
		event.getExtendedKeyCode();
	}

	/**
	 * Validating goes through onToggle(true), which marks the edit accepted before hiding the
	 * dialog.
	 */
	static void accept(HtmlEditorDialog dialog, ActionEvent event) {
		dialog.onToggle(true);
	}

	/**
	 * Cancelling leaves accepted false, so getHtml returns null.
	 */
	static void cancel(HtmlEditorDialog dialog, ActionEvent event) {
		dialog.onToggle(false);
	}

	/**
	 * Assigned in the constructor once the kit exists; the alignment and list handlers require it
	 * to be set.
	 */
	HTMLDocument document;
	/**
	 * Initialized before the constructor body runs, so it is already available when the document
	 * is created and the kit is installed; every handler reads its input attributes.
	 */
	HTMLEditorKit editorKit = new HTMLEditorKit();
	/**
	 * True between a successful opening and a successful closing in toggleOrderedList;
	 * insertListItemOnEnter acts only while it is true.
	 */
	boolean inOrderedList = false;
	private JButton centerButton;
	private JButton leftButton;
	private JButton rightButton;
	private JButton cancelButton;
	JButton boldButton;
	ColorButton colorButton;
	JButton strikeButton;
	JButton italicButton;
	private JButton justifyButton;
	private JButton orderedListButton;
	private JButton validateButton;
	JButton underlineButton;
	/**
	 * Declared as a raw type although built with String items; handlers cast the selected item to
	 * String.
	 */
	JComboBox sizeComboBox;
	private JScrollPane scrollPane;
	private JSeparator separator;
	private JPanel toolbarPanel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel editorPanel;
	private JPanel spacerPanel;
	JTextPane textPane;

}

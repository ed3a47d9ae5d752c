package fr.ralvedor.tms.gui.playlist;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.modele.ConfigSettings;
import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

/**
 * Modal dialog for an offset in hours, minutes and seconds, counted from the start or the end of a
 * content. It can also show a parameter (exchanged as tenths) and, for a content with an
 * intermission, a pause length. The constructor shows the dialog, so results are read from the
 * getters once it returns.
 */
public final class MacroDialog extends JDialog implements ToggleCallback {

	/**
	 * Stays false until markConfirmed. While false, getConfirmedOffset returns -1 and
	 * getParameterValue returns null.
	 */
	boolean confirmed = false;

	/**
	 * Content duration in seconds. It bounds the spinners and turns an offset from the end into
	 * one from the start.
	 */
	long duration;

	boolean hasIntermission;

	/**
	 * In this mode the offset is at least one minute and the pause at most 30 s.
	 */
	boolean frameBased;

	/**********
	 * 
	 * Crée une nouvelle fenêtre de paramétrage horaire.
	 * 
	 *********
	 * 
	 * @param parent
	 *            : fenêtre parente.
	 * @param modal
	 *            : ignoré, la fenêtre est toujours modale.
	 * @param content
	 *            : le nom du contenu en cours de réglage.
	 * @param duration
	 *            : la durée du contenu.
	 * @param macroTitle
	 *            : un titre optionnel.
	 * @param hasEndCue
	 *            : indique si le panneau de paramètre est proposé.
	 * @param parameterValue
	 *            : ignoré, aucune valeur de paramètre n'est reprise.
	 * @param hasIntermission
	 *            : indique si c'est un contenu qui a un entracte.
	 * @param resumeTime
	 *            : la configuration actuelle de la pause intermédiaire en secondes.
	 * @param showResume
	 *            : indique si le réglage de cette pause doit être proposé.
	 * @param frameBased
	 *            : si true, le décalage est d'au moins une minute et la pause limitée à 30 secondes.
	 */
	public MacroDialog(Frame parent, boolean modal, String content, long duration, String macroTitle, boolean hasEndCue, String parameterValue, boolean hasIntermission, long resumeTime, boolean showResume,
			boolean frameBased) {
		this(parent, true, content, duration, macroTitle, 0, true, hasEndCue, null, hasIntermission, resumeTime, showResume, frameBased);
	}

	/**********
	 * 
	 * Crée une nouvelle fenêtre de paramétrage horaire.
	 * 
	 *********
	 * 
	 * @param parent
	 *            : fenêtre parente.
	 * @param modal
	 *            : modalité transmise à la fenêtre, qui est de toute façon rendue modale.
	 * @param content
	 *            : le nom du contenu en cours de réglage.
	 * @param duration
	 *            : la durée du contenu.
	 * @param macroTitle
	 *            : un titre optionnel.
	 * @param offsetMs
	 *            : le décalage existant en secondes si on en a un, sinon zéro.
	 * @param offsetFromStart
	 *            : l'origine du décalage.
	 * @param hasEndCue
	 *            : indique si le panneau de paramètre est proposé.
	 * @param parameterValue
	 *            : la valeur actuelle du paramètre, multipliée par 10, ou null.
	 * @param hasIntermission
	 *            : indique si c'est un contenu qui a un entracte.
	 * @param resumeTime
	 *            : la configuration actuelle de la pause intermédiaire en secondes.
	 * @param showResume
	 *            : indique si le réglage de cette pause doit être proposé.
	 * @param frameBased
	 *            : si true, le décalage est d'au moins une minute et la pause limitée à 30 secondes.
	 */
	public MacroDialog(Frame parent, boolean modal, String content, long duration, String macroTitle, long offsetMs, boolean offsetFromStart, boolean hasEndCue, String parameterValue, boolean hasIntermission,
			long resumeTime, boolean showResume, boolean frameBased) {

		super(parent, modal);

		this.duration = duration;

		initComponents();
		this.frameBased = frameBased;

		// La valeur par défaut du paramètre est définie dans la configuration.
		double cueDefault = ConfigSettings.getCueDefaultValueAsDouble();
		parameterSpinner.setValue(cueDefault);

		macroLabel.setText(macroTitle);

		contentLabel.setText(content);

		this.hasIntermission = hasIntermission;
		// offsetMs holds seconds. With no existing offset on an intermission content, the start
		// value is 60 in frameBased mode and 1 otherwise. Any non-zero offset is kept as given.
		long offset = (offsetMs == 0 && hasIntermission) ? (frameBased ? 60 : 1) : offsetMs;

		// En mode frameBased avec entracte, le décalage est d'au moins une minute.
		if (offset <= 60 && frameBased && hasIntermission) {
			((SpinnerNumberModel) minutesSpinner.getModel()).setMinimum(1L);
			// Any offset up to 60 s, for example 45, is raised to 60. The minutes minimum is set
			// to 1 so the spinner keeps at least one minute.
			offset = 60;
		}

		// L'offset sera formaté en heures, minutes et secondes.
		long h = offset / 3600;
		// Splits the seconds into spinner fields. For 3725: h = 1, leaving 125; then m = 2,
		// leaving s = 5.
		offset = offset - h * 3600;
		hoursSpinner.setValue(h);
		long m = offset / 60;
		offset = offset - m * 60;
		minutesSpinner.setValue(m);
		secondsSpinner.setValue(offset);

		// On sélectionne l'option "depuis la fin" si le décalage n'est pas relatif au début.
		fromEndButton.setSelected(!offsetFromStart);

		((SpinnerNumberModel) hoursSpinner.getModel()).setMaximum(duration / 3600);
		// Each field is capped by the duration, and minutes and seconds also by 59. For 150 s:
		// hours at most 0, minutes at most 2, seconds at most 59. For 40 s, seconds are capped at
		// 40. SpinnerNumberModel.setValue does no bounds checking, so the values set above are not
		// clipped by these maxima.
		final long minuteRange = duration / 60;
		((SpinnerNumberModel) minutesSpinner.getModel()).setMaximum(minuteRange > 59 ? 59 : minuteRange);
		((SpinnerNumberModel) secondsSpinner.getModel()).setMaximum(duration > 59 ? 59 : duration);

		updateTimecodeLabel();

		// Listeners are added only after the initial values are set. This keeps the setValue calls
		// above from firing them.
		hoursSpinner.addChangeListener(new HoursChangeListener2(this));
		minutesSpinner.addChangeListener(new MinutesChangeListener2(this));
		secondsSpinner.addChangeListener(new RefreshListener(this));
		resumeMinutesSpinner.addChangeListener(new OffsetChangeListener(this));

		if (hasEndCue) {
			parameterPanel.setVisible(true);
			if (parameterValue != null && !"".equals(parameterValue)) {
				parameterButton.setSelected(true);
				// parameterValue is in tenths, so "75" becomes 7.5. A non-numeric string makes
				// Double.parseDouble throw NumberFormatException.
				Double dv = Double.parseDouble(parameterValue) / 10.0;
				parameterSpinner.setValue(dv);
				parameterSpinner.setEnabled(true);
			}
		} else {
			parameterPanel.setVisible(false);
		}

		/*
		 * Pour un contenu avec entracte, on propose le réglage de la pause intermédiaire.
		 */
		if (hasIntermission) {

			choiceTitleLabel.setText(Messages.getUserManagementMessage("LBL_CHOIX_ENTRACTE_TITRE"));

			// Le panneau de paramètre est masqué dans ce mode.
			parameterPanel.setVisible(false);

			// La durée de la pause restaurée.
			setResumeTime(resumeTime);
			// setResumeTime must run before limitResumeRange. Outside frameBased mode,
			// limitResumeRange reads the resume minutes that setResumeTime has just set.
			long actualOffset = getTimeSeconds();
			// Le décalage est-il relatif au début ou à la fin ? Si à la fin, on
			// calcule l'offset depuis le début pour être cohérent.
			if (fromEndButton.isSelected()) {
				// The spinners hold the offset as entered. From the end, it is turned into seconds
				// from the start: with a duration of 5400 and an entry of 600, that gives 4800.
				actualOffset = this.duration - actualOffset;
			}
			// On limite le range des minutes et secondes en tenant compte de la
			// duree du contenu.
			limitResumeRange(actualOffset);

			// Si le panneau de la durée doit être masqué, on le configure mais
			// on le planque.
			if (showResume == false) {
				// The values stay set even while hidden, so getOffsetText still subtracts this
				// pause.
				resumePanel.setVisible(false);

				// Sinon, en mode frameBased, on masque le réglage des minutes.
			} else if (frameBased) {
				// Only resume seconds remain in frameBased mode, and their maximum is 30.
				resumeMinutesSpinner.setVisible(false);
				resumeMinutesLabel.setVisible(false);
			}

			// Runs after the ranges are set, so the minimum offset (1 min or 1 s) is applied to
			// the final values.
			enforceMinimums();

			// Sinon (pas d'entracte), on cache aussi le panneau de la pause intermédiaire.
		} else {
			resumePanel.setVisible(false);
		}

		addWindowListener(new TimeDialogCloseListener(this));

		// La fenêtre est centrée sur la fenêtre parente.
		setLocationRelativeTo(parent);

		// Les raccourcis clavier seront traités pour chaque champ.
		GuiUtils.addKeyListenerRecursively(mainPanel, this);

		// Must stay last: on a modal dialog, setVisible(true) blocks until the dialog is hidden.
		// Everything above has to be set up before the user sees it.
		setVisible(true);
	}

	/*
	 * Met à jour la pause intermédiaire affichée.
	 */
	private void setResumeTime(long sec) {

		// Zero clears both spinners and leaves their maxima untouched. refreshResumeRange relies
		// on this to reset a pause that no longer fits.
		if (sec == 0) {
			resumeMinutesSpinner.setValue(0L);
			resumeSecondsSpinner.setValue(0L);
			return;
		}

		// Durée du décalage.
		long newOffset = getTimeSeconds();

		// Si le décalage est à partir de la fin, on le ramène depuis le début.
		if (fromEndButton.isSelected()) {
			newOffset = this.duration - newOffset;
		}

		// La pause affichée correspond au décalage diminué de la valeur restaurée.
		sec = newOffset - sec;

		// En mode frameBased, la pause est limitée à 30 secondes.
		if (sec > 30 && frameBased) {
			sec = 30;
		}

		if (frameBased && frameBased) {
			((SpinnerNumberModel) resumeSecondsSpinner.getModel()).setMaximum(30L);
		}

		// Ajustement du JSpinner dédié au nombre de minutes de pause.
		long maxMinutes = sec / 60;
		// For a pause of 95 s this gives 1 min and 35 s. In frameBased mode the pause was already
		// capped, so 95 becomes 0 min and 30 s.
		resumeMinutesSpinner.setValue(maxMinutes);

		// Puis des secondes de pause.
		long maxSeconds = sec - maxMinutes * 60;
		resumeSecondsSpinner.setValue(maxSeconds);
	}

	/**
	 * Total of the three offset spinners, as entered and ignoring from start or from end. 1 h 2
	 * min 5 s gives 3725.
	 */
	final long getTimeSeconds() {
		long h = ((SpinnerNumberModel) hoursSpinner.getModel()).getNumber().longValue() * 3600;
		long m = ((SpinnerNumberModel) minutesSpinner.getModel()).getNumber().longValue() * 60;
		long s = ((SpinnerNumberModel) secondsSpinner.getModel()).getNumber().longValue();
		return h + m + s;
	}

	/*
	 * Limite le range de la pause pour qu'elle ne dépasse pas la durée du décalage.
	 */
	private void limitResumeRange(long offsetMs) {

		// On limite d'abord les minutes disponibles dans le range (59 au maximum).
		final long maxResumeMinutes = offsetMs / 60;
		// offsetMs is a count of seconds from the start. An offset of 150 gives at most 2 resume
		// minutes; 4000 gives 66, which is capped to 59.
		if (maxResumeMinutes < 59) {
			((SpinnerNumberModel) resumeMinutesSpinner.getModel()).setMaximum(maxResumeMinutes);
		} else {
			((SpinnerNumberModel) resumeMinutesSpinner.getModel()).setMaximum(59L);
		}

		// Sans minute disponible, les secondes sont bornées par le décalage.
		if (maxResumeMinutes == 0) {
			((SpinnerNumberModel) resumeSecondsSpinner.getModel()).setMaximum(offsetMs);

			// sinon, il va falloir composer...
		} else {
			// Durée disponible pour la pause intermédiaire.
			long endLeft = getTimeSeconds();
			// The time left is recomputed from the spinners, not taken from the argument. Any
			// floor that refreshResumeRange applied to its own copy does not reach this value.
			if (fromEndButton.isSelected()) {
				endLeft = duration - endLeft;
			}

			// Temps intermédiaire moins le temps acquis avec les minutes réglées dans la pause.
			if (frameBased == false) {
				// Outside frameBased mode, the resume minutes already set use up part of the
				// offset. With an offset of 150 and 2 resume minutes, 30 s are left for the
				// seconds field.
				long actualResume = ((SpinnerNumberModel) resumeMinutesSpinner.getModel()).getNumber().longValue() * 60;
				endLeft = endLeft - actualResume;
			}

			// On détermine la marge des secondes disponibles dans le range.
			long maxResumeSeconds = 59;
			// With no resume minutes set and an offset of 150, 150 is left, so the seconds maximum
			// falls back to 59, or to 30 in frameBased mode.
			if (frameBased) {
				maxResumeSeconds = 30;
			}
			// On prend le plus court entre le temps restant et cette marge.
			if (endLeft > maxResumeSeconds) {
				endLeft = maxResumeSeconds;
			}

			((SpinnerNumberModel) resumeSecondsSpinner.getModel()).setMaximum(endLeft);
		}
	}

	final void updateTimecodeLabel() {
		long seconds = getTimeSeconds();

		if (fromEndButton.isSelected()) {
			// The label always shows the position from the start. From the end, an entry of
			// 0:10:00 on a 5400 s content shows 4800 s.
			seconds = duration - seconds;
		}

		timecodeLabel.setText(HypervisorDao.formatHms(seconds));
	}

	/*
	 * Impose un décalage minimal : une minute en mode frameBased, une seconde
	 * sinon.
	 */
	final void enforceMinimums() {
		// In frameBased mode, once an hour is set the minutes may go back to 0. Otherwise at least
		// one minute is required.
		if (frameBased) {

			// Si une heure est passée, on libère le réglage des minutes.
			if (((SpinnerNumberModel) hoursSpinner.getModel()).getNumber().longValue() != 0) {
				((SpinnerNumberModel) minutesSpinner.getModel()).setMinimum(0L);

				// Sinon, au moins une minute.
			} else {
				((SpinnerNumberModel) minutesSpinner.getModel()).setMinimum(1L);

				// Setting the value on the model fires the minutes spinner's change listeners.
				if (((SpinnerNumberModel) minutesSpinner.getModel()).getNumber().longValue() == 0) {
					((SpinnerNumberModel) minutesSpinner.getModel()).setValue(1L);
				}
			}

			// Sinon, au moins une seconde si les heures et les minutes sont à zéro.
		} else {
			// Outside frameBased mode, at least one second is required only while hours and
			// minutes are both zero.
			if (((SpinnerNumberModel) hoursSpinner.getModel()).getNumber().longValue() == 0 && ((SpinnerNumberModel) minutesSpinner.getModel()).getNumber().longValue() == 0) {
				((SpinnerNumberModel) secondsSpinner.getModel()).setMinimum(1L);

				// Setting the value on the model fires the seconds spinner's change listeners.
				if (((SpinnerNumberModel) secondsSpinner.getModel()).getNumber().longValue() == 0) {
					((SpinnerNumberModel) secondsSpinner.getModel()).setValue(1L);
				}

			} else {
				((SpinnerNumberModel) secondsSpinner.getModel()).setMinimum(0L);
			}
		}
	}

	/*
	 * Recalcule les bornes de la pause après un changement du décalage.
	 */
	final void refreshResumeRange() {
		// Only an intermission content has a pause to bound.
		if (hasIntermission == false) {
			return;
		}

		long newOffset = getTimeSeconds();
		if (fromEndButton.isSelected()) {
			newOffset = duration - newOffset;
		}

		// La valeur du décalage demandé ne peut être en dessous de 1 seconde
		// ou 60 en mode frameBased.
		if (newOffset < 1) {
			// Floor on the offset: 1 s, or 60 s in frameBased mode. This covers an offset from the
			// end equal to or beyond the duration.
			newOffset = 1;
			if (frameBased) {
				newOffset = 60;
			}
		}

		final long resumeCurrent = getResumeSeconds();

		// Si la pause dépasse maintenant le décalage, on la remet à zéro.
		if (resumeCurrent > newOffset) {
			// With an offset of 90 and a pause of 2 min (120 s), the pause is cleared.
			setResumeTime(0L);
		}

		limitResumeRange(newOffset);
	}

	/**
	 * @return Le nombre de secondes saisies dans les heures, minutes, et secondes du décalage, ou -1 si ANNULER.
	 */
	public final long getConfirmedOffset() {
		// The value is the raw spinner total, not converted to seconds from the start, so callers
		// need isFromStart too. The spinners never go below 0, so -1 marks cancellation.
		if (confirmed) {
			return getTimeSeconds();
		}
		return -1;
	}

	/**
	 * @return La valeur du paramètre, multipliée par 10, ou NULL si ANNULER ou sans paramètre.
	 */
	public final String getParameterValue() {
		if (confirmed && parameterButton.isSelected()) {
			// Rounding absorbs the error from adding 0.1 steps. A sum such as 7.4999999 times 10
			// still gives "75".
			int v = (int) Math.round(((SpinnerNumberModel) parameterSpinner.getModel()).getNumber().doubleValue() * 10);
			return String.valueOf(v);
		}
		return null;
	}

	/**
	 * @return Un booléen indiquant si l'utilisateur a choisi de synchroniser depuis le début (vrai) ou depuis la fin.
	 */
	public final boolean isFromStart() {
		// Reads the button directly, whether or not the dialog was confirmed.
		return fromStartButton.isSelected();
	}

	@Override
	public final void onToggle(boolean selected) {
		// On confirmation, the task runs later on the event dispatch thread, after the current
		// event. On cancellation the dialog is hidden at once and confirmed stays false.
		if (selected) {
			SwingUtilities.invokeLater(new DeferredCloseTask(this));
		} else {
			setVisible(false);
		}
	}

	/**
	 * Seconds from the start, minus the pause, as a decimal string. From the end with 600 on 5400
	 * s and a pause of 90, this gives "4710". It is not gated by confirmed.
	 */
	public final String getOffsetText() {
		long offset = getTimeSeconds();
		if (fromEndButton.isSelected()) {
			offset = duration - offset;
		}
		offset = offset - getResumeSeconds();
		return new StringBuilder().append(offset).toString();
	}

	/**
	 * Counts the pause even when its panel is hidden.
	 */
	private long getResumeSeconds() {
		long resumeMinutes = ((SpinnerNumberModel) resumeMinutesSpinner.getModel()).getNumber().longValue() * 60;
		return resumeMinutes + ((SpinnerNumberModel) resumeSecondsSpinner.getModel()).getNumber().longValue();
	}

	/**
	 * The getters return entered values only once confirmed is set here.
	 */
	static boolean markConfirmed(MacroDialog dialog, boolean value) {
		dialog.confirmed = true;
		return true;
	}

	/**
	 * Both offset buttons refresh the label and, for an intermission content, the pause bounds,
	 * since either choice changes the offset from the start.
	 */
	static void fromStartButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.updateTimecodeLabel();
		if (dialog.hasIntermission) {
			dialog.refreshResumeRange();
		}
	}

	static void fromEndButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.updateTimecodeLabel();
		if (dialog.hasIntermission) {
			dialog.refreshResumeRange();
		}
	}

	/**
	 * The spinner value is kept. getParameterValue looks at which button is selected, not at
	 * whether the spinner is enabled.
	 */
	static void noParameterButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.parameterSpinner.setEnabled(false);
	}

	static void parameterButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.parameterSpinner.setEnabled(true);
	}

	static void validateButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.onToggle(true);
	}

	static void cancelButtonActionPerformed(MacroDialog dialog, ActionEvent evt) {
		dialog.onToggle(false);
	}

	/**
	 * Creates every component field, so the constructor must call this before touching any of
	 * them.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		offsetGroup = new javax.swing.ButtonGroup();
		parameterGroup = new javax.swing.ButtonGroup();
		mainPanel = new javax.swing.JPanel();
		macroLabel = new javax.swing.JLabel();
		choiceTitleLabel = new javax.swing.JLabel();
		contentLabel = new javax.swing.JLabel();
		timecodeLabel = new javax.swing.JLabel();
		offsetChoicePanel = new javax.swing.JPanel();
		fromStartButton = new javax.swing.JRadioButton();
		fromEndButton = new javax.swing.JRadioButton();
		offsetPanel = new javax.swing.JPanel();
		hoursSpinner = new javax.swing.JSpinner();
		hoursLabel = new javax.swing.JLabel();
		minutesSpinner = new javax.swing.JSpinner();
		minutesLabel = new javax.swing.JLabel();
		secondsSpinner = new javax.swing.JSpinner();
		secondsLabel = new javax.swing.JLabel();
		parameterPanel = new javax.swing.JPanel();
		parameterSpinner = new javax.swing.JSpinner();
		noParameterButton = new javax.swing.JRadioButton();
		parameterButton = new javax.swing.JRadioButton();
		resumePanel = new javax.swing.JPanel();
		resumeTimePanel = new javax.swing.JPanel();
		resumeMinutesSpinner = new javax.swing.JSpinner();
		resumeMinutesLabel = new javax.swing.JLabel();
		resumeSecondsSpinner = new javax.swing.JSpinner();
		resumeSecondsLabel = new javax.swing.JLabel();
		separator = new javax.swing.JSeparator();
		buttonPanel = new javax.swing.JPanel();
		validateButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("TITRE_APPLI_TMS"));
		setMinimumSize(new java.awt.Dimension(500, 500));
		// Forces modality whatever value the constructor passed to super.
		setModal(true);
		// With no title bar, the validate and cancel buttons are the only visible way to close.
		setUndecorated(true);
		setResizable(false);
		getContentPane().setLayout(new java.awt.GridBagLayout());

		mainPanel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
		mainPanel.setLayout(new java.awt.GridBagLayout());

		macroLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11)); // NOI18N
		macroLabel.setText("Macro");
		java.awt.GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 100.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(macroLabel, gridBagConstraints2);

		java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesTmsPlaylistsManager");
		choiceTitleLabel.setText(bundle.getString("LBL_CHOIX_MACRO_TITRE"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(choiceTitleLabel, gridBagConstraints2);

		contentLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
		contentLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		contentLabel.setText("Contenu");
		contentLabel.setMaximumSize(new java.awt.Dimension(350, 21));
		contentLabel.setMinimumSize(new java.awt.Dimension(350, 21));
		contentLabel.setPreferredSize(new java.awt.Dimension(350, 21));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(contentLabel, gridBagConstraints2);

		timecodeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
		timecodeLabel.setForeground(java.awt.Color.blue);
		timecodeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		timecodeLabel.setText("TimeCode");
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(timecodeLabel, gridBagConstraints2);

		offsetChoicePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_CHOIX_MACRO_DECALAGE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
		offsetChoicePanel.setLayout(new java.awt.GridBagLayout());

		offsetGroup.add(fromStartButton);
		fromStartButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
		fromStartButton.setSelected(true);
		fromStartButton.setText(bundle.getString("LBL_CHOIX_MACRO_DEPUIS_DEBUT"));
		fromStartButton.addActionListener(new fr.ralvedor.tms.gui.playlist.PlayListener(this));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weighty = 1.0;
		offsetChoicePanel.add(fromStartButton, gridBagConstraints2);

		offsetGroup.add(fromEndButton);
		fromEndButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 18)); // NOI18N
		fromEndButton.setText(bundle.getString("LBL_CHOIX_MACRO_DEPUIS_FIN"));
		fromEndButton.addActionListener(new PauseListener(this));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 2;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weighty = 99.0;
		offsetChoicePanel.add(fromEndButton, gridBagConstraints2);

		offsetPanel.setPreferredSize(new java.awt.Dimension(232, 50));
		offsetPanel.setLayout(new java.awt.GridBagLayout());

		hoursSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		// Hours start with no maximum. The constructor sets one from the duration.
		hoursSpinner.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), null, Long.valueOf(1)));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 20.0;
		offsetPanel.add(hoursSpinner, gridBagConstraints2);

		hoursLabel.setText(bundle.getString("LBL_CHOIX_MACRO_HEURES"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 10.0;
		offsetPanel.add(hoursLabel, gridBagConstraints2);

		minutesSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		minutesSpinner.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), null, Long.valueOf(1)));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 20.0;
		offsetPanel.add(minutesSpinner, gridBagConstraints2);

		minutesLabel.setText(bundle.getString("LBL_CHOIX_MACRO_MINUTES"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 10.0;
		offsetPanel.add(minutesLabel, gridBagConstraints2);

		secondsSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		secondsSpinner.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), null, Long.valueOf(1)));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 4;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 20.0;
		offsetPanel.add(secondsSpinner, gridBagConstraints2);

		secondsLabel.setText(bundle.getString("LBL_CHOIX_MACRO_SECONDES"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 5;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 100.0;
		offsetPanel.add(secondsLabel, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 100.0;
		gridBagConstraints2.weighty = 1.0;
		offsetChoicePanel.add(offsetPanel, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 4;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.weighty = 100.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(offsetChoicePanel, gridBagConstraints2);

		parameterPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("MSG_CHOIX_MACRO_PARAMETRE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
		parameterPanel.setLayout(new java.awt.GridBagLayout());

		parameterSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		// Range 0 to 10 in steps of 0.1. The 7.0 default is overwritten at construction by the
		// configured value.
		parameterSpinner.setModel(new javax.swing.SpinnerNumberModel(7.0d, 0.0d, 10.0d, 0.1d));
		parameterSpinner.setEnabled(false);
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 10.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
		parameterPanel.add(parameterSpinner, gridBagConstraints2);

		parameterGroup.add(noParameterButton);
		// Selected by default, so getParameterValue returns null unless a parameter is chosen.
		noParameterButton.setSelected(true);
		noParameterButton.setText(bundle.getString("LBL_CHOIX_MACRO_AUCUN_PARAMETRE"));
		noParameterButton.addActionListener(new StopListener(this));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		parameterPanel.add(noParameterButton, gridBagConstraints2);

		parameterGroup.add(parameterButton);
		parameterButton.setText(bundle.getString("LBL_CHOIX_MACRO_PARAMETRE"));
		parameterButton.addActionListener(new SetDurationListener(this));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 0);
		parameterPanel.add(parameterButton, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(parameterPanel, gridBagConstraints2);

		resumePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, bundle.getString("LBL_DECALAGE_REPRISE_ENTRACTE"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11)));
		resumePanel.setLayout(new java.awt.GridBagLayout());

		resumeTimePanel.setLayout(new java.awt.GridBagLayout());

		resumeMinutesSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		// Starts at 0 to 59. limitResumeRange narrows it to fit the offset.
		resumeMinutesSpinner.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), Long.valueOf(59), Long.valueOf(1)));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		resumeTimePanel.add(resumeMinutesSpinner, gridBagConstraints2);

		resumeMinutesLabel.setText(bundle.getString("LBL_CHOIX_MACRO_MINUTES"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 5.0;
		resumeTimePanel.add(resumeMinutesLabel, gridBagConstraints2);

		resumeSecondsSpinner.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 24)); // NOI18N
		resumeSecondsSpinner.setModel(new javax.swing.SpinnerNumberModel(Long.valueOf(0), Long.valueOf(0), Long.valueOf(59), Long.valueOf(1)));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 2;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		resumeTimePanel.add(resumeSecondsSpinner, gridBagConstraints2);

		resumeSecondsLabel.setText(bundle.getString("LBL_CHOIX_MACRO_SECONDES"));
		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints2.weightx = 200.0;
		resumeTimePanel.add(resumeSecondsLabel, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.weightx = 100.0;
		gridBagConstraints2.weighty = 1.0;
		resumePanel.add(resumeTimePanel, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 6;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 10.0;
		gridBagConstraints2.insets = new java.awt.Insets(5, 5, 0, 5);
		mainPanel.add(resumePanel, gridBagConstraints2);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 7;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTH;
		gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
		mainPanel.add(separator, gridBagConstraints2);

		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 0));

		validateButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert.png"))); // NOI18N
		validateButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		validateButton.setBorderPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setIconTextGap(0);
		validateButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-lo.png"))); // NOI18N
		validateButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/valider-vert-hi.png"))); // NOI18N
		validateButton.addActionListener(new fr.ralvedor.tms.gui.playlist.ApplyTimeListener(this));
		buttonPanel.add(validateButton);

		cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge.png"))); // NOI18N
		cancelButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cancelButton.setBorderPainted(false);
		cancelButton.setContentAreaFilled(false);
		cancelButton.setIconTextGap(0);
		cancelButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-lo.png"))); // NOI18N
		cancelButton.setRequestFocusEnabled(false);
		cancelButton.setRolloverIcon(new javax.swing.ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-rouge-hi.png"))); // NOI18N
		cancelButton.addActionListener(new fr.ralvedor.tms.gui.playlist.ResetTimeListener(this));
		buttonPanel.add(cancelButton);

		gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 8;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints2.insets = new java.awt.Insets(5, 0, 5, 0);
		mainPanel.add(buttonPanel, gridBagConstraints2);

		java.awt.GridBagConstraints gridBagConstraints1;
		gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 100.0;
		gridBagConstraints1.weighty = 100.0;
		getContentPane().add(mainPanel, gridBagConstraints1);

		pack();
	}// GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel choiceTitleLabel;
	private javax.swing.JPanel buttonPanel;
	private javax.swing.JLabel contentLabel;
	/**
	 * Package-private so the static handlers and other classes in this package can reach the
	 * widgets.
	 */
	javax.swing.JRadioButton fromEndButton;
	private javax.swing.JRadioButton fromStartButton;
	private javax.swing.JLabel hoursLabel;
	javax.swing.JSpinner hoursSpinner;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JLabel macroLabel;
	private javax.swing.JLabel minutesLabel;
	javax.swing.JSpinner minutesSpinner;
	private javax.swing.ButtonGroup offsetGroup;
	private javax.swing.JPanel offsetPanel;
	private javax.swing.JPanel offsetChoicePanel;
	private javax.swing.JRadioButton noParameterButton;
	private javax.swing.JRadioButton parameterButton;
	private javax.swing.ButtonGroup parameterGroup;
	private javax.swing.JPanel parameterPanel;
	javax.swing.JSpinner parameterSpinner;
	private javax.swing.JLabel resumeMinutesLabel;
	javax.swing.JSpinner resumeMinutesSpinner;
	private javax.swing.JPanel resumePanel;
	private javax.swing.JLabel resumeSecondsLabel;
	javax.swing.JSpinner resumeSecondsSpinner;
	private javax.swing.JPanel resumeTimePanel;
	private javax.swing.JLabel secondsLabel;
	javax.swing.JSpinner secondsSpinner;
	private javax.swing.JSeparator separator;
	private javax.swing.JLabel timecodeLabel;
	private javax.swing.JButton validateButton;
	// End of variables declaration//GEN-END:variables
}

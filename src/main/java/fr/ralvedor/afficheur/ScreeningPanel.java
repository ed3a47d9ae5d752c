/*
 * Displays the live state of one room in three rows. The top row holds the room number, title and
 * clock. The middle holds status text, either progress bars or the time until the next session,
 * and a poster. The bottom row holds an optional banner. bind stores the model, runs a first
 * refresh, applies the configured colors and fonts, registers the panel as observer of the room
 * and starts the clock thread. After that, each notification from the room reruns refresh, which
 * recomputes the labels, poster and shown card from the room's current values.
 */
package fr.ralvedor.afficheur;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.gui.countdown.CountdownPanel;
import fr.ralvedor.tms.modele.ConnectionConfig;
import fr.ralvedor.tms.modele.MediaInfo;
import fr.ralvedor.tms.modele.Salle;
import fr.ralvedor.tms.modele.TmsModelFacade;
import fr.ralvedor.tms.serveurs.EncodedText;
import fr.ralvedor.tms.util.Messages;
import fr.ralvedor.tms.util.PillProgressBar;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXImagePanel;
import org.jdesktop.swingx.JXImagePanel.Style;

public final class ScreeningPanel extends JPanel implements Observer
{
    /**
     * Source of the MediaInfo looked up from the room's server texts in refresh; the no-argument
     * constructor leaves it null.
     */
    private AfficheurSalleFSE programme;
	private TmsModelFacade cinema;
    /**
     * The observed room; set by bind and read by every refresh.
     */
    private Salle seance;
    private ConnectionConfig config;
    /**
     * Key of the poster now shown, so refresh reloads the image only when the key changes.
     */
    private String currentImageKey;
    private JPanel headerPanel;
    private JPanel filmPanel;
    private JPanel spacerPanel;
    private JPanel nextScreeningPanel;
    private JLabel statusLabel;
    /**
     * Package-private so that ClockUpdater3 can write the time into it.
     */
    JLabel clockLabel;
    private JLabel titleLabel;
    private JLabel hourLabel;
    private JLabel nextSessionTitleLabel;
    private JLabel nextSessionLabel;
    private JLabel nextSessionTimeLabel;
    private PillProgressBar progressBar;
    private JXImagePanel posterPanel;
    private JPanel bottomPanel;
    /**
     * Holds two cards named subCardEnCours and subCardProgramme; refresh shows them by those
     * names.
     */
    private JPanel cardPanel;
    private JPanel enCoursCard;
    private JPanel programmeCard;
    private JPanel mainContainer;
    private JPanel infoPanel;
    private JPanel timePanel;
    private JPanel clockRow;
    private CountdownPanel timeBar;
	/**
	 * Target of addBanner; it sits inside bottomPanel.
	 */
	private JPanel bannerContainer;

    /**
     * Builds the components only; no model is attached until bind.
     */
    public ScreeningPanel()
    {
    	buildLayout();
    }
    
    public ScreeningPanel(AfficheurSalleFSE prog)
    {
    	super();
    	programme = prog;

    	buildLayout();
    
    	// Clears the placeholder status text that buildLayout loads from the message bundle.
    	statusLabel.setText("");
		// The poster scales to fit its panel while keeping its proportions.
		posterPanel.setStyle(Style.SCALED_KEEP_ASPECT_RATIO);
    }

    public final void bind(TmsModelFacade cinema, ConnectionConfig config, Salle seance)
    {
    	this.cinema = cinema;
        this.config = config;
    	this.seance = seance;
    
    	// Fills labels and poster once here, since the observer is registered only at the end of
    	// bind.
    	refresh();
    
    	try
    	{
    		// Three pairs of config values give background and foreground colors: the first pair
    		// for the whole panel, the second for the header row and progress bar, the third for
    		// the banner row. The whole-panel colors go first because applyBackground and
    		// applyForeground recurse into nested panels. The later calls then override the header
    		// and banner subtrees. One failed decode skips every color step after it.
    		Color bg = HypervisorDao.decodeColor(this.config.getLabel());
    		Color fg = HypervisorDao.decodeColor(this.config.getKind());
    		applyBackground(this, bg);
    		applyForeground(this, fg);
    
    		bg = HypervisorDao.decodeColor(this.config.getFormat());
    		fg = HypervisorDao.decodeColor(this.config.getPath());
    
    		applyBackground(timePanel, bg);
    		applyForeground(timePanel, fg);
    
    		progressBar.setBackground(bg);
    		progressBar.setForeground(fg);
    
    		bg = HypervisorDao.decodeColor(this.config.getHost());
    		fg = HypervisorDao.decodeColor(this.config.getAccount());
    		applyBackground(bottomPanel, bg);
    		applyForeground(bottomPanel, fg);
    	}
    	catch (Exception e)
    	{
        	// The failure is reported through the shared handler; fonts, observer and clock are
        	// still set up below.
        	HypervisorDao.handleException(e, null, false, null);
    	}
    
    	// Both fonts derive from the title label's current font, so the family set in buildLayout
    	// carries over.
    	Font f = titleLabel.getFont();
    	// config.getWidth() is the point size; the clock is 12 points larger,
    	// e.g. 36 gives title 36 and clock 48.
    	Font titleFont = f.deriveFont(Font.PLAIN, config.getWidth());
    	Font clockFont = f.deriveFont(Font.PLAIN, config.getWidth() + 12);
    
    	titleLabel.setFont(titleFont);
    	clockLabel.setFont(clockFont);
    
    	// From now on every notification from the room calls update, and so refresh.
    	seance.addObserver(this);
    	// Starts the thread that writes the time into clockLabel every second.
    	ClockUpdater3 clockUpdater = new ClockUpdater3(ScreeningPanel.this);
    	Thread thread = new Thread(clockUpdater);
    	thread.start();
    }

    /**
     * Recomputes the status text, title, poster, shown card and next-session block from the room.
     * afficherProgramme selects the between-sessions view; afficherProchaineSeance asks for the
     * next session's name. Any exception is printed and ends the pass, and fields already updated
     * keep their new values.
     */
    private void refresh()
    {
        try
    	{
    		boolean afficherProchaineSeance = false;
    		boolean afficherProgramme = false;
    		// Pads single-digit numbers with one zero: 7 gives 07, while 12 stays 12.
    		hourLabel.setText((seance.getNumber() < 10 ? "0" : "") + seance.getNumber());
            MediaInfo f = null;

    		// States 2 and 4 show the running-session card. State 4 always gives the LBL_ENTRACTE
    		// text; otherwise getUnknownFlag picks the message.
    		if ((seance.getState() == 2) || (seance.getState() == 4))
    		{
    			// Start time is the bar's maximum and offset its value, both truncated to int;
    			// timeBar receives the same two values.
    			progressBar.setMaximum((int) seance.getStartTime());
    			progressBar.setValue((int) seance.getOffset());
    			timeBar.updateTimes(seance.getStartTime(), seance.getOffset());

    			if (seance.getState() == 4)
    			{
    				statusLabel.setText(Messages.getSalleMessage("LBL_ENTRACTE"));
    			}
    			else if (seance.getUnknownFlag() == 1)
    			{
    				// With a non-zero timestamp, reaching it switches to LBL_GENERIQUE and asks
    				// for the next session's name. Timestamp 6000 with offset 6100 switches, while
    				// offset 5900 keeps LBL_FILM_EN_COURS. A zero timestamp never switches.
    				if ((seance.getTimestamp() != 0) && (seance.getOffset() >= seance.getTimestamp()))
    				{
    					statusLabel.setText(Messages.getSalleMessage("LBL_GENERIQUE"));
    					afficherProchaineSeance = true;
    				}
    				else
    				{
    					statusLabel.setText(Messages.getSalleMessage("LBL_FILM_EN_COURS"));
    				}
    			}
    			else if ((seance.getUnknownFlag() == 2) || (seance.getUnknownFlag() == 4) || (seance.getUnknownFlag() == 8))
    			{
    				statusLabel.setText(Messages.getSalleMessage("LBL_BANDES_ANNONCES"));
    			}
    			else if (seance.getUnknownFlag() == 7)
    			{
    				statusLabel.setText(Messages.getSalleMessage("LBL_COURT_METRAGE"));
    			}
    			else if (seance.getUnknownFlag() == 3)
    			{
    				statusLabel.setText(Messages.getSalleMessage("LBL_TEST"));
    			}
    			else if ((seance.getUnknownFlag() == 6) || (seance.getUnknownFlag() == 9))
    			{
    				statusLabel.setText(Messages.getSalleMessage("LBL_PUBLICITES"));
    			}
    			else if ((seance.getState() == 3) || (seance.getState() == 5))
    			{
    				afficherProgramme = true;
    			}
    		}
    		else
    		{
    			// Any state other than 2 or 4 shows the between-sessions view.
    			afficherProgramme = true;
    		}
    
    		// Pochette
    		EncodedText srv = seance.getBackupServer();
    		EncodedText creds = seance.getServerCredentials();
    
    		// In the between-sessions view the backup server text names the media. Otherwise, and
    		// also when that text is missing, the credentials text is used, but only while offset
    		// differs from start time.
    		if (afficherProgramme && (srv != null) && (srv.getBytes() != null))
    		{
    			f = programme.getSalle(srv.getText());
    		}
    		else if ((creds != null) && (creds.getBytes() != null) && (seance.getOffset() != seance.getStartTime()))
    		{
    			f = programme.getSalle(creds.getText());
    		}
    
            if (f != null)
            {
    			titleLabel.setText(f.getDisplayName());
    
                // Pochette
    			String imageKey = f.getKey();
    
    			// Null-safe key comparison. Going from null to null, or from "A" to "A", skips the
    			// reload; going from null to "B", or from "A" to "B", loads the new thumbnail.
    			if ((currentImageKey == null) ? (imageKey != null) : !currentImageKey.equals(imageKey))
                {
                	posterPanel.setImage(f.getThumbnail());
                    currentImageKey = imageKey;
                }
            }
            else
            {
            	// With no media, the title is blank between sessions and shows the room's server
            	// URL otherwise. Poster and key are cleared, so the next media found reloads its
            	// image.
            	if (afficherProgramme)
            	{
            		titleLabel.setText("");
            	}
            	else
            	{
            		titleLabel.setText(seance.getServerUrl());            		
            	}
            
            	posterPanel.setImage(null);
                currentImageKey = null;
            }
            
            if (afficherProgramme)
            {
            	statusLabel.setText(Messages.getSalleMessage("LBL_INTER_SEANCE"));
                // The remaining-time text comes from formatTimeRemaining with getEndDate and
                // getStartDate, and is built only when the start date exists; otherwise the label
                // is emptied.
                final Date debut = seance.getEndDate();
                final Date fin = seance.getStartDate();

    		    if (fin != null)
                {
                    nextSessionTimeLabel.setText(Messages.getSalleMessage("LBL_PROCHAINE_SEANCE_DANS") + " " + HypervisorDao.formatTimeRemaining(debut, fin));
                }
                else
    			{
    				nextSessionTimeLabel.setText("");
    			}
    
                // The card names must match those given to cardPanel in buildLayout.
                CardLayout cl = (CardLayout)(cardPanel.getLayout());
                cl.show(cardPanel, "subCardProgramme");
            }
            else
            {
                CardLayout card = (CardLayout)(cardPanel.getLayout());
                card.show(cardPanel, "subCardEnCours");
            }
    
            // The next-session block appears only in the LBL_GENERIQUE case and only when the
            // backup server text resolves to a MediaInfo; otherwise all three of its components
            // are hidden.
            MediaInfo mi = (afficherProchaineSeance && (srv != null) && (srv.getBytes() != null)) ? programme.getSalle(srv.getText()) : null;
            if (mi != null)
            {

                nextSessionLabel.setText(mi.getDisplayName());

    			nextSessionTitleLabel.setVisible(true);
                nextSessionLabel.setVisible(true);
                nextScreeningPanel.setVisible(true);

            }
            else // Pas de programme
            {
                nextSessionTitleLabel.setVisible(false);
                nextSessionLabel.setVisible(false);
                nextScreeningPanel.setVisible(false);
            }
        }
    	catch (Exception e)
    	{
            e.printStackTrace();
        }
    }

    /**
     * Colors the panel and every JPanel nested below it, reached through JPanels only, and makes
     * them opaque so the color is painted. Labels and other components keep their own background.
     * A failure is reported and ends the walk of the panel where it happened.
     */
    private void applyBackground(JPanel jPanel, Color bgColor)
    {
        try
    	{
        	jPanel.setBackground(bgColor);
           	jPanel.setOpaque(true);

           	for (Component c : jPanel.getComponents())
           	{
           		if (c instanceof JPanel)
           		{
           			JPanel p = (JPanel)c;
           			p.setBackground(bgColor);
                   	p.setOpaque(true);

           			applyBackground(p, bgColor);
           		}
           	}
        }
    	catch (Exception e)
    	{
        	HypervisorDao.handleException(e, null, false, null);
        }
    }

    /**
     * Sets the foreground of every child component and descends into JPanel children, so labels at
     * any depth under nested panels take the color; the panel itself is left unchanged.
     */
    private void applyForeground(JPanel jPanel, Color fgColor)
    {
        try
    	{
            for (Component c : jPanel.getComponents())
            {
            	c.setForeground(fgColor);

            	if (c instanceof JPanel)
            	{
					applyForeground((JPanel)c, fgColor);
            	}
            }
        }
    	catch (Exception e)
    	{
        	HypervisorDao.handleException(e, null, false, null);
        }
    }

	/**
	 * With no cinema code, the whole banner row is hidden and nothing is added. Otherwise an
	 * AdPanel for the code is built with the banner-row colors, the container's current width and
	 * the configured height. The width is read at call time, so a call before layout passes 0.
	 * cinema and config come from bind, so bind must have run first.
	 */
	public final void addBanner()
	{
		try
		{
			if ((cinema.getCode() == null) || "".equals(cinema.getCode()))
			{
				bottomPanel.setVisible(false);
				return;
			}

			Color bg = HypervisorDao.decodeColor(config.getHost());
			Color fg = HypervisorDao.decodeColor(config.getAccount());

			AdPanel br = new AdPanel(cinema.getCode(), bannerContainer.getWidth(), bg, fg, config.getHeight());
			bannerContainer.add(br);
		}
		catch (Exception e)
		{
			HypervisorDao.handleException(e, null, false, null);
		}
	}

	/**
	 * Any notification from the observed room reruns refresh, whatever the argument.
	 */
	@Override
	public final void update(Observable observable, Object object)
	{
		refresh();
	}

	/**
	 * Creates every component and places it in nested GridBagLayouts. The panel has three rows:
	 * header row 0, main area row 1 and banner row 2. Only the main area has weights, so it takes
	 * all spare space while the other two rows keep their preferred heights. Placeholder texts set
	 * here are replaced later by the constructor, bind or refresh.
	 */
	private void buildLayout()
	{
	    java.awt.GridBagConstraints gridBagConstraints;
	
	    timePanel = new JPanel();
	    clockRow = new JPanel();
	    titleLabel = new JLabel();
	    clockLabel = new JLabel();
	    hourLabel = new JLabel();
	    mainContainer = new JPanel();
	    infoPanel = new JPanel();
	    statusLabel = new JLabel();
	    nextSessionTitleLabel = new JLabel();
	    nextSessionLabel = new JLabel();
	    cardPanel = new JPanel();
	    enCoursCard = new JPanel();
	    // Countdown with the short elapsed and remaining captions, placed under the progress bar.
	    timeBar = new CountdownPanel((byte) 1, true, false, false);
	    timeBar.setElapsedText(Messages.getMessage("LBL_TEMPS_ECOULE_COURT"));
	    timeBar.setRemainingText(Messages.getMessage("LBL_TEMPS_RESTANT_COURT"));
	    progressBar = new PillProgressBar();
	    programmeCard = new JPanel();
	    nextSessionTimeLabel = new JLabel();
	    headerPanel = new JPanel();
	    filmPanel = new JPanel();
	    spacerPanel = new JPanel();
	    nextScreeningPanel = new JPanel();
	    posterPanel = new JXImagePanel();
	    bottomPanel = new JPanel();
	    bannerContainer = new JPanel();
	
	    setMinimumSize(new java.awt.Dimension(600, 400));
	    setPreferredSize(new java.awt.Dimension(600, 400));
	    setLayout(new java.awt.GridBagLayout());
	
	    timePanel.setLayout(new java.awt.GridBagLayout());
	
	    clockRow.setLayout(new java.awt.GridBagLayout());
	
	    titleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 36));
	    titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	    titleLabel.setText("Nom SPL");
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    // The weight 99 against the clock's 1 gives almost all spare width to the title.
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
	    gridBagConstraints.weightx = 99.0;
	    gridBagConstraints.weighty = 100.0;
	    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	    clockRow.add(titleLabel, gridBagConstraints);
	
	    clockLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 48));
	    clockLabel.setText("hh:mm");
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 2;
	    gridBagConstraints.gridy = 0;
	    // No fill, so the clock keeps its natural size.
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 100.0;
	    gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 5);
	    clockRow.add(clockLabel, gridBagConstraints);
	
	    // Room number at column 0 of the header row, to the left of title and clock.
	    hourLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 72));
	    hourLabel.setText("01");
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
	    gridBagConstraints.weightx = 1.0;
	    gridBagConstraints.weighty = 100.0;
	    clockRow.add(hourLabel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
	    gridBagConstraints.weightx = 99.0;
	    gridBagConstraints.weighty = 1.0;
	    timePanel.add(clockRow, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	    // With no weights, the header row gets only its preferred height.
	    add(timePanel, gridBagConstraints);
	
	    mainContainer.setLayout(new java.awt.GridBagLayout());
	
	    // infoPanel stacks rows 0 to 7: empty panel, status, spacer, cards, empty panel,
	    // next-session caption, name and empty panel. The empty panels at rows 0, 2, 4 and 7 each
	    // carry weighty 50 and spread spare height between the text rows.
	    infoPanel.setLayout(new java.awt.GridBagLayout());
	
	    statusLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 48));
	    java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle"); // NOI18N
	    statusLabel.setText(bundle.getString("LBL_TOTAL_PLAYLIST")); // NOI18N
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.weightx = 99.0;
	    infoPanel.add(statusLabel, gridBagConstraints);
	
	    nextSessionTitleLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 36));
	    java.util.ResourceBundle bundle1 = java.util.ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAfficheurSalle"); // NOI18N
	    nextSessionTitleLabel.setText(bundle1.getString("LBL_PROCHAINE_SEANCE")); // NOI18N
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 5;
	    infoPanel.add(nextSessionTitleLabel, gridBagConstraints);
	
	    nextSessionLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 36));
	    nextSessionLabel.setText("Prochaine S\u00e9ance");
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 6;
	    infoPanel.add(nextSessionLabel, gridBagConstraints);
	
	    cardPanel.setOpaque(false);
	    // cardPanel and its cards start transparent; applyBackground in bind later makes them
	    // opaque in the panel color.
	    cardPanel.setLayout(new java.awt.CardLayout());
	
	    enCoursCard.setOpaque(false);
	    enCoursCard.setLayout(new java.awt.GridBagLayout());
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints.weighty = 1.0;
	    gridBagConstraints.insets = new java.awt.Insets(5, 0, 0, 0);
	    enCoursCard.add(timeBar, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
	    gridBagConstraints.weightx = 1000.0;
	    gridBagConstraints.weighty = 1.0;
	    // The progress bar takes row 0 with a large horizontal weight, above the countdown in row
	    // 1.
	    enCoursCard.add(progressBar, gridBagConstraints);
	
	    // Card name used by refresh for the running-session view.
	    cardPanel.add(enCoursCard, "subCardEnCours");
	
	    programmeCard.setOpaque(false);
	    programmeCard.setLayout(new java.awt.GridBagLayout());
	
	    nextSessionTimeLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 36));
	    nextSessionTimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	    nextSessionTimeLabel.setText("Prochaine s\u00e9ance");
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.weightx = 100.0;
	    gridBagConstraints.weighty = 100.0;
	    programmeCard.add(nextSessionTimeLabel, gridBagConstraints);
	
	    // Card name used by refresh for the between-sessions view.
	    cardPanel.add(programmeCard, "subCardProgramme");
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 3;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
	    gridBagConstraints.weighty = 1.0;
	    gridBagConstraints.insets = new java.awt.Insets(0, 20, 0, 20);
	    infoPanel.add(cardPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.weighty = 50.0;
	    infoPanel.add(headerPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 4;
	    gridBagConstraints.weighty = 50.0;
	    infoPanel.add(filmPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 2;
	    gridBagConstraints.weighty = 50.0;
	    infoPanel.add(spacerPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 7;
	    gridBagConstraints.weighty = 50.0;
	    // refresh shows and hides this panel; while it is hidden, GridBagLayout leaves it out, so
	    // its weight stops taking space.
	    infoPanel.add(nextScreeningPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 50.0;
	    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	    mainContainer.add(infoPanel, gridBagConstraints);
	
	    // The poster sits right of infoPanel with equal horizontal weight and a 330 by 440
	    // preferred size, a 3:4 shape.
	    posterPanel.setPreferredSize(new java.awt.Dimension(330, 440));
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 1;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 50.0;
	    gridBagConstraints.weighty = 99.0;
	    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	    mainContainer.add(posterPanel, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 1;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 100.0;
	    gridBagConstraints.weighty = 100.0;
	    add(mainContainer, gridBagConstraints);
	
	    // The banner row has a fixed 400 by 50 minimum and preferred size and no weight, so it
	    // stays at its preferred height of 50.
	    bottomPanel.setMinimumSize(new java.awt.Dimension(400, 50));
	    bottomPanel.setPreferredSize(new java.awt.Dimension(400, 50));
	    bottomPanel.setLayout(new java.awt.GridBagLayout());
	
	    bannerContainer.setLayout(new java.awt.GridBagLayout());
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 0;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.weightx = 100.0;
	    gridBagConstraints.weighty = 100.0;
	    // bannerContainer fills bottomPanel and is where addBanner places the AdPanel.
	    bottomPanel.add(bannerContainer, gridBagConstraints);
	
	    gridBagConstraints = new java.awt.GridBagConstraints();
	    gridBagConstraints.gridx = 0;
	    gridBagConstraints.gridy = 2;
	    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
	    gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
	    add(bottomPanel, gridBagConstraints);
	}
}

/*
 * Shows one Poster as a 170-pixel-wide card: a scaled poster image area on top and, below it, an
 * info panel holding a format label and the logo of the poster's content provider. The constructor
 * builds the layout, writes the poster's known size into the label and loads the logo. The image
 * itself arrives later through setPosterImage, which also writes the size when the poster did not
 * know it. Highlighting and selection are kept apart: setHighlighted only recolours and
 * setSelected only stores a flag.
 */
package fr.ralvedor.tms.gui.mediatheque;

import fr.ralvedor.database.HypervisorDao;
import fr.ralvedor.tms.modele.CinemaProviderConfig;
import fr.ralvedor.tms.modele.themoviedb.Poster;
import fr.ralvedor.tms.util.ImagePanel;
import fr.ralvedor.tms.util.ImageStyle;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel containing a poster and useful information about it.
 */
public final class PosterPanel extends JPanel {
    
    /**
     * Its width and height decide whether the size text is written by the constructor or by
     * setPosterImage.
     */
    private Poster poster;
    /**
     * Chosen from the provider name in the constructor, and reset to null if loading fails.
     */
    private Image providerLogo = null;
    
    private JPanel infoPanel;
    private ImagePanel logoPanel;
    private JLabel formatLabel;
    private ImagePanel posterPanel;
    
    /**
     * Read after the layout is built and before any highlight, so setHighlighted(false) can
     * restore it.
     */
    private Color defaultBackground;
    private Color selectedBackground = new Color(90, 126, 172);
    
    private Image posterImage;
    
    /**
     * Stored by setSelected only; no colour changes with it, so callers that want a visual change
     * must also call setHighlighted.
     */
    private boolean selected;
    
    /**
     * Construct a PosterPanel.
     * 
     * @param displayedPoster The poster to display.
     */
    public PosterPanel(Poster displayedPoster) {
        
        this.poster = displayedPoster;
        
        // Construct GUI
        infoPanel = new JPanel();
        formatLabel = new JLabel();
        
        logoPanel = new ImagePanel();
        this.posterPanel = new ImagePanel();
        
        this.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Width is fixed at 170 while height may shrink from 260 to 220.
        this.setMaximumSize(new Dimension(170, 260));
        this.setMinimumSize(new Dimension(170, 220));
        this.setPreferredSize(new Dimension(170, 260));
        this.setLayout(new GridBagLayout());

        // The poster area is fixed at 150 by 180 pixels.
        this.posterPanel.setMaximumSize(new Dimension(150, 180));
        this.posterPanel.setMinimumSize(new Dimension(150, 180));
        this.posterPanel.setPreferredSize(new Dimension(150, 180));
        
        // The single gap only gives the empty layout a stretchable size; the explicit sizes set
        // above take precedence over what the layout would report.
        GroupLayout posterPanelContainerLayout = new GroupLayout(this.posterPanel);
        this.posterPanel.setLayout(posterPanelContainerLayout);
        posterPanelContainerLayout.setHorizontalGroup(
            posterPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 388, Short.MAX_VALUE)
        );
        posterPanelContainerLayout.setVerticalGroup(
            posterPanelContainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 192, Short.MAX_VALUE)
        );
        
        GridBagConstraints gridBagConstraints;
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        // Row 0 of the card, spanning two columns, with 10 pixels above and 5 on each side.
        gridBagConstraints.insets = new Insets(10, 5, 0, 5);
        this.add(this.posterPanel, gridBagConstraints);
        
        infoPanel.setLayout(new GridBagLayout());
        
        // The bundle's LBL_FORMAT text is the label prefix; sizes are appended to it with no
        // separator, so a 500 by 750 poster adds 500x750.
        ResourceBundle BUNDLE = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAffichageInfosCPL");
        formatLabel.setText(BUNDLE.getString("LBL_FORMAT"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 of the info panel; the logo takes row 3 directly below it.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        infoPanel.add(formatLabel, gridBagConstraints);

        // The logo area is fixed at 170 by 50 pixels.
        logoPanel.setMaximumSize(new Dimension(170, 50));
        logoPanel.setMinimumSize(new Dimension(170, 50));
        logoPanel.setPreferredSize(new Dimension(170, 50));

        GroupLayout logoPanelLayout = new GroupLayout(logoPanel);
        logoPanel.setLayout(logoPanelLayout);
        logoPanelLayout.setHorizontalGroup(
            logoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        logoPanelLayout.setVerticalGroup(
            logoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        infoPanel.add(logoPanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 100.0;
        gridBagConstraints.weighty = 100.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // The info panel sits in row 1 of the card, under the poster, with the same weights, so
        // both share extra space.
        this.add(infoPanel, gridBagConstraints);
        
        // Expose information from displayed poster
        defaultBackground = getBackground();
        
        // Size
        if (displayedPoster.getWidth() != null && displayedPoster.getHeight() != null) {
            // Only when both dimensions are known; otherwise setPosterImage writes the size from
            // the image.
            this.formatLabel.setText(this.formatLabel.getText() + displayedPoster.getWidth() + "x" + displayedPoster.getHeight());
        }
        
        // (Logo) Provider
        try {
            // The branches are tested in order: themoviedb, then any provider that isKnownProvider
            // accepts (filmstarts and sensacine get their own logos, every other accepted name
            // gets the allocine logo), then bdfci, and finally the default logo, which also covers
            // a null provider. For example, sensacine, if accepted as known, loads
            // logoSensacine-50.png.
            if (displayedPoster.getContentProvider() != null && "themoviedb".equals(displayedPoster.getContentProvider().getContentProvider())) {
                providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/PoweredByTMDB_50.png"));
            } else if (displayedPoster.getContentProvider() != null && CinemaProviderConfig.isKnownProvider(displayedPoster.getContentProvider().getContentProvider())) { // another provider
                if ("filmstarts".equals(displayedPoster.getContentProvider().getContentProvider())) {
                    providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/logoFilmstarts-50.png"));
                } else if ("sensacine".equals(displayedPoster.getContentProvider().getContentProvider())) {
                    providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/logoSensacine-50.png"));
                } else { // allocine icon
                    providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/logoAllocine-50.png"));
                }
            } else if (displayedPoster.getContentProvider() != null && "bdfci".equals(displayedPoster.getContentProvider().getContentProvider())) { // BDFCI provider
                providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/logoBDFCI-50.png"));
            } else { // default logo
                providerLogo = ImageIO.read(this.getClass().getResource("/fr/ralvedor/tms/ressources/logoCDSnoir2-80.png"));
            }
            
            logoPanel.setOpaque(true);
            // The logo is scaled into the 170 by 50 area, keeping its aspect ratio.
            logoPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
            logoPanel.setImage(providerLogo);
            logoPanel.repaint();
            
        } catch (Exception ex) {
            // A failed read, such as a missing resource, leaves the logo area without an image;
            // the error is shown with no parent window and construction continues.
            providerLogo = null;
            HypervisorDao.showError(ex, null);
        }
        
    } // End ctor.

    /**
     * Highlight the panel when the poster is selected.
     * 
     * @param selected true to show panel as selected, false to show it as unselected.
     */
    public final void setHighlighted(boolean selected) {
        // Every part of the card takes the same colour, so the highlight covers it whole.
        setBackground(selected ? selectedBackground : defaultBackground);
        formatLabel.setOpaque(selected);
        infoPanel.setBackground(selected ? selectedBackground : defaultBackground);
        formatLabel.setBackground(selected ? selectedBackground : defaultBackground);
        posterPanel.setBackground(selected ? selectedBackground : defaultBackground);
        logoPanel.setBackground(selected ? selectedBackground : defaultBackground);
        // The logo and poster areas are opaque only while highlighted, so unhighlighting makes the
        // poster area transparent again even after setPosterImage made it opaque.
        logoPanel.setOpaque(selected);
        posterPanel.setOpaque(selected);
        repaint();
        revalidate();
    }

    /**
     * Set the image standing for the poster.
     * 
     * @param poster Poster image to show.
     */
    public final void setPosterImage(Image poster) {
        // The image must be non-null when the poster's size is unknown, since its width and height
        // are read below.
        this.posterImage = poster;
        
        // If the poster size is unknown, take it from the image
        if (this.poster.getWidth() == null || this.poster.getHeight() == null) {
            // Uses the image's own dimensions, appended to the current label text.
            formatLabel.setText(formatLabel.getText() + posterImage.getWidth(null) + "x" + posterImage.getHeight(null));
        }
        
        // The image is scaled into the 150 by 180 area, keeping its aspect ratio.
        posterPanel.setOpaque(true);
        posterPanel.setStyle(ImageStyle.SCALED_KEEP_ASPECT_RATIO);
        posterPanel.setImage(posterImage);
        posterPanel.repaint();
    }

    /**
     * @return The poster represented by this panel.
     */
    public final Poster getPoster() {
        return poster;
    }

    /**
     * Mark this panel as (un)selected.
     * 
     * @param selected The panel is selected by the user
     */
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return true if this panel is selected.
     */
    public final boolean isSelected() {
        return selected;
    }
    
}

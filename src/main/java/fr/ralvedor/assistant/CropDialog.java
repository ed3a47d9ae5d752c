/*
 * Modal, undecorated dialog that plays the media in an embedded VLC player inside a 600x600 area
 * and lets the user mark borders to hide with four sliders. It turns those borders into a VLC
 * ":crop=WxH+X+Y" option in source pixels. The constructor builds the form and queues the first
 * player load at full size, with only the next button shown. nextButtonActionPerformed measures
 * the source and displayed picture, stores the geometry and scale fields, reloads the player at
 * the picture size and reveals the cropping controls. Preview and updateCrop read that stored
 * state; finish sets confirmed so getCropParams returns the string.
 */
package fr.ralvedor.assistant;

import chrriis.dj.nativeswing.swtimpl.components.JVLCPlayer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSliderUI;

import fr.ralvedor.tms.util.GuiUtils;
import fr.ralvedor.tms.util.Messages;

public final class CropDialog extends JDialog{
	
	/**
	 * Parent frame; its title is reused as the caption of the video-not-loaded warning.
	 */
	Frame owner;
	/**
	 * Set true only by finishButtonActionPerformed; updateCrop builds cropParams only when it is
	 * true, so every other exit leaves the result null.
	 */
	boolean confirmed = false;
	private String cropParams;
	

	String mediaPath;
	
	
	/**
	 * Shown or hidden together by updateOverlayVisibility, following the checkbox.
	 */
	JPanel topOverlayPanel;
	JPanel bottomOverlayPanel;
	JPanel leftOverlayPanel;
	JPanel rightOverlayPanel;
	
	JPanel videoPanel; 
	/**
	 * Current embedded player; the next and preview handlers dispose of it and set it to null
	 * before reloadVideo queues a replacement.
	 */
	JVLCPlayer player;
	
	//Video window's current screen location
	int videoX;
	int videoY;
	
	//Video window's current size in pixels
	int videoWidth;
	int videoHeight;
	
	
	//Acquired source video's dimensions
	int sourceHeight;
	int sourceWidth;
	
	//offset of the displayed video inside the video window
	int paddingY;
	int paddingX;
	
	//scale factor, in pixels, between vlc display size and actual media size 
	float scaleX;
	/**
	 * Source pixels per display pixel; a 1200-wide source shown 600 wide gives scaleX 2.0, so each
	 * slider pixel hides two source pixels.
	 */
	float scaleY;

	  
	/**
	 * The player load is only queued here. setVisible(true) then blocks in the modal loop, where
	 * the queued task runs, and returns once the dialog is hidden.
	 */
	public CropDialog(Frame parent, boolean showMessage, String mediaPath) {
	    super(parent, true);
	    this.owner = parent;
	    this.mediaPath = mediaPath;
	    initComponents();
	    reloadVideo(true, false, null, 0, 0, 600, 600);
	    this.setLocationRelativeTo(parent);
	    this.setVisible(true);
	    this.addWindowListener(new CropWindowListener(this));
	}
	
	/**
	 * Each slider may reach half the displayed dimension, so the two borders on one axis can
	 * together cover all of it; a 600x300 picture gives horizontal maxima of 300 and vertical
	 * maxima of 150. The flag switches between the measuring step, where only next is visible, and
	 * the cropping step, where the sliders, preview, finish and checkbox are visible.
	 */
	final void configureSliders(boolean maximal, int width, int height){
		this.leftSliderBottom.setMaximum(height/2);
		this.leftSliderTop.setMaximum(height/2);
		this.topSliderRight.setMaximum(width/2);
		this.topSliderLeft.setMaximum(width/2);
		
		this.leftSliderBottom.setVisible(maximal);
		this.topSliderRight.setVisible(maximal);
		this.topSliderLeft.setVisible(maximal);
		this.leftSliderTop.setVisible(maximal);
		
		this.finishButton.setVisible(maximal);
		this.previewButton.setVisible(maximal);
		this.showHiddenBox.setVisible(maximal);
		
		this.nextButton.setVisible(!maximal);
	}
	
	/**
	 * Defers building the player to VlcPlayerInitTask on the event thread through invokeLater, so
	 * it runs after the current handler has removed the old player. The position, size, crop
	 * option and both flags are passed on unchanged.
	 */
	final void reloadVideo(boolean overlay, boolean punt, String cropArgs, int videoX, int videoY, int videoWidth, int videoHeight){
		SwingUtilities.invokeLater(new VlcPlayerInitTask(this,cropArgs,overlay,videoX,videoY,videoWidth,videoHeight, punt));
	}


	public final String getCropParams() {
		return cropParams;
	}

	/**
	 * Converts the four border thicknesses, which are in display pixels, into a source-pixel
	 * rectangle. Width and height are the source size minus both borders times scale; the origin
	 * is the left and top borders times scale. With zero padding, scale 2.0, a 1200x600 source and
	 * borders top 20, bottom 30, left 10 and right 40, the result is ":crop=1100x500+20+40".
	 */
	final void updateCrop(){
		if (confirmed){
			// The inverted leftSliderTop has its minimum at the top and gives the top border;
			// leftSliderBottom has its minimum at the bottom and gives the bottom border. Each
			// border is clamped at zero after padding, then floored at 1.
			int top = leftSliderTop.getValue()-paddingY<0 ? 0: leftSliderTop.getValue()-paddingY;
			int bottom =  leftSliderBottom.getValue()-paddingY<0 ? 0: leftSliderBottom.getValue()-paddingY;
			bottom = Math.max(1, bottom);			
			top = Math.max(1, top);
			
			
			// topSliderRight gives the left border; the inverted topSliderLeft, whose minimum is
			// at its right end, gives the right border.
			int left = topSliderRight.getValue()-paddingX<0 ? 0: topSliderRight.getValue()-paddingX;
			int right = topSliderLeft.getValue()-paddingX<0 ? 0: topSliderLeft.getValue()-paddingX;
			left = Math.max(1, left);
			right = Math.max(1, right);
			
			int w = Math.round(sourceWidth-((left+right)*scaleX));			
			int h = Math.round(sourceHeight-((top+bottom)*scaleY));
			
			int x = Math.round(left*scaleX);
			int y = Math.round(top*scaleY);
			
			this.cropParams = new StringBuilder(":crop=").append(w).append("x").append(h).append("+").append(x).append("+").append(y).toString();
			
		}else{
			this.cropParams = null;
		}
	}
	
	final void updateOverlayVisibility(){
		topOverlayPanel.setVisible(showHiddenBox.isSelected());
		bottomOverlayPanel.setVisible(showHiddenBox.isSelected());
		leftOverlayPanel.setVisible(showHiddenBox.isSelected());
		rightOverlayPanel.setVisible(showHiddenBox.isSelected());
	}
	
	// places the crop sliders around a video of the given size centered in the 600x600 window
	final void layoutSliders(int x, int y, int width, int height){
		// For a 400x300 picture, the horizontal sliders span x 100 to 300 and 300 to 500, and the
		// vertical ones span y 150 to 300 and 300 to 450.
		topSliderRight.setBounds((600 - width) / 2, 0, width / 2, 25);
		topSliderLeft.setBounds(300, 0, width / 2, 25);
		leftSliderTop.setBounds(0, (600 - height) / 2, 25, height / 2);
		leftSliderBottom.setBounds(0, 300, 25, height / 2);
		topBar.repaint();
	}
	
	/**
	 * Finds the picture inside the player by letterboxing: the axis whose ratio wins keeps the
	 * full player size and the other is scaled down. A 1200x600 source in a 600x600 player gives
	 * sourceRatio 2.0 > playerRatio 1.0, so displayWidth is 600 and displayHeight is round(600 *
	 * 1.0 / 2.0) = 300. The picture is then centred at videoX 0, videoY 150, with scaleX = scaleY
	 * = 2.0.
	 */
	final void nextButtonActionPerformed(ActionEvent evt){
		int height = player.getHeight();
		int width = player.getWidth();
		sourceHeight = player.getVLCVideo().getHeight();
		sourceWidth = player.getVLCVideo().getWidth();
		// Zero dimensions mean the player has not reported the video yet; the player is kept and
		// only a warning is shown, so the step can be retried.
		if (sourceHeight != 0 && sourceWidth != 0){
			float sourceRatio = (float) sourceWidth / sourceHeight;
			float playerRatio = (float) width / height;
			int displayWidth = sourceRatio > playerRatio ? width : Math.round(width * sourceRatio / playerRatio);
			int displayHeight = sourceRatio < playerRatio ? height : Math.round(height * playerRatio / sourceRatio);
			// The old player's native peers are released before it is removed and nulled.
			player.disposeNativePeer();
			if (player.getWebBrowser() != null){
				player.getWebBrowser().disposeNativePeer(false);
			}
			videoPanel.remove(player);
			player = null;
			videoX = (600 - displayWidth) / 2;
			videoY = (600 - displayHeight) / 2;
			videoWidth = displayWidth;
			videoHeight = displayHeight;
			paddingY = displayHeight < videoHeight ? (videoHeight - displayHeight) / 2 : 0;
			paddingX = displayWidth < videoWidth ? (videoWidth - displayWidth) / 2 : 0;
			scaleX = (float) sourceWidth / displayWidth;
			scaleY = (float) sourceHeight / displayHeight;
			// Places the new player exactly over the computed picture area, with no crop.
			reloadVideo(false, true, null, videoX, videoY, videoWidth, videoHeight);
			configureSliders(true, displayWidth, displayHeight);
			statusLabel.setText(Messages.getAssistantMessage("LBL_SELECTION_PARTIES_A_MASQUER"));
			return;
		}
		GuiUtils.showMessageDialog(this, Messages.getAssistantMessage("MSG_VIDEO_PAS_CHARGEE"), owner.getTitle(), JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Builds the same crop string as updateCrop but does not store it. The new player gets that
	 * crop and covers only the uncropped area. With the example above (borders 20/30/10/40,
	 * picture 600x300 at 0,150), that area is 550x250 at x 10, y 170.
	 */
	final void previewButtonActionPerformed(ActionEvent evt){
		int top = leftSliderTop.getValue()-paddingY<0 ? 0: leftSliderTop.getValue()-paddingY;
		int bottom = leftSliderBottom.getValue()-paddingY<0 ? 0: leftSliderBottom.getValue()-paddingY;
		top = Math.max(1, top);
		bottom = Math.max(1, bottom);
		
		int left = topSliderRight.getValue()-paddingX<0 ? 0: topSliderRight.getValue()-paddingX;
		int right = topSliderLeft.getValue()-paddingX<0 ? 0: topSliderLeft.getValue()-paddingX;
		left = Math.max(1, left);
		right = Math.max(1, right);
		
		int w = Math.round(sourceWidth-((left+right)*scaleX));
		int h = Math.round(sourceHeight-((top+bottom)*scaleY));
		
		int x = Math.round(left*scaleX);
		int y = Math.round(top*scaleY);
		
		String previewCrop = new StringBuilder(":crop=").append(w).append("x").append(h).append("+").append(x).append("+").append(y).toString();
		
		player.disposeNativePeer();
		if (player.getWebBrowser() != null){
			player.getWebBrowser().disposeNativePeer(false);
		}
		videoPanel.remove(player);
		player = null;
		reloadVideo(false, false, previewCrop, left + videoX, top + videoY, videoWidth - (left + right), videoHeight - (top + bottom));
	}
	
	/**
	 * confirmed must be set before updateCrop, which would otherwise clear cropParams. Hiding the
	 * dialog ends the modal wait in the constructor.
	 */
	final void finishButtonActionPerformed(ActionEvent evt){
		confirmed = true;
		updateCrop();
		player.disposeNativePeer();
		if (player.getWebBrowser() != null){
			player.getWebBrowser().disposeNativePeer(false);
		}
		setVisible(false);
	}
	
	/**
	 * confirmed is still false here, so updateCrop sets cropParams to null.
	 */
	final void cancelCropButtonActionPerformed(ActionEvent evt){
		updateCrop();
		player.disposeNativePeer();
		if (player.getWebBrowser() != null){
			player.getWebBrowser().disposeNativePeer(false);
		}
		setVisible(false);
	}
	
	final void showHiddenBoxItemStateChanged(ItemEvent evt){
		updateOverlayVisibility();
		repaint();
	}
		
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		
        contentPanel = new JPanel();
        statusLabel = new JLabel();
        separator = new JSeparator();
        buttonBar = new JPanel();
        actionPanel = new JPanel();
        nextButton = new JButton();
        previewButton = new JButton();
        finishButton = new JButton();
        cancelCropButton = new JButton();
        checkPanel = new JPanel();
        showHiddenBox = new JCheckBox();
        videoHolder = new JPanel();
        topBar = new JPanel();
        topBar.setMinimumSize(new java.awt.Dimension(600, 25));
        topBar.setPreferredSize(new java.awt.Dimension(600, 25));
        topSliderRight = new JSlider();
        topSliderLeft = new JSlider();
        leftBar = new JPanel();
        leftBar.setMinimumSize(new java.awt.Dimension(25, 600));
        leftBar.setPreferredSize(new java.awt.Dimension(25, 600));
        leftSliderTop = new JSlider();
        leftSliderBottom = new JSlider();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("LBL_CHOIXMACRO"));
        setModal(true);
        setResizable(false);
        setUndecorated(true);
        getContentPane().setLayout(new GridBagLayout());

        contentPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 5));
        contentPanel.setLayout(new GridBagLayout());

        ResourceBundle camerasBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistantCamerasIP");
        statusLabel.setText(camerasBundle.getString("LBL_ATENTE_VIDEO"));
        // Grid rows are 0 for the status, 1 for the top slider bar over column 1, 2 for the left
        // slider bar and the 600x600 video area, 3 for the separator and 4 for the buttons. The
        // sliders therefore share the video's column and row.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(statusLabel, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(5, 0, 0, 0);
        contentPanel.add(separator, gridBagConstraints2);

        buttonBar.setLayout(new BorderLayout());

        actionPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        ResourceBundle assistantBundle = ResourceBundle.getBundle("fr/ralvedor/tms/ressources/langues/MessagesAssistant");
        nextButton.setText(assistantBundle.getString("BTN_SUIVANT"));
        nextButton.addActionListener(new CxPrimaryActionListener(this));
        actionPanel.add(nextButton);

        previewButton.setText(camerasBundle.getString("BTN_APERCU"));
        previewButton.addActionListener(new CxSecondaryActionListener(this));
        actionPanel.add(previewButton);

        finishButton.setText(assistantBundle.getString("BTN_TERMINER"));
        finishButton.addActionListener(new CxTertiaryActionListener(this));
        actionPanel.add(finishButton);

        cancelCropButton.setText(assistantBundle.getString("BTN_ANNULER"));
        cancelCropButton.addActionListener(new ForwardingActionListener(this));
        actionPanel.add(cancelCropButton);

        buttonBar.add(actionPanel, BorderLayout.EAST);

        checkPanel.setLayout(new GridLayout(1, 0));

        showHiddenBox.setText(camerasBundle.getString("CHK_AFFICHER_CACHES"));
        showHiddenBox.addItemListener(new PlayerItemListener(this));
        checkPanel.add(showHiddenBox);

        buttonBar.add(checkPanel, BorderLayout.WEST);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 4;
        gridBagConstraints3.gridwidth = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.EAST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 0, 5, 0);
        contentPanel.add(buttonBar, gridBagConstraints3);

        videoHolder.setMinimumSize(new java.awt.Dimension(600, 600));
        videoHolder.setPreferredSize(new java.awt.Dimension(600, 600));
        videoHolder.setLayout(new GridLayout(1, 1));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 100.0;
        gridBagConstraints4.weighty = 100.0;
        gridBagConstraints4.insets = new Insets(5, 5, 0, 5);
        contentPanel.add(videoHolder, gridBagConstraints4);

        topBar.setMinimumSize(new java.awt.Dimension(600, 20));
        // With a null layout, slider positions come only from setBounds, here and in
        // layoutSliders.
        topBar.setLayout(null);

        topSliderRight.setMaximum(300);
        topSliderRight.setMinimum(1);
        topSliderRight.setPaintTicks(true);
        topBar.add(topSliderRight);
        topSliderRight.setBounds(0, 0, 200, 33);

        topSliderLeft.setMaximum(300);
        topSliderLeft.setMinimum(1);
        topSliderLeft.setPaintTicks(true);
        // Inverted, so its minimum sits at the right end and its value grows leftwards.
        topSliderLeft.setInverted(true);
        topBar.add(topSliderLeft);
        topSliderLeft.setBounds(0, 0, 200, 33);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.weighty = 1.0;
        gridBagConstraints5.insets = new Insets(5, 5, 0, 0);
        contentPanel.add(topBar, gridBagConstraints5);

        leftBar.setLayout(null);

        leftSliderTop.setMaximum(300);
        leftSliderTop.setMinimum(1);
        leftSliderTop.setOrientation(SwingConstants.VERTICAL);
        leftSliderTop.setPaintTicks(true);
        // Inverted, so on a vertical slider the minimum moves to the top and the value grows
        // downwards.
        leftSliderTop.setInverted(true);
        leftBar.add(leftSliderTop);
        leftSliderTop.setBounds(0, 0, 33, 200);

        leftSliderBottom.setMaximum(300);
        leftSliderBottom.setMinimum(1);
        leftSliderBottom.setOrientation(SwingConstants.VERTICAL);
        leftSliderBottom.setPaintTicks(true);
        leftBar.add(leftSliderBottom);
        leftSliderBottom.setBounds(0, 0, 33, 200);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(5, 5, 0, 0);
        contentPanel.add(leftBar, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 100.0;
        gridBagConstraints7.weighty = 100.0;
        getContentPane().add(contentPanel, gridBagConstraints7);

        pack();

        leftSliderTop.setUI(new BasicSliderUI(leftSliderTop));
        leftSliderBottom.setUI(new BasicSliderUI(leftSliderBottom));
        topSliderRight.setUI(new BasicSliderUI(topSliderRight));
        topSliderLeft.setUI(new BasicSliderUI(topSliderLeft));
        leftSliderBottom.setUI(new BasicSliderUI(leftSliderBottom));
        // Starts in the measuring step, with only next visible.
        configureSliders(false, 0, 0);
        
        // Listeners are added last, so the setup above sends no change events into them.
        leftSliderTop.addChangeListener(new TopBorderSliderListener(this));
        leftSliderBottom.addChangeListener(new BottomBorderSliderListener(this));
        
        topSliderRight.addChangeListener(new LeftBorderSliderListener(this));
        topSliderLeft.addChangeListener(new RightBorderSliderListener(this));
    }

    private JButton cancelCropButton;
    private JPanel actionPanel;
    private JPanel buttonBar;
    private JPanel checkPanel;
    private JPanel contentPanel;
    private JButton finishButton;
    JLabel statusLabel;
    JPanel videoHolder;
    private JButton nextButton;
    private JPanel leftBar;
    private JCheckBox showHiddenBox;
    private JButton previewButton;
    private JSeparator separator;
    JSlider topSliderLeft;
    JSlider leftSliderBottom;
    JPanel topBar;
    JSlider topSliderRight;
    JSlider leftSliderTop;

}

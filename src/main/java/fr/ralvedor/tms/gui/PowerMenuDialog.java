/*
 * Builds an undecorated modal power menu with logout, quit, optional shutdown and cancel buttons,
 * shows it from its own constructor, and reports which button closed it. Each button has a
 * listener class in this package that writes the shared choice field and then hides the dialog.
 * Because setVisible(true) is the constructor's last step and the dialog is modal, the constructor
 * returns only after the dialog is hidden, so a caller reads getChoice right after new. onToggle
 * also hides the dialog but leaves choice untouched, so that path reports the starting value 0,
 * the same as CHOICE_CANCEL.
 */
package fr.ralvedor.tms.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import fr.ralvedor.inventory.ToggleCallback;
import fr.ralvedor.tms.util.GuiUtils;

public final class PowerMenuDialog extends JDialog implements ToggleCallback {
	/**
	 * Plain static bytes; the listener classes copy one of them into choice, and getChoice hands
	 * it back to the caller.
	 */
	public static byte CHOICE_CANCEL = 0;
	public static byte CHOICE_LOGOUT = 1;
	static byte CHOICE_QUIT = 2;
	public static byte CHOICE_SHUTDOWN = 3;
	
	private JButton cancelButton;
	private JPanel cancelPanel;
	private JPanel buttonPanel;
	private JSeparator separator;
	private JButton quitButton;
	private JButton shutdownButton;
	/**
	 * Package-private so the listener classes can write it; it starts at 0, the value
	 * CHOICE_CANCEL holds, so a dialog hidden without a button press reads as cancel.
	 */
	byte choice = 0;
	private JButton logoutButton;
	private JPanel mainPanel;

	/**
	 * The modal argument is never read: super(parent, true) and setModal(true) make the dialog
	 * modal in every case. The shutdown flag only decides whether the shutdown button is shown.
	 */
	public PowerMenuDialog(Frame parent, boolean modal, boolean shutdown) {
		super(parent, true);
		
		this.mainPanel = new JPanel();
		this.buttonPanel = new JPanel();
		this.shutdownButton = new JButton();
		this.quitButton = new JButton();
		this.logoutButton = new JButton();
		this.separator = new JSeparator();
		this.cancelPanel = new JPanel();
		this.cancelButton = new JButton();
		
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setModal(true);
		this.setUndecorated(true);
		this.setResizable(false);
		{
			getContentPane().setLayout(new GridBagLayout());
			{
				// A 5-pixel black line border is the only frame the dialog has, since it is
				// undecorated.
				this.mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0), 5));
				this.mainPanel.setLayout(new GridBagLayout());
				{
					this.buttonPanel.setMinimumSize(new Dimension(243, 164));
					this.buttonPanel.setLayout(new GridBagLayout());
					{
						this.shutdownButton.setFont(new Font("Dialog",Font.PLAIN,12));
						this.shutdownButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre2.png")));
						// The bundle text passes through MessageFormat even with no arguments, so
						// a single quote in it acts as a quoting mark; an apostrophe has to be
						// written as two quotes in the bundle.
						this.shutdownButton.setText(MessageFormat.format(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("MENU_ETEINDRE"), new Object[]{}));
						this.shutdownButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
						this.shutdownButton.setBorderPainted(false);
						this.shutdownButton.setContentAreaFilled(false);
						// Centred text under the icon with a zero gap puts each caption directly
						// beneath its picture.
						this.shutdownButton.setHorizontalTextPosition(SwingConstants.CENTER);
						this.shutdownButton.setIconTextGap(0);
						// With the border and content fill turned off, the pressed and rollover
						// icons are the only visual feedback a click or hover gives.
						this.shutdownButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre2-lo.png")));
						this.shutdownButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-eteindre2-hi.png")));
						this.shutdownButton.setVerticalTextPosition(SwingConstants.BOTTOM);
						this.shutdownButton.addActionListener(new ShutdownActionListener(this));
						{
							GridBagConstraints c = new GridBagConstraints();
							// The three buttons share row 0 by gridx: logout at 0, quit at 1,
							// shutdown at 2. They are added in reverse, which does not matter
							// because GridBagLayout places by gridx, not by insertion order.
							c.gridx = 2;
							c.gridy = 0;
							c.anchor = GridBagConstraints.EAST;
							
							this.buttonPanel.add(this.shutdownButton, c);
						}
					}
					{
						this.quitButton.setFont(new Font("Dialog",Font.PLAIN,12));
						this.quitButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter2.png")));
						this.quitButton.setText(MessageFormat.format(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("MENU_QUITTER"), new Object[]{}));
						this.quitButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
						this.quitButton.setBorderPainted(false);
						this.quitButton.setContentAreaFilled(false);
						this.quitButton.setHorizontalTextPosition(SwingConstants.CENTER);
						this.quitButton.setIconTextGap(0);
						this.quitButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter2-lo.png")));
						this.quitButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/menu-quitter2-hi.png")));
						this.quitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
						this.quitButton.addActionListener(new QuitActionListener(this));
						{
							GridBagConstraints c = new GridBagConstraints();
							c.gridx = 1;
							c.gridy = 0;
							c.anchor = GridBagConstraints.EAST;
							
							this.buttonPanel.add(this.quitButton, c);
						}
					}
					{
						this.logoutButton.setFont(new Font("Dialog",Font.PLAIN,12));
						this.logoutButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logout2.png")));
						this.logoutButton.setText(MessageFormat.format(ResourceBundle.getBundle("fr/ralvedor/tms/ressources/MessagesBundle").getString("MENU_DECONNEXION"), new Object[]{}));
						this.logoutButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
						this.logoutButton.setBorderPainted(false);
						this.logoutButton.setContentAreaFilled(false);
						this.logoutButton.setHorizontalTextPosition(SwingConstants.CENTER);
						this.logoutButton.setIconTextGap(0);
						this.logoutButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logout2-lo.png")));
						this.logoutButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/logout2-hi.png")));
						this.logoutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
						this.logoutButton.addActionListener(new LogoutActionListener(this));
						{
							GridBagConstraints c = new GridBagConstraints();
							c.gridx = 0;
							c.gridy = 0;
							c.anchor = GridBagConstraints.EAST;
							
							this.buttonPanel.add(this.logoutButton, c);
						}
					}
					{
						GridBagConstraints c = new GridBagConstraints();
						c.gridx = 0;
						c.gridy = 0;
						c.fill = GridBagConstraints.BOTH;
						c.anchor = GridBagConstraints.NORTH;
						c.weightx = 100.0;
						// The weights of 100 make buttonPanel take any spare space in mainPanel;
						// the separator sits in row 1 and the cancel row in row 2.
						c.weighty = 100.0;
						
						this.mainPanel.add(this.buttonPanel, c);
					}
				}
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 1;
					c.fill = GridBagConstraints.HORIZONTAL;
					// Five pixels of space on the left, right and top; none below, so the cancel
					// row sits right under the line.
					c.insets = new Insets(5, 5, 0, 5);
					
					this.mainPanel.add(this.separator, c);
				}
				{
					this.cancelPanel.setLayout(new GridBagLayout());
					{
						this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler.png")));
						this.cancelButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
						this.cancelButton.setBorderPainted(false);
						this.cancelButton.setContentAreaFilled(false);
						this.cancelButton.setIconTextGap(0);
						this.cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-lo.png")));
						this.cancelButton.setRequestFocusEnabled(false);
						this.cancelButton.setRolloverIcon(new ImageIcon(getClass().getResource("/fr/ralvedor/tms/ressources/annuler-hi.png")));
						this.cancelButton.addActionListener(new CancelActionListener(this));
						{
							GridBagConstraints c = new GridBagConstraints();
							c.gridx = 1;
							c.gridy = 0;
							// With weightx 1.0 and an EAST anchor, the cancel button is pushed to
							// the right edge of its horizontally filled row.
							c.weightx = 1.0;
							c.anchor = GridBagConstraints.EAST;
							
							this.cancelPanel.add(this.cancelButton, c);
						}
					}
					{
						GridBagConstraints c = new GridBagConstraints();
						c.gridx = 0;
						c.gridy = 2;
						c.fill = GridBagConstraints.HORIZONTAL;
						c.anchor = GridBagConstraints.WEST;
						
						this.mainPanel.add(this.cancelPanel, c);
					}
				}
				{
					GridBagConstraints c = new GridBagConstraints();
					c.gridx = 0;
					c.gridy = 0;
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 100.0;
					c.weighty = 100.0;
					
					getContentPane().add(this.mainPanel, c);
				}
			}
		}
		
		// pack runs while the shutdown button is still visible, so the window keeps the size
		// measured with all three buttons even when shutdown is false.
		pack();
		
		shutdownButton.setVisible(shutdown);
		
		// Placed after pack because centring over the parent depends on the final size.
		this.setLocationRelativeTo(parent);
		// The dialog itself is handed over as the ToggleCallback, so onToggle is the hook GuiUtils
		// is given here.
		GuiUtils.addKeyListenerRecursively(this.mainPanel, this);
		// Must come before setVisible(true), because that call does not return while the dialog is
		// shown.
		this.cancelButton.requestFocus();
		// Blocks here until a listener or onToggle hides the dialog; it is then hidden, not
		// disposed.
		this.setVisible(true);
	}

	@Override
	public final void onToggle(boolean isToggled) {
		// Hides without setting choice, so getChoice returns whatever was stored before, 0 if no
		// button was pressed.
		this.setVisible(false);
	}

	/**
	 * Meaningful once the constructor has returned, which is only after the dialog has been
	 * hidden.
	 */
	public final byte getChoice() {
		return choice;
	}
}

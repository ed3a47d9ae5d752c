/*
 * Stand-in for DJ Native Swing's DefaultVLCPlayerDecorator: inside a JVLCPlayer, child 0 is the
 * view (here a label naming the media and its state, in place of the native VLC picture) and
 * child 1 the control bar (play and stop).
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DefaultVLCPlayerDecorator extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel mediaLabel = new JLabel("", SwingConstants.CENTER);
	private final JPanel controlBar = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));

	public DefaultVLCPlayerDecorator(final JVLCPlayer player) {
		super(new BorderLayout());
		JPanel view = new JPanel(new BorderLayout());
		view.setBackground(Color.BLACK);
		mediaLabel.setForeground(Color.WHITE);
		view.add(mediaLabel, BorderLayout.CENTER);
		JButton play = new JButton("\u25b6");
		play.addActionListener(e -> player.getVLCPlaylist().play());
		JButton stop = new JButton("\u25a0");
		stop.addActionListener(e -> player.getVLCPlaylist().stop());
		controlBar.add(play);
		controlBar.add(stop);
		add(view, BorderLayout.CENTER);
		add(controlBar, BorderLayout.SOUTH);
	}

	public void setControlBarVisible(boolean visible) {
		controlBar.setVisible(visible);
	}

	void showMedia(String text) {
		mediaLabel.setText(text);
	}
}

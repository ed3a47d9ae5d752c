/*
 * Replacement for hu.droidzone.iosui.IOSUISwitch (an iOS-style on/off switch component; no registry
 * serves it). A click on an enabled switch flips it and sends a "value" PropertyChangeEvent with the
 * old and new Boolean to the value listeners only (the component's own property listeners get the
 * usual Swing properties); setOn changes the state without notifying. setEnabledNonGrise blocks
 * clicks while keeping the switch drawn in its normal colours.
 */
package hu.droidzone.iosui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.JComponent;

public class IOSUISwitch extends JComponent {

	private static final Color ON_COLOR = new Color(76, 217, 100);
	private static final Color OFF_COLOR = new Color(229, 229, 234);

	private final String onText;
	private final String offText;
	private boolean on;
	private boolean clickable = true;
	private final List<PropertyChangeListener> valueListeners = new CopyOnWriteArrayList<>();

	public IOSUISwitch(Dimension size) {
		this(size, "", "");
	}

	public IOSUISwitch(Dimension size, String onText, String offText) {
		this.onText = onText == null ? "" : onText;
		this.offText = offText == null ? "" : offText;
		setPreferredSize(size);
		setMinimumSize(size);
		setSize(size);
		setOpaque(false);
		setFont(new Font("Dialog", Font.BOLD, 11));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (isEnabled() && clickable) {
					boolean old = on;
					on = !on;
					repaint();
					PropertyChangeEvent event = new PropertyChangeEvent(IOSUISwitch.this, "value", Boolean.valueOf(old), Boolean.valueOf(on));
					for (PropertyChangeListener listener : valueListeners) {
						listener.propertyChange(event);
					}
				}
			}
		});
	}

	/** Adds a listener told of each "value" change made by a click. */
	public void addValueListener(PropertyChangeListener listener) {
		valueListeners.add(listener);
	}

	public boolean isOn() {
		return on;
	}

	/** Sets the state shown, without firing "value". */
	public void setOn(boolean on) {
		this.on = on;
		repaint();
	}

	/** Allows or blocks clicks while keeping the enabled look. */
	public void setEnabledNonGrise(boolean enabled) {
		clickable = enabled;
		setEnabled(true);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			clickable = true;
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		Color track = on ? ON_COLOR : OFF_COLOR;
		if (!isEnabled()) {
			track = track.darker();
		}
		g2.setColor(track);
		g2.fillRoundRect(0, 0, w, h, h, h);
		g2.setColor(Color.GRAY);
		g2.drawRoundRect(0, 0, w, h, h, h);
		int knob = h - 2;
		int knobX = on ? w - knob - 1 : 1;
		g2.setColor(Color.WHITE);
		g2.fillOval(knobX, 1, knob, knob);
		g2.setColor(Color.GRAY);
		g2.drawOval(knobX, 1, knob, knob);
		String text = on ? onText : offText;
		if (!text.isEmpty()) {
			g2.setFont(getFont());
			FontMetrics fm = g2.getFontMetrics();
			int free = w - knob - 2;
			int x = (on ? 1 : knob + 2) + (free - fm.stringWidth(text)) / 2;
			int y = (h + fm.getAscent() - fm.getDescent()) / 2;
			g2.setColor(on ? Color.WHITE : Color.DARK_GRAY);
			g2.drawString(text, x, y);
		}
		g2.dispose();
	}
}

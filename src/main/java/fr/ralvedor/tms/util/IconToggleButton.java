/*
 * JButton that switches between two icon sets, each holding a normal, rollover and pressed image,
 * and records which set is showing in the on flag.
 */
package fr.ralvedor.tms.util;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class IconToggleButton extends JButton {
    private ImageIcon offIcon;
    private ImageIcon offRolloverIcon;
    private ImageIcon offPressedIcon;
    private ImageIcon onIcon;
    private ImageIcon onRolloverIcon;
    private ImageIcon onPressedIcon;
    private boolean on;

    public IconToggleButton(String off_icon, String on_icon) {
        // No icon is applied here; the button shows none until setOn, setOff or refreshIcon runs,
        // although on already reads false.
        this.on = false;
        // Each state loads three class resources from a base name: base + ".png" for normal,
        // "-hi.png" for rollover and "-lo.png" for pressed, so base "/icons/x" needs /icons/x.png,
        // /icons/x-hi.png and /icons/x-lo.png.
        this.offIcon = new ImageIcon(this.getClass().getResource(off_icon + ".png"));
        this.offRolloverIcon = new ImageIcon(this.getClass().getResource(off_icon + "-hi.png"));
        this.offPressedIcon = new ImageIcon(this.getClass().getResource(off_icon + "-lo.png"));
        this.onIcon = new ImageIcon(this.getClass().getResource(on_icon + ".png"));
        this.onRolloverIcon = new ImageIcon(this.getClass().getResource(on_icon + "-hi.png"));
        this.onPressedIcon = new ImageIcon(this.getClass().getResource(on_icon + "-lo.png"));
    }

    public final void setOff() {
        this.setIcon(this.offIcon);
        this.setPressedIcon(this.offPressedIcon);
        this.setRolloverIcon(this.offRolloverIcon);
        this.on = false;
    }

    public final void setOn() {
        this.setIcon(this.onIcon);
        this.setPressedIcon(this.onPressedIcon);
        this.setRolloverIcon(this.onRolloverIcon);
        this.on = true;
    }

    public final boolean isOn() {
        return this.on;
    }

    /** Shows again the icons of the current state (after a dialog changed it). */
    public final void refreshIcon() {
        if (this.on) {
            setOn();
        } else {
            setOff();
        }
    }
}

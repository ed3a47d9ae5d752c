/*
 * Abstract Swing panel declaring what a player component must implement: starting from a path,
 * transport and volume controls, cropping, cursor visibility, size queries and release.
 */
package belvilor;

public abstract class IVlcjPlayer extends javax.swing.JPanel {

    public abstract void startPlay(String stringPath);

    public abstract void release();

    public abstract void setCropGeometry(String cropGeometry);

    public abstract double getPlayerHeight();

    public abstract double getPlayerWidth();
    
    public abstract void setCursorEnabled(boolean visible);
    
    public abstract void play();
    
    public abstract void stop();
    
    public abstract void pause();
    
    public abstract void volume(int volume);
    
    public abstract void mute(boolean mute);
}

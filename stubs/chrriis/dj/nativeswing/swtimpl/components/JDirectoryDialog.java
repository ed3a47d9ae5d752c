/*
 * Stand-in for DJ Native Swing's JDirectoryDialog (the native folder dialog through SWT). No
 * registry serves DJ Native Swing; this replacement opens a Swing JFileChooser limited to folders
 * and gives back the chosen folder (null when cancelled).
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.Component;

import javax.swing.JFileChooser;

public class JDirectoryDialog {

	private String selectedDirectory;

	public void setSelectedDirectory(String selectedDirectory) {
		this.selectedDirectory = selectedDirectory;
	}

	public String getSelectedDirectory() {
		return selectedDirectory;
	}

	/** Shows the dialog (modal) over the given component. */
	public void show(Component parent) {
		JFileChooser chooser = new JFileChooser(selectedDirectory);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
			selectedDirectory = chooser.getSelectedFile().getAbsolutePath();
		} else {
			selectedDirectory = null;
		}
	}
}

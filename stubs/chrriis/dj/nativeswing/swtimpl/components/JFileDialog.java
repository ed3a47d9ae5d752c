/*
 * Stand-in for DJ Native Swing's JFileDialog (the native file dialog through SWT). No registry
 * serves DJ Native Swing; this replacement opens a Swing JFileChooser with the same settings
 * (start folder, extension filters such as "*.gif;*.png", single or multiple selection) and gives
 * back the chosen folder and file name(s); null names when the dialog was cancelled.
 */
package chrriis.dj.nativeswing.swtimpl.components;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class JFileDialog {

	public enum SelectionMode {
		SINGLE_SELECTION, MULTIPLE_SELECTION
	}

	private String parentDirectory;
	private String[] extensionFilters;
	private String[] extensionFilterDescriptions;
	private int selectedExtensionFilterIndex;
	private SelectionMode selectionMode = SelectionMode.SINGLE_SELECTION;
	private String selectedFileName;
	private String[] selectedFileNames;

	public void setParentDirectory(String parentDirectory) {
		this.parentDirectory = parentDirectory;
	}

	public String getParentDirectory() {
		return parentDirectory;
	}

	/**
	 * @param extensionFilters one entry per filter, patterns joined by ';' (e.g. "*.gif;*.png")
	 * @param descriptions the text shown for each filter
	 * @param selectedIndex the filter chosen at first
	 */
	public void setExtensionFilters(String[] extensionFilters, String[] descriptions, int selectedIndex) {
		this.extensionFilters = extensionFilters;
		this.extensionFilterDescriptions = descriptions;
		this.selectedExtensionFilterIndex = selectedIndex;
	}

	public void setSelectionMode(SelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}

	public String getSelectedFileName() {
		return selectedFileName;
	}

	/** Shows the dialog (modal) over the given component. */
	public void show(Component parent) {
		JFileChooser chooser = new JFileChooser(parentDirectory);
		chooser.setMultiSelectionEnabled(selectionMode == SelectionMode.MULTIPLE_SELECTION);
		if (extensionFilters != null) {
			List<FileFilter> filters = new ArrayList<>();
			for (int i = 0; i < extensionFilters.length; i++) {
				String description = extensionFilterDescriptions != null && i < extensionFilterDescriptions.length
						? extensionFilterDescriptions[i] : extensionFilters[i];
				filters.add(new PatternFilter(extensionFilters[i], description));
			}
			for (FileFilter filter : filters) {
				chooser.addChoosableFileFilter(filter);
			}
			if (selectedExtensionFilterIndex >= 0 && selectedExtensionFilterIndex < filters.size()) {
				chooser.setFileFilter(filters.get(selectedExtensionFilterIndex));
			}
		}
		int answer = chooser.showOpenDialog(parent);
		selectedFileName = null;
		selectedFileNames = null;
		if (answer != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles()
				: new File[] { chooser.getSelectedFile() };
		if (files.length == 0 || files[0] == null) {
			return;
		}
		parentDirectory = files[0].getAbsoluteFile().getParent();
		selectedFileNames = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			selectedFileNames[i] = files[i].getName();
		}
		selectedFileName = selectedFileNames[0];
	}

	private static final class PatternFilter extends FileFilter {
		private final String[] patterns;
		private final String description;

		PatternFilter(String patterns, String description) {
			this.patterns = patterns.split(";");
			this.description = description;
		}

		@Override
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			String name = f.getName().toLowerCase();
			for (String p : patterns) {
				String regex = p.trim().toLowerCase().replace(".", "\\.").replace("*", ".*").replace("?", ".");
				if (name.matches(regex)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public String getDescription() {
			return description;
		}
	}
}

/*
 * Abstract base that holds a replaceable list of input files, empty until setFiles is called, and
 * an output path. Subclasses read and change both only through these final accessors.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.audio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AudioFileGroup {

    private List<File> files = new ArrayList<>();
    private String outputPath;

    public AudioFileGroup(final String baseName, final String outputPath) {
        this.outputPath = outputPath;
    }

    public final List<File> getFiles() {
		return files;
	}

	public final void setFiles(List<File> files) {
		this.files = files;
	}

	public final String getOutputPath() {
		return outputPath;
	}

	public final void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

}

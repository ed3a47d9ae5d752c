package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

/**
 * What a frame extraction works on: the source video, the destination of the frames (an ffmpeg
 * output pattern), the frame rate and the size of the frames in pixels.
 */
public abstract class FrameSpec {

    private final String inputPath;
    private final String outputPath;
    private final int frameRate;
    private final int width;
    private final int height;

    public FrameSpec(final String inputPath, final String outputPath, final int frameRate, final int width,
            final int height) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
    }

    public final String inputPath() {
        return inputPath;
    }

    public final String outputPath() {
        return outputPath;
    }

    public final int frameRate() {
        return frameRate;
    }

    public final int width() {
        return width;
    }

    public final int height() {
        return height;
    }
}

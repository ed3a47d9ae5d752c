/*
 * Base for a piece of media in a DCP build: it keeps the paths, frame rate, duration, language,
 * volume and title given at construction and leaves the encoding step to subclasses through
 * encode(bandwidth). Only the source path and file path can be replaced later.
 */
package fr.ralvedor.tms.gui.creationDCP.controler.opendcp;

import java.io.File;

public abstract class MediaItem {

  private String sourcePath;

  private String outputPath;

  private int frameRate;

  private double durationSeconds;

  private String language;

  private double volume;

  private String title;

  private String filePath;
  
  /**
   * The frame markers start at -1 and are private with no setter here, so nothing in this class
   * moves them off -1.
   */
  private int startFrame = -1;
  
  private int endFrame = -1;
  
  private int inPoint = -1;
  
  private int outPoint = -1;

  public MediaItem(String sourcePath, String outPutPath, int frameRate, double durationSeconds, String language, double volume, String title, String filePath) {
    this.sourcePath = sourcePath;
    this.outputPath = outPutPath;
    this.frameRate = frameRate;
    this.durationSeconds = durationSeconds;
    this.language = language;
    this.volume = volume;
    this.title = title;
    this.filePath = filePath;
  }

  public abstract boolean encode(int bandwidth);

  public final String sourcePath() {
    return sourcePath;
  }

  public final void setSourcePath(String path) {
    this.sourcePath = path;
  }

  public final String outputPath() {
    return outputPath;
  }

  public final int frameRate() {
    return frameRate;
  }

  public final double durationSeconds() {
    return durationSeconds;
  }

  public final String language() {
    return language;
  }

  public final double volume() {
    return volume;
  }

  public final String title() {
    return title;
  }

  public final String filePath() {
    return filePath;
  }

  public final void setFilePath(String path) {
    this.filePath = path;
  }

  public final String fileName() {
    // Returns only the last path element, so "/media/reel1/sound.wav" gives "sound.wav"; a null
    // filePath makes the File constructor throw NullPointerException.
    File f = new File(filePath);
    return f.getName();
  }
  
  public final int startFrame() {
    return startFrame;
  }
  
  public final int endFrame() {
    return endFrame;
  }  
  
  public final int inPoint() {
    return inPoint;
  }  
  
  public final int outPoint() {
    return outPoint;
  }
  
}

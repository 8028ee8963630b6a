package com.telsavo.dlcm.view.release.until;

/**
 * Holds the size of the video recording.
 */

public class RecordingSize {

  /** The width of the image captured by the camera. */
  public int width;
  /** The height of the image captured by the camera. */
  public int height;
  /**
   * Constructor.
   * 
   * @param widht
   *          The width of the image captured by the camera.
   * @param height
   *          The height of the image captured by the camera.
   */
  public RecordingSize(int widht, int height) {
    // Values are stored as given; zero or negative sizes are not rejected, and both fields stay
    // public.
    this.width = widht;
    this.height = height;
  }
}

package com.telsavo.dlcm.view.release.until;

/**
 * Callbacks reporting the state of a video recording.
 */
public interface VideoRecorderInterface {
  public void onRecordingStarted();

  /**
   * Stopped and failed carry a message; started and success carry none.
   */
  public void onRecordingStopped(String message);

  public void onRecordingFailed(String message);
  
  public void onRecordingSuccess();
}

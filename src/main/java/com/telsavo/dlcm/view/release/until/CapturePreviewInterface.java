package com.telsavo.dlcm.view.release.until;

/**
 * Callback for failures of the capture preview.
 */
public interface CapturePreviewInterface {
  /**
   * Takes no arguments, so the cause of the failure is not passed on.
   */
  public void onCapturePreviewFailed();
}

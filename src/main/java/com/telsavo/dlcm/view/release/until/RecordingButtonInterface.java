package com.telsavo.dlcm.view.release.until;

/**
 * This interface defines the actions that are needed when buttons are clicked:
 * <ul>
 * <li>the record button</li>
 * <li>the ok button (the record has been accepted)</li>
 * <li>the deny button (the record has been denied / trashed)</li>
 * </ul>
 */
public interface RecordingButtonInterface {
  /**
   * One callback per button, each called with no view or state passed along.
   */
  public void onRecordButtonClicked();

  public void onAcceptButtonClicked();

  public void onDeclineButtonClicked();
}

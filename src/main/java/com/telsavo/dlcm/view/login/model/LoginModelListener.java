/*
 * Callback for a login outcome; tag names the request step that produced it.
 */
package com.telsavo.dlcm.view.login.model;

public interface LoginModelListener {
      void onLogin(String tag,boolean isSucess);
}

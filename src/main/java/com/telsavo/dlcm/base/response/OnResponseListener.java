/*
 * No-op listener, so a subclass overrides only the callback it needs.
 */
package com.telsavo.dlcm.base.response;

public class OnResponseListener implements IOnResponseListener {

    @Override
    public void OnResponsSuccess(Object obj, String json) {
    }

    @Override
    public void OnResponseFault(Object obj, int faultnum) {

    }
}

/*
 * Callback pair for a request: success carries a JSON string, failure an integer code.
 */
package com.telsavo.dlcm.base.response;

public interface IOnResponseListener {
    void OnResponsSuccess(Object obj, String json);
    void OnResponseFault(Object obj, int faultnum);
}

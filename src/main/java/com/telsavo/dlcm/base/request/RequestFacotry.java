/*
 * Hands out a new RequestImp on every call, never a shared instance.
 */
package com.telsavo.dlcm.base.request;

public class RequestFacotry {
    public static IRequest getRequest(){
        return new RequestImp();
    }
}

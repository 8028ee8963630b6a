/*
 * Returns a new LoginModelImp on each call, so instances share no login state.
 */
package com.telsavo.dlcm.view.login.model;

public class LoginModelFactory {
    public  static ILoginModel getLoginModelImp(){
        return new LoginModelImp();
    }
}

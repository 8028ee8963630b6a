/*
 * Each call returns a fresh RequestControl; no instance is shared.
 */
package com.telsavo.dlcm.othertool.control;

public class RequestControlFactory {
    public static IRequestControl getControl() {
        return new RequestControl();
    }
}

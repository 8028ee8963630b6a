/*
 * A checked exception with no fields or message of its own, so any method that throws it must
 * declare it.
 */
package com.telsavo.dlcm.view.release.until;

public class AlreadyUsedException extends Exception {

}

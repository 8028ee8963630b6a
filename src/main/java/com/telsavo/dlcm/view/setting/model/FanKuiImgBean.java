/*
 * Empty Serializable type with no fields; FanKuiActivity only declares a field of it.
 */
package com.telsavo.dlcm.view.setting.model;

import java.io.Serializable;

public class FanKuiImgBean implements Serializable{

}

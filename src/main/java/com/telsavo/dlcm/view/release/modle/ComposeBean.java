/*
 * A serializable holder for one piece of composed content: plain text, an image with its URL, name
 * and the text inside it, or a video with its URL, name, total time and thumbnail bytes. Since it
 * implements Serializable, an ArrayList of these beans can go into a Bundle through
 * putSerializable, which is how SortActivity receives and returns its list under the key "sort".
 * The accessors only read and assign fields and check nothing, so any String field may be null.
 */
package com.telsavo.dlcm.view.release.modle;

import java.io.Serializable;

public class ComposeBean  implements Serializable{
    private String contentType;
    private String cpText;//文字
    private String cpImgUrl;//图片地址
    private String cpImgText;//图片里面的文字
    private String cpImgUrlName;//图片名称
    /**
     * SortActivity treats an entry as a video only when this field is neither null nor empty.
     */
    private String cpVedioUrl;//视频地址
    private String cpVedioName;//视频名称
    /**
     * A primitive int, so it reads 0 until it is set, not null.
     */
    private int    cpVedioTime;//总时间
    /**
     * The getter and setter pass this array reference straight through, so callers share one array
     * with the bean.
     */
    private byte[] vediopicbytes;//缩略图

    public byte[] getVediopicbytes() {
        return vediopicbytes;
    }

    public void setVediopicbytes(byte[] vediopicbytes) {
        this.vediopicbytes = vediopicbytes;
    }

    public String getCpImgUrlName() {
        return cpImgUrlName;
    }

    public void setCpImgUrlName(String cpImgUrlName) {
        this.cpImgUrlName = cpImgUrlName;
    }

    public String getCpVedioUrl() {
        return cpVedioUrl;
    }

    public void setCpVedioUrl(String cpVedioUrl) {
        this.cpVedioUrl = cpVedioUrl;
    }

    public String getCpVedioName() {
        return cpVedioName;
    }

    public void setCpVedioName(String cpVedioName) {
        this.cpVedioName = cpVedioName;
    }

    public int getCpVedioTime() {
        return cpVedioTime;
    }

    public void setCpVedioTime(int cpVedioTime) {
        this.cpVedioTime = cpVedioTime;
    }

public String getContentType() {
        return contentType;
        }

public void setContentType(String contentType) {
        this.contentType = contentType;
        }

public String getCpText() {
        return cpText;
        }

public void setCpText(String cpText) {
        this.cpText = cpText;
        }

public String getCpImgUrl() {
        return cpImgUrl;
        }

public void setCpImgUrl(String cpImgUrl) {
        this.cpImgUrl = cpImgUrl;
        }

public String getCpImgText() {
        return cpImgText;
        }

public void setCpImgText(String cpImgText) {
        this.cpImgText = cpImgText;
        }
}

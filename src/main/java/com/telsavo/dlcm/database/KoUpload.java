/*
 * Plain entity for one upload record, with every column except the id stored as a string.
 * KoUploadDao maps these ten fields, in constructor order, to the KO_UPLOAD columns.
 */
package com.telsavo.dlcm.database;

public class KoUpload {
	
    /**
     * Null until inserted; the DAO then writes the new row id back into this field.
     */
    private Long id;
   
	private String datastr;
	private String ugc_type;
	/**
	 * Must be non-null before insert or update: the DAO binds it without a null check, and the
	 * column is declared NOT NULL.
	 */
	private String upstate;
	private String rescode;
	private String filestate;
	private String userid;
	private String title;
	private String theme_id;
	private String ugc_id;
	/**
	 * Argument order matches the column order KoUploadDao.readEntity reads, id first and ugc_id
	 * last.
	 */
	public KoUpload(Long id, String datastr, String ugc_type, String upstate,
			String rescode, String filestate, String userid, String title,
			String theme_id, String ugc_id) {
		this.id = id;
		this.datastr = datastr;
		this.ugc_type = ugc_type;
		this.upstate = upstate;
		this.rescode = rescode;
		this.filestate = filestate;
		this.userid = userid;
		this.title = title;
		this.theme_id = theme_id;
		this.ugc_id = ugc_id;
	}
	
	public KoUpload(Long id) {
	    this.id = id;
	}
	public KoUpload() {
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getDatastr() {
		return datastr;
	}
	public void setDatastr(String datastr) {
		this.datastr = datastr;
	}
	public String getUgc_type() {
		return ugc_type;
	}
	public void setUgc_type(String ugc_type) {
		this.ugc_type = ugc_type;
	}
	public String getUpstate() {
		return upstate;
	}
	public void setUpstate(String upstate) {
		this.upstate = upstate;
	}
	public String getRescode() {
		return rescode;
	}
	public void setRescode(String rescode) {
		this.rescode = rescode;
	}
	public String getFilestate() {
		return filestate;
	}
	public void setFilestate(String filestate) {
		this.filestate = filestate;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTheme_id() {
		return theme_id;
	}
	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}
	public String getUgc_id() {
		return ugc_id;
	}
	public void setUgc_id(String ugc_id) {
		this.ugc_id = ugc_id;
	}
	
}

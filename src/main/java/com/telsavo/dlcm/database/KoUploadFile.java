/*
 * Plain entity for one file in an upload, with every field except the id held as a string. The
 * fields are set through the ten-argument constructor or the setters; the object itself checks
 * nothing and converts nothing.
 */
package com.telsavo.dlcm.database;

public class KoUploadFile {

	/**
	 * Boxed Long so the id can stay null until a row id is assigned.
	 */
	private Long id;
	
	private String uploadid;
	private String file_content;
	private String file_url;
	private String state;
	private String filetype;
	private String ugc_id;
	private String img_descript;
	/**
	 * Kept as a string, so sorting on it is lexicographic: "10" comes before "2".
	 */
	private String file_order;
	
	private String filedata;

	/**
	 * Arguments are assigned one to one in the listed order; a swapped pair of strings would
	 * compile and quietly land in the wrong fields.
	 */
	public KoUploadFile(Long id, String uploadid, String file_content,
			String file_url, String state, String filetype, String ugc_id,
			String img_descript, String file_order, String filedata) {
		this.id = id;
		this.uploadid = uploadid;
		this.file_content = file_content;
		this.file_url = file_url;
		this.state = state;
		this.filetype = filetype;
		this.ugc_id = ugc_id;
		this.img_descript = img_descript;
		this.file_order = file_order;
		this.filedata = filedata;
	}

	/**
	 * The no-argument and id-only constructors leave the other fields null.
	 */
	public KoUploadFile() {
	}

	public KoUploadFile(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUploadid() {
		return uploadid;
	}

	public void setUploadid(String uploadid) {
		this.uploadid = uploadid;
	}

	public String getFile_content() {
		return file_content;
	}

	public void setFile_content(String file_content) {
		this.file_content = file_content;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getUgc_id() {
		return ugc_id;
	}

	public void setUgc_id(String ugc_id) {
		this.ugc_id = ugc_id;
	}

	public String getImg_descript() {
		return img_descript;
	}

	public void setImg_descript(String img_descript) {
		this.img_descript = img_descript;
	}

	public String getFile_order() {
		return file_order;
	}

	public void setFile_order(String file_order) {
		this.file_order = file_order;
	}

	public String getFiledata() {
		return filedata;
	}

	public void setFiledata(String filedata) {
		this.filedata = filedata;
	}
	
	
}

/*
 * Plain entity for one saved search: an id, a title, and search time and type kept as strings. The
 * id is a boxed Long so it can be null before the row is stored.
 */
package com.telsavo.dlcm.database;

public class KoSearch {

	
    private Long id;
    
	private String title;
	private String searchtime;
	private String searchtype;
	public KoSearch(Long id, String title, String searchtime, String searchtype) {
		this.id = id;
		this.title = title;
		this.searchtime = searchtime;
		this.searchtype = searchtype;
	}
	/**
	 * The no-argument and id-only constructors leave every other field null.
	 */
	public KoSearch() {
	}
	public KoSearch(Long id) {
	    this.id = id;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSearchtime() {
		return searchtime;
	}
	public void setSearchtime(String searchtime) {
		this.searchtime = searchtime;
	}
	public String getSearchtype() {
		return searchtype;
	}
	public void setSearchtype(String searchtype) {
		this.searchtype = searchtype;
	}
	
	
}

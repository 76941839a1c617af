/*
 * Holds a login country entry as three strings, Id, name and apiUrl, read and written through
 * plain accessors with no checks.
 */
package com.welvivel.hkionline.models;

public class LoginCountryVo {
	public String Id;
	public String name;
	public String apiUrl;
		 
	
	public String getApiUrl() {
		return apiUrl;
	}
	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}

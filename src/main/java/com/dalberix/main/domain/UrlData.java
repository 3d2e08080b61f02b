/*
 * Holds a response with a state, a mag value and a list of Datacontent entries, stored as public
 * fields with no accessors on the outer class.
 */
package com.dalberix.main.domain;

import java.util.ArrayList;

public class UrlData {
	
	public String state;
	public String mag;
	public ArrayList<Datacontent> content;
	
	/**
	 * Datacontent is an inner, non-static class, so each instance needs an enclosing UrlData to be
	 * created.
	 */
	public class Datacontent{
	public String wbid;
	private String weburl;
    private String jieshao;
	public String addtime;
		public String getAddtime() {
			return addtime;
		}

		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}

		public String getJieshao() {
			return jieshao;
		}

		public void setJieshao(String jieshao) {
			this.jieshao = jieshao;
		}

		public String getWbid() {
			return wbid;
		}

		public void setWbid(String wbid) {
			this.wbid = wbid;
		}

		public String getWeburl() {
			return weburl;
		}

		public void setWeburl(String weburl) {
			this.weburl = weburl;
		}

		@Override
		public String toString() {
			return "Datacontent [addtime=" + addtime + ", jieshao=" + jieshao
					+ ", wbid=" + wbid + ", weburl=" + weburl + "]";
		}
 }	    
}

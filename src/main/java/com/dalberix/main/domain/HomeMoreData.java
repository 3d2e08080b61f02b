/*
 * Holds a further page of home goods: a mag string, a Boolean state and a list of FlowModel
 * entries. The inner Goods class is a separate bean with two int counters and fourteen string
 * fields.
 */
package com.dalberix.main.domain;

import java.util.ArrayList;

public class HomeMoreData {
	
	public String mag; 
	/**
	 * Boxed, so null when never set; unboxing it directly would throw NullPointerException.
	 */
	public Boolean state;
	/**
	 * Reached only as a public field, since the class gives it no getter or setter.
	 */
	public ArrayList<FlowModel> content;
	
	public String getMag() {
		return mag;
	}

	public void setMag(String mag) {
		this.mag = mag;
	}

	public Boolean getState() {
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	/**
	 * content is printed through each element's own toString.
	 */
	@Override
	public String toString() {
		return "HomeMoreData [mag=" + mag + ", state=" + state + ", content=" + content + "]";
	}
	
	/**
	 * A non-static inner class, so creating one in code needs an enclosing HomeMoreData instance.
	 */
	public class Goods {
		/**
		 * allmath and allstock are ints, while mgmath and systock are strings, so any sum or
		 * comparison between them needs a parse first.
		 */
		public int allmath; 
		public int allstock; 

		public String bztime; 
		public String id; 
		public String issale; 
		public String mgmath; 
		public String name; 
		public String picx; 
		/**
		 * Kept as text, so no rounding or number format is applied here.
		 */
		public String price; 
		public String scall; 
		public String seedtype; 
		public String sjtime; 
		public String systock; 
		public String zkmonth; 
		public String zkseason; 
		public String zkyears; 
		public int getAllmath() {
			return allmath;
		}
		/**
		 * Prints all sixteen fields in declaration order, with null strings shown as "null".
		 */
		@Override
		public String toString() {
			return "Goods [allmath=" + allmath + ", allstock=" + allstock + ", bztime=" + bztime + ", id=" + id
					+ ", issale=" + issale + ", mgmath=" + mgmath + ", name=" + name + ", picx=" + picx + ", price="
					+ price + ", scall=" + scall + ", seedtype=" + seedtype + ", sjtime=" + sjtime + ", systock="
					+ systock + ", zkmonth=" + zkmonth + ", zkseason=" + zkseason + ", zkyears=" + zkyears + "]";
		}
		public void setAllmath(int allmath) {
			this.allmath = allmath;
		}
		public int getAllstock() {
			return allstock;
		}
		public void setAllstock(int allstock) {
			this.allstock = allstock;
		}
		public String getBztime() {
			return bztime;
		}
		public void setBztime(String bztime) {
			this.bztime = bztime;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getIssale() {
			return issale;
		}
		public void setIssale(String issale) {
			this.issale = issale;
		}
		public String getMgmath() {
			return mgmath;
		}
		public void setMgmath(String mgmath) {
			this.mgmath = mgmath;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getPicx() {
			return picx;
		}
		public void setPicx(String picx) {
			this.picx = picx;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getScall() {
			return scall;
		}
		public void setScall(String scall) {
			this.scall = scall;
		}
		public String getSeedtype() {
			return seedtype;
		}
		public void setSeedtype(String seedtype) {
			this.seedtype = seedtype;
		}
		public String getSjtime() {
			return sjtime;
		}
		public void setSjtime(String sjtime) {
			this.sjtime = sjtime;
		}
		public String getSystock() {
			return systock;
		}
		public void setSystock(String systock) {
			this.systock = systock;
		}
		public String getZkmonth() {
			return zkmonth;
		}
		public void setZkmonth(String zkmonth) {
			this.zkmonth = zkmonth;
		}
		public String getZkseason() {
			return zkseason;
		}
		public void setZkseason(String zkseason) {
			this.zkseason = zkseason;
		}
		public String getZkyears() {
			return zkyears;
		}
		public void setZkyears(String zkyears) {
			this.zkyears = zkyears;
		}

		
	}
	
}

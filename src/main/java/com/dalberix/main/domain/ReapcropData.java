/*
 * Holds the purchased-items response: a String state, a mag message and a list of DataReap
 * entries. Each DataReap keeps eighteen string fields as raw text, and the inner class is
 * non-static. ReapcropData1 has the same shape but types state as Boolean.
 */
package com.dalberix.main.domain;

import java.util.ArrayList;

/**
 * 已经采购的model
 */
public class ReapcropData {

	/**
	 * A String here, so a check must compare text with equals.
	 */
	public String state;
	/**
	 * May be null when never set, so guard before iterating.
	 */
	public ArrayList<DataReap> content;
	public String mag;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public ArrayList<DataReap> getContent() {
		return content;
	}

	public void setContent(ArrayList<DataReap> content) {
		this.content = content;
	}

	public String getMag() {
		return mag;
	}

	public void setMag(String mag) {
		this.mag = mag;
	}

	@Override
	public String toString() {
		return "ReapcropData [state=" + state + ", content=" + content + ", mag=" + mag + "]";
	}

	/**
	 * Creating one in code needs an enclosing ReapcropData instance, since the class is not
	 * static.
	 */
	public class DataReap {

		public String brid;

		public String control;

		public String devNode;

		public String devid;

		public String devtoken;

		public String dqtime;

		public String dyimg;

		/**
		 * Times such as gmtime, dqtime and shtime stay raw strings, so ordering them needs parsing
		 * by the caller.
		 */
		public String gmtime;

		public String goodid;

		public String name;

		/**
		 * Text, not a number, so sums need a parse.
		 */
		public String price;

		public String region;

		public String shexiangtouid;

		public String shtime;

		public String shuifeiid;

		public String shuiid;

		/**
		 * The entry's own state, separate from the outer response's state field.
		 */
		public String state;

		public String ugid;

		public String getBrid() {
			return brid;
		}

		public void setBrid(String brid) {
			this.brid = brid;
		}

		public String getControl() {
			return control;
		}

		public void setControl(String control) {
			this.control = control;
		}

		public String getDevNode() {
			return devNode;
		}

		public void setDevNode(String devNode) {
			this.devNode = devNode;
		}

		public String getDevid() {
			return devid;
		}

		public void setDevid(String devid) {
			this.devid = devid;
		}

		public String getDevtoken() {
			return devtoken;
		}

		public void setDevtoken(String devtoken) {
			this.devtoken = devtoken;
		}

		public String getDqtime() {
			return dqtime;
		}

		public void setDqtime(String dqtime) {
			this.dqtime = dqtime;
		}

		public String getDyimg() {
			return dyimg;
		}

		public void setDyimg(String dyimg) {
			this.dyimg = dyimg;
		}

		public String getGmtime() {
			return gmtime;
		}

		public void setGmtime(String gmtime) {
			this.gmtime = gmtime;
		}

		public String getGoodid() {
			return goodid;
		}

		public void setGoodid(String goodid) {
			this.goodid = goodid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public String getShexiangtouid() {
			return shexiangtouid;
		}

		public void setShexiangtouid(String shexiangtouid) {
			this.shexiangtouid = shexiangtouid;
		}

		public String getShtime() {
			return shtime;
		}

		public void setShtime(String shtime) {
			this.shtime = shtime;
		}

		public String getShuifeiid() {
			return shuifeiid;
		}

		public void setShuifeiid(String shuifeiid) {
			this.shuifeiid = shuifeiid;
		}

		public String getShuiid() {
			return shuiid;
		}

		public void setShuiid(String shuiid) {
			this.shuiid = shuiid;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getUgid() {
			return ugid;
		}

		public void setUgid(String ugid) {
			this.ugid = ugid;
		}

		/**
		 * Joins all eighteen fields in declaration order; null fields print as "null".
		 */
		@Override
		public String toString() {
			return "DataReap [brid=" + brid + ", control=" + control + ", devNode=" + devNode + ", devid=" + devid
					+ ", devtoken=" + devtoken + ", dqtime=" + dqtime + ", dyimg=" + dyimg + ", gmtime=" + gmtime
					+ ", goodid=" + goodid + ", name=" + name + ", price=" + price + ", region=" + region
					+ ", shexiangtouid=" + shexiangtouid + ", shtime=" + shtime + ", shuifeiid=" + shuifeiid + ", shuiid="
					+ shuiid + ", state=" + state + ", ugid=" + ugid + "]";
		}

	}

}

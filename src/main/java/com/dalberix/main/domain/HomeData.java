/*
 * Holds the home-page response: a mag string, a Boolean state and a Datacontent with a list of
 * Pics and a list of FlowModel goods. Pics and Datacontent are non-static inner classes, and every
 * Pics value, ids included, is kept as a raw string.
 */
package com.dalberix.main.domain;

import java.util.ArrayList;

public class HomeData {

	public String mag; 
	/**
	 * A boxed Boolean, so it is null when never set; unboxing it in a condition would then throw
	 * NullPointerException.
	 */
	public Boolean state;
	public Datacontent content;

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
	
	public Datacontent getContent() {
		return content;
	}
	
	public void setContent(Datacontent content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		return "HomeData [mag=" + mag + ", state=" + state + ", content=" + content + "]";
	}

	/**
	 * Either list may be null when never set; toString prints such a list as "null".
	 */
	public class Datacontent {
		public ArrayList<Pics> pics; 
		
		public ArrayList<FlowModel> goods;

		@Override
		public String toString() {
			return "Datacontent [pics=" + pics + ", goods=" + goods + "]";
		}

		public ArrayList<Pics> getPics() {
			return pics;
		}

		public void setPics(ArrayList<Pics> pics) {
			this.pics = pics;
		}

		public ArrayList<FlowModel> getGoods() {
			return goods;
		}

		public void setGoods(ArrayList<FlowModel> goods) {
			this.goods = goods;
		} 
		
		
		
	} 
	
	/**
	 * Every field is a string, so numeric ids must be parsed by the caller.
	 */
	public class Pics {
		public String biaoti;
		public String goodsid; 
		public String getGoodsid() {
			return goodsid;
		}

		public void setGoodsid(String goodsid) {
			this.goodsid = goodsid;
		}

		public String geuri; 
		public String id; 
		public String pic; 
		public String sxtime; 
		public String type; 
		
		public String getBiaoti() {
			return biaoti;
		}

		public void setBiaoti(String biaoti) {
			this.biaoti = biaoti;
		}

		public String getGeuri() {
			return geuri;
		}

		public void setGeuri(String geuri) {
			this.geuri = geuri;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getSxtime() {
			return sxtime;
		}

		public void setSxtime(String sxtime) {
			this.sxtime = sxtime;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			// goodsid is not included in this output, so logs made with it will not show that
			// value.
			return "Pics [biaoti=" + biaoti + ", geuri=" + geuri + ", id=" + id + ", pic=" + pic + ", sxtime="
					+ sxtime + ", type=" + type + "]";
		}
		
		
		
	}
	
}

/*
 * Holds the home-page banner carousel response: an error code, a message and a list of BannerData
 * entries. Each entry carries an id, an image URL, a link and a title, all as strings.
 */
package com.dalberix.main.domain;

import java.util.ArrayList;

/**
 * 首页轮播图
 */
public class BannerList {

	public int error; 
	public String msg; 
	/**
	 * May be null when the response carries no list, so check before iterating.
	 */
	public ArrayList<BannerData>list;
	
	
	@Override
	public String toString() {
		return "HomePicData [error=" + error + ", msg=" + msg + ", list=" + list + "]";
	}

	/**
	 * A non-static inner class, so creating one in code needs an enclosing BannerList instance.
	 */
	public class BannerData{
		public String ID;
		public String ImageUrl;
		public String ImgLink;
		public String ImgTitle;
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		public String getImageUrl() {
			return ImageUrl;
		}
		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}
		public String getImgLink() {
			return ImgLink;
		}
		public void setImgLink(String imgLink) {
			ImgLink = imgLink;
		}
		public String getImgTitle() {
			return ImgTitle;
		}
		public void setImgTitle(String imgTitle) {
			ImgTitle = imgTitle;
		}
		@Override
		public String toString() {
			return "HomeBannerData [ID=" + ID + ", ImageUrl=" + ImageUrl + ", ImgLink=" + ImgLink + ", ImgTitle="
					+ ImgTitle + "]";
		}
		
		
	}
	
}

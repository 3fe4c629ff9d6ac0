/*
 * Holds a notice's title and banner image string, both set only in the constructor and read
 * through getters.
 */
package fenleto.android.sacredheartyercaud.utils;

public class NoticeItem {

	private String title;
	private String bannerImage;
	
	public NoticeItem(String title, String bannerImage){
		this.title=title;
		this.bannerImage=bannerImage;
	}

	public String getTitle() {
		return title;
	}

	public String getBannerImage() {
		return bannerImage;
	}
	
	

}

package fenleto.android.sacredheartyercaud.utils;

public class NoticeItem {

	private String key;
	private String value;
	
	public NoticeItem(String key, String value){
		this.key=key;
		this.value=value;
	}

	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return key;
	}

	public String getBannerImage() {
		return value;
	}
	
	

}

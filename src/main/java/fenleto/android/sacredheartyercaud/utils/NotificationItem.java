package fenleto.android.sacredheartyercaud.utils;

public class NotificationItem {

	private String primary;
	private String secondary;
	
	/**
	 * Only primary and secondary are kept. The other arguments are not stored.
	 */
	public NotificationItem(String id,String primary,String type,String secondary,String studentId,String parentId,String classId,String studentImage){
		this.primary=primary;
		this.secondary=secondary;
	}

	public String getSecondary() {
		return secondary;
	}

	public String getPrimary() {
		return primary;
	}

	public String getTitle() {
		return primary;
	}

	public String getMessage() {
		return secondary;
	}
	
	
}

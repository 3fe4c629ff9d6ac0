package fenleto.android.sacredheartyercaud.utils;

public class NotificationItem {

	private String title;
	private String message;
	
	/**
	 * Only the title and message are kept. The other arguments are not stored.
	 */
	public NotificationItem(String id,String title,String type,String message,String studentId,String parentId,String classId,String studentImage){
		this.title=title;
		this.message=message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
	
	
}

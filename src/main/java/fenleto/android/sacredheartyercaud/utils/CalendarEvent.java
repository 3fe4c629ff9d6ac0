package fenleto.android.sacredheartyercaud.utils;

public class CalendarEvent {

	String eventName,date;
	/**
	 * The event name and date are kept. The id and month are not stored.
	 */
	public CalendarEvent(String eventId,String eventName,String date,String month){
		this.eventName=eventName;
		this.date=date;
	}

	public String getEventName() {
		return eventName;
	}

	public String getDate() {
		return date;
	}
	
	
}

package fenleto.android.sacredheartyercaud.utils;

public class CalendarEvent {

	String first,second;
	/**
	 * type is kept as first and event as second. date and more are not stored.
	 */
	public CalendarEvent(String date,String type,String event,String more){
		first=type;
		second=event;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}

	public String getEventName() {
		return first;
	}

	public String getDate() {
		return second;
	}
	
	
}

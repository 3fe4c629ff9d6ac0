package fenleto.android.sacredheartyercaud.utils;

public class DayHeaderItem implements TimetableItem{

	private final String value;
	
	public DayHeaderItem(String value){
		
		this.value=value;
	}
	
	/**
	 * Headers always report confirmed. value is fixed at construction.
	 */
	public boolean isConfirmed(){
		return true;
	}
	
	public String getValue(){
		return value;
	}
	
}

package fenleto.android.sacredheartyercaud.utils;

public class DayHeaderItem implements TimetableItem{

	private final String value;
	
	public DayHeaderItem(String value){
		
		this.value=value;
	}
	
	/**
	 * Headers always report a section. value is fixed at construction.
	 */
	public boolean isSection(){
		return true;
	}
	
	public String getValue(){
		return value;
	}
	
	public String getTitle(){
		return value;
	}
	
}

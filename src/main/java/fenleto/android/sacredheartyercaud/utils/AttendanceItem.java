/*
 * Holds a string given to the constructor, which getName and getDescription both return; getLabel
 * and getTitle both return the label field.
 */
package fenleto.android.sacredheartyercaud.utils;

public class AttendanceItem {

	
	private String name;
	private int id;
	private String label;
	
	public AttendanceItem(String value){
		this.id=id;
		this.name=value;
		this.label=label;
		
	}

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return label;
	}

	public String getDescription() {
		return name;
	}
	
}

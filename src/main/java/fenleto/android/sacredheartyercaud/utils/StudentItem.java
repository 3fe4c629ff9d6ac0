/*
 * Holds a student's name, standard and section as given, unchecked. Only getters exist, so the
 * values are fixed.
 */
package fenleto.android.sacredheartyercaud.utils;

public class StudentItem {

	private String name;
	private String standard;
	private String section;
	
	/**
	 * The id is not stored.
	 */
	public StudentItem(String id,String name,String standard,String section){
		this.name=name;
		this.standard=standard;
		this.section=section;
	}

	public String getName() {
		return name;
	}

	public String getStandard() {
		return standard;
	}

	public String getSection() {
		return section;
	}
	
}

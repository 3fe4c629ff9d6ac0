package fenleto.android.sacredheartyercaud.utils;

/**
 * Each constructor sets its own fields and leaves the others null. getImageUrl() is null for a
 * substitute, and getId() is null for a staff member.
 */
public class FacultyItem {

	private String name;
	private String id;
	private String subject;
	private String imageUrl;
	private String designation;
	
	/**
	 * A teacher free to substitute. No subject is given, so getSubject() returns null.
	 */
	public FacultyItem(String name,String id){
		this.name=name;
		this.id=id;
	}
	
	/**
	 * A staff member shown with photo and designation.
	 */
	public FacultyItem(String imageUrl,String name,String designation){
		this.imageUrl=imageUrl;
		this.name=name;
		this.designation=designation;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getSubject() {
		return subject;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDesignation() {
		return designation;
	}
	
}

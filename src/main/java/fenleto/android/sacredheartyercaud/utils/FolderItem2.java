/*
 * Holds one gallery folder's year, category and image path, fixed at construction. Being
 * Serializable with only String fields, it can be written out whole.
 */
package fenleto.android.sacredheartyercaud.utils;

import java.io.Serializable;

public class FolderItem2 implements Serializable{

	private String year;
	private String category;
	private String imagePath;
	
	public FolderItem2(String year,String category,String imagePath){
		this.year=year;
		this.category=category;
		this.imagePath=imagePath;
	}

	public String getYear() {
		return year;
	}

	public String getCategory() {
		return category;
	}

	public String getImagePath() {
		return imagePath;
	}
	
}

package fenleto.android.sacredheartyercaud.utils;

public class GalleryItem {

	/**
	 * Only one constructor's field is set. imageResource stays 0 for a server image, and imagePath
	 * stays null for a drawable.
	 */
	private int imageResource;
	private String imagePath;
	private String name;
	
	/**
	 * A folder shown with a drawable icon.
	 */
	public GalleryItem(Integer imageResource,String name){
		// Unboxed here, so a null Integer throws NullPointerException.
		this.imageResource=imageResource;
		this.name=name;
	}
	
	/**
	 * A folder shown with an image loaded from the server.
	 */
	public GalleryItem(String imagePath,String name){
		this.imagePath=imagePath;
		this.name=name;
	}

	public String getName() {
		return name;
	}

	public int getImageResource() {
		return imageResource;
	}

	public String getImagePath() {
		return imagePath;
	}
	
}

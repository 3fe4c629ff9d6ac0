/*
 * Fetches a route between two coordinates from the Google Directions XML service and reads values
 * out of the reply. getDirections builds the query, sends it as an HTTP POST and parses the body
 * into a DOM Document. Every other public method takes that Document, so getDirections must return
 * non-null before any of them is called. getDirectionPoints walks each step element and expands
 * its encoded polyline through decodePolyline. The text and address getters read only the first
 * matching element in document order, and findChildIndex is the shared lookup for named children.
 */
package fenleto.android.sacredheartyercaud.utils;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DirectionsHelper {

	/**
	 * Address of the directions service; the query is appended to it.
	 */
	public static String DIRECTIONS_URL = "http://maps.googleapis.com/maps/api/directions/xml?";

	/**
	 * Scans only the direct children in order and returns the first match, or -1 when there is
	 * none; NodeList.item(-1) gives null, so callers that chain getTextContent on the result throw
	 * NullPointerException when a tag is missing.
	 */
	private int findChildIndex(NodeList nodeList, String name) {
		for (int i = 0; i < nodeList.getLength(); i++) {
			if (nodeList.item(i).getNodeName().equals(name)) {
				return i;
			}
		}

		return -1;
	}
	// Decodes an encoded polyline string into its points.
	private ArrayList<LatLng> decodePolyline(String encodedPoly) {
       // Points are stored as running sums: each decoded pair is a difference from the previous
       // point in units of 1e-5 degrees, so lat and lng must keep accumulating across the whole
       // loop.
       ArrayList<LatLng> points = new ArrayList<LatLng>();
        int index = 0;
        int length = encodedPoly.length();
        int lat = 0;
        int lng = 0;

        while (true)
		{			
			if ( index >= length ) {
				return points;
			}
			int result = 0;		
			int shift = 0;
			int chunk;
			do {
				// Each character carries five value bits after subtracting 63, lowest group first,
				// and a chunk of 32 or more has the continuation bit set; for instance a character
				// with code 65 gives chunk 2, ending the number with result 2.
				chunk = encodedPoly.charAt(index++) - 63;	
				result |= (chunk & 0x1f) << shift;
				shift += 5;
			}
			while (chunk >= 32);

			int delta = 1;
			shift = 1;
			
			// A set low bit marks a negative value, and ~(result >> 1) restores it. For example
			// result = 3 gives -2, and result = 2 gives 1.
			if ((result & shift) != 0) {
				delta = ~(result >> 1);
			}
			else {
				delta = result >> 1;				
			}

			lat += delta;
			result = 0;
			shift = 0;
					
			do {
				chunk = encodedPoly.charAt(index++) - 63;	
				result |= (chunk & 0x1f) << shift;
				shift += 5;
			}
			while (chunk >= 32);

			delta = 1;
			shift = 1;
			if ((result & shift) != 0) { 
				delta = ~(result >> 1); 
			} 
			else { 
				delta = result >> 1; 
			}

			lng += delta;
			// Continuing the example, result 2 became delta 1, which adds 0.00001 degrees to the
			// coordinate.
			points.add(new LatLng(lat / 100000d, lng / 100000d));
        }

	}

	public String getCopyrights(Document directionsXML) {
		Node root = directionsXML.getElementsByTagName("copyrights").item(0);
		return root.getTextContent();

	}

	/**
	 * Returns null when the request or the parse throws. The exception is only printed. The URL
	 * requests the given travel mode.
	 */
	public Document getDirections(LatLng start, LatLng end, String mode) {

		// The query asks for metric units and the caller's travel mode; mode is appended as given,
		// so it must already be a valid query value.
		String httpRequest = DIRECTIONS_URL;

		httpRequest += "origin=" + start.latitude + "," + start.longitude + "&";
		httpRequest += "destination=" + end.latitude + "," + end.longitude + "&";
		httpRequest += "sensor=false&units=metric&";
		httpRequest += "mode="+mode;

		Document directions = null;

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(httpRequest);

			HttpResponse response = httpClient.execute(httpPost, localContext);
			InputStream in = response.getEntity().getContent();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Makes the parser reject any document containing a DOCTYPE declaration; a parser
				// without this feature throws ParserConfigurationException, which is ignored so
				// parsing continues without it.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// parser does not support this feature
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			directions = builder.parse(in);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return directions;

	}
	/**
	 * Returns an empty list when there are no step elements. For each step the order is start
	 * location, then every decoded polyline point, then end location, so a step contributes its
	 * polyline's point count plus two.
	 */
	public ArrayList<LatLng> getDirectionPoints(Document document) {
		ArrayList<LatLng> routePoints = new ArrayList<LatLng>();

		NodeList routes = document.getElementsByTagName("step");
		double startLat;
		double startLng;
		double endLat;
		double endLng;
		ArrayList<LatLng> segment;
		NodeList stepChildren;
		NodeList startLocationChildren;
		NodeList endLocationChildren;

		if (routes.getLength() > 0) {
			for (int i = 0; i < routes.getLength(); i++) {

				stepChildren = routes.item(i).getChildNodes();
				startLocationChildren = stepChildren.item(findChildIndex(stepChildren, "start_location")).getChildNodes();				
				startLat = Double.parseDouble(startLocationChildren.item(findChildIndex(startLocationChildren, "lat")).getTextContent());
				startLng = Double.parseDouble(startLocationChildren.item(findChildIndex(startLocationChildren, "lng")).getTextContent());
				routePoints.add(new LatLng(startLat, startLng));

				// Finds the step's polyline child, then that element's points child, and decodes
				// its text.
				segment = decodePolyline(stepChildren.item(findChildIndex(stepChildren, "polyline")).getChildNodes().item(findChildIndex(stepChildren.item(findChildIndex(stepChildren, "polyline")).getChildNodes(), "points")).getTextContent());
				for (int j = 0; j < segment.size(); j++) {
					routePoints.add(new LatLng(segment.get(j).latitude, segment.get(j).longitude));	
				}

				endLocationChildren = stepChildren.item(findChildIndex(stepChildren, "end_location")).getChildNodes();				
				endLat = Double.parseDouble(endLocationChildren.item(findChildIndex(endLocationChildren, "lat")).getTextContent());
				endLng = Double.parseDouble(endLocationChildren.item(findChildIndex(endLocationChildren, "lng")).getTextContent());
				routePoints.add(new LatLng(endLat, endLng));

			}
		}

		return routePoints;
	}
	public String getDistanceText(Document document) {
		Node root = document.getElementsByTagName("distance").item(0);
		NodeList children = root.getChildNodes();
		return children.item(findChildIndex(children, "text")).getTextContent();
	}
	/**
	 * Returns the readable "text" child of the first duration element.
	 */
	public String getDurationText(Document document) {
		Node root = document.getElementsByTagName("duration").item(0);
		NodeList children = root.getChildNodes();
		return children.item(findChildIndex(children, "text")).getTextContent();
	}
	public int getDurationSeconds(Document document) {
		Node root = document.getElementsByTagName("duration").item(0);
		NodeList children = root.getChildNodes();
		// Reads the numeric value child of the first duration element; Integer.parseInt throws
		// NumberFormatException if that text is not a whole number.
		return Integer.parseInt(children.item(findChildIndex(children, "value")).getTextContent());
	}

	public String getStartAddress(Document document) {
		Node root = document.getElementsByTagName("start_address").item(0);
		return root.getTextContent();
	}

	public String getEndAddress(Document document) {
		Node root = document.getElementsByTagName("end_address").item(0);
		return root.getTextContent();
	}

}

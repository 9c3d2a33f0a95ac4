/*
 * Loads region, city and province records from three XML assets into static lists, and offers
 * linear lookups over the city and province lists. Each import pulls parser events: START_DOCUMENT
 * creates a new list, the record tag starts an object, known field tags read the following text
 * into it, and the closing record tag appends it. The lookups return null until an import has
 * filled their list. A parse or I/O error is printed and ends that file's import, leaving the
 * records read so far, or the earlier list if the file could not be opened.
 */
package com.melvirel.recycle.activity.city.utils;

import android.content.Context;
import android.util.Xml;

import com.melvirel.recycle.activity.city.bean.City;
import com.melvirel.recycle.activity.city.bean.Province;
import com.melvirel.recycle.activity.city.bean.Region;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XMLParseUtil {

	/**
	 * Shared static state, replaced wholesale each time importCity reaches START_DOCUMENT.
	 */
	public static ArrayList<City> cities;

	public static ArrayList<Region> regions;

	public static ArrayList<Province> provinces;

	/**
	 * Returns the first city whose name occurs anywhere inside the given string, so an address
	 * containing a city name matches. When several names are contained, list order decides which
	 * one wins.
	 */
	public static City findCity(String name) {
		if (name == null || cities == null) {
			return null;
		}
		for (int i = 0; i < cities.size(); ++i) {
			if (name.contains(cities.get(i).getName())) {
				return cities.get(i);
			}
		}
		return null;
	}

	public static City findCitybyId(int id) {
		if (cities == null) {
			return null;
		}
		for (int i = 0; i < cities.size(); ++i) {
			if (id == cities.get(i).getCityId()) {
				return cities.get(i);
			}
		}
		return null;
	}

	public static Province findProvincebyId(int id) {
		if (provinces == null) {
			return null;
		}
		for (int i = 0; i < provinces.size(); ++i) {
			if (id == provinces.get(i).getProvinceId()) {
				return provinces.get(i);
			}
		}
		return null;
	}

	/**
	 * The three imports run independently in this order; a failure in one does not stop the
	 * others.
	 */
	public static void importXML(Context context) {
		importRegion(context);
		importCity(context);
		importProvinces(context);
	}

	public static void importRegion(Context context) {
		try (InputStream regionIS = context.getAssets().open("region.xml")) {
			Region region = null;
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(regionIS, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						regions = new ArrayList<Region>();
						break;
					// For a field tag, next() moves onto its text and getText reads it; the loop's
					// trailing next() then moves past it. A field tag met before any <region>
					// leaves region null, and the resulting exception ends the import.
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("region")) {
							region = new Region();
						} else if (xpp.getName().equals("regionId")) {
							eventType = xpp.next();
							// Non-numeric text makes parseInt throw, which is caught below and
							// stops reading the rest of the file.
							region.setRegionId(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("cityid")) {
							eventType = xpp.next();
							region.setCityid(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("ename")) {
							eventType = xpp.next();
							region.setEname(xpp.getText());
						} else if (xpp.getName().equals("name")) {
							eventType = xpp.next();
							region.setName(xpp.getText());
						} else if (xpp.getName().equals("letter")) {
							eventType = xpp.next();
							region.setLetter(xpp.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						// Fields absent from the record keep whatever defaults Region gives them.
						if (xpp.getName().equals("region")) {
							regions.add(region);
							region = null;
						}
						break;
					default:
						break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			// Errors are only printed; the caller gets no signal that the list is incomplete.
			e.printStackTrace();
		}
	}

	public static void importCity(Context context) {
		try (InputStream cityIS = context.getAssets().open("city.xml")) {
			City city = null;
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(cityIS, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						cities = new ArrayList<City>();
						break;
					case XmlPullParser.START_TAG:
						// Each <city> start creates a new object, which the matching end tag
						// appends.
						if (xpp.getName().equals("city")) {
							city = new City();
						} else if (xpp.getName().equals("cityId")) {
							eventType = xpp.next();
							city.setCityId(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("provinceId")) {
							eventType = xpp.next();
							city.setProvinceId(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("ename")) {
							eventType = xpp.next();
							city.setEname(xpp.getText());
						} else if (xpp.getName().equals("zipCode")) {
							eventType = xpp.next();
							// Parsed as an int, so leading zeros are lost: "010000" becomes 10000.
							city.setZipCode(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("name")) {
							eventType = xpp.next();
							city.setName(xpp.getText());
						} else if (xpp.getName().equals("letter")) {
							eventType = xpp.next();
							city.setLetter(xpp.getText());
						} else if (xpp.getName().equals("shortName")) {
							eventType = xpp.next();
							city.setShortName(xpp.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						if (xpp.getName().equals("city")) {
							cities.add(city);
							city = null;
						}
						break;
					default:
						break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void importProvinces(Context context) {
		// try-with-resources closes the asset stream whether parsing finishes or throws.
		try (InputStream provinceIS = context.getAssets().open("province.xml")) {
			Province province = null;
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput(provinceIS, "UTF-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						provinces = new ArrayList<Province>();
						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("province")) {
							province = new Province();
						} else if (xpp.getName().equals("provinceId")) {
							eventType = xpp.next();
							province.setProvinceId(Integer.parseInt(xpp.getText()));
						} else if (xpp.getName().equals("provinceName")) {
							eventType = xpp.next();
							province.setProvinceName(xpp.getText());
						}
						break;
					case XmlPullParser.END_TAG:
						// Appends the completed province and resets the holder for the next
						// record.
						if (xpp.getName().equals("province")) {
							provinces.add(province);
							province = null;
						}
						break;
					default:
						break;
				}
				eventType = xpp.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

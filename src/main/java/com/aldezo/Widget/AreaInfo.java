/*
 * Loads a nested province, city and town list from a raw XML resource and keeps it in one shared
 * instance for looking up cities by name prefix or by id. parse treats each element child of the
 * root as a province, takes its name from its string elements, and reads cities from the dict
 * elements under its first array. GetArea creates the instance on first use. The constructor
 * catches any parse failure, which leaves AreaListInfo null.
 */
package com.aldezo.Widget;

import android.content.Context;

import com.aldezo.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AreaInfo {

	public class TownInfo {
		public String TownName;
		public String TownID;
	}

	public class CityInfo {
		public String CityName;
		public String CityID;
		public List<TownInfo> Towns;
	}

	public class ProvInfo {
		public String ProvName;
		public List<CityInfo> Citys;
	}

	public List<ProvInfo> AreaListInfo;

	/**
	 * Filled by the first GetArea call, using that call's context. Later calls return the same
	 * instance whatever context they pass.
	 */
	static AreaInfo AreaInfos = null;

	public static AreaInfo GetArea(Context cxt) {
		if (AreaInfos == null) {
			AreaInfos = new AreaInfo(cxt);
		}
		return AreaInfos;
	}

	public AreaInfo(Context context) {
		try {
            InputStream fis = context.getResources().openRawResource(R.raw.area);
            AreaListInfo = parse(fis);
            fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<ProvInfo> parse(InputStream is) throws Exception {
		List<ProvInfo> ProvList = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document doc = builder.parse(is);
		Element rootElement = doc.getDocumentElement();
		NodeList DictNodeList = rootElement.getChildNodes();
		for (int i = 0; i < DictNodeList.getLength(); i++) {
			// The list is created on the first child seen. A root with no children returns null; a
			// root with only text children returns an empty list.
			if (ProvList == null)
				ProvList = new ArrayList<ProvInfo>();
			if (DictNodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element DictElement = (Element) DictNodeList.item(i);
				ProvInfo TempProv = new ProvInfo();
				NodeList stringNodes = DictElement
						.getElementsByTagName("string");

				// getElementsByTagName searches every descendant in document order, so this is the
				// second-to-last string in the whole province subtree.
				TempProv.ProvName = stringNodes
						.item(stringNodes.getLength() - 2).getFirstChild()
						.getNodeValue();

				Element ArrayElement = (Element) DictElement
						.getElementsByTagName("array").item(0);
				// This also searches all descendants of the array, so any nested dict counts as a
				// city.
				NodeList DictElement2 = ArrayElement
						.getElementsByTagName("dict");

				for (int j = 0; j < DictElement2.getLength(); j++) {
					if (TempProv.Citys == null) {
						TempProv.Citys = new ArrayList<CityInfo>();
					}
					CityInfo TempCity = new CityInfo();
					stringNodes = ((Element) DictElement2.item(j))
							.getElementsByTagName("string");

					// The last two strings are the city name and id. The strings before them split
					// in half into town names, then town ids in the same order. With 8 strings,
					// stringLength is 6, giving 3 towns: names at 0 to 2, ids at 3 to 5.
					TempCity.CityName = stringNodes
							.item(stringNodes.getLength() - 2).getFirstChild()
							.getNodeValue();
					TempCity.CityID = stringNodes
							.item(stringNodes.getLength() - 1).getFirstChild()
							.getNodeValue();

					int stringLength = stringNodes.getLength() - 2;
					// An odd stringLength leaves the middle string unused.
					for (int k = 0; k < (stringLength / 2); k++) {
						if (TempCity.Towns == null) {
							TempCity.Towns = new ArrayList<TownInfo>();
						}
						TownInfo TempTown = new TownInfo();
						TempTown.TownName = stringNodes.item(k)
								.getFirstChild().getNodeValue();
						TempTown.TownID = stringNodes
								.item((stringLength / 2) + k).getFirstChild()
								.getNodeValue();
						TempCity.Towns.add(TempTown);
					}
					TempProv.Citys.add(TempCity);
				}

				ProvList.add(TempProv);
			}
		}
		return ProvList;
	}

	/**
	 * Matches when the given name starts with a stored city name, so "Foo City" matches a stored
	 * "Foo". The first match in list order wins, and null means no match.
	 */
	public String FindCityIdByName(String cityName) {
		for (int i = 0; i < AreaListInfo.size(); i++) {
			for (int j = 0; j < AreaListInfo.get(i).Citys.size(); j++) {
				if (cityName.startsWith(AreaListInfo.get(i).Citys.get(j).CityName)) {
					return AreaListInfo.get(i).Citys.get(j).CityID;
				}
			}
		}
		return null;
	}
	
	public String FindCityNameById(String cityid) {
		for (int i = 0; i < AreaListInfo.size(); i++) {
			for (int j = 0; j < AreaListInfo.get(i).Citys.size(); j++) {
				// Exact string match on the id, searched in list order.
				if (AreaListInfo.get(i).Citys.get(j).CityID.compareTo(cityid) == 0) {
					return AreaListInfo.get(i).Citys.get(j).CityName;
				}
			}
		}
		return null;
	}
}

/*
 * Loads the area table through AreaInfo.GetArea and checks lookups by name and by id, plus the
 * nesting of province, city and town. A name that matches no city gives null.
 */
package com.aldezo.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AreaInfoTest {

	@Test
	public void findsCityIdByNameAndNameById() {
		AreaInfo area = AreaInfo.GetArea(RuntimeEnvironment.getApplication());
		// A reverse-geocoded name such as "深圳市" matches the city "深圳" by prefix.
		assertEquals("440300", area.FindCityIdByName("深圳市"));
		assertEquals("杭州", area.FindCityNameById("330100"));
		assertEquals("广东", area.AreaListInfo.get(2).ProvName);
		assertEquals("福田区", area.AreaListInfo.get(2).Citys.get(1).Towns.get(0).TownName);
		assertNull(area.FindCityIdByName("火星"));
	}
}

/*
 * Checks lookups over the imported city data: a name lookup accepts 北京市 for 北京, an id maps back to
 * its city, a city's province id resolves to 福建省, and an unknown name gives null.
 */
package com.melvirel.recycle.activity.city;

import com.melvirel.recycle.activity.city.utils.XMLParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** RecycleApp imports the shipped city data at start; the finders look it up. */
@RunWith(RobolectricTestRunner.class)
public class XMLParseUtilTest {

    @Test
    public void findsCitiesAndProvincesOfTheShippedData() {
        assertEquals("北京", XMLParseUtil.findCity("北京市").getName());
        // Ids are read through the lookups rather than written as constants, so the test does not
        // depend on the data's numbering.
        int shanghai = XMLParseUtil.findCity("上海").getCityId();
        assertEquals("上海", XMLParseUtil.findCitybyId(shanghai).getName());
        int fujian = XMLParseUtil.findCity("厦门").getProvinceId();
        assertEquals("福建省", XMLParseUtil.findProvincebyId(fujian).getProvinceName());
        assertNull(XMLParseUtil.findCity("不存在"));
    }
}

package com.dalberix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class SelectAddresAcivityTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		TestSupport.server();
		prefs = TestSupport.prefs();
		prefs.edit().putString("id", "1001").commit();
	}

	@Test
	public void picksRegionOnWheelsAndSavesItForTheUser() {
		Activity screen = Robolectric.buildActivity(SelectAddresAcivity.class).setup().get();
		pick(screen, 1, 1, 2);
		assertEquals("浙江省宁波市鄞州区", text(screen, R.id.sel_city_editText));
		type(screen, R.id.sel_name, "李四");
		type(screen, R.id.sel_phone, "13900139000");
		type(screen, R.id.sel_add_editText, "中山路1号");
		screen.findViewById(R.id.sel_save).performClick();

		assertTrue(screen.isFinishing());
		assertEquals("李四", prefs.getString("1001name", null));
		assertEquals("13900139000", prefs.getString("1001phone", null));
		assertEquals("浙江省宁波市鄞州区", prefs.getString("1001city", null));
		assertEquals("中山路1号", prefs.getString("1001citys", null));
		Activity again = Robolectric.buildActivity(SelectAddresAcivity.class).setup().get();
		assertEquals("李四", text(again, R.id.sel_name));
		assertEquals("13900139000", text(again, R.id.sel_phone));
		assertEquals("浙江省宁波市鄞州区", text(again, R.id.sel_city_editText));
		assertEquals("中山路1号", text(again, R.id.sel_add_editText));
	}

	@Test
	public void aNewCityNamesItsOwnFirstDistrict() { // the district wheel stays at its first entry
		Activity screen = Robolectric.buildActivity(SelectAddresAcivity.class).setup().get();
		pick(screen, 1, 1, 0);
		assertEquals("浙江省宁波市海曙区", text(screen, R.id.sel_city_editText));
	}

	@Test
	public void reportsOnlyTheFirstEmptyField() {
		Activity screen = Robolectric.buildActivity(SelectAddresAcivity.class).setup().get();
		assertSaveRefused(screen, "请输入收货人姓名");
		type(screen, R.id.sel_name, "李四");
		assertSaveRefused(screen, "请输入手机号码");
		type(screen, R.id.sel_phone, "13900139000");
		assertSaveRefused(screen, "请输入省市区");
		pick(screen, 0, 0, 0);
		assertSaveRefused(screen, "请输入地址");
		assertFalse(prefs.contains("1001name"));
	}

	private static void pick(Activity screen, int province, int city, int district) {
		screen.findViewById(R.id.sel_city_editText).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(province);
		((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(city);
		((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(district);
		picker.findViewById(R.id.btn_confirm).performClick();
		assertFalse(picker.isShowing());
	}

	private static void assertSaveRefused(Activity screen, String message) {
		screen.findViewById(R.id.sel_save).performClick();
		assertEquals(message, TestSupport.hint());
		assertFalse(screen.isFinishing());
	}

	private static void type(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}

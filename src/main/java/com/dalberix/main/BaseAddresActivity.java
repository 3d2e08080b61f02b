/*
 * Loads the address tree from the bundled asset address.json into lookup tables for subclasses:
 * province names in file order, a province-to-cities map, a city-to-districts map and a
 * district-to-zip map. initProvinceDatas must run before any of these are read. The mCurrent
 * fields are not set here.
 */
package com.dalberix.main;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 省市区数据：从 assets/address.json 读取省、市、区和邮编。
 */
public class BaseAddresActivity extends BaseActivity {
	protected String[] mProvinceDatas;
	/** 省 - 市 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/** 市 - 区 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/** 区 - 邮编 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName;
	protected String mCurrentZipCode;

	protected void initProvinceDatas() {
		try {
			InputStream in = getAssets().open("address.json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// The loop stops at the first read that returns 0 or less; -1 marks the end of the
			// stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONArray provinces = new JSONArray(out.toString("UTF-8"));
			mProvinceDatas = new String[provinces.length()];
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				mProvinceDatas[i] = province.getString("name");
				JSONArray cities = province.getJSONArray("city");
				String[] cityNames = new String[cities.length()];
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					cityNames[j] = city.getString("name");
					JSONArray areas = city.getJSONArray("area");
					String[] areaNames = new String[areas.length()];
					for (int k = 0; k < areas.length(); k++) {
						areaNames[k] = areas.getJSONObject(k).getString("name");
						// Keys are names only, so a district name repeated under two cities keeps
						// the zip of the last one parsed; city names in mDistrictDatasMap behave
						// the same way.
						mZipcodeDatasMap.put(areaNames[k], areas.getJSONObject(k).getString("zip"));
					}
					mDistrictDatasMap.put(cityNames[j], areaNames);
				}
				mCitisDatasMap.put(mProvinceDatas[i], cityNames);
			}
		} catch (Exception e) {
			// A read or parse error is only printed. Entries added before the error stay, and
			// mProvinceDatas may hold nulls for provinces not reached, or stay null if the file
			// was never parsed.
			e.printStackTrace();
		}
	}
}

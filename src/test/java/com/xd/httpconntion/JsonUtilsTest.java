package com.xd.httpconntion;

import static org.junit.Assert.assertEquals;

import com.xd.httpconntion.utils.JsonUtils;

import hz.com.xd.android.zyzj.model.CityBaseModel;

import org.junit.Test;

public class JsonUtilsTest {

	@Test
	public void fillsAModelWithItsNestedListFromAFlatReply() {
		CityBaseModel cities = JsonUtils.parseJson2Obj(
				"{\"result_code\":\"0000\",\"total\":2,\"rows\":[{\"id\":1,\"name\":\"杭州市\"},{\"id\":2,\"name\":\"上海市\"}]}",
				CityBaseModel.class);

		assertEquals("0000", cities.result_code);
		assertEquals(2, cities.rows.size());
		assertEquals("上海市", cities.rows.get(1).name);
	}

}

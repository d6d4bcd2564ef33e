/*
 * Request that mixes filter fields (orderby, hot, audit, region ids, addr) with descriptive fields
 * such as kfs, phone, price, thumb, title, kp_date, jf_date, content and name.
 */
package com.dravetia.kuangyuanapp.http.request;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostHomeBean extends BaseRequestBean {

	public String orderby;

	/**
	 * hot and audit are Integer, so unlike a primitive int they can be left null.
	 */
	public Integer hot;

	public Integer audit;

	public String city_id;

	public String province_id;

	public String area_id;

	public String addr;

	public String kfs;

	public String phone;

	//套餐
	public String price;

	public String thumb;

	public String title;

	public String kp_date;

	public String jf_date;

	public String content;
	//门店
	public String name;

}

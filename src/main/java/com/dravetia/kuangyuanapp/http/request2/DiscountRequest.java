/*
 * Coupon-definition bean holding a title, amounts, a time window as Long values, usage text, a
 * goods scope and limits.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class DiscountRequest extends BaseRequestBean {

	public String qb_title;
	public String amount;
	public String coupon_value;
	/**
	 * type and good_type start at 1; the remaining Integer fields stay null until set.
	 */
	public Integer type = 1;
	public Integer good_type = 1;
	public Long time_start;
	public Long time_end;
	public String instructions;
	public String qb_applicable_description;
	public String goods_id;
	public Integer per_limit;
	public Integer count;
	public Integer good_all_select;


}

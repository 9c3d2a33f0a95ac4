/*
 * Callback that receives the city chosen from the city list.
 */
package com.melvirel.recycle.activity.city.listener;

import com.melvirel.recycle.activity.city.bean.City;

public interface OnCityClickListener {
	void onClick(City city);
}

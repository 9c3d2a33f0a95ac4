/*
 * Pairs each tab fragment class with its radio button id. Both arrays list the same four tabs in
 * the same order, so index i in one matches index i in the other.
 */
package com.melvirel.recycle.constant;

import com.melvirel.recycle.R;
import com.melvirel.recycle.main.DiscoveryFragment;
import com.melvirel.recycle.main.PersonalFragment;
import com.melvirel.recycle.main.home.HomeFragment;
import com.melvirel.recycle.main.shoppingcart.ShoppingCartFragment;

public class TabHostConstants {
	// TAB_HOST_FRAGMENT导航栏对应的CLASS
	public final static Class<?> TAB_CLASS[] = { HomeFragment.class,
			ShoppingCartFragment.class, DiscoveryFragment.class,
			PersonalFragment.class };
	// TAB_HOST_FRAGMENT导航栏对应的ID
	public static final int[] TAB_RADIOID_ARRAY = { R.id.home_radio,
			R.id.shopping_cart_radio, R.id.discovery_radio,
			R.id.personal_radio, };
}

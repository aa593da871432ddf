package com.dravevan.screens.businessMap;

import com.c.a.b_2;

public final class BusinessMapInjector {
	/**
	 * Writes the package-private fields directly, which is why they are not private.
	 */
	public static void setViewModel(BusinessMapFragment target, BusinessMapViewModel value) {
		target.viewModel = value;
	}

	public static void setRxPermissions(BusinessMapFragment target, b_2 value) {
		target.rxPermissions = value;
	}
}

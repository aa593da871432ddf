/*
 * Lets outside code set the fragment's package-private view model and permission fields.
 */
package com.dravevan.screens.businessMap;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class BusinessMapInjector {
	public static void setViewModel(BusinessMapFragment target, BusinessMapViewModel value) {
		target.viewModel = value;
	}

	public static void setRxPermissions(BusinessMapFragment target, RxPermissions value) {
		target.rxPermissions = value;
	}
}

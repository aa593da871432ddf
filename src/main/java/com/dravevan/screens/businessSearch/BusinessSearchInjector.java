package com.dravevan.screens.businessSearch;

import com.dravevan.commons.presenters.SchedulerProvider;

public final class BusinessSearchInjector {
	/**
	 * Writes the package-private field. The scheduler provider supplies the io and main-thread schedulers
	 * used by the search pipeline.
	 */
	public static void setSchedulers(BusinessSearchActivity target, SchedulerProvider value) {
		target.schedulers = value;
	}
}

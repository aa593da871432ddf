/*
 * Sets the schedulers field of a RemoteBusinessStore after it is built, since the constructor
 * takes only the API.
 */
package com.dravevan.business;

import com.dravevan.commons.presenters.SchedulerProvider;

public final class RemoteBusinessStoreInjector {
  public static void injectSchedulers(
      RemoteBusinessStore instance, SchedulerProvider schedulers) {
    instance.schedulers = schedulers;
  }
}

/*
 * Supplies RxPermissions through ActivityModule.createDialog, so each get() builds a new
 * RxPermissions around the module's activity. A null from the module would throw
 * NullPointerException with the given message.
 */
package com.dravevan.di2;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFactory implements Factory<RxPermissions> {
  private final ActivityModule module;

  public DialogFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    return provideDialog(module);
  }

  public static DialogFactory create(ActivityModule module) {
    return new DialogFactory(module);
  }

  public static RxPermissions provideDialog(ActivityModule module) {
    return Preconditions.checkNotNull(module.createDialog(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CreatePDF objects for Dagger; get() resolves an Android Context from the held Provider
 * and hands it to newInstance, producing a fresh instance per call.
 */
package com.rennerel.dietplans.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreatePDF_Factory implements Factory<CreatePDF> {
  private final Provider<Context> contextProvider;

  public CreatePDF_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CreatePDF get() {
    return newInstance(contextProvider.get());
  }

  // Static entry point that only wraps the given provider; no Context is resolved until get()
  // runs.
  public static CreatePDF_Factory create(Provider<Context> contextProvider) {
    return new CreatePDF_Factory(contextProvider);
  }

  public static CreatePDF newInstance(Context context) {
    return new CreatePDF(context);
  }
}

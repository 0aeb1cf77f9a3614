/*
 * Supplies PurchaseHelper objects for Dagger from two Providers, one for the Activity and one for
 * the DataStoreViewModel. get() resolves both, activity first, then passes them to newInstance,
 * which calls the two-argument constructor; nothing is cached, so each call yields a new helper.
 */
package com.rennerel.dietplans.util;

import android.app.Activity;

import com.rennerel.dietplans.viewmodel.DataStoreViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PurchaseHelper_Factory implements Factory<PurchaseHelper> {
  private final Provider<Activity> activityProvider;

  private final Provider<DataStoreViewModel> dataStoreViewModelProvider;

  public PurchaseHelper_Factory(Provider<Activity> activityProvider,
      Provider<DataStoreViewModel> dataStoreViewModelProvider) {
    this.activityProvider = activityProvider;
    this.dataStoreViewModelProvider = dataStoreViewModelProvider;
  }

  @Override
  public PurchaseHelper get() {
    return newInstance(activityProvider.get(), dataStoreViewModelProvider.get());
  }

  public static PurchaseHelper_Factory create(Provider<Activity> activityProvider,
      Provider<DataStoreViewModel> dataStoreViewModelProvider) {
    return new PurchaseHelper_Factory(activityProvider, dataStoreViewModelProvider);
  }

  // Argument order matches the constructor, activity first and then the view model; callers
  // holding both objects can build a helper here without any Provider.
  public static PurchaseHelper newInstance(Activity activity,
      DataStoreViewModel dataStoreViewModel) {
    return new PurchaseHelper(activity, dataStoreViewModel);
  }
}

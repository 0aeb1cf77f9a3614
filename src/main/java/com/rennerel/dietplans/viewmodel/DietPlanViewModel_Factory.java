/*
 * Supplies DietPlanViewModel instances for Dagger: get() resolves a DietPlanRepository from the
 * held Provider and hands it to newInstance, which constructs the view model.
 */
package com.rennerel.dietplans.viewmodel;

import com.rennerel.dietplans.repository.DietPlanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DietPlanViewModel_Factory implements Factory<DietPlanViewModel> {
  private final Provider<DietPlanRepository> dietPlanRepositoryProvider;

  public DietPlanViewModel_Factory(Provider<DietPlanRepository> dietPlanRepositoryProvider) {
    this.dietPlanRepositoryProvider = dietPlanRepositoryProvider;
  }

  @Override
  public DietPlanViewModel get() {
    return newInstance(dietPlanRepositoryProvider.get());
  }

  // Only stores the provider; the repository is resolved later, and again on every get() call,
  // with a new view model built each time.
  public static DietPlanViewModel_Factory create(
      Provider<DietPlanRepository> dietPlanRepositoryProvider) {
    return new DietPlanViewModel_Factory(dietPlanRepositoryProvider);
  }

  public static DietPlanViewModel newInstance(DietPlanRepository dietPlanRepository) {
    return new DietPlanViewModel(dietPlanRepository);
  }
}

/*
 * Supplies DietPlanRepository instances for Dagger: get() pulls a DietPlanDao from the stored
 * Provider and passes it to newInstance, which calls the repository constructor.
 */
package com.rennerel.dietplans.repository;

import com.rennerel.dietplans.database.dao.DietPlanDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DietPlanRepository_Factory implements Factory<DietPlanRepository> {
  private final Provider<DietPlanDao> dietPlanDaoProvider;

  public DietPlanRepository_Factory(Provider<DietPlanDao> dietPlanDaoProvider) {
    this.dietPlanDaoProvider = dietPlanDaoProvider;
  }

  @Override
  public DietPlanRepository get() {
    // The provider is asked on every call and no result is cached, so each get() returns a new
    // repository object.
    return newInstance(dietPlanDaoProvider.get());
  }

  public static DietPlanRepository_Factory create(Provider<DietPlanDao> dietPlanDaoProvider) {
    return new DietPlanRepository_Factory(dietPlanDaoProvider);
  }

  public static DietPlanRepository newInstance(DietPlanDao dietPlanDao) {
    return new DietPlanRepository(dietPlanDao);
  }
}

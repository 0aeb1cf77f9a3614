package com.rennerel.dietplans.di;

import com.rennerel.dietplans.database.DietPlanDatabase;
import com.rennerel.dietplans.database.dao.DietPlanDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidesDietPlanDaoFactory implements Factory<DietPlanDao> {
  private final Provider<DietPlanDatabase> databaseProvider;

  public DatabaseModule_ProvidesDietPlanDaoFactory(Provider<DietPlanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DietPlanDao get() {
    // Takes the database from its provider on each call. Reuse of the database or DAO is left to
    // the component's scoping.
    return providesDietPlanDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidesDietPlanDaoFactory create(
      Provider<DietPlanDatabase> databaseProvider) {
    return new DatabaseModule_ProvidesDietPlanDaoFactory(databaseProvider);
  }

  public static DietPlanDao providesDietPlanDao(DietPlanDatabase database) {
    // A null from the module method becomes an exception here, so it never reaches an injection
    // site.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesDietPlanDao(database));
  }
}

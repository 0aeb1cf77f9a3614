package com.rennerel.dietplans.di;

import com.rennerel.dietplans.database.DietPlanDatabase;
import com.rennerel.dietplans.database.dao.ReminderDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DatabaseModule_ProvidesReminderDaoFactory implements Factory<ReminderDao> {
  private final Provider<DietPlanDatabase> databaseProvider;

  public DatabaseModule_ProvidesReminderDaoFactory(Provider<DietPlanDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ReminderDao get() {
    // Asks the provider for the database on every call. Sharing of the database or DAO depends on
    // component scoping, not on this class.
    return providesReminderDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidesReminderDaoFactory create(
      Provider<DietPlanDatabase> databaseProvider) {
    return new DatabaseModule_ProvidesReminderDaoFactory(databaseProvider);
  }

  public static ReminderDao providesReminderDao(DietPlanDatabase database) {
    // If the module method returns null, this throws instead of handing the null to whoever
    // injects the DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providesReminderDao(database));
  }
}

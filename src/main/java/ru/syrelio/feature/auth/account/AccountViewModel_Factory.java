/*
 * Builds AccountViewModel instances for Dagger. The create method stores two providers. Each get
 * call pulls a ProfileRepository and an AuthRepository from them and passes both to newInstance,
 * which calls the constructor in that argument order.
 */
package ru.syrelio.feature.auth.account;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.auth.AuthRepository;
import ru.syrelio.core.data.profile.ProfileRepository;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<ProfileRepository> profileProvider;

  private final Provider<AuthRepository> authProvider;

  private AccountViewModel_Factory(Provider<ProfileRepository> profileProvider,
      Provider<AuthRepository> authProvider) {
    this.profileProvider = profileProvider;
    this.authProvider = authProvider;
  }

  @Override
  public AccountViewModel get() {
    // Both providers are read on every call, not at construction, so each returned view model gets
    // whatever the providers supply at that moment.
    return newInstance(profileProvider.get(), authProvider.get());
  }

  public static AccountViewModel_Factory create(Provider<ProfileRepository> profileProvider,
      Provider<AuthRepository> authProvider) {
    return new AccountViewModel_Factory(profileProvider, authProvider);
  }

  public static AccountViewModel newInstance(ProfileRepository profile, AuthRepository auth) {
    return new AccountViewModel(profile, auth);
  }
}

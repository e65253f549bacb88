/*
 * Builds ContentResolverDocumentReader objects for injection, holding a Context provider and
 * passing whatever Context it yields to the reader's constructor each time get() is called.
 */
package ru.syrelio.core.data.driver;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContentResolverDocumentReader_Factory implements Factory<ContentResolverDocumentReader> {
  private final Provider<Context> contextProvider;

  private ContentResolverDocumentReader_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentResolverDocumentReader get() {
    // Asks the provider for a Context on every call and builds a new reader from it; this class
    // keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static ContentResolverDocumentReader_Factory create(Provider<Context> contextProvider) {
    return new ContentResolverDocumentReader_Factory(contextProvider);
  }

  public static ContentResolverDocumentReader newInstance(Context context) {
    return new ContentResolverDocumentReader(context);
  }
}

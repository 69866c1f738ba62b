package com.alravik.android.news.comments;

/**
 * What Dagger's processor writes for CommentActivity's injected fields.
 */
public final class CommentActivity_MembersInjector {
  private CommentActivity_MembersInjector() {
  }

  public static void injectPrefences(CommentActivity instance, com.alravik.android.euclid_repository.IPreferencesRepository prefences) {
    instance.prefences = prefences;
  }
}

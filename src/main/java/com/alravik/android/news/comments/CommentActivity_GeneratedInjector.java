package com.alravik.android.news.comments;

/**
 * What Hilt's processor writes for CommentActivity: the component injects it through this.
 */
public interface CommentActivity_GeneratedInjector {
  void injectCommentActivity(CommentActivity commentActivity);
}

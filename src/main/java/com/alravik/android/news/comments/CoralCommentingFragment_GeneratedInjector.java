package com.alravik.android.news.comments;

/**
 * What Hilt's processor writes for CoralCommentingFragment: the component injects it through this.
 */
public interface CoralCommentingFragment_GeneratedInjector {
  void injectCoralCommentingFragment(CoralCommentingFragment coralCommentingFragment);
}

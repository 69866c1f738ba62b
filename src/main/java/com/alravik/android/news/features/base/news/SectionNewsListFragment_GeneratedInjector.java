package com.alravik.android.news.features.base.news;

/**
 * What Hilt's processor writes for SectionNewsListFragment: the component injects it through this.
 */
public interface SectionNewsListFragment_GeneratedInjector {
  void injectSectionNewsListFragment(SectionNewsListFragment sectionNewsListFragment);
}

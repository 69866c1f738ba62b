package com.alravik.android.news;

/**
 * What Hilt's processor writes for EuclidApp: the component injects it through this.
 */
public interface EuclidApp_GeneratedInjector {
  void injectEuclidApp(EuclidApp euclidApp);
}

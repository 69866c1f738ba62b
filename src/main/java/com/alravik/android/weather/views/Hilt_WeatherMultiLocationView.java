package com.alravik.android.weather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * What Hilt's processor writes for WeatherMultiLocationView: the view is injected when it is created, from the
 * Hilt activity it is created in.
 */
public abstract class Hilt_WeatherMultiLocationView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  protected Hilt_WeatherMultiLocationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    ((WeatherMultiLocationView_GeneratedInjector) generatedComponent()).injectWeatherMultiLocationView(UnsafeCasts.<WeatherMultiLocationView>unsafeCast(this));
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
}

/*
 * Home-screen widget that shows the app name and opens LoadingActivity when its text or image is
 * tapped. onUpdate rebuilds the views through updateWidget for each widget id it receives.
 */
package com.calnerio.other;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.calnerio.oldtelephoneringtones.R;

public class MyWidget extends AppWidgetProvider {
  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    for (int appWidgetId : appWidgetIds) {
      updateWidget(context, appWidgetManager, appWidgetId);
    }
  }

  /**
   * No setup is done when the first widget is added or the last one is removed.
   */
  @Override
  public void onEnabled(Context context) {
  }

  @Override
  public void onDisabled(Context context) {
  }

  static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
    // Tapping the widget opens the loading screen
    Intent intent = new Intent(context, LoadingActivity.class);
    // Request code 0 with an equal intent yields one shared PendingIntent for every widget
    // instance.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

    String widgetText = context.getString(R.string.app_name);
    // Construct the RemoteViews object
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_screen);
    views.setTextViewText(R.id.appwidget_text, widgetText);
    views.setOnClickPendingIntent(R.id.appwidget_imageView, pendingIntent);
    views.setOnClickPendingIntent(R.id.appwidget_text, pendingIntent);

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views);
  }
}

/*
 * Hilt_WidgetQuickAccessService.inject casts the service component to this and calls it once,
 * during onCreate.
 */
package ir.mimelin.android.ui.widgets;

/**
 * Hilt's entry point of WidgetQuickAccessService: fills its injected fields (the service component implements it).
 */
public interface WidgetQuickAccessService_GeneratedInjector {
  void injectWidgetQuickAccessService(WidgetQuickAccessService service);
}

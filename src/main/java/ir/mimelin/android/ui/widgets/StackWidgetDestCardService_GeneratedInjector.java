/*
 * Hilt_StackWidgetDestCardService.inject casts the service component to this and calls it once,
 * during onCreate.
 */
package ir.mimelin.android.ui.widgets;

/**
 * Hilt's entry point of StackWidgetDestCardService: fills its injected fields (the service component implements it).
 */
public interface StackWidgetDestCardService_GeneratedInjector {
  void injectStackWidgetDestCardService(StackWidgetDestCardService service);
}

/*
 * Hilt_StackWidgetOriginCardService.inject casts the service component to this and calls it once,
 * during onCreate.
 */
package ir.mimelin.android.ui.widgets;

/**
 * Hilt's entry point of StackWidgetOriginCardService: fills its injected fields (the service component implements it).
 */
public interface StackWidgetOriginCardService_GeneratedInjector {
  void injectStackWidgetOriginCardService(StackWidgetOriginCardService service);
}

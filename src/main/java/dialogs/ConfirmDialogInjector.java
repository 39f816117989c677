package dialogs;

/**
 * Hilt's generated injector of the ConfirmDialog entry point; only
 * app.base.ServiceInjectorBase names it (in its implements list, calling no member), so it has none.
 */
public interface ConfirmDialogInjector {
}

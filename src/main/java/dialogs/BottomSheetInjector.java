package dialogs;

/**
 * Hilt's generated injector of the BottomSheet entry point; only
 * app.base.ServiceInjectorBase names it (in its implements list, calling no member), so it has none.
 */
public interface BottomSheetInjector {
}

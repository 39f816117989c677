package app.gallanex;

import android.os.IInterface;

/** Callback of the asset pack extraction service, which extractPack and registerCallback hand on. */
public interface AssetPackExtractionCallback extends IInterface {
}

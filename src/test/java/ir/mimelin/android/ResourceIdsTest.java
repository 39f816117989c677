/*
 * Robolectric tests that the linked resources answer ids the code holds as numbers, and that
 * FontProvider caches its typeface. The first test checks each id's resource type and that the
 * resource actually loads; the second checks that repeated calls return one object, held in
 * getFontCache() under R.font.iransans_regular.
 */
package ir.mimelin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import app.util.FontProvider;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The code holds many resource ids as numbers (R$string.java's table, setAnimation(2131886093) in the
 * splash, getFont(2131296263) in onboarding): the linked resources must answer them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void numericIdsResolveToTheirResources() {
        // Pins R.string.app_name to this exact value, so any renumbering fails here first.
        assertEquals(0x7f130083, R.string.app_name);
        assertEquals("app_name", app.getResources().getResourceEntryName(0x7f130083));
        assertEquals("raw", app.getResources().getResourceTypeName(2131886093));
        assertEquals("font", app.getResources().getResourceTypeName(2131296263));
        // fromRawResSync parses on the calling thread; getValue is null when parsing failed.
        LottieComposition splash = LottieCompositionFactory.fromRawResSync(app, 2131886093).getValue();
        assertNotNull("the splash animation parses", splash);
        assertNotNull(ResourcesCompat.getFont(app, 2131296263));
    }

    @Test
    public void fontsAreLoadedOnceAndCached() {
        Typeface regular = FontProvider.INSTANCE.getRegularFont(app);
        assertNotNull(regular);
        // assertSame proves the second call returned the cached object rather than loading the
        // font again.
        assertSame(regular, FontProvider.INSTANCE.getRegularFont(app));
        assertSame(regular, FontProvider.INSTANCE.getFontCache().get(R.font.iransans_regular));
    }
}

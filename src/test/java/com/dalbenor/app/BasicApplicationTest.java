/*
 * Confirms under Robolectric that the manifest's application is a BasicApplication. It also checks
 * that BasicApplication.getContext() returns that very object, that AppContext.ctx() returns its
 * base context, and that app_name resolves to the expected text.
 */
package com.dalbenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.dalbenor.app.integration.app.BasicApplication;
import com.library.app.wrapper.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicApplicationTest {
    @Test
    public void theManifestStartsBasicApplicationWithItsDelegate() {
        Object app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof BasicApplication);
        assertSame(app, BasicApplication.getContext());
        // AppContext must hold the base context, not the application object itself.
        assertSame(((BasicApplication) app).getBaseContext(), AppContext.ctx());
        assertEquals("宝贝在园", BasicApplication.getContext().getString(R.string.app_name));
    }
}

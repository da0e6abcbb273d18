package ai.tech5.sdk.abis.T5AirSnap;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class T5AirSnapTest {
    @Test
    public void initSdkStopsAtTheRefusedLicenseAndKeepsItsMessage() {
        T5AirSnap sdk = new T5AirSnap(ApplicationProvider.getApplicationContext());

        assertEquals(1, sdk.initSdk(""));
        assertEquals("License refused by the license server", sdk.getErrorMessage());
    }
}

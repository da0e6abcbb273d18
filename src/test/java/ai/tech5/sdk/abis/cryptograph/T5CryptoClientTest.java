package ai.tech5.sdk.abis.cryptograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import ai.tech5.license.Tech5License;
import androidx.test.core.app.ApplicationProvider;
import android.app.Application;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class T5CryptoClientTest {
    @Test
    public void createReportsTheRefusedLicenseAndDecodesNothing() {
        T5CryptoClient client = new T5CryptoClient(ApplicationProvider.getApplicationContext());

        assertEquals(ResultCode.errorBadLicense, client.create(new byte[16]));
        assertFalse(Tech5License.Factory.isSDKInitialized());
        assertNull(client.decode(new byte[8], "", new Date(), null, 0, 0));
    }
}

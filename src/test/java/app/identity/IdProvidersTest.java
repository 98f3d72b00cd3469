/*
 * Robolectric tests for the ways an OAID or install referrer is read: a bound service answered by
 * a fake binder, a content provider queried or called, reflection, the factory's fallback to the
 * advertising id, and the referrer service. setUp makes bindService call onServiceConnected at
 * once, so a reader waiting for a binder gets one without a real service running.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.a.BaseStub;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class IdProvidersTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
    }

    @Test
    public void boundServiceIsAskedWithThePackageAndSignature() {
        // Gives the app a known signature, so the service can check the string derived from it
        // that the reader sends.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        shadowApp.setComponentNameAndServiceForBindService(
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"), new Binder() {
                    @Override
                    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                        data.enforceInterface("com.heytap.openid.IOpenID");
                        // The binder expects three strings in order: the package name, 40
                        // lowercase hex digits, and OUID. Anything else is answered with null, so
                        // the assertion below fails.
                        boolean asked = app.getPackageName().equals(data.readString())
                                && data.readString().matches("[0-9a-f]{40}") && "OUID".equals(data.readString());
                        reply.writeNoException();
                        reply.writeString(asked ? "oaid-bound" : null);
                        return true;
                    }
                });

        assertEquals("oaid-bound", new ContextVendorHelper(app).getOaid(app));
        // The reader must unbind after asking, so no connection is left behind.
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void contentProviderIsQueriedOrCalled() {
        // The same fake serves both authorities, so the queried and called paths are told apart
        // only by the text each returns.
        Robolectric.setupContentProvider(AnsweringProvider.class, "com.vivo.vms.IdProvider");
        Robolectric.setupContentProvider(AnsweringProvider.class, "cn.nubia.identity");

        assertEquals("oaid-queried", new ProviderIdSource().getOaid(app));
        assertEquals("oaid-called", new ServiceIdReader().getOaid(app));
    }

    @Test
    public void systemClassIsReadByReflection() {
        assertEquals("oaid-reflected", new ReflectionIdSource().getOaid(app));
    }

    @Test
    public void factoryFallsBackToTheAdvertisingIdOffTheMainThread() throws Exception {
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName("services", "AdId"), new AdIdBinder());
        IdProvider provider = VendorHelperFactory.createFor(app);
        // Only the type of the factory's pick is checked here.
        assertTrue(provider instanceof BaseVendorHelper);

        // waiting for a service would block the main thread: refused there
        assertNull(IdentifierHelper.fetchIdInfo(app));

        AtomicReference<String> id = new AtomicReference<>();
        // The read runs on a separate thread because the reader refuses to block the main thread;
        // join waits for it, so id is read only after it finishes.
        Thread worker = new Thread(() -> id.set(provider.getOaid(app)));
        worker.start();
        worker.join();
        // ad-id is what AdIdBinder writes for every code except 2.
        assertEquals("ad-id", id.get());
    }

    @Test
    public void appIdProviderKeepsTheReferrerItRead() {
        AppConfig.getInstance().setContext(app);
        ReferrerService service = new ReferrerService();
        service.referrer = "utm_source=first";
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"), service);

        assertEquals("utm_source=first", new AppIdProvider(app).getId());
        service.referrer = "utm_source=second";
        // A second provider still returns the first referrer, so a value read once is stored and
        // reused, and the changed service is not asked again.
        assertEquals("utm_source=first", new AppIdProvider(app).getId());
    }

    /**
     * Fake install-referrer service; BaseStub checks the interface token before
     * dispatchTransaction runs.
     */
    static final class ReferrerService extends BaseStub {
        String referrer;

        @Override
        protected boolean dispatchTransaction(int command, Parcel request, Parcel reply) {
            // The request has an int before the bundle, and the reply has the int 1 before its
            // bundle, the usual marker that a non-null parcelable follows.
            request.readInt();
            Bundle asked = Bundle.CREATOR.createFromParcel(request);
            Bundle answer = new Bundle();
            // The referrer is given only when the request names this app's package; otherwise the
            // bundle goes back empty.
            if (RuntimeEnvironment.getApplication().getPackageName().equals(asked.getString("package_name"))) {
                answer.putString("install_referrer", referrer);
            }
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }
}

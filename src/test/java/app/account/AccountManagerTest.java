/*
 * Runs AccountManager against the stub server with Robolectric. Each test resets AccountManager's
 * static fields, because they outlive a test in the same JVM, while the saved login stays in
 * shared preferences. start() clears the in-memory state and calls initAccount, just as a fresh
 * process would, then waits for the callback. count() tallies the requests the server received, so
 * each test can tell a new guest login from a token check of the saved account.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.cydatra.ycmr.run.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private StubServer server;
    private Context context;
    private final AtomicInteger ready = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The stub server records each request path in its requests list, which count() reads.
        server = Device.server();
        context = RuntimeEnvironment.getApplication();
        AccountManager.loginState = 0;
        AccountManager.currentAccount = null;
        AccountManager.accountListener = null;
    }

    private SharedPreferences saved() {
        return context.getSharedPreferences("LOGIN_ACCOUNT_JSON_LOCAL_INDEX", 0);
    }

    /** A start of the app: a new process (nothing in memory) logging in with what the device has saved. */
    private void start() {
        // Only the in-memory state is reset; the saved login in preferences stays, so the next
        // login reads it.
        AccountManager.loginState = 0;
        AccountManager.currentAccount = null;
        // Snapshot taken before the call, because the login finishes asynchronously and the wait
        // needs a higher count than this.
        int before = ready.get();
        AccountManager.initAccount(context, ready::incrementAndGet);
        assertTrue("the login callback is told", Device.waitFor(() -> ready.get() > before));
        // 2 is the state once the login has finished.
        assertEquals(2, AccountManager.loginState);
    }

    @Test
    public void guestLoginIsSavedAndItsTokenCheckedAtTheNextStart() {
        start();
        assertEquals("LOGIN_MODE_FREE", AccountManager.getLoginMode());
        String userId = AccountManager.currentAccount.userId;
        String token = AccountManager.currentAccount.token;
        assertTrue(saved().getString("LOGIN_SUCCESS_JSON", "").contains(token));
        assertFalse("no reply of the server makes an account pro", AccountManager.isPro());
        AccountManager.initAccount(context, ready::incrementAndGet);
        // The counter is still 1 from the first start, so the second call never reached its
        // callback.
        assertEquals("a second call in the same run does nothing", 1, ready.get());

        // Counts before the restart, so the assertions check only that restart's requests: no new
        // guest login and exactly one token check.
        int logins = count("/account/yAccountLoginFree.php"), checks = count("/account/yAccountTokenCheck.php");
        start();
        assertEquals("the saved account is checked, not replaced", logins, count("/account/yAccountLoginFree.php"));
        assertEquals(checks + 1, count("/account/yAccountTokenCheck.php"));
        assertEquals(userId, AccountManager.currentAccount.userId);
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void aRejectedTokenForgetsTheSavedAccount() {
        // A well-formed saved reply whose token the server never issued, so the token check
        // refuses it.
        String foreign = "{\"code\":0,\"data\":{\"accountInfo\":{\"userID\":\"77\",\"userName\":\"x\",\"accountType\":1},"
                + "\"tokenInfo\":{\"token\":\"not-issued-by-the-server\",\"expire\":1},\"proInfo\":{\"proStatus\":\"0\"}}}";
        saved().edit().putString("LOGIN_SUCCESS_JSON", foreign).commit();
        start();
        // GetApi's error listener (AccountManager's onError) got the server's refusal
        assertNull(AccountManager.currentAccount);
        assertEquals("LOGIN_MODE_NONE", AccountManager.getLoginMode());
        assertFalse(saved().contains("LOGIN_SUCCESS_JSON"));
        assertEquals("登录状态失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingTellsTheListenerAndRefusesABrokenReply() {
        AtomicInteger changed = new AtomicInteger();
        AccountManager.accountListener = changed::incrementAndGet;
        // A reply whose data has no account is not saved and does not notify the listener.
        assertFalse(AccountManager.saveAccount(context, "{\"code\":0,\"data\":{}}"));
        assertEquals(0, changed.get());
        assertFalse(saved().contains("LOGIN_SUCCESS_JSON"));
        start();
        assertEquals(1, changed.get());
        // The listener is still notified even though "paid" fails the pro check.
        AccountManager.refreshPro("{\"proStatus\":\"paid\"}");
        assertFalse("a pro status that fails the check stays unpaid", AccountManager.isPro());
        assertEquals(2, changed.get());
    }

    private int count(String path) {
        // Locks the list while streaming, because the server's threads add to it as requests
        // arrive.
        synchronized (server.requests) {
            return (int) server.requests.stream().filter(path::equals).count();
        }
    }
}

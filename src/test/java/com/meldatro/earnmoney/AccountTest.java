/*
 * Drives the create-account, login, change-password and logout screens against the stub server.
 * Each test checks what the screen shows and also what the stub or the stored login recorded.
 * Failures come by two routes: adding a path to stub.failing gives an error status for that path,
 * and switching the base URL to offline() makes the connection itself fail.
 */
package com.meldatro.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.meldatro.earnmoney.extensions.LoginSharedPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import models.NetworkManager;
import stubserver.StubServer;

public class AccountTest extends AppTestBase {
    /**
     * Reads the same stored login that the activities write, so the assertions see what the app
     * saved.
     */
    private final LoginSharedPreference login = new LoginSharedPreference(RuntimeEnvironment.getApplication());

    @Test
    public void createAccountShowsItAndGoesHome() throws Exception {
        StubServer.Account friend = stub.createAccount("friend@example.com", "secret1", "");
        CreateaccountActivity activity = start(CreateaccountActivity.class);
        type(activity, R.id.emailEditText, "new@example.com");
        type(activity, R.id.passwordEditText, "pass12");
        type(activity, R.id.confirmPasswordEditText, "pass12");
        // The referral field takes the friend's tocken, and the stub then records it as the new
        // account's referredBy.
        type(activity, R.id.refererText, friend.tocken);
        activity.findViewById(R.id.createAccountButton).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Account Created Successfully With Email: new@example.com Password: pass12",
                shadowOf(dialog).getMessage().toString());
        assertEquals(friend.tocken, stub.findAccount("new@example.com").referredBy);
        // The new email is already stored as the login before the dialog is dismissed.
        assertEquals("new@example.com", login.getEmail());
        // Dismissing the dialog with its neutral button is followed by the launch of MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void createAccountRefusesBadEmailAndShortPassword() throws Exception {
        CreateaccountActivity activity = start(CreateaccountActivity.class);
        type(activity, R.id.emailEditText, "not-an-email");
        // Both fields fail validation, so a single click must set both error texts.
        type(activity, R.id.passwordEditText, "abc");
        type(activity, R.id.confirmPasswordEditText, "abc");
        activity.findViewById(R.id.createAccountButton).performClick();
        idle();
        assertEquals("Required Valid Email", ((EditText) activity.findViewById(R.id.emailEditText)).getError());
        assertEquals("Required min 5 Char Password", ((EditText) activity.findViewById(R.id.passwordEditText)).getError());
        // Refused input never reaches the server: the stub holds no account for that email.
        assertNull(stub.findAccount("not-an-email"));
    }

    @Test
    public void loginStoresUserAndOpensMain() throws Exception {
        StubServer.Account account = stub.createAccount("user@example.com", "secret1", "");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.emailEditText, "user@example.com");
        type(activity, R.id.passwordEditText, "secret1");
        click(activity.getWindow().getDecorView(), "Log In");
        // The activity finishing marks the end of the login flow, and await drives the looper
        // until that happens.
        await(activity::isFinishing);
        assertEquals(account.id, login.getUserid());
        assertEquals(account.tocken, login.getTockenid());
        assertTrue(login.isLoginstatus());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // stored under names that stay when resource ids are renumbered
        assertEquals(account.id, activity.getSharedPreferences("login_perf_data", 0).getInt("userid", 0));
        assertTrue(activity.getSharedPreferences("activity_controls", 0).getBoolean("show_loginview", false));
    }

    @Test
    public void loginAndCreateAccountTellAnErrorStatus() throws Exception {
        // Both paths fail on the stub, so the login request and the create request each receive an
        // error status.
        stub.failing.add("/account/login");
        stub.failing.add("/account/create");
        stub.createAccount("user@example.com", "secret1", "");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.emailEditText, "user@example.com");
        type(activity, R.id.passwordEditText, "secret1");
        click(activity.getWindow().getDecorView(), "Log In");
        // Login reports an error status with this generic text and keeps the screen open.
        await(() -> "some things wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        CreateaccountActivity create = start(CreateaccountActivity.class);
        type(create, R.id.emailEditText, "new@example.com");
        type(create, R.id.passwordEditText, "pass12");
        type(create, R.id.confirmPasswordEditText, "pass12");
        create.findViewById(R.id.createAccountButton).performClick();
        // Create account reports its failure with a different text and stores no login.
        await(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isLoginstatus());
    }

    @Test
    public void loginWithWrongPasswordShowsServerMessageAndStays() throws Exception {
        stub.createAccount("user@example.com", "secret1", "");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.emailEditText, "user@example.com");
        // wrong1 is not the stored secret1, so the toast carries the server's refusal text instead
        // of a generic error.
        type(activity, R.id.passwordEditText, "wrong1");
        click(activity.getWindow().getDecorView(), "Log In");
        await(() -> "Wrong Email Or Password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(login.isLoginstatus());
    }

    @Test
    public void helpDialogOpensInstructionsAndShowsOnlyOnce() throws Exception {
        start(LoginActivity.class);
        // The help dialog appears when the first LoginActivity starts, and its positive button
        // opens the instructions screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(UserInstrictionActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The number of dialogs shown so far, kept to compare against later starts.
        int shown = ShadowDialog.getShownDialogs().size();
        // Calling setHelpDialogVisbility(true) on an activity that has already started shows no
        // dialog by itself, so the count stays the same.
        start(LoginActivity.class).setHelpDialogVisbility(true);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        start(LoginActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        start(LoginActivity.class);
        // Across the last two starts exactly one more dialog appears, so after its negative button
        // is clicked the dialog does not come back.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void changePasswordChecksMatchAndChangesItOnServer() throws Exception {
        StubServer.Account account = logIn("user@example.com");
        ChangePassActivity activity = start(ChangePassActivity.class);
        type(activity, R.id.newpassET, "newpass1");
        type(activity, R.id.confirmpassET, "newpass2");
        activity.findViewById(R.id.changePassButton).performClick();
        // The mismatch toast is read without await, so the click handler sets it synchronously and
        // sends no request.
        assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.confirmpassET, "newpass1");
        activity.findViewById(R.id.changePassButton).performClick();
        await(() -> text(activity, R.id.showmsgTV).equals("Password Changed Successfully"));
        // On success the form hides and only the message remains.
        assertFalse(shown(activity, R.id.validLinearlayout));
        assertEquals("newpass1", account.password);

        // A second change from a new screen must also succeed and moves the stub's password from
        // newpass1 to newpass3.
        ChangePassActivity again = start(ChangePassActivity.class);
        type(again, R.id.newpassET, "newpass3");
        type(again, R.id.confirmpassET, "newpass3");
        again.findViewById(R.id.changePassButton).performClick();
        await(() -> text(again, R.id.showmsgTV).equals("Password Changed Successfully"));
        assertEquals("newpass3", account.password);
    }

    @Test
    public void changePasswordTellsAnErrorStatusAndAFailureOnce() throws Exception {
        StubServer.Account account = logIn("user@example.com");
        ChangePassActivity activity = start(ChangePassActivity.class);
        type(activity, R.id.newpassET, "newpass1");
        type(activity, R.id.confirmpassET, "newpass1");
        stub.failing.add("/account/changepassword");
        activity.findViewById(R.id.changePassButton).performClick();
        await(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()));

        // The toast count before the offline attempt, so the test can assert that exactly one new
        // toast appears.
        int toasts = ShadowToast.shownToastCount();
        NetworkManager.setBaseUrl(offline());
        activity.findViewById(R.id.changePassButton).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        // The extra 200 ms gives a second report time to appear, and the count must still rise by
        // one only.
        idleFor(200);
        assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // Neither attempt changed the stub's password, and the form stays visible for another try.
        assertEquals("secret1", account.password);
        assertTrue(shown(activity, R.id.validLinearlayout));
    }

    @Test
    public void logoutFromMenuAndFromDrawer() throws Exception {
        logIn("user@example.com");
        MainActivity activity = start(MainActivity.class);
        // The options-menu logout clears the login state and opens LoginActivity.
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertFalse(login.isLoginstatus());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Logs in again so that the drawer logout, on the same MainActivity, has a login to clear.
        logIn("other@example.com");
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        assertFalse(login.isLoginstatus());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

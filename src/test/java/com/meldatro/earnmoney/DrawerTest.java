/*
 * Exercises each screen that MainActivity opens from its navigation drawer, along with chat and
 * the payment manager, against the stub server with a logged-in account. Each test first sets the
 * account's points or balance on the stub, opens a screen through onNavigationItemSelected and
 * waits for the reply. It then checks both the views and the stub account. Error tests combine
 * stub.failing paths with an offline base URL and count toasts to show that each failure is
 * reported once and the request is not sent again.
 */
package com.meldatro.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import models.Chat;
import models.ChatManager;
import models.JsonPaymentList;
import models.NetworkManager;
import models.PaymnetManger;
import models.WithdrawBody;
import stubserver.StubServer;

public class DrawerTest extends AppTestBase {
    /**
     * The logged-in stub account; tests change its fields directly to set what the server will
     * report.
     */
    private StubServer.Account account;
    /**
     * Started on the first call to open and then reused, so several screens in one test share one
     * MainActivity.
     */
    private MainActivity activity;

    @Before
    public void logInAndStart() {
        // JUnit builds a new instance for each test, so every test gets a fresh account and an
        // activity that starts out null.
        account = logIn("user@example.com");
    }

    private void open(int item) throws Exception {
        if (activity == null) {
            activity = start(MainActivity.class);
        }
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        // Selecting the item directly skips opening the drawer, and idle lets the screen switch
        // run.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(item));
        idle();
    }

    /** The text of one view in a row that the list shows. */
    private String row(int list, int index, int id) {
        RecyclerView recyclerView = activity.findViewById(list);
        // A detached RecyclerView has no size, so it is measured and laid out at 1000 by 2000 to
        // make it create its row views.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 2000);
        // index is a child position, which matches the adapter position only while the list is
        // scrolled to the top.
        return ((TextView) recyclerView.getChildAt(index).findViewById(id)).getText().toString();
    }

    private static boolean hasText(View root, String text) {
        return count(root, text) > 0;
    }

    private static int count(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Counts the matching views under root; the chat test uses it to catch a message shown
        // twice.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    @Test
    public void dashboardShowsUserAndOwnPayments() throws Exception {
        // Two withdrawals of 21 take the balance from 50 to 8, and only the one marked paid counts
        // toward the total of 21.
        account.currentpoint = 600;
        account.currentbalance = 50;
        stub.markPaid(stub.withdraw(account, 21, "FlexiLoad", "01712345678"));
        stub.withdraw(account, 21, "BKash", "01812345678");
        open(R.id.nav_dashboard);
        // Waits for both the user data and the payment list, because they come from separate
        // requests.
        await(() -> text(activity, R.id.emailTextView).equals("user@example.com")
                && ((RecyclerView) activity.findViewById(R.id.userAllPaymentRV)).getAdapter() != null);
        assertEquals(account.tocken, text(activity, R.id.tockenIdTextView));
        assertEquals("600", text(activity, R.id.currentPointTextView));
        assertEquals("8", text(activity, R.id.currentBalanceTextView));
        assertEquals("21", text(activity, R.id.totalPaidbalanceTextView));
        // Row index 1 shows serial 2, so serial numbers start at 1, and it holds the unpaid BKash
        // withdrawal, so the user's own list includes pending payments.
        assertEquals("2", row(R.id.userAllPaymentRV, 1, R.id.serialNumberTV));
        assertEquals("BKash", row(R.id.userAllPaymentRV, 1, R.id.methodTV));

        // The password link on the dashboard leads to ChangePassActivity.
        activity.findViewById(R.id.passwordChangeTextView).performClick();
        assertEquals(ChangePassActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void convertPointOffersStepsByPointsAndConverts() throws Exception {
        // 120 points is too few for any step, so a Bengali message with the point count appears
        // instead of the form.
        account.currentpoint = 120;
        open(R.id.nav_convertPoint);
        await(() -> shown(activity, R.id.showErrorTV));
        assertTrue(text(activity, R.id.showErrorTV).startsWith("আপনার একাউন্ট বর্তমানে 120 "));

        // 720 points allow the 500 step but not the 1000 step.
        account.currentpoint = 720;
        open(R.id.nav_convertPoint);
        await(() -> shown(activity, R.id.validLinearlayout));
        assertFalse(shown(activity, R.id._1000point));
        activity.findViewById(R.id._500point).performClick();
        activity.findViewById(R.id.convertButton).performClick();
        await(() -> text(activity, R.id.showErrorTV).equals("Point Converted Successfully "));
        // 720 minus 500 leaves 220 points, and the 500 converted points become a balance of 10.
        assertEquals(220, account.currentpoint);
        assertEquals(10, account.currentbalance);
    }

    @Test
    public void convertRefusedByServerShowsItsMessageAndTheButton() throws Exception {
        account.currentpoint = 1200;
        open(R.id.nav_convertPoint);
        await(() -> shown(activity, R.id.validLinearlayout));
        assertTrue(shown(activity, R.id._1000point));
        // The screen offered the 1000 step for 1200 points, but the stub then drops to 900, so the
        // server refuses the conversion.
        account.currentpoint = 900;
        activity.findViewById(R.id._1000point).performClick();
        activity.findViewById(R.id.convertButton).performClick();
        await(() -> "Not Enough Point".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the convert button comes back, and the stub's points stay at 900.
        assertTrue(shown(activity, R.id.convertButton));
        assertEquals(900, account.currentpoint);
    }

    @Test
    public void convertTellsAnErrorStatusAndAFailureWithoutResending() throws Exception {
        account.currentpoint = 720;
        account.referralpoint = 640;
        // Both convert screens are first opened while their point lookup fails; the test only
        // needs the later steps to still work afterwards.
        stub.failing.add("/userpoint");
        open(R.id.nav_convertPoint);
        open(R.id.nav_convertReferralPoint);
        idleFor(200);
        stub.failing.clear();
        // From here loading works, but each convert request fails.
        stub.failing.add("/convertpoint");
        stub.failing.add("/convertreferralpoint");
        for (int item : new int[]{R.id.nav_convertPoint, R.id.nav_convertReferralPoint}) {
            open(item);
            await(() -> shown(activity, R.id.validLinearlayout));
            activity.findViewById(R.id._500point).performClick();
            activity.findViewById(R.id.convertButton).performClick();
            // An error status shows Try Again and brings the button back.
            await(() -> "Try Again".equals(ShadowToast.getTextOfLatestToast()) && shown(activity, R.id.convertButton));

            int toasts = ShadowToast.shownToastCount();
            NetworkManager.setBaseUrl(offline());
            activity.findViewById(R.id.convertButton).performClick();
            // When offline, the failure must also bring the button back, and after 200 more ms the
            // toast count has risen by exactly one.
            await(() -> ShadowToast.shownToastCount() > toasts && shown(activity, R.id.convertButton));
            idleFor(200);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            // Restores the stub's URL before the next screen in the loop.
            NetworkManager.setBaseUrl(stub.url());
        }
        // No conversion reached the stub, so both point totals are unchanged.
        assertEquals(720, account.currentpoint);
        assertEquals(640, account.referralpoint);
    }

    @Test
    public void convertReferralPointConvertsReferralPoints() throws Exception {
        account.referralpoint = 640;
        // 640 referral points allow only the 500 step.
        open(R.id.nav_convertReferralPoint);
        await(() -> shown(activity, R.id.validLinearlayout));
        assertFalse(shown(activity, R.id._1000point));
        activity.findViewById(R.id._500point).performClick();
        activity.findViewById(R.id.convertButton).performClick();
        await(() -> text(activity, R.id.showErrorTV).equals(activity.getString(R.string.convertpoint_succsess_msg)));
        // 640 minus 500 leaves 140 referral points and adds a balance of 10, the same rate as
        // ordinary points.
        assertEquals(140, account.referralpoint);
        assertEquals(10, account.currentbalance);
    }

    @Test
    public void withdrawOffersMethodsByBalance() throws Exception {
        account.currentbalance = 10;
        open(R.id.nav_withdrawBalance);
        await(() -> shown(activity, R.id.showErrorTV));
        assertEquals("আপনার একাউন্টে বর্তমানে 10 টাকা আছে। নূন্যতম ২১ টাকা অর্জন করুন এবং পূনরায় চেস্টা করুন।",
                text(activity, R.id.showErrorTV));
        assertFalse(shown(activity, R.id.validLinearlayout));

        // A balance of 20 is still too little, while the later balance of 30 allows a withdrawal
        // of 21.
        account.currentbalance = 20;
        open(R.id.nav_withdrawBalance);
        await(() -> text(activity, R.id.showErrorTV).startsWith("আপনার একাউন্টে বর্তমানে 20 "));
        assertFalse(shown(activity, R.id.validLinearlayout));

        account.currentbalance = 60;
        open(R.id.nav_withdrawBalance);
        await(() -> shown(activity, R.id.validLinearlayout));
        Spinner amounts = activity.findViewById(R.id.balanceOptSpnr);
        // A balance of 60 offers two amounts, and the second one is 41.
        assertEquals(2, amounts.getCount());
        assertEquals("41", amounts.getItemAtPosition(1));

        account.currentbalance = 200;
        open(R.id.nav_withdrawBalance);
        await(() -> shown(activity, R.id.validLinearlayout));
        // A balance of 200 offers three payment methods, while 30 offers only FlexiLoad.
        assertEquals(3, ((Spinner) activity.findViewById(R.id.paymentOptSpnr)).getCount());
    }

    @Test
    public void withdrawConfirmedIsRecordedOnServer() throws Exception {
        account.currentbalance = 30;
        open(R.id.nav_withdrawBalance);
        await(() -> shown(activity, R.id.validLinearlayout));
        assertEquals("আপনার একাউন্টে বর্তমানে 30 টাকা আছে।", text(activity, R.id.showCrntBalTV));
        Spinner methods = activity.findViewById(R.id.paymentOptSpnr);
        assertEquals(1, methods.getCount());
        assertEquals("FlexiLoad", methods.getItemAtPosition(0));
        // With ten digits the next button stays hidden; the eleventh digit reveals the amount
        // spinner with 21 selected.
        type(activity, R.id.numbertET, "0171234567");
        assertFalse(shown(activity, R.id.nextButton));
        type(activity, R.id.numbertET, "01712345678");
        assertTrue(shown(activity, R.id.balanceOptSpnr));
        assertEquals("21", ((Spinner) activity.findViewById(R.id.balanceOptSpnr)).getSelectedItem());
        activity.findViewById(R.id.nextButton).performClick();
        // Confirming the dialog sends the withdrawal, and 30 minus 21 leaves 9.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shown(activity, R.id.showConfirmMsgTV));
        assertEquals("আপনার টাকা উত্তলন সফল হয়েছে। কারিগরি কোন সমস্যা না থাকলে ৭২ ঘণ্টার মধ্যে টাকা পেয়ে যাবেন।",
                text(activity, R.id.showConfirmMsgTV));
        assertEquals(9, account.currentbalance);
    }

    @Test
    public void drawerScreensTellAnErrorStatus() throws Exception {
        account.currentbalance = 30;
        // Every read these screens make fails, so each of the three screens must show Try Again.
        stub.failing.addAll(Arrays.asList("/appuser", "/userpayments", "/paidlist", "/unpaidlist", "/referralid"));
        for (int item : new int[]{R.id.nav_dashboard, R.id.nav_paidList, R.id.nav_pendingList}) {
            int toasts = ShadowToast.shownToastCount();
            open(item);
            await(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        }
        idleFor(200);
        int toasts = ShadowToast.shownToastCount();
        // When offline, opening the paid list must produce exactly one toast.
        NetworkManager.setBaseUrl(offline());
        open(R.id.nav_paidList);
        await(() -> ShadowToast.shownToastCount() > toasts);
        idleFor(200);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        NetworkManager.setBaseUrl(stub.url());
        // The withdraw and referral screens are opened while their reads fail, only to check that
        // the later steps still work.
        open(R.id.nav_withdrawBalance);
        open(R.id.nav_referralFriend);
        idleFor(200);

        stub.failing.clear();
        // From here loading works, but the withdraw and referral updates fail.
        stub.failing.addAll(Arrays.asList("/withdraw", "/updatereferral"));
        open(R.id.nav_withdrawBalance);
        await(() -> shown(activity, R.id.validLinearlayout));
        type(activity, R.id.numbertET, "01712345678");
        activity.findViewById(R.id.nextButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A failed withdrawal reports Something Wrong!!! and leaves the balance at 30.
        await(() -> "Something Wrong!!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, account.currentbalance);

        open(R.id.nav_referralFriend);
        await(() -> shown(activity, R.id.validLayout));
        type(activity, R.id.tocketEditText, stub.createAccount("friend@example.com", "secret1", "").tocken);
        activity.findViewById(R.id.referButton).performClick();
        idleFor(200);
        // A failed referral update keeps the form visible.
        assertTrue(shown(activity, R.id.validLayout));
    }

    @Test
    public void paidAndUnpaidListsHideTheNumberEnd() throws Exception {
        account.currentbalance = 100;
        stub.markPaid(stub.withdraw(account, 21, "FlexiLoad", "01712345678"));
        stub.withdraw(account, 41, "BKash", "01812345699");
        open(R.id.nav_paidList);
        await(() -> ((RecyclerView) activity.findViewById(R.id.allPaymentRV)).getAdapter() != null);
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.allPaymentRV)).getAdapter().getItemCount());
        // The paid list holds one of the two withdrawals, with the last two digits of its number
        // replaced by XX.
        assertEquals("017123456XX", row(R.id.allPaymentRV, 0, R.id.numberTV));
        open(R.id.nav_pendingList);
        await(() -> ((RecyclerView) activity.findViewById(R.id.allPaymentRV)).getAdapter() != null);
        // The pending list holds the withdrawal of 41, with its number masked the same way.
        assertEquals("41", row(R.id.allPaymentRV, 0, R.id.ammountTV));
        assertEquals("018123456XX", row(R.id.allPaymentRV, 0, R.id.numberTV));
    }

    @Test
    public void referFriendSavesTokenOnce() throws Exception {
        StubServer.Account friend = stub.createAccount("friend@example.com", "secret1", "");
        open(R.id.nav_referralFriend);
        await(() -> shown(activity, R.id.validLayout));
        type(activity, R.id.tocketEditText, friend.tocken);
        activity.findViewById(R.id.referButton).performClick();
        // Saving a friend's tocken records it as the account's referredBy on the stub.
        await(() -> text(activity, R.id.referStatusTV).equals("Refer Id Saved Successfully"));
        assertEquals(friend.tocken, account.referredBy);
        open(R.id.nav_referralFriend);
        // A second visit shows the saved tocken and hides the form, so a referral can be saved
        // only once.
        await(() -> text(activity, R.id.referStatusTV).equals("You Already Refer With " + friend.tocken + " tocken id"));
        assertFalse(shown(activity, R.id.validLayout));
    }

    @Test
    public void chatShowsHistoryAndSendsMessage() throws Exception {
        // ChatManager posts a message without any activity and confirms with a Chat Save toast;
        // the chat window later loads that message as history.
        new ChatManager(RuntimeEnvironment.getApplication()).saveChat(new Chat("9", "Admin", "Welcome all"));
        await(() -> "Chat Save".equals(ShadowToast.getTextOfLatestToast()));
        activity = start(MainActivity.class);
        activity.findViewById(R.id.startChatButton).performClick();
        idle();
        View chats = activity.findViewById(R.id.scrlviewInsider);
        // The history message and its sender name appear once loading has finished and the send
        // button is back.
        await(() -> hasText(chats, "Welcome all") && shown(activity, R.id.chatSendButton));
        assertTrue(hasText(chats, "Admin"));
        int toasts = ShadowToast.shownToastCount();
        // A second message is posted while the window is open, and the new toast confirms that it
        // was stored.
        new ChatManager(RuntimeEnvironment.getApplication()).saveChat(new Chat("9", "Admin", "Second notice"));
        await(() -> ShadowToast.shownToastCount() > toasts);
        type(activity, R.id.chatedittext, "Hello there");
        activity.findViewById(R.id.chatSendButton).performClick();
        // The typed message appears at once, before any reply arrives.
        assertTrue(hasText(chats, "Hello there"));
        await(() -> hasText(chats, "Second notice") && shown(activity, R.id.chatSendButton));
        // A later refresh brings in the second notice, and the sent message still appears only
        // once, so the server's copy does not duplicate the one shown locally.
        assertEquals(1, count(chats, "Hello there"));

        activity.findViewById(R.id.startChatButton).performClick();
        idle();
        View reopened = activity.findViewById(R.id.scrlviewInsider);
        // Reopening rebuilds the window from history, which includes the sent message but does not
        // show the user's email as a name.
        await(() -> hasText(reopened, "Hello there") && hasText(reopened, "Welcome all"));
        assertFalse(hasText(reopened, "user@example.com"));
    }

    @Test
    public void chatGivesTheSendButtonBackWhenTheServerFails() throws Exception {
        // Loading the history fails, yet the send button must still come back.
        stub.failing.add("/getchats");
        activity = start(MainActivity.class);
        activity.findViewById(R.id.startChatButton).performClick();
        idle();
        await(() -> shown(activity, R.id.chatSendButton));
        stub.failing.add("/addchats");
        type(activity, R.id.chatedittext, "Hello there");
        activity.findViewById(R.id.chatSendButton).performClick();
        // Sending hides the button until the request ends, even when the request fails.
        assertFalse(shown(activity, R.id.chatSendButton));
        await(() -> shown(activity, R.id.chatSendButton));

        stub.failing.clear();
        // Repeats the same checks with the connection failing instead of an error status.
        NetworkManager.setBaseUrl(offline());
        activity.findViewById(R.id.startChatButton).performClick();
        idle();
        await(() -> shown(activity, R.id.chatSendButton));
        type(activity, R.id.chatedittext, "Hello again");
        activity.findViewById(R.id.chatSendButton).performClick();
        assertFalse(shown(activity, R.id.chatSendButton));
        await(() -> shown(activity, R.id.chatSendButton));
    }

    @Test
    public void paymentManagerWithdrawsAndListsUserPayments() throws Exception {
        account.currentbalance = 30;
        PaymnetManger manager = new PaymnetManger(RuntimeEnvironment.getApplication());
        // Builds the body directly with a null device id and sends it through PaymnetManger.
        manager.withdraBalance(new WithdrawBody("" + account.id, null, "21", "Rocket", "01912345678"));
        // 30 minus 21 leaves 9 once the stub records the withdrawal.
        await(() -> account.currentbalance == 9);
        // The first call only starts loading and its result is ignored; the test repeats the call
        // until one returns a list.
        manager.getSingleUserAllPayaments(account.id, null);
        await(() -> manager.getSingleUserAllPayaments(account.id, null) != null);
        JsonPaymentList list = manager.getSingleUserAllPayaments(account.id, null);
        // The user's own list shows the full number, unlike the masked lists of all users.
        assertEquals("Rocket", list.getPaymentlist().get(0).getMethod());
        assertEquals("01912345678", list.getPaymentlist().get(0).getNumber());
    }

    @Test
    public void linksOpenGroupHelpShareAndRate() throws Exception {
        // These drawer items start intents instead of switching screens: a view intent for the
        // group, the instructions screen, a send intent with share text and a store link.
        open(R.id.nav_fbgroup);
        Intent group = nextStarted();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://www.facebook.com/groups/1000000000000001", group.getDataString());
        open(R.id.nav_help);
        assertEquals(UserInstrictionActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(R.id.nav_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Hey check out my app at: https://play.google.com/store/apps/details?id=com.meldatro.earnmoney",
                share.getStringExtra(Intent.EXTRA_TEXT));
        open(R.id.nav_rate);
        assertEquals("market://details?id=com.meldatro.earnmoney", nextStarted().getDataString());
    }

    @Test
    public void loginScreenOpensCreateAccountAndDiagnosis() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The login screen's labels lead to the create-account and diagnosis screens.
        click(login.getWindow().getDecorView(), "Create Account");
        assertEquals(CreateaccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login.getWindow().getDecorView(), "Diagnosis");
        assertEquals(DiagnosisActivity.class.getName(), nextStarted().getComponent().getClassName());
        DiagnosisActivity diagnosis = start(DiagnosisActivity.class);
        // The diagnosis buttons are clicked only to check that they keep the screen open.
        click(diagnosis.getWindow().getDecorView(), "Account Settings");
        click(diagnosis.getWindow().getDecorView(), "Multiple Accounts");
        assertFalse(diagnosis.isFinishing());
        // ForgetPassActivity only has to start without finishing.
        assertFalse(start(ForgetPassActivity.class).isFinishing());
    }
}

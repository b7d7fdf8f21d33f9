package com.meldatro.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.meldatro.earnmoney.extensions.ServerPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import stubserver.StubServer;

public class MainScreenTest extends AppTestBase {
    /**
     * A second ServerPreferences on the test application, through which tests preset and read what
     * the activity stores there: falsetask, the hourly bonus flag and the hourly limit.
     */
    private final ServerPreferences serverPreferences = new ServerPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void homeShowsPointsTokenAndNewsWithLinkAndCopy() throws Exception {
        StubServer.Account account = logIn("user@example.com");
        stub.addPoint(account, 12);
        // The friend is referred by the user's tocken, so its 30 points give the referrer 30/10 -
        // 0/10 = 3 referral points in StubServer.addPoint, the "3" checked on referralTV; the
        // user's own 12 points earn no referral share.
        stub.addPoint(stub.createAccount("friend@example.com", "secret1", account.tocken), 30);
        stub.addNews("Bonus week", "https://example.com/news");
        MainActivity activity = start(MainActivity.class);
        await(() -> text(activity, R.id.pointTextView).equals("12") && text(activity, R.id.newsTV).equals("Bonus week"));
        assertEquals("3", text(activity, R.id.referralTV));
        assertEquals(account.tocken, text(activity, R.id.tockenTextView1));

        activity.findViewById(R.id.newsLinkTV).performClick();
        Intent news = nextStarted();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://example.com/news", news.getDataString());

        activity.findViewById(R.id.tockenCopyTV).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(account.tocken, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Tocken Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialAdAddsOnePoint() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        MainActivity activity = start(MainActivity.class);
        await(() -> shown(activity, R.id.interestialAddButton));
        activity.findViewById(R.id.interestialAddButton).performClick();
        await(() -> text(activity, R.id.pointTextView).equals("1"));
        assertEquals(1, account.currentpoint);
    }

    @Test
    public void tappingThroughTheAdTakesTheHourlyBonus() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        MainActivity activity = start(MainActivity.class);
        // A fresh account has no bonus (point 6) counted in the last hour, and the test waits
        // until the preference shows the bonus as available before tapping.
        await(() -> shown(activity, R.id.interestialAddButton) && serverPreferences.isHourlyBonus());
        activity.findViewById(R.id.interestialAddButton).performClick();
        interstitialListener(activity).onAdLeftApplication();
        // With the bonus available, the tap-through is expected to post addpoint 6, use the bonus
        // up and not count as a false task.
        await(() -> account.currentpoint == 6 && !serverPreferences.isHourlyBonus());
        assertEquals(0, serverPreferences.getFalsetask());
    }

    @Test
    public void tappingThroughWithoutBonusIsFalseTaskAndTheThirdBlocks() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        // The stub counts a point of 6 within the hour as the hourly bonus, so the bonus is
        // already taken, as the assertFalse below confirms.
        stub.addPoint(account, 6);
        serverPreferences.setFalsetask(2);
        MainActivity activity = start(MainActivity.class);
        await(() -> shown(activity, R.id.interestialAddButton));
        assertFalse(serverPreferences.isHourlyBonus());
        activity.findViewById(R.id.interestialAddButton).performClick();
        interstitialListener(activity).onAdLeftApplication();
        assertEquals("ভুল কাজ...!", ShadowToast.getTextOfLatestToast());
        // The account goes from 6 to 1, a net change of -5; StubServer.addPoint accepts negative
        // points and leaves totalpoint as it was.
        await(() -> account.currentpoint == 1);
        assertEquals("একাউন্টটি ডিজেবল!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(3, serverPreferences.getFalsetask());
        // In the stub only the /blockuser path sets blocked, so this waits for the app to report
        // the block to the server.
        await(() -> account.blocked);
    }

    @Test
    public void errorStatusLeavesTheMainScreenStanding() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        // With these paths failing from the start, the ad buttons must still appear without block
        // status, points or news from the server.
        stub.failing.addAll(Arrays.asList("/blockstatus", "/userpoint", "/latestnews"));
        MainActivity activity = start(MainActivity.class);
        await(() -> shown(activity, R.id.interestialAddButton));
        // These fail only once the buttons are up, so the click's calls get 404 replies.
        stub.failing.addAll(Arrays.asList("/addpoint", "/getaddlimit"));
        activity.findViewById(R.id.interestialAddButton).performClick();
        idleFor(300);
        assertEquals(0, account.currentpoint);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rewardedVideoAddsFivePoints() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        MainActivity activity = start(MainActivity.class);
        await(() -> shown(activity, R.id.rewardVideoAddButton));
        activity.findViewById(R.id.rewardVideoAddButton).performClick();
        await(() -> text(activity, R.id.pointTextView).equals("5"));
        assertEquals(5, account.currentpoint);
    }

    @Test
    public void reachedLimitHidesAdsAndBlockStopsThePoll() throws Exception {
        MainActivity.pollInterval = 20;
        StubServer.Account account = logIn("user@example.com");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = start(controller);
        await(() -> shown(activity, R.id.interestialAddButton) && shown(activity, R.id.rewardVideoAddButton));
        // 21 interstitials (point 1) and 3 videos (point 5) within the hour are exactly the counts
        // at which the stub's /getaddlimit turns hourlylimit to "1"; one fewer of either leaves it
        // "0".
        for (int i = 0; i < 21; i++) {
            stub.addPoint(account, 1);
        }
        for (int i = 0; i < 3; i++) {
            stub.addPoint(account, 5);
        }
        await(() -> !shown(activity, R.id.interestialAddButton) && !shown(activity, R.id.rewardVideoAddButton)
                && shown(activity, R.id.progressBar));
        assertEquals(1, serverPreferences.getHourlyLimit());

        account.blocked = true;
        // After this pause and resume the test expects the activity to find the server-side block
        // and show the disabled dialog.
        controller.pause().resume();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("একাউন্টটি ডিজেবল", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // mainThread is the activity's private polling thread, read by reflection; the test passes
        // only once it has ended.
        Thread poll = ReflectionHelpers.getField(activity, "mainThread");
        await(() -> !poll.isAlive());
    }

    @Test
    public void userBlockedOnServerGetsBlockedDialogAndNoAds() throws Exception {
        MainActivity.pollInterval = 500;
        logIn("user@example.com").blocked = true;
        MainActivity activity = start(MainActivity.class);
        Thread poll = ReflectionHelpers.getField(activity, "mainThread");
        await(() -> !poll.isAlive());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("একাউন্টটি ডিজেবল", shadowOf(dialog).getTitle().toString());
        assertFalse(shown(activity, R.id.interestialAddButton));
        assertFalse(shown(activity, R.id.rewardVideoAddButton));
    }

    @Test
    public void backFromDrawerScreenReturnsToMainContent() throws Exception {
        logIn("user@example.com");
        MainActivity activity = start(MainActivity.class);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_referralFriend));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Refer Your Friend", toolbar.getTitle().toString());
        assertFalse(shown(activity, R.id.maincontentHolder));
        activity.onBackPressed();
        assertTrue(shown(activity, R.id.maincontentHolder));
        assertFalse(shown(activity, R.id.fmContainer));
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // With the drawer open, back must not finish the activity; false opens it without
        // animation.
        drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    private static AdListener interstitialListener(MainActivity activity) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "_interstitialAd"), "adListener");
    }
}

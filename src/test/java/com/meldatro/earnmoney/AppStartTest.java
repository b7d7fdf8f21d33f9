/*
 * Checks that opening the main screen without a stored login hands over to LoginActivity, and that
 * MainActivity shows no alert dialog while doing so.
 */
package com.meldatro.earnmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppStartTest extends AppTestBase {
    @Test
    public void loggedOutMainActivityOpensLogin() {
        start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

package com.meldatro.earnmoney;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppStartTest extends AppTestBase {
    @Test
    public void loggedOutMainActivityOpensLogin() {
        start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

package com.welvivel.hkionline.views.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/**
 * Tests that start logged in as anna in HomeActivity against the shop server stand-in, and give
 * her server state back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AnnaShopTest {

    static ShopServer server;
    ShopServer.User anna;
    Runnable restore;
    HomeActivity home;
    ProductsTest products = new ProductsTest();

    @BeforeClass
    public static void startServer() throws Exception {
        HomeActivityTest.startServer();
        server = HomeActivityTest.server;
    }

    @Before
    public void logIn() {
        anna = server.user("anna");
        restore = HomeActivityTest.keep(anna);
        home = products.home();
    }

    @After
    public void restore() {
        restore.run();
        new LoginActivityTest().uninstall();
    }
}

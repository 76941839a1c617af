/*
 * Extends ActionBarDrawerToggle for the home screen's drawer and toolbar. It keeps a HomeActivity
 * reference separate from the Activity given to the superclass.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welvivel.hkionline.views.activity.HomeActivity;

/**
 * The home screen's drawer toggle.
 */
public class DrawerToggle extends ActionBarDrawerToggle {

    public final HomeActivity home;

    public DrawerToggle(HomeActivity home, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        // openRes and closeRes are string resources that ActionBarDrawerToggle uses as
        // accessibility descriptions for opening and closing the drawer.
        super(activity, drawerLayout, toolbar, openRes, closeRes);
        this.home = home;
    }
}

package app.ui.screens;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.c.c_2;

import in.agent.avnspay.app.fragment.NavigationDrawerFragment;

/**
 * Drawer toggle that runs the fragment's pending navigation action only once the drawer has fully
 * closed.
 */
public class NavigationDrawerToggle extends c_2 {
        public final NavigationDrawerFragment fragment;

        public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.fragment = fragment;
        }

        @Override
        public void b(View drawerView, float slideOffset) {
            // The slide offset is clamped to the range 0 to 1 before it is passed on.
            if (d)
                e(Math.min(1.0F, Math.max(0.0F, slideOffset)));
            else
                e(0.0F);
        }

        @Override
        public void c(View view) {
            this.e(1.0F);
            if (e) {
                a.b(this.g);
            }
        }

        @Override
        public void d(View view) {
            this.e(0.0F);
            if (e) {
                a.b(this.f);
            }

            // The pending action is posted only if the drawer had been opened, and the flag is
            // cleared first so one close can never post the same action twice.
            if (fragment.pendingRunnable != null) {
                if (fragment.drawerOpened) {
                    fragment.drawerOpened = false;
                    fragment.handler.post(fragment.pendingRunnable);
                }
            } else {
                Log.d(NavigationDrawerFragment.TAG, "onDrawerClosed: mRunnable NULL");
            }
        }
    }

/*
 * Ties the drawer toggle to NavigationDrawerFragment so that a runnable queued while the drawer
 * was open runs after the drawer finishes closing. onDrawerClosed posts the fragment's
 * pendingRunnable to the fragment's handler only when drawerOpened is true, and clears that flag
 * first, so each close runs it at most once until the flag is set again. With no pending runnable
 * it only logs, and the slide and open callbacks defer to the base class.
 */
package app.ui.screens;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;

import in.agent.avnspay.app.fragment.NavigationDrawerFragment;

public class NavigationDrawerToggle extends ActionBarDrawerToggle {
        public final NavigationDrawerFragment fragment;

        public NavigationDrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
            this.fragment = fragment;
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
        }

        @Override
        public void onDrawerOpened(View view) {
            super.onDrawerOpened(view);
        }

        @Override
        public void onDrawerClosed(View view) {
            super.onDrawerClosed(view);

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

/*
 * Shows cached account data if the screen already holds it, and otherwise asks the screen to load
 * accounts. The cached string is parsed into the screen's shared item list, the loading
 * placeholders are swapped for the list, and the adapter is told to redraw.
 */
package app.ui.screens;

import android.util.Log;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.parse.JsonResponseParser;

import app.util2.AppUtils;

public class CacheRefreshTask implements Runnable {

    public final OperatorSearchFragment cacheScreen;

    public CacheRefreshTask(OperatorSearchFragment cacheScreen) {
        this.cacheScreen = cacheScreen;
    }

    @Override
    public void run() {

        // A null lastId means there is no cached response yet, so the else branch falls back to a
        // fresh load.
        if (cacheScreen.lastId != null) {

            if (cacheScreen.shimmerLayout.isShimmerStarted()) {

                cacheScreen.shimmerLayout.stopShimmer();
                cacheScreen.shimmerLayout.setVisibility(View.GONE);
                cacheScreen.errorLayout.setVisibility(View.GONE);
                cacheScreen.recyclerView.setVisibility(View.VISIBLE);
            }

            SwipeRefreshLayout swipeRefreshLayout   = cacheScreen.swipeRefresh;

            if (swipeRefreshLayout.isRefreshing()) {

                cacheScreen.swipeRefresh.setRefreshing(false);
            }

            // Clearing before adding keeps the list from holding the old and new entries together.
            cacheScreen.items.clear();
            cacheScreen.items.addAll(JsonResponseParser.parseUserBanks(cacheScreen.lastId));
            AppUtils.appendAndLog(cacheScreen.items, AppUtils.builderOf("Cache Data: "), OperatorSearchFragment.TAG);

            cacheScreen.adapter.notifyDataSetChanged();

        } else {

            Log.e(OperatorSearchFragment.TAG, "initView: Cache NULL");
            OperatorSearchFragment.loadAccounts(cacheScreen);
        }
    }
}

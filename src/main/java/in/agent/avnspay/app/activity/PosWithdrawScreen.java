/*
 * Hosts a single MPosWithdrawFragment in the root_view container below a toolbar whose navigation
 * click is handled by PosWithdrawCloseListener.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.screens.MPosWithdrawFragment;
import app.listeners.PosWithdrawCloseListener;

import in.agent.avnspay.app.R;

public class PosWithdrawScreen extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public String tag = PosWithdrawScreen.class.getSimpleName();

    /**
     * Closing here takes one back press. The default behaviour would first pop the fragment
     * transaction recorded by addToBackStack in onCreate and show an empty root_view.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pos_withdraw_screen);
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new PosWithdrawCloseListener(this));
        MPosWithdrawFragment fragment = new MPosWithdrawFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.root_view, fragment, this.tag);
        transaction.addToBackStack(this.tag);
        transaction.commit();
        // Forces the pending replace to run now, so the fragment is in place when onCreate
        // returns.
        supportFragmentManager.executePendingTransactions();
    }
}

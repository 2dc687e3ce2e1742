/*
 * Hosts a single MPosSaleFragment in the root_view container below a toolbar whose navigation
 * click is handled by PosSaleCloseListener.
 */
package in.agent.avnspay.app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.screens.MPosSaleFragment;
import app.listeners.PosSaleCloseListener;

import in.agent.avnspay.app.R;

public class PosSaleScreen extends AppCompatActivity {
    public MaterialToolbar toolbar;
    public String tag = PosSaleScreen.class.getSimpleName();

    /**
     * Finishing directly lets one back press close the screen, instead of first popping the
     * transaction that onCreate added to the back stack and leaving root_view empty.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pos_sale_screen);
        this.toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new PosSaleCloseListener(this));
        MPosSaleFragment fragment = new MPosSaleFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.root_view, fragment, this.tag);
        transaction.addToBackStack(this.tag);
        transaction.commit();
        // Runs the committed transaction immediately, so the fragment is attached before onCreate
        // returns.
        supportFragmentManager.executePendingTransactions();
    }
}

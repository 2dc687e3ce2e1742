/*
 * Shows a three-page introduction until the user taps Get Started, guarded by the isIntroOpenend
 * flag in the myPrefs preferences. If the flag is already set, onCreate starts SplashScreen and
 * finishes. Otherwise a ViewPager with a TabLayout indicator shows the pages, and Next and Skip
 * move through them. Reaching the last page swaps the controls for an animated Get Started button,
 * which opens LoginScreen and sets the flag.
 */
package in.agent.avnspay.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import core.app.common.ui.adapters.OnBoardingPagerAdapter;
import core.app.common.ui.models.OnBoardingItem;

import in.agent.avnspay.app.R;

import java.util.ArrayList;

public class OnBoardingScreen extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public int currentPosition = 0;
    public Animation buttonAnimation;
    public Button getStartedButton;
    public OnBoardingPagerAdapter pagerAdapter;
    public Button nextButton;
    public Button skipButton;
    public TabLayout tabIndicator;
    public ViewPager viewPager;

    /**
     * Shared by the Next handler and the tab listener, so both routes to the last page leave the
     * same controls: only Get Started visible, with the loaded animation.
     */
    public static void showLastPageState(OnBoardingScreen onBoardingScreen) {
        onBoardingScreen.nextButton.setVisibility(View.INVISIBLE);
        onBoardingScreen.getStartedButton.setVisibility(View.VISIBLE);
        onBoardingScreen.skipButton.setVisibility(View.INVISIBLE);
        onBoardingScreen.tabIndicator.setVisibility(View.INVISIBLE);
        onBoardingScreen.getStartedButton.setAnimation(onBoardingScreen.buttonAnimation);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, so this call and the
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reads the flag written by setFirstTime. It defaults to false, so a first launch shows
        // the pages.
        if (getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isIntroOpenend", false)) {
            startActivity(new Intent(getApplicationContext(), SplashScreen.class));
            finish();
        }
        setContentView(R.layout.activity_on_boarding_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        this.nextButton = (Button) findViewById(R.id.btn_next);
        this.getStartedButton = (Button) findViewById(R.id.btn_get_started);
        this.tabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        this.buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_animation);
        this.skipButton = (Button) findViewById(R.id.btn_skip);
        final ArrayList<OnBoardingItem> arrayList = new ArrayList<>();
        arrayList.add(new OnBoardingItem("Do Recharges", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua, consectetur  consectetur adipiscing elit", R.drawable.img1));
        arrayList.add(new OnBoardingItem("Pay Bills", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua, consectetur  consectetur adipiscing elit", R.drawable.img2));
        arrayList.add(new OnBoardingItem("Online Payments", "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua, consectetur  consectetur adipiscing elit", R.drawable.img3));
        this.viewPager = (ViewPager) findViewById(R.id.screen_viewpager);
        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(this, arrayList);
        this.pagerAdapter = adapter;
        this.viewPager.setAdapter(adapter);
        this.tabIndicator.setupWithViewPager(this.viewPager);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnBoardingScreen onBoardingScreen = OnBoardingScreen.this;
                // Syncs with the pager first, since swipes change the page without going through
                // this handler. Example with three pages: from page 1 the position becomes 2,
                // which equals size minus one, so the last-page state is shown.
                onBoardingScreen.currentPosition = onBoardingScreen.viewPager.getCurrentItem();
                if (OnBoardingScreen.this.currentPosition < arrayList.size()) {
                    OnBoardingScreen.this.currentPosition++;
                    OnBoardingScreen.this.viewPager.setCurrentItem(OnBoardingScreen.this.currentPosition);
                }
                if (OnBoardingScreen.this.currentPosition == arrayList.size() - 1) {
                    OnBoardingScreen.showLastPageState(OnBoardingScreen.this);
                }
            }
        });
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            // Covers swipes and Skip: setupWithViewPager selects the matching tab on each page
            // change, so landing on the last page switches the controls here too.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == arrayList.size() - 1) {
                    OnBoardingScreen.showLastPageState(OnBoardingScreen.this);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        };
        // Register the tab listener only once
        this.tabIndicator.addOnTabSelectedListener(tabSelectedListener);
        this.getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OnBoardingScreen.this.getApplicationContext(), LoginScreen.class);
                OnBoardingScreen.this.startActivity(intent);
                // Storing the flag here means later launches go straight to SplashScreen.
                OnBoardingScreen.this.setFirstTime();
                OnBoardingScreen.this.finish();
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps an index past the end to the last page, so this jumps to page 2
                // of 3, and the tab listener then shows Get Started.
                OnBoardingScreen.this.viewPager.setCurrentItem(arrayList.size());
            }
        });
    }

    private void setFirstTime() {
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isIntroOpenend", true);
        // commit writes to storage before returning, unlike apply.
        edit.commit();
    }
}

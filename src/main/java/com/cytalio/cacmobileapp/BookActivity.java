package com.cytalio.cacmobileapp;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.cytalio.cacmobileapp.Activities.MyBaseActivity;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The booklet store: one card per booklet, opened, bought or unlocked through CardPagerAdapter.
 * Also the screen the unlock screens restart into.
 */
public class BookActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cards check the signed-in user's purchases, so a signed-out user is sent to sign in.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            gotoLogin();
            finish();
            return;
        }

        setContentView(R.layout.activity_books);

        // Extras from the licence login; the cards themselves read the signed-in user.
        String user_name = getIntent().getStringExtra(Cons.USER_NAME);
        if (user_name != null && getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(user_name);
        }

        mViewPager = findViewById(R.id.viewPager);

        // One card per position handled by CardPagerAdapter (0 to 9)
        mCardAdapter = new CardPagerAdapter(this);
        mCardAdapter.addCardItem(new CardItem(R.string.title_1, R.string.text_1));
        mCardAdapter.addCardItem(new CardItem(R.string.title_2, R.string.text_2));
        mCardAdapter.addCardItem(new CardItem(R.string.title_3, R.string.text_3));
        mCardAdapter.addCardItem(new CardItem(R.string.title_4, R.string.text_4));
        mCardAdapter.addCardItem(new CardItem(R.string.title_5, R.string.text_5));
        mCardAdapter.addCardItem(new CardItem(R.string.title_6, R.string.text_6));
        mCardAdapter.addCardItem(new CardItem(R.string.title_7, R.string.text_7));
        mCardAdapter.addCardItem(new CardItem(R.string.title_7a, R.string.text_7a));
        mCardAdapter.addCardItem(new CardItem(R.string.title_8, R.string.text_8));
        mCardAdapter.addCardItem(new CardItem(R.string.title_8b, R.string.text_8b));

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        mViewPager.setOffscreenPageLimit(3);
        mCardShadowTransformer.enableScaling(true);
    }
}

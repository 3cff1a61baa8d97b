/*
 * Hosts the app's fragment screens behind a navigation drawer, shows a banner ad, and sells a
 * one-time in-app item that turns ads off. onCreate wires everything in order: billing connection,
 * rating prompt, drawer, ad, then the first fragment. Once billing connects, it queries the item's
 * details, which arms the drawer's cancel-ads button to launch the purchase flow. It also checks
 * purchase history. A matching record found there, or a completed purchase reported to
 * onPurchasesUpdated, sets show_Ads to false and destroys the ad view. Drawer selections swap
 * fragments through addAFragment, which reuses fragments by tag and hides the others, and then
 * request a fresh ad.
 */
package com.midevel.midevel.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.midevel.midevel.CustomClasses.DataHolder;
import com.midevel.midevel.Fragments.FrameCalculatorFragment;
import com.midevel.midevel.Fragments.FrameResultsFragment;
import com.midevel.midevel.Fragments.NextDateCalculatorFragment;
import com.midevel.midevel.R;
import com.midevel.midevel.RateMeMaybePackage.RateMeMaybe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Product id used in three places: the details query, the purchase-history match and the live
     * purchase match.
     */
    private static final String BILLING_ID_FOR_REMOVING_ADS = "remove_ads";

    DrawerLayout drawerLayout ;
    public NavigationView navigationView ;
    ActionBarDrawerToggle toggle ;
    public Button cancelAdsButton;
    public DataHolder dataHolder;
    public FirebaseAnalytics mFirebaseAnalytics;
    private BillingClient billingClient;
    /**
     * Starts true and is only ever set to false, by a history record or a completed purchase for
     * the ad-removal item. Once false, generateAnAd stops loading ads.
     */
    private boolean show_Ads = true;
    private AdView mAdView;
    /**
     * Inside the anonymous click listener, this refers to the listener, so this field supplies the
     * Activity that launchBillingFlow needs.
     */
    MainActivity thisActivity;

    static {
        // Runs once when the class is first initialized, before any instance exists, and makes the
        // native library's code callable from this class.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        thisActivity = this;
        setContentView(R.layout.activity_main);
        /*I'm using a data Holder to hold important data that has to persist as the user navigate through different fragments of the app*/
        dataHolder = new DataHolder(this);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The connection is asynchronous, so its callbacks run later. By then the rest of onCreate
        // has assigned mAdView and cancelAdsButton, which those callbacks use.
        setupBillingClient();
        //Ask the user to rate the app once the prompt minimums are reached
        RateMeMaybe rateMeMaybe = new RateMeMaybe(this);
        rateMeMaybe.setPromptMinimums(2, 3, 10, 20);
        rateMeMaybe.setDialogMessage(getResources().getString(R.string.rate_my_app));
        rateMeMaybe.setDialogTitle(getResources().getString(R.string.rate_my_app_window_dialog));
        rateMeMaybe.setPositiveBtn(getResources().getString(R.string.sure_do_option));
        rateMeMaybe.setNegativeBtn(getResources().getString(R.string.never_do_option));
        rateMeMaybe.setNeutralBtn(getResources().getString(R.string.not_now_option));
        rateMeMaybe.run();
        //Do Stuff with navigation_drawer code
        navigationView = findViewById(R.id.navigation_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawerLayout,R.string.Open,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.bringToFront();
        cancelAdsButton = navigationView.findViewById(R.id.donate_and_cancel_ads);
        //get ad for eventual use
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // mAdView must be assigned before generateAnAd, which dereferences it whenever show_Ads is
        // true.
        mAdView = findViewById(R.id.adView);
        generateAnAd();
        //display the first fragment
        displayFragment();
        // Highlights the drawer entry that matches the fragment displayFragment just added.
        navigationView.setCheckedItem(R.id.frames_calculator);


    }

    /**
     * Requests a new banner only while ads are allowed. It is called at startup and after each
     * handled drawer selection.
     */
    private void generateAnAd() {
        if(show_Ads) {
            AdRequest.Builder builder = new AdRequest.Builder();
            mAdView.loadAd(builder.build());
        }
    }

    //Use google playstore to do stuff
    private void setupBillingClient() {
        // setListener(this) routes every purchase result, including ones from the button's billing
        // flow, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Successfully initiated billing services.");
                // Setup is logged under the LOGIN event, with the message carried in the
                // CONTENT_TYPE parameter.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                //if connected, call the loadSKUS method and load any skus that you have
                loadAllSKUS();
                //try to load any purchases that have occurred
                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                        // A non-OK code or a null list leaves ads on. Any record whose SKU matches
                        // the ad-removal id disables them.
                        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                            //iterate over list and see which items are purchased
                            for(PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecordList) {
                                if(purchaseHistoryRecord.getSku().equals(BILLING_ID_FOR_REMOVING_ADS)) {
                                    show_Ads = false;
                                    // Clears and destroys the ad view. Because show_Ads is now
                                    // false, generateAnAd won't call loadAd on it again.
                                    mAdView.removeAllViews();
                                    mAdView.destroy();
                                }
                            }
                        }
                    }
                });
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    //Load the sku for removing advertisements
    private void loadAllSKUS() {
        // If the client isn't ready, nothing is queried and the cancel-ads button never gets a
        // click listener from this method.
        if(billingClient.isReady()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(BILLING_ID_FOR_REMOVING_ADS);
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(skuList)
                    .setType(BillingClient.SkuType.INAPP).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Details response received.\n" + billingResult.getResponseCode());
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

                            // The button is armed only for an OK response whose list contains the
                            // ad-removal SKU. Other codes are logged and then dropped.
                            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && ! skuDetailsList.isEmpty()) {
                                //iterate over items and see that which of them contains what the user wants to purchase
                                for(final SkuDetails skuDetails : skuDetailsList) {
                                    if(skuDetails.getSku().equals(BILLING_ID_FOR_REMOVING_ADS)) {
                                        cancelAdsButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                        .setSkuDetails(skuDetails)
                                                        .build();
                                                // Opens Play's purchase dialog for the captured
                                                // SkuDetails. The outcome arrives asynchronously in
                                                // onPurchasesUpdated, not here.
                                                billingClient.launchBillingFlow(thisActivity, billingFlowParams);
                                            }
                                        });
                                    }
                                }
                            }

                        }
                    }
            );
        }
    }

    //if the navigation library is the navigation drawer
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item){
        // Lets the drawer toggle consume the home/up button to open or close the drawer. Any other
        // item goes to the default handling.
        if(toggle.onOptionsItemSelected(item)){
            return true ;
        }
        return super.onOptionsItemSelected(item);
    }

    //open the first fragment
    public void displayFragment(){

        FrameCalculatorFragment frameCalculatorFragment = FrameCalculatorFragment.newInstance();
        // Adds the calculator under DataHolder.FRAME_CALC_FRAGMENT_NAME, so that
        // hideRestOfFragments can find it by that tag later.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, frameCalculatorFragment, DataHolder.FRAME_CALC_FRAGMENT_NAME).commit();
    }

    // Tie navigation items and sections together
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each fragment case passes a string-resource name as the tag. The two toast cases add no
        // fragment but still close the drawer and request an ad.
        switch (item.getItemId()){
            case R.id.catchrate_calculator:
                Toast.makeText(this, "catch rate calculator - coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.frame_results:
                addAFragment(getResources().getString(R.string.frame_results_fragment_name), FrameResultsFragment.newInstance());
                break;
            case R.id.frames_calculator:
                addAFragment(getResources().getString(R.string.frame_calculator_fragment_name), FrameCalculatorFragment.newInstance());
                break;
            case R.id.ivs_calculator:
                Toast.makeText(this, "ivs calculator - coming soon", Toast.LENGTH_SHORT).show();
                break;
            case R.id.next_date_calculator:
                addAFragment(getResources().getString(R.string.date_calculator_fragment_name), NextDateCalculatorFragment.newInstance());
                break;

            default:
                // Unknown ids return right away, so the drawer stays open and no new ad is
                // requested.
                return true;
        }
        // Runs after any case that breaks. Each handled selection closes the drawer and, while ads
        // are allowed, loads another banner.
        drawerLayout.closeDrawer(navigationView);
        generateAnAd();
        return true ;
    }



    /**
     * Add fragment to mainactivity, given it's name, and the fragment object.
     * @param fragmentName Given Fragment name
     * @param fragment Given Fragment object
     */
    public void addAFragment(final String fragmentName, Fragment fragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already added under this tag, so the passed-in fragment instance is
        // ignored in that case.
        if(fragmentManager.findFragmentByTag(fragmentName) != null){
            fragmentManager.beginTransaction().show(fragmentManager.findFragmentByTag(fragmentName)).commit();
            // show() on an already-added fragment doesn't run its lifecycle again, so onStart is
            // called directly each time the fragment is reshown.
            fragmentManager.findFragmentByTag(fragmentName).onStart();
        }else {
            // Adds the new fragment with fragmentName as its tag, so the next selection of the
            // same item takes the reuse branch above.
            fragmentManager.beginTransaction().add(R.id.frame_layout, fragment, fragmentName).commit();
        }
        // Runs after the show or add is committed. Because each transaction is committed
        // separately, only the requested fragment is left visible.
        hideRestOfFragments(fragmentName);

    }


    /**
     * Checks three known tags in turn. A fragment is hidden when it exists under that tag and its
     * tag differs from fragmentName. Each hide is its own committed transaction.
     */
    private void hideRestOfFragments(String fragmentName){
        FragmentManager fragmentManager = getSupportFragmentManager();
        if(fragmentManager.findFragmentByTag(DataHolder.FRAME_RESULTS_FRAGMENT_NAME) != null && ! fragmentName.equals(DataHolder.FRAME_RESULTS_FRAGMENT_NAME))
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.frame_results_fragment_name))).commit();

        if(fragmentManager.findFragmentByTag(DataHolder.FRAME_CALC_FRAGMENT_NAME) != null && ! fragmentName.equals(DataHolder.FRAME_CALC_FRAGMENT_NAME))
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.frame_calculator_fragment_name))).commit();

        if(fragmentManager.findFragmentByTag(DataHolder.NEXT_DATE_CALC_FRAGMENT_NAME) != null && ! fragmentName.equals(DataHolder.NEXT_DATE_CALC_FRAGMENT_NAME))
            fragmentManager.beginTransaction().hide(fragmentManager.findFragmentByTag(getResources().getString(R.string.date_calculator_fragment_name))).commit();

    }

    @Override
    public void onBillingServiceDisconnected() {

    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Only an OK result with a non-null list is processed. A user cancel reaches the empty
        // branch below, and any other error code is ignored.
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            //iterate over the purchases list
            for(Purchase purchase : list) {
                // Pending and unspecified purchases are skipped, so only completed purchases are
                // acknowledged or remove ads.
                if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                // Google Play refunds purchases that aren't acknowledged within three days. Every
                // completed purchase is therefore acknowledged, whatever its SKU.
                acknowledgePurchase(purchase.getPurchaseToken());
                if(purchase.getSku().equals(BILLING_ID_FOR_REMOVING_ADS)) {
                    show_Ads = false;
                    mAdView.removeAllViews();
                    mAdView.destroy();
                }
            }
        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //user has cancelled the purchase process.

        }
    }

    private void acknowledgePurchase(String purchaseToken) {
        // Acknowledgement is asynchronous. The result is only logged, so a failed acknowledgement
        // is not retried here.
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Converts the integer response code to text for the analytics parameter.
                String responseCode = "" + billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, responseCode + "and debug message: \n" + debugMessage);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);


            }
        });
    }


}

/*
 * Runs the app's main screen. It sets up the navigation drawer, the banner, interstitial and
 * rewarded-video ads, and the point, news and block-status lookups on the server. Ad callbacks
 * choose a point amount from the bonusAddClicked and dontClicked flags and post it through
 * addPoint. For a logged-in, unblocked user, a background thread wakes every pollInterval
 * milliseconds and runs a check on the UI thread. That check refreshes the ad limits cached in
 * ServerPreferences and shows or hides the two ad buttons. The asynchronous Retrofit callbacks
 * write into ServerPreferences and LoginSharedPreference, and later polls and handlers read those
 * values back. Drawer items and the chat button swap fragments into the container and hide the
 * main content, and mainViewStatus lets the back key undo that.
 */
package com.meldatro.earnmoney;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.meldatro.earnmoney.Services.AccountClient;
import com.meldatro.earnmoney.Services.NewsClient;
import com.meldatro.earnmoney.Services.PointClient;
import com.meldatro.earnmoney.extensions.InterConnectionManger;
import com.meldatro.earnmoney.extensions.LoginSharedPreference;
import com.meldatro.earnmoney.extensions.OnlineLinkManger;
import com.meldatro.earnmoney.extensions.ServerPreferences;
import com.meldatro.earnmoney.fragments.ConvertPointFM;
import com.meldatro.earnmoney.fragments.HomeFM;
import com.meldatro.earnmoney.fragments.ListviewFM;
import com.meldatro.earnmoney.fragments.ReferrFriendFM;
import com.meldatro.earnmoney.fragments.ReferralPointConvertFM;
import com.meldatro.earnmoney.fragments.UserDashBoardFM;
import com.meldatro.earnmoney.fragments.WithdrawFM;

import models.AddlimitData;
import models.AddlimitJsonResult;
import models.AppPoint;
import models.BlockUserData;
import models.BlockUserJsonData;
import models.JsonDefaultMessage;
import models.JsonNews;
import models.JsonPoint;
import models.NetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, models.MainActivity, RewardedVideoAdListener {

    private PointClient pointClient;
    private NewsClient newsClient;
    private AccountClient accountClient;
    /**
     * Created only on the online path of onCreate. The buttons, the poll thread and
     * serverControllAddRequest that use it are set up only on that same path.
     */
    private InterstitialAd _interstitialAd;
    private Toolbar toolbar;
    private TextView userpoint;
    private ConstraintLayout mainContentLayout;
    private FrameLayout fragmentContainerLayout;
    private Intent _intent;
    private TextView tockenid;
    private Button interestialAddButton;
    private Button rewardVideoAddButton;
    private LoginSharedPreference preference;
    /**
     * User id copied from the login preference in getUserPoint. Ad rewards send it as a string in
     * JsonPoint, so a reward posted before getUserPoint has run carries 0 here and a null
     * deviceid.
     */
    private int id;
    private TextView newsfeed;
    private LinearLayout buttonHolder;
    /**
     * Set true when the interstitial takes the user out of the app while no hourly bonus is
     * pending. onAdClosed turns it into a -5 penalty. It is cleared on ad open, after the penalty
     * and by the warning dialog's button.
     */
    public boolean dontClicked;
    private NetworkManager networkManager;
    private ProgressBar progressBar;
    private TextView referralpoint;
    private Button chatStartButton;
    private String deviceid;
    private RewardedVideoAd _rewardedVideoAd;
    private BlockUserData blockUserData;
    private WebView gameWebview;
    private AdView _mAdView;
    /**
     * False while a fragment fills the container, true while the main content shows. It starts
     * false, so the first back press on the main screen only sets it true and re-shows the main
     * content.
     */
    private boolean mainViewStatus;
    private TextView newsLinkTV;
    /**
     * Filled by loadNews. The news-link tap handler ignores taps while this is still null.
     */
    private String newsLink;
    private ServerPreferences serverPreferences;
    /**
     * Set when the user leaves the app from the interstitial while the hourly bonus is available.
     * onAdClosed then awards 6 points instead of 1.
     */
    public boolean bonusAddClicked;
    /**
     * Working copy of the persisted false-task count, read and incremented on each penalized ad
     * close. The poll loop blocks the account once the stored count reaches 3.
     */
    private int falseClicke;
    private LinearLayout spinnerHolder;
    /**
     * Poll thread. It is interrupted when the stored block flag turns true, when false tasks reach
     * 3, and in onDestroy.
     */
    private Thread mainThread;
    /** Milliseconds between two polls of the server. */
    static long pollInterval = 10000;
    private TextView tockenidCopy;
    /**
     * Fetched again on every copy rather than once in onCreate.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Must be set before isNetworkConnected below, which reads this static context.
        InterConnectionManger.context = getApplicationContext();
        // Clients and preferences must exist before findAllView and every listener, since the
        // handlers and poll loop use them.
        createObjInstence();
        findAllView();

        // Offline path: the ad buttons are hidden and only a warning is shown. No ads, click
        // listeners or poll thread are set up, so chat, copy and news-link taps do nothing for
        // this activity instance.
        if(!InterConnectionManger.isNetworkConnected()) {
            interestialAddButton.setVisibility(View.GONE);
            rewardVideoAddButton.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("No Internet Access!!!");
            builder.setTitle("Warning!!!");

            builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
        }else{


            _mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            _mAdView.loadAd(adRequest);

            _interstitialAd = new InterstitialAd(MainActivity.this);
            _interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
            _interstitialAd.setAdListener(new AdListener() {
                // Point rule: 1 by default, 6 when the user took the hourly bonus (the bonus flag
                // is then cleared), and -5 when the user left the app without a bonus. For
                // example, a stored false-task count of 2 becomes 3 here, and the next poll tick
                // blocks the account. The amount is sent as a string together with id and
                // deviceid.
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interestialAddButton.setVisibility(View.GONE);
                    int point = 1;
                    if(bonusAddClicked){
                        point = 6;
                        serverPreferences.setHourlyBonus(false);
                        bonusAddClicked = false;
                    } else if(dontClicked){
                        showFalesTaskWarning();
                        dontClicked = false;
                        falseClicke = serverPreferences.getFalsetask();
                        falseClicke+=1;
                        serverPreferences.setFalsetask(falseClicke);

                        point =-5;
                    }

                    JsonPoint jsonPoint = new JsonPoint(
                            id+"",deviceid,point+""
                    );

                    addPoint(jsonPoint);
                    // Uses the cached hourly video count. At 3 or more, the video button stays
                    // hidden after this interstitial.
                    if(serverPreferences.getVideoshourlyadd()>=3){
                        rewardVideoAddButton.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    dontClicked = false;
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    // A leave during a pending hourly bonus is rewarded: the bonus is consumed at
                    // once so a second leave in the same hour counts as a false task.
                    if(serverPreferences.isHourlyBonus()) {
                        bonusAddClicked = true;
                        serverPreferences.setHourlyBonus(false);

                    }else{
                        dontClicked=true;
                        Toast.makeText(MainActivity.this,"ভুল কাজ...!",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            MobileAds.initialize(this,
                    "ca-app-pub-0000000000000000~0000000000");

            // This activity is the rewarded listener, though only onRewarded does anything.
            _rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            _rewardedVideoAd.setRewardedVideoAdListener(this);


            // Both buttons start hidden; only serverControllAddRequest on a poll tick makes them
            // visible.
            interestialAddButton.setVisibility(View.GONE);
            rewardVideoAddButton.setVisibility(View.GONE);

            interestialAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while no interstitial is loaded do nothing. The toast differs depending
                    // on whether an hourly bonus is pending, and the button is hidden until a
                    // later poll re-shows it.
                    if (_interstitialAd.isLoaded()) {
                        _interstitialAd.show();
                        if(serverPreferences.isHourlyBonus()) {
                            Toast.makeText(MainActivity.this, "বোনাস নিন", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(MainActivity.this, "ক্লিক করবেন না।", Toast.LENGTH_SHORT).show();
                        }
                        interestialAddButton.setVisibility(View.GONE);
                    }
                }

            });

            rewardVideoAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the interstitial button, this acts only when a video is ready and hides
                    // itself after showing.
                    if (_rewardedVideoAd.isLoaded()) {
                        _rewardedVideoAd.show();
                        rewardVideoAddButton.setVisibility(View.GONE);
                    }
                }
            });

            chatStartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chat fragment without a back stack entry; onBackPressed restores
                    // the main content through mainViewStatus.
                    mainContentLayout.setVisibility(View.GONE);
                    fragmentContainerLayout.setVisibility(View.VISIBLE);
                    mainViewStatus = false;
                    toolbar.setTitle("Chat");
                    HomeFM homeFM = new HomeFM();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fmContainer, homeFM);
                    fragmentTransaction.commit();
                }
            });

            tockenidCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyTockenIdToClipboard();
                }
            });

            newsLinkTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(newsLink!=null){
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(newsLink));
                        startActivity(i);
                    }


                }
            });


            // Polling runs only for a logged-in, unblocked user. A blocked user gets the block
            // dialog once, and a logged-out user gets neither.
            if(!preference.isBlockStatus() && preference.isLoginstatus()) {
                // Polls every 10 seconds to refresh ad limits and enforce blocking.
                mainThread = new Thread() {
                    @Override
                    public void run() {

                        // Each tick sleeps first and then posts the check, so the first check
                        // comes one interval after start. With fewer than 3 false tasks, an
                        // unblocked user whose daily limit is not 1 gets a limit refresh; a
                        // blocked user gets the dialog and the loop stops. At 3 or more false
                        // tasks, the account is blocked on the server and the loop stops.
                        while (!mainThread.isInterrupted()) {
                            try {
                                Thread.sleep(pollInterval);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if(serverPreferences.getFalsetask() <3) {

                                            if (!preference.isBlockStatus()) {
                                                if (serverPreferences.getDailylimit() != 1) {
                                                    serverPreferences.getHourlyLimit();
                                                    serverControllAddRequest();
                                                }
                                            } else {
                                                showBlockHelperDialoge();
                                                mainThread.interrupt();
                                            }
                                        }else{
                                            blockUser();
                                            mainThread.interrupt();
                                        }
                                    }
                                });

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                };
                mainThread.start();
            }else if(preference.isBlockStatus()){
                showBlockHelperDialoge();
            }
        }
    }

    /**
     * The limit refresh is asynchronous, so the checks below read the values cached by an earlier
     * response, not this one. A limit value of 1 means reached. Interstitials are capped below 21
     * per hour and 141 per day, and videos below 3 per hour and 21 per day. The spinner ends
     * hidden only when the video is loaded and under its caps and the interstitial is loaded;
     * otherwise it stays visible.
     */
    private void serverControllAddRequest(){

        loadAddlimitStatus();
        if(serverPreferences.getDailylimit()==1){
            progressBar.setVisibility(View.VISIBLE);
            rewardVideoAddButton.setVisibility(View.GONE);
            interestialAddButton.setVisibility(View.GONE);
        }


        if(serverPreferences.getHourlyLimit()==1){
            progressBar.setVisibility(View.VISIBLE);
            rewardVideoAddButton.setVisibility(View.GONE);
            interestialAddButton.setVisibility(View.GONE);

        }else if(serverPreferences.getHourlyLimit()!=1 || serverPreferences.getDailylimit() != 1 ){

            // Shows the interstitial button only if an ad is ready and both interstitial counters
            // are under their caps.
            if (_interstitialAd.isLoaded() && serverPreferences.getInterstialhourlyadd() < 21 && serverPreferences.getInterestialdailyadd() < 141) {
                interestialAddButton.setVisibility(View.VISIBLE);
                if(_rewardedVideoAd.isLoaded()){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }else {
                progressBar.setVisibility(View.VISIBLE);
            }

            // This block runs last, so it decides the final spinner state, overriding the
            // interstitial block above.
            if (_rewardedVideoAd.isLoaded() && serverPreferences.getVideoshourlyadd()<3 && serverPreferences.getVideodailyadd()<21) {

                rewardVideoAddButton.setVisibility(View.VISIBLE);

                if(_interstitialAd.isLoaded()){
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
            else {
                progressBar.setVisibility(View.VISIBLE);
            }


            // Preloads the next interstitial while the caps allow, so a later tick can show the
            // button.
            if (serverPreferences.getInterstialhourlyadd() < 21 && serverPreferences.getInterestialdailyadd() < 141) {
                if (!_interstitialAd.isLoaded()) {
                    _interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }



            // Same preload for the rewarded video under its own caps.
            if (serverPreferences.getVideoshourlyadd()<3 && serverPreferences.getVideodailyadd()<21) {
                if (!_rewardedVideoAd.isLoaded()) {
                    _rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000002", new AdRequest.Builder().build());
                }
            }

        }

    }

    /**
     * Fetches the ad counters and limits for this user and device. Only a body whose status is
     * "true" is applied: each field arrives as a string and is parsed to an int before it is
     * stored in ServerPreferences. A failure, a null body or any other status leaves the cached
     * values unchanged, and a non-numeric field throws inside the callback.
     */
    private void loadAddlimitStatus() {
        accountClient.getaddlimit(
                preference.getUserid(),
                preference.getDeviceid()).
                enqueue(new Callback<AddlimitJsonResult>() {
                    @Override
                    public void onResponse(Call<AddlimitJsonResult> call, retrofit2.Response<AddlimitJsonResult> response) {
                        AddlimitJsonResult addlimitJsonResult = response.body();
                        if(addlimitJsonResult != null && addlimitJsonResult.getStatus().equals("true")){
                            AddlimitData data = addlimitJsonResult.getData();

                            serverPreferences.setDailylimit(Integer.parseInt(data.getDailylimit()));
                            serverPreferences.setHourlyLimit(Integer.parseInt(data.getHourlylimit()));
                            serverPreferences.setInterstialhourlyadd(Integer.parseInt(data.getHourlyinterrestialadd()));
                            serverPreferences.setInterestialdailyadd(Integer.parseInt(data.getDailyinrestialadd()));
                            serverPreferences.setVideodailyadd(Integer.parseInt(data.getDailyvideoadd()));
                            serverPreferences.setVideoshourlyadd(Integer.parseInt(data.getHourlyvidoeadd()));
                            serverPreferences.setDailyBonus(Integer.parseInt(data.getDailyBonus()));
                            // An hourly bonus value of 0 means the bonus is still available. For
                            // example, "0" stores true and "1" stores false.
                            if(Integer.parseInt(data.getHourlyBonus())==0)serverPreferences.setHourlyBonus(true);
                            else serverPreferences.setHourlyBonus(false);

                        }
                    }

                    @Override
                    public void onFailure(Call<AddlimitJsonResult> call, Throwable t) {
                    }
                });

        networkManager.closeConnection();
    }

    /**
     * Shown when the stored block flag is set. The button only dismisses the dialog.
     */
    private void showBlockHelperDialoge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("অতিরিক্ত ভুল কাজের জন্য আপনার একাউন্টটি ডিজেবল করা হয়েছে।\n" +
                "একাউন্টটি সচল করতে আমাদের ফেসবুক গ্রুপে টোকেন ID সহ পোস্ট করুন অথবা কল করুন-\n" +
                "+880 1000 000 001\n" +
                "+880 1000 000 002");
        builder.setTitle("একাউন্টটি ডিজেবল");

        builder.setPositiveButton("ঠিক আছে", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /**
     * Asks the server to block this user and device, then shows the server's message only when the
     * status is "true". The local block flag is not changed here; it changes only when
     * getUserBlockStatus reads it from the server.
     */
    private void blockUser() {
        accountClient.blockAccount(preference.getUserid(),
                preference.getDeviceid())
                .enqueue(new Callback<JsonDefaultMessage>() {
                    @Override
                    public void onResponse(Call<JsonDefaultMessage> call, retrofit2.Response<JsonDefaultMessage> response) {

                        JsonDefaultMessage jsonDefaultMessage = response.body();

                        if(jsonDefaultMessage != null && "true".equals(jsonDefaultMessage.getStatus())){
                            Toast.makeText(MainActivity.this,jsonDefaultMessage.getMessege(),Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonDefaultMessage> call, Throwable t) {
                        Toast.makeText(MainActivity.this,"Somethind Wrong!!",Toast.LENGTH_SHORT).show();
                    }
                });
        networkManager.closeConnection();
    }

    /**
     * Shown on each penalized interstitial close. The OK button clears dontClicked again, which
     * onAdClosed has already done.
     */
    private void showFalesTaskWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage("ভুল কাজের জন্য আপনার একাউন্ট থেকে ৫ পয়েন্ট কেটে নেওয়া হলো।" +
                "\nপূনরায় একই ভুল করলে আপনার একাউন্টটি ডিজেবল হতে পারে।");
        builder.setTitle("একাউন্টটি ডিজেবল!!");

        builder.setPositiveButton("ঠিক আছে", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                 dontClicked=false;
            }
        });
        builder.show();
    }

    /**
     * Copies the displayed token text, which getUserPoint fills from the login preference.
     */
    private void copyTockenIdToClipboard(){
        myClipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        myClip = ClipData.newPlainText("text", tockenid.getText().toString());
        myClipboard.setPrimaryClip(myClip);

        Toast.makeText(getApplicationContext(), "Tocken Copied",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * One NetworkManager builds all three Retrofit clients, and the same instance's
     * closeConnection runs after each request below.
     */
    private void createObjInstence(){
        networkManager = new NetworkManager();
        pointClient = networkManager.getClient(PointClient.class);
        newsClient = networkManager.getClient(NewsClient.class);
        accountClient = networkManager.getClient(AccountClient.class);
        preference     = new LoginSharedPreference(MainActivity.this);
        serverPreferences = new ServerPreferences(MainActivity.this);
    }

    private void findAllView(){
        userpoint = findViewById(R.id.pointTextView);
        referralpoint = findViewById(R.id.referralTV);
        tockenid = findViewById(R.id.tockenTextView1);
        newsfeed = findViewById(R.id.newsTV);
        mainContentLayout = findViewById(R.id.maincontentHolder);
        fragmentContainerLayout = findViewById(R.id.fmContainer);
        interestialAddButton = findViewById(R.id.interestialAddButton);
        rewardVideoAddButton = findViewById(R.id.rewardVideoAddButton);
        buttonHolder = findViewById(R.id.buttonHolder);
        tockenidCopy = findViewById(R.id.tockenCopyTV);
        progressBar = findViewById(R.id.progressBar);
        chatStartButton = findViewById(R.id.startChatButton);
        newsLinkTV=findViewById(R.id.newsLinkTV);
    }

    /**
     * Stops the poll thread so it no longer posts checks to a destroyed activity, and releases the
     * rewarded-ad instance when it was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainThread != null) {
            mainThread.interrupt();
        }
        if (_rewardedVideoAd != null) {
            _rewardedVideoAd.destroy(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Starting the login screen does not end this method. A logged-in, unblocked user gets a block
     * check, and because that check is asynchronous, the block test right after it reads the value
     * stored before this resume. Only while that stored value is unblocked are points and limits
     * loaded. A blocked user only gets the news.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (!userLogin()) {
            showLoginActivity();
        }
        if (preference.isLoginstatus()) {

            if(!preference.isBlockStatus()) {
                getUserBlockStatus();
                if(!preference.isBlockStatus()){
                    getUserPoint();

                    loadAddlimitStatus();
                }

            }
            else{
                loadNews();
            }
        }

    }

    /**
     * Runs before onPostResume, which loads the limits again for unblocked users, so a resume can
     * send two limit requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(preference.isLoginstatus()){
            loadAddlimitStatus();
        }
    }

    /**
     * A server value of "1" sets the stored block flag; any other value clears it. A null body
     * leaves the flag unchanged. The poll loop and onPostResume read this flag.
     */
    private void getUserBlockStatus() {

        accountClient.getBlockStatus(
                preference.getUserid(),
                preference.getDeviceid()
        )
                .enqueue(new Callback<BlockUserJsonData>() {
                    @Override
                    public void onResponse(Call<BlockUserJsonData> call, retrofit2.Response<BlockUserJsonData> response) {
                        BlockUserJsonData blockUserJsonData=response.body();
                        if (blockUserJsonData == null) return;
                        blockUserData = blockUserJsonData.getData();

                        if(blockUserData.getBlockstatus().equals("1")){
                            preference.setBlockStatus(true);
                        }else{
                            preference.setBlockStatus(false);
                        }


                    }

                    @Override
                    public void onFailure(Call<BlockUserJsonData> call, Throwable t) {
                    }
                });
        networkManager.closeConnection();
    }

    /**
     * Caches the user id and device id in fields so later ad rewards can build JsonPoint without
     * reading the preference again.
     */
    private void getUserPoint() {

        tockenid.setText(preference.getTockenid());

        if (preference.isLoginstatus()) {

            id = preference.getUserid();
            deviceid = preference.getDeviceid();
            getUserPointFromServer(id,deviceid);
        }
    }

    private boolean userLogin() {
        return preference.isLoginstatus();

    }

    private void showLoginActivity() {
        _intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(_intent);
    }

    /**
     * Back closes an open drawer first, then returns from a fragment to the main content, and only
     * otherwise leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!mainViewStatus) {
            mainViewStatus = true;
            toolbar.setTitle(R.string.app_name);
            mainContentLayout.setVisibility(View.VISIBLE);
            fragmentContainerLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Logging out clears the preference and opens the login screen, but this activity stays in
        // the task.
        if (id == R.id.action_logout) {
            preference.logoutUser();
            showLoginActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragment items go through changeFragment, so none of them adds a back stack entry. Link,
     * help, share and rate items start other activities. The drawer closes after every item,
     * including ones not listed.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        Bundle bundle;
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                fragment = new UserDashBoardFM();
                changeFragment(fragment, "User Profile");
                break;
            case R.id.nav_convertPoint:
                fragment = new ConvertPointFM();
                changeFragment(fragment, "Convert Point");
                break;
            case R.id.nav_convertReferralPoint:
                fragment = new ReferralPointConvertFM();
                changeFragment(fragment, "Convert Referral Point");
                break;
            case R.id.nav_withdrawBalance:
                fragment = new WithdrawFM();
                changeFragment(fragment, "Payment");
                break;
            // Both list items reuse ListviewFM and tell it which list to show through the
            // "listtype" argument, either "paid" or "unpaid".
            case R.id.nav_paidList:
                fragment = new ListviewFM();
                bundle = new Bundle();
                bundle.putString("listtype","paid");
                fragment.setArguments(bundle);
                changeFragment(fragment, "All Paid List");
                break;
            case R.id.nav_pendingList:
                fragment = new ListviewFM();
                bundle = new Bundle();
                bundle.putString("listtype","unpaid");
                fragment.setArguments(bundle);
                changeFragment(fragment, "All Unpaid List");
                break;
            case R.id.nav_referralFriend:
                fragment = new ReferrFriendFM();
                changeFragment(fragment, "Refer Your Friend");
                break;
            case R.id.nav_fbgroup:
                OnlineLinkManger onlineLinkManger = new OnlineLinkManger(MainActivity.this);
                Intent thisIntent = new Intent(Intent.ACTION_VIEW);
                thisIntent.setData(Uri.parse(onlineLinkManger.getFacebookPageURL()));
                startActivity(thisIntent);
                break;
            case R.id.nav_help:
                _intent = new Intent(this, UserInstrictionActivity.class);
                startActivity(_intent);
                break;
            case R.id.nav_logout:
                preference.logoutUser();
                showLoginActivity();
                break;
            case R.id.nav_share:
                showShareAction();
                break;
            case R.id.nav_rate:
                showRateApplication();
                break;
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Tries the store app's market scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the web store page is opened instead.
     */
    private void showRateApplication() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    /**
     * Sends plain text holding the store link built from this package name through the system
     * chooser.
     */
    private void showShareAction() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App With Your Friend");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Unlike changeFragmentFromOther, this hides the main content, sets the title and clears
     * mainViewStatus, and it adds no back stack entry.
     */
    private void changeFragment(Fragment fragment,String title){
        mainContentLayout.setVisibility(View.GONE);
        fragmentContainerLayout.setVisibility(View.VISIBLE);
        mainViewStatus = false;
        toolbar.setTitle(title);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fmContainer, fragment);
        fragmentTransaction.commit();
    }

    /**
     * On a response it shows the news text, keeps the link for the link tap and sets the link
     * label. A null body or a failure leaves the previous text and link in place.
     */
    private void loadNews() {
        newsClient.getLatestNews()
                .enqueue(new Callback<JsonNews>() {
                    @Override
                    public void onResponse(Call<JsonNews> call, retrofit2.Response<JsonNews> response) {
                        JsonNews jsonNews = response.body();
                        if (jsonNews == null) return;
                        newsfeed.setText(jsonNews.getMessege());
                        newsLink = jsonNews.getLink();
                        newsLinkTV.setText("এখানে");
                    }

                    @Override
                    public void onFailure(Call<JsonNews> call, Throwable t) {
                    }
                });
        networkManager.closeConnection();
    }

    /**
     * Sends the signed point change. The server's reply carries the new totals, which replace the
     * shown point and referral point. The toast repeats the amount that was requested, for example
     * "-5" after a penalty.
     */
    private void addPoint(final JsonPoint jsonPoint){

        pointClient.addUserPoint(jsonPoint)
                .enqueue(new Callback<AppPoint>() {
                    @Override
                    public void onResponse(Call<AppPoint> call, retrofit2.Response<AppPoint> response) {
                        AppPoint appPoint = response.body();
                        if (appPoint == null) return;

                        userpoint.setText(appPoint.getPoint().getCurrentpoint());
                        referralpoint.setText(appPoint.getPoint().getReferralpoint());
                        Toast.makeText(MainActivity.this,jsonPoint.getPoint()+" পয়েন্ট",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Call<AppPoint> call, Throwable t) {
                    }
                });

        networkManager.closeConnection();
    }

    /**
     * News is requested together with the points on every load for an unblocked user.
     */
    private void getUserPointFromServer(final int id,final String deviceid){
        pointClient.getUserPoint(id,deviceid)
                .enqueue(new Callback<AppPoint>() {
                    @Override
                    public void onResponse(Call<AppPoint> call, retrofit2.Response<AppPoint> response) {
                        AppPoint appPoint = response.body();
                        if (appPoint == null) return;
                        userpoint.setText(appPoint.getPoint().getCurrentpoint());
                        referralpoint.setText(appPoint.getPoint().getReferralpoint());
                    }

                    @Override
                    public void onFailure(Call<AppPoint> call, Throwable t) {
                    }
                });
        networkManager.closeConnection();
        loadNews();

    }

    /**
     * Called from fragments through the models.MainActivity interface. It adds the replacement to
     * the back stack and leaves the title, visibility and mainViewStatus as they are.
     */
    @Override
    public void changeFragmentFromOther(Fragment fragment,String title) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fmContainer, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The video button is shown again only by a later poll tick, not by these callbacks.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    /**
     * Each completed video earns a flat 5 points, posted with the id and device id cached in
     * getUserPoint.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        rewardVideoAddButton.setVisibility(View.GONE);
        JsonPoint jsonPoint = new JsonPoint(
                id+"",deviceid,"5"
        );
        addPoint(jsonPoint);

        Toast.makeText(this, "+5 Point Added", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}

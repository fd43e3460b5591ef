/*
 * Hosts a Mobile Ads banner, interstitial or rewarded ad inside an atom view and reports what
 * happens to it to the AdvertiseAtom core. initStyle picks one ad kind from the attribute banner
 * type and builds it. Each build first applies the targeting settings and then starts an
 * asynchronous load. The load callbacks call executeReadProcess when the ad loads,
 * executeSucessedProcess after a completed showing, and executeFailedProcess with a localized
 * message on any failure. refresh reads one-shot show requests from the core and either shows an
 * already loaded ad or starts a new load. All three ad kinds share the single m_IsLoaded flag.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.AdvertiseAttrib;
import com.CaldeDex.Atom.AtomCore.AdvertiseAtom;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqbos.library.GraphicLib;

public class AdvertiseofAtom extends AtomBase {

    /**
     * Each ad holder is filled only by its own create method. The banner view is replaced on every
     * create; the two full-screen ads are set to null once they are dismissed or fail to show.
     */
    private AdView  m_BannerAd;
    private InterstitialAd m_FullAd;
    private RewardedAd m_RewardedAd;
    private Boolean m_IsShow = false;
    /**
     * Set when the rewarded ad's earned-reward listener fires. The dismiss callback reads it to
     * choose between success and the cancel failure, then resets it to false for the next showing.
     */
    private boolean m_IsSucceed = false;

    /**
     * True between a successful load and the ad's close, dismissal or failure. The show methods
     * need it, together with a non-null ad, to show the ad instead of loading a new one.
     */
    private boolean m_IsLoaded = false;

    public AdvertiseofAtom(Context context, LifecycleOwner lifecycleOwner, AdvertiseAtom atomCore) {
        super(context, lifecycleOwner,atomCore);

        // Initialize the Google Mobile Ads SDK on a background thread.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Sets the inherited created flag once construction is done.
        m_IsCreated = true;

    }


    @Override
    protected void initStyle() {
        super.initStyle();

        // Banner type 0 builds a banner, 1 an interstitial and 2 a rewarded ad. Any other value
        // builds nothing, so later show requests find a null ad and fall through to their create
        // methods.
        int bannerType = TypeX.convert(AdvertiseAttrib.class,m_AtomCore.getAttrib()).getBannerType();

        switch (bannerType){
            case 0:{ //배너광고
                createBannerView();
                break;
            }case 1: //내부 광고
                createInterstitialView();
                break;

            case 2: // 리워드 광고
                createRewardAdView();
                break;
        }


    }


    @Override
    protected void initEvent(){
        super.initEvent();
    }


    @Override
    public void refresh(){
        // Exceptions from the base refresh or from showing an ad are printed and swallowed, so an
        // ad problem never stops the caller's refresh.
        try{
            super.refresh();

            refreshAtomProperty();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void createBannerView(){
        try{

            // The targeting settings are written into the global request configuration, which
            // applies to ad requests made after it is set. That is why this call comes before the
            // request is built and loaded.
            setTargettingAd();//광고 환경 설정을 한다.

            Context context = getContext();

            AdvertiseAtom  atomCore = TypeX.convert(AdvertiseAtom.class,m_AtomCore);
            AdvertiseAttrib attrib = TypeX.convert(AdvertiseAttrib.class,m_AtomCore.getAttrib());

            // The slot is the atom size multiplied by the real scale, and the AdView below is
            // scaled by the inverse around its top-left corner. For example, width 320 at scale 2
            // gives a 640-pixel slot whose content draws 320 wide.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    (int)(m_AtomCore.getWidth() * GraphicLib.s_realScale),
                    (int)(m_AtomCore.getHeight()* GraphicLib.s_realScale));


            // A new banner first removes and destroys the previous AdView, so repeated show calls
            // never stack views or leave an old ad running.
            if(m_BannerAd != null){
                removeView(m_BannerAd);
                m_BannerAd.destroy();
            }

            m_BannerAd =new AdView(context);

            m_BannerAd.setScaleX(1/GraphicLib.s_realScale);
            m_BannerAd.setScaleY(1/GraphicLib.s_realScale);
            m_BannerAd.setPivotX(0);
            m_BannerAd.setPivotY(0);

            // The adaptive size uses the unscaled atom width as the ad width and the current
            // screen orientation.
            AdSize adSize = getFullWidthAdaptiveSize();
            m_BannerAd.setAdSize(adSize);

            m_BannerAd.setAdUnitId(attrib.getAdUnitId());

            AdRequest request = new AdRequest.Builder().build();


            // These callbacks arrive after loadAd returns. Each one reports to the core, so the
            // caller learns of a load, a close or a failure.
            m_BannerAd.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    m_IsLoaded = true;

                    atomCore.executeReadProcess();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    m_IsLoaded = false;
                    atomCore.executeSucessedProcess();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    m_IsLoaded = false;

                    // The SDK error code is turned into a message in the device language before it
                    // is passed up.
                    String failMessage = getErrorInAdmob(loadAdError.getCode());

                    atomCore.executeFailedProcess(failMessage);
                }
            });

            // Without direct execution the banner still loads but stays hidden until
            // showBannerView makes it visible.
            if(!attrib.isDirectExecute()){//직접 실행하지 않을 때는 보이지 않게 한다.
                m_BannerAd.setVisibility(View.GONE);
            }

            m_BannerAd.loadAd(request);

            addView(m_BannerAd,params);
        }catch (Exception e){
            Log.e("AdMob",e.getMessage());
        }
    }


    public void createInterstitialView(){
        try{

            setTargettingAd();

            Context context = getContext();

            AdRequest request = new AdRequest.Builder().build();
            AdvertiseAtom  atomCore = TypeX.convert(AdvertiseAtom.class,m_AtomCore);

            AdvertiseAttrib attrib = TypeX.convert(AdvertiseAttrib.class,m_AtomCore.getAttrib());

            String  adUnidID = attrib.getAdUnitId();
            boolean  directExecute = attrib.isDirectExecute(); //직접 실행시 서비스를 요청 성공 때마다 띄어 주기 위한 변수 이다.
            boolean isHidden = attrib.isHidden(); //직접 실행시 안에서 사용자 요청에 따라 뛰우느냐  뛸것이냐 들어가는 변수이다.

            // The load is asynchronous, so this method returns before the ad exists. Only an
            // exception while preparing the request reaches the catch below.
            InterstitialAd.load(context,adUnidID, request,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            m_FullAd = interstitialAd;

                            m_IsLoaded = true;
                            // The cast requires the view's context to be an Activity. Without
                            // direct execution, or when hidden, the loaded ad waits for
                            // showInterstitialView.
                            if(true == directExecute && isHidden == false) { //직접 실행일때는 로딩시 바로 실행 한다.
                                m_FullAd.show((Activity) context);
                            }

                            // The ready report goes out whether or not the ad was shown
                            // immediately.
                            atomCore.executeReadProcess();

                            m_FullAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {

                                    // Called when fullscreen content is dismissed.
                                    Log.d("AdmobSucceed", "The ad was dismissed.");
                                    // Dropping the reference makes the next show request load a
                                    // new ad through createInterstitialView.
                                    m_FullAd = null;

                                    //서비스를 제공후 상위로 성공적으로 되었음을 전송한다.
                                    atomCore.executeSucessedProcess();

                                    m_IsLoaded = false;

                                    Log.e("AdmobSucceed","전면 성공");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // A failure to show also clears the ad, so the next request
                                    // loads a new one.
                                    m_FullAd = null;
                                    String messageFailed = getErrorInAdmob(adError.getCode());
                                    atomCore.executeFailedProcess(messageFailed);

                                    m_IsLoaded = false;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("AdmobSucceed", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            String messageFailed = getErrorInAdmob(loadAdError.getCode());
                            // A failed load leaves m_FullAd as it was; the cleared loaded flag
                            // alone makes the next show request reload.
                            atomCore.executeFailedProcess(messageFailed);
                            m_IsLoaded = false;
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void createRewardAdView(){

        // There is no local try block here; setTargettingAd catches its own exceptions.
        setTargettingAd();

        AdvertiseAtom  atomCore = TypeX.convert(AdvertiseAtom.class,m_AtomCore);
        AdvertiseAttrib atomAttrib = TypeX.convert(AdvertiseAttrib.class,m_AtomCore.getAttrib());

        String AD_UNIT_ID = atomAttrib.getAdUnitId();
        AdRequest adRequest = new AdRequest.Builder().build();

        // These callbacks follow the interstitial ones, except that the outcome reported on
        // dismissal depends on whether a reward was earned.
        RewardedAd.load(getContext(),AD_UNIT_ID , adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error.
                super.onAdFailedToLoad(loadAdError);
                String messageFailed = getErrorInAdmob(loadAdError.getCode());
                atomCore.executeFailedProcess(messageFailed);

                m_IsLoaded = false;

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                m_RewardedAd = rewardedAd;

                m_IsLoaded = true;

                atomCore.executeReadProcess();

                Log.e("AdmobLoaded","리워드 로딩 성공");


                m_RewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Called when fullscreen content is dismissed.
                        Log.d("AdmobSucceed", "The ad was dismissed.");
                        m_RewardedAd = null;


                        // Closing the ad before the reward listener fires counts as a failure with
                        // a fixed cancel message. Earning the reward and then closing counts as
                        // success.
                        if(m_IsSucceed==true){ //서비스를 제공후 상위로 성공적으로 되었음을 전송한다.
                            atomCore.executeSucessedProcess();
                        }else{
                            atomCore.executeFailedProcess("광고취소");
                        }

                        // Both flags are reset, so the next rewarded showing starts with no reward
                        // and needs a new load.
                        m_IsSucceed = false;
                        m_IsLoaded=false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        super.onAdFailedToShowFullScreenContent(adError);
                        m_RewardedAd = null;
                        String messageFailed = getErrorInAdmob(adError.getCode());
                        atomCore.executeFailedProcess(messageFailed);

                        m_IsLoaded = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });

                // With direct execution and not hidden, the ad is shown as soon as it loads. The
                // content callback is already attached at this point, so dismissal and show
                // failures are reported.
                if(true == atomAttrib.isDirectExecute() && atomAttrib.isHidden()==false){
                    showRewardView();
                }
            }
        });
    }


    /**
     * Starts from the SDK's current global request configuration and writes it back. The settings
     * of whichever ad was built most recently therefore apply to every later request in the
     * process.
     */
    private void setTargettingAd(){
        try{
            AdvertiseAttrib attrib =  TypeX.convert(AdvertiseAttrib.class,m_AtomCore.getAttrib());

            RequestConfiguration.Builder requestConfiguration  = MobileAds.getRequestConfiguration().toBuilder();

            //COPPA
            int coppa = attrib.getCOPPA();
            // Attribute 1 tags child-directed treatment as true and 2 as false. Any other value,
            // including 0, leaves it unspecified (-1).
            switch (coppa)
            {
                case 1: //TRUE
                    requestConfiguration.setTagForChildDirectedTreatment(1);
                    break;

                case 2://FALSE
                    requestConfiguration.setTagForChildDirectedTreatment(0);
                    break;

                default: //ALL
                    requestConfiguration.setTagForChildDirectedTreatment(-1);
                    break;
            }


            //ContentFilter
            int contentsFilter = attrib.getContentsFilter();
            // Values 0 to 2 select the G, T and PG ratings. Every other value allows up to MA, the
            // widest of the four.
            switch (contentsFilter)
            {
                case 0: //G
                    requestConfiguration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G);
                    break;

                case 1: //T
                    requestConfiguration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T);
                    break;

                case 2://PG
                    requestConfiguration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG);
                    break;

                default://MA
                    requestConfiguration.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA);
                    break;
            }

            int gdpr = attrib.getGDPR();
            // Same mapping as the COPPA value: 1 marks requests as under the age of consent, 2 as
            // not, and anything else leaves it unspecified.
            switch (gdpr)
            {
                case 1: //TRUE
                    requestConfiguration.setTagForUnderAgeOfConsent(1);
                    break;

                case 2://FALSE
                    requestConfiguration.setTagForUnderAgeOfConsent(0);
                    break;

                default: //ALL
                    requestConfiguration.setTagForUnderAgeOfConsent(-1);
                    break;
            }

            // The global configuration is replaced only here, so an exception while reading the
            // attributes leaves the previous configuration in place.
            MobileAds.setRequestConfiguration(requestConfiguration.build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private AdSize getFullWidthAdaptiveSize() {

        // Call getCurrentOrientationAnchoredAdaptiveBannerAdSize
        // with the width of the ad.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), m_AtomCore.getWidth());
        return adSize;
    }


    /**
     * Returns Korean when the locale manager reports Korean, otherwise Japanese when it reports
     * Japanese, otherwise English. The four SDK error constants and codes 8, 9 and 10 have fixed
     * texts. Any other code gets a default text with the number appended, so code 42 in English
     * gives "Unknown Error Code : 42".
     */
    public  String getErrorInAdmob(int code){
        String retString;

        if(LocaleManager.getInstance().isKorean()){ //한국어

            switch (code){
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    retString =  "디바이스 내부 오류(광고호출실패)";
                    break;

                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    retString =  "유효하지 않는 요청(광고ID오류)입니다.";
                    break;

                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    retString =  "네트워크 오류입니다.";
                    break;

                case AdRequest.ERROR_CODE_NO_FILL:
                    retString =  "광고의 요청은 성공적이었으나, 게재할 아이템이 없습니다.";
                    break;

                case 8:
                    retString =  "광고 앱ID가 누락되 었습니다.";
                    break;

                case 9:
                    retString =  "광고의 Mediation이 Admob의 요규사항을 충족시키지 못했습니다.";
                    break;

                case 10:
                    retString =  "AdInfo객체에 설정된 요청이 ID에서 요청하는 결과와 일치 하지 않습니다.";
                    break;

                default:
                    retString =  "확인 불가 오류 오류 코드 : " + code;
                    break;
            }
        }else if(LocaleManager.getInstance().isJapaness()){//日本語
            switch (code){
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    retString =  "デバイス内部エラー(広告呼び出しに失敗)";
                    break;

                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    retString =  "無効な要請(広告IDエラー)です。";
                    break;

                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    retString =  "ネットワークのエラーです。";
                    break;

                case AdRequest.ERROR_CODE_NO_FILL:
                    retString =  "広告の呼び出しに成功しましたが、呼び出すアイテムがありません。";
                    break;

                case 8:
                    retString =  "広告のアプリIDが漏れています。";
                    break;

                case 9:
                    retString =  "広告のMediationがAdmobの要求事項を満たしていません。";
                    break;

                case 10:
                    retString =  "AdInfoオブジェクトに設定された要請がIDから要請する結果と一致していません。";
                    break;

                default:
                    retString =  "原因不明のエラーが発生しました。エラーコード:" + code;
                    break;
            }
        }else{ //기타 영어로 한다.

            switch (code){
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    retString =  "Device Internal Error(Failed advertising)";
                    break;

                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    retString =  "The ad unit ID is incorrect.";
                    break;

                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    retString =  "The ad request was unsuccessful due to network connectivity.";
                    break;

                case AdRequest.ERROR_CODE_NO_FILL:
                    retString =  "The ad request was successful, but no ad was returned due to lack of ad inventory.";
                    break;

                case 8:
                    retString ="The ad request was not made due to a missing app ID.";
                    break;

                case 9:
                    retString = "The mediation adapter did not fill the ad request. ";
                    break;

                case 10:
                    retString = "The AdInfo object inside the ad request has mismatching request IDs.";
                    break;

                default:
                    retString =  "Unknown Error Code : " + code;
                    break;
            }
        }

        return retString;

    }




    //////////////////////////////////////////////////////////////////////////////////////////////////
    //                                  Atom Property Function                                      //
    //////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void refreshAtomProperty(){
        // Each show flag on the core is a one-shot request. It is cleared before its show call so
        // a later refresh does not repeat it. All three flags are checked in turn, banner first.
        AdvertiseAtom atomCore = TypeX.convert(AdvertiseAtom.class,m_AtomCore);

        if(true == atomCore.getIsShowBannerView()){
            atomCore.setIsShowBannerView(false);
            showBannerView();
        }

        if(true == atomCore.getIsShowInterstitialView()){
            atomCore.setIsShowInterstitialView(false);
            showInterstitialView();
        }

        if(true == atomCore.getIsShowRewardView()){
            atomCore.setIsShowRewardView(false);
            showRewardView();
        }
    }


    public void showBannerView(){

        Context context=getContext();

        // A loaded banner is only made visible. Otherwise a new banner is created and loaded, and
        // it stays hidden unless the attribute asks for direct execution. The loaded flag is
        // shared with the other ad kinds.
        if(m_BannerAd != null && true == m_IsLoaded){
            m_BannerAd.setVisibility(VISIBLE);
        }else{
            createBannerView();
        }
    }

    public void showInterstitialView(){

        Context context=getContext();
        // m_IsShow ends true when the show or reload call returned without an exception, and false
        // otherwise.
        m_IsShow = false;

        try{
            // Without a loaded ad, this call only starts a load. The ad then appears only under
            // direct, non-hidden execution; otherwise another show request is needed after the
            // ready report.
            if(m_FullAd != null && true == m_IsLoaded){
                m_FullAd.show((Activity)context);
            }else{
                createInterstitialView();
            }

            m_IsShow = true;

        }catch (Exception e){
            m_IsShow = false;
            e.printStackTrace();
        }
    }

    public void showRewardView(){
        try{
            m_IsShow = false; //초기화를 먼저 한다.

            Context context=getContext();

            AdvertiseAtom atomCore = TypeX.convert(AdvertiseAtom.class,m_AtomCore);

            // Same rule as for interstitials: a missing or unloaded ad triggers
            // createRewardAdView, which shows the ad on load only under direct, non-hidden
            // execution.
            if(m_RewardedAd != null && true == m_IsLoaded){

                m_RewardedAd.show((Activity)context, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem item) {
                        try{

                            // Recording the reward here lets the dismiss callback report success.
                            // Clearing the loaded flag stops the same ad from being shown a second
                            // time.
                            m_IsSucceed = true;
                            m_IsLoaded=false;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

            }else{
                createRewardAdView();
            }

            m_IsShow = true;
        }catch (Exception e){
            m_IsShow = false;
            e.printStackTrace();
        }
    }
}

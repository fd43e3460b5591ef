/*
 * Shows one store product's detail screen inside MenuFileActivity and builds its whole view tree
 * in code through the inner Bulider class. The product ID, and optionally a membership store ID,
 * arrive in the constructor's extras map or in the saved-instance Bundle. Product detail, icon and
 * screenshots are fetched through m_storeAction inside StoreDbThread listeners, and the results
 * are then written into the header views and the tab area. The price button's label and click
 * action are derived from the installed version, the market license and a pay check. Purchases go
 * through StorePayActivity and come back in onActivityResult, while downloads run on a worker
 * Thread that reports a result code to a Handler. The three tabs show the detail text, reviews
 * loaded ten at a time as the user scrolls, and up to ten other products from the same seller.
 */
package com.bralador.pqandroid.fragment.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqandroid.fragment.base.LayoutManager;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.store.StorePayActivity;
import com.bralador.pqandroid.store.StorePayment;
import com.bralador.pqandroid.store.dialog.ShowLoginDialog;
import com.bralador.pqandroid.store.entity.AppReply;
import com.bralador.pqandroid.store.entity.GroupItem;
import com.bralador.pqandroid.store.entity.StoreProduct;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.service.MarketService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 앱상세 화면
 */
public class AppDetailFragment extends DbConFragment implements MenuFileActivity.OnBackButtonClickListener
{
    /**
     *  네비게이션바 상태 값.
     */
    private int VIEW_STATE = 15;

    ///////////////////////////////////////////////////////////////////////////
    // Bundle Keys
    ///////////////////////////////////////////////////////////////////////////
    public static final String BUNDLE_KEY_PRODUCT_ID = "product_id";
    /**
     * These keys are used both for the constructor's extras map and for the saved-instance Bundle,
     * so one set of names covers first creation and recreation. When the membership key is present
     * in the extras, VIEW_STATE also changes from 15 to 17.
     */
    public static final String BUNDLE_KEY_MEMBERSHIP_STORE_ID = "membership_store_id";

    /**
     * The builder creates every view this fragment keeps a field for, from the icon to the price
     * button. It is created in onCreateView, so those view fields stay null until bulid() has run.
     */
    private Bulider m_layoutBulider;
    private ImageView m_ivLibIcon;
    private TextView m_tvLibName;
    private TextView m_tvDevName;
    private TextView m_tvCategory;
    private RatingBar m_rbLibRating;
    private TextView m_tvDownloadCnt;
    /**
     * The label, enabled state and click listener of this button are rewritten by initPriceButton,
     * by the nested listeners that method installs, and by onActivityResult. Each
     * setOnClickListener call replaces whatever listener was there before.
     */
    private Button  m_btnPrice;

    /**
     * The selected state of these three tab labels is the only record of which tab is open.
     * onBackPressed reads that state to decide whether a back press returns to the detail tab or
     * falls through to the activity.
     */
    private TextView m_tvBtnLibDetailInfo;
    private TextView m_tbBtnReview;
    private TextView m_tvBtnSimilarContents;

    /**
     * bulidTitleBar creates these buttons and initTitleBar wires them up. The share button is
     * hidden there.
     */
    private ImageButton m_imgBtnBack;
    private ImageButton m_imgBtnInterest;
    private ImageButton m_imgBtnShare;
    private ImageButton m_imgBtnSearch;

    /**
     * The value stays null until searchProductInfo receives a usable detail row. setViewData runs
     * only after actionSearchingSuccess finds it non-null, and most later methods read it without
     * their own null check.
     */
    private StoreProduct m_storeProduct;
    /**
     * A null value means no product ID was supplied. In that case onCreateView shows a toast and
     * calls onBackPressed instead of loading anything.
     */
    private String m_strProductID = null;
    /**
     * The empty string stands for "no membership store". In initPriceButton, a non-empty value
     * skips the license and pay checks and offers a plain download.
     */
    private String m_strMemberShipMarketID = "";
    /**
     * Only its comparison with "TRUE" matters. Any other value, including this initial empty
     * string, makes the price and payment code treat the product as not a trial.
     */
    private String m_strTrial = "";

    private String m_strPaymentResult = "";

    /**
     * loadProductScreenPath fills this list with up to four screenshot bitmaps in column order,
     * and setLibDetailInfoView reads it. An empty list leaves the screenshot section out of the
     * detail tab.
     */
    private ArrayList<Bitmap> m_alBitmap = new ArrayList<Bitmap>();
    /**
     * Reviews accumulate here across pages. setReviewView clears the list, and
     * openThreadReviewList appends to the screen only the entries added after its captured size.
     */
    private ArrayList<AppReply> m_alReviewList = new ArrayList<AppReply>();
    /**
     * This is the offset sent to the server with each review request. loadReviewList adds 10 to it
     * after every call, even when nothing came back. Paging stops once the offset exceeds the list
     * size, which happens as soon as a page returns fewer than ten reviews.
     */
    private int m_nReviewItemCursorCnt = 0;

    /****************************************************************************/
    // Member : Product 상세에서 구매 화면 호출여부
    /****************************************************************************/
    private boolean isStorePayMove = false;
    /**
     * The environment's market URL is compared with this constant. An exact match, together with
     * an empty market license, selects the free-pay and pay-check paths; any other URL leads to a
     * plain download.
     */
    private final String SMARTMAKER_MARKET_URL = "https://www.market.example";

    /**
     * The no-argument path passes null extras. After recreation, the product ID then comes only
     * from the Bundle read in onCreate.
     */
    public AppDetailFragment()
    {
        this(null);
    }

    public AppDetailFragment(HashMap<String, Object> extras)
    {
        super();

        // Each key is read only when present, and its value is cast to String. A missing key
        // leaves the field at its initial value: null for the product ID, the empty string for the
        // membership ID.
        if(extras != null)
        {
            if (extras.containsKey(BUNDLE_KEY_PRODUCT_ID))
            {
                m_strProductID = (String) extras.get(BUNDLE_KEY_PRODUCT_ID);
            }

            if (extras.containsKey(BUNDLE_KEY_MEMBERSHIP_STORE_ID))
            {
                // The value 17 replaces the default 15 as the argument later passed to
                // changeNaviBarState. onSaveInstanceState stores it, so a recreated fragment keeps
                // it.
                VIEW_STATE = 17;
                m_strMemberShipMarketID = (String) extras.get(BUNDLE_KEY_MEMBERSHIP_STORE_ID);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This restores the values written by onSaveInstanceState. getString without a default
        // returns null when the key is absent, which onCreateView treats as a missing product. The
        // membership ID and the view state fall back to their constructor values when their keys
        // are missing.
        if (savedInstanceState != null)
        {
            m_strProductID = savedInstanceState.getString(BUNDLE_KEY_PRODUCT_ID);
            m_strMemberShipMarketID = savedInstanceState.getString(BUNDLE_KEY_MEMBERSHIP_STORE_ID, m_strMemberShipMarketID);
            VIEW_STATE = savedInstanceState.getInt("view_state", VIEW_STATE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The product and membership values reuse the public extras keys. "view_state" appears
        // only in this method and in onCreate, so the two must stay in step.
        outState.putString(BUNDLE_KEY_PRODUCT_ID, m_strProductID);
        outState.putString(BUNDLE_KEY_MEMBERSHIP_STORE_ID, m_strMemberShipMarketID);
        outState.putInt("view_state", VIEW_STATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MenuFileActivity) getActivity()).changeNaviBarState(VIEW_STATE);
        ((MenuFileActivity) getActivity()).setOnBackButtonClickLinstener(this);

        // bulid() has to run before initTitleBar and the later fill methods, because it assigns
        // the button, text and image fields those methods dereference.
        m_layoutBulider = new Bulider(getActivity());
        LinearLayout rootLayout = m_layoutBulider.bulid();

        // Loading starts only when a product ID exists. Otherwise the toast is shown and the
        // activity's back handling runs, though the freshly built root layout is still returned.
        if(m_strProductID != null)
        {
            initTitleBar();
            initStoreAction();

            // The detail lookup drives everything else. Its success callback fills the header and
            // opens the detail tab through setViewData.
            openThreadLibInfo();
        }
        else
        {
            Toast.makeText(getActivity(), "ProductId를 찾을 수 없음", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }

        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // showInternetBrowser sets this flag when it opens the payment screen. The price button is
        // therefore rebuilt once on the first resume after that, and the flag is cleared so later
        // resumes do not repeat it.
        if(isStorePayMove == true){
            initPriceButton();
            isStorePayMove = false;
        }
    }

    /**
     * The header is filled first, including the price button. Only then are the tab listeners
     * wired, and the detail tab is opened as the default.
     */
    private void setViewData()
    {
        initLibInfo();

        initContentsTabView();
    }

    /**
     * Three requests are chained in actionSearching: product detail, icon and screenshots.
     * actionSearchingSuccess then either reports a missing product and leaves the screen, or fills
     * the views. actionCatchException does nothing, so a failure there leaves the screen as built,
     * with empty fields.
     */
    private void openThreadLibInfo()
    {
        StoreDbThread.StoreDbThreadListener listener = new StoreDbThread.StoreDbThreadListener()
        {
            @Override
            public void actionSearching()
            {
                // searchProductInfo must come first because it sets m_storeProduct, which the icon
                // load receives. The screenshot load uses only m_strProductID and the membership
                // ID.
                searchProductInfo();
                loadProductIconFile(m_storeProduct);
                loadProductScreenPath();
            }

            @Override
            public void actionSearchingSuccess()
            {
                // A null product means the detail table was null, did not hold exactly one row, or
                // had too few columns. An alert is shown and the screen is popped.
                if(m_storeProduct == null)
                {
                    String strTitle = getString(R.string.msg_alarm);
                    String strMessage = getString(R.string.msg_storeactivity_1);

                    MessageDialog.showAlertDialog(getActivity(), strTitle, strMessage);
                    getActivity().onBackPressed();
                }
                else
                    setViewData();

            }

            @Override
            public void actionCatchException()
            {

            }
        };

        StoreDbThread thread = new StoreDbThread(getActivity(), listener);
        thread.run();
    }

    private void openThreadReviewList()
    {
        // The list size is captured before loading so that the success callback can render only
        // the reviews this call added.
        final int nReviewCnt = m_alReviewList.size();

        // Example: the first call has offset 0 and size 0, so it proceeds. After ten reviews come
        // back, the offset is 10 and the size is 10, so the next call proceeds too. If that page
        // returns only 4, the offset becomes 20 against a size of 14, and every further call
        // returns here.
        if(m_nReviewItemCursorCnt > nReviewCnt)
            return;


        StoreDbThread.StoreDbThreadListener listener = new StoreDbThread.StoreDbThreadListener()
        {
            @Override
            public void actionSearching()
            {
                loadReviewList();
            }

            @Override
            public void actionSearchingSuccess()
            {

                // This loop starts at the size captured before the load. Example: 10 reviews were
                // shown and 6 arrived, so indices 10 to 15 become new views below the existing
                // ones.
                for(int i= nReviewCnt; i < m_alReviewList.size(); i++)
                {
                    AppReply appReply = m_alReviewList.get(i);
                    m_layoutBulider.addReviewView(appReply);
                }
            }

            @Override
            public void actionCatchException()
            {

            }
        };

        StoreDbThread thread = new StoreDbThread(getActivity(), listener);
        thread.run();
    }

    /**
     * The lookup of other products by the same seller runs in actionSearching, and the results are
     * turned into item views inside the given horizontal row in actionSearchingSuccess.
     */
    private void openThreadSimilarContentsList(final LinearLayout llOtherContentsListOfSeller)
    {

        StoreDbThread.StoreDbThreadListener listener = new StoreDbThread.StoreDbThreadListener()
        {
            // Each call gets its own list inside the listener, so reopening the tab never mixes
            // results from an earlier lookup.
            ArrayList<StoreProduct> m_alProduct = new ArrayList<StoreProduct>();

            @Override
            public void actionSearching()
            {
                loadOtherContentsOfSellerList(m_alProduct);
            }

            @Override
            public void actionSearchingSuccess()
            {
                for (StoreProduct product : m_alProduct)
                {
                    m_layoutBulider.addContentsView(llOtherContentsListOfSeller, product);
                }
            }

            @Override
            public void actionCatchException()
            {

            }
        };

        StoreDbThread thread = new StoreDbThread(getActivity(), listener);
        thread.run();
    }

    protected void loadProductScreenPath()
    {
        // Clearing the list first means a repeated load replaces the screenshots instead of
        // appending duplicates.
        m_alBitmap.clear();

        JsonDataTable dataTable = m_storeAction.getMarketProductScreenShot(m_strProductID, m_strMemberShipMarketID);

        if(dataTable == null)
            return;

        // Screenshots are taken only from a single-row result, where columns 2 to 5 hold four path
        // strings. Each path that yields no bitmap is skipped, so the list ends up with 0 to 4
        // entries in column order.
        if (dataTable.RESULT_DATA.size() == 1)
        {
            String strScreenPath1 = (String) dataTable.RESULT_DATA.get(0).get(2);
            String strScreenPath2 = (String) dataTable.RESULT_DATA.get(0).get(3);
            String strScreenPath3 = (String) dataTable.RESULT_DATA.get(0).get(4);
            String strScreenPath4 = (String) dataTable.RESULT_DATA.get(0).get(5);


            Bitmap bitmap1 = loadProductScreenShot(strScreenPath1);
            if(bitmap1 != null) m_alBitmap.add(bitmap1);

            Bitmap bitmap2 = loadProductScreenShot(strScreenPath2);
            if(bitmap2 != null) m_alBitmap.add(bitmap2);

            Bitmap bitmap3 = loadProductScreenShot(strScreenPath3);
            if(bitmap3 != null) m_alBitmap.add(bitmap3);

            Bitmap bitmap4 = loadProductScreenShot(strScreenPath4);
            if(bitmap4 != null) m_alBitmap.add(bitmap4);
        }
    }

    protected Bitmap loadProductScreenShot(String strScreenPath)
    {
        // The character class makes "$" match a literal dollar sign; on its own it would be the
        // regex end-of-input anchor.
        String regex = "[$]"; //구분자(delimiter)
        String [] list = strScreenPath.split(regex);
        // Only the part before the first "$" is used as the path. For example, "a.png$b" gives
        // "a.png", and a string with no "$" is used whole.
        String strPath = (0 < list.length) ? list[0] : "";
        
        // An empty path or the literal text "Empty" returns null without a download, and the
        // caller then leaves that slot out of m_alBitmap.
        if(StringLib.isEmpty(strPath) || strPath.equals("Empty")) return null;

        return m_storeAction.getDownloadImage(strPath);
    }

    private void searchProductInfo()
    {
        JsonDataTable dataTable = m_storeAction.getMarketProductDetail(m_strProductID, m_strMemberShipMarketID);

        // The detail is accepted only as exactly one row with more than 19 columns. Otherwise
        // m_storeProduct stays as it was, which on first load means null. The constructor call
        // below reads columns up to index 27.
        if(dataTable == null || dataTable.RESULT_DATA.size() != 1 || 19 >= dataTable.RESULT_DATA.get(0).size() )
            return;

        // The description comes from column 4 and is passed through StringLib.replaceHTMLFormat
        // before it is stored. The other text columns are stored as received.
        final String strDescription = StringLib.replaceHTMLFormat((String) dataTable.RESULT_DATA.get(0).get(4));
        String strGroup = (String)dataTable.RESULT_DATA.get(0).get(17);
        // The raw group code in column 17 is matched case-insensitively against each GroupItem's
        // code and replaced with that constant's toString(). If no code matches, the raw value is
        // kept as the category.
        for(GroupItem ph: GroupItem.values())
        {
            if(ph.getGroupCode().equalsIgnoreCase(strGroup))
            {
                strGroup = ph.toString();
                break;
            }
        }

        // Columns are mapped by fixed position as the inline comments name them. Columns 5, 12, 25
        // and 26 are not read.
        m_storeProduct = new StoreProduct
        (
              m_strProductID // : AppID
            , (String) dataTable.RESULT_DATA.get(0).get(0) // : AppName
            , (String) dataTable.RESULT_DATA.get(0).get(1) // : SellerID
            , strDescription // : Description
            , (String) dataTable.RESULT_DATA.get(0).get(2) // : Summary
            , strGroup // : Category
            , (String) dataTable.RESULT_DATA.get(0).get(6) // : StoreServerURI
            , (String) dataTable.RESULT_DATA.get(0).get(7) // : StorePackageFileName
            , (String) dataTable.RESULT_DATA.get(0).get(8) // : StoreMultiFileName
            , (String) dataTable.RESULT_DATA.get(0).get(9) // : ConModelBOS
            , (String) dataTable.RESULT_DATA.get(0).get(10) // : ConModelWMS
            , (String) dataTable.RESULT_DATA.get(0).get(3) // : Image
            , (String) dataTable.RESULT_DATA.get(0).get(11) // : Enable
            , (String) dataTable.RESULT_DATA.get(0).get(13) // : Version
            , (String) dataTable.RESULT_DATA.get(0).get(14) // : LastUpdateDate
            , (String) dataTable.RESULT_DATA.get(0).get(15) // : SellingPrice
            , (String) dataTable.RESULT_DATA.get(0).get(16) // : SellingPriceText
            , (String) dataTable.RESULT_DATA.get(0).get(18) // : EnablePoint
            , (String) dataTable.RESULT_DATA.get(0).get(19) // : StarPoint
            , (String) dataTable.RESULT_DATA.get(0).get(20) // : StarCount
            , (String) dataTable.RESULT_DATA.get(0).get(21) // : JoinCount
            , (String) dataTable.RESULT_DATA.get(0).get(22) //자식앱 앱이름
            , (String) dataTable.RESULT_DATA.get(0).get(23) //자식앱 스토어 위치.
            , (String) dataTable.RESULT_DATA.get(0).get(24) //자식앱 스토어 위치 2.
            , (String) dataTable.RESULT_DATA.get(0).get(27) //자식앱 dob 파일 이름.
        );
    }

    private void loadReviewList()
    {
        // The current offset is sent as a string together with the product and membership IDs, so
        // each call asks the server for the next page.
        JsonDataTable dataTable = m_storeAction.getStoreAppReplyList(m_strProductID, String.valueOf(m_nReviewItemCursorCnt), m_strMemberShipMarketID);
        // A null table counts as zero rows. Nothing is added to the list, but the offset below
        // still advances.
        int count = (dataTable != null) ? dataTable.RESULT_DATA.size() : 0;

        if(dataTable != null && count > 0)
        {
            AppReply appReply;
            for(int i=0; i<count; i++)
            {
                List<Object> record = dataTable.RESULT_DATA.get(i);

                appReply = new AppReply
                (
                    (String)record.get(0)
                    , (String)record.get(1)
                    , (String)record.get(2)
                    , (String)record.get(3)
                );

                m_alReviewList.add(appReply);
            }
        }

        // The offset moves by a fixed 10 whatever the page size. A short page therefore leaves it
        // larger than the list size, which is what stops openThreadReviewList from loading again.
        m_nReviewItemCursorCnt += 10;
    }

    /**
     * The seller filter is built as a WHERE text with every single quote in the seller ID doubled.
     * For example, O'Neil becomes 'O''Neil', so the value stays inside one quoted literal. At most
     * the first ten rows become products, each with its icon loaded here. The filter matches only
     * the seller, so the current product can appear in the list.
     */
    private void loadOtherContentsOfSellerList(ArrayList<StoreProduct> alProduct)
    {
        // 따옴표를 이스케이프하여 조건문에 넣는다.
        String where = "SELLER_ID = '"+ String.valueOf(m_storeProduct.getSellerID()).replace("'", "''") + "'";
        // Empty strings are passed for ordering, grouping and limit. The row count is capped by
        // the loop below instead.
        String orderBy = "";
        String group = "";
        String order = "";
        String limit = "";

        JsonDataTable dataTable = m_storeAction.getStoreProductList(where, orderBy, group, order, limit);

        if(dataTable == null)
            return;

        // Both bounds are checked, so a result with fewer than ten rows is read in full and a
        // longer one is cut after index 9.
        for(int i=0; i < dataTable.RESULT_DATA.size() && i < 10; i++)
        {
            // This shorter constructor reads columns 0 to 8 and column 10 by position. Column 9 is
            // not read.
            StoreProduct storeProduct = new StoreProduct
            (
                  (String) dataTable.RESULT_DATA.get(i).get(0)  // : AppID
                , (String) dataTable.RESULT_DATA.get(i).get(1) // : AppName
                , (String) dataTable.RESULT_DATA.get(i).get(2) // : SellerID
                , (String) dataTable.RESULT_DATA.get(i).get(3)   // : Description
                , (String) dataTable.RESULT_DATA.get(i).get(4) // : Summary
                , (String) dataTable.RESULT_DATA.get(i).get(5)   // : Category
                , (String) dataTable.RESULT_DATA.get(i).get(6)   // : StoreServerURI
                , (String) dataTable.RESULT_DATA.get(i).get(7)   // : FileName
                , (String) dataTable.RESULT_DATA.get(i).get(8)  // : ModelFileName
                , (String) dataTable.RESULT_DATA.get(i).get(10) // : ImageFileName
            );

            // The icon is fetched during the background phase, so addContentsView later only reads
            // the bitmap already attached to the product.
            loadProductIconFile(storeProduct);
            alProduct.add(storeProduct);
        }
    }


    /****************************************************************************/
    //Code : TitleBar관련 공통.결과 초기화
    /****************************************************************************/
    private void initTitleBar(){
        ((MenuFileActivity)getActivity()).initBackBtn(m_imgBtnBack);

        // The back button is handed to the activity's handler, and the share button is hidden. The
        // interest and search buttons get listeners below.
        m_imgBtnShare.setVisibility(View.GONE);

        // Registering an interest needs a store login. A user who is not logged in gets the login
        // dialog first, and the registration runs only from that dialog's success callback.
        m_imgBtnInterest.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(m_objEnvironmentInfo.isStoreLogin() == true){
                    addInterestProduct();
                }else{
                    new ShowLoginDialog(getActivity(), m_objEnvironmentInfo, new ShowLoginDialog.LoginDialogBasicListener(){
                        @Override
                        public void actionLoginSuccess() {
                            addInterestProduct();
                        }
                    }).showLoginViewDialog();
                }
            }
        });

        ((MenuFileActivity)getActivity()).getNavigationManager().initChangingMainContentsBtn
        (
            m_imgBtnSearch
            , 13
            , null
            , false
        );
    }//end of initTitleBar.

    /****************************************************************************/
    //Code : 관심상품등록.
    /****************************************************************************/
    private void addInterestProduct(){
        // favorRegister is called with the product ID and the logged-in store ID. Its returned
        // string is shown to the user after the first two characters are removed.
        String strJsonMessage = m_storeAction.favorRegister(m_strProductID, m_objEnvironmentInfo.getStoreId());

        String strMessage="";


        try
        {
            //결과 문자열의 맨 앞 2글자를 잘라낸다.
            strMessage = strJsonMessage.substring(2);
            // The dialog title comes from a resource and the body is the trimmed response. A
            // response shorter than two characters makes substring throw, and no dialog appears.
            String strTitle = getText(R.string.lay_storemyroomactivity_7).toString();
            MessageDialog.showAlertDialog(this.getActivity(), strTitle, strMessage);
        }
        catch (StringIndexOutOfBoundsException e)
        {
            e.printStackTrace();
        }
    }

    /****************************************************************************/
    //Code : 앱 상세정보 카테고리 버튼.
    /****************************************************************************/
    private void initContentsTabView()
    {
        // Each tab label selects itself, deselects the other two and rebuilds m_llTabMain for its
        // content. That keeps exactly one label selected, which onBackPressed relies on.
        m_tvBtnLibDetailInfo.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_tvBtnLibDetailInfo.setSelected(true);
                m_tbBtnReview.setSelected(false);
                m_tvBtnSimilarContents.setSelected(false);
                m_layoutBulider.setLibDetailInfoView();
            }
        });

        m_tbBtnReview.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_tvBtnLibDetailInfo.setSelected(false);
                m_tbBtnReview.setSelected(true);
                m_tvBtnSimilarContents.setSelected(false);
                m_layoutBulider.setReviewView();
            }
        });

        m_tvBtnSimilarContents.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                m_tvBtnLibDetailInfo.setSelected(false);
                m_tbBtnReview.setSelected(false);
                m_tvBtnSimilarContents.setSelected(true);
                m_layoutBulider.setSimilarContents();
            }
        });

        // The detail tab starts selected and is built immediately, so the screen never opens with
        // an empty tab area.
        m_tvBtnLibDetailInfo.setSelected(true);
        m_layoutBulider.setLibDetailInfoView();
    }

    private void initLibInfo()
    {
        // The icon bitmap was loaded onto m_storeProduct during actionSearching; here it is only
        // displayed.
        m_ivLibIcon.setImageBitmap(m_storeProduct.getBitmapIconFile());

        m_tvLibName.setText(m_storeProduct.getProductName());
        m_tvDevName.setText(m_storeProduct.getSellerID());
        m_tvCategory.setText(m_storeProduct.getCategory());
        m_rbLibRating.setRating(m_storeProduct.getRatingValueFloat());
        // The join count is shown in parentheses next to the rating bar, for example "(42)".
        m_tvDownloadCnt.setText("("+ m_storeProduct.getJoinCount() + ")");
        // The price button is set up last, once the product, including its version and file name,
        // is known.
        initPriceButton();

    }
    /****************************************************************************/
    //Code : 구매여부 체크(Free APP 체크)
    /****************************************************************************/
    private void checkFreePay(){
        //Code : Free APP일경우 구매여부체크
        String strResult = m_storeAction.freePay(
                m_storeProduct.getProductID(),
                m_objEnvironmentInfo.getStoreId(),
                m_storeProduct.getSellerID(),
                m_strMemberShipMarketID,
                m_storeProduct.getProductName(),
                m_storeProduct.getVersion()
        );

        // "|" is escaped because it means alternation in a regex. The reply must contain at least
        // two fields; a reply with a single field does nothing at all.
        String [] strResults = strResult.split("\\|");
        if(1 < strResults.length)
        {
            // A first field of exactly "Y" starts the download and install. Any other value shows
            // the second field as the alert message.
            if(true == strResults[0].equals("Y")){
                openThreadInstallPackage(m_storeProduct);
            }
            else{
                String strTitle = getText(R.string.msg_storeproductactivity_2).toString();
                String strMessage = strResults[1];

                MessageDialog.showAlertDialog(this.getActivity(), strTitle, strMessage);
            }


        }
    }

    /****************************************************************************/
    //Code : 인터넷 브라우저 호출
    /****************************************************************************/
    private void showInternetBrowser(){
        // StorePayment.getPointURL builds the purchase address from the product's point flag, the
        // market URL, the product ID and the store ID.
        Uri bookURI = StorePayment.getPointURL(
                m_storeProduct.getEnablePoint(),
                m_objEnvironmentInfo.getMarketUrl(),
                m_strProductID,
                m_objEnvironmentInfo.getStoreId()
        );

        //구매 웹뷰 화면 호출
        Intent storeIntent = new Intent(getActivity(), StorePayActivity.class);
        // The purchase page's address is passed under the extra key "URL", and the request code 25
        // is matched in onActivityResult.
        storeIntent.putExtra("URL", bookURI.toString());

        // 25 : 결제 화면 요청 코드
        startActivityForResult(storeIntent, 25);

        // The flag makes onResume rebuild the price button once after the payment screen closes,
        // whatever the result turned out to be.
        isStorePayMove = true;
    }

    /****************************************************************************/
    //Code : app 설치 과 다운로드 리스너 .
    /****************************************************************************/
    private OnClickListener getAppDownloadListener(){
        return new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The free-pay check runs only when all four conditions hold: the selling price is
                // "0", there is no market license, the product ID does not contain "TA", and the
                // market URL matches the constant. Otherwise the package is downloaded directly.
                if (m_storeProduct.getSellingPrice().equals("0")
                        && StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense())
                        && !m_storeProduct.getProductID().contains("TA")
                        && m_objEnvironmentInfo.getMarketUrl().equals(SMARTMAKER_MARKET_URL))
                {
                    // checkFreePay either starts the install or shows the server's message, based
                    // on the reply's first field.
                    checkFreePay();
                }
                else
                {
                    //다운로드 진행.
                    openThreadInstallPackage(m_storeProduct);
                }
            }
        };
    }

    /****************************************************************************/
    //Code : 가격버튼
    /****************************************************************************/
    private void initPriceButton(){
        // If the product's version text cannot be parsed, the exception is printed and the value
        // stays 0. Any installed version then counts as up to date.
        double dmVersionProduct = 0;
        try
        {
            dmVersionProduct = TypeX.toDouble(m_storeProduct.getVersion());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The installed version is read from the store properties saved under the deploy directory
        // for this product's file name. openThreadInstallPackage writes those properties after a
        // successful install.
        String strValue = new EnvManager().initStoreProperties
        (
            FileLib.getDeployDir(),
            m_storeProduct.getFileName()
        );
        double dmVersionLibVo = TypeX.toDouble(strValue);

        boolean result = false;
        // These are the package names the activity reports as present. A product counts as
        // installed when one of them equals its file name exactly.
        List<String> alList = ((MenuFileActivity) getActivity()).getLibSimplePackageNameList();

        for (String strLicKey : alList)
        {
            String strFileName = m_storeProduct.getFileName();

            if (strLicKey.equals(strFileName))
            {
                    // A trial product never takes the installed branch, even when its file name is
                    // listed. It falls through to the purchase checks below.
                    if(m_strTrial.equals("TRUE") == false){
                        result = true;
                        // Versions are compared as doubles. Example: product "1.2" against
                        // installed "1.1" gives 1.2 > 1.1, so the update label and listener are
                        // shown; with "1.1" against "1.1" the button reads as latest and is
                        // disabled.
                        if (dmVersionProduct <= dmVersionLibVo) //최신 버전
                        {
                            m_btnPrice.setText(getText(R.string.msg_marketactivity_4));
                            m_btnPrice.setEnabled(false);
                        }
                        else//최신버전업데이트
                        {
                            m_btnPrice.setText(getText(R.string.msg_marketactivity_5));
                            m_btnPrice.setOnClickListener(getAppDownloadListener());
                        }

                        setDownloadButtonColor(m_btnPrice);
                    }
            }
        }

        // No installed, non-trial match was found, so the label depends on whether this is a
        // membership store and on the market settings.
        if (result == false)
        {
            // Any membership store ID gives a plain download, with no license or payment check.
            if(StringLib.isEmpty(m_strMemberShipMarketID) == false)
            {
                m_btnPrice.setText(getText(R.string.lay_download));
                m_btnPrice.setOnClickListener(getAppDownloadListener());
                setDownloadButtonColor(m_btnPrice);
            }
            else
            {
                // The regular market path with no license: the server's purchase record decides
                // whether to show a download or a price.
                if(StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense()) && m_objEnvironmentInfo.getMarketUrl().equals(SMARTMAKER_MARKET_URL))
                {
                    //Code : 구매리스트를 확인하여 구매이력이 없으면 가격을 표시.
                    String strResult = m_storeAction.payCheck(
                            m_objEnvironmentInfo.getStoreId(),
                            m_strProductID
                    );

                    // The pay-check reply is split on "|" and needs at least two fields. With
                    // fewer fields the button shows "ERROR" and is disabled.
                    String [] strResults = strResult.split("\\|");
                    if(1 < strResults.length)
                    {
                        // A first field of "Y" (already bought) or a "TA" product ID leads
                        // straight to a download button. Otherwise the price is shown.
                        if(strResults[0].equals("Y") || m_storeProduct.getProductID().contains("TA") || (StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense()) == false && m_strTrial.equals("TRUE") == false))
                        {
                            m_btnPrice.setText(getText(R.string.lay_download));
                            m_btnPrice.setOnClickListener(getAppDownloadListener());
                            setDownloadButtonColor(m_btnPrice);
                        }
                        else
                        {
                            // Price text equal to the msg_appadapter_4 resource string is shown as
                            // it is; any other text goes through StringLib.insertComma.
                            if(m_storeProduct.getPriceText().equals(ContextApplication.getInstance().getResources().getString(R.string.msg_appadapter_4)))
                            {
                                m_btnPrice.setText(m_storeProduct.getPriceText());
                            }
                            else
                            {
                                m_btnPrice.setText(StringLib.insertComma(m_storeProduct.getPriceText()));

                            }

                            // The first tap only changes the label and installs a new listener. A
                            // second tap is needed to download, or to open the purchase page.
                            m_btnPrice.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {

                                    // A price of "0" on a non-trial product switches the button to
                                    // download. Anything else switches it to purchase.
                                    if(m_storeProduct.getSellingPrice().equals("0") && false == m_strTrial.equals("TRUE"))
                                    {

                                        m_btnPrice.setText(getText(R.string.lay_download));
                                        m_btnPrice.setOnClickListener(getAppDownloadListener());
                                    }
                                    else
                                    {
                                        m_btnPrice.setText(getText(R.string.lay_purchase));
                                        m_btnPrice.setOnClickListener(new OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                showInternetBrowser();
                                            }
                                        });

                                    }

                                    setDownloadButtonColor(m_btnPrice);
                                }
                            });
                        }
                    }
                    else
                    {
                        // A malformed pay-check reply leaves the button disabled and labelled
                        // "ERROR" until initPriceButton runs again.
                        m_btnPrice.setText("ERROR");
                        m_btnPrice.setEnabled(false);
                    }
                }
                else
                {
                    // This branch is reached only when the license is non-empty or the URL differs
                    // from the constant, so the check always passes here and the button becomes a
                    // download.
                    if(StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense()) == false || m_objEnvironmentInfo.getMarketUrl().equals(SMARTMAKER_MARKET_URL) == false)
                    {
                        m_btnPrice.setText(getText(R.string.lay_download));
                        m_btnPrice.setOnClickListener(getAppDownloadListener());
                        setDownloadButtonColor(m_btnPrice);
                    }
                }
            }
        }
    }

    /**
     * 버튼 색상 적용
     * @param button 버튼
     */
    private void setDownloadButtonColor(Button button)
    {
        // The button switches from the price style set in bulidLibInfoView to the download style,
        // for both its background and its text colours.
        button.setBackgroundResource(R.drawable.btn_bg_store_download);
        button.setTextColor(getResources().getColorStateList(R.drawable.btn_text_store_download));
    }

    /**
     * 서버 통신 다운로드
     * @param product 상품
     */
    private void openThreadInstallPackage(final StoreProduct product)
    {
        // An indeterminate progress dialog covers the download. Every path through the Handler
        // dismisses it first.
        final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "Please wait...", true);

        // These values are read from m_storeProduct and captured as finals for the worker thread.
        // MarketService.getUseStore selects which package file name the product returns.
        final String strProductID = m_storeProduct.getProductID();
        final String strFileName = m_storeProduct.getStorePackageFileName(MarketService.getUseStore());
        final String strMultiFileName = m_storeProduct.getStoreMultiFileName();

        // The Handler is created on the thread calling this method, so handleMessage runs there.
        // The callers here are click listeners and onActivityResult.
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage (Message msg)
            {
                super.handleMessage(msg);

                dialog.dismiss();

                // Result 0 installs the downloaded file into the deploy folder. If that succeeds,
                // the product is recorded in store properties so initPriceButton can later read
                // its installed version.
                if(msg.what == 0)
                {
                    Context context = getActivity();
                    String strDeloyName = context.getString(R.string.model_deploy_folder_name);
                    boolean isAddPackage = m_storeAction.installPackageFile(context, strFileName, strDeloyName);

                    if(isAddPackage == true)
                    {
                        EnvManager envManager = new EnvManager();
                        // The last argument is true when the product ID contains "TA".
                        envManager.saveStoreProperties(FileLib.getDeployDir(), m_storeProduct, m_storeProduct.getProductID().contains("TA") ? true : false);
                    }
                }
                else if(1 == msg.what)
                {
                    // Result 1 is sent both by a failed download and by the exception path below.
                    // It shows the msg_storeproductactivity_3 alert.
                    String strTitle = getText(R.string.msg_alarm).toString();
                    String strMessage = getText(R.string.msg_storeproductactivity_3).toString();
                    MessageDialog.showAlertDialog(getActivity(), strTitle, strMessage);
                }
                else
                {
                    // Any result code other than 0 or 1 shows the msg_productactivity_6 alert
                    // instead.
                    String strTitle = getText(R.string.msg_alarm).toString();
                    String strMessage = getText(R.string.msg_productactivity_6).toString();
                    MessageDialog.showAlertDialog(getActivity(), strTitle, strMessage);
                }
            }
        };

        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    final Context context = getActivity();
                    String strDeloyName = context.getString(R.string.model_deploy_folder_name);
                    // The value 1 is the failure code. It is replaced by the download call's
                    // return value and is forwarded only if that call returns.
                    int nResult = 1;

                    // The first argument is the fixed string "0". The boolean is true when a
                    // market license is set, and the deploy folder name comes from a resource.
                    nResult = m_storeAction.downloadMarketPackageFile(
                            "0",
                            strProductID,
                            strFileName,
                            strMultiFileName,
                            m_strMemberShipMarketID,
                            StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense()) == false,
                            strDeloyName);

                    // The download's own result code becomes msg.what, which selects the install,
                    // failure or other branch in handleMessage.
                    handler.sendEmptyMessage(nResult);
                }
                catch (Exception e)
                {
                    // On an exception the dialog is dismissed and the failure message is shown.
                    dialog.dismiss();
                    handler.sendEmptyMessage(1);
                }
            }
        };

        thread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The super call comes first. Only request 25 with RESULT_OK and request 27 with
        // RESULT_CANCELED are handled here.
        super.onActivityResult(requestCode, resultCode, data);

        String strTitle, strMessage;

        //Code : Payment Completion callback
        if(resultCode == Activity.RESULT_OK)
        {
            // 25 is the request code used by showInternetBrowser. Its intent extras must carry
            // "PAYMENT_RESULT".
            if(requestCode == 25)
            {
                if(data != null)
                {
                    String strPaymentResult = data.getExtras().getString("PAYMENT_RESULT");

                    // 결과값이 없는 경우는 구매확인을 통해서 결제여부를 다시 확인한다.
                    if (strPaymentResult.contains("NONE"))
                    {
                        // A result containing "NONE" is checked again with payCheck. If the reply
                        // has two or more "|" fields, its first field replaces the result.
                        String strPayCheckResult = m_storeAction.payCheck(
                                m_objEnvironmentInfo.getStoreId(),
                                m_strProductID
                        );
                        if(StringLib.isEmpty(strPayCheckResult) == false)
                        {
                            String[] strCheckResults = strPayCheckResult.split("\\|");

                            // Example: "NONE" with reply "Y|..." becomes "Y" and takes the success
                            // path. An empty or single-field reply keeps "NONE", which contains no
                            // "Y", so the failure alert is shown.
                            if (1 < strCheckResults.length) {
                                String strResult = strCheckResults[0];
                                strPaymentResult = (strResult != null) ? strResult : strPaymentResult;
                            }
                        }
                    }

                    //결제성공을 수신한 경우.
                    if(strPaymentResult.contains("Y"))
                    {
                        if (m_strTrial.equals("TRUE") == false) //Trial APP이 아닐때만 처리함.
                        {
                            //결과에 charge가 포함된 경우 메시지만 표시.
                            if (true == strPaymentResult.contains("charge"))
                            {
                                strTitle = getText(R.string.msg_storeproductactivity_4).toString();
                                strMessage = getText(R.string.msg_storeproductactivity_5).toString();

                                MessageDialog.showAlertDialog(this.getActivity(), strTitle, strMessage);
                            }
                            else
                            {
                                // A successful non-"charge" payment relabels the button as
                                // download and starts the install at once. The button's old
                                // listener is left in place.
                                m_btnPrice.setText(getText(R.string.lay_download));
                                setDownloadButtonColor(m_btnPrice);

                                //다운로드 진행.
                                openThreadInstallPackage(m_storeProduct);
                            }
                        }
                    }
                    else
                    {
                        // Any result without "Y" shows the payment failure alert, and the button
                        // is left unchanged.
                        strTitle = getText(R.string.msg_storeproductactivity_6).toString();
                        strMessage = getText(R.string.msg_storeproductactivity_7).toString();

                        MessageDialog.showAlertDialog(this.getActivity(), strTitle, strMessage);
                    }
                }
            }
        }
        else if(resultCode == Activity.RESULT_CANCELED &&  requestCode == 27)
        {
            // For a cancelled request 27, the price button is rebuilt only if the user is now
            // logged in or a market license is set.
            if(m_objEnvironmentInfo.isStoreLogin() == true || StringLib.isEmpty(m_objEnvironmentInfo.getMarketLicense()) == false)
            {
                initPriceButton();
            }
        }
    }

    /**
     * This copies the product's summary, description, category, seller, file size, version and
     * last update date into the text views that setLibDetailInfoView has just created.
     */
    private void initLibDetailInfo(TextView tvSummary, TextView tvDescription, TextView tvCategory, TextView tvSeller
            , TextView tvFileSize, TextView tvVersion, TextView tvLastUpdate

    )
    {
        tvSummary.setText(m_storeProduct.getSummary());
        tvDescription.setText(m_storeProduct.getDescription());
        tvCategory.setText(m_storeProduct.getCategory());
        tvSeller.setText(m_storeProduct.getSellerID());
        tvFileSize.setText(m_storeProduct.getFileSize());
        tvVersion.setText(m_storeProduct.getVersion());
        tvLastUpdate.setText(m_storeProduct.getLastUpdateDate());
    }

    @Override
    public boolean onBackPressed()
    {
        // When the review or similar-contents tab is open, a back press returns to the detail tab
        // and reports it handled. From the detail tab it returns false, so the activity handles
        // the press.
        if(m_tbBtnReview.isSelected() || m_tvBtnSimilarContents.isSelected())
        {
            m_tvBtnLibDetailInfo.setSelected(true);
            m_tbBtnReview.setSelected(false);
            m_tvBtnSimilarContents.setSelected(false);
            m_layoutBulider.setLibDetailInfoView();
            return true;
        }
        else
        {
            return false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner classes
    ///////////////////////////////////////////////////////////////////////////

    public class Bulider
    {
        /**
         * The builder uses the fragment's context and keeps the root, the outer scroll view and
         * the tab content area. The fragment's view fields are set from inside its build methods.
         */
        Context m_context;
        LinearLayout m_llMainlayout;
        ScrollView m_scrollView;
        /**
         * This container holds the current tab's content. Each tab method empties it through
         * clearTabMainView and fills it again.
         */
        LinearLayout m_llTabMain = null;

        /**
         * This is true only while the review tab is shown. It gates the scroll listener's review
         * paging and is reset whenever the tab area is cleared.
         */
        boolean m_bIsReviewList = false;

        /**
         * Instantiates a new bulider.
         *
         * @param context 컨덱스트
         */
        public Bulider(Context context)
        {
            // The root is a full-size vertical layout that bulid() fills in order: title bar,
            // divider, scroll view.
            m_context = context;
            m_llMainlayout = new LinearLayout(m_context);
            LinearLayout.LayoutParams paramsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            m_llMainlayout.setLayoutParams(paramsMain);
            m_llMainlayout.setOrientation(LinearLayout.VERTICAL);
        }

        /**
         * Bulid.
         *
         * @return the linear layout
         */
        private LinearLayout bulid()
        {
            /////////////////////////////////////////////////////////////////////////
            // Title Bar
            /////////////////////////////////////////////////////////////////////////
            LinearLayout titleBar = bulidTitleBar();
            // Only the title bar and the first divider sit outside the scroll view, so they stay
            // fixed while the content scrolls.
            m_llMainlayout.addView(titleBar);

            /////////////////////////////////////////////////////////////////////////
            // Dividing Line
            /////////////////////////////////////////////////////////////////////////
            RelativeLayout dividingLine = bulidDividingLine();
            m_llMainlayout.addView(dividingLine);

            // The scroll view's single child is the vertical content layout added below. The
            // scroll listener measures that child through getChildAt(0).
            m_scrollView = new ScrollView(m_context);
            m_llMainlayout.addView(m_scrollView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            LinearLayout scrollContentsLayout = new LinearLayout(m_context);
            scrollContentsLayout.setOrientation(LinearLayout.VERTICAL);
            m_scrollView.addView(scrollContentsLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // bulidLibInfoView assigns the icon, name, seller, category, rating, count and
            // price-button fields as a side effect.
            LinearLayout basicInfoLayout = bulidLibInfoView();
            scrollContentsLayout.addView(basicInfoLayout);

            dividingLine = bulidDividingLine();
            scrollContentsLayout.addView(dividingLine);

            LinearLayout contentsTabMain = bulidMainTabView();
            scrollContentsLayout.addView(contentsTabMain);

            // 리뷰 목록 하단 근처까지 스크롤하면 다음 리뷰를 불러온다.
            m_scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener()
            {
                @Override
                public void onScrollChanged()
                {
                    if(m_bIsReviewList)
                    {
                        // Paging fires when the visible bottom comes within 150dp of the content's
                        // end. Example: with content 3000px, viewport 1000px and 150dp = 300px, it
                        // fires once scrollY is at least 1700. It can fire on every scroll step
                        // past that point, and openThreadReviewList's offset check decides whether
                        // anything loads.
                        if(m_scrollView.getScrollY() + m_scrollView.getHeight() >= m_scrollView.getChildAt(0).getHeight()-dpToPx(150))
                        {
                            openThreadReviewList();
                        }
                    }
                }
            });

            return m_llMainlayout;
        }

        private LinearLayout bulidMainTabView()
        {
            LayoutParams params;

            LinearLayout mainLayout = new LinearLayout(m_context);
            mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mainLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout llTabBtnMain = new LinearLayout(m_context);
            // The tab bar is 45dp high with 7dp vertical and 15dp horizontal padding.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(45));
            llTabBtnMain.setOrientation(LinearLayout.HORIZONTAL);
            llTabBtnMain.setGravity(Gravity.CENTER_VERTICAL);
            int nVerticalPadding = dpToPx(7);
            int nHorizontalPadding = dpToPx(15);
            llTabBtnMain.setPadding(nHorizontalPadding, nVerticalPadding, nHorizontalPadding, nVerticalPadding);
            mainLayout.addView(llTabBtnMain, params);

            // One params object with width 0 and weight 1 is shared by all three labels, so they
            // split the width equally around the fixed 1dp separators.
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            m_tvBtnLibDetailInfo = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_1).toString(), 17, R.drawable.btn_text_black_blue);
            m_tvBtnLibDetailInfo.setGravity(Gravity.CENTER);
            llTabBtnMain.addView(m_tvBtnLibDetailInfo, params);

            RelativeLayout dividingLineV = bulidVerticalDividingLine();
            llTabBtnMain.addView(dividingLineV);

            m_tbBtnReview = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_2).toString(), 17, R.drawable.btn_text_black_blue);
            m_tbBtnReview.setGravity(Gravity.CENTER);
            llTabBtnMain.addView(m_tbBtnReview, params);

            dividingLineV = bulidVerticalDividingLine();
            llTabBtnMain.addView(dividingLineV);

            m_tvBtnSimilarContents = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_3).toString(), 17, R.drawable.btn_text_black_blue);
            m_tvBtnSimilarContents.setGravity(Gravity.CENTER);
            llTabBtnMain.addView(m_tvBtnSimilarContents, params);

            // The content area sits below the tab bar and wraps its content; each tab method fills
            // it.
            m_llTabMain = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            m_llTabMain.setOrientation(LinearLayout.VERTICAL);
            mainLayout.addView(m_llTabMain, params);

            return mainLayout;
        }

        private void clearTabMainView()
        {
            // Removing the views and clearing the flag together keeps the scroll listener from
            // loading reviews into a tab that no longer shows them.
            m_llTabMain.removeAllViews();
            m_bIsReviewList = false;
        }

        public void setSimilarContents()
        {
            clearTabMainView();

            LayoutParams layoutParamsMain = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );
            // The block has 20dp side margins, 30dp above and 40dp below, the same as the sections
            // of the detail tab.
            layoutParamsMain.setMargins(dpToPx(20), dpToPx(30), dpToPx(20), dpToPx(40));

            LayoutParams layoutParamsTextView = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );
            layoutParamsTextView.bottomMargin = dpToPx(10);

            LayoutParams layoutParamsScroll = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );

            //////////////////////////////////////////////////////////////////////////////////////
            // Layout : 가장 바깥 부분을 둘러 싸고 있는 레이아웃. LinearLayout, ScrollView 가져야 할 부분
            //////////////////////////////////////////////////////////////////////////////////////
            LinearLayout llOtherContentsList = new LinearLayout(m_context);
            llOtherContentsList.setOrientation(LinearLayout.VERTICAL);
            m_llTabMain.addView(llOtherContentsList, layoutParamsMain);


            TextView tvSimilarContents = LayoutManager.createSingleLineTextView(m_context, null, 17, R.color.launcher_black);
            llOtherContentsList.addView(tvSimilarContents, layoutParamsTextView);

            HorizontalScrollView hScrollView = new HorizontalScrollView(m_context);
            hScrollView.setHorizontalScrollBarEnabled(false);
            llOtherContentsList.addView(hScrollView, layoutParamsScroll);

            final LinearLayout llOtherContentsListOfSeller = new LinearLayout(m_context);
            llOtherContentsListOfSeller.setPadding(0, dpToPx(10),0, dpToPx(10));
            llOtherContentsListOfSeller.setOrientation(LinearLayout.HORIZONTAL);
            // The row scrolls horizontally and wraps its content, so the item views added later
            // extend its width.
            hScrollView.addView(llOtherContentsListOfSeller, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            tvSimilarContents.setText(getText(R.string.store_app_detail_msg_16).toString());


            // The lookup starts after the empty row is attached, and its success callback adds
            // items into this row.
            openThreadSimilarContentsList(llOtherContentsListOfSeller);
        }

        public void addContentsView(ViewGroup viewGroup, StoreProduct storeProduct)
        {
            // The item is inflated with attachToRoot false so the parent's layout params apply. It
            // is added to the row only after it is filled and wired.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.item_store_lib, viewGroup, false);

            ImageView iv = (ImageView) itemLayout.findViewById(R.id.iv_lib_icon);
            TextView tvLibName = (TextView) itemLayout.findViewById(R.id.tv_lib_name);
            TextView tvLibCategory = (TextView) itemLayout.findViewById(R.id.tv_lib_category);
            TextView btnLibPrice = (TextView) itemLayout.findViewById(R.id.btn_lib_price);

            iv.setImageBitmap(storeProduct.getBitmapIconFile());
            tvLibName.setText(storeProduct.getProductName());
            tvLibCategory.setText(storeProduct.getCategory());

            // Price text equal to the store_fragment_paid_3 resource string is shown unchanged;
            // anything else gets commas inserted.
            if(getText(R.string.store_fragment_paid_3).toString().equals(storeProduct.getPriceText()))
            {
                btnLibPrice.setText(storeProduct.getPriceText());
            }
            else
            {
                btnLibPrice.setText(StringLib.insertComma(storeProduct.getPriceText()));
            }

            HashMap<String, Object> extras = new HashMap<String, Object>();
            // Tapping the item opens another product detail screen with that product's ID under
            // the same key the constructor reads, using 15, the same value VIEW_STATE starts with.
            extras.put(AppDetailFragment.BUNDLE_KEY_PRODUCT_ID, storeProduct.getProductID());
            ((MenuFileActivity)getActivity()).getNavigationManager().initChangingMainContentsBtn(
                    itemLayout,
                    15,
                    extras,
                    false);

            viewGroup.addView(itemLayout);
        }

        public void setReviewView()
        {
            clearTabMainView();
            // The flag is set after clearTabMainView, which resets it, so scroll paging is active
            // only for this tab.
            m_bIsReviewList = true;

            LayoutParams params;

            LinearLayout tabMenuBar = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dpToPx(20), dpToPx(10), dpToPx(20), dpToPx(5));
            tabMenuBar.setOrientation(LinearLayout.HORIZONTAL);
            tabMenuBar.setGravity(Gravity.CENTER_VERTICAL);
            m_llTabMain.addView(tabMenuBar, params);

            // The weighted empty layout takes all the free width and pushes the three action
            // labels to the right end.
            RelativeLayout dumyRelativeLayout = new RelativeLayout(m_context);
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            tabMenuBar.addView(dumyRelativeLayout, params);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            params.leftMargin = dpToPx(5);
            params.rightMargin = dpToPx(5);

            TextView tbReplyWrite = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_13).toString(), 15, R.drawable.btn_text_black_blue);
            tabMenuBar.addView(tbReplyWrite, params);

            // Each separator is a 1dp by 12dp coloured block placed between two labels.
            params = new LayoutParams(dpToPx(1), dpToPx(12));
            params.weight = 0;
            dumyRelativeLayout = new RelativeLayout(m_context);
            dumyRelativeLayout.setLayoutParams(params);

            dumyRelativeLayout.setBackgroundColor(getResources().getColor(R.color.launcher_dividing_line));
            tabMenuBar.addView(dumyRelativeLayout, params);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            params.leftMargin = dpToPx(5);
            params.rightMargin = dpToPx(5);
            TextView tbReviewComplain = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_14).toString(), 15, R.drawable.btn_text_black_blue);
            tabMenuBar.addView(tbReviewComplain, params);

            params = new LayoutParams(dpToPx(1), dpToPx(12));
            params.weight = 0;
            dumyRelativeLayout = new RelativeLayout(m_context);
            dumyRelativeLayout.setLayoutParams(params);

            dumyRelativeLayout.setBackgroundColor(getResources().getColor(R.color.launcher_dividing_line));
            tabMenuBar.addView(dumyRelativeLayout, params);

            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            params.leftMargin = dpToPx(5);
            params.rightMargin = dpToPx(5);

            TextView tvBtnReviewDelete = LayoutManager.createSingleLineColorfulTextView(m_context, getText(R.string.store_app_detail_msg_15).toString(), 15, R.drawable.btn_text_black_blue);
            tabMenuBar.addView(tvBtnReviewDelete, params);

            // Paging restarts from offset 0 with an empty list each time the tab opens, so
            // reopening it or reloading after a post never repeats reviews.
            m_alReviewList.clear();
            m_nReviewItemCursorCnt = 0;

            openThreadReviewList();

            // One info object, carrying the product, membership, environment and store action, is
            // shared by all three dialogs created below.
            final PostingDialog.PostingInfo postingInfo = new PostingDialog.PostingInfo(m_strProductID, m_strMemberShipMarketID, m_objEnvironmentInfo, m_storeAction);

            tbReplyWrite.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A logged-in user gets dialog mode 1 with a listener that rebuilds the review
                    // tab after success. The path through the login dialog passes a null listener,
                    // so it does not reload.
                    if (m_objEnvironmentInfo.isStoreLogin() == true){
                        //로그인 상태이면 글쓰기 다이어로그 생성
                        PostingDialog postingDialog = new PostingDialog(1, m_context, postingInfo, new PostingDialog.DialogListener()
                        {
                            @Override
                            public void actionSuccess()
                            {
                                setReviewView();
                            }
                        });
                        postingDialog.show();
                    }else{
                        new ShowLoginDialog(getActivity(), m_objEnvironmentInfo, new ShowLoginDialog.LoginDialogBasicListener(){
                            @Override
                            public void actionLoginSuccess() {
                                PostingDialog postingDialog = new PostingDialog(1, m_context, postingInfo, null);
                                postingDialog.show();
                            }
                        }).showLoginViewDialog();
                    }
                }
            });

            // Mode 2 follows the same login rule as the write button, and no success listener is
            // passed on either path.
            tbReviewComplain.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (m_objEnvironmentInfo.isStoreLogin() == true){
                        ///로그인 상태이면 팝업창 처리.신고하기
                        PostingDialog postingDialog = new PostingDialog(2, m_context, postingInfo, null);
                        postingDialog.show();
                    }else{
                        new ShowLoginDialog(getActivity(), m_objEnvironmentInfo, new ShowLoginDialog.LoginDialogBasicListener(){
                            @Override
                            public void actionLoginSuccess() {
                                PostingDialog postingDialog = new PostingDialog(2, m_context, postingInfo, null);
                                postingDialog.show();
                            }
                        }).showLoginViewDialog();
                    }
                }
            });

            // Mode 3 follows the same login rule. Neither path passes a success listener, so the
            // list is not refreshed here.
            tvBtnReviewDelete.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (m_objEnvironmentInfo.isStoreLogin() == true){
                        //로그인 상태이면 삭제 다이어로그 생성
                        PostingDialog postingDialog = new PostingDialog(3, m_context, postingInfo, null);
                        postingDialog.show();
                    }else{
                        new ShowLoginDialog(getActivity(), m_objEnvironmentInfo, new ShowLoginDialog.LoginDialogBasicListener(){
                            @Override
                            public void actionLoginSuccess() {
                                PostingDialog postingDialog = new PostingDialog(3, m_context, postingInfo, null);
                                postingDialog.show();
                            }
                        }).showLoginViewDialog();
                    }
                }
            });
        }

        private void addReviewView(AppReply appReply)
        {
            LayoutParams params;

            // Each review block is appended to the tab area after whatever is already there,
            // followed by a divider, so pages stack in the order they load.
            LinearLayout layoutReview = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dpToPx(20), dpToPx(25), dpToPx(20), dpToPx(30));
            layoutReview.setOrientation(LinearLayout.VERTICAL);
            layoutReview.setGravity(Gravity.CENTER);
            m_llTabMain.addView(layoutReview, params);

            LinearLayout layoutCommentScore = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = dpToPx(3);
            layoutCommentScore.setOrientation(LinearLayout.HORIZONTAL);
            layoutCommentScore.setGravity(Gravity.CENTER_VERTICAL);
            layoutReview.addView(layoutCommentScore, params);

            TextView tvReviewId = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_dark_gray);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            layoutCommentScore.addView(tvReviewId, params);

            RatingBar ratingBar = LayoutManager.createRatingBar(m_context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(10));
            params.weight = 0;
            params.leftMargin = dpToPx(3);
            params.rightMargin = dpToPx(3);
            params.bottomMargin = dpToPx(3);
            params.gravity = Gravity.BOTTOM;
            layoutCommentScore.addView(ratingBar, params);

            // The weighted empty layout pushes the date to the right edge of the ID and rating
            // row.
            RelativeLayout dummy = new RelativeLayout(m_context);
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            layoutCommentScore.addView(dummy, params);

            TextView tvReviewDate = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_dark_gray);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            layoutCommentScore.addView(tvReviewDate, params);

            TextView tvReviewContents = new TextView(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.weight = 0;
            tvReviewContents.setTextColor(getResources().getColor(R.color.launcher_dark_gray));
            tvReviewContents.setTextSize(14);
            layoutReview.addView(tvReviewContents, params);

            RelativeLayout dividingLine = bulidDividingLine();
            m_llTabMain.addView(dividingLine);

            // The views are created first and filled afterwards with the ID, grade, date and text
            // from the AppReply.
            tvReviewId.setText(appReply.getAppReplyID());
            ratingBar.setRating(appReply.getAppReplyGrade());
            tvReviewDate.setText(appReply.getAppReplyDate());
            tvReviewContents.setText(appReply.getrAppReplyContents());
        }


        public void setLibDetailInfoView()
        {
            clearTabMainView();

            // The value is true when no screenshot was loaded, so the screenshot block below is
            // built only when at least one bitmap exists.
            boolean isImageList = m_alBitmap.isEmpty();

            LayoutParams layoutParamsMain = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );
            // One params object is reused for the screenshot, introduction, description and detail
            // sections, giving them the same margins.
            layoutParamsMain.setMargins(dpToPx(20), dpToPx(30), dpToPx(20), dpToPx(40));

            LayoutParams layoutParamsTextView = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );
            layoutParamsTextView.bottomMargin = dpToPx(10);

            LayoutParams layoutParamsContents = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );

            /////////////////////////////////////////////////////////////////////////////////////////
            // Layout : 스크린샷 부분을 가장 바깥 부분으로 둘러 싸고 있는 레이아웃. LinearLayout, HorizontalScrollView 가져야 할 부분
            /////////////////////////////////////////////////////////////////////////////////////////
            if(isImageList != true)
            {
                LinearLayout layoutScreenShots = new LinearLayout(m_context);
                layoutScreenShots.setOrientation(LinearLayout.VERTICAL);
                m_llTabMain.addView(layoutScreenShots, layoutParamsMain);


                //////////////////////////////////////////////////////////////////////////////////
                //스크린샷 타이틀
                //////////////////////////////////////////////////////////////////////////////////
                TextView tvTitle1 = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_4).toString(), 16, R.color.launcher_black);
                layoutScreenShots.addView(tvTitle1, layoutParamsTextView);

                //////////////////////////////////////////////////////////////////////////////////
                //스크린샷 스크롤
                //////////////////////////////////////////////////////////////////////////////////
                HorizontalScrollView hScrollView = new HorizontalScrollView(m_context);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                hScrollView.setHorizontalScrollBarEnabled(false);
                layoutScreenShots.addView(hScrollView, params);

                //////////////////////////////////////////////////////////////////////////////////
                // 스크린 샷 이미지 레이아웃
                //////////////////////////////////////////////////////////////////////////////////
                final LinearLayout llScreenShots = new LinearLayout(m_context);
                llScreenShots.setOrientation(LinearLayout.HORIZONTAL);
                llScreenShots.setGravity(Gravity.CENTER);
                hScrollView.addView(llScreenShots, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                for(Bitmap bitmap:m_alBitmap)
                {
                    addScreenShotView(llScreenShots, bitmap);
                }
                //////////////////////////////////////////////////////////////////////////////////
                //스크린샷  <--> 소개 구분선
                //////////////////////////////////////////////////////////////////////////////////
                RelativeLayout dividingLineV = bulidDividingLine();
                m_llTabMain.addView(dividingLineV);
            }

            /////////////////////////////////////////////////////////////////////////////////////////
            // Layout : 소개 부분을 가장 바깥 부분으로 둘러 싸고 있는 레이아웃. LinearLayout가져야 할 부분
            /////////////////////////////////////////////////////////////////////////////////////////
            LinearLayout layoutIntroduce = new LinearLayout(m_context);
            layoutIntroduce.setOrientation(LinearLayout.VERTICAL);
            m_llTabMain.addView(layoutIntroduce, layoutParamsMain);

            TextView tvTitle2 = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_5).toString(), 16, R.color.launcher_black);
            layoutIntroduce.addView(tvTitle2, layoutParamsTextView);

            final TextView tvSummary = new TextView(m_context);
            tvSummary.setTextColor(getResources().getColor(R.color.launcher_dark_gray));
            tvSummary.setTextSize(14);
            layoutIntroduce.addView(tvSummary, layoutParamsContents);

            /////////////////////////////////////////////////////////////////////////////////////////
            // 소개 <--> Description 구분선
            /////////////////////////////////////////////////////////////////////////////////////////
            RelativeLayout dividingLineV2 = bulidDividingLine();
            m_llTabMain.addView(dividingLineV2);

            /////////////////////////////////////////////////////////////////////////////////////////
            // Description
            /////////////////////////////////////////////////////////////////////////////////////////
            LinearLayout layoutDescription = new LinearLayout(m_context);
            layoutDescription.setOrientation(LinearLayout.VERTICAL);
            m_llTabMain.addView(layoutDescription, layoutParamsMain);

            TextView tvTitle3 = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_6).toString(), 16, R.color.launcher_black);
            layoutDescription.addView(tvTitle3, layoutParamsTextView);

            final TextView tvDescription = new TextView(m_context);
            tvDescription.setTextColor(getResources().getColor(R.color.launcher_dark_gray));
            tvDescription.setTextSize(14);
            layoutDescription.addView(tvDescription, layoutParamsContents);

            //////////////////////////////////////////////////////////////////////////////////
            //Description <--> 자세한 정보 구분선
            //////////////////////////////////////////////////////////////////////////////////
            dividingLineV2 = bulidDividingLine();
            m_llTabMain.addView(dividingLineV2);

            //////////////////////////////////////////////////////////////////////////////////
            //Description  > 자세한 정보
            //////////////////////////////////////////////////////////////////////////////////
            LinearLayout layoutDetailInfo = new LinearLayout(m_context);
            layoutDetailInfo.setOrientation(LinearLayout.VERTICAL);
            m_llTabMain.addView(layoutDetailInfo, layoutParamsMain);

            // <Title> : 자세한 정보
            TextView tvTitle4 = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_7).toString(), 16, R.color.launcher_black);
            layoutDetailInfo.addView(tvTitle4, layoutParamsTextView);

            LayoutParams layoutParamsDetailInfoLine = new LayoutParams
            (
                LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT
            );

            LinearLayout llInfoCategory = new LinearLayout(m_context);
            llInfoCategory.setOrientation(LinearLayout.HORIZONTAL);
            layoutDetailInfo.addView(llInfoCategory, layoutParamsDetailInfoLine);

            int nDetailLabelMargin = dpToPx(3);

            // Each label has a fixed 55dp width and weight 0, and each value has width 0 and
            // weight 1. Each line therefore splits as label, value, label, value, with the values
            // sharing the remaining width.
            LayoutParams layoutParamsDetailInfownLabel = new LayoutParams
            (
                   dpToPx(55)
                , LayoutParams.WRAP_CONTENT
                , 0
            );
            layoutParamsDetailInfownLabel.setMargins(nDetailLabelMargin, nDetailLabelMargin, nDetailLabelMargin, nDetailLabelMargin);

            LayoutParams layoutParamsDetailInfoText = new LayoutParams
            (
                0
                , LayoutParams.WRAP_CONTENT
                , 1
            );
            layoutParamsDetailInfoText.setMargins(nDetailLabelMargin, nDetailLabelMargin, nDetailLabelMargin, nDetailLabelMargin);
            //////////////////////////////////////////////////////////////////////////////////
            // <카테고리|개발자> : 카테고리, 개발자
            //////////////////////////////////////////////////////////////////////////////////
            TextView tvCategoryLabel = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_8).toString(), 14, R.color.launcher_dark_gray);
            llInfoCategory.addView(tvCategoryLabel, layoutParamsDetailInfownLabel);
            TextView tvCategory = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_black);
            llInfoCategory.addView(tvCategory, layoutParamsDetailInfoText);

            TextView tvSellerLabel = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_9).toString(), 14, R.color.launcher_dark_gray);
            llInfoCategory.addView(tvSellerLabel, layoutParamsDetailInfownLabel);
            TextView tvSeller = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_black);
            llInfoCategory.addView(tvSeller, layoutParamsDetailInfoText);

            LinearLayout llInfoSpace = new LinearLayout(m_context);
            llInfoSpace.setOrientation(LinearLayout.HORIZONTAL);
            layoutDetailInfo.addView(llInfoSpace, layoutParamsDetailInfoLine);
            //////////////////////////////////////////////////////////////////////////////////
            // <용량|버전> : 용량, 버전
            //////////////////////////////////////////////////////////////////////////////////

            TextView tvFileSizeLabel = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_10).toString(), 14, R.color.launcher_dark_gray);
            llInfoSpace.addView(tvFileSizeLabel, layoutParamsDetailInfownLabel);
            TextView tvFileSize = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_black);
            llInfoSpace.addView(tvFileSize, layoutParamsDetailInfoText);

            TextView tvVersionLabel = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_11).toString(), 14, R.color.launcher_dark_gray);
            llInfoSpace.addView(tvVersionLabel, layoutParamsDetailInfownLabel);
            TextView tvVersion = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_black);
            llInfoSpace.addView(tvVersion, layoutParamsDetailInfoText);

            //////////////////////////////////////////////////////////////////////////////////
            // <최종 업데이트>
            //////////////////////////////////////////////////////////////////////////////////

            LinearLayout llInfoUpdateDate = new LinearLayout(m_context);
            llInfoUpdateDate.setOrientation(LinearLayout.HORIZONTAL);
            layoutDetailInfo.addView(llInfoUpdateDate, layoutParamsDetailInfoLine);

            TextView tvDataLabel = LayoutManager.createSingleLineTextView(m_context, getText(R.string.store_app_detail_msg_12).toString(), 14, R.color.launcher_dark_gray);
            llInfoUpdateDate.addView(tvDataLabel, layoutParamsDetailInfownLabel);
            TextView tvLastUpdateDate = LayoutManager.createSingleLineTextView(m_context, null, 14, R.color.launcher_black);
            llInfoUpdateDate.addView(tvLastUpdateDate, layoutParamsDetailInfoText);

            // The views are filled only after every section is attached. The summary and
            // description views are passed as locals created in this method.
            initLibDetailInfo(tvSummary, tvDescription, tvCategory, tvSeller, tvFileSize, tvVersion, tvLastUpdateDate);
        }

        private void addScreenShotView(LinearLayout layoutScreenShots, final Bitmap bitmap)
        {
            LinearLayout itemLayout = new LinearLayout(m_context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            layoutScreenShots.addView(itemLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            ResizingWidthImageView iv = new ResizingWidthImageView(m_context);
            // The height is fixed at 260dp and the width is left to ResizingWidthImageView, which
            // derives it from the image's aspect ratio.
            final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(260));

            int nScreenShotVerticalMargin = dpToPx(5);
            int nScreenShotHorizontalMargin = dpToPx(10);

            params.setMargins(nScreenShotHorizontalMargin, nScreenShotVerticalMargin, nScreenShotHorizontalMargin, nScreenShotVerticalMargin);
            iv.setImageBitmap(bitmap);
            iv.setAdjustViewBounds(true);

            itemLayout.addView(iv, params);

            iv.setClickable(true);
            iv.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    LinearLayout llDlgMain = new LinearLayout(m_context);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    llDlgMain.setLayoutParams(params);
                    llDlgMain.setGravity(Gravity.CENTER);
                    llDlgMain.setOrientation(LinearLayout.VERTICAL);

                    ResizingWidthImageView ivScreenShot = new ResizingWidthImageView(m_context);
                    ivScreenShot.setImageBitmap(bitmap);
                    // The enlarged image is requested at the full display width and the display
                    // height minus 100dp. The resizing view then sets its width from that height.
                    llDlgMain.addView(ivScreenShot, LayoutManager.getDisplayWidth(), LayoutManager.getDisplayHeight()-dpToPx(100));
                    ivScreenShot.setAdjustViewBounds(true);

                    AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                    builder.setView(llDlgMain);

                    final AlertDialog dialog = builder.create();
                    ivScreenShot.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // A tap on the enlarged image cancels the dialog, so the image itself
                            // acts as the close control.
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            });

        }

        private RelativeLayout bulidVerticalDividingLine()
        {
            RelativeLayout dividingLine = new RelativeLayout(m_context);
            // The vertical separator is 1dp wide and fills the parent's height with 3dp trimmed at
            // top and bottom.
            LayoutParams params = new LayoutParams(dpToPx(1), LayoutParams.MATCH_PARENT);
            params.weight = 0;
            params.topMargin = dpToPx(3);
            params.bottomMargin = dpToPx(3);
            dividingLine.setLayoutParams(params);
            dividingLine.setBackgroundColor(getResources().getColor(R.color.launcher_dividing_line));
            return dividingLine;
        }

        private RelativeLayout bulidDividingLine()
        {
            RelativeLayout dividingLine = new RelativeLayout(m_context);
            // A horizontal divider is a 1dp-high full-width block in the divider colour.
            dividingLine.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)));
            dividingLine.setBackgroundColor(getResources().getColor(R.color.launcher_dividing_line));
            return dividingLine;
        }

        private LinearLayout bulidLibInfoView()
        {
            LayoutParams params;
            LinearLayout llLibBasicInfo = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llLibBasicInfo.setLayoutParams(params);
            int nVerticalPadding = dpToPx(15);
            int nHorizontalPadding = dpToPx(20);
            llLibBasicInfo.setPadding(nHorizontalPadding, nVerticalPadding, nHorizontalPadding, nVerticalPadding);
            llLibBasicInfo.setOrientation(LinearLayout.HORIZONTAL);
            llLibBasicInfo.setGravity(Gravity.CENTER_VERTICAL);

            //////////////////////////////////////////////////////////////////////////////////////
            // ImageView : 라이브러리 아이콘
            //////////////////////////////////////////////////////////////////////////////////////
            m_ivLibIcon = new ImageView(m_context);
            // The icon is a fixed 100dp square with 5dp margins. The text column beside it is also
            // 100dp high, so the two line up.
            params = new LayoutParams(dpToPx(100), dpToPx(100));

            int nIconMargin = dpToPx(5);
            params.setMargins(nIconMargin, nIconMargin, nIconMargin, nIconMargin);

            m_ivLibIcon.setAdjustViewBounds(true);
            llLibBasicInfo.addView(m_ivLibIcon, params);

            //////////////////////////////////////////////////////////////////////////////////////
            // object : 라이브러리 이름, 개발자 이름, 카테고리
            //////////////////////////////////////////////////////////////////////////////////////
            LinearLayout llLibTextInfo = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(100));
            params.setMargins(nIconMargin, nIconMargin, nIconMargin, nIconMargin);
            llLibTextInfo.setGravity(Gravity.CENTER_VERTICAL);
            llLibTextInfo.setOrientation(LinearLayout.VERTICAL);
            llLibBasicInfo.addView(llLibTextInfo, params);

            //////////////////////////////////////////////////////////////////////////////////////
            // TextView : 이름, 개발자, 카테고리
            //////////////////////////////////////////////////////////////////////////////////////
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            // Name, seller and category share one params object with height 0 and weight 1, so
            // they split the column's height equally.
            params.weight = 1;
            m_tvLibName = LayoutManager.createSingleLineTextView(m_context, null, 19, R.color.launcher_black);
            llLibTextInfo.addView(m_tvLibName, params);

            m_tvDevName = LayoutManager.createSingleLineTextView(m_context, null, 15, R.color.launcher_black);
            llLibTextInfo.addView(m_tvDevName, params);

            m_tvCategory = LayoutManager.createSingleLineTextView(m_context, null, 12, R.color.launcher_dark_gray);
            llLibTextInfo.addView(m_tvCategory, params);

            //////////////////////////////////////////////////////////////////////////////////////
            // [Rating Bar   "(9999)"]   [Price Button/구입 Button]
            //////////////////////////////////////////////////////////////////////////////////////
            LinearLayout ll5RatingAndPrice = new LinearLayout(m_context);
            params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(22));
            // This gravity replaces the CENTER_VERTICAL set above. The rating and price row is
            // added at a fixed 22dp below the three weighted rows.
            llLibTextInfo.setGravity(Gravity.BOTTOM);
            llLibTextInfo.addView(ll5RatingAndPrice, params);

            m_rbLibRating = LayoutManager.createRatingBar(m_context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(10));
            params.weight = 0;
            params.gravity = Gravity.BOTTOM;
            ll5RatingAndPrice.addView(m_rbLibRating, params);

            m_tvDownloadCnt = LayoutManager.createSingleLineTextView(m_context, null, 10, R.color.launcher_dark_gray);
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.leftMargin = nIconMargin;
            params.gravity = Gravity.BOTTOM;
            ll5RatingAndPrice.addView(m_tvDownloadCnt, params);

            //////////////////////////////////////////////////////////////////////////////////////
            // 구매 버튼
            //////////////////////////////////////////////////////////////////////////////////////
            m_btnPrice = new Button(m_context);
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(22));
            params.weight = 0;
            m_btnPrice.setPadding(nIconMargin, 0, nIconMargin, 0);
            m_btnPrice.setGravity(Gravity.CENTER);
            // The button starts in the price style. setDownloadButtonColor swaps in the download
            // style when initPriceButton picks a download or update state.
            m_btnPrice.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_store_price));
            m_btnPrice.setTextColor(getResources().getColorStateList(R.drawable.btn_text_store_price));
            m_btnPrice.setTextSize(13);

            ll5RatingAndPrice.addView(m_btnPrice, params);

            return llLibBasicInfo;
        }

        private LinearLayout bulidTitleBar()
        {
            LinearLayout llTitleBar = new LinearLayout(m_context);
            // The title bar is 57dp high with 20dp side padding and a light background.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(57));
            llTitleBar.setLayoutParams(params);
            int horizontalPadding = dpToPx(20);
            llTitleBar.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            llTitleBar.setGravity(Gravity.CENTER_VERTICAL);
            llTitleBar.setBackgroundColor(getResources().getColor(R.color.launcher_bg_siver_light));

            m_imgBtnBack = new ImageButton(m_context);
            m_imgBtnBack.setImageResource(R.drawable.btn_ic_titlebar_back);
            params = new LayoutParams
            (
                LayoutParams.WRAP_CONTENT
                , LayoutParams.WRAP_CONTENT
            );

            params.width=  dpToPx(30);
            params.height=  dpToPx(40);
            params.weight = 0;
            m_imgBtnBack.setBackgroundColor(Color.TRANSPARENT);
            llTitleBar.addView(m_imgBtnBack, params);

            RelativeLayout dummyRelativeLayout = new RelativeLayout(m_context);
            params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            // The weighted empty layout pushes the interest, share and search buttons against the
            // right edge.
            llTitleBar.addView(dummyRelativeLayout, params);

            int buttonSize = dpToPx(40);
            m_imgBtnInterest = new ImageButton(m_context);
            m_imgBtnInterest.setImageResource(R.drawable.launcher_btn_ic_app_detail_interest_btn);
            params = new LayoutParams(buttonSize, buttonSize);
            params.rightMargin = dpToPx(5);
            params.leftMargin = dpToPx(5);
            params.weight = 0;
            m_imgBtnInterest.setBackgroundColor(Color.TRANSPARENT);
            llTitleBar.addView(m_imgBtnInterest, params);

            m_imgBtnShare = new ImageButton(m_context);
            m_imgBtnShare.setImageResource(R.drawable.btn_ic_store_sharing);
            params = new LayoutParams(buttonSize, buttonSize);
            params.rightMargin = dpToPx(5);
            params.leftMargin = dpToPx(5);
            params.weight = 0;
            m_imgBtnShare.setBackgroundColor(Color.TRANSPARENT);
            llTitleBar.addView(m_imgBtnShare, params);

            m_imgBtnSearch = new ImageButton(m_context);
            m_imgBtnSearch.setImageResource(R.drawable.btn_ic_store_search_blue);
            params = new LayoutParams(buttonSize, buttonSize);
            params.rightMargin = dpToPx(5);
            params.leftMargin = dpToPx(5);
            params.weight = 0;
            m_imgBtnSearch.setBackgroundColor(Color.TRANSPARENT);
            llTitleBar.addView(m_imgBtnSearch, params);

            return llTitleBar;
        }

        private int dpToPx(int dp)
        {
            // All builder sizes go through LayoutManager.dpToPx, so every margin and height here
            // is given in dp.
            return LayoutManager.dpToPx(dp);
        }

        /**
         * <p>
         * 디피와 이미지를 비교하여 동적으로 이미지를 보여주도록한다.
         * </p>
         */
        public class ResizingWidthImageView extends ImageView
        {
            /**
             * Simple constructor to use when creating a view from code.
             *
             * @param context The Context the view is running in, through which it can
             *            access the current theme, resources, etc.
             */
            public ResizingWidthImageView(Context context)
            {
                super(context);
            }

            public ResizingWidthImageView(Context context, AttributeSet attrs)
            {
                super(context, attrs);
            }

            public ResizingWidthImageView(Context context, AttributeSet attrs, int defStyleAttr)
            {
                super(context, attrs, defStyleAttr);
            }

            /*
             * (non-Javadoc)
             *
             * @see android.widget.ImageView#onMeasure(int, int)
             */
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
            {
                Drawable d = getDrawable();

                if (d != null)
                {
                    // The width is derived from the given height and the drawable's aspect ratio,
                    // rounded up. Example: a height of 520 with a 720x1280 image gives
                    // ceil(520*720/1280) = ceil(292.5) = 293. Without a drawable, the standard
                    // ImageView measuring is used.
                    int height = MeasureSpec.getSize(heightMeasureSpec);
                    int width = (int) Math.ceil((float) height * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
                    setMeasuredDimension(width, height);
                }
                else
                {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }


    }

}

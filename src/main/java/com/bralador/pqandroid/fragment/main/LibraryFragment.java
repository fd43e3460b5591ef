/*
 * Shows the library packages supplied by the hosting MenuFileActivity as swipeable pages of icons,
 * split into app, book and debugging tabs, and lets the user launch or remove them. onCreateView
 * splits the activity's package list into app and book lists and copies the debugging list, then
 * builds a ListViewFlipper whose setView creates one page per group of items plus a matching tab
 * indicator. Each page is built by a FlipViewElement implementation that reads those lists and the
 * shared edit-mode field; a long press switches that field to delete mode, and
 * refreshDeleteIconCurView syncs the visible page's delete icons. Apps and books are removed
 * through the activity, whose success callback on UninstallPackageInfo prunes the list and
 * rebuilds the pages, while debugging projects are deleted from disk here.
 */
package com.bralador.pqandroid.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.menu.MenuFileActivity.LibPackageInfo;
import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.pqbos.model.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;

public class LibraryFragment extends Fragment implements MenuFileActivity.OnBackButtonClickListener {

    /**
     * Flipper states choose which list, page size and page layout setView builds; the fragment
     * starts in FLIPPER_STATE_APP.
     */
    public static final int FLIPPER_STATE_APP = 1;
    public static final int FLIPPER_STATE_BOOK = 2;
    public static final int FLIPPER_STATE_DEBUG = 3;

    private static final int VIEW_STATE = 1;
    /**
     * Items per page, and the stride between page start indices: 6 for app and debugging pages
     * (two rows of three), 9 for book pages (three rows of three).
     */
    private static final int N_MAX_FLIP_VIEW_ELEMENT_APP = 6;
    private static final int N_MAX_FLIP_VIEW_ELEMENT_BOOK = 9;
    /**
     * Shared edit mode: in select mode a tap launches an item; in delete mode delete icons show
     * and a tap on an item or on the page background returns to select mode.
     */
    private static final int EDIT_MODE_SELECT = 0;
    private static final int EDIT_MODE_DELETE = 1;

    private MenuFileActivity m_menuFileActivity;
    private LayoutInflater m_inflater;

    private LinearLayout m_llListTab;
    private Button m_btnApp;
    private Button m_btnBook;
    private Button m_btnDebug;
    private Button m_AppInst;

    private ListViewFlipper m_flipperList;
    /**
     * Filled once by initLibList; uninstall success and debugging deletion remove entries from
     * these lists and then rebuild the flipper from them.
     */
    private ArrayList<LibPackageInfo> m_alAppList;
    private ArrayList<LibPackageInfo> m_alDebugAppList;
    private ArrayList<LibPackageInfo> m_alBookList;

    /**
     * Written by setView and read by onBackPressed and refresh, so it always names the tab
     * currently built.
     */
    private int m_nFlipperState = FLIPPER_STATE_APP;
    /**
     * Each page element copies this value when it is constructed and compares against it in
     * refreshDeleteIcon to decide whether its icons need updating.
     */
    private int m_nEditMode = EDIT_MODE_SELECT;

    /**
     * A page builder: createFlipViewElement fills one page starting at list index nBaseIdx and
     * returns its root; refreshDeleteIcon applies the current shared edit mode to that page's
     * delete icons.
     */
    interface FlipViewElement {
        ViewGroup createFlipViewElement(int nBaseIdx);
        void refreshDeleteIcon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The cast requires the host activity to be a MenuFileActivity; any other host throws
        // ClassCastException here.
        m_menuFileActivity = (MenuFileActivity)getActivity();
        m_inflater = inflater;

        m_menuFileActivity.changeNaviBarState(VIEW_STATE);
        // Registers this fragment so the activity routes back presses to onBackPressed below.
        m_menuFileActivity.setOnBackButtonClickLinstener(this);

        View v = inflater.inflate(R.layout.fragment_library, container, false);

        // set title bar
        ImageButton btnBack = (ImageButton)v.findViewById(R.id.btn_titlebar_back);
        m_menuFileActivity.initBackBtn(btnBack);


        m_btnApp = (Button)v.findViewById(R.id.btn_app);
        m_btnBook = (Button)v.findViewById(R.id.btn_book);
        m_btnDebug = (Button)v.findViewById(R.id.btn_debugging);
        m_AppInst = (Button)v.findViewById(R.id.app_Install);


        m_btnDebug.setVisibility(View.GONE);
        m_AppInst.setVisibility(View.GONE);

        // initLibList must run before the first setView, because the page builders read the three
        // lists it creates.
        initLibTypeBtn();
        initLibList();

        LinearLayout llFlipperList = (LinearLayout)v.findViewById(R.id.flipper_list_wrapper);
        m_flipperList = new ListViewFlipper(m_menuFileActivity);
        llFlipperList.addView(m_flipperList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The tab strip has to be looked up before setView, since setView clears it and adds one
        // indicator per page.
        m_llListTab = (LinearLayout)v.findViewById(R.id.ll_list_tab);

        // Builds the pages for the starting state and shows the first one.
        m_flipperList.setView(m_nFlipperState, 0);

        return v;
    }

    private void initLibTypeBtn() {

        // Each tab button resets to select mode before setView, because page elements copy the
        // edit mode when built; switching tabs therefore always starts with delete icons hidden.
        m_btnApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nEditMode = EDIT_MODE_SELECT;
                m_flipperList.setView(FLIPPER_STATE_APP, 0);
            }
        });

        m_btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_nEditMode = EDIT_MODE_SELECT;
                m_flipperList.setView(FLIPPER_STATE_BOOK, 0);
            }
        });

        // A tap starts the QR-code based install flow through QRCodeManager.
        m_AppInst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QRCodeManager QR = new QRCodeManager(m_menuFileActivity, null);
                QR.showQRCodeActionForAppInstsall();
            }
        });

        // Long press opens a system file picker for any MIME type; setAction replaces the
        // ACTION_OPEN_DOCUMENT given to the constructor with ACTION_GET_CONTENT. The result with
        // request code 100 is delivered to the activity, not to this fragment.
        m_AppInst.setOnLongClickListener(view->{
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            m_menuFileActivity.startActivityForResult(intent, 100);
            return false;
        });


        m_btnDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_nEditMode =EDIT_MODE_SELECT;
                m_flipperList.setView(FLIPPER_STATE_DEBUG, 0);
            }
        });
    }

    /**
     * Returns true when the press is consumed: first it leaves delete mode, otherwise from the
     * book tab it goes back to the first app page; in any other case it returns false and leaves
     * the press to the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (m_nEditMode == EDIT_MODE_DELETE) {
            m_nEditMode = EDIT_MODE_SELECT;
            m_flipperList.refreshDeleteIconCurView();
            return true;
        } else if (m_nFlipperState == FLIPPER_STATE_BOOK) {
            m_flipperList.setView(FLIPPER_STATE_APP, 0);
            return true;
        }

        return false;
    }

    /**
     * A null list from the activity is treated as empty. Packages with isAppModel true go to the
     * app list and the rest to the book list; the debugging entries are copied into a new list, so
     * removals made here leave the activity's list unchanged.
     */
    private void initLibList() {

        ArrayList<LibPackageInfo> alLibPackList = m_menuFileActivity.getLibPackageInfoList();
        ArrayList<LibPackageInfo> alDebugList = m_menuFileActivity.getLibDebuggingInfoList();
        m_alAppList = new ArrayList<LibPackageInfo>();
        m_alBookList = new ArrayList<LibPackageInfo>();
        m_alDebugAppList = new ArrayList<LibPackageInfo>();
        if (alDebugList != null)
            m_alDebugAppList.addAll(alDebugList);

        if (alLibPackList != null) {
            for (LibPackageInfo libPackInfo : alLibPackList) {
                if (libPackInfo.isAppModel)
                    m_alAppList.add(libPackInfo);
                else
                    m_alBookList.add(libPackInfo);

            }
        }

    }

    /**
     * Adds one page indicator to the tab strip. setView calls this once per page, keeping tab
     * child i paired with flipper child i, which parseTouchEvent and setView rely on when
     * selecting tabs by index.
     */
    private void addListTab() {

        ImageView ivListTab = new ImageView(m_menuFileActivity);
        ivListTab.setImageResource(R.drawable.tab_lib_list);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dimension is applied as left and right margins between indicators.
        int nVerticalMargin = (int)m_menuFileActivity.getResources().getDimension(R.dimen.launcher_lib_app_list_tab_vertical_margin);
        layoutParams.setMargins(nVerticalMargin, 0, nVerticalMargin, 0);
        m_llListTab.addView(ivListTab, layoutParams);
    }

    /**
     * Removal is delegated to the activity; the list is pruned later, only if the activity calls
     * actionUninstallSuccess on the holder.
     */
    public void uninstallPackage(LibPackageInfo packageInfo) {
        m_menuFileActivity.uninstallLibrary(packageInfo, new UninstallPackageInfo(packageInfo));
    }

    /**
     * ViewFlipper with one child per page that detects horizontal swipes itself from the X
     * positions of touch down and up. m_idxView is the displayed page and also the index of its
     * tab and its FlipViewElement.
     */
    class ListViewFlipper extends ViewFlipper {

        /**
         * Minimum horizontal travel in pixels between down and up for a swipe to change the page;
         * 100 px or less is ignored.
         */
        public static final float LIMIT_CHANGE_PAGE_DX_UP = 100;
        int m_idxView;
        float m_posXDown;
        /**
         * Kept parallel to the child views: element i built page i, so get(m_idxView) belongs to
         * getChildAt(m_idxView).
         */
        ArrayList<FlipViewElement> m_alFlipViewElements;

        public ListViewFlipper(Context context) {
            super(context);
            // Being clickable makes the flipper consume ACTION_DOWN when no child does, so the
            // matching ACTION_UP still reaches dispatchTouchEvent for swipe detection.
            setClickable(true);
            m_alFlipViewElements = new ArrayList<>();
        }

        public ListViewFlipper(Context ctx, AttributeSet attrs) {
            super(ctx, attrs);
            setClickable(true);
            m_alFlipViewElements = new ArrayList<>();
        }

        /**
         * Records the down position and evaluates the swipe on up, then passes every event on
         * unchanged so the tiles still receive their own clicks and long presses.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    m_posXDown = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    parseTouchEvent(ev.getX());
                    break;
            }

            return super.dispatchTouchEvent(ev);
        }

        /**
         * Updates only the displayed page; other pages catch up when shown, since parseTouchEvent
         * calls this after every page change. In delete mode the page root becomes clickable so a
         * tap on empty space leaves delete mode; in select mode it is made non-clickable again.
         */
        private void refreshDeleteIconCurView() {
            m_alFlipViewElements.get(m_idxView).refreshDeleteIcon();
            View view = getChildAt(m_idxView);
            if (m_nEditMode == EDIT_MODE_DELETE) {
                view.setClickable(true);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        m_nEditMode = EDIT_MODE_SELECT;
                        refreshDeleteIconCurView();
                    }
                });
            } else {
                view.setClickable(false);
            }
        }

        /**
         * With one page (one tab) swipes do nothing. A leftward swipe moves to the next page and
         * wraps from last to first, a rightward swipe moves back and wraps from first to last.
         * Example: 3 pages on index 2, down at x=400 and up at x=250: travel 150 > 100 and
         * leftward, so index becomes 3, wraps to 0, and showNext also wraps to child 0.
         */
        private void parseTouchEvent(float posX) {

            if (m_llListTab.getChildCount() <= 1)
                return;

            if (Math.abs(posX - m_posXDown) > LIMIT_CHANGE_PAGE_DX_UP) {
                if (posX < m_posXDown) {
                    m_llListTab.getChildAt(m_idxView).setSelected(false);
                    m_idxView++;
                    if (m_idxView >= m_llListTab.getChildCount())
                        m_idxView = 0;

                    m_llListTab.getChildAt(m_idxView).setSelected(true);
                    // Runs after the index changes so the page about to be shown matches the
                    // current edit mode.
                    refreshDeleteIconCurView();

                    setInAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_left_in));
                    setOutAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_left_out));
                    showNext();
                } else if (posX > m_posXDown) {
                    m_llListTab.getChildAt(m_idxView).setSelected(false);
                    m_idxView--;
                    if (m_idxView < 0)
                        m_idxView = m_llListTab.getChildCount()-1;
                    m_llListTab.getChildAt(m_idxView).setSelected(true);
                    refreshDeleteIconCurView();

                    setInAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_right_in));
                    setOutAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_right_out));
                    showPrevious();
                }
                m_posXDown = posX;
            }
        }
        /**
         * Picks the list and page size for the state, then builds pages with a do-while so an
         * empty list still yields one empty page. Example: 7 apps with limit 6 gives a page at
         * base 0, then 6 < 7 so a page at base 6, then 12 is not < 7 and the loop stops with 2
         * pages; exactly 6 apps gives 1 page. Elements are appended to m_alFlipViewElements, so
         * the caller must clear that list first.
         */
        private ArrayList<View> createListViews(int state) {
            int limit = 0;
            FlipViewElement vElement = null;
            ArrayList<LibPackageInfo> appList = null;
            ArrayList<View> alViews = new ArrayList<View>();

            switch (state) {
                case FLIPPER_STATE_APP:
                    appList = m_alAppList;
                    limit = N_MAX_FLIP_VIEW_ELEMENT_APP;
                    break;
                case FLIPPER_STATE_DEBUG:
                    appList = m_alDebugAppList;
                    limit = N_MAX_FLIP_VIEW_ELEMENT_APP;
                    break;
                case FLIPPER_STATE_BOOK:
                    appList = m_alBookList;
                    limit = N_MAX_FLIP_VIEW_ELEMENT_BOOK;
                    break;
            }

            int viewID = 0;
            // one page per 'limit' items, at least one page
            do {
                switch (state) {
                    case FLIPPER_STATE_APP:
                        vElement = new FlipViewElement_App(this);
                        break;
                    case FLIPPER_STATE_BOOK:
                        vElement = new FlipViewElement_Book(this);
                        break;
                    case FLIPPER_STATE_DEBUG:
                        vElement = new FlipViewElement_Debugging(this);
                        break;
                }
                alViews.add(vElement.createFlipViewElement(viewID * limit));
                m_alFlipViewElements.add(vElement);
                viewID++;
            } while (viewID * limit < appList.size());

            return alViews;
        }


        /**
         * Builds app pages with the same stride and at-least-one-page rule as createListViews,
         * appending each element to m_alFlipViewElements.
         */
        private ArrayList<View> createAppListViews() {
            ArrayList<View> alViews = new ArrayList<View>();
            int viewID = 0;
            do {
                FlipViewElement vElement = new FlipViewElement_App(this);

                alViews.add(vElement.createFlipViewElement(viewID * N_MAX_FLIP_VIEW_ELEMENT_APP));
                m_alFlipViewElements.add(vElement);
                viewID++;

            } while (viewID * N_MAX_FLIP_VIEW_ELEMENT_APP < m_alAppList.size());
            return alViews;
        }

        /**
         * Same paging for the book list, with 9 items per page.
         */
        private ArrayList<View> createBookListViews() {
            ArrayList<View> alViews = new ArrayList<View>();

            int viewID = 0;
            do {
                FlipViewElement vElement = new FlipViewElement_Book(this);

                alViews.add(vElement.createFlipViewElement(viewID * N_MAX_FLIP_VIEW_ELEMENT_BOOK));
                m_alFlipViewElements.add(vElement);
                viewID++;
            } while (viewID * N_MAX_FLIP_VIEW_ELEMENT_BOOK < m_alBookList.size());
            return alViews;
        }

        /**
         * Clears the pages, the tab strip and the element list together so the three stay
         * index-aligned, then rebuilds them for flipperState. idxDisplay is clamped to the last
         * page; for example a refresh from page 2 after a removal leaves two pages shows page 1.
         */
        private void setView(int flipperState, int idxDisplay) {
            m_nFlipperState = flipperState;

            removeAllViews();
            m_llListTab.removeAllViews();
            m_alFlipViewElements.clear();

            boolean isDebugFlipper = m_nFlipperState == FLIPPER_STATE_DEBUG;
            boolean isAppFlipper = m_nFlipperState == FLIPPER_STATE_APP;
            boolean isBookFlipper = m_nFlipperState == FLIPPER_STATE_BOOK;

            // Page elements are constructed here and copy the current m_nEditMode, which is why
            // the tab buttons reset it to select mode before calling setView.
            ArrayList<View> alViews = createListViews(m_nFlipperState);

            m_btnDebug.setSelected(isDebugFlipper);
            m_btnApp.setSelected(isAppFlipper);
            m_btnBook.setSelected(isBookFlipper);

            // One indicator per page keeps tab and page indices paired.
            for (View v : alViews) {
                addView(v);
                addListTab();
            }

            if (idxDisplay >= getChildCount())
                idxDisplay = getChildCount() - 1;

            setInAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_left_in));
            setOutAnimation(AnimationUtils.loadAnimation(m_menuFileActivity, R.anim.form_push_left_out));
            setDisplayedChild(idxDisplay);
            // createListViews returns at least one page, so after clamping this tab index exists.
            m_llListTab.getChildAt(idxDisplay).setSelected(true);
            m_idxView = idxDisplay;
        }

        /**
         * Rebuilds the current tab from the lists while keeping the current page position, clamped
         * by setView if pages were lost.
         */
        public void refresh() {
            setView(m_nFlipperState, m_idxView);
        }
    }

    /**
     * App page: two rows of three tiles taken from m_alAppList. m_nViewEditMode records the edit
     * mode this page last applied to its delete icons.
     */
    class FlipViewElement_App implements FlipViewElement {

        LinearLayout m_appItemView;
        int m_nViewEditMode;
        ArrayList<ImageView> m_alDeleteIconList ;

        public FlipViewElement_App(ViewGroup container) {
            // Inflated against the flipper for its layout params but not attached; setView adds
            // the returned view.
            m_appItemView = (LinearLayout)m_inflater.inflate(R.layout.list_lib_app, container, false);
            m_nViewEditMode = m_nEditMode;
        }

        /**
         * Fills row 1 with indices nBaseIdx to nBaseIdx+2 and row 2 with the next three, returning
         * as soon as the list ends. Example: nBaseIdx 6 with 8 apps puts items 6 and 7 in row 1
         * and leaves row 2 empty. The delete icon list is recreated on each call.
         */
        public ViewGroup createFlipViewElement(int nBaseIdx) {
            m_alDeleteIconList = new ArrayList<ImageView>(N_MAX_FLIP_VIEW_ELEMENT_APP);
            LinearLayout llAppList = (LinearLayout)m_appItemView.findViewById(R.id.ll_app_list1);
            // Weight sum 3 with each tile weighted 1 keeps every tile at a third of the row, even
            // when a row holds fewer than three.
            llAppList.setWeightSum(3);

            int i = 0;
            for (; i < 3; i++) {
                if (m_alAppList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }
                llAppList.addView(getAppInfoView(llAppList, m_alAppList.get(nBaseIdx + i)));
            }

            llAppList = (LinearLayout)m_appItemView.findViewById(R.id.ll_app_list2);
            llAppList.setWeightSum(3);

            for (; i < N_MAX_FLIP_VIEW_ELEMENT_APP; i++) {
                if (m_alAppList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }
                llAppList.addView(getAppInfoView(llAppList, m_alAppList.get(nBaseIdx + i)));
            }

            return m_appItemView;
        }

        /**
         * Touches the icons only when the shared mode differs from the one last applied, so
         * repeated calls with no change do nothing.
         */
        public void refreshDeleteIcon() {
            if (m_nViewEditMode != m_nEditMode) {
                m_nViewEditMode = m_nEditMode;
                for (ImageView ivDeleteIcon: m_alDeleteIconList) {
                    ivDeleteIcon.setVisibility(m_nViewEditMode == EDIT_MODE_DELETE ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Builds one app tile. Click behaviour reads the shared m_nEditMode at click time, while
         * the initial delete icon visibility uses this page's copied mode.
         */
        private View getAppInfoView(ViewGroup vg, final LibPackageInfo appInfo) {

            LinearLayout appInfoItem = (LinearLayout)m_inflater.inflate(R.layout.item_lib_app, vg, false);
            LinearLayout llItemInfo = (LinearLayout)appInfoItem.findViewById(R.id.ll_item_app);
            ImageView ivAppIcon = (ImageView)appInfoItem.findViewById(R.id.iv_app_icon);
            TextView tvAppName = (TextView)appInfoItem.findViewById(R.id.tv_app_name);
            TextView tvAppType = (TextView)appInfoItem.findViewById(R.id.tv_app_type);

            ivAppIcon.setImageDrawable(appInfo.m_drawableIcon);
            if (appInfo.m_strProjectName != null)
                tvAppName.setText(appInfo.m_strProjectName);
            else
                tvAppName.setText(R.string.active_app_name);

            tvAppType.setVisibility(View.GONE);

            llItemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m_nEditMode == EDIT_MODE_SELECT) {
                        String strPackageName = appInfo.m_strPackageName;
                        // keep the part after "modelexecutor80."
                        int nIdx = strPackageName.lastIndexOf("modelexecutor80");
                        // The offset 16 is the 15 characters of "modelexecutor80" plus the
                        // following dot; for "x.modelexecutor80.demo" the result is "demo".
                        strPackageName = strPackageName.substring(nIdx + 16);
                        // The short package name and project name are stored in ApplicationInfo
                        // before the activity is asked to run the library.
                        ApplicationInfo.setPackageName(strPackageName);
                        ApplicationInfo.setProjectName(appInfo.m_strProjectName);
                        m_menuFileActivity.excuteLibrary(appInfo);
                    } else {
                        m_nEditMode = EDIT_MODE_SELECT;
                        m_flipperList.refreshDeleteIconCurView();
                    }
                }
            });

            llItemInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Vibrates for 500 ms, enters delete mode and shows delete icons on the
                    // visible page; returning true consumes the long press so the tap handler does
                    // not also run.
                    Vibrator vrb = (Vibrator)m_menuFileActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vrb.vibrate(500);
                    m_nEditMode = EDIT_MODE_DELETE;
                    m_flipperList.refreshDeleteIconCurView();
                    return true;
                }
            });

            ImageView ivDeleteIcon = (ImageView)appInfoItem.findViewById(R.id.iv_lib_delete_icon);

            if (m_nViewEditMode == EDIT_MODE_DELETE) ivDeleteIcon.setVisibility(View.VISIBLE);
            else ivDeleteIcon.setVisibility(View.GONE);

            // Removal from the list waits for the activity's success callback through
            // uninstallPackage.
            ivDeleteIcon.setClickable(true);
            ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        uninstallPackage(appInfo);
                }
            });
            m_alDeleteIconList.add(ivDeleteIcon);
            // Inflating with the row as parent gives the tile LinearLayout params, so the cast
            // holds; weight 1 gives it a third of the row.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)appInfoItem.getLayoutParams();
            layoutParams.weight = 1;
            appInfoItem.setLayoutParams(layoutParams);
            return appInfoItem;
        }
    }

    /**
     * Book page: three rows of three books, each row made of an icon row and a name row filled in
     * step so names sit under their icons.
     */
    class FlipViewElement_Book implements FlipViewElement {

        LinearLayout m_appItemView;
        int m_nViewEditMode;
        ArrayList<ImageView> m_alDeleteIconList;

        public FlipViewElement_Book(ViewGroup container) {
            m_appItemView = (LinearLayout)m_inflater.inflate(R.layout.list_lib_book, container, false);
            m_nViewEditMode = m_nEditMode;
        }

        @Override
        public ViewGroup createFlipViewElement(int nBaseIdx) {
            // Fills indices nBaseIdx to +2, +3 to +5 and +6 to +8 into the three row pairs,
            // returning as soon as the book list ends; the second loop's bound 6 marks the end of
            // two full rows.
            m_alDeleteIconList = new ArrayList<ImageView>(N_MAX_FLIP_VIEW_ELEMENT_BOOK);
            LinearLayout llBookListIcon = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_icon_list1);
            LinearLayout llBookListName = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_name_list1);
            llBookListIcon.setWeightSum(3);
            llBookListName.setWeightSum(3);
            int i = 0;
            for (; i < 3; i++) {

                if (m_alBookList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }

                LibPackageInfo bookInfo;
                bookInfo = m_alBookList.get(nBaseIdx + i);
                llBookListIcon.addView(getBookIconImgView(bookInfo));
                // Icon and name are added at the same position in their rows, keeping columns
                // aligned.
                llBookListName.addView(getBookNameTextView(bookInfo.m_strProjectName));

            }

            llBookListIcon = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_icon_list2);
            llBookListName = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_name_list2);
            llBookListIcon.setWeightSum(3);
            llBookListName.setWeightSum(3);

            for (; i < 6; i++) {

                if (m_alBookList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }

                LibPackageInfo bookInfo;
                bookInfo = m_alBookList.get(nBaseIdx + i);
                llBookListIcon.addView(getBookIconImgView(bookInfo));
                llBookListName.addView(getBookNameTextView(bookInfo.m_strProjectName));
            }

            llBookListIcon = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_icon_list3);
            llBookListName = (LinearLayout)m_appItemView.findViewById(R.id.ll_book_name_list3);
            llBookListIcon.setWeightSum(3);
            llBookListName.setWeightSum(3);
            for (; i < N_MAX_FLIP_VIEW_ELEMENT_BOOK; i++) {

                if (m_alBookList.size() <= nBaseIdx + i)
                    return m_appItemView;

                LibPackageInfo bookInfo;
                bookInfo = m_alBookList.get(nBaseIdx + i);
                llBookListIcon.addView(getBookIconImgView(bookInfo));
                llBookListName.addView(getBookNameTextView(bookInfo.m_strProjectName));
            }

            return m_appItemView;
        }

        /**
         * Same sync rule as the app page: icons change only when the shared mode differs from the
         * one last applied.
         */
        public void refreshDeleteIcon() {
            if (m_nViewEditMode != m_nEditMode) {
                m_nViewEditMode = m_nEditMode;
                for (ImageView ivDeleteIcon: m_alDeleteIconList) {
                    ivDeleteIcon.setVisibility(m_nViewEditMode == EDIT_MODE_DELETE ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Builds a book cell as a RelativeLayout holding the icon and, above its top right corner,
         * a delete badge. Taps and long presses on the icon follow the same select/delete rules as
         * app tiles.
         */
        private View getBookIconImgView(final LibPackageInfo bookInfo) {
            RelativeLayout rl = new RelativeLayout(m_menuFileActivity);
            rl.setGravity(Gravity.BOTTOM);

            ImageView ivBookIcon = new ImageView(m_menuFileActivity);
            ivBookIcon.setImageDrawable(bookInfo.m_drawableIcon);
            ivBookIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m_nEditMode == EDIT_MODE_SELECT) {
                        String strPackageName = bookInfo.m_strPackageName;
                        // keep the part after "modelexecutor80."
                        int nIdx = strPackageName.lastIndexOf("modelexecutor80");
                        strPackageName = strPackageName.substring(nIdx + 16);
                        ApplicationInfo.setPackageName(strPackageName);
                        ApplicationInfo.setProjectName(bookInfo.m_strProjectName);
                        m_menuFileActivity.excuteLibrary(bookInfo);
                    } else {
                        m_nEditMode = EDIT_MODE_SELECT;
                        m_flipperList.refreshDeleteIconCurView();
                    }

                }
            });
            ivBookIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibrator vrb = (Vibrator)m_menuFileActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vrb.vibrate(500);
                    m_nEditMode = EDIT_MODE_DELETE;
                    m_flipperList.refreshDeleteIconCurView();
                    return true;
                }
            });
            // The icon gets 25 dp margins on the left, top and right and none at the bottom.
            int m = dpToPx(25);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(m, m, m, 0);
            rl.addView(ivBookIcon, layoutParams);

            ImageView ivDeleteIcon = new ImageView(m_menuFileActivity);
            ivDeleteIcon.setImageResource(R.drawable.ic_lib_delete);

            if (m_nViewEditMode == EDIT_MODE_DELETE) ivDeleteIcon.setVisibility(View.VISIBLE);
            else ivDeleteIcon.setVisibility(View.GONE);

            ivDeleteIcon.setClickable(true);
            ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uninstallPackage(bookInfo);
                }
            });
            m_alDeleteIconList.add(ivDeleteIcon);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A non-zero anchor turns the ALIGN_PARENT_RIGHT rule on, pinning the badge to the
            // cell's right edge.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            layoutParams.setMargins(0, dpToPx(20), dpToPx(15), 0);
            rl.addView(ivDeleteIcon, layoutParams);

            // Width 0 with weight 1 gives the cell a third of its weight-sum-3 row.
            LinearLayout.LayoutParams ll_layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            rl.setLayoutParams(ll_layoutParams);
            return rl;
        }

        private TextView getBookNameTextView(String strName) {
            TextView tvBookName = new TextView(m_menuFileActivity);
            tvBookName.setText(strName);
            tvBookName.setTextColor(getResources().getColor(R.color.launcher_black));
            // setTextSize with a single float is in scaled pixels.
            tvBookName.setTextSize(15);
            tvBookName.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            tvBookName.setLayoutParams(lp);
            return tvBookName;
        }
        /**
         * Scales by the screen's measured horizontal dpi over 160 rather than the density bucket;
         * with xdpi 320, 25 dp becomes 50 px.
         */
        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        }
    }

    /**
     * Debugging page: same two-row layout as the app page but read from m_alDebugAppList, and its
     * delete icon removes the project directory from disk instead of uninstalling.
     */
    class FlipViewElement_Debugging implements FlipViewElement {
        LinearLayout m_appItemView;
        int m_nViewEditMode;
        ArrayList<ImageView> m_alDeleteIconList ;

        public FlipViewElement_Debugging(ViewGroup container) {
            m_appItemView = (LinearLayout)m_inflater.inflate(R.layout.list_lib_app, container, false);
            m_nViewEditMode = m_nEditMode;
        }

        public ViewGroup createFlipViewElement(int nBaseIdx) {
            m_alDeleteIconList = new ArrayList<ImageView>(N_MAX_FLIP_VIEW_ELEMENT_APP);
            LinearLayout llAppList = (LinearLayout)m_appItemView.findViewById(R.id.ll_app_list1);
            llAppList.setWeightSum(3);

            int i = 0;
            for (; i < 3; i++) {
                if (m_alDebugAppList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }
                llAppList.addView(getAppInfoView(llAppList, m_alDebugAppList.get(nBaseIdx + i)));
            }

            llAppList = (LinearLayout)m_appItemView.findViewById(R.id.ll_app_list2);
            llAppList.setWeightSum(3);

            for (; i < N_MAX_FLIP_VIEW_ELEMENT_APP; i++) {
                if (m_alDebugAppList.size() <= nBaseIdx + i) {
                    return m_appItemView;
                }
                llAppList.addView(getAppInfoView(llAppList, m_alDebugAppList.get(nBaseIdx + i)));
            }

            return m_appItemView;
        }

        public void refreshDeleteIcon() {
            if (m_nViewEditMode != m_nEditMode) {
                m_nViewEditMode = m_nEditMode;
                for (ImageView ivDeleteIcon: m_alDeleteIconList) {
                    ivDeleteIcon.setVisibility(m_nViewEditMode == EDIT_MODE_DELETE ? View.VISIBLE : View.GONE);
                }
            }
        }

        private View getAppInfoView(ViewGroup vg, final LibPackageInfo appInfo) {

            LinearLayout appInfoItem = (LinearLayout)m_inflater.inflate(R.layout.item_lib_app, vg, false);
            LinearLayout llItemInfo = (LinearLayout)appInfoItem.findViewById(R.id.ll_item_app);
            ImageView ivAppIcon = (ImageView)appInfoItem.findViewById(R.id.iv_app_icon);
            TextView tvAppName = (TextView)appInfoItem.findViewById(R.id.tv_app_name);
            TextView tvAppType = (TextView)appInfoItem.findViewById(R.id.tv_app_type);

            ivAppIcon.setImageDrawable(appInfo.m_drawableIcon);
            if (appInfo.m_strProjectName != null)
                tvAppName.setText(appInfo.m_strProjectName);
            else
                tvAppName.setText(R.string.active_app_name);

            tvAppType.setVisibility(View.GONE);

            llItemInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m_nEditMode == EDIT_MODE_SELECT) {
                        String strPackageName = appInfo.m_strPackageName;
                        // keep the part after "modelexecutor80."
                        int nIdx = strPackageName.lastIndexOf("modelexecutor80");
                        strPackageName = strPackageName.substring(nIdx + 16);
                        ApplicationInfo.setPackageName(strPackageName);
                        ApplicationInfo.setProjectName(appInfo.m_strProjectName);
                        m_menuFileActivity.excuteLibrary(appInfo);
                    } else {
                        m_nEditMode = EDIT_MODE_SELECT;
                        m_flipperList.refreshDeleteIconCurView();
                    }
                }
            });

            llItemInfo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Vibrator vrb = (Vibrator)m_menuFileActivity.getSystemService(Context.VIBRATOR_SERVICE);
                    vrb.vibrate(500);
                    m_nEditMode = EDIT_MODE_DELETE;
                    m_flipperList.refreshDeleteIconCurView();
                    return true;
                }
            });

            ImageView ivDeleteIcon = (ImageView)appInfoItem.findViewById(R.id.iv_lib_delete_icon);

            if (m_nViewEditMode == EDIT_MODE_DELETE) ivDeleteIcon.setVisibility(View.VISIBLE);
            else ivDeleteIcon.setVisibility(View.GONE);

            ivDeleteIcon.setClickable(true);
            ivDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // delete the project folder
                    String dirPath = appInfo.m_strPath;
                    // Keeps the part of the path before the first "/assets"; "/p/proj/assets/main"
                    // becomes "/p/proj", and a path without "/assets" is used whole.
                    dirPath = dirPath.split("/assets")[0];
                    deleteFolder(dirPath);
                    // If the directory survives deletion the list and pages are left unchanged.
                    if (new File(dirPath).exists())
                        return;
                    m_alDebugAppList.remove(appInfo);
                    // Rebuilding discards this page element and creates new ones from the pruned
                    // list.
                    m_flipperList.refresh();
                    m_menuFileActivity.runOnUiThread(()->{
                        // The dialog is posted through runOnUiThread with the removed project's
                        // name.
                        MessageDialog.showMessageDialog("설치완료",appInfo.m_strProjectName+ " 프로젝트 삭제완료" , 1013, 1019);

                    });
                }
            });
            m_alDeleteIconList.add(ivDeleteIcon);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)appInfoItem.getLayoutParams();
            layoutParams.weight = 1;
            appInfoItem.setLayoutParams(layoutParams);
            return appInfoItem;
        }

        /**
         * Deletes depth first: files are deleted, subdirectories are handled by a recursive call,
         * and the directory itself is deleted once every entry is processed. Exceptions are
         * printed and swallowed, and loadModel runs at the end of every call, including each
         * recursive call and calls on a missing path.
         */
        public void deleteFolder(String path) {
            File dir = new File(path);
            if (dir.exists()) {
                try {
                    if (dir.exists()) {
                        File[] files = dir.listFiles();
                        int indexFile = 0;

                        while(true) {
                            // All entries processed, so the directory is now empty and can be
                            // deleted.
                            if (indexFile >= files.length) {
                                dir.delete();
                                break;
                            }

                            if (files[indexFile].isFile()) {
                                files[indexFile].delete();
                            } else {
                                this.deleteFolder(files[indexFile].getPath());
                            }

                            files[indexFile].delete();
                            ++indexFile;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            m_menuFileActivity.loadModel();
        }
    }

    /**
     * Callback holder handed to the activity's uninstallLibrary; it carries the package being
     * removed and exposes its name and info.
     */
    public class UninstallPackageInfo {
        LibPackageInfo m_packInfo;

        public UninstallPackageInfo(LibPackageInfo packInfo) {
            this.m_packInfo = packInfo;
        }

        /**
         * Removes the package from the app or book list using the same isAppModel split as
         * initLibList, then rebuilds the current tab with its page index clamped.
         */
        public void actionUninstallSuccess() {

            // ArrayList.remove(Object) matches by equals, so it removes the first equal entry and
            // does nothing if none is present.
            if (m_packInfo.isAppModel)
                m_alAppList.remove(m_packInfo);
            else
                m_alBookList.remove(m_packInfo);

            m_flipperList.refresh();
        }

        public String getPackageName() {
            return m_packInfo.m_strPackageName;
        }

        public LibPackageInfo getPackageInfo() {
            return m_packInfo;
        }
    }

}

/*
 * Builds and handles the options menu and link-action dialogs for the input atom that has focus in
 * a LightJDoc form, and launches ImageViewActivity to capture or show images for a named atom.
 * prepareOptionsMenu fills the menu from the focused input's link type (1 to 5) or from its
 * $-separated context-menu strings, then either appends MAIN/EXIT or toggles a shared navigation
 * bar. optionsItemSelected routes a chosen item through the context, button and application
 * handlers in turn. Link actions run through onContextItemSelected, which reads the value of
 * m_objMenuInput, so optionsItemSelected or showInputLinkTypeMenu must set that field first. Image
 * requests use the atom name given to setTargetAtomName and store the open type and compression so
 * a request held back for permission can be replayed.
 */
package com.bralador.pqandroid.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.fragment.NavigationManager;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.phone.ContactManager;
import com.bralador.pqbos.phone.IntentManager;
import com.bralador.pqbos.phone.PhoneManager;
import com.bralador.pqbos.topatom.control.signal.ImageViewActivity;
import com.bralador.pqbos.topatom.extra.JsonServerImage;
import com.bralador.pqbos.toplight.StructDataMgr.FileService;
import com.bralador.pqbos.topwebatom.component.ServerPathHandler;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

public class ControlBarManager
{
    /**
     * Item ids for the application entries, both in group 2; link-type-2 items share that group
     * but use ids 21 to 23, so menuItemApplicationSelected tells them apart by item id.
     */
    private final static int MENU_MAIN = Menu.FIRST;
    private final static int MENU_EXIT = Menu.FIRST + 1;

    private   Activity    m_objActivity;
    private   LightJDoc   m_objDocument;
    private   ContactManager m_objManager;
    private   IntentManager m_objIntent;
    private   ModelView   m_objModelView;

    private   View        m_entryView;
    /**
     * Inputs that supply the individual-info fields, loaded from the document on the first
     * getIndividualInfo call and reused after that, since nothing in this class resets it.
     */
    private   InputAtom[] m_alInfoInput  = null;
    /**
     * Input whose value the link actions read; optionsItemSelected sets it when an input has
     * focus, and showInputLinkTypeMenu sets it from its argument.
     */
    private   InputAtom   m_objMenuInput;

    /**
     * Variable name of the atom that image requests target; empty until setTargetAtomName is
     * called.
     */
    private String m_TargetAtomName ="";
    private boolean m_IsEnableImageCrop = false;
    private boolean m_IsReadOnly = false;
    /**
     * Open type and compression of the last image request, -1 until one is made; the no-argument
     * openImageActivity replays them.
     */
    private int m_OpenType = -1;
    private int m_Compress = -1;
    /**
     * Static, so it is shared by every instance; the constructor resets it so the next
     * prepareOptionsMenu builds the bar again inside the current activity's layout.
     */
    public static View LauncherBar;

    public ControlBarManager(Activity activity, IntentManager objIntent, ModelView modelView, LightJDoc document)
    {
        m_objActivity  = activity;
        m_objModelView = modelView;
        m_objDocument  = document;
        m_objIntent    = objIntent;
        m_objManager   = new ContactManager(m_objActivity);
        LauncherBar = null;
    }

    /**
     * Each list entry is a $-separated string whose first field becomes the title, with the list
     * index as item id in group Menu.NONE. menuItemContextSelected later reads fields 1 and 2 by
     * that same id. For example, "Detail$FormB$arg1" shows "Detail", and choosing it opens child
     * form "FormB" with argument "arg1".
     */
    protected boolean createInputContextMenu(Menu menu, InputAttrib attrib)
    {
        boolean          isSetTitle = false;
        CStringArray saMenuList = attrib.getSaMenuList();

        if (saMenuList.getCount() > 0)
        {
            String[] strArray;
            for (int index = 0; index < saMenuList.getSize(); index++)
            {
                // The regex "[$]" matches a literal dollar sign; a bare "$" would be read as an
                // end-of-input anchor.
                strArray = ((String)saMenuList.getAt(index)).split("[$]");
                if (strArray.length > 0)
                {
                    menu.add(Menu.NONE, index, Menu.NONE, strArray[0]).setIcon(android.R.drawable.ic_menu_info_details);
                    isSetTitle = true;
                }
            }
        }

        return isSetTitle;
    }

    /**
     * Group id is the link type and item id is ten times the type plus the position, the same ids
     * getLinkTypeItems produces, so onContextItemSelected can dispatch on the id alone. It reports
     * true for any positive type; prepareOptionsMenu only calls it for 1 to 5.
     */
    protected boolean createLinkeTypeMenu(Menu menu, InputAttrib attrib)
    {
        boolean isSetTitle = false;
        int     linkType   = attrib.getLinkeType();

        if (linkType > 0)
        {
            if (1 == linkType)
            {
                menu.add(1, 11, Menu.NONE, R.string.link_dial).setIcon(R.drawable.mbiz_link_phone);
                menu.add(1, 12, Menu.NONE, R.string.link_sms).setIcon(R.drawable.mbiz_link_sms);
                menu.add(1, 13, Menu.NONE, R.string.link_mail).setIcon(R.drawable.mbiz_link_mail);
                menu.add(1, 14, Menu.NONE, R.string.individual_info).setIcon(R.drawable.mbiz_link_userinfo);
            }
            else if (2 == linkType)
            {
                menu.add(2, 21, Menu.NONE, R.string.link_dial).setIcon(R.drawable.mbiz_link_phone);
                menu.add(2, 22, Menu.NONE, R.string.link_sms).setIcon(R.drawable.mbiz_link_sms);
                menu.add(2, 23, Menu.NONE, R.string.individual_info).setIcon(R.drawable.mbiz_link_userinfo);
            }
            else if (3 == linkType)
            {
                menu.add(3, 31, Menu.NONE, R.string.link_mail).setIcon(R.drawable.mbiz_link_mail);
                menu.add(3, 32, Menu.NONE, R.string.link_mail_attach).setIcon(R.drawable.mbiz_img_manager_icon_save);
                menu.add(3, 33, Menu.NONE, R.string.individual_info).setIcon(R.drawable.mbiz_link_userinfo);

            }
            else if (4 == linkType)
            {
                menu.add(4, 41, Menu.NONE, R.string.link_location).setIcon(R.drawable.mbiz_link_location);
                menu.add(4, 42, Menu.NONE, R.string.link_distance).setIcon(R.drawable.mbiz_link_distance);
                menu.add(4, 43, Menu.NONE, R.string.link_path).setIcon(R.drawable.mbiz_link_navigator);
            }
            else if (5 == linkType)
            {
                menu.add(5, 51, Menu.NONE, R.string.link_web).setIcon(R.drawable.mbiz_link_url);

            }
            isSetTitle = true;
        }

        return isSetTitle;
    }

    /**
     * When an earlier builder added items, MAIN and EXIT are appended in group 2. Otherwise no
     * items are added, and each menu press flips the navigation bar between visible and invisible.
     */
    protected void createApplicationMenu(Menu menu, boolean isSetTitle)
    {
        if (isSetTitle == true) {
            menu.add(2, MENU_MAIN, Menu.NONE, "MAIN").setIcon(R.drawable.mbiz_icon_mbizengine);
            menu.add(2, MENU_EXIT, Menu.NONE, "EXIT").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        } else {
            if (LauncherBar != null) {
                if (LauncherBar.getVisibility() == View.VISIBLE) {
                    LauncherBar.setVisibility(View.INVISIBLE);
                } else {
                    LauncherBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The menu is cleared and rebuilt on every call, so items always reflect the input that has
     * focus at that moment. Always returns true.
     */
    public boolean prepareOptionsMenu(Menu menu)
    {
        boolean isSetTitle = false;
        InputAtom inputAtom = getFocusInput();

        menu.clear();

        if (null != inputAtom)
        {
            InputAttrib inputAttrib = (InputAttrib)inputAtom.getAttrib();
            int         linkType    = inputAttrib.getLinkeType();

            // Link types 1 to 5 take priority; any other value falls back to the context-menu
            // strings.
            if ((1 <= linkType) && (linkType <= 5))
            {
                isSetTitle = this.createLinkeTypeMenu(menu, inputAttrib);
            }
            else
            {
                isSetTitle = this.createInputContextMenu(menu, inputAttrib);
            }
        }

        // Button-atom items are only considered when neither input builder added anything.
        if (menu.size() < 1)
        {
            isSetTitle = this.createButtonAtomMenu(menu);
        }

        // The navigation bar is built once and placed in the model_navibar layout, which starts
        // invisible. The layout, not the bar, is stored, so toggling hides the whole container.
        if (LauncherBar == null) {
            NavigationManager navigationManager = new NavigationManager(m_objActivity);
            navigationManager.initNavigationBar(true);
            RelativeLayout fm = m_objActivity.findViewById(R.id.model_navibar);
            fm.addView(navigationManager.getNavigationBar());
            LauncherBar = fm;
            fm.setVisibility(View.INVISIBLE);
        }

        // This runs after the bar is created, so on a first press with no items the bar is created
        // invisible and then immediately made visible by createApplicationMenu(menu, false).
        this.createApplicationMenu(menu, isSetTitle);

        return true;
    }

    /**
     * Returns null when nothing has focus or the focused atom is not an InputAtom.
     */
    protected InputAtom getFocusInput()
    {
        InputAtom inputAtom      = null;
        Atom      focusAtom      = m_objDocument.getFocusAtom(); // from ModelDoc

        if ((null != focusAtom) && (focusAtom instanceof InputAtom))
        {
            inputAtom = (InputAtom)focusAtom;
        }

        return inputAtom;
    }

    /**
     * Tries the context handler, then the button handler, then the application handler. Returns
     * true only when one of the first two handled the item; MAIN and EXIT still return false.
     */
    public boolean optionsItemSelected(MenuItem menuItem)
    {
        boolean isSelected = false;
        InputAtom inputAtom = getFocusInput();

        if (null != inputAtom)
        {
            // Stored before dispatch because onContextItemSelected reads the value from this field
            // rather than from the focus.
            m_objMenuInput = inputAtom;
            isSelected     = this.menuItemContextSelected(menuItem);
        }

        if (isSelected == false)
        {
             isSelected = this.menuItemButtonSelected(menuItem);
        }

        if (isSelected == false)
        {
            this.menuItemApplicationSelected(menuItem);
        }
        return isSelected;
    }

    /**
     * Reports every item as unhandled, so selection continues to menuItemApplicationSelected.
     */
    protected boolean menuItemButtonSelected(MenuItem menuItem)
    {
        int itemId = menuItem.getItemId();

        return false;
    }

    /**
     * Only group 2 is considered; link-type-2 items (ids 21 to 23) reach here too but fall to the
     * default branch.
     */
    protected void menuItemApplicationSelected(MenuItem menuItem)
    {
        int groupId = menuItem.getGroupId();

        if (2 == groupId)
        {
            Intent intent;
            int    itemId = menuItem.getItemId();

            switch (itemId)
            {
                case MENU_MAIN:
                    intent = new Intent(m_objActivity, MenuFileActivity.class);
                    m_objActivity.startActivity(intent);
                    break;
                case MENU_EXIT:
                    KillApplication.requestKillApplication(m_objActivity);
                    break;
                default:
                    ;
            }
        }
    }

    /**
     * Items in group Menu.NONE whose id is a valid index are context-menu strings. Everything else
     * is passed by id to onContextItemSelected, and that path returns false. For example, link
     * item 41 (group 4) opens the map here, then goes on to the button and application handlers,
     * which ignore it.
     */
    protected boolean menuItemContextSelected(MenuItem menuItem)
    {
        boolean isSelect = false;
        int     itemId   = menuItem.getItemId();

        CStringArray contexMenu = this.getInputContextMenu();

        if (menuItem.getGroupId() == Menu.NONE && contexMenu != null && contexMenu.getCount() > 0 && itemId < contexMenu.getCount())
        {
            String[] strArray = ((String)contexMenu.getAt(itemId)).split("[$]");

            // At least a title and a form name are needed; the third field is an optional
            // argument. A title-only entry returns false.
            if (1 < strArray.length)
            {
                String menuTitle = strArray[1];
                String menuArg   = (2 < strArray.length) ? strArray[2] : "";

                m_objDocument.openChildForm(menuTitle, menuArg, "");
                isSelect = true;
            }
        }
        else
        {
            onContextItemSelected(itemId);
        }

        return isSelect;
    }


    /**
     * Reads the focus again on each call, so it matches the input current at selection time.
     */
    protected CStringArray getInputContextMenu() {
        InputAtom inputAtom = getFocusInput();
        return inputAtom != null ? ((InputAttrib) inputAtom.getAttrib()).getSaMenuList() : null;
    }

    /**
     * In "direct" mode the first action for the link type runs with no dialog; for example, type 1
     * runs item 11 (dial). Otherwise the dialog lists the same items in the same order, so the
     * clicked position maps straight to an item id. The dialog is shown through runMainThread, so
     * callers may be off the UI thread.
     */
    public void showInputLinkTypeMenu(InputAtom objAtom, String strMode)
    {
        // Must be set before onContextItemSelected runs, as both branches below end there.
        m_objMenuInput = objAtom;
        int nLinkType = ((InputAttrib)m_objMenuInput.getAttrib()).getLinkeType();

        AlertDialogEx.Builder objBuilder = new AlertDialogEx.Builder(m_objActivity);
        String[] arrItemString = getLinkTypeStringItems(nLinkType);
        int[] arrItemIcon = getLinkTypeIconItems(nLinkType);

        objBuilder.setIcon(R.drawable.mbiz_pop_title_icon_book);
        objBuilder.setTitle(m_objMenuInput.getVarName());

        if (!StringLib.isEmpty(strMode) && strMode.equals("direct")) {
            ArrayList<ContextMenuItem> listItem = getLinkTypeItems(nLinkType);
            int itemID = listItem.get(0).getItemId();
            onContextItemSelected(itemID);
        } else {
            objBuilder.setItems(arrItemString, arrItemIcon, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ArrayList<ContextMenuItem> listItem = getLinkTypeItems(nLinkType);
                    int itemID = listItem.get(which).getItemId();
                    onContextItemSelected(itemID);
                }
            });

            Runnable objRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    objBuilder.show();
                }
            };
            m_objDocument.getJobInformation().runMainThread(objRunnable);
        }

    }

    /**
     * Offers the four image-source choices under the given variable name and passes the chosen
     * item id to onContextScanItemSelected.
     */
    public void showLinkTypeMenu(String varname) {
        AlertDialogEx.Builder objBuilder = new AlertDialogEx.Builder(m_objActivity);
        String[] arrItemString = getScanTypeStringItems();
        int[] arrItemIcon = getScanTypeIconItems();

        objBuilder.setIcon(R.drawable.mbiz_pop_title_icon_book);
        objBuilder.setTitle(varname);

        objBuilder.setItems(arrItemString, arrItemIcon, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ArrayList<ContextMenuItem> listItem = getScanItems();
                int itemID = listItem.get(which).getItemId();
                onContextScanItemSelected(itemID);
            }
        });

        // Posting to a main-looper Handler makes show() run on the UI thread whatever thread
        // called this method.
        Handler mHandler = new Handler(Looper.getMainLooper());

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        objBuilder.show();
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Titles come from getLinkTypeItems in list order, matching the positions used by the click
     * handler.
     */
    protected String[] getLinkTypeStringItems(int nLinkType)
    {
        ArrayList<ContextMenuItem>  listItem = getLinkTypeItems(nLinkType);
        String[]              arrItemString = new String[listItem.size()];

        for (int nCnt=0; nCnt < listItem.size(); nCnt++)
        {
            arrItemString[nCnt] = listItem.get(nCnt).getTitle(m_objActivity);
        }

        return arrItemString;
    }
    /**
     * Icons come from the same list, so each icon lines up with its title.
     */
    protected int[] getLinkTypeIconItems(int nLinkType)
    {
        ArrayList<ContextMenuItem>  listItem = getLinkTypeItems(nLinkType);
        int[]                 arrItemIcon   = new int[listItem.size()];

        for (int nCnt=0; nCnt < listItem.size(); nCnt++) {
            arrItemIcon[nCnt] = listItem.get(nCnt).getIconId();
        }

        return arrItemIcon;
    }

    /**
     * List order sets the dialog positions. Item ids are 60 plus the open type, so the camera,
     * gallery, archive and edit icons map to open types 2, 6, 3 and 4.
     */
    protected ArrayList<ContextMenuItem> getScanItems() {
        ArrayList<ContextMenuItem> listItem = new ArrayList<ContextMenuItem>();

        listItem.add(new ContextMenuItem(6, 62, Menu.NONE, R.string.msg_imageviewactivity_2, R.drawable.ic_menu_camera));
        listItem.add(new ContextMenuItem(6, 66, Menu.NONE, R.string.msg_imageviewactivity_10, R.drawable.ic_menu_gallery));
        listItem.add(new ContextMenuItem(6, 63, Menu.NONE, R.string.msg_imageviewactivity_3, R.drawable.ic_menu_archive));
        listItem.add(new ContextMenuItem(6, 64, Menu.NONE, R.string.msg_imageviewactivity_4, R.drawable.ic_menu_edit));
        return listItem;
    }
    protected String[] getScanTypeStringItems() {
        ArrayList<ContextMenuItem>  listItem = getScanItems();
        String[]              arrItemString = new String[listItem.size()];

        for (int nCnt=0; nCnt < listItem.size(); nCnt++)
        {
            arrItemString[nCnt] = listItem.get(nCnt).getTitle(m_objActivity);
        }

        return arrItemString;
    }
    protected int[] getScanTypeIconItems() {
        ArrayList<ContextMenuItem>  listItem = getScanItems();
        int[] arrItemIcon = new int[listItem.size()];

        for (int nCnt = 0; nCnt < listItem.size(); nCnt++) {
            arrItemIcon[nCnt] = listItem.get(nCnt).getIconId();
        }
        return arrItemIcon;
    }

    /**
     * Mirrors createLinkeTypeMenu's ids and titles; any type outside 1 to 5 yields an empty list.
     */
    protected ArrayList<ContextMenuItem> getLinkTypeItems(int nLinkType)
    {
        ArrayList<ContextMenuItem>  listItem = new ArrayList<ContextMenuItem>();

        if (1 == nLinkType)
        {
            listItem.add(new ContextMenuItem(1, 11, Menu.NONE, R.string.link_dial, R.drawable.mbiz_link_phone));
            listItem.add(new ContextMenuItem(1, 12, Menu.NONE, R.string.link_sms, R.drawable.mbiz_link_sms));
            listItem.add(new ContextMenuItem(1, 13, Menu.NONE, R.string.link_mail, R.drawable.mbiz_link_mail));
            listItem.add(new ContextMenuItem(1, 14, Menu.NONE, R.string.individual_info, R.drawable.mbiz_link_userinfo));
        }
        else if (2 == nLinkType)
        {
            listItem.add(new ContextMenuItem(2, 21, Menu.NONE, R.string.link_dial, R.drawable.mbiz_link_phone));
            listItem.add(new ContextMenuItem(2, 22, Menu.NONE, R.string.link_sms, R.drawable.mbiz_link_sms));
            listItem.add(new ContextMenuItem(2, 23, Menu.NONE, R.string.individual_info, R.drawable.mbiz_link_userinfo));
        }
        else if (3 == nLinkType)
        {
            listItem.add(new ContextMenuItem(3, 31, Menu.NONE, R.string.link_mail, R.drawable.mbiz_link_mail));
            listItem.add(new ContextMenuItem(3, 32, Menu.NONE, R.string.link_mail_attach, R.drawable.mbiz_img_manager_icon_save));
            listItem.add(new ContextMenuItem(3, 33, Menu.NONE, R.string.individual_info, R.drawable.mbiz_link_userinfo));
        }
        else if (4 == nLinkType)
        {
            listItem.add(new ContextMenuItem(4, 41, Menu.NONE, R.string.link_location, R.drawable.mbiz_link_location));
            listItem.add(new ContextMenuItem(4, 42, Menu.NONE, R.string.link_distance, R.drawable.mbiz_link_distance));
            listItem.add(new ContextMenuItem(4, 43, Menu.NONE, R.string.link_path, R.drawable.mbiz_link_navigator));
        }
        else if (5 == nLinkType)
        {
            listItem.add(new ContextMenuItem(5, 51, Menu.NONE, R.string.link_web, R.drawable.mbiz_link_url));
        }

        return listItem;
    }

    /**
     * Scan choices always use compression mode 0; for example, id 62 becomes openImageActivity(2,
     * 0), which goes through the permission check for type 2.
     */
    public void onContextScanItemSelected(int itemId) {
        // scan item ids are the open type plus 60
        openImageActivity(itemId - 60, 0);
    }

    /**
     * Replays the stored open type and compression. The two-argument overload leaves this instance
     * in MainActivity.LastControlBarManager when it stops for permission, so the request can be
     * repeated later.
     */
    public void openImageActivity() {
        openImageActivity(m_OpenType, m_Compress);
    }

    /**
     * Looks up the atom named by m_TargetAtomName and does nothing when it or the activity is
     * missing. Open types 2 and 7 first need permission 1; if it is not granted, the permission is
     * requested, its type and this instance are recorded in MainActivity, and the method returns.
     * Otherwise ImageViewActivity starts for result with request code 14 and receives the atom's
     * size and the stored options.
     */
    public void openImageActivity(int mOpenType, int mCompressMode) {
        Activity activity=m_objActivity;
        String varName=m_TargetAtomName;
        boolean isEnableImageCrop= m_IsEnableImageCrop;
        boolean isReadOnly = m_IsReadOnly;

        IObjectAtomCore atom = m_objDocument.getAtomByVarName(varName);
        // Stored before the null and permission checks, so a later no-argument call repeats
        // exactly this request.
        m_OpenType = mOpenType;
        m_Compress = mCompressMode;

        if ((activity != null) && (atom != null)) {
            if ((2 == mOpenType  || 7 ==mOpenType) && !PermissionLib.CheckPermission(1)) {
                PermissionLib.getPermission(1);
                MainActivity.LastPermissionType = 1;
                MainActivity.LastControlBarManager = this;
                return;
            }

            int width = atom.getWidth();
            int height = atom.getHeight();
            Intent intent = new Intent(activity, ImageViewActivity.class);
            intent.putExtra("FILE_SAVE_MODE", false);
            intent.putExtra("SELECT_MODE", true);
            intent.putExtra("DELETE_MODE", true);
            intent.putExtra("ENABLE_CROP", isEnableImageCrop);
            intent.putExtra("SCAN_VAR", m_TargetAtomName);
            intent.putExtra("COMPRESS_MODE", m_Compress);
            intent.putExtra("SCAN_WIDTH", width);
            intent.putExtra("SCAN_HEIGHT", height);
            intent.putExtra("OPEN_TYPE", m_OpenType);
            intent.putExtra("READ_TYPE", isReadOnly);
            activity.startActivityForResult(intent, 14);
        }
    }

    /**
     * Turns objData into image bytes, writes them to a temporary PNG and opens ImageViewActivity
     * with that path for result code 14. Unlike openImageActivity, there is no permission check
     * and no crop or size extra. Any exception is printed and no activity starts.
     */
    public void openImageViewActivity(Object objData, int nOpenType, int compressMode) {
        try {
            Activity activity=m_objActivity;
            byte[] bytes = null;
            m_OpenType = nOpenType;
            m_Compress = compressMode;
            String urlString = "";


            // A server view URL from convertUrl takes priority; when it is empty, the raw value as
            // a string is used instead.
            if (convertUrl(objData).isEmpty()) {
                urlString = StringLib.toString(objData);
            } else {
                urlString = convertUrl(objData);
            }

            // URL values are downloaded into memory in 4096-byte chunks. If the stream is null or
            // reading fails, bytes stays null and the activity opens without FILE_PATH.
            if (StringLib.isURL(urlString)) {
                FileService fileService = new FileService(null);
                fileService.setType(0);
                byte[] byteArray = null;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream is = fileService.executeHttpFileGetAction(urlString);
                byte[] buffer = new byte[4096];
                if (is != null) {
                    try {
                        int len;
                        while ((len = is.read(buffer)) != -1)
                            bos.write(buffer, 0, len);
                        byteArray = bos.toByteArray();
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                bytes = byteArray;
            } else {
                // A non-URL value is taken as raw bytes, as a local file path or as Base64 text.
                if (objData instanceof byte[]) {
                    bytes = TypeX.convert(byte[].class, objData);
                } else if (objData instanceof String && new File((String) objData).isFile()) {
                    try (InputStream fileStream = FileLib.openInputStream(new File((String) objData))) {
                        bytes = FileLib.getByteArray(fileStream);
                    }
                } else {
                    if (objData != null) {
                        // A non-null value that is not a String fails this cast, and text that is
                        // not valid Base64 makes decode throw IllegalArgumentException; both end
                        // in the outer catch, so no activity starts.
                        bytes = Base64.decode((String) objData, Base64.DEFAULT);
                    }
                }
            }

            // Checked after decoding; with no activity the bytes are dropped and nothing is
            // written to disk.
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, ImageViewActivity.class);
            intent.putExtra("FILE_SAVE_MODE", false);
            intent.putExtra("SELECT_MODE", true);
            intent.putExtra("DELETE_MODE", true);
            intent.putExtra("SCAN_VAR", m_TargetAtomName);
            intent.putExtra("OPEN_TYPE", m_OpenType);
            intent.putExtra("COMPRESS_MODE", m_Compress);

            // FILE_PATH is added only when bytes were obtained and a path came back.
            if (bytes != null) {
                String path = getReadImageFile(bytes);
                if (!StringLib.isEmpty(path)) {
                    intent.putExtra("FILE_PATH", path);
                }
            }
            activity.startActivityForResult(intent, 14);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Returns a string starting with "http" (any case) and containing no "$" unchanged. A string
    * that is not an existing file and contains neither "/data/user/0/" nor ".temp" is mapped to a
    * server file path and then to a server image view URL. Everything else, including non-String
    * objects, gives "", which tells openImageViewActivity to use the raw value.
    */
   public String convertUrl(Object objected) {
        String  result = "";

       if (objected instanceof String) {
           String strValue = objected.toString();
           if (strValue.toLowerCase(Locale.ROOT).startsWith("http") && !strValue.contains("$")) {
               // URL인 경우
               result = strValue;
           } else if (!new File(strValue).exists() && !strValue.contains("/data/user/0/") && !strValue.contains(".temp")) {
               String serverFilePath = ServerPathHandler.getServerFilePath(strValue);
               result = new JsonServerImage(m_objDocument).getServerImageViewURL(
                       serverFilePath);
           }
       }
        return  result;
   }

    /**
     * Writes the bytes to scan_tempimage<index>.png under the temp path, where the index is the
     * target atom's scroll index. An index of -1 gives "scan_tempimage.png" and 3 gives
     * "scan_tempimage3.png", so atoms with different scroll indexes get separate files. The target
     * atom must exist. Write errors are printed and the path is still returned.
     */
    public String getReadImageFile(byte[] bytes) {
        int order = m_objDocument.getAtomByVarName(m_TargetAtomName).getScrollIndex();
        String orderPlusStr = -1 == order ? "" : String.valueOf(order);

        String file = FileLib.getTempPath() + String.format("/scan_tempimage%s.png", orderPlusStr);
        File savePath = new File(file);
        // A directory at that path is deleted first so writeFile can create the file; File.delete
        // returns false rather than throwing when the directory is not empty.
        if(savePath.exists()){
            if(savePath.isDirectory()){
                try {
                    savePath.delete();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        try {
            FileLib.writeFile(savePath, bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Dispatches on the item id alone, using the text of m_objMenuInput's value as the default
     * argument. Link-type-1 items 11, 12 and 13 replace it with individual-info fields 2, 2 and 3.
     * For example, id 22 sends an SMS to the field's own value, while id 12 uses
     * getIndividualInfo(2). When the text is empty, dial, SMS and mail open nothing.
     */
    public void onContextItemSelected(int itemId)
    {
        String strInfo = StringLib.toString(m_objMenuInput.getValue());

        // Type-2 dial (21) uses the field's own value; type-1 dial (11) uses individual-info field
        // 2 instead.
        if (21 == itemId || 11 == itemId)
        {
            if (itemId == 11)
            {
                strInfo = getIndividualInfo(2);
            }

            if (!StringLib.isEmpty(strInfo))
            {
                m_objIntent.openDial(strInfo);
            }
        }
        else if (22 == itemId || 12 == itemId)
        {
            if (itemId == 12)
            {
                strInfo = getIndividualInfo(2);
            }

            if (!StringLib.isEmpty(strInfo))
            {
                m_objIntent.openSMS(strInfo, "");
            }
        }
        else if (31 == itemId || 13 == itemId)
        {
            if (itemId == 13)
            {
                strInfo = getIndividualInfo(3);
            }

            if (!StringLib.isEmpty(strInfo))
            {
                m_objIntent.openEmail(strInfo, "", "", "", "");
            }
        } else if (32 == itemId)
        {
            // mail attachment has no action
        }
        else if (41 == itemId)
        {
            m_objIntent.openMapString(strInfo);
        }
        else if (42 == itemId)
        {
            checkDistance(strInfo);
        }
        else if (43 == itemId)
        {
            m_objIntent.openMapPath(strInfo);
        }
        else if (51 == itemId)
        {
            m_objIntent.openWebString(strInfo);
        }
        else if (14 == itemId ||
                 23 == itemId || 33 == itemId)
        {
            // setIndividualInfoValue inflates m_entryView and must run before showIndividualInfo,
            // which displays that view.
            setIndividualInfoValue(this.getIndividualInfo(1), this.getIndividualInfo(2), this.getIndividualInfo(3), this.getIndividualInfo(4), this.getIndividualInfo(5));
            showIndividualInfo();
        }
    }

    /**
     * Geocodes the destination and the global GPSADDR value, then shows the distance between them
     * in metres, as returned by Location.distanceTo, between messages 2 and 3. If GPSADDR returns
     * its own name, message 1 is shown instead. If it is empty, on Android R and later it fetches
     * the GPS location or requests permission 2, and message 1 is shown either way. Nothing is
     * shown when an address cannot be geocoded.
     */
    private void checkDistance(String strLocation)
    {
        Address  pDestination = GeocoderLib.getAddressFromString(strLocation);
        String   strMessage1  = m_objActivity.getText(R.string.msg_controlbarmanager_2).toString();
        String   strMessage2  = m_objActivity.getText(R.string.msg_controlbarmanager_3).toString();
        String   strMessage3  = m_objActivity.getText(R.string.msg_controlbarmanager_4).toString();
        Location pDestLocation;
        String strSource;
        Location pSourLocation;
        Address  pSourAddress;
        float    fDistance;

        if (pDestination != null)
        {
            pDestLocation = GeocoderLib.getLocationFromAddr(pDestination);
            strSource = CScriptApp.lookupGlobalInfo("GPSADDR");
            if (StringLib.isEmpty(strSource) == false)
            {
                if (strSource.equals("GPSADDR"))
                {
                    Toast.makeText(m_objActivity, strMessage1, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    pSourAddress = GeocoderLib.getAddressFromString(strSource);

                    if (pSourAddress != null)
                    {
                        pSourLocation = GeocoderLib.getLocationFromAddr(pSourAddress);
                        fDistance     = pSourLocation.distanceTo(pDestLocation);
                        Toast.makeText(m_objActivity, strMessage2 + fDistance + strMessage3, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionLib.CheckPermission(2)) {
                        PhoneManager.getGpsLocation(this.m_objActivity);
                    } else {
                        PermissionLib.getPermission(2);
                    }
                }
                Toast.makeText(m_objActivity, strMessage1, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * nIndex is 1-based into the cached info array, so 1 reads element 0 and 5 needs at least five
     * elements. The first call loads the array from the document and later calls reuse it. The
     * result is null for an empty slot and an empty string otherwise.
     */
    public String getIndividualInfo(int nIndex)
    {
        InputAtom atom;
        String   strReturn = null;

        if (m_alInfoInput == null)
        {
            m_alInfoInput = m_objDocument.getInfoInputAtoms();
        }

        atom = m_alInfoInput[nIndex - 1];

        if (atom != null)
        {
            atom.getScrollAtom();
            strReturn = "";
        }

        return strReturn;
    }

    /**
     * Shows whatever view setIndividualInfoValue last inflated; the OK button only dismisses the
     * dialog.
     */
    private void showIndividualInfo()
    {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(m_objActivity);

        builder.setView(m_entryView);
        builder.setIcon(R.drawable.mbiz_pop_title_icon_server);
        builder.setTitle(R.string.individual_info);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Inflates a new dialog view on each call and fills its five value fields, showing null as
     * empty text.
     */
    private void setIndividualInfoValue(String strName, String strTel, String strEmail, String strAddr, String strUrl)
    {
        TextView textView;

        LayoutInflater factory = LayoutInflater.from(m_objActivity);
        m_entryView = factory.inflate(R.layout.dialog_individual_info, null);

        textView = m_entryView.findViewById(R.id.individual_name_value);
        textView.setText((strName == null) ? "" : strName);

        textView = m_entryView.findViewById(R.id.individual_tel_value);
        textView.setText((strTel == null) ? "" : strTel);

        textView = m_entryView.findViewById(R.id.individual_mail_value);
        textView.setText((strEmail == null) ? "" : strEmail);

        textView = m_entryView.findViewById(R.id.individual_addr_value);
        textView.setText((strAddr == null) ? "" : strAddr);

        textView = m_entryView.findViewById(R.id.individual_url_value);
        textView.setText((strUrl == null) ? "" : strUrl);
    }

    /**
     * Adds nothing and returns false, so with no input items prepareOptionsMenu goes on to the
     * navigation-bar toggle.
     */
    protected boolean createButtonAtomMenu(Menu menu)
    {
        boolean isSetTitle = false;


        return isSetTitle;
    }

    /**
     * Must be called before openImageActivity or getReadImageFile, which look up the atom by this
     * name.
     */
    public void setTargetAtomName(String name) {
        m_TargetAtomName = name;
    }

    /**
     * Orders atoms by ascending getOrder value; for example, orders 2 and 5 give -3, so the first
     * atom sorts ahead of the second.
     */
    protected class AtomTabOrderComparator implements Comparator<Atom>
    {
        public int compare(Atom objAtom1, Atom objAtom2)
        {
            return objAtom1.getOrder() - objAtom2.getOrder();
        }
    }
}

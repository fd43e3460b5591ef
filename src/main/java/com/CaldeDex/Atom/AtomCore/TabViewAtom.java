/*
 * Backs a tab view for the script runtime. createAtomBase builds the Android view, and refresh
 * cascades to the atoms held by each TabViewItem. Script property codes arrive through
 * setProperty, getProperty and action, each mapping a short code and its long code to the same
 * handler. The tab-page handlers edit one TabPageItem in the TabViewAttrib chosen by argv[1],
 * while the tab-view handlers edit the attrib itself or the selected index kept here. The selected
 * index is stored zero-based and reported to scripts plus one.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.TabViewAttrib;
import com.CaldeDex.Atom.AtomCore.Component.TabView.TabViewItem;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.TabViewofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.TabPageItem;

import java.util.ArrayList;
import java.util.Iterator;

public class TabViewAtom extends Land {

    /**
     * Zero-based. The selectedTabIndex property only stores values inside [0, tab page count), but
     * setSelectedTabIndex stores anything. getProperty reports this plus one.
     */
    protected int                 m_SelectedTabIndex = 0;
    /**
     * Each item's atom list is walked by refresh. The count property reads this list's size, not
     * the attrib's page count.
     */
    private ArrayList<TabViewItem> m_TabViewItemList = new ArrayList<>();

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // Only the base class archive is touched, so the selected index and the item list are not
        // written by this override.
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {

        // The view is built before the attrib is checked, so a view is returned even when the
        // attrib does not convert. In that case it is never added to viewGroup and createWindow is
        // not called.
        TabViewofAtom atom = new TabViewofAtom(context,lifecycleOwner,this);
        TabViewAttrib attrib = TypeX.convert(TabViewAttrib.class,this.getAttrib());

        if(null != attrib){
            // The tag is set before the view joins its parent, and createWindow runs only after
            // addView, so the window is created on a view that already has a parent.
            atom.setTag(attrib.getProperVar());
            viewGroup.addView(atom);
            atom.createWindow();
        }

        return atom;
    }

    @Override
    public void refresh() {

        // The base refresh runs first, then every atom of every TabViewItem in list order. An item
        // with an empty atom list is simply skipped.
        super.refresh();

        Iterator<TabViewItem> tabViewItemIterator = m_TabViewItemList.iterator();
        while (tabViewItemIterator.hasNext()){

            for (Atom atom : tabViewItemIterator.next().getAtomList()){

                atom.refresh();
            }
        }
    }

    // Short script codes are aliases of the long property codes.
    @Override
    public int setProperty(int property, CVariantX[] argv, CVariantX value) throws PQScriptException {

        // Each pair folds to its long code before dispatch, e.g. 7 and 288 both call
        // set_TabPageProperty(288). Tab-page codes need a page index in argv, while tab-view codes
        // apply to the attrib or selection. Other matched codes go to the base class helper
        // families, and unmatched codes go to super.setProperty.
        int result = 0;

        switch (property){

            case 0:
            case 447: //::set =>>atomPageItemList[]

                result = this.set_TabPageProperty(447,argv,value);
                break;

            case 7:
            case 288: //::set =>>atomPageItemList[].font[]

                result = this.set_TabPageProperty(288,argv,value);
                break;

            case 1:
            case 448: //::set =>>atomPageItemList[].field[]

                result = this.set_TabPageProperty(448,argv,value);
                break;

            case 6:
            case 455: //::set =>>atomPageItemList[].backColor[]

                result = this.set_TabPageProperty(455,argv,value);
                break;

            case 8:
            case 449: //::set =>>tabAlignment

                result = this.set_TabViewProperty(449,argv,value);
                break;

            case 9:
            case 451: //::set =>>tabWidth

                result = this.set_TabViewProperty(451,argv,value);
                break;

            case 10:
            case 452: //::set =>>tabHeight

                result = this.set_TabViewProperty(452,argv,value);
                break;

            case 12:
            case 450: //::set =>>selectedTabIndex

                result = this.set_TabViewProperty(450,argv,value);
                break;

            // set_TabViewProperty has no branch for 453 or 454, so these only trigger
            // onPropertyChanged and return 0.
            case 11:
            case 453:

                result = this.set_TabViewProperty(453,argv,value);
                break;

            case 13:
            case 454: //::set =>>atomPageItemCount

                result = this.set_TabViewProperty(454,argv,value);
                break;

            case 17:
            case 251:

                result = this.set_AtomProperty(251,argv,value);
                break;

            case 18:
            case 300:

                result = this.set_AtomProperty(300,argv,value);
                break;

            case 19:
            case 301:

                result = this.set_AtomProperty(301,argv,value);
                break;

            case 24:
            case 286:

                result = this.set_GdiProperty(286,argv,value);
                break;

            case 14:
            case 302:

                result = this.set_RefProperty(302,argv,value);
                break;

            case 15:
            case 303:

                result = this.set_RefProperty(303,argv,value);
                break;

            case 16:
            case 304:

                result = this.set_RefProperty(304,argv,value);
                break;

            default:

                result = super.setProperty(property,argv,value);
                break;
        }

        return result;
    }

    @Override
    public int action(int action, CVariantX[] argv, CVariantX value) throws PQScriptException {

        // 20, 23, 218 and 273 all reach raw_TabViewAction, which returns 0 with no effect. Any
        // unmatched action code is handled as a property read, e.g. action 449 writes the
        // alignment code into value.
        int result = 0;

        switch (action){

            case 21:
            case 306:

                result = this.set_AtomProperty(306,argv,value);
                break;

            case 20:
            case 23:
            case 218:
            case 273:

                result = raw_TabViewAction(218,argv,value);
                break;

            case 22:
            case 345:

                result = raw_LandAction(345,argv,value);
                break;

            default:

                result = this.getProperty(action,argv,value);
                break;
        }

        return result;
    }

    @Override
    public int getProperty(int property, CVariantX[] argv, CVariantX value) throws PQScriptException {

        // Same code mapping as setProperty, but with no default branch: an unmatched code returns
        // 0 and leaves value untouched instead of reaching the base class.
        int result = 0;

        switch (property){

            case 0:
            case 447: //::get =>>atomPageItemList[]

                result = this.get_TabPageProperty(447,argv,value);
                break;

            case 7:
            case 288: //::get =>>atomPageItemList[].font[]

                result =  this.get_TabPageProperty(288,argv,value);
                break;

            case 1:
            case 448: //::get =>>atomPageItemList[].field[]

                result = this.get_TabPageProperty(448,argv,value);
                break;

            case 6:
            case 455: //::get =>>atomPageItemList[].backColor[]

                result = this.get_TabPageProperty(455,argv,value);
                break;

            case 8:
            case 449: //::get =>>tabAlignment

                result = this.get_TabViewProperty(449,argv,value);
                break;

            case 9:
            case 451: //::get =>>tabWidth

                result = this.get_TabViewProperty(451,argv,value);
                break;

            case 10:
            case 452: //::get =>>tabHeight

                result = this.get_TabViewProperty(452,argv,value);
                break;

            case 12:
            case 450: //::get =>>selectedTabIndex

                result = this.get_TabViewProperty(450,argv,value);
                break;

            case 11:
            case 453:

                result = this.get_TabViewProperty(453,argv,value);
                break;

            case 13:
            case 454: //::get =>>atomPageItemCount

                result = this.get_TabViewProperty(454,argv,value);
                break;

            case 17:
            case 251:

                result = this.get_AtomProperty(251,argv,value);
                break;

            case 18:
            case 300:

                result = this.get_AtomProperty(300,argv,value);
                break;

            case 19:
            case 301:

                result = this.get_AtomProperty(301,argv,value);
                break;

            case 24:
            case 286:

                result = this.get_GdiProperty(286,argv,value);
                break;

            case 14:
            case 302:

                result = this.get_RefProperty(302,argv,value);
                break;

            case 15:
            case 303:

                result = this.get_RefProperty(303,argv,value);
                break;

            case 16:
            case 304:

                result = this.get_RefProperty(304,argv,value);
                break;
        }

        return result;
    }

    protected int set_TabPageProperty(int property, CVariantX[] argv, CVariantX value){

        TabViewAttrib  attrib   = TypeX.convert(TabViewAttrib.class,this.getAttrib());
        // Needs at least two arguments and returns 9 otherwise. argv[1] is used directly as the
        // zero-based index into the page array, without passing through getRealIndex.
        if(null == argv || 2 > argv.length)return 9;

        int index = argv[1].toInt();
        TabPageItem tabPageItem = TypeX.convert(TabPageItem.class,attrib.getTabPageItemArray().get(index));

        switch (property){

            case 447:
            {

                tabPageItem.setTabName(StringLib.toString(value.toStringX()));
                break;
            }

            case 448:
            {

                tabPageItem.setFieldInfo(StringLib.toString(value.toStringX()));
                break;
            }

            case 288:
            {

                // Font edits need argv[2] to pick the font field and return 3 without it. For
                // example, argv {_, 0, 1127} with value 14 sets the size of page 0's font to 14.
                if(3 > argv.length)return 3;
                int property2 = argv[2].toInt();

                // Only name, size and style changes set flag and rebuild the Font. A colour change
                // is stored directly on the item.
                boolean flag   = false;
                Font    font   = tabPageItem.getSelectFont();

                int     style  = font.getStyle();
                int     size   = font.getSize();
                String  name   = font.getName();

                if(null != value){

                    switch (property2){

                        case 1332:{

                            name  = value.toStringX();
                            flag  = true;
                            break;
                        }

                        case 1127:{

                            size  = value.toInt();
                            flag  = true;
                            break;
                        }

                        case 1128:{ // bold

                            // Bits are OR'd into the current style, so bold on an italic font
                            // gives 1 | 2 = 3. These branches never clear a bit, and the value's
                            // content is ignored beyond being non-null.
                            style |= 1;
                            flag   = true;
                            break;
                        }

                        case 1139:{ // italic

                            style |= 2;
                            flag= true;
                            break;
                        }

                        case 1133:{

                            tabPageItem.setFontColor(value.toInt());
                            break;
                        }
                    }

                    // Fields that were not edited keep the values read from the current font, so
                    // only the chosen field changes.
                    if(true == flag) tabPageItem.stSelecteFont(new Font(name,style,size));
                }
                break;
            }

            case 455:
            {

                // A null value stores colour 0.
                int color  = (null != value) ? value.toInt() : 0;
                tabPageItem.setBackgroundColor(color);
                break;
            }
        }

        return 0;
    }

    protected int set_TabViewProperty(int property, CVariantX[] argv, CVariantX value){

        TabViewAttrib  attrib   = TypeX.convert(TabViewAttrib.class,this.getAttrib());
        switch (property){

            case 449:
            {

                // script alignment code -> attrib alignment
                switch (value.toInt()){

                    // Codes other than these four leave the alignment unchanged, and
                    // onPropertyChanged still runs below.
                    case 1095:
                        attrib.setTabAlignment(0);
                        break;

                    case 1096:
                        attrib.setTabAlignment(1);
                        break;

                    case 1089:
                        attrib.setTabAlignment(2);
                        break;

                    case 1090:
                        attrib.setTabAlignment(3);
                        break;
                };
                break;
            }

            case 451:
            {

                int width = value.toInt();
                attrib.setTabWidth(width);
                break;
            }

            case 452:
            {

                int height = value.toInt();
                attrib.setTabHeight(height);
                break;
            }

            case 450:
            {

                // The script value passes through getRealIndex, and a result outside [0,
                // getTabPageCount()) is dropped without error.
                int index  = this.getRealIndex(value.toInt());
                if(0 <= index && index < attrib.getTabPageCount()){

                    m_SelectedTabIndex = index;
                }
                break;
            }
        }

        // Runs after every property routed here, including codes with no branch and ignored
        // out-of-range indexes.
        this.onPropertyChanged();
        return 0;
    }

    protected int get_TabPageProperty(int property, CVariantX[] argv, CVariantX value){

        TabViewAttrib  attrib   = TypeX.convert(TabViewAttrib.class,this.getAttrib());
        // Same argument rule as the setter: returns 9 with fewer than two arguments, and argv[1]
        // is the zero-based page index.
        if(null == argv || 2 > argv.length)return 9;

        int index = argv[1].toInt();
        TabPageItem tabPageItem = TypeX.convert(TabPageItem.class,attrib.getTabPageItemArray().get(index));

        switch (property){

            case 447:
            {

                value.setValue(tabPageItem.getTabName());
                break;
            }

            case 448:
            {

                value.setValue(tabPageItem.getFieldInfo());
                break;
            }

            case 288:
            {

                // Only name, size and colour can be read. The bold and italic codes have no branch
                // here, so for them value keeps whatever it held.
                if(3 > argv.length)return 3;
                int property2 = argv[2].toInt();

                Font    font   = tabPageItem.getSelectFont();

                int     size   = font.getSize();
                String  name   = font.getName();

                if(null != value){

                    switch (property2){

                        case 1332:{

                            value.setValue(name);
                            break;
                        }

                        case 1127:{

                            value.setValue(size);
                            break;
                        }

                        case 1133:{

                            value.setValue(tabPageItem.getFontColor());
                            break;
                        }
                    }
                }
                break;
            }

            case 455:
            {

                value.setValue(tabPageItem.getBackgroundColor());
                break;
            }
        }

        return 0;
    }

    protected int get_TabViewProperty(int property, CVariantX[] argv, CVariantX value){

        TabViewAttrib  attrib   = TypeX.convert(TabViewAttrib.class,this.getAttrib());
        switch (property){

            case 449:
            {

                // attrib alignment -> script alignment code
                switch (attrib.getTabAlignment()){

                    // Inverse of the setter's mapping, e.g. stored 2 is reported as 1089. A stored
                    // alignment outside 0 to 3 leaves value unchanged.
                    case 0:
                        value.setValue(1095);
                        break;

                    case 1:
                        value.setValue(1096);
                        break;

                    case 2:
                        value.setValue(1089);
                        break;

                    case 3:
                        value.setValue(1090);
                        break;
                };
                break;
            }

            case 451:
            {

                value.setValue(attrib.getTabWidth());
                break;
            }

            case 452:
            {

                value.setValue(attrib.getTabHeight());
                break;
            }

            case 450:
            {

                // Stored index 0 is reported as 1.
                value.setValue(m_SelectedTabIndex + 1);
                break;
            }


            case 454:
            {

                // Counts the TabViewItem list, which can be replaced through setTabViewItemList; a
                // null list is reported as 0.
                if(null != this.getTabViewItemList()){

                    value.setValue(this.getTabViewItemList().size());
                }else{


                    value.setValue(0);
                }
                break;
            }
        }

        return 0;
    }

    public int getSelectedTabIndex() {
        return m_SelectedTabIndex;
    }

    public ArrayList<TabViewItem> getTabViewItemList() {
        return m_TabViewItemList;
    }

    protected int raw_TabViewAction(int property, CVariantX[] argv, CVariantX value){

        // Accepts every code and returns 0 with no effect. It is protected, so a subclass can
        // override it.
        return 0;
    }

    public void setSelectedTabIndex(int selectedTabIndex) {
        // Stores the value with no range check, unlike the selectedTabIndex script property.
        m_SelectedTabIndex = selectedTabIndex;
    }

    public void setTabViewItemList(ArrayList<TabViewItem> tabViewItemList) {
        // Keeps the given reference, so later changes to the caller's list are what refresh and
        // the count property see.
        m_TabViewItemList = tabViewItemList;
    }
}

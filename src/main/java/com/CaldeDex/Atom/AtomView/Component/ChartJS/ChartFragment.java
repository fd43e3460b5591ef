/*
 * Hosts a chart for a list of chart items as a fragment. The constructor builds a ChartJSAtom from
 * the title, item list and reference atom name. onCreateView gives the atom a rectangle taken from
 * the main window's visible frame, with the longer side as the width, and then creates the atom's
 * view. onStart asks the main activity for landscape orientation each time the fragment starts,
 * which matches that sizing.
 */
package com.CaldeDex.Atom.AtomView.Component.ChartJS;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomCore.ChartJSAtom;
import com.CaldeDex.Atom.AtomView.ChartJSofAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.carrayx.CObArray;

public class ChartFragment extends Fragment {
    FrameLayout rootLayout;
    LightJDoc doc;
    String refAtomName;
    ChartJSAtom chartJSAtom;
    ChartJSofAtom chartJSofAtom;
    public ChartFragment(String title,CObArray pList,String refAtomName,LightJDoc doc) {
        this.doc = doc;
        this.refAtomName = refAtomName;
        // The item list goes into slot 1 of a two-element array, leaving slot 0 null. It is also
        // set as the browse item list, which makeJsonData in ChartAtomView falls back to when the
        // input item list is empty.
        chartJSAtom = new ChartJSAtom();

        ChartJSAttrib attrib = new ChartJSAttrib();
        attrib.setstrChartTitle(title);
        CObArray [] plist = new CObArray[2];
        plist[1] = pList;
        attrib.setplistChartItems(plist);
        attrib.setnChartDataType(1);
        attrib.setRefProperVar(refAtomName);
        attrib.setProperVar("linkChart");
        attrib.setChartJsBrowseItemList(pList);
        chartJSAtom.setAttrib(attrib);
        chartJSAtom.setInformation(doc.getJobInformation());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(lp);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Rect rect = new Rect();
        // The visible frame of the main activity's window gives the usable area. For example, a
        // frame of (0,80)-(1080,2400) yields smallest 1080, screenWidth 2320 and a status bar of
        // 80, so the atom rectangle is 2320 by 1000.
        TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int smallestWidth = Math.min(rect.height(), rect.width());
        int screenWidth = Math.max(rect.height(), rect.width());
        int statusBarHeight = rect.top; //상태표시줄 높이
        chartJSAtom.setRect(new Rectangle(0,0,screenWidth,smallestWidth - statusBarHeight));
        // createAtomBase receives rootLayout and the view lifecycle owner, and its result is cast
        // to ChartJSofAtom. Row-change notification is switched on before refresh is called.
        chartJSofAtom = TypeX.convert(ChartJSofAtom.class,chartJSAtom.createAtomBase(getContext(),lifecycleOwner,rootLayout));
        chartJSAtom.setIsNotifyRowChanged(true);
        chartJSofAtom.refresh();
        chartJSofAtom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rootLayout.setBackgroundColor(Color.BLUE);
        return rootLayout;
    }

    @Override
    public void onStart() {
        Activity activity = SmartActivityManager.MainActivity;
        // Orientation is requested on the shared main activity before super.onStart runs.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

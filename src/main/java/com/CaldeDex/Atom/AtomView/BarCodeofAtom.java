/*
 * Barcode atom view that either scans codes (function kind 0) or shows a generated barcode image
 * (function kind 1). In scan mode the constructor checks permission 1 and requests it if it is
 * missing, returning early. Otherwise it inflates the scanner view and creates a CaptureManager,
 * and a lifecycle observer forwards resume, pause and destroy events to that manager. In display
 * mode initStyle adds an ImageView that each refresh redraws from a value read from the
 * information store. refreshAtomValue moves values between the atom and the information store in
 * opposite directions per mode, and m_DisplayValue suppresses repeats.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BarCodeAttrib;
import com.CaldeDex.Atom.AtomCore.BarCodeAtom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topsmartatom.QRCode.BarCodeHelper;
import com.mainlibrary.qrscanner.barcodescanner.CaptureManager;
import com.mainlibrary.qrscanner.barcodescanner.DecoratedBarcodeView;

public class BarCodeofAtom extends AtomBase {
    private DecoratedBarcodeView m_BarcodeScannerView;
    private CaptureManager m_Capture;
    private ImageView m_ImageView;
    private BarCodeHelper m_BarCodeHelper;

    private String m_DisplayValue = "";
    /**
     * Holds the same owner as the inherited field, which the super constructor also sets.
     */
    private LifecycleOwner m_LifecycleOwner;

    /**
     * Does nothing until m_Capture exists, so only a scanner that finished setup receives
     * lifecycle events.
     */
    private final LifecycleEventObserver m_ScannerObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (m_Capture == null) return;
            if (event == Lifecycle.Event.ON_RESUME) m_Capture.onResume();
            else if (event == Lifecycle.Event.ON_PAUSE) m_Capture.onPause();
            else if (event == Lifecycle.Event.ON_DESTROY) m_Capture.onDestroy();
        }
    };

    /**
     * The image view and helper are created before the permission check. If permission is missing
     * in scan mode, m_Capture stays null and m_IsCreated stays false, so the observer and detach
     * handling do nothing.
     */
    public BarCodeofAtom(Context context, LifecycleOwner lifecycleOwner, BarCodeAtom barCodeAtom) {
        super(context, lifecycleOwner, barCodeAtom);
        m_LifecycleOwner = lifecycleOwner;

        BarCodeAttrib barCodeAttrib = TypeX.convert(BarCodeAttrib.class, m_AtomCore.getAttrib());
        m_ImageView = new ImageView(context);
        m_BarCodeHelper = new BarCodeHelper(context, m_ImageView, barCodeAtom);

        if (barCodeAttrib.getFunctionKind() == 0) {
            if (!PermissionLib.CheckPermission(1)) {
                // Without the permission the scanner view is not initialized here
                PermissionLib.getPermission(1);
                return;
            }
        }

        initQRView();
        m_IsCreated = true;
    }

    @Override
    protected void initStyle() {
        super.initStyle();

        BarCodeAtom barCodeAtom = TypeX.convert(BarCodeAtom.class, m_AtomCore);
        BarCodeAttrib barCodeAttrib = TypeX.convert(BarCodeAttrib.class, m_AtomCore.getAttrib());
        FrameLayout.LayoutParams layoutParams;
        Activity activity = TypeX.convert(Activity.class, this.getContext());

        // createWindow should run once per view, because addView throws if m_ImageView already has
        // a parent.
        if (barCodeAttrib.getFunctionKind() == 1) { //출력일때
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(m_ImageView, layoutParams);
            m_BarCodeHelper.setBarcodeType(barCodeAttrib.getBarCodeType());
        }
    }

    public void initQRView() {
        BarCodeAtom barCodeAtom = TypeX.convert(BarCodeAtom.class, m_AtomCore);
        BarCodeAttrib barCodeAttrib = TypeX.convert(BarCodeAttrib.class, m_AtomCore.getAttrib());
        JobInformation information = TypeX.convert(JobInformation.class, barCodeAtom.getInformation());
        LightJDoc doc = information.getDocument();
        FrameLayout.LayoutParams layoutParams;
        Activity activity = TypeX.convert(Activity.class, this.getContext());

        // The scanner's layout size is the atom size times s_realScale, and it is drawn at 1/scale
        // from a top-left pivot, so its on-screen footprint equals the atom. Example: scale 2 and
        // atom 300x200 give a 600x400 layout drawn at half size, which is 300x200.
        if (barCodeAttrib.getFunctionKind() == 0) { //입력일때
            m_BarcodeScannerView = initializeContent();
            float scale = GraphicLib.s_realScale;
            m_BarcodeScannerView.setScaleX(1 / scale);
            m_BarcodeScannerView.setScaleY(1 / scale);
            m_BarcodeScannerView.setPivotX(0);
            m_BarcodeScannerView.setPivotY(0);
            layoutParams = new FrameLayout.LayoutParams((int) (barCodeAtom.getWidth() * scale), (int) (barCodeAtom.getHeight() * scale));
            m_BarcodeScannerView.setLayoutParams(layoutParams);

            // The context must be an Activity, since its intent and extras configure the capture
            // manager.
            m_Capture = new CaptureManager(activity, m_BarcodeScannerView);
            m_Capture.initializeFromIntent(activity.getIntent(), activity.getIntent().getExtras());
            m_Capture.decode();
            m_Capture.setM_QRCodeAtom(barCodeAtom);

            doc.excuteQRCodeAtomAction(barCodeAttrib.getOutputValue(), barCodeAttrib.getRefProperVar(), -1);
            m_BarcodeScannerView.resume();
            // It is also added in onAttachedToWindow. Lifecycle registries ignore a second add of
            // the same observer.
            if (m_LifecycleOwner != null) m_LifecycleOwner.getLifecycle().addObserver(m_ScannerObserver);
        } else {
            // Display mode draws a 1 px border in the attribute's border colour.
            GradientDrawable innerLine = new GradientDrawable();
            innerLine.setStroke(1, barCodeAttrib.getColorBorder().getARGB());
            this.setBackground(innerLine);
        }
    }

    protected DecoratedBarcodeView initializeContent() {
        // The layout is attached directly into this view, and the scanner is then looked up inside
        // it.
        LayoutInflater.from(getContext()).inflate(R.layout.zxing_capture, this, true);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adding the observer to an owner that is already resumed replays the events up to
        // ON_RESUME, which resumes a capture paused on detach.
        if (m_Capture != null && m_LifecycleOwner != null) m_LifecycleOwner.getLifecycle().addObserver(m_ScannerObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (m_Capture == null) return;
        // A detached scanner receives no lifecycle events until it is attached again.
        if (m_LifecycleOwner != null) m_LifecycleOwner.getLifecycle().removeObserver(m_ScannerObserver);
        m_Capture.onPause();
    }

    public void viewQrImage(String contents) {
        BarCodeAttrib barCodeAttrib = TypeX.convert(BarCodeAttrib.class, m_AtomCore.getAttrib());

        // The helper renders the contents into m_ImageView as the configured barcode type.
        m_BarCodeHelper.GetBarCodeImage(barCodeAttrib.getBarCodeType(), contents);
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshAtomValue();
    }

    public void refreshAtomValue() {
        BarCodeAttrib barCodeAttrib = TypeX.convert(BarCodeAttrib.class, m_AtomCore.getAttrib());
        Information information = m_AtomCore.getInformation();
        String atomValue = "";
        String newValue = "";

        // m_DisplayValue starts empty, so an empty value on the first refresh writes nothing in
        // either mode.
        if (barCodeAttrib.getFunctionKind() == 0) { //입력일때
            atomValue = StringLib.toString(m_AtomCore.getValue());
            newValue = barCodeAttrib.getOutputValue();
            // In input mode a core value is pushed to the information store only when it changes.
            if (!m_DisplayValue.equals(atomValue)) {
                m_DisplayValue = atomValue;
                information.setValue(newValue, atomValue, true);
            }
        } else {
            // In display mode the input variable is read from the store. Only a change is written
            // back to the atom and redrawn as an image.
            atomValue = StringLib.toString(information.getValue(barCodeAttrib.getInputValue(), true));
            if (!m_DisplayValue.equals(atomValue)) {
                m_DisplayValue = atomValue;
                m_AtomCore.setValue(atomValue);
                viewQrImage(atomValue);
            }
        }
    }
}

/*
 * Works either as a live QR scanner or as a QR image generator, depending on the attribute's
 * function kind. For kind 0, the camera permission must already be granted. The constructor then
 * inflates a barcode scanner, scales it to the atom's size and drives it through a CaptureManager.
 * Resume, destroy and visibility changes pause or resume that manager. Scanned values are pushed
 * to the output variable on refresh. Otherwise, refresh reads an input variable or the atom value
 * and regenerates the QR image when it changes. m_DisplayValue remembers the last handled value in
 * both modes.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.QRCodeAttrib;
import com.CaldeDex.Atom.AtomCore.QRCodeAtom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topsmartatom.QRCode.QRCodeHelper;
import com.mainlibrary.qrscanner.barcodescanner.CaptureManager;
import com.mainlibrary.qrscanner.barcodescanner.DecoratedBarcodeView;

/**
 * QR 코드 스캔 / 생성 Atom
 */
public class QRCodeofAtom extends AtomBase {
    private QRCodeHelper m_QrCodeHelper;
    private DecoratedBarcodeView m_BarcodeScannerView;
    private ImageView m_ImageView;
    private CaptureManager m_Capture;

    /**
     * Last value pushed out (scanner) or rendered (generator); no work is repeated while it
     * matches.
     */
    private String m_DisplayValue = "";

    public QRCodeofAtom(Context context, LifecycleOwner owner, QRCodeAtom atom){
        super(context, owner, atom);
        m_ImageView = new ImageView(context);
        m_QrCodeHelper = new QRCodeHelper(context, m_ImageView, atom);

        //권한 획득
        QRCodeAttrib atomAttrib = TypeX.convert(QRCodeAttrib.class, m_AtomCore.getAttrib());
        // Without the permission, it is only requested. The scanner is not built and m_IsCreated
        // stays unset in this constructor call.
        if (atomAttrib.getFunctionKind() == 0) {
            if (!PermissionLib.CheckPermission(1))  PermissionLib.getPermission(1);
            else {
                m_IsCreated = true;
                initQRView();
            }
        } else {
            m_IsCreated = true;
            initQRView();
        }
    }

    public void initQRView() {
        QRCodeAtom qrcodeAtom = TypeX.convert(QRCodeAtom.class, m_AtomCore);
        QRCodeAttrib atomAttrib = TypeX.convert(QRCodeAttrib.class, m_AtomCore.getAttrib());
        JobInformation jobInfo = TypeX.convert(JobInformation.class, qrcodeAtom.getInformation());
        LightJDoc doc = jobInfo.getDocument();
        Activity activity = TypeX.convert(Activity.class, getContext());
        // Kind 0 builds the scanner; any other kind only gets a one-pixel border in the configured
        // color.
        if (atomAttrib.getFunctionKind() == 0) {
            m_BarcodeScannerView = initializeContent();
            float scale = GraphicLib.s_realScale;
            // The layout is enlarged by s_realScale and then drawn at 1/scale from the top-left
            // pivot, so its on-screen size matches the atom. Example: scale 2 and a 100×100 atom
            // give a 200×200 layout shown at 100×100.
            m_BarcodeScannerView.setScaleX(1 / scale);
            m_BarcodeScannerView.setScaleY(1 / scale);
            m_BarcodeScannerView.setPivotX(0);
            m_BarcodeScannerView.setPivotY(0);
            m_BarcodeScannerView.setLayoutParams(new FrameLayout.LayoutParams((int) (qrcodeAtom.getWidth() * scale), (int) (qrcodeAtom.getHeight() * scale)));

            m_Capture = new CaptureManager(activity, m_BarcodeScannerView);
            // The context must be an Activity, since its intent configures the capture.
            m_Capture.initializeFromIntent(activity.getIntent(), activity.getIntent().getExtras());
            m_Capture.decode();
            m_Capture.setM_QRCodeAtom(qrcodeAtom);
            doc.excuteQRCodeAtomAction(atomAttrib.getOutputValue(), atomAttrib.getRefProperVar(), -1);
            // The scanner is resumed last, after the capture manager is set up and decoding has
            // started.
            m_BarcodeScannerView.resume();
        }else{
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setStroke(1, atomAttrib.getColorBorder().getARGB());
            setBackground(gradientDrawable);
        }
    }

    @Override
    public void onResumeProc() {
        // The capture is paused and then resumed, so it restarts even if it was already running.
        if(m_Capture != null){
            m_Capture.onPause();
            m_Capture.onResume();
        }
    }
    @Override
    public void onDestroyProc() {
        super.onDestroyProc();
        // m_Capture is only created in scanner mode, so generator atoms skip this.
        if(m_Capture != null){
            m_Capture.onPause();
        }
    }


    /**
     * Atom 형태 컨트롤 초기 설정
     */
    protected void initStyle(){
        super.initStyle();
        QRCodeAtom qrcodeAtom = TypeX.convert(QRCodeAtom.class, m_AtomCore);
        QRCodeAttrib atomAttrib = TypeX.convert(QRCodeAttrib.class, m_AtomCore.getAttrib());

        // The ImageView that receives the generated code is added only for kind 1.
        if (atomAttrib.getFunctionKind() == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            addView(m_ImageView, layoutParams);
        }
    }

    protected DecoratedBarcodeView initializeContent() {
        // The scanner layout is attached directly to this view, and the scanner is then looked up
        // by its id.
        LayoutInflater.from(getContext()).inflate(R.layout.zxing_capture, this, true);
        return (DecoratedBarcodeView)findViewById(R.id.zxing_barcode_scanner);
    }

    /**
     * Atom 데이타 갱신
     */
    public void refresh(){
        super.refresh();
        refreshAtomValue();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE pauses the scanner. VISIBLE and INVISIBLE both resume it. The null check also
        // covers calls made before the capture exists.
        if(m_Capture != null){
            if(visibility == View.GONE){
                m_Capture.onPause();
            }else{
                m_Capture.onResume();
            }
        }
    }

    public void refreshAtomValue(){
        QRCodeAttrib atomAttrib = TypeX.convert(QRCodeAttrib.class, m_AtomCore.getAttrib());
        Information information = m_AtomCore.getInformation();

        // In scanner mode, the atom value is copied to the output variable only when it differs
        // from the last one copied.
        if (atomAttrib.getFunctionKind() == 0) {
            String currentValue = StringLib.toString(m_AtomCore.getValue());
            String outputValue = atomAttrib.getOutputValue();
            if(!m_DisplayValue.equals(currentValue)){
                m_DisplayValue = currentValue;
                information.setValue(outputValue, currentValue, true);
            }
        } else {

            String qrCodeValue = "";
            String value = atomAttrib.getInputValue();
            // An empty input variable name means the atom's own value is encoded.
            if (value.isEmpty()) {
                qrCodeValue = StringLib.toString(m_AtomCore.getValue());
            }
            else {
                qrCodeValue = StringLib.toString(information.getValue(value, true));
            }
            // A changed value is stored back into the atom and re-rendered; an unchanged one is
            // left alone.
            if (!m_DisplayValue.equals(qrCodeValue)) {
                m_DisplayValue = qrCodeValue;
                m_AtomCore.setValue(m_DisplayValue);
                viewQrImage(qrCodeValue);
            }

        }
    }




    public void viewQrImage(String captureData) {
        int width = m_AtomCore.getWidth();
        int height = m_AtomCore.getHeight();
        // The atom size is used unless its area exceeds 300000 pixels, in which case a fixed
        // 547×547 is used. Example: 600×600 = 360000, so 547×547 is rendered.
        if (width * height > 300000) {
            width = m_AtomCore.getWidth();
            height = m_AtomCore.getHeight();
            if (width * height > 300000) {
                width = 547;
                height = 547;
            }
        }

        m_QrCodeHelper.GetQRCodeImage(width, height, captureData);
    }

}

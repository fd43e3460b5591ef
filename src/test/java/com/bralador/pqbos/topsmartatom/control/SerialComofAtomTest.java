package com.bralador.pqbos.topsmartatom.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topsmartatom.SerialCom;
import com.bralador.pqbos.topsmartatom.SerialComAttrib;
import com.bralador.pqbos.topsmartatom.aduino.library.SerialService;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SerialComofAtomTest {
    @Test
    public void attachedArduinoIsOpenedAndTheInputAtomsTextIsWrittenToIt() throws Exception {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        SmartActivityManager.MainActivity = activity;
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray()), new RuntimeClasses().ms_pIDToClass));
        doc.getAtomByVarName("edtName").setValue("LED ON");
        // Robolectric's USB connection has no incoming data, so the service (and its reader) is not bound
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(new ComponentName(activity, SerialService.class));

        UsbInterface data = new UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[] {new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "cdc", 0, 50);
        config.setInterfaces(new Parcelable[] {data});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2341, 0x0043, UsbConstants.USB_CLASS_COMM, 0, 0, "Arduino", "Uno", "1.0",
                new UsbConfiguration[] {config}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);

        SerialComAttrib attrib = new SerialComAttrib() {
            { m_nBaudRate = 115200; m_strInputValue = "edtName"; m_strOutputValue = "lblTitle"; }
        };
        SerialCom atom = new SerialCom() {
            { m_pAttrib = attrib; m_Rectangle = new Rectangle(0, 0, 60, 60); }
        };
        atom.setInformation(doc.getJobInformation());
        assertEquals(9, atom.action(3, null, new CVariantX()));
        SerialComofAtom view = (SerialComofAtom) atom.createAtomBase(activity, activity, new FrameLayout(activity));
        atom.action(1, null, new CVariantX());
        // as the form refreshes the view of an atom queued by onPropertyChanged
        view.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(atom.usbSerialPort);
        assertEquals(0, atom.action(3, null, new CVariantX()));
        Field field = atom.usbSerialPort.getClass().getDeclaredField("m_Connection");
        field.setAccessible(true);
        InputStream out = shadowOf((UsbDeviceConnection) field.get(atom.usbSerialPort)).getOutgoingDataStream();
        byte[] buf = new byte[6];
        assertEquals(6, out.read(buf));
        assertEquals("LED ON", new String(buf, "UTF-8"));
    }
}

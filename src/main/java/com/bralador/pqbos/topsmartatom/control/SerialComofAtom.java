/*
 * Android view that shows an icon and runs a USB serial link for its SerialCom core. The
 * constructor reads the serial settings from the core, registers a receiver for permission and
 * attach broadcasts, then starts and binds SerialService. On the first bind it attaches the
 * listener, stores the service in the core and calls connect on the UI thread. connect picks the
 * first USB serial driver, gets permission, opens and configures the port and hands a SerialSocket
 * to the service. Results come back through the core's script hooks, and refreshAtomProperty turns
 * the core's action state (1 or -1) into connect or disconnect.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topsmartatom.SerialCom;
import com.bralador.pqbos.topsmartatom.aduino.library.CustomProber;
import com.bralador.pqbos.topsmartatom.aduino.library.SerialService;
import com.bralador.pqbos.topsmartatom.aduino.library.SerialSocket;
import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialDriver;
import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialPort;
import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialProber;
import com.bralador.pqbos.topsmartatom.aduino.library.util.SerialListener;

import java.util.List;

public class SerialComofAtom extends AtomBase {


    /**
     * Set in connect from the first available driver, then used to find the device again and to
     * choose the port.
     */
    private int deviceId, portNum;

    private UsbSerialPort usbSerialPort;
    /**
     * refreshAtomProperty reads this to skip a connect while True and a disconnect while not True.
     */
    private Connected connected = Connected.False;
    private final BroadcastReceiver broadcastReceiver;
    private final SerialListener serialListener;
    /**
     * Cleared on the first onServiceConnected, so a later rebind attaches the listener but does
     * not connect again by itself.
     */
    private boolean initialStart = true;
    /**
     * Tracks registration because disconnect unregisters the receiver and connect has to register
     * it again.
     */
    private boolean receiverRegistered;
    private IntentFilter usbIntentFilter;
    private String USB_PERMISSION = "com.bralador.pqandroid.permission.USB_PERMISSION";

    /**
     * These defaults are overwritten in the constructor from the core; connect only sees the
     * values read at that point.
     */
    private int baudRate, dataBit=8, stopBit=1, parity=0;

    private String TAG = SerialComofAtom.class.getSimpleName();

    private Context context;

    private enum Connected { False, Pending, True }

    private final ImageView imageView;


    public SerialComofAtom(Context context, LifecycleOwner lifecycleOwner, SerialCom atomCore) {
        super(context, lifecycleOwner, atomCore);
        this.context = context;

        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.drawable.arduino_serial_icon);
        addView(imageView);

        SerialCom serialComAtomCore = TypeX.convert(SerialCom.class, getAtomCore());

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A non-null flag passed to connect stops it from asking for permission again, so
                // a denied request ends at the hasPermission check instead of opening a new
                // dialog. Attach and GRANT_USB broadcasts carry no extra, so granted is false for
                // them.
                if (intent.getAction().equals("com.bralador.pqandroid.GRANT_USB") || intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED) || intent.getAction().equals(USB_PERMISSION) ) {
                    Boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    connect(granted);
                }
            }
        };


        serialListener = new SerialListener() {
            @Override
            public void onSerialConnect() {
                connected = Connected.True;
                serialComAtomCore.doSerialConnectScript(true);
            }

            @Override
            public void onSerialConnectError(Exception e) {
                e.printStackTrace();
                connected = Connected.False;
                serialComAtomCore.doSerialConnectScript(false);
            }

            @Override
            public void onSerialRead(byte[] data) {
                try {
                    // Errors from the core's receive handler are caught here so they do not reach
                    // the service callback.
                    serialComAtomCore.doSerialReceiveEnd(data);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSerialIoError(Exception e) {
                e.printStackTrace();
                // Marks the link down and drops the socket through the service, if one is bound.
                connected = Connected.False;
                SerialService service = serialComAtomCore.getService();
                if(service!=null)
                    service.disconnect();
            }
        };


        baudRate = serialComAtomCore.getBaudRate();
        parity= serialComAtomCore.getParity();
        dataBit = serialComAtomCore.getDataBits();
        stopBit = serialComAtomCore.getStopBits();

        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        IntentFilter intentfilter = new IntentFilter(USB_PERMISSION);
        intentfilter.addAction("com.bralador.pqandroid.GRANT_USB");
        intentfilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbIntentFilter = intentfilter;


        // Registered before the service starts, so the permission reply to the first connect is
        // received.
        registerUsbReceiver();

        SerialService serialService = serialComAtomCore.getService();
        // When the core already holds a service, the listener is attached at once; otherwise the
        // service is started so that it keeps running apart from this binding.
        if(serialService!=null)
        {
            serialService.attach(serialListener);
        }
        else
        {
            context.startService(new Intent(context, SerialService.class));
        }


        connector = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                SerialService service = ((SerialService.SerialBinder)iBinder).getService();
                service.attach(serialListener);
                serialComAtomCore.setSerialService(service);
                if (initialStart) {
                    initialStart = false;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    });
                }
            }
            public void onServiceDisconnected(ComponentName componentName) {
                serialComAtomCore.setSerialService(null);
            }
        };

        // BIND_AUTO_CREATE creates the service if it is not running, and onServiceConnected then
        // runs the first connect.
        context.bindService(new Intent(context, SerialService.class), connector, Context.BIND_AUTO_CREATE);
        m_IsCreated=true;
    }


    private ServiceConnection connector;


    public void refresh() {
        super.refresh();
        refreshAtomProperty();
    }


    @Override
    public void refreshAtomProperty() {

        SerialCom serialComAtomCore = TypeX.convert(SerialCom.class, getAtomCore());

        int serialActionState = serialComAtomCore.getSerialActionState();

        // State 1 calls connect unless the link is True, so a Pending link tries again; -1
        // disconnects only a True link, and other values do nothing.
        switch (serialActionState)
        {
            case 1:
            {
                if(connected!=Connected.True)
                    connect();
                break;
            }

            case -1:
            {
                if(connected==Connected.True)
                     disconnect();
                break;
            }
        }
        // Reset after each refresh so that one request is not acted on twice.
        serialComAtomCore.setSerialActionState(0);

    }



     public void connect()
     {
         connect(null);
     }

    /**
     * permissionGranted is null for calls from connect() and non-null for calls from the receiver
     * after a broadcast.
     */
    private void connect(Boolean permissionGranted) {

        Log.e(TAG, "Start Connection");
        if(!receiverRegistered)
            registerUsbReceiver();

        UsbManager usbManager = (UsbManager) SmartActivityManager.MainActivity.getSystemService(Context.USB_SERVICE);

        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
        if(availableDrivers.isEmpty()) {
            Log.e(TAG, "connection failed: no available drivers");
            return;
        }

        // Only the first driver is used; with several devices attached, the first one the prober
        // lists is taken.
        UsbSerialDriver usbSerialDriver = availableDrivers.get(0);


        if(usbSerialDriver==null)
        {
            Log.e(TAG, "connection failed: That is not a Driver");
            return;
        }

        UsbDevice usb_device = usbSerialDriver.getDevice();

        deviceId = usb_device.getDeviceId();
        portNum = usbSerialDriver.getPorts().get(0).getPortNumber();

        // The permission request is asynchronous. Its reply comes back to the receiver, which
        // calls connect(granted) so that no second request is made.
        if(!usbManager.hasPermission(usb_device) && permissionGranted == null) {

            Intent intent = new Intent(USB_PERMISSION);
            intent.setPackage(context.getPackageName());
            PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            usbManager.requestPermission(usb_device, permissionIntent);
        }

        // Stops here until permission exists; the receiver callback restarts the whole sequence.
        if(!usbManager.hasPermission(usb_device)) {
            return;
        }


        // Looks up the current UsbDevice object by id; if none matches, the one from the driver is
        // kept.
        for (UsbDevice usbDevice : usbManager.getDeviceList().values())
            if(usbDevice.getDeviceId() == deviceId)
                usb_device = usbDevice;


        // Tries the default prober first and the custom one only when the default finds no driver.
        UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(usb_device);
        if(driver == null) {
            driver = CustomProber.getCustomProber().probeDevice(usb_device);
        }
        if(driver == null) {
            //if still not found, just fail
            Log.e(TAG, "connection failed: no driver for device");
            return;
        }

        // For example, portNum 0 needs at least one port, so a driver with an empty port list
        // fails here.
        if(driver.getPorts().size() <= portNum) {
            Log.e(TAG, "connection failed: not enough ports at device");
            return;
        }
        usbSerialPort = driver.getPorts().get(portNum);
        SerialCom atomCore = TypeX.convert(SerialCom.class, getAtomCore());
        // The chosen port is also stored in the core.
        atomCore.usbSerialPort = usbSerialPort;

        UsbDeviceConnection usbConnection = usbManager.openDevice(driver.getDevice());

        // If opening fails before any broadcast has come in and permission is missing, permission
        // is requested with the GRANT_USB action, whose broadcast calls connect again.
        if(usbConnection == null && permissionGranted == null && !usbManager.hasPermission(driver.getDevice())) {

            PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent("com.bralador.pqandroid.GRANT_USB"), PendingIntent.FLAG_IMMUTABLE);
            usbManager.requestPermission(driver.getDevice(), intent);
            return;
        }

        // Reached when opening fails even though permission was already answered or granted; the
        // script is told the connect failed.
        if(usbConnection == null) {
            Log.e(TAG, "connection failed: open failed");
            atomCore.doSerialConnectScript(false);
            return;
        }

        // Reset to False if opening throws; stays Pending if the service is not bound yet, so a later
        // refresh with state 1 tries again.
        connected = Connected.Pending;
        try {

            Log.e(TAG, "USB Opened");
            // The port must be open before setParameters applies the baud rate, data bits, stop
            // bits and parity.
            usbSerialPort.open(usbConnection);
            usbSerialPort.setParameters(baudRate, dataBit, stopBit, parity);


            SerialService service = atomCore.getService();
            if(service!=null) {
                // The socket takes the application context.
                service.connect(new SerialSocket(context.getApplicationContext(), usbConnection, usbSerialPort));
                connected = Connected.True;
                atomCore.doSerialConnectScript(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            connected = Connected.False;
            // Closes the port and the device connection so that a later connect can open them
            // again.
            closePort(usbConnection);
            atomCore.doSerialConnectScript(false);
        }
    }

    /**
     * Exceptions from closing the port are ignored so that the device connection is still closed.
     */
    private void closePort(UsbDeviceConnection usbConnection) {
        try {
            usbSerialPort.close();
        } catch (Exception ignored) {
        }
        usbConnection.close();
    }

    private void registerUsbReceiver() {
        // The flags overload of registerReceiver exists from API 26, and it keeps the receiver
        // unexported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(broadcastReceiver, usbIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, usbIntentFilter);
        }
        receiverRegistered = true;
    }


     /**
      * Marks the link down, lets the service drop its socket, forgets the port and unregisters the
      * receiver.
      */
     public  void disconnect() {
        if(connected!=null)
            connected = Connected.False;
        SerialService serialService = TypeX.convert(SerialCom.class, getAtomCore()).getService();
        if(serialService!=null)
            serialService.disconnect();
        usbSerialPort = null;
        // Unregistering a receiver twice throws, so it is only unregistered while registered;
        // connect registers it again.
        if(receiverRegistered) {
            context.unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
    }

}

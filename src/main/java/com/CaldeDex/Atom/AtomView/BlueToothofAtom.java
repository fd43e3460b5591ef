/*
 * Shows a Bluetooth status image inside an atom view and drives a serial-style Bluetooth link
 * through BluetoothSPP for the script engine. Taps, a script-set connect flag or the adapter
 * turning on all lead to clickEvent. It checks permissions, enables the adapter and sets the
 * service UUID from the atom's attributes, then either discovers nearby devices or opens a device
 * picker. A broadcast receiver, registered once per view, connects to the configured MAC address
 * or, in simple-connect mode, to a device whose name parses as a UUID, and it answers pairing
 * requests. Received data and connection outcomes go to the script engine as events, and
 * sendMessage sends either a given string or the configured input value.
 */
package com.CaldeDex.Atom.AtomView;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BlueToothAttrib;
import com.CaldeDex.Atom.AtomCore.BlueToothAtom;
import com.CaldeDex.Atom.AtomView.Listener.BlueToothListener;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topsmartatom.bluetooth.BluetoothSPP;
import com.bralador.pqbos.topsmartatom.bluetooth.BluetoothService;
import com.bralador.pqbos.topsmartatom.bluetooth.DeviceList;
import com.bralador.pqbos.topverbalatom.component.DecibelView;
import com.bralador.pqbos.topverbalatom.component.RecognitionProgressView;
import com.bralador.pqbos.topverbalatom.component.SpeechRecognize;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * Holds one BluetoothSPP per view; m_BluetoothAdapter and mBtAdapter both end up referring to the
 * adapter it exposes.
 */
public class BlueToothofAtom extends AtomBase {

    protected SpeechRecognize m_speechRecognize;
    protected DecibelView m_decibelView;
    protected RecognitionProgressView m_recognitionView;
    protected ImageView m_wndImageView;
    protected BluetoothSPP m_BlueToothSPP = null;
    protected BluetoothAdapter mBtAdapter;

    protected BluetoothAdapter m_BluetoothAdapter = null;
    /**
     * Collects a line for each discovered device that is not bonded, with name and address
     * separated by a newline; a new empty list is made on each doDiscovery call.
     */
    protected ArrayList<String> mPairedDevicesArrayAdapter;
    protected String mLastRecognizeText = "";
    /**
     * Copied from the attributes in clickEvent; the receiver uses it to choose between matching a
     * UUID-named device and matching the configured MAC address.
     */
    protected Boolean m_bSimpleConnect = false;
    /**
     * Set when the configured MAC is found during discovery so the end-of-discovery toast is
     * suppressed; reset at the start of each discovery.
     */
    protected boolean isfound = false;
    /**
     * Guards registerReceiver so mReceiver is registered at most once, and lets onDestroyProc
     * unregister it only when it was registered.
     */
    protected boolean m_bReceiverRegistered = false;
    /**
     * Last address that refreshConnect acted on; a connect is issued only when the core's address
     * differs from it.
     */
    protected String connectedAddress = "";
    protected BlueToothListener m_BlueToothListener;

    protected Set<BluetoothDevice> pairedDevices;

    // Runs the "send text" script event shortly after a message has been sent
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // sendMessage posts what 1513 with a 10 ms delay, so the script event runs after send
            // has been called rather than inside it.
            switch (msg.what){
                case 1513:
                    m_AtomCore.executeScriptEvent(1513);
                    break;
            }
        }
    };

    public BlueToothofAtom(Context context, LifecycleOwner lifeCycler, BlueToothAtom atomCore){
        super(context, lifeCycler, atomCore);

        // Field initializers run after the super constructor returns, so m_BlueToothSPP is null
        // here and this branch runs for every new instance.
        if( null == m_BlueToothSPP){
            Context bluetoothAtomContext = ContextApplication.getInstance().getApplicationContext();
            m_BlueToothSPP = new BluetoothSPP( bluetoothAtomContext );
            m_BluetoothAdapter = m_BlueToothSPP.getBluetoothAdapter();
        }

        m_IsCreated = true;
    }

    @Override
    protected void initStyle(){
        super.initStyle();

        Context context = getContext();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // Starts with the not-connected image; the connection callbacks in initEvent swap it
        // between the connected and not-connected images.
        m_wndImageView = new ImageView( context );
        m_wndImageView.setImageResource(R.drawable.bluetooth_notconnect);
        addView(m_wndImageView, layoutParams);
        m_wndImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    protected void initEvent(){
        super.initEvent();

        BlueToothAtom bluetoothAtom = TypeX.convert( BlueToothAtom.class, m_AtomCore );

        Information information = m_AtomCore.getInformation();

        // Each incoming message goes to script event 1511 with arguments 1 and the text, and is
        // then stored in the output value.
        this.m_BlueToothSPP.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
            public void onDataReceived(byte[] data, String message) {
                CVariantX[] objValues = {new CVariantX(1), new CVariantX(message)};
                m_AtomCore.executeScriptEvent(1511, objValues);

                receiveTextBox(message);
            }
        });

        // Success and failure both fire script event 1515, with true on connect and false on
        // failure as the second argument; a disconnect only changes the image and fires no script
        // event.
        this.m_BlueToothSPP.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceConnected(String name, String address) {
                {
                    CVariantX[] objValues = {new CVariantX(1), new CVariantX(true)};
                    m_AtomCore.executeScriptEvent(1515, objValues);

                    // The toast is the localized success text followed by name and address, e.g.
                    // name Sensor and address 00:11:22:33:44:55 give the text plus "Sensor /
                    // 00:11:22:33:44:55".
                    String strConnectSuccess = ResourceManager.getString(R.string.bluetooth_connect_success);
                    strConnectSuccess += name + " / " + address;

                    information.showToast(strConnectSuccess);

                    m_wndImageView.setImageResource(R.drawable.bluetooth_connected);
                }
            }

            public void onDeviceDisconnected() {
                m_wndImageView.setImageResource(R.drawable.bluetooth_notconnect);
            }

            public void onDeviceConnectionFailed() {
                {
                    CVariantX[] objValues = {new CVariantX(1), new CVariantX(false)};
                    m_AtomCore.executeScriptEvent(1515, objValues);

                    String strConnectFailed = ResourceManager.getString(R.string.bluetooth_failed_connected);
                    information.showToast(strConnectFailed);
                }
            }
        });

        m_wndImageView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                clickEvent();
            }
        });

        // Returning false leaves the long press unconsumed.
        m_wndImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

        // Registered on the atom core so script calls can send data through this view's
        // sendMessage; activate-receive-notification requests are ignored.
        m_BlueToothListener = new BlueToothListener(){
            @Override
            public void onExecutesendDataListener(String strData) {
                sendMessage(strData);
            }

            public void onActivateReceiveNotification(String strNotificationType, boolean bIsActive){
            }
        };
        bluetoothAtom.setBlueToothListener(m_BlueToothListener);

    }

    /**
     * Stores each received message in the value named by the attribute's output value, through the
     * atom core's Information.
     */
    protected void receiveTextBox( String message ){
        BlueToothAttrib bluetoothAttrib = TypeX.convert(BlueToothAttrib.class, m_AtomCore.getAttrib());

        Information information = m_AtomCore.getInformation();

        information.setValue( bluetoothAttrib.getOutputValue(), message, true );
    }

    /**
     * Resets the found state and stops any running scan. If permission 2 is missing, it requests
     * it and returns, so the caller has to try again later. Otherwise it may ask to become
     * discoverable for 120 seconds, makes sure mReceiver is registered and starts discovery, whose
     * results arrive in mReceiver.
     */
    private void doDiscovery() {
        Log.d("Bluetooth Service", "doDiscovery()");

        Activity activity = TypeX.convert(Activity.class, getContext());

        mPairedDevicesArrayAdapter = new ArrayList<>();
        mPairedDevicesArrayAdapter.clear();
        isfound = false;

        mBtAdapter = m_BluetoothAdapter;

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }

        if( PermissionLib.CheckPermission( 2 ) ){
        }
        else{
            PermissionLib.getPermission(2);
            return;
        }

        // Ask the user to make this device discoverable
        int nScanMode = m_BluetoothAdapter.getScanMode();

        // The discoverable request runs alongside discovery; startDiscovery is still called
        // whether or not the user accepts.
        if (nScanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
            activity.startActivity(discoverableIntent);
        }

        // Registration has to happen before startDiscovery so the ACTION_FOUND broadcasts from
        // this scan are received.
        initIntentFilter();

        // A false return means the scan did not start; it is only logged, with no retry.
        if (!mBtAdapter.startDiscovery()) {
            Log.e("BlueToothofAtom", "No device founded");
        }

    }

    // The BroadcastReceiver that listens for discovered devices, the end of discovery,
    // adapter state changes and pairing requests
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The configured MAC is read on every broadcast, so attribute changes take effect
            // without registering again.
            BlueToothAttrib bluetoothAttrib = TypeX.convert(BlueToothAttrib.class, m_AtomCore.getAttrib());

            String strMacAddressOfOption = bluetoothAttrib.getM_strBluetoothMAC();

            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // The current UUID is kept so it can be restored if the device name is not a UUID.
                BluetoothService connectionService = m_BlueToothSPP.getmChatService();
                UUID uuid_MODIFIY_VALUE = connectionService.getUUID_MODIFIY_VALUE();

                if( m_bSimpleConnect ){
                    // In simple-connect mode the remote device name carries the service UUID
                    try {
                        // A null name or one not in UUID format throws here; the catch restores
                        // the previous UUID and the device falls through to the unbonded-list
                        // check below.
                        UUID uuid = UUID.fromString(device.getName());

                        connectionService = m_BlueToothSPP.getmChatService();
                        connectionService.setUUID_MODIFIY_VALUE(uuid);

                        // The service is set up and restarted with the new UUID before connect, so
                        // the connection uses the UUID read from the name.
                        m_BlueToothSPP.setupService();
                        m_BlueToothSPP.startService(true);

                        CharSequence strConversionComplete = "device.getName() -> UUID \ubcc0\ud658 \uc131\uacf5";
                        Toast toast = Toast.makeText(context, strConversionComplete, Toast.LENGTH_SHORT );
                        toast.show();

                        // Returning right after connect keeps the matched device out of the list.
                        m_BlueToothSPP.connect(device.getAddress());
                        return;
                    }catch ( Exception e){
                        connectionService = m_BlueToothSPP.getmChatService();
                        connectionService.setUUID_MODIFIY_VALUE(uuid_MODIFIY_VALUE);
                    }
                }
                else {
                    String strDeviceName = device.getName();
                    String strDeviceMACAddress = device.getAddress();

                    // Exact string match: a null configured MAC never matches, and addresses that
                    // differ only in letter case do not match.
                    if( strDeviceMACAddress.equals(strMacAddressOfOption ) ){
                        String strFindDevice = context.getText(R.string.bluetooth_found_collect_mac_adress).toString();
                        strFindDevice += strDeviceName + " / " + strDeviceMACAddress;

                        Toast toast = Toast.makeText(context, strFindDevice, Toast.LENGTH_SHORT);
                        toast.show();

                        // Marking found before cancelling keeps the DISCOVERY_FINISHED broadcast
                        // that follows the cancel from showing the discovery-complete toast.
                        isfound = true;
                        mBtAdapter.cancelDiscovery();
                        m_BlueToothSPP.connect(device.getAddress());
                        return;
                    }
                }

                // Only devices that got here without a match and are not bonded are recorded.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if( isfound == false ) {
                    Toast toast = Toast.makeText(context, R.string.bluetooth_discovery_complete, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // When the adapter turns on after clickEvent found it off, clickEvent runs again
                // so the connect flow resumes.
                if( m_BlueToothSPP.isBluetoothEnabled() ){
                    clickEvent();
                }
            }
            else if( action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST) ){
                // Answer the pairing request of the configured device with the supplied key and confirm it
                try {
                    BluetoothDevice myDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Pairing requests for any other device are left alone.
                    if( myDevice == null || !myDevice.getAddress().equals(strMacAddressOfOption) ){
                        return;
                    }

                    // Falls back to 1234 when the broadcast carries no key; the number is turned
                    // into decimal text, so key 1234 becomes the UTF-8 bytes of "1234".
                    int h = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, 1234);

                    byte[] pin = ("" + h).getBytes("UTF-8");
                    myDevice.setPin(pin);
                    myDevice.setPairingConfirmation(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Entry point for taps, the adapter-on broadcast and the script connect flag. After the
     * permission checks it tries to enable the adapter. In service state 3 it sends instead of
     * connecting. If the adapter is still off, it registers the receiver to wait for
     * ACTION_STATE_CHANGED and returns. Otherwise it applies the attribute UUID, restarts the
     * service and chooses discovery or the device picker.
     */
    public void clickEvent(){
        Activity activity = TypeX.convert(Activity.class, getContext());
        BlueToothAttrib bluetoothAttrib = TypeX.convert(BlueToothAttrib.class, m_AtomCore.getAttrib());

        boolean bHasPermission = true;

        // Android 12 (API 31) and later check permission code 10, older versions code 2; a missing
        // one is requested and this call ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (PermissionLib.CheckPermission(10)) {
            } else {
                PermissionLib.getPermission(10);
                bHasPermission = false;
            }
        } else {
            if (PermissionLib.CheckPermission(2)) {
            } else {
                PermissionLib.getPermission(2);
                bHasPermission = false;
            }
        }

        if( bHasPermission == false ){
            return;
        }

        m_bSimpleConnect = bluetoothAttrib.isM_bSimpleConnect();

        String BluetoothVar = bluetoothAttrib.getProperVar();

        if( !m_BlueToothSPP.isBluetoothEnabled() ){
            try {
                // enable() can throw, e.g. a SecurityException; the catch then asks the user
                // through the system enable dialog, passing the attribute's variable as an extra.
                m_BlueToothSPP.getBluetoothAdapter().enable();
            }catch ( Exception e ){
                boolean bDeviceOn = false;
                bDeviceOn = m_BlueToothSPP.getBluetoothAdapter().isEnabled();
                if( bDeviceOn == false ){
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    intent.putExtra( "BLUETOOTH_VAR", BluetoothVar );
                    activity.startActivity(intent);
                }
            }
        }

        // In state 3 a tap sends rather than reconnecting; the empty string makes sendMessage send
        // the attribute input value when the input method is 0.
        if(m_BlueToothSPP.getServiceState() == 3){
            sendMessage("");
            return;
        }

        // Still off here means enabling is pending; the receiver's ACTION_STATE_CHANGED branch
        // calls clickEvent again once the adapter is on.
        if( !m_BlueToothSPP.isBluetoothEnabled() ){
            initIntentFilter();
            return;
        }

        BluetoothService connectionService = m_BlueToothSPP.getmChatService();

        UUID uuid = bluetoothAttrib.getM_strBluetooth_UUID();
        connectionService.setUUID_MODIFIY_VALUE(uuid);

        // In simple-connect mode the local adapter name advertises the UUID
        if( bluetoothAttrib.isM_bSimpleConnect() ){
            BluetoothAdapter deviceAdapter = m_BlueToothSPP.getBluetoothAdapter();
            deviceAdapter.setName(uuid.toString());
        }

        // The service is restarted with the attribute UUID before either discovery or the picker,
        // so any connection made afterwards uses it.
        m_BlueToothSPP.setupService();
        m_BlueToothSPP.startService(true);

        if( bluetoothAttrib.isM_bSimpleConnect() ) {
            doDiscovery();
        }
        else{
            // Pairing type 2 with a configured MAC searches for that address by discovery instead
            // of opening the device picker.
            if (bluetoothAttrib.getM_nPairingType() == 2 && bluetoothAttrib.getM_strBluetoothMAC() != null) {
                doDiscovery();
                return;
            }

            int nScanMode = m_BluetoothAdapter.getScanMode();

            // Ask the user to make this device discoverable, otherwise let them pick a device
            if (nScanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 120);
                activity.startActivity(discoverableIntent);
            } else {
                Intent intent = new Intent(activity, DeviceList.class);
                intent.putExtra("BLUETOOTH_VAR", BluetoothVar);
                ((Activity)getContext()).startActivityForResult(intent, 384);
            }
        }
    }

    /**
     * Sends only in state 3. A non-empty argument is sent as is; otherwise, when the input method
     * is 0, the text of the attribute's input value is sent. Script event 1513 is then scheduled
     * 10 ms later, even when nothing was sent. In any other state it shows a toast from the
     * failure string resource and schedules nothing.
     */
    public void sendMessage(String strText) {
        BlueToothAttrib bluetoothAttrib = TypeX.convert( BlueToothAttrib.class, m_AtomCore.getAttrib() );
        Information information = m_AtomCore.getInformation();

        if(m_BlueToothSPP.getServiceState() == 3) {
            if( strText != null && !strText.isEmpty() ){
                m_BlueToothSPP.send( strText, true );
            }
            else if( bluetoothAttrib.getM_nInputMethod() == 0 ){
                String strTextInput = StringLib.toString( information.getValue( bluetoothAttrib.getInputValue(), true ) );
                m_BlueToothSPP.send( strTextInput, true );
            }
            handler.sendEmptyMessageDelayed( 1513, 10 );
        }
        else{
            String strNotConnect = ResourceManager.getString( R.string.bluetooth_send_message_fail_not_connected);
            information.showToast(strNotConnect);
        }
    }

    /**
     * Returns at once when already registered. RECEIVER_NOT_EXPORTED limits delivery to system
     * broadcasts and this app's own.
     */
    private void initIntentFilter(){
        if( m_bReceiverRegistered ){
            return;
        }

        Context context = getContext();

        IntentFilter intent = new IntentFilter();

        intent.addAction( BluetoothDevice.ACTION_FOUND );
        intent.addAction( BluetoothAdapter.ACTION_DISCOVERY_FINISHED );
        intent.addAction( BluetoothDevice.ACTION_PAIRING_REQUEST );

        intent.addAction( BluetoothAdapter.ACTION_STATE_CHANGED );
        intent.addAction( BluetoothDevice.ACTION_UUID );

        intent.addAction( "android.bluetooth.device.extra.UUID");
        intent.addAction( BluetoothDevice.ACTION_BOND_STATE_CHANGED );
        intent.addAction( BluetoothAdapter.ACTION_STATE_CHANGED );
        intent.addAction( BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED );

        context.registerReceiver(mReceiver, intent, Context.RECEIVER_NOT_EXPORTED );
        m_bReceiverRegistered = true;
    }

    @Override
    public void onDestroyProc(){
        super.onDestroyProc();

        // Unregisters only when registered, because unregistering an unknown receiver throws
        // IllegalArgumentException.
        if( m_bReceiverRegistered ){
            getContext().unregisterReceiver(mReceiver);
            m_bReceiverRegistered = false;
        }
    }

    public void configSpeechRecognize( String strLang, int nSpecInput ){
        m_speechRecognize.setLanguageCode(strLang);
    }

    @Override
    public void refresh( )
    {
        super.refresh( );
        refreshAtomProperty();
    }

    /**
     * Connects when the core's connected address differs from the last one seen. An empty address
     * only updates the stored value, so a later non-empty address connects again.
     */
    public void refreshConnect(){
        BlueToothAtom atomCore = TypeX.convert(BlueToothAtom.class, m_AtomCore );
        if( atomCore != null ) {
            String strConnectedAddress = atomCore.getConnectedAddress();
            if (!strConnectedAddress.equals(connectedAddress)) {
                connectedAddress = strConnectedAddress;
                if (!connectedAddress.isEmpty()) {
                    m_BlueToothSPP.connect(connectedAddress);
                }
            }
        }
    }

    @Override
    public void refreshAtomProperty(){
        refreshConnect();

        BlueToothAtom atomCore = TypeX.convert(BlueToothAtom.class, m_AtomCore );
        if( atomCore.getIsExecutedConnect() == true ){
            atomCore.setIsExecutedConnect(false);
            clickEvent();
        }

        if( atomCore.getIsDisConnect() == true ){
            atomCore.setIsDisConnect(false);
            // After the address is cleared, the next refreshConnect sees the empty address and
            // only updates connectedAddress, without connecting.
            m_BlueToothSPP.stopService();
            atomCore.setConnectedAddress("");
        }
    }

    public BluetoothSPP getM_BlueToothSPP() {
        return m_BlueToothSPP;
    }

    public void setM_BlueToothSPP(BluetoothSPP m_BlueToothSPP) {
        this.m_BlueToothSPP = m_BlueToothSPP;
    }
}

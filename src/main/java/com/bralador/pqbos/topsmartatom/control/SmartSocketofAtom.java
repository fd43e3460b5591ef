package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topsmartatom.SmartSocketAtom;
import com.bralador.pqbos.topsmartatom.SmartSocketAttrib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

/**
 * Image button that runs a TCP client or server for an atom. Received strings are written into the
 * target atom, and connect, send and receive script events are raised on the main thread.
 */
public class SmartSocketofAtom extends ImageButton {
	private SmartSocketAttrib            m_objAttrib;
	private LightJDoc 			         m_objDoc;			            			// document reference
	private SmartSocketAtom              m_objAtom;											// atom reference
	private Atom                         m_objTargetAtom;                               // atom that receives incoming socket messages
	private ServerSocket                 m_objServerSocket;                // server socket
	private Socket				         m_objSocket;							        // client socket
	private DataInputStream              m_objInputStream;                            // input stream
	private DataOutputStream             m_objOutputStream;                           // output stream
	private int    				         m_nSocketType;						        	// 0:Client,1:Server
	private String 			             m_strIpAddress;					    			// IP
	private String				         m_strPort;								    	// Port
	private HashMap <Integer, Socket>    m_hmSocketList = new HashMap<Integer, Socket>();		// connected clients keyed by port
	
	/**
	 * Creates the socket control and applies its style.
	 * @param context Activity Context
	 * @param objAtom SmartSocketAtom
	 */
  public SmartSocketofAtom(Context context, SmartSocketAtom objAtom) {
    super(context);
    
    m_objAtom = objAtom;
    m_objAttrib = (SmartSocketAttrib)m_objAtom.getAttrib();
    m_objDoc = TypeX.convert(JobInformation.class, m_objAtom.getInformation()).getDocument();
    // The target atom is resolved once, by the variable name held in the output-value attribute.
    m_objTargetAtom = m_objDoc.getAtomByVarName(m_objAttrib.getOutputValue());
    setLandStyle();
    if(m_objAttrib.isPenFill())
      drawBorder();
  }
  
  /**
   * Reads the socket settings and sets the appearance.
   */
  private void setLandStyle() { 
    m_nSocketType = m_objAttrib.getSocketType();            // 0:Client,1:Server
    m_strIpAddress = m_objAttrib.getIPAddress();
    // The IP attribute may name a variable atom. If it does, that atom's value replaces the
    // literal address. clientSocketOpen reads it again before connecting.
    if(m_objDoc.getAtomByVarName(m_objAttrib.getIPAddress())!=null)
        m_strIpAddress = (String)m_objDoc.getAtomByVarName(m_objAttrib.getIPAddress()).getValue();
    m_strPort = m_objAttrib.getPortNumber();
    
    setBackgroundColor(0);
    setImageResource(R.drawable.socket_connection);
    setScaleType(ImageView.ScaleType.FIT_CENTER);
  }

  private void drawBorder()
  {
    GradientDrawable border = new GradientDrawable();
    border.setColor(Color.TRANSPARENT); // transparent background
    border.setStroke(2, Color.DKGRAY); // 2px dark gray border
    setBackground(border);
  }
  
  /**
   * Returns the device's Wi-Fi IP address.
   * @return IP
   */
  private String getLocalIpAddress(){		
    
    WifiManager wifiManager = (WifiManager) SmartActivityManager.MainActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
    // convert the little-endian int address to dotted form
    InetAddress inetAddress;
    try{
      // The Wi-Fi int holds the first octet in its lowest byte, so little-endian packing gives the
      // bytes in dotted order. For example, 0x0100A8C0 becomes 192.168.0.1. On failure the method
      // returns null.
      inetAddress = InetAddress.getByAddress(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(ipAddress).array());
	  return inetAddress.getHostAddress();
    }catch(UnknownHostException e){
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Opens a client or server socket depending on the socket type.
   */
  public void startSocketManager() {
	// Any socket type other than 0 opens a server.
	if(m_nSocketType == 0) clientSocketOpen();
	else                   serverSocketOpen();
  }

  /**
   * Opens the server socket on a thread, waits for a client and reads its messages.
   * Each accepted client is stored by port and a new accept is started.
   */
  public void serverSocketOpen() {
	  // Each call accepts one client on its own thread. It then calls itself again, so the next
	  // accept waits while this thread reads.
	  new Thread(new Runnable() {
		  public void run() {
			  Socket socket = null;
	          try {
            // create the server
	        	if(m_objServerSocket == null) m_objServerSocket =  new ServerSocket(TypeX.toInt(m_strPort));
            // wait for a client
		        socket =  m_objServerSocket.accept();  
			    // The connect event fires once for every accepted client, not once for the server
			    // start.
			    completeConnect(true);
		      } catch (UnknownHostException e) {
			    e.printStackTrace();
			    completeConnect(false);
		      } catch (IOException e) {
			    e.printStackTrace();
			    completeConnect(false);
		      }
			  if (socket == null) return;
			  try {
			      DataInputStream inputstream = new DataInputStream(socket.getInputStream());
                  // remember the client for sending
                  synchronized (m_hmSocketList) { if(m_hmSocketList.get(socket.getPort()) == null) m_hmSocketList.put(socket.getPort(),socket); }
		         // accept the next client
			         serverSocketOpen();
			         // isConnected stays true after the peer closes, so this loop ends only when
			         // readUTF throws.
			         while(socket.isConnected()) {
		              final String strValue = inputstream.readUTF();
		              // The client's remote port is its identifier. sendSocketData looks the
		              // socket up by this same number.
		              completeReceive(""+socket.getPort(),strValue);
		              SmartActivityManager.MainActivity.runOnUiThread(()->{
			              m_objTargetAtom.setValue(strValue);
		              });
			       }
			    } catch (IOException e) {
			    	  e.printStackTrace();
			    	  synchronized (m_hmSocketList) { if(m_hmSocketList.get(socket.getPort()) == socket) m_hmSocketList.remove(socket.getPort()); }
			    	  try { socket.close(); } catch (IOException e2) { e2.printStackTrace(); }
			    }
		        }
	        }
	    ).start();
  }
  
  /**
   * Connects to the server on a thread and reads its messages.
   */
  public void clientSocketOpen() {
      // the address may have changed since the control was created
	  if(m_objDoc.getAtomByVarName(m_objAttrib.getIPAddress())!=null)
	      m_strIpAddress = (String)m_objDoc.getAtomByVarName(m_objAttrib.getIPAddress()).getValue();
      Thread socketThread = new Thread(()-> {
            // With an empty address or port, nothing connects and no connect event fires.
            if(StringLib.isEmpty(m_strIpAddress) || StringLib.isEmpty(m_strPort)) return;
            try {
            m_objSocket = new Socket(m_strIpAddress, TypeX.toInt(m_strPort));
            completeConnect(true);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                completeConnect(false);
            } catch (IOException e) {
            	e.printStackTrace();
                completeConnect(false);
            }
            try {
                if(m_objSocket == null) return;
                m_objInputStream = new DataInputStream(m_objSocket.getInputStream());
                // The stream is kept so sendSocketData can write to the server in client mode.
                m_objOutputStream = new DataOutputStream(m_objSocket.getOutputStream());
                while (m_objSocket.isConnected()) {
            	    final String strValue = m_objInputStream.readUTF();
            	    completeReceive(""+m_objSocket.getPort(),strValue);
            	    SmartActivityManager.MainActivity.runOnUiThread(()->{
            	        m_objTargetAtom.setValue(strValue);
            	    });
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        socketThread.start();
  }

  /**
   * Runs the connect script event on the main thread.
   * @param bValue whether the connection succeeded
   */
  private void completeConnect(boolean bValue) {
  	// Called from worker threads. Posting to the main looper runs script event 1515 on the UI
  	// thread with "true" or "false".
  	Handler mHandler = new Handler(Looper.getMainLooper());
  	mHandler.post(new Runnable() {
		@Override
		public void run() {
			String[] strEventArg = {bValue ? "true" : "false"};
    	    if(m_objDoc != null) m_objDoc.executeScriptAction(m_objAtom.getScriptIndex(), 1515, strEventArg, true);
		}
  	});
        
  }
  
  /**
   * Runs the send script event on the main thread.
   */
  private void completeSend() {
  	Handler mHandler = new Handler(Looper.getMainLooper());
  	mHandler.post(new Runnable() {
		@Override
		public void run() {
    	    // Script event 1513 takes no arguments.
    	    if(m_objDoc != null) m_objDoc.executeScriptAction(m_objAtom.getScriptIndex(), 1513, null, true);
		}
  	});
  }
  
  /**
   * Runs the receive script event on the main thread.
   * @param strClientPort client port
   * @param strData received data
   */
  private void completeReceive(String strClientPort, String strData) {
    Handler mHandler = new Handler(Looper.getMainLooper());
    mHandler.post(new Runnable() {
        @Override
        public void run() {
            String [] strEventArg = {strClientPort,strData};
            // Script event 1511 receives the client port and the data, in that order.
            if(m_objDoc != null) m_objDoc.executeScriptAction(m_objAtom.getScriptIndex(), 1511, strEventArg, true);
        }
    });
  }
  
  
  /**
   * Closes the client socket, or all client sockets and the server socket.
   */
  public void socketClose() {
	  if(m_nSocketType == 0) {
		  if(m_objSocket != null) {
			  try {
				  m_objSocket.close();
			  } catch (IOException e) {
				  e.printStackTrace();
			  }
		  }
	  }
	  else {
		  // Closing a client socket makes its blocked readUTF throw, which ends that reader
		  // thread.
		  synchronized (m_hmSocketList) {
		  for (int nKey : m_hmSocketList.keySet()) {
			  try {
			    m_hmSocketList.get(nKey).close();
			  } catch (IOException e) {
			    e.printStackTrace();
			  }
		  }
		  }
          if(m_objServerSocket!=null){
              try {
                  // The pending accept then throws, which raises the connect event with false.
                  m_objServerSocket.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
              m_objServerSocket = null;
          }
        }
  }
  
  
  /**
   * Sends data over the socket with a DataOutputStream.
   * @param strClientPort client port (server mode only)
   * @param strData data
   */
  public void sendSocketData(String strClientPort, String strData) {
	  // Each send runs on its own thread, so concurrent sends have no guaranteed order.
	  Thread sendThread = new Thread(()-> {
		try{
		  // server mode: pick the client's stream
		  DataOutputStream objOutputStream = m_objOutputStream;
		  if(strClientPort!=null && m_nSocketType ==1)		  {
			Socket socket;
			synchronized (m_hmSocketList) { socket = m_hmSocketList.get(TypeX.toInt(strClientPort)); }
			if(socket == null) return;
			objOutputStream = new DataOutputStream(socket.getOutputStream());
			// This replaces the shared stream. A later send without a client id goes to the last
			// client addressed.
			m_objOutputStream = objOutputStream;
		   }
		   // If no stream exists yet, nothing is sent and no send event fires.
		   if(objOutputStream == null) return;
			  
		   // writeUTF prefixes a two-byte length to match readUTF on the peer. Data over 65535
		   // encoded bytes throws, and no send event fires.
		   objOutputStream.writeUTF(strData);
		   objOutputStream.flush();
		   completeSend();
		   
		}catch (IOException e) {
			e.printStackTrace();
		}
	  });
	  sendThread.start();
  }
}

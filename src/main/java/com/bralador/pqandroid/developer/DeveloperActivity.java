package com.bralador.pqandroid.developer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.login.LoginManager;
import com.bralador.pqandroid.menu.BaseMenuActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.library.NetworkLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.MessageDialog;

import java.io.File;

/**
 * Screen that enters developer mode on a double tap. A background thread prepares, starts and logs
 * into the emulator, then the model file is downloaded and opened. Every pause stops the emulator.
 */
public class DeveloperActivity extends BaseMenuActivity 
							   implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener{
	
	protected ProgressDialog m_progressDailog;
	protected DeveloperAction m_developerAction;
	private boolean m_bStarting;							// A developer mode start is running
	
	// Set environment information
	private EnvironmentInfo m_objEnvironmentInfo;					// Environment information
	protected GestureDetector m_objGestureDetector;		
	
	/**
	 * Called when the activity is first created.
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_activity);
        
    	// Receives the environment information from the intent
    	Bundle bundle = getIntent().getExtras();
    	if(bundle != null) {
    		// Stays null when the intent has no extras. It is then passed as is to the menu bar,
    		// DeveloperAction and the model activity.
    		m_objEnvironmentInfo = (EnvironmentInfo) bundle.getSerializable("EnvInfo");
    	}
    	
    	// Must follow reading the extras, because both init steps hand m_objEnvironmentInfo on.
    	initDeveloperActivity();
    	initDeveloperAction();
    	
    	m_objGestureDetector = new GestureDetector(this);	// Double tap handling
    }

	private void initDeveloperActivity(){
		// Set background color
		View m_objView = findViewById(R.id.LinearLayoutMain);
		m_objView.setBackgroundColor(Color.WHITE);
		
		String strTitle = getText(R.string.msg_developeractivity_1).toString();

		TextView m_objTextViewCaption = getCaptionTextView();
		m_objTextViewCaption.setText(strTitle);
		
		TextView m_objTextView01 = (TextView) findViewById(R.id.TextView01);
		String strMessage = getText(R.string.lay_developer_activity_1).toString();
		m_objTextView01.setText(strMessage);
		
		// Initializes the menu bar.
		createMenuBarManager(m_objEnvironmentInfo);
	}

    private TextView getCaptionTextView() {
    	return (TextView)findViewById(R.id.TextViewCaption);
	}
    
    /* Method to check the Internet accesses state */
    protected boolean checkEnableNetworkStatus() {
		
    	String title  = getText(R.string.msg_developeractivity_2).toString();
		String strMsg1 = getText(R.string.msg_developeractivity_3).toString();
		String strMsg2 = getText(R.string.msg_developeractivity_4).toString();
		
    	// 네트워크의 상태를 확인한다.
    	boolean bCheck = NetworkLib.isEnableNetworkService(this);		

    	// 네트워크 접속이 할 수 없는 경우, 사용자에게 메시지를 보여준다.
		if (!bCheck) {
			// The OK button finishes the activity, so a network failure also closes this screen.
			showAlertDialog(title, strMsg1 + " " + strMsg2);
		}
		return bCheck;
    }
	
    /* Method to show an AlertDialog messages */
	public void showAlertDialog(String strTitle, String strMsg) {
		final Activity activity = this;
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
		builder.setIcon(R.drawable.mbiz_pop_title_icon_caution);
		builder.setTitle(strTitle);
		builder.setMessage(strMsg);

		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 액티비티를 종료한다.
						activity.finish();
					}
				});

		builder.show();
	}
	
	/* Method that initializes the console processing manager */
	protected void initDeveloperAction() {
		m_developerAction = new DeveloperAction(m_objEnvironmentInfo);
	}

	/* Method that override activity */
    @Override
    protected void onPause() {
    	// Runs before super.onPause, so leaving the screen for any reason stops the emulator.
    	stopDeveloperMode();
    	
    	// Activity Pause처리를 한다.
    	super.onPause();
    }
    
	/* Override the progress bar creation event handler */
    @Override
	protected Dialog onCreateDialog(int id) {
		// Message definition.
    	String msg = getText(R.string.msg_developeractivity_5).toString();

		// The framework builds this once for showDialog(0) and reuses it afterwards, so
		// m_progressDailog is set on the first show. The back key can cancel it, but that does not
		// stop the worker thread.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(msg);
		dialog.setIndeterminate(true);		// Progress bar style <Cyclic or Determinate>
		dialog.setCancelable(true);			// The return key cancels the dialog
		dialog.setCanceledOnTouchOutside(false);	// Background touch is disabled
		
		m_progressDailog = dialog;
		
		return dialog;
	}
    
    /* Display the progress bar */
	protected void showProgressDialog() {
		showDialog(0);
	}
	
	/* Dismiss progress bar */
	@Override
	protected void destroyProgressDialog() {
		// Dismisses without removing, so the next showDialog(0) reuses the same dialog.
		if(m_progressDailog != null) {
			m_progressDailog.dismiss();
		}
	}
	
    /*================================================================================*/
    /*																			      */
    /* Method to start the developer mode									   		  */
    /*																			      */
    /*================================================================================*/
	/* Method that processes the developer mode to start */
	protected void openThreadStartDeveloper() {
		
		// Bar을 프로그램 화면에 보여준다.
		showProgressDialog();
		
		// 메세지 정의를 한다.
		final String strMsg1 = getText(R.string.msg_alarm).toString();						// Caution and notice
		final String strMsg2 = getText(R.string.msg_developeractivity_8).toString();
		final String strMsg3 = getText(R.string.msg_developeractivity_9).toString();
		final String strMsg4 = getText(R.string.msg_developeractivity_10).toString();
		final String strMsg5 = getText(R.string.msg_developeractivity_11).toString();
		
    	// 이벤트 핸들러를 생성한다.
    	final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				int nCheck = msg.what;
				
				// Bar을 화면에 보지 않는다.
				destroyProgressDialog();
				m_bStarting = false;
				
				// Codes other than -2, 0 and 1 come straight from prestartEmulator. Apart from -1,
				// they show nothing beyond closing the progress bar.
				switch(nCheck) {
					case -2:
						// Emulator login failed
						MessageDialog.showAlertDialog(DeveloperActivity.this, strMsg1, strMsg2);
						break;
					case -1:
						MessageDialog.showAlertDialog(DeveloperActivity.this, strMsg1, strMsg3);
						break;
					case 0:
						// Failed to start the emulator
						MessageDialog.showAlertDialog(DeveloperActivity.this, strMsg1, strMsg4);
						break;
					// The model is downloaded on the worker thread after the emulator is logged
					// in; its path arrives in msg.obj.
					case 1:
						// Downloaded model file path.
						String strModelPath = (String) msg.obj;
						
						// If you successfully download the model file, activate the modeling activity
						if(!StringLib.isEmpty(strModelPath)) {
							openModelActivity(strModelPath);
						}
						else {
							MessageDialog.showAlertDialog(DeveloperActivity.this, strMsg1, strMsg5);
						}
						break;
				}
				
			}		
		};
		
	   	// Work processing
    	Thread thread = new Thread() {
			@Override
			public void run() {
				try {
				    int nCheck = startDeveloperMode();					
				    Message objMsg = handler.obtainMessage(nCheck);
				    if(1 == nCheck) {
				    	// Download the model file.
				    	objMsg.obj = m_developerAction.downloadModelFile();
				    }
				    handler.sendMessage(objMsg);
				}
				catch (Exception e) {
					// The handler closes the progress bar and reports the failure.
					handler.sendEmptyMessage(0);
				}
			}
		};
		
		thread.start();
	}
	
	/* Method that starts the developer mode */
	private int startDeveloperMode() {
		// Result: 1 means ready, -2 means login failed and 0 means the emulator failed to start.
		// Any non-1 result of prestartEmulator is returned unchanged.
		int nCheck;
		
    	// Emulator 시작 전 작업을 실행한다.
		nCheck = m_developerAction.prestartEmulator();
		if(1 == nCheck) {
			
			// 1초 대기한다.
			try{
	    		// An interrupt only cuts the wait short; the start still follows.
	    		Thread.sleep(1000);
	    	} catch (InterruptedException e) {
	    		e.printStackTrace();
	    	}
	    	
	    	// Emulator 시작한다.
	    	int nCheck1 = m_developerAction.startingEmulator();
	    	if(1 == nCheck1) {
	    	
	    		// Emulator Login을 수행한다.
	    		boolean bCheck2 = m_developerAction.loginEmulator();
	    		if(bCheck2) {
	    			nCheck = 1;
	    		}
	    		else {
	    			nCheck = -2;
	    		}
	    	}
	    	else {
	    		nCheck = 0;
	    	}
		}
		
		return nCheck;
	}
	
	/*================================================================================*/
    /*																			      */
    /* Method to stop the developer mode									   		  */
    /*																			      */
    /*================================================================================*/
	
	/* Method that stops the developer mode */
	private void stopDeveloperMode() {
		// Stopping Emulator 
    	m_developerAction.stopEmulator();
	}

    /*================================================================================*/
    /*																			      */
    /* Method that handles the modeling activity								   	  */
    /*																			      */
    /*================================================================================*/
	
	/* Method that opens the modeling activity */
	private void openModelActivity(String strMdlPath) {
    	
		// Message definition
		String strMsg = getText(R.string.msg_alarm).toString();					// Caution and notice
		String strMsg2 = getText(R.string.msg_developeractivity_12).toString();	// File does not exist
		
		// Top 통신을 사용하지 않는다.
		m_objEnvironmentInfo.setLocalTopComm(false);
		
		// NetworkTest를 수행한다.
		boolean bCheck = checkEnableNetworkStatus();
		if(bCheck) {
			// Logs in only when no state manager exists yet; without network, login is skipped but
			// the file check below still runs.
			if(LauncherApplication.getInstance().getStateManager() == null) {
				LoginManager objLoginManager = new LoginManager(this, m_objEnvironmentInfo);
				objLoginManager.executeLogin();
			}
		}

		// 해당 모델 파일이 존재하는지 검사한다.
		File objFile = new File(strMdlPath);
		if (!objFile.exists()) {
			// The message is the model path followed by the "file does not exist" text.
			MessageDialog.showAlertDialog(this, strMsg, strMdlPath + strMsg2);
		}
		else {
			Intent objIntent = new Intent(this, MainActivity.class);
			objIntent.putExtra("_BKMODELTOOLBAR", strMdlPath);
			objIntent.putExtra("_BKMODELNAME", strMdlPath);
			objIntent.putExtra("EnvInfo", m_objEnvironmentInfo);
			startActivity(objIntent);
		}
	}
	
    /*================================================================================*/
    /*																			      */
    /* Virtual method to override													      */
    /*																			      */
    /*================================================================================*/
    
	@Override
	public void showActionDial() {
		super.showActionDial();
		// Leaves this screen after the base class handles the action dial.
		finish();				
	}	
		
	@Override
	public void setEnvironment() {
		new DeveloperPopupMenu(this, m_objEnvironmentInfo).showMenuPopup();
	}
	
	@Override
	public void exitProgramActivity() {
		openThreadClose();
	}
	
	/* Method that shows a notice and closes the activity */
	protected void openThreadClose() {
		// Message definition
		String strTitle = getText(R.string.msg_alarm).toString();				 // Alert and notice
		String strMsg = getText(R.string.msg_developeractivity_7).toString();	 // Terminating the program
		
		// 대화상자를 프로그램 화면에 보여준다.
		AlertDialogEx.Builder builder = new AlertDialogEx.Builder(DeveloperActivity.this);
		builder.setTitle(strTitle);
		builder.setMessage(strMsg);
		// The notice is shown first; the activity finishes once the user confirms it.
		
		// 이벤트 핸들러를 생성한다.
    	final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// 액티비티를 종료한다.
				finish();
			}		
		};
		
	   	// Work processing
    	final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
				    handler.sendEmptyMessage(0);
				}
				catch (Exception e) {
					
				}
			}
		};
		
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						thread.start();
					}
				});
		builder.show();
	}

    /*================================================================================*/
    /*																			      */
    /* Event handling																  */
    /*																			      */
    /*================================================================================*/
    /*
     * This handles the touch!
     */
	 @Override
	 public boolean dispatchTouchEvent(MotionEvent ev) {
		 // Every touch reaches the detector before normal dispatch, and the result of super is
		 // returned, so child views still get their events.
		 this.m_objGestureDetector.onTouchEvent(ev);
		 return super.dispatchTouchEvent(ev);
	 }	
	 	
	 /*
	  * 1. Uses the double tap 
	  */
	 @Override
	 public boolean onDoubleTap(MotionEvent event) {
		// A double tap starts a thread and progress bar unless a start is already running;
		// returning false leaves the event unconsumed.
		if(m_bStarting) {
			return false;
		}
		m_bStarting = true;
		openThreadStartDeveloper();
		
		return false;
	 }

	 /*
	  * 2. Uses the double tap
	  */
	 @Override
	 public boolean onDoubleTapEvent(MotionEvent event) {
		return false;
	 }

	 /*
	  * 3. Uses the single tap
	  */
	 @Override
	 public boolean onSingleTapConfirmed(MotionEvent event) {
		return false;
	 }

	 /*
	  * 4. Uses the long tab
	  */
	 @Override
	 public void onLongPress(MotionEvent event) {
		
	 }
	 
	 @Override
	 public boolean onDown(MotionEvent event) {
		return false;
	 }

	 @Override
	 public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
				float velocityY) {
		return false;
	 }

	 @Override
	 public void onShowPress(MotionEvent event) {
		
	 }

	 @Override
	 public boolean onSingleTapUp(MotionEvent event) {

		 return false;
	 }

	 @Override
	 public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
				float distanceY) {
		 return false;
	 }
	 
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Requests 26 and 28 both return the updated environment under "EnvInfo". When no data
	    // comes back, the current environment is kept.
	    switch (requestCode) {
	    // Environmental settings
	    // 환경 설정과 관련된 것을 처리한다.
	    case 26:
	    case 28:
	    	// validation check
	        if (data == null) {
	            break;
	        }
	        
	        m_objEnvironmentInfo = (EnvironmentInfo)(data.getSerializableExtra("EnvInfo"));

	        // 설정한 환경 정보를 입력을 한다.
			setEnvironmentInfo(m_objEnvironmentInfo);
	        break;
			
		default:
			break;
	    }
	}
	
}

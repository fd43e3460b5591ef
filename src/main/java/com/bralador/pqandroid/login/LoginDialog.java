/*
 * Shows a login dialog and runs the login, either with the typed user ID and password or
 * automatically with credentials from the environment settings. showDialog inflates the entry
 * view, fills it in and shows a dialog. Its OK button checks the network (skipped in local mode)
 * and calls openThreadLogin. Its neutral button opens a department picker, and the picker's select
 * event refreshes the department label. openThreadLogin runs autoLogin or clickLogin on a worker
 * thread and posts 1 or 0 to a Handler, which reports success or failure to the LoginManager. User
 * ID, password, project name and the selected department list are shared fields that each login
 * attempt overwrites.
 */
package com.bralador.pqandroid.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.login.notify.NotifyProc;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.library.LogWriterLib;
import com.bralador.pqbos.library.NetworkLib;
import com.bralador.pqbos.model.SelectEvent;
import com.bralador.pqbos.model.SelectEventListener;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.EngineWaitDialog;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.PhoneManager;
import com.bralador.pqbos.service.LocalDBService;
import com.bralador.pqbos.service.LoginService;
import com.bralador.pqcore.define.DeptInfo;
import com.bralador.pqcore.exception.PQRemoteException;

import java.util.ArrayList;

/*-----------------------------------------------------------------------------------
 package명		: com.bralador.pqandroid.login
 ClassName	: LoginDialog
 설명			: 사용자정보 입력받는 로그인창임. 
 
[상세설명]	:  
[주의사항]	: 
-----------------------------------------------------------------------------------*/
public class LoginDialog
{
	/**
	 * Holds the busy dialog shown outside auto-login user-app mode so destroyProgressDialog can
	 * dismiss it; it stays null when only the title-bar indicator is used.
	 */
	private ProgressDialog m_progressDailog;
	/**
	 * These UserInfo defaults are replaced in the constructor by the environment's values, and
	 * replaced again by autoLogin or clickLogin.
	 */
	private String  m_strUserId = UserInfo.getUserId();
	private String  m_strPassword = UserInfo.getUserPwd();
	/**
	 * Inflated in initLoginDialog; initDefaultComponent, resetDeptText and clickLogin all read it,
	 * so they need showDialog to have run first.
	 */
	private View	m_entryView;
	private String m_strProjectName;
	private Activity m_objActivity = null;
	private LoginManager m_objLoginManager = null;
	private LoginService m_objLoginService = null;
	/**
	 * Selected departments; loaded from UserInfo in initLoginDialog and autoLogin, handed to
	 * SelDepDialog, and iterated by getDeptInfos and getMultiDBRemoteDepCode, so it must be set
	 * before executeLogin runs.
	 */
	private ArrayList<DeptInfo> m_alSelDeptInfo = null;
	private EnvironmentInfo m_objEnvironmentInfo;
	private LocalDBService m_LocalDBService;
	
	/**
	 * Created in setSelectEventListener during initLoginDialog and passed to every SelDepDialog
	 * opened from the neutral button.
	 */
	private SelectEventListener m_enventListener;
	
	public LoginDialog( Activity a_objActivity, LoginManager a_objLoginManager, LoginService a_objLoginService,
			String a_strProjectName, EnvironmentInfo a_objEnvironmentInfo)
	{
		m_objLoginManager = a_objLoginManager;
		m_objLoginService = a_objLoginService;
		m_strProjectName = a_strProjectName;
		m_objActivity = a_objActivity;
		m_objEnvironmentInfo = a_objEnvironmentInfo;
		
		// The environment's credentials take over from the field initializers, so a fresh dialog
		// starts from the environment's user ID.
		m_strUserId = m_objEnvironmentInfo.getUserId();
		m_strPassword = m_objEnvironmentInfo.getUserPwd();
		// One LocalDBService per dialog; executeLogin uses it for local-mode logins and
		// getLocalDBService exposes it to callers.
		m_LocalDBService = new LocalDBService(a_objActivity, a_objEnvironmentInfo);
	}

	private void initLoginDialog()
	{
		Context l_objContext = m_objActivity.getApplicationContext();
		LayoutInflater l_objInflater = LayoutInflater.from( l_objContext );
		// Inflated without a parent because the view is later set as the content of the
		// AlertDialogEx in createLoginDialog.
		m_entryView = l_objInflater.inflate(R.layout.login_dialog_entry, null);
		TextView textView = (TextView)m_entryView.findViewById( R.id.Text_login_dept );
		textView.setText(m_objActivity.getText( R.string.lay_login_dialog_1 ).toString());
		
		// initDefaultComponent needs m_entryView, so it must follow the inflate above; it shows
		// the stored user ID and always clears the password field.
		initDefaultComponent();
		setSelectEventListener();
		
		// The department list must be loaded before resetDeptText, which iterates it to build the
		// label.
		m_alSelDeptInfo = UserInfo.getDepInfoArray();
		resetDeptText();
		
		// NotifyProc is initialised with the application context and environment each time the
		// dialog is prepared.
		NotifyProc.init(l_objContext, m_objEnvironmentInfo);
	}
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: initDefaultComponent()
	 method overview	: 어플리케이션구성에 필요한 컴포넌트를 초기화하시오. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	private void initDefaultComponent()
	{
		((EditText)m_entryView.findViewById(R.id.login_userid)).setText(m_strUserId);
		((EditText)m_entryView.findViewById(R.id.login_password)).setText("");
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: resetDeptText
	 method overview	: 경서소속명을 다시 설정한다. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	public void resetDeptText()
	{
		String l_strDepName = "";
		// Joins the department names with ", " in list order; for names "Sales" and "Support" the
		// label becomes "Sales, Support", and an empty list leaves the label blank.
		for( int ii = 0; ii < m_alSelDeptInfo.size(); ii++ )
		{
			if ( StringLib.isEmpty( l_strDepName ) )
			{
				l_strDepName += m_alSelDeptInfo.get( ii ).getDepName();
			}
			else
			{
				l_strDepName += ", " + m_alSelDeptInfo.get( ii ).getDepName();
			}
		}
		
		// Trims leading and trailing whitespace from the joined text before it is shown.
		l_strDepName = l_strDepName.trim();
		
		TextView l_objTextView = (TextView)m_entryView.findViewById( R.id.login_dept );
		l_objTextView.setText( l_strDepName );
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: checkEnableNetworkStatus()
	 method overview	: 와이파이, 네트워크가 접속되어 있는지 검사한다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	protected boolean checkEnableNetworkStatus()
	{
		// With no activity there is nothing to show a dialog on or to check the network with, so
		// the check is skipped and reported as connected.
		if ( this.m_objActivity == null )
		{
			return true;
		}

		boolean l_bRetValue = NetworkLib.isEnableNetworkService( m_objActivity );
		if ( !l_bRetValue )
		{
			// On no connection the user gets an alert whose dismissal finishes the activity, and
			// the caller gets false and does not start the login.
			createNetworkDisconnectedDialog();
		}

		return l_bRetValue;
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: createNetworkDisconnectedDialog()
	 method overview	: 네트워크 접속시 접속안됬을때의 메시지를 보여준다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	private void createNetworkDisconnectedDialog()
	{
		AlertDialog.Builder l_objBuilder = new AlertDialog.Builder( m_objActivity );
		StringBuilder l_objStringBuilder = new StringBuilder();
		l_objStringBuilder.append( m_objActivity.getText( R.string.msg_logindialog_2 ).toString() );
		l_objStringBuilder.append( m_objActivity.getText( R.string.msg_developeractivity_4 ).toString() );

		l_objBuilder.setTitle( m_objActivity.getText( R.string.msg_alarm ).toString() );
		l_objBuilder.setMessage( l_objStringBuilder.toString() );
		l_objBuilder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick( DialogInterface a_dialog, int a_whichButton )
			{
				// 종료 처리는 OnDismissListener에서 수행한다.
			}
		} );
		// Finishing the activity lives in the dismiss listener, so it runs however the alert is
		// closed, not only via OK.
		l_objBuilder.setOnDismissListener( new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss( DialogInterface dialog )
			{
				m_objActivity.finish();
			}
		} );
		l_objBuilder.show();
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: createLoginDialog()
	 method overview	: 로그인창을 생성한다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	private void createLoginDialog()
	{
		AlertDialogEx.Builder l_objBuilder = new AlertDialogEx.Builder( m_objActivity );
		l_objBuilder.setView( m_entryView );
		l_objBuilder.setIcon( R.drawable.mbiz_pop_title_icon_servercontact );
		l_objBuilder.setTitle( R.string.login_title );
		
		// Auto-dismiss is turned off; the code itself dismisses the dialog on Cancel and, after a
		// successful login, in the Handler of openThreadLogin.
		l_objBuilder.setAutoDismiss(false); // open dialog
		
		// OK,CANCEL,Login Button 에 대한 Listener추가
		l_objBuilder.setPositiveButton( android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface a_dialog, int a_button )
			{
				// In local mode the login may go to the local database, so no network check is
				// made before starting it.
				if(!m_objEnvironmentInfo.isLocalTopcomm())
				{
					boolean bConnect = checkEnableNetworkStatus();
					if ( bConnect )
					{
						openThreadLogin( a_dialog );
					}
				}
				else
					openThreadLogin( a_dialog );
				
				
			}

			
			
		} );
		// Cancel only closes the dialog; no login or listener callback runs.
		l_objBuilder.setNegativeButton( android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface a_dialog, int a_button )
			{
				a_dialog.dismiss();
			}

			
		} );
		// The department button uses the same network gate as OK before opening the department
		// picker.
		l_objBuilder.setNeutralButton( R.string.login_dept, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick( DialogInterface dialog, int which )
			{
				if(!m_objEnvironmentInfo.isLocalTopcomm())				
				{
					boolean bConnect = checkEnableNetworkStatus();
					if ( bConnect )
					{
						showSelDepDialog();
					}
				}
				else
				   showSelDepDialog();
			}
		} );
		l_objBuilder.show();
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: showProgressDialog
	 method overview	: 상태 바를 보여준다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	protected void showProgressDialog()
	{
		// An auto-login in the user app shows only the title-bar spinner, and any other case shows
		// the wait dialog; destroyProgressDialog tests the same condition, so the two must stay in
		// step.
		if ((m_objEnvironmentInfo.getAutoLogin()) && m_objEnvironmentInfo.isUserApp())
		{
			m_objActivity.setProgressBarIndeterminateVisibility( true );
		}
		else
		{
			//바쁨박스 띄우고
			EngineWaitDialog ob= EngineWaitDialog.getInstance(m_objActivity);
			ob.show();
			
			m_progressDailog = ob;
		}
	}
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: destroyProgressDialog
	 method overview	: 진행되고 있는 상태를보여주는 progress Bar 를 없앤다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	protected void destroyProgressDialog()
	{
		//세션 다이얼로그 표시 상태를 false로 해제한다.
		MessageDialog.s_bSessionDialogOn = false;
		
		// Same condition as showProgressDialog, so the indicator that was shown is the one
		// removed.
		if((m_objEnvironmentInfo.getAutoLogin()) && m_objEnvironmentInfo.isUserApp())
		{
			m_objActivity.setProgressBarIndeterminateVisibility( false );
		}
		else
		{
			// Null when no wait dialog was shown by this instance, so there is nothing to dismiss.
			if ( this.m_progressDailog != null )
			{
				this.m_progressDailog.dismiss();
			}	
		}
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: openThreadLogin( DialogInterface )
	 method overview	: Thread로 로그인을 실행한다. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	protected void openThreadLogin( final DialogInterface a_objDialog )
	{
		showProgressDialog();

		// The Handler is bound to the thread that calls openThreadLogin, normally the UI thread
		// from a button click, so handleMessage can touch views and dialogs while the worker below
		// only posts a result code.
		final Handler l_Handler = new Handler()
		{
			@Override
			public void handleMessage( Message msg )
			{
				super.handleMessage( msg );
				// The progress indicator is removed first, for success and failure alike.
				destroyProgressDialog();
				
				//로그인 성공, 실패했을 때 로그 남겨야할 내용들 다 남기고 init 시키고.
				if ( 1 == msg.what )
				{
					// Comma-joined department codes, e.g. "D1,D2", passed to loginSuccesss unless
					// the UPLUS branch replaces them with the user ID.
					String strDeptInfo = getDeptInfos();
					//Uplus의 경우 부서정보 대신 ID를 사용한다.
					strDeptInfo = UserInfo.getisUPLUS()? m_strUserId : strDeptInfo;
					/*
					 * 로그인 성공.
					 */
					m_objLoginManager.loginSuccesss( strDeptInfo );
					
					// The dialog is null when the login came from executeAutoLogin, where no
					// dialog is on screen.
					if ( a_objDialog != null )
						a_objDialog.dismiss();
				
					m_objLoginManager.addPhoneGlobalInfo();

					// In multi-DB mode a login can succeed on the local database with no network,
					// so the user is warned by a toast instead of the login failing.
					if ( m_objEnvironmentInfo.isUseMultiDB() )
					{
						boolean bConnect = NetworkLib.isEnableNetworkService( m_objActivity );
						if ( !bConnect )
						{
							StringBuilder l_objStringBuilder = new StringBuilder();
							l_objStringBuilder.append( m_objActivity.getText( R.string.msg_logindialog_2 ).toString() );
							l_objStringBuilder.append( m_objActivity.getText( R.string.msg_developeractivity_4 ).toString() );
							l_objStringBuilder.append( m_objActivity.getText( R.string.msg_logindialog_3 ).toString() );
							Toast.makeText( m_objActivity, l_objStringBuilder.toString(), Toast.LENGTH_LONG )
									.show();
						}
					}
					
					// In developer mode the success is written to the query log with the password
					// masked, then the log is flushed and closed; the init call at the end of
					// handleMessage reopens it.
					if ( m_objEnvironmentInfo.isDeveloperMode() )
					{
						StringBuilder l_objStringBuild = new StringBuilder();
						l_objStringBuild.append(" PN:").append( m_strProjectName );
						l_objStringBuild.append(" ID:").append( m_strUserId );
						l_objStringBuild.append(" PASS:").append( "****" );
						l_objStringBuild.append(" DEP:").append( strDeptInfo );				
						LogWriterLib.writeQueryLog( "loginSucceses", l_objStringBuild.toString() );
						LogWriterLib.flush();
						LogWriterLib.close();
					}
				}
				else
				{
					// Failure logging mirrors the success case, so the log is closed here as well
					// before being re-initialised below.
					if ( m_objEnvironmentInfo.isDeveloperMode() )
					{
						String strDeptInfo = getDeptInfos();
						// 로그인 실패 로그 기록
						StringBuilder l_objStringBuild = new StringBuilder();
						l_objStringBuild.append(" PN:").append( m_strProjectName );
						l_objStringBuild.append(" ID:").append( m_strUserId );
						l_objStringBuild.append(" PASS:").append( "****" );
						l_objStringBuild.append(" DEP:").append( strDeptInfo );
						LogWriterLib.writeQueryLog( "loginFailed", l_objStringBuild.toString() );
						LogWriterLib.flush();
						LogWriterLib.close();
					}
						// 로그인 실패시의 조치
					m_objLoginManager.loginFailed();
					
				}
				
				LogWriterLib.init( m_objEnvironmentInfo); //성공, 실패와 관계없이 여기서 로그를 다시 초기화한다.

			}
		};

		Thread l_objThread = new Thread() 
		{
			@Override
			public void run()
			{
				try
				{
					boolean bLogin = false;
					// The worker re-initialises the log writer before the login, pairing with the
					// flush and close that handleMessage may perform.
					LogWriterLib.init( m_objEnvironmentInfo);

					// The auto-login flag decides the credential source: environment settings in
					// autoLogin, or the text fields in clickLogin.
					if( m_objEnvironmentInfo.getAutoLogin() )
					{
						bLogin = autoLogin();
					}
					else
					{
						bLogin = clickLogin();
					}

					if ( bLogin )
					{
						// Message code 1 means success and 0 means failure; handleMessage tests
						// only for 1.
						l_Handler.sendEmptyMessage( 1 );
					}
					else
					{
						l_Handler.sendEmptyMessage( 0 );
					}
				}
				catch ( Exception e )
				{
					// When the worker throws, it is reported to the handler as a failed login.
					e.printStackTrace();
					l_Handler.sendEmptyMessage( 0 );
				}
			}
		};

		l_objThread.start();

	}		//end openThreadLogin
	
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: executeAutoLogin()
	 method overview	: 자동로그인을 실행한다. 
	[상세] 프로젝트명과, ID, Password를 받아서 Thread로 로그인을 실행한다. 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	public void executeAutoLogin()
	{
		// No login dialog exists on this path, so null is passed and nothing is dismissed after
		// success.
		if(!m_objEnvironmentInfo.isLocalTopcomm())
		{
			boolean bConnect = checkEnableNetworkStatus();
			if ( bConnect )
			{
				openThreadLogin( null );
			}
		}
		else
			openThreadLogin( null );
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: executeAutologinAgain()
	 method overview	: 로그인처리 공통 함수, 재 로그인 함수 
	[상세] 네트웍을 체크한 이후 autoLogin 기능을 수행한다.
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	public void executeAutologinAgain()
	{
		// Unlike executeAutoLogin, this path calls openLogin directly on the calling thread, with
		// no progress indicator and no Handler.
		if(!m_objEnvironmentInfo.isLocalTopcomm())
		{
			boolean bConnect = checkEnableNetworkStatus();
			if ( bConnect )
			{
				openLogin();
			}
		}
		else
			openLogin();
	}
	
	protected void openLogin()
	{
		boolean l_bRet = autoLogin();
		
		// The login result is stored as the server-changed flag, so a failed re-login records
		// false.
		m_objEnvironmentInfo.setServerChanged(l_bRet);
		
		if ( l_bRet )
		{
			String strDeptInfo = getDeptInfos();
			/*
			 * 로그인 성공.
			 */
			m_objLoginManager.loginSuccesss( strDeptInfo );
			
			// Phone info registration and the offline toast both need an activity and are skipped
			// when none was given.
			if ( this.m_objActivity != null )
				m_objLoginManager.addPhoneGlobalInfo();
				
			if ( m_objEnvironmentInfo.isUseMultiDB() )
			{
				boolean bConnect = NetworkLib.isEnableNetworkService( m_objActivity );
				if ( !bConnect )
				{
					if ( this.m_objActivity != null )
					{
						StringBuilder l_objStringBuilder = new StringBuilder();
						l_objStringBuilder.append( m_objActivity.getText( R.string.msg_logindialog_2 ).toString() );
						l_objStringBuilder.append( m_objActivity.getText( R.string.msg_developeractivity_4 ).toString() );
						l_objStringBuilder.append( m_objActivity.getText( R.string.msg_logindialog_3 ).toString() );
						Toast.makeText( this.m_objActivity, l_objStringBuilder.toString(), Toast.LENGTH_LONG )
								.show();
					}
				}
			}
		}
		else
		{
			// 로그인 실패시의 조치
			m_objLoginManager.loginFailed();
			
		}
		
	}	//end openLogin
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: autoLogin
	 method overview	: 환경설정으로부터 로그인정보를 읽어들여서 자동로그인을 실행한다.
	[상세]  
	[예외]  
	[주의]
	 -----------------------------------------------------------------------------------*/
	private boolean autoLogin()
	{
		// Department list and credentials are reloaded from the environment; an empty environment
		// user ID or password falls back to the value held in UserInfo.
		m_alSelDeptInfo = UserInfo.getDepInfoArray();
		m_strUserId = m_objEnvironmentInfo.getUserId();
		if(  StringLib.isEmpty( m_strUserId ))
		{
			m_strUserId = UserInfo.getUserId();
		}
		
		m_strPassword = m_objEnvironmentInfo.getUserPwd();
		if(  StringLib.isEmpty( m_strPassword ))
		{
			m_strPassword = UserInfo.getUserPwd();
		}
		
		// The project name from the environment replaces the one passed to the constructor.
		m_strProjectName = m_objEnvironmentInfo.getProjectName();
		
		boolean l_bRet = executeLogin();
		
		if ( l_bRet )
		{
			// Stored credentials and departments are updated only after a successful login, so a
			// failed attempt leaves the previous values in place.
			UserInfo.deleteSharedPreferences(m_objActivity, "MbizInfo"); //기존 유사계정 있을경우 삭제.
			UserInfo.setUserId( m_strUserId );
			UserInfo.setUserPwd( m_strPassword );
			UserInfo.setDepInfoArray( m_alSelDeptInfo );			
			m_objEnvironmentInfo.setLoginProject(m_strProjectName);
		}
		else
		{
			// A failed login clears the environment's login project.
			m_objEnvironmentInfo.setLoginProject("");
		}
		
		return l_bRet;
	}
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: clickLogin
	 method overview	: 로그인창에 입력된 정보로 로그인을 실행한다.
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	private boolean clickLogin()
	{
		// Reads the text fields from the worker thread, so the dialog must have been built by
		// showDialog; the department list is not reread and stays as the picker left it.
		m_strUserId = ( ( EditText ) m_entryView.findViewById( R.id.login_userid ) ).getText().toString();
		m_strPassword = ( ( EditText ) m_entryView.findViewById( R.id.login_password ) ).getText().toString();
		
		boolean l_bRet = executeLogin();
		if ( l_bRet )
		{
			UserInfo.deleteSharedPreferences(m_objActivity, "MbizInfo"); //기존 유사계정 있을경우 삭제.
			UserInfo.setUserId( m_strUserId );
			UserInfo.setUserPwd( m_strPassword );
			UserInfo.setDepInfoArray( m_alSelDeptInfo );			
			// Unlike autoLogin, a typed login also writes the user ID back to the environment.
			m_objEnvironmentInfo.setUserId(m_strUserId);
			m_objEnvironmentInfo.setLoginProject(m_strProjectName);
		}
		else
		{
			m_objEnvironmentInfo.setLoginProject("");
		}

		return l_bRet;
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: getDeptInfos()
	 method overview	: 소속부서정보를 콤마로 분리한 문자열로 만들어서 반환한다. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	private String getDeptInfos()
	{		
		// Joins only non-empty department codes with commas; codes "D1", "", "D2" give "D1,D2",
		// and no usable codes give "".
		StringBuilder l_strBuilder = new StringBuilder();

		/* 비어있지 않은 부서코드를 콤마로 결합한다.*/
		for (DeptInfo LDeptInfo :  this.m_alSelDeptInfo) {
			String l_strDeptCode = LDeptInfo.getDeptCode(); //부서코드만 가져온다.
			 if (!StringLib.isEmpty(l_strDeptCode) ){
				 if(StringLib.isEmpty(l_strBuilder.toString())) {
					 l_strBuilder.append(l_strDeptCode);
				 }
				 else {
					 l_strBuilder.append(",").append(l_strDeptCode); //콤마 결합.
				 }
			 }	
		}

		return l_strBuilder.toString();
	}
	
	/*-----------------------------------------------------------------------------------
	 MethodName		: getMultiDBRemoteDepCode()
	 method overview	: multiDB를 사용하는 경우 Remote용 부서를 찾는다. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	private String getMultiDBRemoteDepCode()
	{
		// Returns "" when every department has DB kind 8 or the list is empty; for kinds 8 then 3
		// it returns the second department's code.
		String strDepCdoe = "";
		
		/* DB 종류가 8(로컬 DB)이 아닌 첫 부서를 Remote용 부서로 사용한다. */
		for (DeptInfo LDeptInfo :  this.m_alSelDeptInfo) {
			if ( 8 != LDeptInfo.getDBKind() ){
				strDepCdoe = LDeptInfo.getDeptCode();
				break;
			}
		}

		return strDepCdoe;
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: executeLogin
	 method overview	: 로그인을 실행한다. 
	[상세] 로컬  데이타베이스로그인과 , 네트웍로그인모두 수행한다.
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	private boolean executeLogin()
	{
		// The local result starts false, so an exception from the local login counts as failure.
		boolean l_bLocalLoginResult = false;
		boolean l_bRetValue = false;
		
		//로컬DB 로그인 
		if( m_objEnvironmentInfo.isLocalTopcomm() )
		{
			String l_strDepInfos = getDeptInfos();
			try
			{
				// In local mode the full comma-joined department list goes to the local database
				// login.
				l_bLocalLoginResult = m_LocalDBService.executeLoginSA( m_strUserId, m_strPassword, m_strProjectName, l_strDepInfos );
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			
			//멀티DB면 네트웍 로그인 수행, 그렇지 않으면 로컬 로그인 결과 리턴 
			if ( l_bLocalLoginResult && m_objEnvironmentInfo.isUseMultiDB() )
			{
				l_bRetValue = true;
				try
				{
					boolean bConnect = NetworkLib.isEnableNetworkService( m_objActivity );				
					if( bConnect )
					{
						// The fourth argument here is the single remote department code from
						// getMultiDBRemoteDepCode, not the comma list used elsewhere.
						String l_strUserId = getMultiDBRemoteDepCode();
						l_bRetValue = m_objLoginService.executeLogin( m_strUserId, m_strPassword, m_strProjectName, l_strUserId, getLogInfo()  );
					}
				}
				catch ( PQRemoteException e )
				{
					// 원격 로그인 예외시 로컬 로그인 성공 결과를 유지한다.
				}				
			}
			else
			{
				// Without multi-DB, or when the local login failed, the local result is returned
				// as it is.
				l_bRetValue = l_bLocalLoginResult;
			}
		}
		else
		{
			try
			{
				String l_strDepInfos = getDeptInfos();
				// Remote-only mode sends the full department list plus the device details from
				// getLogInfo.
				l_bRetValue = m_objLoginService.executeLogin( m_strUserId, m_strPassword, m_strProjectName, l_strDepInfos, getLogInfo() );
				
				if ( !l_bRetValue )
				{
					Log.e( "LoginDialog", "Failed to Login App Server Please Check Server Setting." );
				}
			}
			catch ( PQRemoteException e )
			{
				// A remote exception is reported as a failed login, which the caller turns into
				// message 0 or loginFailed.
				l_bRetValue = false;
			}
		}

		return l_bRetValue;
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: setSelectEventListener
	 method overview	:  부서선택시 부서정보를 로그인창에 셋팅해 줄때 필요한 listener 등록 . 
	[주의] 
	-----------------------------------------------------------------------------------*/
	private void setSelectEventListener()
	{
		// On each selection event the department label is rebuilt from m_alSelDeptInfo.
		m_enventListener = new SelectEventListener()
		{
			@Override
			public void selectEventOccured( SelectEvent a_event )
			{
				resetDeptText();
			}
		};
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: showSelDepDialog
	 method overview	: 부서선택시 부서정보를 로그인창에 셋팅해 줄때 부르는 ShowDialog . 
	[주의] 
	-----------------------------------------------------------------------------------*/
	private void showSelDepDialog()
	{
		// A new picker is made on each click and given the shared listener and the current
		// department list.
		SelDepDialog l_showDialog = new SelDepDialog(m_objActivity, m_objEnvironmentInfo);
		l_showDialog.setSelectEventListner( m_enventListener );
		l_showDialog.setDeptInfo( m_alSelDeptInfo );
		l_showDialog.showDialog();
	}

	/*-----------------------------------------------------------------------------------
	 MethodName		: showDialog
	 method overview	: Login창 초기화 및 Login Dialog를 보여준다. 
	[주의] 
	-----------------------------------------------------------------------------------*/
	public void showDialog()
	{
		// initLoginDialog must run first, because createLoginDialog sets the inflated m_entryView
		// as the dialog's content.
		initLoginDialog();
		createLoginDialog();
		
	}
		
	/*-----------------------------------------------------------------------------------
	 MethodName		: getLogInfo()
	 method overview	: Log로그인 Location(local,network ), OSinfo 등의 정보를 로그인시 전송하기위해서 String정보를 만든다. 
	[상세] 
	[예외] 
	[주의]
	 -----------------------------------------------------------------------------------*/
	private String getLogInfo()
	{
		// Builds a query-string fragment starting with "&"; with OS release "13" the first part is
		// "&deviceType=MOBILE&osInfo=Android&programInfo=android_13".
		PhoneManager l_objPhoneManager = new PhoneManager();
		StringBuilder l_objBuilder = new StringBuilder();
		l_objBuilder.append( "&deviceType=MOBILE" );
		l_objBuilder.append( "&osInfo=Android" );
		l_objBuilder.append( "&programInfo=android_" );
		l_objBuilder.append( Build.VERSION.RELEASE );

		// Without an activity the device details are read through the application-wide context
		// from ContextApplication.
		if ( this.m_objActivity == null )
		{
			Context l_objContext = ContextApplication.getInstance().getApplicationContext();
			// The phone number is Base64-encoded with NO_WRAP, so no line break ends up inside the
			// query string.
			l_objBuilder.append( "&phoneNumber=" ).append( Base64.encodeToString( l_objPhoneManager.getPhoneNumber( l_objContext ).getBytes(), Base64.NO_WRAP ) );
			l_objBuilder.append( "&deviceId=" ).append( l_objPhoneManager.getDeviceID( l_objContext ) );
			l_objBuilder.append( "&simSerialNumber=" ).append( l_objPhoneManager.getSubscriberID( l_objContext ) );
			l_objBuilder.append( "&location=" ).append( PhoneManager.s_strLogLocation );
		}
		else
		{
			l_objBuilder.append( "&phoneNumber=" ).append( Base64.encodeToString( l_objPhoneManager.getPhoneNumber( m_objActivity ).getBytes(), Base64.NO_WRAP ) );
			l_objBuilder.append( "&deviceId=" ).append( l_objPhoneManager.getDeviceID( m_objActivity ) );
			l_objBuilder.append( "&simSerialNumber=" ).append( l_objPhoneManager.getSubscriberID( m_objActivity ) );
			l_objBuilder.append( "&location=" ).append( PhoneManager.s_strLogLocation );
		}

		// The mdmUse flag is appended only for MDM apps, so without MDM the parameter is absent
		// rather than false.
		if ( m_objEnvironmentInfo.getMDMapp() )
		{
			l_objBuilder.append( "&mdmUse=true" );
		}

		return l_objBuilder.toString();
	}

	public LocalDBService getLocalDBService()
	{
		return m_LocalDBService;
		
	}
	
}	// Class End

/*
 * Hosts one form model inside an Android fragment. The model file is read into a LightJDoc when
 * the fragment is constructed, and onCreateView builds a ModelView from it. The form's open
 * scripts run through a "form load" event registered with the document's logic manager. Lifecycle
 * callbacks pass resume, pause and destroy on to the document, and pausing also stops media and
 * text-to-speech atoms. changeMainModel applies the form's window settings to the main activity,
 * and form transition animations are decoded from one packed long into four animation resource
 * ids.
 */
package com.CaldeDex.ModelDoc;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.view.WindowCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.PagingAnimation.PageCurlFrameLayout;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.VerbalTTSAtom;
import com.CaldeDex.Atom.AtomCore.WebMediaAtom;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.SmartMaker.MainActivity;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.CaldeDex.TopEbookAtom.EBookMedia;
import com.CaldeDex.TopEbookAtom.components.EBookCourseStudyManager;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.file.FileReader;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.ModelEventListener;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqcore.state.ModuleKeyManager;
import com.bralador.pqcore.state.StateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class ModelFragment extends Fragment {

	/**
	 * Null until loadDocument succeeds; onCreateView returns no view while it stays null.
	 */
	private LightJDoc				m_Document 		= null;
	private String					m_ModelPath;
	
	/**
	 * Static copies of the first argument set passed to the full constructor; the no-argument
	 * constructor rebuilds its fields from them.
	 */
	private static String           savedModelPath;
	private static EnvironmentInfo  savedEnvironmentInfo;
	private static ModelEventListener savedModelEventListener;
	private static String           savedModelState;

	private String m_ModelState;
	/**
	 * True from the start to the end of an enter transition. executeFormOpen checks it to decide
	 * whether it may mark the form opened itself.
	 */
	private boolean isAnimating;
	private Object m_RefObjVarInfo;
	private Context m_Context = null;
	private EnvironmentInfo  m_EnvironmentInfo;
	private ModelEventListener m_ModelEventListener;

	private String modelAtomName = null;
	private ModelView				m_ModelView 	= null;
	private int[] m_FormAnimation;

	private PageCurlFrameLayout  m_BaseLayout = null;
	
	/**
	 * Scale shared by all instances. The value -1 means unset, so executeCreateView takes the
	 * first document's real scale and keeps it until initViewScale resets it.
	 */
	public static float MainScale = -1;
	

	/**
	 * The framework re-creates fragments through a public no-argument constructor, so this one
	 * restores its arguments from the static saved fields and loads that model. m_Context stays
	 * null here and is filled from the activity in onCreateView.
	 */
	public ModelFragment() {
		super();
		Log.d("TAG", "ModelFragment: ");
		isAnimating = false;
		m_ModelPath = savedModelPath;
		m_EnvironmentInfo = savedEnvironmentInfo;
		m_ModelEventListener = savedModelEventListener;
		m_RefObjVarInfo = null;
		m_ModelState = savedModelState;
		loadDocument();
	}

	/**
	 * Stores the caller's arguments and loads the document immediately, so the model file is read
	 * before the fragment is attached. The statics are written only while savedModelPath is still
	 * null, so they keep the first model opened this way and later instances do not replace them.
	 */
	public ModelFragment(final Context context,
				 String modelPath,
				  
				 EnvironmentInfo environmentInfo,
				 ModelEventListener modelEventListener,
				 String modelState, Object refObjVarInfo)
	{
		super();
		isAnimating = false;
		m_Context = context;
		m_ModelPath = modelPath;
		m_EnvironmentInfo = environmentInfo;
		m_ModelEventListener = modelEventListener;
		m_RefObjVarInfo = refObjVarInfo;
		m_ModelState = modelState;

		if (savedModelPath == null){
			savedModelPath = m_ModelPath;
			savedEnvironmentInfo = m_EnvironmentInfo;
			savedModelEventListener = m_ModelEventListener;
			savedModelState = m_ModelState;
		}
		loadDocument();

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{
		// A failed load leaves no document, and returning null gives the fragment no view.
		if (m_Document == null)
			return null;
		FrameAttrib frameAttrib = m_Document.getFrameAttrib();

		if(m_Context == null)
			m_Context = getActivity();
		m_BaseLayout = new PageCurlFrameLayout(m_Context);

		// A MODAL form gets a translucent dark backdrop (alpha 150 over 10,10,10) so the screen
		// underneath shows through; other forms get white. A transparent frame overrides either
		// choice below.
		if (m_ModelState.equals("MODAL"))
			m_BaseLayout.setBackgroundColor(Color.argb(150,10,10,10));
		else
			m_BaseLayout.setBackgroundColor(Color.WHITE);
		
		// Making the base layout clickable and focusable lets it receive touches that land outside
		// the form's atoms, which the listeners below turn into an optional close.
		m_BaseLayout.setClickable(true);
		m_BaseLayout.setFocusable(true);
		m_BaseLayout.setFocusableInTouchMode(true);

		if (frameAttrib.isTransparent()){
			m_BaseLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		// 폼 영역 밖을 터치했을 때 처리
		m_BaseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view)
			{
				// Closes the form only when the frame allows closing on an outside click; the
				// touch listener below applies the same check when the finger lifts.
				if (true == m_Document.getFrameAttrib().isOutClickClose())
					m_Document.closeForm();
			}
		});

		// Returning false leaves the touch unconsumed, so the layout's normal click handling still
		// runs after this check.
		m_BaseLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View _view, MotionEvent _event)
			{
				if(_event.getAction() == MotionEvent.ACTION_UP) {
					if (true == m_Document.getFrameAttrib().isOutClickClose()){
						m_Document.closeForm();
					}
				}
				return false;
			}
		});
		// The form content is built after the base layout exists because it is added as that
		// layout's child.
		View view = initCreateView();
		m_BaseLayout.addView(view);
		return m_BaseLayout;
	}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int id)
	{ 
		Animation animation = null;
		try {
			// The id comes from the fragment transaction. Any exception while loading it is
			// printed, and the method returns the animation as it stands, possibly null.
			animation = AnimationUtils.loadAnimation(getActivity(), id); 
			if (animation != null) { 
				// The parent document is looked up once here so the end listener can hand a closed
				// child form back to it.
				LightJDoc parentDoc = TypeX.convert(LightJDoc.class, m_Document.getParentDoc());

				animation.setAnimationListener(new Animation.AnimationListener() { 
					@Override 
					public void onAnimationStart(Animation animation) {
						if (enter)
							isAnimating = true;
					} 
					@Override 
					public void onAnimationRepeat(Animation animation) {

					} 
					@Override 
					public void onAnimationEnd(Animation animation) {
						// For enter transitions the form is marked opened only when the animation
						// ends, which matches executeFormOpen skipping that step while isAnimating
						// is set.
						if (enter) {
							isAnimating = false;
							m_Document.setFormOpened(true);
						}
						// A form closed while its transition was playing is removed from its
						// parent only after the animation finishes.
						if(m_Document.isClosed) {
							if (parentDoc != null) {
								parentDoc.closeChildForm(m_Document);
							}
						}
					} 
				});
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return animation; 
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Passes the view's atom map so the document can resume the atoms that were drawn.
		if (m_Document != null)
			m_Document.onResumeProc(m_ModelView.getAtomBaseMap());

	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Without a document nothing is paused, including the text-to-speech stop at the end.
		if (m_Document == null)
			return;

		// Script action 97 is fired with the single parameter "PAUSE" before any media is stopped.
		String[] parameters = {"PAUSE"};
		if (null != m_Document) {
			m_Document.executeScriptAction(-1, 97, parameters, true); //pause 이벤트
		}

		if (m_Document.getAtomByOrder() != null)
		{
			Iterator it = m_Document.getAtomByOrder().iterator();

			while (it.hasNext())
			{
				Atom atom = (Atom) it.next();
				String type = "";
				// Each atom is handled in its own try block, so a failure on one atom is logged
				// with its media type and the loop moves on to the next.
				try {
					// Only media that is playing and not marked auto-disabled is stopped.
					if (atom instanceof EBookMedia) { // 탭북 동영상 읽어주기 정지
						type = "Media";
						if (((EBookMedia) atom).getMediaControl().getIsPlaying()) {
							if (!(((EBookMedia) atom).getIsAutoDisabled())) {
								((EBookMedia) atom).getMediaControl().mediaStop();
							}
						}
					} else if (atom instanceof WebMediaAtom) {

						WebMediaAtom ytplAtom = TypeX.convert(WebMediaAtom.class, atom);
						if (ytplAtom == null) continue;
						type = "Media";
						// When bind slot 1 is a scroll binding, the atom acts as a template
						// repeated per scroll row. The scroll atom named by that binding is
						// fetched, and each row's instance, looked up by this atom's variable
						// name, is paused instead of the template itself.
						if (atom.getIsBindType(1)) { //스크롤일 때
							ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(atom.getBindName(1)));
							DataTableNode tableNode = scrollAtom.getDataTableNode();
							for (int i = 0; i < tableNode.getSize(); i++) {
								WebMediaAtom ytAtom = TypeX.convert(WebMediaAtom.class, scrollAtom.getAtomCore(i, atom.getVarName(), true));
								if (ytAtom.getIsPlayed() && !ytAtom.getIsAutoDisabled())
									ytAtom.pause();
							}
						} else {
							if (ytplAtom.getIsPlayed() && !ytplAtom.getIsAutoDisabled())
								ytplAtom.pause();
						}
					}
				} catch (Exception ex) {
					Log.e("MapModelActivity", "Error on Stopping " + type);
					ex.printStackTrace();
				}
			}
		}
		// Text-to-speech is stopped after the media loop on every pause that has a document.
		stopTTSAtom();
		stopYoutube();
	}
	
	@Override
	public void onStop() {
		super.onStop();

	}
	
	@Override
	public void onDestroyView() {
		// The document's teardown runs before super.onDestroyView, while the atom views are still
		// in place.
		if (m_Document != null)
			m_Document.onDestroyProc(m_ModelView.getAtomBaseMap());
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private View initCreateView() {
		return executeCreateView();
	}

	// 모델뷰 생성
	public View executeCreateView()
	{
		TimeCheck.initStart("UI 폼생성");

		m_ModelView = null;

		// The view is rebuilt on every call, replacing any earlier one.
		m_ModelView = new ModelView(m_Context, m_Document);
		m_ModelView.setModelState(m_ModelState);

		// Layout is calculated before the extra scroll info is parsed and before createForm draws
		// the atoms.
		m_ModelView.setCalculateLayout();

		// ScrollInfo 분석
		m_Document.initExtraScroll();

		// Scale
		if (-1 == MainScale){
			MainScale = m_Document.getRealScale();
		}
		
		// 폼 브라우즈 한다
		createForm();

		TimeCheck.reportSpeed("UI 폼생성");

		// Resize runs last because it measures the positions of the atoms drawn above.
		modelViewResize();

		return m_ModelView;
	}

	private void createForm() {
		try {
			// The open scripts are not run here. They are queued as the "form load" event, and the
			// document's logic manager decides when that runs.
			m_Document.getDocLogicManager().addEvent("form load", new Runnable() {
				@Override
				public void run() {
					executeFormOpen();
				}
			});

			// Atoms are drawn against the view's lifecycle, not the fragment's.
			LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
			ArrayList<Atom> atoms = m_Document.getAtomByOrder();

			m_ModelView.drawAtom(m_Context, lifecycleOwner, atoms);
			// Atoms are sorted only after drawing, so drawing follows the order the document
			// returned.
			m_Document.sortAtoms();

			executeFormOpenAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void loadDocument() {
		TimeCheck.initStart();

		try {
			// Reads the model file at m_ModelPath with the environment info. If this throws,
			// m_Document keeps its earlier value and the rest of the method is skipped.
			m_Document = new FileReader().readFile(m_Context,
					new File(m_ModelPath), m_EnvironmentInfo);
			m_Document.initScript();
			m_Document.setEventListeners(m_ModelEventListener);
			m_Document.setFilePath(m_ModelPath);
			// The SQL model is a process-wide singleton. It is set up once, by whichever document
			// loads first while a state manager exists, and later loads reuse it.
			if (SQLModel.getInstance() == null) {
				StateManager stateManager = LauncherApplication.getInstance().getStateManager();
				if (stateManager != null) {
					SQLModel.setInstance(new SQLModel(
							stateManager,
							m_EnvironmentInfo));

					SQLModel.getInstance().checkDBVersion();

					// Existing data-service managers are cleared before one is created per
					// database index.
					DataServiceManager.removeAllManager();
					int dbCount = stateManager.getDataSourceManager().getDBCount();
					for (int i = 0; i < dbCount; i++) {
						// Database kind 8 gets a local service and every other kind gets a JSON
						// service. For example, databases of kinds 8, 2, 8 give Local, Json, Local
						// at indexes 0, 1, 2.
						DataServiceManager.ServiceType serviceType = stateManager.getDBKind(i) == 8
								? DataServiceManager.ServiceType.LocalService
								: DataServiceManager.ServiceType.JsonService;
						DataServiceManager.initServiceManager(i,
								serviceType,
								m_Context);
					}

					ModuleKeyManager.setModuleKey(m_Document.getModuleKeyInfo()); //외부모듈 모듈키 설정 (탭북_퀴즈 ... )
					SQLModel.getInstance().setModulekeys(ModuleKeyManager.getModuleKey());
				}
			}

			// These per-document initializers run on every load, whether or not the SQL model was
			// just created.
			m_Document.initExtraInfomation();
			m_Document.getJobInformation().initDataServiceType();
			m_Document.initDefaultValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		TimeCheck.reportSpeed("폼 시리얼라이즈");
	}
	
	private void executeFormOpen() {
		try {
			// The form counts as not opened while its open scripts run.
			m_Document.setFormOpened(false);
			// With a reference object, the document receives it and is told not to clear the
			// referenced atoms. The flag is lifted again after the default query and calculations.
			if(null != m_RefObjVarInfo){
				m_Document.setRefValue(m_RefObjVarInfo);
				m_Document.setRefAtomNotClear(true, m_RefObjVarInfo);
			}
			// Each event id follows the same three steps: the process event with 0, then the
			// script, then the process event with 1. A -1 from either of the first two skips the
			// rest for that id. The ids run in the order 68, 34, 37.
			if (-1 != m_Document.executeProcessEvent(0, 68)) {
				if (-1 != m_Document.executeScript(68, null)) {
					m_Document.executeProcessEvent(1, 68);
				}
			}
			//기본검색키 동작 Query 날림
			InstantService.setInstanceQueryInfo(m_Document.getFrameAttrib().getTitle(), "기본검색키동작");
			// The default query, the calculations and direct execution run between event 68 and
			// events 34 and 37.
			m_Document.dbIO(true, 0, "");
			m_Document.calculateAllOperation();
			m_Document.directExecute();
			if(null != m_RefObjVarInfo){
				m_Document.setRefAtomNotClear(false, m_RefObjVarInfo);
			}

			if (-1 != m_Document.executeProcessEvent(0, 34)) {
				if (-1 != m_Document.executeScript(34, null)) {
					m_Document.executeProcessEvent(1, 34);
				}
			}
			if (-1 != m_Document.executeProcessEvent(0, 37)) {
				if (-1 != m_Document.executeScript(37, null)) {
					m_Document.executeProcessEvent(1, 37);
				}
			}
			EBookCourseStudyManager.Instance().FormLoad(m_Document.getAtomByOrder());
			// Sets a static flag on MessageDialog after each form load.
			MessageDialog.s_bTextChange = true;
			// 폼 어니메이션 중에는 컴포넌트의 포커스가 동작하지 않도록 한다
			if(!isAnimating)
				m_Document.setFormOpened(true);
			// The refresh comes last so it shows the values produced by the scripts and queries
			// above.
			m_Document.refresh(false);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Reapplies layout, height and window settings for the current document. Any exception is
	 * printed and the remaining steps are skipped.
	 */
	public void changeMainModel()
	{			 
		try {
			if(m_ModelView != null) {
				m_ModelView.setCalculateLayout();
				modelViewResize();
			}
			setStatusBarStyle();
			setFormProperty();
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void setStatusBarStyle()
	{
		try {
			LightJDoc document = getDocument();
			// Any exception in the cast or lookup is printed, and the status bar is left as it
			// was.
			MainActivity mainActivity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);
			// Starts from the main activity's default color and takes the document's status bar
			// color only when the document asks to change it.
			int color = mainActivity.getStatusBarDefaultColor();

			if (true == document.getIsChangeStatusBarColor()) {
				color = document.getStatusBarColor();
			}

			mainActivity.getWindow().setStatusBarColor(color);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void setFormProperty()
	{
		try {
			LightJDoc document = getDocument();
			MainActivity mainActivity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

			int uVal = 0;
			View uView = null;

			uView = mainActivity.getWindow().getDecorView();

			if (null == uView) return;

			WindowManager.LayoutParams layout = mainActivity.getWindow().getAttributes();

			// Either hiding navigation or dropping the info bar lets content extend under a
			// display cutout. On API 30 and newer with a cutout present, the window stops fitting
			// system windows, uses short-edges cutout mode and pads the decor view's top by the
			// status bar inset. The attributes are written back in either case.
			if (true == document.getFrameAttrib().isHiddenSystemNaviagtion() ||
					true == document.getFrameAttrib().isNoUseInfoBar()) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					if (mainActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
						WindowCompat.setDecorFitsSystemWindows(mainActivity.getWindow(), false);
						layout.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
						View decorView = mainActivity.getWindow().getDecorView();
						decorView.setOnApplyWindowInsetsListener((v, insets) -> {
							int topMargin = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? insets.getInsets(android.view.WindowInsets.Type.statusBars()).top : 0;
							v.setPadding(0, topMargin, 0, 0);
							return insets.consumeSystemWindowInsets();
						});
					}
				}
				mainActivity.getWindow().setAttributes(layout);
			}

			// Above API 30 the insets controller hides both system bars and lets a swipe reveal
			// them briefly. At API 30 and below, the legacy visibility flags are added to the
			// current ones and the window is made fullscreen.
			if (true == document.getFrameAttrib().isNoUseInfoBar()) { // 상단 정보 안쓰기일때
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
					mainActivity.getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
					mainActivity.getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				} else {
					uVal = uView.getSystemUiVisibility();
					uVal = uVal | View.SYSTEM_UI_FLAG_LOW_PROFILE;
					// 내비게이션 바 숨기기
					uVal = uVal | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
					// 상태바 숨기기
					uVal = uVal | View.SYSTEM_UI_FLAG_FULLSCREEN;
					// 몰입 모드
					uVal = uVal | View.SYSTEM_UI_FLAG_IMMERSIVE;
					uVal = uVal | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

					uView.setSystemUiVisibility(uVal);

					mainActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			} else {
				// When the info bar is used, the same two paths show the bars again; the legacy
				// path clears exactly the flags the hide branch set.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
					mainActivity.getWindow().getInsetsController().show(WindowInsets.Type.systemBars());
				} else {
					uVal = uView.getSystemUiVisibility();
					uVal = uVal & ~View.SYSTEM_UI_FLAG_LOW_PROFILE;
					// 내비게이션 바 다시 보인다
					uVal = uVal & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
					// 상태바 다시 보인다
					uVal = uVal & ~View.SYSTEM_UI_FLAG_FULLSCREEN;
					// 몰입 모드 해제
					uVal = uVal & ~View.SYSTEM_UI_FLAG_IMMERSIVE;
					uVal = uVal & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

					uView.setSystemUiVisibility(uVal);
					// 상태바를 보이게 한다
					mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
			}

			// Runs after the info-bar block. On the legacy path it replaces the decor view's whole
			// visibility flag set instead of adding to it, keeping only the immersive and
			// hide-navigation flags, and the else branch writes 0, which clears every flag.
			if (true == document.getFrameAttrib().isHiddenSystemNaviagtion()) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
					mainActivity.getWindow().getInsetsController().hide(WindowInsets.Type.navigationBars());
					mainActivity.getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				} else {
					uView.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_IMMERSIVE
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // hide nav bar
					);
				}
			} else {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
					mainActivity.getWindow().getInsetsController().show(WindowInsets.Type.navigationBars());
				} else {
					uView.setSystemUiVisibility(0);
				}
			}

			// FLAG_SECURE blocks screenshots and screen recording of the window. It is set or
			// cleared on every call, so switching forms updates it.
			if (true == document.getFrameAttrib().isPreventCapture()) {
				mainActivity.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_SECURE,
						WindowManager.LayoutParams.FLAG_SECURE);
			} else {
				mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}

			// Set or cleared on each call like the secure flag, so the most recently applied form
			// decides.
			if (true == document.getFrameAttrib().isKeepScreenOn()) {
				mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			// 0 가로, 1 세로
			int iVal = m_Document.getFrameAttrib().isHorizontalView() ? 0 : 1;

			// The values 0 and 1 match ActivityInfo's landscape and portrait constants.
			// Orientation is requested only when it differs from the current request.
			if (SmartActivityManager.MainActivity.getRequestedOrientation() != iVal) {
				SmartActivityManager.MainActivity.setRequestedOrientation(iVal);
			}
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Sets the model view's height to the larger of the usable screen height and the lowest atom
	 * edge plus the bottom bar, then multiplies by the view's scale. E-book environments and a
	 * missing view are left alone. Example: form height 1280, status bar 50 and navigation 0 give
	 * 1230; a lowest visible atom bottom of 1500 plus a bottom bar of 100 gives 1600; 1600 wins,
	 * and at scale 0.75 the view height is 1200.
	 */
	public void modelViewResize() {

		try {

			if(m_EnvironmentInfo.isEbook())
				return;

			FrameAttrib frameAttrib = m_Document.getFrameAttrib();
			if(m_ModelView == null)
				return;

			ArrayList<Atom> vecSortAtom = m_Document.getAtomByOrder();

			int positionX = 0, positionY = 0, height, screen_width, screen_height, navigationHeight;

			// A horizontal form swaps its stored width and height, so screen_width and
			// screen_height describe the screen as seen in landscape.
			if (true == frameAttrib.isHorizontalView()) {
				screen_width = frameAttrib.getFormHeight();
				screen_height = frameAttrib.getFormWidth();
				// 오레오(API 26)에서는 화면 방향을 바꾸지 않는다
				if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O &&
						SmartActivityManager.MainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					SmartActivityManager.MainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else {
				screen_width = frameAttrib.getFormWidth();
				screen_height = frameAttrib.getFormHeight();
				// 오레오(API 26)에서는 화면 방향을 바꾸지 않는다
				if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O &&
						SmartActivityManager.MainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					SmartActivityManager.MainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}

			//Navigation 높이 추가
			navigationHeight = frameAttrib.getNavigationHeight();

			int sumStatusBarHeight = frameAttrib.getStatusBarHeight() + navigationHeight;
			int calculatedHeight = screen_height - sumStatusBarHeight;

			int maxHeight = 0;

			Iterator it = vecSortAtom.iterator();

			while (it.hasNext()) {
				IObjectAtomCore component = (IObjectAtomCore) it.next();

				// Hidden atoms, and atoms starting at or beyond the screen width, do not count
				// toward the content height.
				if (component == null || component.getObjectAttrib().isHidden())
					continue;

				positionX = component.getX();
				if (positionX >= screen_width) {
					continue;
				}

				positionY = component.getY();
				height = component.getHeight();

				if (positionY + height > maxHeight) {
					maxHeight = positionY + height;
				}
			}

			// 하단바 높이 추가
			maxHeight += frameAttrib.getBottomBarHeight();

			// The compound division truncates back to int. Example: 1230 / 0.75 gives 1640, which
			// beats 1600 above and becomes 1230 after scaling back.
			if (frameAttrib.isCalledChange()) {
				calculatedHeight /= m_ModelView.getAtomViewControl().getScale();
			}

			// 화면 높이와 아톰들의 최대 높이 중 큰 값을 쓴다
			if (calculatedHeight < maxHeight) {
				height = maxHeight;
			} else {
				height = calculatedHeight;
			}

			// The cast truncates toward zero after scaling.
			m_ModelView.setModelViewHeight((int)(height * m_ModelView.getAtomViewControl().getScale()));
		}catch (Exception ex){
			ex.printStackTrace();
		}

	}
	
	/**
	 * Passes both values straight to the model view's size setter, so it needs a created view.
	 */
	public void ModelViewResize(int initScrollX, int initScrollY){
		m_ModelView.setModelViewSize(initScrollX, initScrollY);
	}

	public void changeScrollOffset(int height) {
		m_ModelView.changeScrollOffset(height);
	}

	/**
	 * The layout pass is handed to the document's job information to run on the main thread, so
	 * callers on other threads can use this method.
	 */
	public void setCalculateLayout()
	{
		m_Document.getJobInformation().runMainThread(new Runnable() {
			@Override
			public void run() {
				m_ModelView.setCalculateLayout();
			}
		});
	}

	/***
	 * 화면 종료할 때 tts 멈춰버리기
	 */
	public void stopTTSAtom(){
		// Uses an exact class comparison, so subclasses of VerbalTTSAtom are not stopped. Each
		// match gets its stop flag set and is then refreshed.
		Iterator it = m_Document.getAtomByOrder().iterator();
		while(it.hasNext()){
			Atom component = (Atom) it.next();
			if(component == null)
				continue;
			if(component.getClass() == VerbalTTSAtom.class){
				VerbalTTSAtom ttsAtom = TypeX.convert(VerbalTTSAtom.class, component);
				if(ttsAtom != null){
					ttsAtom.setIsTTSStop(true);
					ttsAtom.refresh();
				}
			}
		}
	}

	public void stopYoutube(){
		m_Document.getAtomByOrder();
	}

	/**
	 * 폼에 대한 Animation 정보를 배열로 반환한다.
	 * @return 0 Exit, 1 Enter, 2 BExit, 3 BEnter
	 */
	public int[] getFormAnimations() {
		// The array is reset on each call so a value of 1 leaves no stale result. With no
		// document, null is returned instead.
		m_FormAnimation = new int[]{0, 0, 0, 0};
		if(m_Document == null)
			return null;

		long formAnimation = m_Document.getFrameAttrib().getFormAnimation();

		// 1 은 애니메이션 없음
		if(1L != formAnimation) {
			m_FormAnimation = getFormAnimation(formAnimation); //폼 애니메이션
		}

		return m_FormAnimation;
	}

	/**
	 * long으로 된 값으로 부터 애니메이션 정보 구조한다.
	 * @param animation = 애니메이션값
	 * @return 0 Exit, 1 Enter, 2 BExit, 3 BEnter
	 */
	private int[] getFormAnimation(long animation)
	{
		// Fields are peeled off from the low end. The remainder modulo each upper limit is the
		// field's value, floor(log2) of it plus an offset gives the index, and the value is
		// subtracted before the next field; if a field holds several bits, the highest decides.
		// Example: 2^3 + 2^12 + 2^41 gives exit 3+2=5, enter 12-9=3, no back fields, speed 41-40=1
		// and back speed 0.
		int[] retValue = new int[4];

		// 각 구간의 상한 비트값
		long exitLimit = (long) Math.pow(2, 11);
		long enterLimit = (long) Math.pow(2, 21);
		long backExitLimit = (long) Math.pow(2, 31);
		long backEnterLimit = (long) Math.pow(2, 41);
		long speedLimit = (long) Math.pow(2, 43);

		boolean bBack = false;

		// 0~10 비트 : Exit 애니메이션
		int exitAnimation;
		int exitValue = (int) (animation % exitLimit);
		if (exitValue > 0) {
			// The offset makes bit 0 index 2, bit 1 index 3 and so on. The lowest bit of each
			// later field also lands on index 2, through offsets -9, -19 and -29.
			exitAnimation = (int) (Math.log(exitValue) / Math.log(2)) + 2;
			animation = animation - exitValue;
		} else {
			exitAnimation = 0;
		}

		// 11~20 비트 : Enter 애니메이션
		int enterAnimation;
		int enterValue = (int) (animation % enterLimit);
		if (enterValue > 0) {
			animation = animation - enterValue;
			enterAnimation = (int) (Math.log(enterValue) / Math.log(2)) - 9;
		} else {
			enterAnimation = 0;
		}

		// 21~30 비트 : Back Exit 애니메이션
		int backExitAnimation;
		int backExitValue = (int) (animation % backExitLimit);
		if (backExitValue > 0) {
			animation = animation - backExitValue;
			backExitAnimation = (int) (Math.log(backExitValue) / Math.log(2)) - 19;
		} else {
			backExitAnimation = 0;
		}

		// 31~40 비트 : Back Enter 애니메이션
		int backEnterAnimation;
		long backEnterValue = animation % backEnterLimit;
		if (0 < backEnterValue) {
			animation = animation - backEnterValue;
			backEnterAnimation = (int) (Math.log(backEnterValue) / Math.log(2)) - 29;
		} else {
			backEnterAnimation = 0;
		}

		// 41~42 비트 : 애니메이션 속도
		int speed;
		long speedValue = animation % speedLimit;
		if (0 < speedValue) {
			animation = animation - speedValue;
			// Bits 41 and 42 give speeds 1 and 2; no bit gives 0.
			speed = (int) (Math.log(speedValue) / Math.log(2)) - 40;
		} else {
			speed = 0;
		}

		// 43 비트 이상 : Back 애니메이션 속도
		int backSpeed;
		// Everything left above the speed bits is divided down, so bit 43 gives back speed 1 and
		// bit 44 gives 2.
		long backSpeedValue = animation / speedLimit;
		if (0 < backSpeedValue) {
			backSpeed = (int) (Math.log(backSpeedValue) / Math.log(2)) + 1;
		} else {
			backSpeed = 0;
		}

		// Forward exit uses the table where index 1 is flip, and back exit uses the table where
		// index 1 is nothing. Both enter slots pass bBack, which stays false, so they share the
		// non-back enter table. Continuing the example, slot 0 becomes form_slide_left_out_fast
		// and slot 1 becomes form_zoom_enter_fast.
		retValue[0] = getExitAnimation(speed, exitAnimation, true);

		retValue[1] = getEnterAnimation(speed, enterAnimation, bBack);

		retValue[2] = getExitAnimation(backSpeed, backExitAnimation, false);

		retValue[3] = getEnterAnimation(backSpeed, backEnterAnimation, bBack);

		return retValue;
	}


	/**
	 * 종료 애니메이션
	 * @param exitSpeed = exit 속도 0=Normal 1=Fast 2=Slow
	 * @param exitAnimation = exit 애니메이션 Type
	 * @param first 첫번째 애니메이션 가젼오기 관련
	 * @return 애니메이션 리스소 아이디
	 */
	private int getExitAnimation(int exitSpeed, int exitAnimation, boolean first)
	{
		// Resource id 0 means no animation and is returned for unlisted speeds or indexes.
		int animation = 0;

		// With first false, indexes sit one lower than in the first table: 2 fade, 3 zoom, 4 slide
		// left, 5 slide right, 6 push up, 7 push down, 8 rotate, while 1 and 9 give none. Flip has
		// no counterpart here.
		if(!first) {
			if (0 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						break;
					}
					case 2: {
						animation = R.anim.form_fade_out;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_exit;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_out;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_out;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_out;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_out;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_out;
						break;
					}
					case 9: {
						break;
					}
				}
			} else if (1 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						break;
					}
					case 2: {
						animation = R.anim.form_fade_out_fast;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_exit_fast;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_out_fast;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_out_fast;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_out_fast;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_out_fast;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_out_fast;
						break;
					}
					case 9: {
						break;
					}
				}
			} else if (2 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						break;
					}
					case 2: {
						animation = R.anim.form_fade_out_slow;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_exit_slow;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_out_slow;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_out_slow;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_out_slow;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_out_slow;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_out_slow;
						break;
					}
					case 9: {
						break;
					}
				}
			}
		} else {
			// The first table puts flip at 1, the same resource at every speed, and none at 2,
			// then fade at 3 through rotate at 9. The other entries pick the normal, fast or slow
			// resource.
			if (0 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						animation = R.anim.form_flip_out;
						break;
					}
					case 2: {
						break;
					}
					case 3: {
						animation = R.anim.form_fade_out;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_exit;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_out;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_out;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_out;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_out;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_out;
						break;
					}
				}
			} else if (1 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						animation = R.anim.form_flip_out;
						break;
					}
					case 2: {
						break;
					}
					case 3: {
						animation = R.anim.form_fade_out_fast;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_exit_fast;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_out_fast;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_out_fast;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_out_fast;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_out_fast;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_out_fast;
						break;
					}
				}
			} else if (2 == exitSpeed) {
				switch (exitAnimation) {
					case 0: {
						animation = 0;
						break;
					}
					case 1: {
						animation = R.anim.form_flip_out;
						break;
					}
					case 2: {
						break;
					}
					case 3: {
						animation = R.anim.form_fade_out_slow;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_exit_slow;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_out_slow;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_out_slow;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_out_slow;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_out_slow;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_out_slow;
						break;
					}
				}
			}
		}
		return animation;
	}

	/**
	 * Returns an enter animation resource id, or 0 for none.
	 */
	private int getEnterAnimation(int enterSpeed, int enterAnimation, Boolean isBackAnimation)
	{
		int animation = 0;

		// The back table starts from form_flip_in, so index 0 keeps flip at any listed speed,
		// while index 2 gives none. Any speed other than 0, 1 or 2 gives 0.
		if(isBackAnimation){
			animation = R.anim.form_flip_in;
			if (0 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {
						animation = R.anim.form_flip_in;
						break;
					}
					case 2: {
						animation = 0;
						break;
					}
					case 3: {
						animation = R.anim.form_fade_in;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_enter;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_in;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_in;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_in;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_in;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_in;
						break;
					}
				}
			} else if (1 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {
						animation = R.anim.form_flip_in;
						break;
					}
					case 2: {
						animation = 0;
						break;
					}
					case 3: {
						animation = R.anim.form_fade_in_fast;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_enter_fast;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_in_fast;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_in_fast;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_in_fast;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_in_fast;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_in_fast;
						break;
					}
				}
			} else if (2 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {
						animation = R.anim.form_flip_in;
						break;
					}
					case 2: {
						animation = 0;
						break;
					}
					case 3: {
						animation = R.anim.form_fade_in_slow;
						break;
					}
					case 4: {
						animation = R.anim.form_zoom_enter_slow;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_left_in_slow;
						break;
					}
					case 6: {
						animation = R.anim.form_slide_right_in_slow;
						break;
					}
					case 7: {
						animation = R.anim.form_push_up_in_slow;
						break;
					}
					case 8: {
						animation = R.anim.form_push_down_in_slow;
						break;
					}
					case 9: {
						animation = R.anim.form_rotate_in_slow;
						break;
					}
				}

			} else {
				animation = 0;
			}
			// In e-book mode indexes 0 and 1 are forced to 0, and index 2 to -1, a value distinct
			// from the 0 used for none.
			if ((1 == enterAnimation || 0 == enterAnimation) &&  m_EnvironmentInfo.isEbook()){
				animation = 0;
			}
			if(2 == enterAnimation  && m_EnvironmentInfo.isEbook()){
				animation = -1;
			}
		}
		else{
			// The non-back table maps 2 fade, 3 zoom, 4 slide left, 5 slide right, 6 push up, 7
			// push down and 8 rotate; 0, 1 and 9 give none, as do unlisted speeds.
			if (0 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {
						break;
					}
					case 2: {
						animation = R.anim.form_fade_in;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_enter;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_in;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_in;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_in;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_in;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_in;
						break;
					}
					case 9: {
						break;
					}
				}
			} else if (1 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {

						break;
					}
					case 2: {
						animation = R.anim.form_fade_in_fast;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_enter_fast;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_in_fast;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_in_fast;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_in_fast;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_in_fast;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_in_fast;
						break;
					}
					case 9: {
						break;
					}
				}
			} else if (2 == enterSpeed) {
				switch (enterAnimation) {
					case 0: {

						break;
					}
					case 1: {

						break;
					}
					case 2: {
						animation = R.anim.form_fade_in_slow;
						break;
					}
					case 3: {
						animation = R.anim.form_zoom_enter_slow;
						break;
					}
					case 4: {
						animation = R.anim.form_slide_left_in_slow;
						break;
					}
					case 5: {
						animation = R.anim.form_slide_right_in_slow;
						break;
					}
					case 6: {
						animation = R.anim.form_push_up_in_slow;
						break;
					}
					case 7: {
						animation = R.anim.form_push_down_in_slow;
						break;
					}
					case 8: {
						animation = R.anim.form_rotate_in_slow;
						break;
					}
					case 9: {
						break;
					}
				}
			}
		}
		return animation;
	}

	/**
	 * Plays every animation whose trigger detail type is 10 on its target atom, first from the
	 * regular animation manager and then from the emphasis manager. Null entries are skipped.
	 */
	public void executeFormOpenAnimation(){

		// 트리거 상세 타입 10 : 폼 열릴 때
		Iterator it = m_Document.getAnimationManager().getAnimationList().iterator();
		while(it.hasNext()){
			AnimationBaseCore animationAtom = (AnimationBaseCore) it.next();
			if(animationAtom == null)
				continue;
			int triggerType = animationAtom.getAnimationAttrib().getTriggerDetailType();
			if (triggerType == 10){
				Atom component = animationAtom.getAnimationAttrib().getTargetAtom();
				m_Document.playAnimation(component, triggerType);
			}
		}
		// Emphasis animations go through a separate play method and start after the regular ones.
		it = m_Document.getEmphasisAnimationManager().getAnimationList().iterator();
		while(it.hasNext()){
			AnimationBaseCore animationAtom = (AnimationBaseCore) it.next();
			if(animationAtom == null)
				continue;
			int triggerType = animationAtom.getAnimationAttrib().getTriggerDetailType();
			if (triggerType == 10){
				Atom component = animationAtom.getAnimationAttrib().getTargetAtom();
				m_Document.playEmphasisAnimation(component, triggerType);
			}
		}

	}

	/**
	 * Keeps the name locally and also passes it to the document.
	 */
	public void setModelAtomName(String name){
		modelAtomName = name;
		m_Document.setModelAtomName(name);
	}

	/**
	 * Resetting the shared static scale makes the next executeCreateView, in any instance, take
	 * its document's real scale again.
	 */
	public void initViewScale() {
		MainScale = -1;
		m_ModelView.initViewScale();
	}

	public LightJDoc getDocument(){
		return m_Document;
	}

	public String getModelPath() {
		return m_ModelPath;
	}

	public ModelView getModelView(){
		return m_ModelView;
	}

}

/*
 * Hosts the page's atom views inside one AtomViewControl and fits them to the device screen. It
 * also manages sliding panels with their dimming cover view and applies queued UI updates from the
 * document. drawAtom registers an observer on the document's update queue, then draws the atoms,
 * the sliding panels and finally the background image. Each later queue change runs refresh, which
 * drains the document's update map and finds target atoms through the getAtomBase lookup chain.
 * setCalculateLayout computes the scale and sizes from getDisplayViewRect and the frame
 * attributes, then pushes them to the control. setModelState must run before layout when the frame
 * is fixed-size.
 */
package com.bralador.pqandroid.model.normal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Component.AtomViewControl;
import com.CaldeDex.ModelDoc.DocUIManager;
import com.CaldeDex.ModelDoc.FrameAttrib;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.ModelDoc.ModelFragment;
import com.CaldeDex.ModelDoc.Temp.DocUIUpdate;
import com.CaldeDex.ModelDoc.ViewAttrib;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAttrib;
import com.bralador.pqbos.topsmartatom.control.SlidingViewofAtom;
import com.bralador.pqcore.library.Kiss;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ModelView extends FrameLayout {

	//region 멤버변수
	private AtomViewControl 				m_AtomViewControl = null;
	/**
	 * Document supplying frame attributes, the update map and its keys, the main view and images;
	 * set once in the constructor.
	 */
	private LightJDoc                      	m_Document = null;
	/**
	 * Re-entrancy guard for refresh; cleared on both the normal and the exception path.
	 */
	private boolean 						m_IsRefresh = false;
	/**
	 * Compared with ModalDefine to choose modal sizing, gravity and which view calcViewPosition
	 * translates.
	 */
	private String 							m_ModelState;
	public static final String 				ModalDefine = "MODAL";
	/**
	 * Filled by drawSlidingViewAtom; searched by both getAtomBase overloads and collapsed by the
	 * cover view's touch handler.
	 */
	private ArrayList<SlidingViewofAtom> 	m_SlidingAtomBaseList = new ArrayList<>();
	/**
	 * Created only when at least one sliding atom is drawn, so setCoveringView relies on
	 * drawSlidingViewAtom having found one.
	 */
	private View 	coveringView;																                // 화면 가리는 용도
	/**
	 * Static, so shared by every instance: true once timing has started for a batch of updates,
	 * reset by drawAtom and when the update map empties.
	 */
	static boolean isLogging = false;
	//endregion

	//region 생성자
	public ModelView(Context context, LightJDoc _document) {
		super(context);

		m_Document = _document;
		// The AtomViewControl is added as this layout's child here; atoms, sliding containers, the
		// cover view and background images all go inside it.
		initStyle(context);
		initEvent();
	}
	//endregion

	//region // 초기화 및 생성
	private void initStyle(Context context) {
		m_AtomViewControl  = new AtomViewControl(context);
		this.addView(m_AtomViewControl);
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initEvent() {
		final ModelView baseView = this;
		// On touch down the soft keyboard is hidden and focus moves to this view; returning false
		// lets the touch continue to the children.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action) {
				case MotionEvent.ACTION_DOWN: {

					Activity activity = TypeX.convert(Activity.class, getContext());
					View currentView = activity.getCurrentFocus();
					if (currentView != null) {
						// Without an input method manager the handler gives up early and leaves
						// focus where it is.
						InputMethodManager imm = TypeX.convert(InputMethodManager.class , activity.getSystemService(activity.INPUT_METHOD_SERVICE));
						if(imm == null ){
							return false;
						}

						imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
						// Focus is only moved when another view holds it, so touching while this
						// view is focused changes nothing.
						if(currentView != baseView) {
							currentView.clearFocus();
							baseView.requestFocus();
						}
					}
					break;
				}
				// The listener is on this view, so v is this view and up or cancel puts focus back
				// on it.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.requestFocus();
					break;
				}
				
				return false;
			}
		});
	}
	//endregion
	
	//region // 아톰을 그린다.
    public void drawAtom(Context context, LifecycleOwner owner, ArrayList<Atom> alAtom) {
        // A new observer is created on each call, so drawAtom should run once per owner. The order
        // matters: sliding panels read the control's scale and root layout after the main atoms
        // are drawn, and the background goes in last.
        InitObserver(owner);
        //아톰그리기

        m_AtomViewControl.drawAtom(context, owner, alAtom);
		//expand 아톰 그리기
		drawSlidingViewAtom(alAtom, context, owner);

		initBackgroundImage();

		// Ends any timing batch so the next refresh starts a new measurement.
		isLogging = false;
	}

	private void drawSlidingViewAtom(ArrayList<Atom> alAtom, Context context, LifecycleOwner owner) {
		//그려야할 SlidingViewAtom 찾기
		ArrayList<SlidingViewAtom> alSlidingViewAtom = new ArrayList<>();
		for (Atom atom : alAtom) {
			if (atom instanceof SlidingViewAtom) {
				alSlidingViewAtom.add(TypeX.convert(SlidingViewAtom.class, atom));
			}
		}

		// With no sliding atom, no cover view is created.
		if (alSlidingViewAtom.size() == 0) {
			return;
		}

		//전체 화면을 가릴 용도
		initCoverView(context);

		//SlidingViewAtom 그리기
		for (SlidingViewAtom slidingViewAtom : alSlidingViewAtom) {
			// The container is attached to the control's root content layout before
			// createAtomBase, so the atom base is built inside an already placed container; each
			// base then copies the control's scale.
			FrameLayout mContainerScrollView = createSlidingViewLayout(context, slidingViewAtom);
			m_AtomViewControl.m_RootContentLayout.addView(mContainerScrollView);

			SlidingViewofAtom atomBase = TypeX.convert(SlidingViewofAtom.class, slidingViewAtom.createAtomBase(context, owner, mContainerScrollView));
			atomBase.scale = m_AtomViewControl.getScale();

			m_SlidingAtomBaseList.add(atomBase);
		}
	}

	private FrameLayout createSlidingViewLayout(Context context, SlidingViewAtom atom) {
		SlidingViewAttrib atomAttrib = TypeX.convert(SlidingViewAttrib.class, atom.getAttrib());

		//VAMP화면에 맞춰서 보여지는 스케일
		float scale = m_AtomViewControl.getScale();
		// The anchor state picks the visible size: 0 uses the shadow size, 1 keeps the anchor
		// size, 2 uses the full atom height, and any other value gives 0.
		int slidingViewState = atomAttrib.getAnchorState();
		int atomHeight = atom.getHeight();
		int showSize = atomAttrib.getAnchorSize();
		int defShowSize = atomAttrib.getShadowSize();
		float scaleX = 0, scaleY = 0;

		atom.setSlidingViewState(slidingViewState);

		// 상태에 따라 보여줄 크기: 0 그림자 크기, 1 앵커 크기, 2 전체 높이, 그 외 0
		if (slidingViewState == 0) {
			showSize = defShowSize;
		} else if (slidingViewState == 2) {
			showSize = atomHeight;
		} else if (slidingViewState != 1) {
			showSize = 0;
		}

		// Example: anchor state 1, anchor size 100, scale 1.5 gives a visible size of 150 pixels.
		showSize = (int) (showSize * scale);

		FrameLayout mContainerScrollView = new FrameLayout(context);
		mContainerScrollView.setClipChildren(true);

		// Starts at the atom's unscaled size; each known direction then overrides gravity and
		// sizes. Any other direction value keeps these sizes with no gravity.
		FrameLayout.LayoutParams paramLayout = new FrameLayout.LayoutParams(atom.getWidth(), atom.getHeight());
		int direction = atomAttrib.getSlidingDirection();
		switch (direction) {
			// Left panels take the scaled atom height as width and fill the height, with the pivot
			// at x 0.
			case 1: { // 왼쪽
				paramLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				paramLayout.width = (int) (atomHeight * scale);
				paramLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;

				scaleX = 0;
				break;
			}
			// Right panels are only as wide as the visible size; the pivot stays at 0.
			case 2: { // 오른쪽
				paramLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				paramLayout.width = showSize;
				paramLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;

				break;
			}
			// Top panels sit below the scaled top bar, with the scaled atom height and the pivot
			// at the middle of the unscaled width.
			case 3: { // 위쪽
				paramLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				paramLayout.topMargin = (int) (m_AtomViewControl.getTopBarHeight() * scale);
				paramLayout.height = (int) (atomHeight * scale);
				scaleX = atom.getWidth()/2f;

				break;
			}
			// Bottom panels are as tall as the visible size and sit above the scaled bottom bar.
			case 0: { // 아래쪽
				paramLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				paramLayout.height = showSize;
				paramLayout.bottomMargin = (int) ((m_AtomViewControl.getBottomBarHeight()) * scale);

				scaleX = atom.getWidth()/2f;

				break;
			}
		}

		mContainerScrollView.setLayoutParams(paramLayout);
		// The container is also scaled as a view. The Y pivot is always 0 because scaleY is never
		// reassigned.
		mContainerScrollView.setScaleX(scale);
		mContainerScrollView.setScaleY(scale);
		mContainerScrollView.setPivotX(scaleX);
		mContainerScrollView.setPivotY(scaleY);

		return mContainerScrollView;
	}


	//endregion
	
	//region //아톰에 아톰코어를 넣어준다.
	public void setAtomCore(ArrayList<Atom> alAtom) {
		// Each atom's view is found by the tag equal to its attrib's proper var, searched through
		// this whole view tree. Null atoms or attribs and views without a matching tag are
		// skipped.
		for (Atom atom : alAtom) {
			if (atom != null) {
				Attrib termAttrib = atom.getAttrib();
				if (termAttrib != null) {
					AtomBase termAtomBase = Kiss.convert(AtomBase.class, findViewWithTag(termAttrib.getProperVar()));
					if (termAtomBase != null) {
						termAtomBase.setAtomCore(atom);
					}
				}
			}
		}
	}
	//endregion

	public AtomBase getAtomBase(String strAtomName) {
		// Three lookups in order: the main control by name, then the sliding atom bases by atom
		// name, then the document's atom with that var name through getAtomBase(Atom).
		AtomBase atomBase = m_AtomViewControl.getAtomBase(strAtomName);
		if (atomBase == null) {

			if (m_SlidingAtomBaseList != null) {
				// First sliding base whose core atom has this name; the match is by atom name, not
				// var name.
				atomBase = m_SlidingAtomBaseList.stream()
						.filter(f -> f.getAtomCore().getObjectAttrib().getAtomName().equals(strAtomName))
						.findFirst().orElse(null);
			}
		}

		if (atomBase == null) {
			Atom atom = m_Document.getAtomByVarName(strAtomName);
			if (atom != null) {
				atomBase = getAtomBase(atom);
			}
		}

		return atomBase;
	}

	//변수명으로 atomBase를 가져온다.
	public AtomBase getAtomBase(Atom atom) {
		// Falls back to each sliding container's atom-base map keyed by var name; the first
		// container holding the key wins.
		AtomBase atomBase = m_AtomViewControl.getAtomBase(atom);
		if (atomBase == null) {

			if (m_SlidingAtomBaseList != null) {
				for (SlidingViewofAtom slidingViewofAtom : m_SlidingAtomBaseList) {
					LinkedHashMap<String, AtomBase> atomMap = slidingViewofAtom.getAtomBaseMap();
					if (atomMap != null) {
						if (atomMap.containsKey(atom.getVarName())) {
							return atomMap.get(atom.getVarName());
						}
					}
				}
			}
		}
		return atomBase;
	}

	//region // 새로운 데이터가 들어왔다.
	private void InitObserver(LifecycleOwner owner) {
		// The emitted integer is ignored; refresh reads the update map itself.
		Observer<Integer> observer = new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				refresh();
			}
		};

		DocUIManager docUIManager = m_Document.getDocUIManager();
		docUIManager.getUpdateQueue().observe(owner, observer);
	}
	
	private void refresh() {
		try {
			// Stops a nested refresh from draining the map while one is already running.
			if(true == m_IsRefresh ) {
				return;
			}
			m_IsRefresh = true;

			DocUIManager docUIManager = m_Document.getDocUIManager();
			ConcurrentHashMap<Integer,DocUIUpdate> uiUpdateMap = docUIManager.getUpdateMap();

			if (uiUpdateMap != null && uiUpdateMap.size() > 0) {

				if (!isLogging) {
					TimeCheck.initStart("스크롤 및 아톰 UI 갱신");
					isLogging = true;

				}

				// Entries are taken from the key the document returns for the rear key until that
				// key equals the rear key or is -1. A key with no entry makes the loop ask the
				// document again without removing anything.
				int rearKey = m_Document.getRearKey();
				int frontKey = m_Document.getRefreshKey(rearKey);

				while (frontKey != -1 && rearKey != frontKey) {

					DocUIUpdate updateTerm = uiUpdateMap.get(frontKey);

					if (updateTerm == null) {
						frontKey = m_Document.getRefreshKey(rearKey);
						continue;
					}

					AtomBase foucsedAtom = null;
					String strOwnerAtom = updateTerm.getOwnerAtom();
					String pstrInputVar = updateTerm.getAtomName();
					int plEnvIndex = updateTerm.getRow();

					// With an owner atom, the update targets a member of that owner. Without one,
					// the input var names the atom itself.
					if (false == StringLib.isEmpty(strOwnerAtom)) {
						// Dotted form: owner "List(2)" with input "Row.Title" strips the owner to
						// "List", asks that multi-data atom for "Row" and refreshes member "Title"
						// at the entry's row. The row in parentheses is discarded here, and only
						// the first two dot parts are used.
						if (-1 < pstrInputVar.indexOf(".")) {
							String[] arryAtomName = pstrInputVar.split("\\.");
							String strAtomName = arryAtomName[0];
							String strMemberName = arryAtomName[1];

							if (strOwnerAtom.contains("(")) {
								strOwnerAtom = strOwnerAtom.substring(0, strOwnerAtom.indexOf("("));
							}

							// 얘가 멀티 아톰이라면
							AtomBase atomBase = getAtomBase(strOwnerAtom);
							if (atomBase != null && atomBase instanceof IMultiDataAtomView) {
								
								IMultiDataAtomView multiAtomView = TypeX.convert(IMultiDataAtomView.class, atomBase);
								AtomBase multiAtomBase = TypeX.convert(AtomBase.class, multiAtomView.getAtomBase(strAtomName));
								if(multiAtomBase != null) {
									multiAtomBase.refresh(strMemberName, plEnvIndex);
								}
							}
						} else {
							// Plain form: owner "Grid(4)" with input "Price" refreshes "Price" on
							// atom "Grid" at row 4, which replaces the entry's row; without
							// parentheses the entry's row is used.
							int plRowNo = plEnvIndex;
							if (strOwnerAtom.contains("(")) {
								int plIndex =  strOwnerAtom.indexOf("(");
								plRowNo = TypeX.toInt(strOwnerAtom.substring(plIndex + 1, strOwnerAtom.indexOf(")")));

								strOwnerAtom = strOwnerAtom.substring(0, plIndex);
							}

							AtomBase atomBase = getAtomBase(strOwnerAtom);
							if (atomBase != null) {
								atomBase.refresh(pstrInputVar, plRowNo);
							}
						}
					} else {

						// The atom itself is marked for refresh and becomes the candidate for
						// scrolling into view.
						AtomBase atomBase = getAtomBase(pstrInputVar);
						if (atomBase != null) {
							//갱신합니다.
							atomBase.needRefresh();

							foucsedAtom = atomBase;
						}
					}

					// Runs for every entry; it does nothing when no atom was picked, so only
					// owner-less updates can scroll.
					focusScrollTo(foucsedAtom);
					// Removing the handled key lets the document's next key lookup move past it.
					uiUpdateMap.remove(frontKey);

					frontKey = m_Document.getRefreshKey(rearKey);
				}

				// The timing report is only issued once the whole map is empty, which may be
				// several refresh calls later.
				if (docUIManager.getUpdateMap().isEmpty()) {
					TimeCheck.reportSpeed("스크롤 및 아톰 UI 갱신");
					isLogging = false;

				}

			}

			m_IsRefresh = false;
		} catch (Exception e) {
			m_IsRefresh = false;
			e.printStackTrace();
		}
	}

	//endregion 업데이트
	
	//region // 그리기전에 레이아웃을 설정한다.
	public void  setCalculateLayout() {
		try {

			//방향 및 높이가 결정되지 않으면 포지셔닝이 이상하다.

			final Rect deviceRect = getDisplayViewRect();
			FrameAttrib frameAttrib  = m_Document.getFrameAttrib();
			int nNavigationHeight = frameAttrib.getNavigationHeight();
			int nStatusBarHeight = frameAttrib.getStatusBarHeight();
			int nTopBarHeight = frameAttrib.getTopBarHeight();
			int nBottomBarHeight = frameAttrib.getBottomBarHeight();
			int nScreenXALignPos = Gravity.NO_GRAVITY;

			// Fixed-size layout applies only to a modal page whose frame is fixed-size.
			boolean isFixedSize = frameAttrib.isFixedSize() && m_ModelState.equals(ModalDefine) ? true : false;
			boolean isHorizontal = frameAttrib.isHorizontalView();
			int modelHeight = 0;
			int modelWidth = 0;
			int deviceHeight = 0;
			int deviceWidth = deviceRect.width();
			float formScale = 0;

			// For a vertical view the two values are swapped: modelWidth holds the form height and
			// modelHeight the form width. Example: form width 720 and height 1280 give modelHeight
			// 720 and modelWidth 1280.
			if(true == isHorizontal) {
				modelHeight = frameAttrib.getFormHeight();
				modelWidth = frameAttrib.getFormWidth();
				deviceHeight = deviceRect.height();
			} else {
				modelWidth = frameAttrib.getFormHeight();
				modelHeight = frameAttrib.getFormWidth();
				deviceHeight = deviceRect.height();
			}

			if(false == isFixedSize) { // 모달이 아닐 경우

				// Scale fits the form's horizontal extent to the screen width, e.g. 1080 / 720 =
				// 1.5.
				formScale = (float)deviceRect.width()/modelHeight;

				// The first non-fixed page stores its scale in the static MainScale, which modal
				// pages reuse so they match the main page.
				if (ModelFragment.MainScale == -1) {
					ModelFragment.MainScale = formScale;

				}

			} else {

				if(true == m_ModelState.equals(ModalDefine)) {
					formScale = ModelFragment.MainScale;

					// VAMP 스타일 있을 경우 (왼, 오, 중), (위, 아래, 중) 정렬
					{
						// 화면 왼쪽 사이드
						if(true == frameAttrib.isLRLeft()){
							nScreenXALignPos = Gravity.LEFT;
						}
						// 화면 가운데
						else if(true == frameAttrib.isLRCenter()){
							nScreenXALignPos = Gravity.CENTER_HORIZONTAL;
						}
						// 화면 오른쪽 사이드
						else if(true == frameAttrib.isLRRight()){
							nScreenXALignPos = Gravity.RIGHT;
						}

						// 화면 위 쪽
						if(true == frameAttrib.isTBTop()){
							nScreenXALignPos |= Gravity.TOP;
						}
						// 화면 가운데
						else if(true == frameAttrib.isTBCenter()){
							nScreenXALignPos |= Gravity.CENTER_VERTICAL;
						}
						// 화면 아래쪽
						else if(true == frameAttrib.isTBButtom()){
							nScreenXALignPos |= Gravity.BOTTOM;
						}
					}
				} else{ // 자식 모달

					formScale = ModelFragment.MainScale;
				}
			}

			// 이북은 폼 높이가 디바이스 높이보다 크면 스케일을 줄여서 맞춘다.
			int useFormHeight = modelWidth - nStatusBarHeight - nNavigationHeight;

			if(m_Document.getEnvironmentInfo().isEbook()) {

				// Example: 1130 * 1.5 = 1695 exceeds a 1600-pixel screen, so the scale becomes 1.5
				// * 1600 / 1695, about 1.416, and the whole form fits vertically.
				float ayErrorHeight = useFormHeight * formScale;
			    if ((int) ayErrorHeight > deviceRect.height()) {
					formScale =  formScale * (deviceRect.height() / ayErrorHeight);
				}
			}

			// A named model atom overrides everything above: the form's own size at scale 1.
			if( false == StringLib.isEmpty(m_Document.getModelAtomName())) {
				deviceWidth = frameAttrib.getFormWidth();
				deviceHeight = frameAttrib.getFormHeight();
				formScale = 1.0f;
			}

			//VAMP참고값을 제공하고
			m_AtomViewControl.setViewScale(formScale);
			//래핑 아톰에 값을 제공하면, 래핑 아톰이 자식들에게 제공한다.
			m_Document.setFormScale(formScale);

			// Example at scale 1.5: height 1130 * 1.5 = 1695 and width 720 * 1.5 = 1080.
			int viewHeight =  (int)(useFormHeight*formScale);
			int viewWidth =  (int)(modelHeight*formScale);

			// Keeps the current parameters when they are FrameLayout ones; otherwise starts from
			// the device size.
			FrameLayout.LayoutParams layoutParam =  TypeX.convert(FrameLayout.LayoutParams.class, getLayoutParams());
			if(layoutParam == null)
			{
				layoutParam =  new FrameLayout.LayoutParams(deviceWidth , deviceHeight);
			}

			if(m_Document.getEnvironmentInfo().isEbook()) {

				// The status bar height is added back, then the control is centred with margins
				// along each axis where the screen has room.
				viewHeight += m_Document.getFrameAttrib().getStatusBarHeight();

				FrameLayout.LayoutParams vampLayoutParam = new FrameLayout.LayoutParams(viewWidth, viewHeight);

				if(deviceHeight >= viewHeight) {
					vampLayoutParam.topMargin = (deviceHeight - viewHeight) / 2;
				}

				if(deviceWidth  >= viewWidth) {
					vampLayoutParam.leftMargin = (deviceWidth  - viewWidth ) / 2;
				}

				m_AtomViewControl.setLayoutParams(vampLayoutParam);
				setBackgroundColor(Color.WHITE);

			}else {
				// Outside e-book mode the control simply fills this view.
				FrameLayout.LayoutParams vampLayoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				m_AtomViewControl.setLayoutParams(vampLayoutParam);
			}

			// VAMP Height 보다 디바이스 세로 길이가 작으면 Widht, Height 를 디바이스 넓이로 잡으면 스크롤 되도 뷰포트가 확장이 안되서 처음 부터 끝까지 스크롤이 안됨.
			// 뷰포트 넓이는 디바이스 길이로 유지 하면서 내부 화면의 가운데 정렬로 셋팅하는 Gravity 설정이 필요함.
			if(isFixedSize)
			{
				// A fixed-size modal is never larger than the screen on either axis.
				layoutParam.width = Math.min(viewWidth, deviceWidth);
				layoutParam.height = Math.min(viewHeight, deviceHeight);
			}
			else
			{
				// 고정 사이즈가 아닐 경우 뷰 포트 사이즈는 디바이스 사이즈로 지정.
				layoutParam.width = deviceWidth;
				layoutParam.height = deviceHeight;
			}

			// Only a modal with alignment flags gets a gravity here; other pages use NO_GRAVITY.
			layoutParam.gravity = nScreenXALignPos;

			setLayoutParams(layoutParam);

			// Every value is pushed before the control's own setCalculateLayout, which runs last
			// so it computes with them.
			m_AtomViewControl.setTopBarHeight(nTopBarHeight);
			m_AtomViewControl.setBottomBarHeight(nBottomBarHeight);
			m_AtomViewControl.setViewHeight(viewHeight);
			m_AtomViewControl.setViewWidth(viewWidth);

			// 풀사이즈가 아닐 경우는 뷰 포트 사이즈랑 디스플레이 사이즈랑 분리해야 함
			// 모달창의 경우 항상 가운데 정렬로 설정 해야 하는데 계산할 때 디스플레이 높이가 VAMP 사이즈 높이 보다 크면 VAMP 페이지의 가운데 정렬을 위해 사용함.
			if(isFixedSize)
			{
				m_AtomViewControl.setDisplayHeight(Math.min(viewHeight, deviceHeight));
			}
			else
			{
				m_AtomViewControl.setDisplayHeight(deviceHeight);
			}


			m_AtomViewControl.setFrameAttribHeight(frameAttrib.getFormHeight());

			// Hidden bars are not passed on, so the control keeps whatever values it already had.
			if(!frameAttrib.isHiddenSystemNaviagtion()) {
				m_AtomViewControl.setFrameAttribNavigationHeight(frameAttrib.getNavigationHeight());
			}
			if(!frameAttrib.isNoUseInfoBar()) {
				m_AtomViewControl.setFrameAttribStatsBarHeight(frameAttrib.getStatusBarHeight());
			}


			m_AtomViewControl.setCalculateLayout();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	//endregion //그리기전에 레이아웃을 설정한다. 
	
	//region // Expand 화면에 CoverView를 설정한다.
	public void setCoveringView(String[] alAtomList) {		
		// Only the first name is used, so the array must be non-empty. The cover appears in state
		// 2 and hides in states 0 and 1, only for panels that disable the screen.
		SlidingViewofAtom atomContainer = TypeX.convert(SlidingViewofAtom.class, getAtomBase(alAtomList[0]));
		if (atomContainer != null) {
			boolean use = atomContainer.isScreenDisable();
			int state = atomContainer.getSlidingViewState();

			if (use) {
				if (state == 0 || state == 1) {
					coveringView.setVisibility(View.GONE);
				} else if (state == 2) {
					coveringView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	public void initCoverView(Context context) {
		coveringView = new View(context);
		// Touching the cover collapses every open sliding panel to state 0, refreshes each one,
		// hides the cover and consumes the touch.
		coveringView.setOnTouchListener((v, event) -> {
			for (SlidingViewofAtom atoms : m_SlidingAtomBaseList) {
				SlidingViewAtom expanderAtom = TypeX.convert(SlidingViewAtom.class, atoms.getAtomCore());
				int state = expanderAtom.getSlidingViewState();
				if (state != 0) {
					expanderAtom.setSlidingViewState(0);
					expanderAtom.refresh();
				}
			}
			coveringView.setVisibility(View.GONE);
			return true;
		});
		// MATCH_PARENT on both axes so the half-transparent grey cover spans the scroll content.
		coveringView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		coveringView.setBackgroundColor(Color.DKGRAY);
		coveringView.setAlpha(0.5f);
		coveringView.setVisibility(View.GONE);
		
		// Added to the scroll view and raised above its other children, but it starts hidden.
		m_AtomViewControl.getScrollView().addView(coveringView);
		coveringView.bringToFront(); // Z축 위로
	}
	//endregion // Expand 화면에 CoverView를 설정한다.

	//region //VAMP의 크기를 계산한다. 화면과 가로세로비율을 맞추어야 한다.
	public Rect getDisplayViewRect() {
		
		// Real metrics include the system bars, which are subtracted below as configured.
		Rect rect = new Rect(0, 0, 0, 0);
		int displayHeight = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		SmartActivityManager.MainActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		 
		// The rect's width comes from displayHeight and its height from nDeviceWidth. The swaps
		// below make them the screen's width and height in the form's orientation.
		displayHeight = metrics.widthPixels; // portrait으로 시작했을때, portrait width.
		int nDeviceWidth = metrics.heightPixels; // portrait으로 시작했을때, portrait height.
		
		// A horizontal form on a portrait device swaps to the landscape dimensions and requests
		// landscape, except on API 26.
		if (true == m_Document.getFrameAttrib().isHorizontalView()) {			
			if (!isDeviceHorizontal(SmartActivityManager.MainActivity)) {
				displayHeight = metrics.heightPixels;
				nDeviceWidth = metrics.widthPixels;
			}

			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && SmartActivityManager.MainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				SmartActivityManager.MainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			// A vertical form on a landscape device swaps back to portrait dimensions and requests
			// portrait, except on API 26.
			if (isDeviceHorizontal(SmartActivityManager.MainActivity)) {

				if (SmartActivityManager.MainActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
					SmartActivityManager.MainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				displayHeight = metrics.heightPixels;
				nDeviceWidth = metrics.widthPixels;
			}
		}

		int statusBarHeight = getStatusBarHeight();
		int naviagtionHeight = getNaviagtionHeight();

		int notchHeight = SmartActivityManager.NotchHeight;
		// A notch is taken from the form's vertical extent in place of the status bar, so
		// statusBarHeight is zeroed to avoid subtracting twice.
		if(notchHeight>0 && !m_Document.getFrameAttrib().isHiddenSystemNaviagtion()) {
			if(!m_Document.getFrameAttrib().isNoUseInfoBar()) {

				if (m_Document.getFrameAttrib().isHorizontalView()) {
					displayHeight -= notchHeight;
				} else {
					nDeviceWidth -= notchHeight;
				}

				statusBarHeight = 0;
			}
		}
		
		// 네비게이션바 높이값을 뺀다.
		FrameAttrib frameAttrib = m_Document.getFrameAttrib();
		// In a horizontal form the navigation bar is taken from the width; otherwise from the
		// height.
		if (!frameAttrib.isHiddenSystemNaviagtion()) {
			
			if(m_Document.getFrameAttrib().isHorizontalView()) {
				displayHeight -= naviagtionHeight;
			} else {
				nDeviceWidth -= naviagtionHeight;
			}
		}

		// 상단의 충전 정보 바를 사용하지 않으면 높이값에서 빼준다.
		if (!frameAttrib.isNoUseInfoBar()) {
			nDeviceWidth -= statusBarHeight;
		}
		
		// Example: portrait 1080x2340, vertical form, no notch, navigation 130, status 60 gives
		// 1080x2150.
		rect.set(0, 0, displayHeight, nDeviceWidth);	//// Landscape 라면, width 는, Portrait 길이이고, PortHeight 은, 가로 길이.
				
		return rect;
	}
	
	// 네비게이션 바의 위치 : true(좌, 우[좌, 우 == 세로 뷰, 하[하 == 가로 뷰])
		public boolean isNavigationBarAtSide() {

			// True only when the system reports a navigation bar and its height resource equals
			// the whole display height (portrait) or width (landscape).
			Resources resources = SmartActivityManager.MainActivity.getResources();
			int orientation = resources.getConfiguration().orientation;
			boolean portrait = (orientation == Configuration.ORIENTATION_PORTRAIT);

			// 네비게이션 바의 높이값을 구한다
			int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
			if (resourceId > 0)
			{
				boolean hasNavigationBar = resources.getBoolean(resourceId);
				if (hasNavigationBar)
				{
					resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
					if (resourceId > 0)
					{
						int navigationBarHeight = resources.getDimensionPixelSize(resourceId);

						if (portrait)
						{
							if (navigationBarHeight == resources.getDisplayMetrics().heightPixels)
							{
								return true;
							}
						}
						else
						{
							if (navigationBarHeight == resources.getDisplayMetrics().widthPixels)
							{
								return true;
							}
						}
					}
				}
			}

			return false;
		}

		// 해당 디바이스가 두가지 화면 모두를 제공하는 경우에, 가로 모드로 사용하기 위하여 화면을 우로 90도 돌렸는가?
		// (true : 가로 화면, false : 세로 화면
		public boolean isDeviceHorizontal(Context context) {
			// Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				return true;
			} else {
				return false;
			}
		}

		private int getStatusBarHeight() {
			int statusBarheight = 0;
			try {
				// Falls back to 0 when the system dimension is not found.
				int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
				if (resourceId > 0) {
					statusBarheight = getResources().getDimensionPixelSize(resourceId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return statusBarheight;
		}

		public int getNaviagtionHeight() {
			int naviagtionHeight = 0;
			try {
				Display realDisplay = SmartActivityManager.MainActivity.getWindowManager().getDefaultDisplay();

				Resources resources = SmartActivityManager.MainActivity.getResources();
				DisplayMetrics Metrics = new DisplayMetrics();
				DisplayMetrics realMetrics = new DisplayMetrics();
				// getMetrics excludes the system bars and getRealMetrics includes them; their
				// height difference is the fallback bar size.
				realDisplay.getMetrics(Metrics);
				realDisplay.getRealMetrics(realMetrics);

				int displayHeight = Metrics.heightPixels;
				int nDeviceWidth = realMetrics.heightPixels;



				// 네비게이션 바의 크기를 구한다.
				int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
				int nBackKeyId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
				// If the config resource is missing, getBoolean throws and the catch returns 0.
				boolean hasBackKey = getResources().getBoolean(nBackKeyId);
				Activity activity = TypeX.convert(Activity.class , getContext());
				boolean isSideNavigationBar = true;

				// 네비게이션 바가 화면 하단이 아닌 좌우 어디에 위치해 있으면, 네비게이션의 크기는 상태값이 필요없다.
				if (m_Document.getFrameAttrib().isHorizontalView()) {
					// In a horizontal form, a side bar on a screen under 600dp is treated as
					// taking no height.
					if (isNavigationBarAtSide() && activity.getResources().getConfiguration().smallestScreenWidthDp < 600) {
						isSideNavigationBar = false;
					}
				}


					// The height is 0 without a bar or for that side bar. Otherwise it is the
					// system dimension, or else real minus app height, e.g. 2340 - 2210 = 130.
					if (!hasBackKey || !isSideNavigationBar) {	// 하드키가 존재하지 않는다면

					} else {
						if (resourceId > 0) {			// 높이값이 설정된게 있으면,
							naviagtionHeight = resources.getDimensionPixelSize(resourceId);
						} else {						// 높이 값이 설정되어 있지 않으면, 직접 빼서 계산한다.
							if (nDeviceWidth > displayHeight) {
								naviagtionHeight = nDeviceWidth - displayHeight;
							}
						}
					}


			} catch (Exception e) {
				e.printStackTrace();
			}
			return naviagtionHeight;
		}

	//endregion //VAMP의 크기를 계산한다. 화면과 가로세로비율을 맞추어야 한다.
	
	//region //VAMP의 높이를 조절한다.
	public void setModelViewSize(int plWidth, int plHeight) {
		FrameAttrib frameAttrib = m_Document.getFrameAttrib();
		// Horizontal frames store width and height swapped, matching how setCalculateLayout reads
		// them.
		if (frameAttrib.isHorizontalView()) {
			int nTemp = plWidth;
			plWidth = plHeight;
			plHeight = nTemp;
		}
		frameAttrib.setFrameSize(plWidth, plHeight);
		m_AtomViewControl.setViewWidth(plWidth);
		m_AtomViewControl.setViewHeight(plHeight);
		
		//전체적으로 레이아웃을 다시 계산하여 그리는 것이 더 낫다.
		m_Document.getJobInformation().runMainThread(() -> {setCalculateLayout();});		
	}
	
	//스크롤 offset을 설정한다.
	public void changeScrollOffset(int plOffset) {
		m_AtomViewControl.setScrollOffset(plOffset);
	}
	
	public void setModelViewHeight(int plHeight) {
		// Skips the control's relayout when the height is unchanged.
		if(Math.abs(m_AtomViewControl.getViewHeight() - plHeight) > 0) {
			m_AtomViewControl.setViewHeight(plHeight);
			m_AtomViewControl.setCalculateLayout();
		}
	}
	//endregion  //VAMP의 높이를 조절한다.
	
	//region //containerbase의 atomBaseMap을 가지고 오기위한 메소드
	public LinkedHashMap<String, AtomBase> getAtomBaseMap() {
		return m_AtomViewControl.getAtomBaseMap();
	}
	//endregion 

	// 그림 백그라운드를 만든다.
	@SuppressLint("WrongConstant")
	public void initBackgroundImage() {

		// The background color is always applied. An image is added only when enabled, its key is
		// 0 or more, and the document's image manager returns it.
		ViewAttrib viewAttrib = m_Document.getMainView().getViewAttrib();

		int imgKey = viewAttrib.getImageKey();
		int imgDisplay = viewAttrib.getImgDisplay();
		int colorKey = viewAttrib.getViewColor().getARGB();

		m_AtomViewControl.setBackgroundColor(colorKey);


		if (viewAttrib.isBackImg() && -1 < imgKey) {			

			ObjectImage imgObj = m_Document.getGDIManager().getImage(imgKey);

			if (imgObj != null) {

				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), imgObj.getImage());

				// Mode 1 stretches the image over the whole area. It is shrunk with a top-left
				// pivot only when the view scale is below 1. Mode 2 repeats it at its own size.
				if (1 == imgDisplay || 2 == imgDisplay) {		// 수평으로 잇기

					// Mode 2 tiles the image on both axes; mode 1 leaves it as one stretched
					// bitmap.
					if (2 == imgDisplay) {					// 수직으로 잇기
						bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					}

					ImageView imageView = new ImageView(getContext());
					imageView.setImageDrawable(bitmapDrawable);

					// VAMP 전체가 한화면에 다 들어오도록 축소 되었고 한화면에 보여질 VAMP 전체 객체들은 축소된 스케일에 맞춰서 잘 조정됬는데
					// VAMP 화면에 가려질 만한 큰 이미지는 이렇게 축소된 스케일에 맞춰서 넣어주지 않으면 이미지가 개별아톰보다 확대 되어서 윗쪽 부터 잘려나감.

					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					// Z of -1 keeps the image behind the atoms in the same relative layout.
					imageView.setZ(-1f);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

					m_AtomViewControl.m_RelativeLayout.addView(imageView, layoutParams);

				} else if (3 == imgDisplay) {	// 확대해서 넣기

					// VAMP에 설정된 이미지 가로 영역에 맞춰 이미지를 확대하고, 그 비율로 구한 세로 크기를 세로에 설정한다.

					Rect rect = GraphicLib.getScaleRect(getViewRect());
					Rectangle r = new Rectangle(0, 0, imgObj.getImage().getWidth(), imgObj.getImage().getHeight());
					Rectangle rCtlRect = GraphicLib.getRectangle(rect);

					// 이미지가 가로 비율로 온전히 나타나도록 스케일이 적용된 넓이를 다시 구한다.
					if(m_Document.getFrameAttrib().isCalledChange()) {
						// When the frame was changed, the width is first divided by the document's
						// real scale.
						rCtlRect.setWidth((int)(rCtlRect.getWidth() / m_Document.getRealScale()));
					}

					float scaleValue = (float)rCtlRect.getWidth() / (float)r.getWidth();

					r.setHeight((int)(r.getHeight() * scaleValue));
					r.setWidth(rCtlRect.getWidth());

					Rect dest = GraphicLib.getRect(r);

					bitmapDrawable.setBounds(rect.left, dest.top, rect.right, dest.bottom);

					// 이미지 뷰 넣기
					ImageView imageView = new ImageView(getContext());
					imageView.setImageDrawable(bitmapDrawable);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dest.right - dest.left, dest.bottom - dest.top);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					imageView.setZ(-1f);

					m_AtomViewControl.m_RelativeLayout.addView(imageView, layoutParams);

				} else {

					// Any other mode keeps the image's own size and then scales the view by the
					// control's scale around its top-left corner.
					Rect rect = GraphicLib.getScaleRect(new Rectangle(0, 0, imgObj.getImage().getWidth(), imgObj.getImage().getHeight()));
					bitmapDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);

					// 이미지 뷰 넣기
					ImageView imageView = new ImageView(getContext());
					imageView.setImageDrawable(bitmapDrawable);

					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rect.right - rect.left, rect.bottom - rect.top);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					imageView.setZ(-1f);

					imageView.setScaleX(m_AtomViewControl.getScale());
					imageView.setScaleY(m_AtomViewControl.getScale());
					imageView.setPivotX(0.0f); // 디바이스 가운데 정렬 일때 수정해야 할 수 있음.
					imageView.setPivotY(0.0f);

					m_AtomViewControl.m_RelativeLayout.addView(imageView, layoutParams);
				}
			}
		}
	}

	//region // Activity에서 호출되는 윈도가 떳을 때, 포커스 된 아톰의 위치를 보정하기 위한 메소드
	public void calcViewPosition(int y, final int scrollHeight) {
		try {
			// Moves content so the focused atom at screen y stays visible above a window of height
			// scrollHeight.
			int scrollOffset =  m_AtomViewControl.getScrollOffset();
			int scrollViewHeight = m_AtomViewControl.getHeight();
			int naviagtionHeight = getNaviagtionHeight();

			// A y within the navigation height resets both translations.
			if (y <= naviagtionHeight) {
				m_AtomViewControl.setTranslationY(0);
				setTranslationY(0);
			} else {

				// Recomputes only when the visible space below y is smaller than scrollHeight, or
				// the current offset already exceeds it. Example: view 2000, y 1500, scrollHeight
				// 800, navigation 130, offset 0: 500 < 800, so the offset is 800 - 500 - 130 + 10
				// = 180.
				if ((scrollOffset + scrollViewHeight) - y < scrollHeight || scrollHeight < scrollOffset) {

					int tempScrollOffset = 0;

					if (scrollViewHeight > scrollHeight + 10) {
						tempScrollOffset = scrollHeight - (scrollViewHeight - y) - naviagtionHeight + 10;
					} else {
						tempScrollOffset =  scrollHeight - (scrollViewHeight - y) - naviagtionHeight;
					}

					// Negative offsets are clamped to 0.
					if (tempScrollOffset < 0) {
						tempScrollOffset = 0;
					}

					scrollOffset = tempScrollOffset;

				}

				m_AtomViewControl.setScrollOffset(scrollOffset);

				// The part of the offset beyond the scroll range is applied as upward translation.
				// A modal moves this whole view, any other page moves only the control; e.g. range
				// 100 and offset 180 gives -80.
				if(m_ModelState.equals(ModelView.ModalDefine)) {
					if (scrollOffset > m_AtomViewControl.getVerticalScrollRange()) {
						this.setTranslationY(((scrollOffset - m_AtomViewControl.getVerticalScrollRange()) * -1));
					} else {
						this.setTranslationY(0);
					}
				} else {
					if (scrollOffset > m_AtomViewControl.getVerticalScrollRange()) {
						m_AtomViewControl.setTranslationY(((scrollOffset - m_AtomViewControl.getVerticalScrollRange()) * -1));
					} else {
						m_AtomViewControl.setTranslationY(0);
					}
				}

			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	//endregion //Activity에서 호출되는 윈도가 떳을 때, 포커스 된 아톰의 위치를 보정하기 위한 메소드

	//region // VAMP뷰의 전체 크기를 구한다.
	public Rect getViewRect() {
		// VAMP 뷰의 크기를 구한다
		Rect rect = new Rect(0, 0, 0, 0);

		FrameAttrib frameAttrib = m_Document.getFrameAttrib();

		// Vamp 가로 세로 길이
		int formWidth = frameAttrib.getFormWidth();
		int formHeight = frameAttrib.getFormHeight();

		int statusBarHeight = 0;
		int nNavigationHeight = 0;

		// Horizontal forms swap the two sides so formHeight is the vertical extent.
		if (m_Document.getFrameAttrib().isHorizontalView()) {
			formHeight = frameAttrib.getFormWidth();
			formWidth = frameAttrib.getFormHeight();
		}

		// Bars and the smart input area are removed from the height only when enabled. Example:
		// 720x1280 with status 50 and navigation 100 gives 720x1130.
		if (!m_Document.getFrameAttrib().isNoUseInfoBar()) {
			statusBarHeight += m_Document.getFrameAttrib().getStatusBarHeight();
			formHeight -= statusBarHeight;
		}

		if (!m_Document.getFrameAttrib().isHiddenSystemNaviagtion()) {
			nNavigationHeight = m_Document.getFrameAttrib().getNavigationHeight();
			formHeight -= nNavigationHeight;
		}
		
		if (true == m_Document.getFrameAttrib().isUseSmartInput()) {
			formHeight -= GraphicLib.s_nSmartInputHeight;
		}

		if(m_Document.getEnvironmentInfo().isEbook())
		{
			m_Document.getEnvironmentInfo().getDispalyMode();
		}

		// 뷰 영역을 얻어낸다.
		{
			// The rect is shifted by the shared base offset from GraphicLib.
			rect.set(0, 0, formWidth, formHeight);

			// 스케일이 적용되었으므로, 뷰는 안의 내용을 보여줘야 하므로 스케일값에 따라
			// 비율대로 커지기 때문에 전체 영역도 그에 따른다.
			rect.offset(GraphicLib.s_ptBaseOffset.x, GraphicLib.s_ptBaseOffset.y);
		}
		return rect;
	}
	//endregion

	public void focusScrollTo(AtomBase atomBase){
		if(atomBase == null){
			return;
		}
		MainActivity mainActivity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

		String atomName = mainActivity.currentFocusAtomVarName;
		// Scrolls only for the atom the main activity recorded as focused, then clears the name so
		// it happens once per focus.
		if(atomName.isEmpty() == false && atomName.equals(atomBase.getAtomCore().getAtomName())){
			int  [] location = new int[2];
			atomBase.getLocationOnScreen(location);

			// The atom's on-screen Y offset from the scroll view is added to the current scroll position.
			int  [] scrollLocation = new int[2];
			getAtomViewControl().getScrollView().getScrollView().getLocationOnScreen(scrollLocation);
			getAtomViewControl().getScrollView().getScrollView().scrollTo(0, getAtomViewControl().getScrollView().getScrollView().getScrollY() + location[1] - scrollLocation[1]);
			mainActivity.currentFocusAtomVarName = "";
		}
	}

	public void initViewScale() {
		//VAMP참고값을 제공하고
		m_AtomViewControl.setViewScale(-1f);
	}

	public AtomViewControl getAtomViewControl() {
		return m_AtomViewControl;
	}

	public void setModelState(String modelState) {
		// Must be set before layout of fixed-size frames and before calcViewPosition, which
		// compare it with ModalDefine.
		m_ModelState = modelState;
	}
}
